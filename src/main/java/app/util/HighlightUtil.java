/*
 * Turns a title into a SpannableStringBuilder in which each occurrence of each keyword is coloured
 * red. Each keyword is matched on its own, literally and without regard to case, against the
 * original title.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于高亮文本中的关键字
 */
public class HighlightUtil {
    public static SpannableStringBuilder highlight(String title, String[] tip) {
        // The keywords are copied first, so the escaping below changes only the copy and never the
        // caller's array.
        String[] tips = new String[tip.length];
        System.arraycopy(tip, 0, tips, 0, tip.length);
        SpannableStringBuilder spannedBuilder = new SpannableStringBuilder(title);
        for (int i = 0; i < tips.length; i++) {
            // 转义 * ( ) 以免破坏正则
            if (tips[i].contains("*") || tips[i].contains("(") || tips[i].contains(")")) {
                char[] chars = tips[i].toCharArray();
                tips[i] = "";
                for (int j = 0; j < chars.length; j++) {
                    if (chars[j] == '*' || chars[j] == '(' || chars[j] == ')') {
                        tips[i] += "\\" + String.valueOf(chars[j]);
                    } else {
                        tips[i] += String.valueOf(chars[j]);
                    }
                }
            }
            Pattern pattern;
            Matcher matcher;
            try {
                // Pattern.quote makes the keyword match literally and "(?i)" ignores case, so "ab"
                // also colours "AB"; each non-overlapping find gets its own span, and a keyword
                // that fails is printed and skipped.
                pattern = Pattern.compile("(?i)" + Pattern.quote(tip[i]));
                matcher = pattern.matcher(title);
                while (matcher.find()) {
                    ForegroundColorSpan vioSpan = new ForegroundColorSpan(Color.parseColor("#ff5656"));
                    spannedBuilder.setSpan(vioSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannedBuilder;
    }
}

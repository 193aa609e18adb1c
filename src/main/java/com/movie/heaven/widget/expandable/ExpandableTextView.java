/*
 * setContent turns a plain string into the displayed text: [label](link) markers become clickable
 * labels when needSelf is on, and the text starts collapsed. applyLines sets the line limit from
 * needExpend and expanded; the view's own click listener flips expanded, and onLayout only enables
 * that click when the collapsed text was actually cut or is already expanded. needSelf is read
 * only in setContent, so it must be set first, while setNeedExpend takes effect immediately.
 */
package com.movie.heaven.widget.expandable;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.movie.heaven.widget.expandable.app.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可展开收起的文本。
 * setContent: [文字](链接) 标记在 needSelf 时显示为可点的文字（selfTextColor），点击回调 SELF 链接；
 * needExpend 时超过4行先收起，点击文本展开/收起。
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;
    /**
     * Group 1 is the label (no ']' inside) and group 2 the link (no ')' inside); "[A](b)" gives
     * the label "A" and the link "b".
     */
    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");

    private boolean needSelf = false;
    private boolean needExpend = true;
    private boolean expanded = false;
    private int selfTextColor = 0xFF1E88E5;
    private OnLinkClickListener linkClickListener;

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needExpend) {
                    expanded = !expanded;
                    applyLines();
                }
            }
        });
        // setOnClickListener makes a view clickable, so this resets it; onLayout turns it back on
        // when there is something to toggle.
        setClickable(false);
    }

    public void setNeedSelf(boolean needSelf) {
        this.needSelf = needSelf;
    }

    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
        applyLines();
    }

    public void setSelfTextColor(int selfTextColor) {
        this.selfTextColor = selfTextColor;
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public void setContent(String content) {
        if (content == null) {
            content = "";
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        Matcher matcher = SELF_LINK.matcher(content);
        int last = 0;
        // With needSelf off the loop never runs, so the markers stay in the text as they are.
        while (needSelf && matcher.find()) {
            text.append(content, last, matcher.start());
            final String label = matcher.group(1);
            final String link = matcher.group(2);
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (linkClickListener != null) {
                        // The listener gets the shown label as content and the text from the
                        // parentheses as selfContent.
                        linkClickListener.onLinkClickListener(LinkType.SELF, label, link);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(selfTextColor);
                    ds.setUnderlineText(false);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        // Appends whatever follows the last marker, or the whole string when nothing matched.
        text.append(content, last, content.length());
        if (needSelf) {
            // LinkMovementMethod is what delivers touches to the ClickableSpans; without it the
            // labels are drawn in color but do nothing.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // New content always starts collapsed, even if the old text was expanded.
        expanded = false;
        setText(text);
        applyLines();
    }

    /** Only a cut or expanded text takes clicks (to toggle); otherwise taps go to the parent row. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean truncated = layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        setClickable(needExpend && (expanded || truncated));
    }

    private void applyLines() {
        if (needExpend && !expanded) {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Integer.MAX_VALUE lifts the line limit.
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }
}

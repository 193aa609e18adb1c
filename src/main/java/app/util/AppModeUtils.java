/*
 * Reads a separator-delimited mode list from preferences and answers whether a named mode is on.
 * Every isXxx helper calls isOn, which calls getModes, so each check rereads the preference and a
 * setModes call takes effect on the next check. The class also turns server text that may be
 * Base64 into a plain string or into HTML line breaks.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * App modes. Every mode is decided by one setting: the string preference SP_APP_MODES in
 * pref_setting_contants names the modes that are on (comma list, e.g. "green,login_required").
 * When it is not set, R.string.app_modes_default applies. Exactly one tab-set mode
 * (lite, plain, simple, green, banner, setting, playlist) should be on.
 */
public class AppModeUtils {
    public static final String PREF_NAME = "pref_setting_contants";
    public static final String KEY_APP_MODES = "SP_APP_MODES";

    /**
     * 当前开启的模式
     */
    public static Set<String> getModes() {
        Context context = MyApp.getContext();
        // Without an application context there is no resource and no preference to read. The list
        // then falls back to empty, and every mode is off.
        String def = context == null ? "" : context.getString(R.string.app_modes_default);
        String value = context == null ? def : PrefUtils.getString2(PREF_NAME, KEY_APP_MODES, def);
        Set<String> modes = new HashSet<>();
        // Commas, pipes and any run of whitespace all separate modes, and names are lowercased:
        // "Green| login_required" gives {green, login_required}. A leading separator yields an
        // empty token, which is skipped.
        for (String mode : Arrays.asList(value.split("[,|\\s]+"))) {
            if (!mode.isEmpty()) modes.add(mode.toLowerCase(Locale.ROOT));
        }
        return modes;
    }

    public static void setModes(String modes) {
        // The raw text is stored unchanged; splitting and lowercasing happen only when it is read
        // back.
        PrefUtils.putString(PREF_NAME, KEY_APP_MODES, modes);
    }

    public static boolean isOn(String mode) {
        // This is an exact match against lowercased names, so the argument must itself be
        // lowercase to ever match.
        return getModes().contains(mode);
    }

    // 标签页组合（只开一个）
    public static boolean isLiteMode() { return isOn("lite"); }

    public static boolean isPlainMode() { return isOn("plain"); }

    public static boolean isSimpleMode() { return isOn("simple"); }

    public static boolean isGreenMode() { return isOn("green"); }

    public static boolean isBannerMode() { return isOn("banner"); }

    public static boolean isSettingMode() { return isOn("setting"); }

    public static boolean isPlaylistMode() { return isOn("playlist"); }

    // 其他模式
    public static boolean isManagerMode() { return isOn("manager"); }

    public static boolean isCloudMode() { return isOn("cloud"); }

    public static boolean isFullMode() { return isOn("full"); }

    public static boolean isCompatMode() { return isOn("compat"); }

    public static boolean isMovieMode() { return isOn("movie"); }

    public static boolean isSearchMode() { return isOn("search"); }

    public static boolean isNormalMode() { return isOn("normal"); }

    public static boolean isReviewMode() { return isOn("review"); }

    public static boolean isLocalMode() { return isOn("local"); }

    public static boolean isTvMode() { return isOn("tv"); }

    public static boolean isHanjvMode() { return isOn("hanjv"); }

    public static boolean isHanjvStyle() { return isOn("hanjv_style"); }

    public static boolean isXiaoxiaoMode() { return isOn("xiaoxiao"); }

    public static boolean isXiaoxiaoApp() { return isOn("xiaoxiao_app"); }

    public static boolean isDebugMode() { return isOn("debug"); }

    public static boolean isLoginRequired() { return isOn("login_required"); }

    public static boolean isRewardEnabled() { return isOn("reward"); }

    public static boolean isTipSystemEnabled() { return isOn("tip_system"); }

    public static boolean isVip() { return isOn("vip"); }

    public static boolean isImageEnabled() { return isOn("image"); }

    public static boolean isFeedbackEnabled() { return isOn("feedback"); }

    public static boolean isBtSearchEnabled() { return isOn("bt_search"); }

    /**
     * 服务端配置文本：Base64 编码的 UTF-8；不是 Base64 时原样返回
     */
    public static String decode(String value) {
        if (value == null) {
            return "";
        }
        String compact = value.replaceAll("\\s", "");
        // Only text whose whitespace-free form has a length that is a multiple of four is decoded,
        // and it must use the standard Base64 alphabet with at most two trailing '=' signs. "aGk="
        // becomes "hi", while "hello" (length 5) comes back unchanged. Any plain text that passes
        // this test is decoded as well.
        if (compact.isEmpty() || compact.length() % 4 != 0 || !compact.matches("[A-Za-z0-9+/]+={0,2}")) {
            return value;
        }
        // The whitespace-stripped form is decoded, so Base64 split across lines still works.
        return new String(Base64.decode(compact, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * decode 后把换行转成 &lt;br&gt;，供 Html.fromHtml 显示
     */
    public static String formatContent(String value) {
        // Newlines are replaced after decoding, so line breaks inside the encoded text also become
        // <br>.
        return decode(value).replace("\n", "<br>");
    }
}

/*
 * Helpers for navigation URLs: one tells whether a URL is http(s), and the others hand a non-web
 * URL to the system with ACTION_VIEW. In filter mode only the download schemes listed in
 * THUNDER_SCHEMES are passed on, and the rest are only logged. Matching uses a trimmed, lowercased
 * copy, but the original URL is the one sent to the system.
 */
package com.cylavex.xwebview.util.webutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cylavex.xwebview.util.SnifferLogUtil;

import java.util.Locale;

/**
 * 网页跳转链接的处理
 */
public class ShouldOverrideUrlUtil {

    private static final String TAG = "ShouldOverrideUrlUtil";

    //过滤模式下只放行的下载类 scheme
    private static final String[] THUNDER_SCHEMES = {"thunder://", "magnet:", "ed2k://", "ftp://"};

    public static boolean isHttp(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 过滤模式：只把迅雷、磁力等下载链接交给系统，其它 app scheme 丢弃
     */
    public static void goThunderScheme(Activity activity, String url) {
        if (url == null) {
            return;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        for (String scheme : THUNDER_SCHEMES) {
            if (lower.startsWith(scheme)) {
                goScheme(activity, url);
                return;
            }
        }
        SnifferLogUtil.e(TAG, "拦截scheme：" + url);
    }

    /**
     * 任意 scheme 交给系统打开
     */
    public static void goScheme(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            SnifferLogUtil.e(TAG, "无法打开：" + url);
        }
    }
}

/*
 * Null-tolerant string checks, plus url helpers built on android.net.Uri.
 */
package app.util;

import android.net.Uri;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /**
     * null、"" 或只含空白字符为空
     */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so other Unicode spaces still count as
        // content.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否 http/https 链接
     */
    public static boolean isUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.length() > 8;
    }

    public static Uri parseUrl(String url) {
        return Uri.parse(url == null ? "" : url.trim());
    }

    /**
     * 链接的域名，取不到时返回 ""
     */
    public static String getHost(String url) {
        // Null, blank or relative input has no host, and the null from Uri becomes the empty
        // result.
        String host = parseUrl(url).getHost();
        return host == null ? "" : host;
    }
}

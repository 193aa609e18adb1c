package com.cylavex.xwebview.sniffer;

import com.cylavex.xwebview.util.webutil.XWebUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 按 url 后缀和响应 Content-Type 判断视频
 */
public class VideoFormatUtil {

    private static final String[] VIDEO_EXTENSIONS = {"mp4", "m3u8", "flv", "f4v", "avi", "mkv", "mov", "wmv",
            "rmvb", "rm", "3gp", "webm", "mpg", "mpeg", "m4v", "ts"};

    private static final Set<String> IGNORE_EXTENSIONS = new HashSet<>(Arrays.asList("js", "css", "png", "jpg",
            "jpeg", "gif", "webp", "bmp", "ico", "svg", "html", "htm", "json", "txt", "xml", "woff", "woff2",
            "ttf", "otf", "eot"));

    private static final Set<String> HLS_TYPES = new HashSet<>(Arrays.asList("application/vnd.apple.mpegurl",
            "application/x-mpegurl", "audio/mpegurl", "audio/x-mpegurl"));

    /**
     * 路径最后一段中最后一个 "." 之后的小写文字（不含 ?query 和 #frag），没有则 ""
     */
    public static String getUrlExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = XWebUtils.withoutQuery(url);
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "";
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        return dot >= 0 ? segment.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * s 是视频扩展名本身，或包含 ".扩展名"（可传整条 url）
     */
    public static boolean containsVideoExtension(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        String lower = s.toLowerCase(Locale.ROOT);
        for (String ext : VIDEO_EXTENSIONS) {
            if (lower.equals(ext)) {
                return true;
            }
        }
        // Example: "a.mp4?x" matches because '?' follows ".mp4"; "a.mp4v" does not, because a
        // letter follows it and no other extension appears.
        for (String ext : VIDEO_EXTENSIONS) {
            int i = lower.indexOf("." + ext);
            while (i >= 0) {
                int after = i + ext.length() + 1;
                if (after == lower.length() || !Character.isLetterOrDigit(lower.charAt(after))) {
                    return true;
                }
                // Continues from the next index, so a later occurrence can still match after an
                // earlier one is followed by a letter.
                i = lower.indexOf("." + ext, i + 1);
            }
        }
        return false;
    }

    /**
     * 明确不是视频的静态资源后缀
     */
    public static boolean ignoreExtension(String extension) {
        return extension != null && IGNORE_EXTENSIONS.contains(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * The type and subtype are compared in lowercase. Example: ("Application", "X-MPEGURL") gives
     * "application/x-mpegurl", which is in HLS_TYPES, so the result is true.
     */
    public static boolean detectVideoFormat(String type, String subtype) {
        if (type == null) {
            return false;
        }
        String t = type.toLowerCase(Locale.ROOT);
        if (t.equals("video")) {
            return true;
        }
        return subtype != null && HLS_TYPES.contains(t + "/" + subtype.toLowerCase(Locale.ROOT));
    }
}

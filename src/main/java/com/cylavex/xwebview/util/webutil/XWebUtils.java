/*
 * Static helpers for the web view: cutting a URL down to its path and last segment, formatting
 * byte counts, checking connectivity and whether the app is debuggable, copying text to the
 * clipboard, and opening a URL in an outside browser. getFileName builds on withoutQuery. isDebug
 * takes its context from SnifferAidlUtil, not from a parameter.
 */
package com.cylavex.xwebview.util.webutil;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.cylavex.xwebview.sniffer.SnifferAidlUtil;

import java.util.Locale;

public class XWebUtils {

    /**
     * url 去掉 ? 和 # 之后的部分
     */
    public static String withoutQuery(String url) {
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        // A # before the ? wins: for "a#b?c", q is 3 and h is 1, so end becomes 1 and the result
        // is "a".
        if (h >= 0 && h < end) end = h;
        return url.substring(0, end);
    }

    /**
     * url 路径的最后一段（去掉 ? 和 # 之后的部分），作为视频名
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = withoutQuery(url);
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // When no segment is left, as for "/" or "?x", the whole original url is returned instead
        // of an empty name.
        return name.isEmpty() ? url : name;
    }

    /**
     * 字节数转成 B/KB/MB/GB，未知大小（小于0）返回 "未知"
     */
    public static String getFormatedFileSize(long size) {
        if (size < 0) {
            return "未知";
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // i starts at -1 because the first division reaches KB; since size is at least 1024 the
        // loop runs at least once. For example, 1536 becomes 1.5 with i at 0, giving "1.50KB".
        // Values past TB stay in TB.
        int i = -1;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用是否可调试（debug 包）
     */
    public static boolean isDebug() {
        Context context = SnifferAidlUtil.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 复制到剪切板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("url", text));
        }
    }

    /**
     * 用系统浏览器打开
     */
    public static void startBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}

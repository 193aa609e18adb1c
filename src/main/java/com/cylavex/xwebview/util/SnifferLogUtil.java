/*
 * Writes error-level log lines under a default or given tag, but only when XWebUtils.isDebug()
 * reports debug.
 */
package com.cylavex.xwebview.util;

import android.util.Log;

import com.cylavex.xwebview.util.webutil.XWebUtils;

/**
 * 嗅探库日志，只在可调试的应用中输出
 */
public class SnifferLogUtil {

    private static final String TAG = "XWebView";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (XWebUtils.isDebug()) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }
}

/*
 * Writes to Logcat only while the shared enabled flag is true. log and info both write at info
 * level, and debug writes at debug level.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具，enabled 为 false 时不输出
 */
public class Logger {

    public static boolean enabled = false;

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null".
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (not served here): the debug log switch.
 */
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {
    private static boolean sDebug;

    public static void enable() {
        sDebug = true;
    }
}

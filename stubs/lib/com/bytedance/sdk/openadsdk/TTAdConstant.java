/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTAdConstant, which no registry
 * here serves. Plain ad: only the members the app calls; see TTAdNative for how an ad loads and shows.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

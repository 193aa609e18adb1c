/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTAdDislike, which no registry
 * here serves. Plain ad: only the members the app calls; see TTAdNative for how an ad loads and shows.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTRewardVideoAd,
 * which no registry here serves. The video is a full-screen placeholder that "plays" for
 * TTAdNative.PLAY_MS: then onVideoComplete and onRewardVerify(true, ...); closing ends it with
 * onAdClose (after onSkippedVideo when closed before the end).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTRewardVideoAd {
    private final String text;
    private RewardAdInteractionListener listener;
    private Dialog dialog;
    private boolean complete;

    TTRewardVideoAd(String text) {
        this.text = text;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** No download ads here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            complete = true;
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "奖励", 0, "");
            }
        }
    };

    public void showRewardVideoAd(Activity activity) {
        dialog = TTAdNative.showFullScreen(activity, TTAdNative.placeholder(activity, text, "关闭", v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, v -> {
            dialog.dismiss();
            TTAdNative.cancel(end);
            if (listener != null) {
                if (!complete) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        }));
        if (listener != null) {
            listener.onAdShow();
        }
        TTAdNative.postDelayed(end, TTAdNative.PLAY_MS);
    }
}

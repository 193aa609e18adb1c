/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTSplashAd, which
 * no registry here serves. The splash view is a placeholder with "跳过"; once the app sets its
 * listener it reports shown, then onAdTimeOver after TTAdNative.PLAY_MS unless skipped first.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean done;

    TTSplashAd(Context context, String text) {
        view = TTAdNative.placeholder(context, text, "跳过", v -> {
            if (listener != null && !done) {
                listener.onAdClicked(v, getInteractionType());
            }
        }, v -> {
            if (listener != null && !done) {
                done = true;
                TTAdNative.cancel(timeOver);
                listener.onAdSkip();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            if (listener != null && !done) {
                done = true;
                listener.onAdTimeOver();
            }
        }
    };

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdNative.post(() -> {
            if (!done) {
                listener.onAdShow(view, getInteractionType());
            }
        });
        TTAdNative.postDelayed(timeOver, TTAdNative.PLAY_MS);
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** No download ads here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}

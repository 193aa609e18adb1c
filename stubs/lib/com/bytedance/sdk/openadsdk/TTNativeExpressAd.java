/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTNativeExpressAd,
 * which no registry here serves. A banner, feed or interstitial express ad: render() builds the
 * placeholder and reports it rendered; it reports shown when it gets on screen. Closing an
 * interstitial dismisses it (onAdDismiss); closing a banner or feed shows its dislike dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Renders a local placeholder instead of a remote template, so render never fails and
 * onRenderSuccess comes on a later main-loop turn with width -1 and height -2, not the measured
 * size the SDK reports.
 */
public class TTNativeExpressAd {
    private final Context context;
    private final String text;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private Dialog dialog;
    private boolean shown;

    TTNativeExpressAd(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** No download ads here. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    /**
     * Fixed at browser here; the SDK reports the loaded ad's own type, such as download.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void render() {
        view = TTAdNative.placeholder(context, text, "关闭", v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        }, v -> close());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, -1, -2);
            }
        });
    }

    /** Interstitial: the rendered view as a full-screen ad. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = TTAdNative.showFullScreen(activity, view);
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        } else if (dislikeDialog != null) {
            dislikeDialog.show();
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "关闭");
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

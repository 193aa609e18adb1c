/*
 * Stand-in for the Pangle (TT, ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTAdNative, which no
 * registry here serves. Plain ads: a load answers on the main looper (never inside the load call); an
 * empty code id, or one starting with "none" (a slot with no fill), fails with onError. Each ad is a plain placeholder view (text block + "关闭"/"跳过");
 * it reports shown once on screen, clicked when the text is tapped, closed when the close text is
 * tapped. Reward videos and splashes "play" for PLAY_MS; a reward is verified when the play ends.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    static final long PLAY_MS = 5000;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "横幅广告");
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "信息流广告");
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, "插屏广告");
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener, final String kind) {
        post(() -> {
            if (isEmpty(adSlot)) {
                listener.onError(40004, "广告位id为空");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, kind + " " + adSlot.getCodeId())));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        post(() -> {
            if (isEmpty(adSlot)) {
                listener.onError(40004, "广告位id为空");
                return;
            }
            String orientation = adSlot.getOrientation() == TTAdConstant.HORIZONTAL ? "横屏" : "竖屏";
            listener.onRewardVideoAdLoad(new TTRewardVideoAd("激励视频广告(" + orientation + ") " + adSlot.getCodeId()));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        post(() -> {
            if (isEmpty(adSlot)) {
                listener.onError(40004, "广告位id为空");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, "开屏广告 " + adSlot.getCodeId()));
            }
        });
    }

    private static boolean isEmpty(AdSlot adSlot) {
        return adSlot.getCodeId() == null || adSlot.getCodeId().length() == 0 || adSlot.getCodeId().startsWith("none");
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long delay) {
        main().postDelayed(runnable, delay);
    }

    static void cancel(Runnable runnable) {
        main().removeCallbacks(runnable);
    }

    private static Handler sMain;

    private static Handler main() {
        if (sMain == null || sMain.getLooper() != Looper.getMainLooper()) {
            sMain = new Handler(Looper.getMainLooper());
        }
        return sMain;
    }

    /** The placeholder: a tap on the text is a click, a tap on closeText closes. */
    static View placeholder(Context context, String text, String closeText, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(0xFFFFE082);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.BLACK);
        body.setTextSize(16);
        body.setPadding(24, 24, 24, 24);
        body.setOnClickListener(onClick);
        root.addView(body, new LinearLayout.LayoutParams(0, -2, 1));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.BLACK);
        close.setTextSize(16);
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(onClose);
        root.addView(close);
        return root;
    }

    /** Shows view as a full-screen ad that only its close text dismisses. */
    static Dialog showFullScreen(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}

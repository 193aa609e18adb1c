/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.ads.splash.SplashAD, which no registry here
 * serves (behaviour: see GDTADManager). fetchAndShowIn puts the placeholder into the container: loaded,
 * present, exposure; a tap is a click; "跳过" or the end of the play dismisses it.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private View view;
    private boolean done;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Nothing to cache for a placeholder. */
    public void preLoad() {
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (!done) {
                done = true;
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                listener.onADDismissed();
            }
        }
    };

    public void fetchAndShowIn(final ViewGroup container) {
        GDTADManager.post(() -> {
            if (posId == null || posId.length() == 0 || posId.startsWith("none")) {
                listener.onNoAD(new AdError(4001, "广告位id为空"));
                return;
            }
            view = GDTADManager.placeholder(activity, "开屏广告 " + posId, "跳过", v -> {
                if (!done) {
                    listener.onADClicked();
                }
            }, v -> {
                GDTADManager.cancel(end);
                end.run();
            });
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            container.removeAllViews();
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            GDTADManager.post(end, GDTADManager.PLAY_MS);
        }, 0);
    }
}

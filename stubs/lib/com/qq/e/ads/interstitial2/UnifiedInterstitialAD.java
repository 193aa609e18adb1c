/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.ads.interstitial2.UnifiedInterstitialAD,
 * which no registry here serves (behaviour: see GDTADManager). loadAD: onADReceive; showAsPopupWindow:
 * a full-screen placeholder, onADOpened and onADExposure; a tap is a click; "关闭" closes (onADClosed).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        GDTADManager.post(() -> {
            if (listener == null) {
                return;
            }
            if (posId == null || posId.length() == 0 || posId.startsWith("none")) {
                listener.onNoAD(new AdError(4001, "广告位id为空"));
            } else {
                listener.onADReceive();
            }
        }, 0);
    }

    public void showAsPopupWindow() {
        dialog = GDTADManager.showFullScreen(activity, GDTADManager.placeholder(activity, "插屏广告 " + posId, "关闭", v -> {
            if (listener != null) {
                listener.onADClicked();
            }
        }, v -> {
            close();
            if (listener != null) {
                listener.onADClosed();
            }
        }));
        listener.onADOpened();
        listener.onADExposure();
    }

    /** Extra data of the ad; the placeholder has none. */
    public Map<String, Object> getExt() {
        return new HashMap<>();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void destroy() {
        close();
        listener = null;
    }
}

/*
 * Stand-in for the GDT (Tencent 优量汇) ad SDK class com.qq.e.ads.rewardvideo.RewardVideoAD, which no
 * registry here serves (behaviour: see GDTADManager). loadAD: onADLoad, onVideoCached; showAD: a
 * full-screen placeholder, onADShow, onADExpose; after GDTADManager.PLAY_MS onVideoComplete and
 * onReward; a tap is a click; "关闭" closes (onADClose).
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded, showed;
    private Dialog dialog;

    /**
     * volumeOn is ignored here; in the SDK it sets whether the video starts with sound, while this
     * placeholder plays nothing.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.post(() -> {
            if (posId == null || posId.length() == 0 || posId.startsWith("none")) {
                listener.onError(new AdError(4001, "广告位id为空"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public VideoAdValidity checkValidity() {
        // Never reports an expired ad, unlike the SDK's OVERDUE validity; a load that failed also
        // leaves NONE_CACHE.
        return showed ? VideoAdValidity.SHOWED : loaded ? VideoAdValidity.VALID : VideoAdValidity.NONE_CACHE;
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
        }
    };

    public void showAD() {
        showed = true;
        dialog = GDTADManager.showFullScreen((Activity) context, GDTADManager.placeholder(context, "激励视频广告 " + posId, "关闭", v -> listener.onADClick(), v -> {
            dialog.dismiss();
            GDTADManager.cancel(end);
            listener.onADClose();
        }));
        listener.onADShow();
        listener.onADExpose();
        GDTADManager.post(end, GDTADManager.PLAY_MS);
    }
}

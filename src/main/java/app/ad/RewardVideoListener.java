/*
 * Load callback for TT reward videos. It carries the manager, activity and forceShow flag, which
 * RewardVideoInteractionListener reads. A loaded ad is stored in the manager and given the
 * interaction listener and the manager's shared download listener. It is shown once its video is
 * cached, and the stored reference is then cleared. A load error reports onAdFailed and, unless
 * isTx_reward_video() is true, starts a forced GDT reward video.
 */
package app.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.util.Logger;

/**
 * 穿山甲激励视频回调
 */
public class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

    public final AdBannerManager adBannerManager;
    public final Activity activity;
    public final boolean forceShow;

    public RewardVideoListener(AdBannerManager manager, Activity activity, boolean forceShow) {
        this.adBannerManager = manager;
        this.activity = activity;
        this.forceShow = forceShow;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：onError: " + code + ", " + message);
        if (AdBannerManager.getRewardCallback() != null) {
            AdBannerManager.getRewardCallback().onAdFailed(message);
        }
        //出现广告异常，启动备用广点通视频广告
        if (!AdManager.getAdShowConfig().isTx_reward_video()) {
            Logger.log(AdBannerManager.TT_TAG, "激励视频：广告异常：启动备用-广点通激励视频");
            // Passing true skips the GDT first-install and interval gates for this fallback.
            adBannerManager.showGdtRewardVideo(activity, true);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：视频广告的素材加载完毕");

        // Storing the ad in the manager lets onRewardVideoCached find and show it later.
        AdBannerManager.setRewardVideoAd(adBannerManager, ad);
        AdBannerManager.getRewardVideoAd(adBannerManager).setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        AdBannerManager.getRewardVideoAd(adBannerManager).setDownloadListener(AdBannerManager.getDownloadListener(adBannerManager));
    }

    @Override
    public void onRewardVideoCached() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：onRewardVideoCached");
        if (AdBannerManager.getRewardVideoAd(adBannerManager) != null) {
            AdBannerManager.getRewardVideoAd(adBannerManager).showRewardVideoAd(activity);
            // Clearing the field makes a later cached event find null and report failure instead
            // of showing the same ad again.
            AdBannerManager.setRewardVideoAd(adBannerManager, null);
        } else {
            if (AdBannerManager.getRewardCallback() != null) {
                Logger.log(AdBannerManager.TT_TAG, "激励视频：请先加载广告");
                AdBannerManager.getRewardCallback().onAdFailed("激励视频：请先加载广告");
            }
        }
    }
}

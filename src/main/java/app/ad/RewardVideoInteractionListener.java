/*
 * Handles playback events of a loaded TT reward video and forwards them to the static
 * RewardCallback and AdManager. A show reports onAdShown and a show event, with a wait toast only
 * for non-forced views. A bar click reports onVideoClicked. A playback error reports onAdFailed
 * and, unless isTx_reward_video() is true, starts a forced GDT reward video. Close, completion and
 * skip are only logged, so a receiver learns that an ad closed without reward only by not getting
 * onRewardEarned.
 */
package app.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ui.SettingSpHelper;
import app.util.Logger;
import app.util.ToastUtil;

/**
 * 穿山甲激励视频交互回调
 */
public class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoListener listener;

    public RewardVideoInteractionListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow() {

        Logger.log(AdBannerManager.TT_TAG, "激励视频：展示回调");
        // listener.forceShow is the flag given to showTtRewardVideo, so a forced view plays
        // without the wait toast.
        if (!listener.forceShow) {
            ToastUtil.showText("请等待广告播放完毕后继续观看");
        }

        if (AdBannerManager.getRewardCallback() != null) {
            AdBannerManager.getRewardCallback().onAdShown();
        }

        AdManager
                .clickAd(0, 1, false); // 穿山甲 激励视频 展示
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：下载bar点击回调");

        if (AdBannerManager.getRewardCallback() != null) {
            AdBannerManager.getRewardCallback().onVideoClicked();
        }
    }

    @Override
    public void onAdClose() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：关闭回调");
    }

    @Override
    public void onVideoComplete() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：完成回调");
    }

    @Override
    public void onSkippedVideo() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：跳过视频播放回调");
    }

    @Override
    public void onVideoError() {
        Logger.log(AdBannerManager.TT_TAG, "激励视频：播放错误回调");

        if (AdBannerManager.getRewardCallback() != null) {
            AdBannerManager.getRewardCallback().onAdFailed("play error");
        }

        //出现广告异常，启动备用广点通
        if (!AdManager.getAdShowConfig().isTx_reward_video()) {
            // The fallback is forced, so the first-install and interval gates in
            // showGdtRewardVideo do not block it.
            Logger.log(AdBannerManager.TT_TAG, "激励视频：广告异常：启动备用-广点通激励视频");
            listener.adBannerManager.showGdtRewardVideo(listener.activity, true);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
            String errorMsg) {
        // The reward is reported only when rewardVerify is true; the amount and the error only appear
        // in the log. Forced views don't save the timestamp.
        String cRewardVerify = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName;

        Logger.log(AdBannerManager.TT_TAG, "激励视频：视频播放完成后，奖励验证回调" + cRewardVerify);

        // The saved time feeds the interval gate in both showTtRewardVideo and showGdtRewardVideo;
        // it is saved even when rewardVerify is false.
        if (!listener.forceShow) {
            SettingSpHelper.saveAdTimeTtVideo();
        }

        if (!rewardVerify) {
            return;
        }

        if (AdBannerManager.getRewardCallback() != null) {
            AdBannerManager.getRewardCallback().onRewardEarned();
        }

        AdManager
                .clickAd(0, 1, true); // 穿山甲 激励视频 获得奖励
    }
}

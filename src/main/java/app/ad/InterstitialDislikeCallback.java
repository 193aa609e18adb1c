/*
 * Handles the dislike dialog of a TT interstitial. Choosing a reason logs it and shows a thank-you
 * toast, while cancel and a repeat submission are only logged. These methods do not use the held
 * InterstitialListener.
 */
package app.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import app.util.Logger;
import app.util.ToastUtil;

/**
 * 穿山甲插屏反馈回调
 */
public class InterstitialDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final InterstitialListener listener;

    public InterstitialDislikeCallback(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int position, String value) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：反馈了 " + value);
        ToastUtil.showText("\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验");
    }

    @Override
    public void onCancel() {
        Logger.log(AdBannerManager.TT_TAG, "插屏：点击取消 ");
    }

    @Override
    public void onRefuse() {
        Logger.log(AdBannerManager.TT_TAG, "插屏：您已成功提交反馈，请勿重复提交哦！");
    }
}

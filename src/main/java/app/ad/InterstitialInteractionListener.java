/*
 * Drives a rendered TT interstitial. On render success it saves the show time, shows the ad over
 * the listener's activity, and reports onAdShown plus a show event. On render failure it reports
 * onAdFailed and, unless AdManager's isTx_insert() is true, starts a forced GDT interstitial.
 * Clicks go to the static interstitial callback and AdManager, and dismissal destroys the ad.
 */
package app.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ui.SettingSpHelper;
import app.util.Logger;

/**
 * 穿山甲插屏广告回调
 */
public class InterstitialInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final InterstitialListener listener;
    public final TTNativeExpressAd ad;

    public InterstitialInteractionListener(InterstitialListener listener, TTNativeExpressAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    /**
     * Destroys the ad held here; the manager keeps no other reference to TT interstitials.
     */
    @Override
    public void onAdDismiss() {
        Logger.log(AdBannerManager.TT_TAG, "插屏：广告关闭");
        ad.destroy();
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：广告被点击");

        if (AdBannerManager.getInterstitialCallback() != null) {
            AdBannerManager.getInterstitialCallback().onAdClicked();
        }

        AdManager
                .clickAd(0, 2, true); // 穿山甲 插屏 点击
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：广告展示");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：render fail:" + msg + "code " + code);
        if (AdBannerManager.getInterstitialCallback() != null) {
            AdBannerManager.getInterstitialCallback().onAdFailed(msg);
        }

        //出现广告异常，启动备用广点通插屏
        if (!AdManager.getAdShowConfig().isTx_insert()) {
            // The fallback is forced, so a recent GDT show's 8 s gate does not block it.
            Logger.log(AdBannerManager.TT_TAG, "插屏：广告异常：启动备用-广点通插屏");
            listener.bannerManager.showGdtInterstitialWithForce(listener.activity, true);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：render success");
        // The time is saved before the show call, so the 8 s interval starts even if showing
        // throws. In that case it is handled as a render failure: reported, then the GDT fallback.
        SettingSpHelper.saveAdTimeTtInsert();
        try {
            ad.showInteractionExpressAd(listener.activity);
        } catch (Exception e) {
            e.printStackTrace();
            onRenderFail(view, e.toString(), -1);
            return;
        }

        if (AdBannerManager.getInterstitialCallback() != null) {
            AdBannerManager.getInterstitialCallback().onAdShown();
        }

        AdManager
                .clickAd(0, 2, false); // 穿山甲 插屏 展示
    }
}

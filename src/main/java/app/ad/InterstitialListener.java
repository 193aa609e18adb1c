/*
 * Load callback for TT interstitials, holding the manager and activity that its helper listeners
 * read. On success it takes the first ad and attaches interaction and dislike listeners, plus a
 * download listener for download-type ads, then renders it; InterstitialInteractionListener shows
 * it. A load error or an empty list reports onAdFailed. Unless isTx_insert() is true, it then
 * calls showGdtInterstitialWithForce with forceShow true.
 */
package app.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

import java.util.List;

/**
 * 穿山甲插屏广告加载回调
 */
public class InterstitialListener implements TTAdNative.NativeExpressAdListener {

    public final AdBannerManager bannerManager;
    public final Activity activity;

    public InterstitialListener(AdBannerManager manager, Activity activity) {
        this.bannerManager = manager;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log(AdBannerManager.TT_TAG, "插屏：load error : " + code + ", " + message);
        if (AdBannerManager.getInterstitialCallback() != null) {
            AdBannerManager.getInterstitialCallback().onAdFailed(message);
        }
        //出现广告异常，启动备用广点通插屏
        if (!AdManager.getAdShowConfig().isTx_insert()) {
            // Forcing skips the GDT 8 s gate, so the fallback is shown even right after an earlier
            // GDT interstitial.
            Logger.log(AdBannerManager.TT_TAG, "插屏：广告异常：启动备用-广点通插屏");
            bannerManager.showGdtInterstitialWithForce(activity, true);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            Logger.log(AdBannerManager.TT_TAG, "插屏：ads.size() == 0");
            if (AdBannerManager.getInterstitialCallback() != null) {
                AdBannerManager.getInterstitialCallback().onAdFailed("插屏：ads.size() == 0");
            }
            //出现广告异常，启动备用广点通插屏
            if (!AdManager.getAdShowConfig().isTx_insert()) {
                Logger.log(AdBannerManager.TT_TAG, "插屏：广告异常：启动备用-广点通插屏");
                bannerManager.showGdtInterstitialWithForce(activity, true);
            }
            // Returning here keeps ads.get(0) below from running on a null or empty list.
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new InterstitialInteractionListener(this, ad));
        ad.setDislikeCallback(activity, new InterstitialDislikeCallback(this));

        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new InterstitialDownloadListener(this));
        }
        // The render result arrives in InterstitialInteractionListener, which saves the time and
        // shows the ad.
        ad.render();
    }
}

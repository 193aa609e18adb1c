/*
 * Load callback for TT feed ads. It holds the manager, target container, activity and optional
 * image, which the render and dislike listeners read back through its public fields. On load it
 * keeps only the first ad in the manager's feedAd field, attaches FeedInteractionListener and a
 * dislike dialog wired to FeedDislikeListener, then calls render, whose outcome arrives in
 * FeedInteractionListener.
 */
package app.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.util.Logger;

import java.util.List;

/**
 * 穿山甲信息流广告回调
 */
public class FeedListener implements TTAdNative.NativeExpressAdListener {

    public final AdBannerManager bannerManager;
    public final ViewGroup group;
    public final Activity activity;
    public final ImageView imageView;

    public FeedListener(AdBannerManager bannerManager, ImageView imageView, ViewGroup group, Activity activity) {
        this.bannerManager = bannerManager;
        this.imageView = imageView;
        this.group = group;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // Load errors are only logged; the container keeps whatever it showed.
        Logger.log(AdBannerManager.TT_TAG, "信息流: onError" + code + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Expects a non-null list, since size() is read first. An empty list returns without
        // touching the container or feedAd.
        Logger.log(AdBannerManager.TT_TAG, "信息流: 数量" + ads.size());
        if (ads.isEmpty()) {
            return;
        }
        AdBannerManager.setFeedAd(bannerManager, ads.get(0));
        AdBannerManager.getFeedAd(bannerManager).setExpressInteractionListener(new FeedInteractionListener(this));
        //dislike设置
        AdDislikeDialog dislikeDialog = new AdDislikeDialog(
                activity);

        dislikeDialog.setDislikeCallback(new FeedDislikeListener(this));
        AdBannerManager.getFeedAd(bannerManager).setDislikeDialog(dislikeDialog);
        AdBannerManager.getFeedAd(bannerManager).render();
    }

}

/*
 * Receives interaction and render events for the TT feed ad that FeedListener loaded; most events
 * are only logged. On render success it makes the container visible and replaces its content with
 * the rendered view on a black background. It shows the optional image only when
 * AppModeUtils.isImageEnabled() is true.
 */
package app.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.movie.heaven.R;

import app.util.AppModeUtils;
import app.util.Logger;

/**
 * 穿山甲信息流广告回调
 */

public class FeedInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final FeedListener feedListener;

    public FeedInteractionListener(FeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Logger.log(AdBannerManager.TT_TAG, "信息流：onAdClicked: " + type);
    }

    @Override
    public void onAdShow(View view, int type) {
        Logger.log(AdBannerManager.TT_TAG, "信息流：onAdShow: " + type);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure leaves the container as it was; nothing is removed or hidden.
        Logger.log(AdBannerManager.TT_TAG, "信息流：onRenderFail: " + msg + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        Logger.log(AdBannerManager.TT_TAG, "信息流：onRenderSuccess: " + width + "--" + height);

        // A null image is skipped, and the feed is still shown.
        if (feedListener.imageView != null) {
            if (AppModeUtils.isImageEnabled()) {
                feedListener.imageView.setVisibility(View.VISIBLE); // 展示图片
            }
        }

        feedListener.group.setVisibility(View.VISIBLE); // 显示信息流
        feedListener.group.removeAllViews(); // 移除信息流上一个内容
        feedListener.group.setBackgroundColor(
                feedListener.activity.getResources().getColor(R.color.color_black)); // 信息流设置背景
        feedListener.group.addView(view); // 信息流加入新内容

    }
}

/*
 * When the user dismisses a TT feed ad through its dislike dialog, hides the optional image, hides
 * and empties the feed container, and reports a close event to AdManager.
 */
package app.ad;

import android.view.View;

/**
 * 穿山甲信息流关闭回调
 */
public class FeedDislikeListener implements AdDislikeDialog.DislikeCallback {

    public final FeedListener listener;

    public FeedDislikeListener(FeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        if (listener.imageView != null) {
            listener.imageView.setVisibility(View.GONE); // 隐藏图片
        }

        listener.group.setVisibility(View.GONE); // 隐藏信息流
        listener.group.removeAllViews(); // 移出信息流
        AdManager
                .clickAd(0, 4, true); // 穿山甲 信息流 关闭
    }
}

/*
 * Shows or hides one injected WebProgressBar from progress values. Callers get a fresh instance,
 * attach the bar with the chainable setter, then feed it progress.
 */
package com.cylavex.xwebview.view;

import android.view.View;

/**
 * 驱动一个 WebProgressBar：有进度时显示，到 100 隐藏。每次 getInstance 返回新实例，一个进度条一个。
 */
public class IndicatorHandler {

    private WebProgressBar progressView;

    public static IndicatorHandler getInstance() {
        return new IndicatorHandler();
    }

    public IndicatorHandler inJectProgressView(WebProgressBar progressView) {
        this.progressView = progressView;
        return this;
    }

    public void progress(int newProgress) {
        if (progressView == null) {
            return;
        }
        // At 100 or more the bar is pinned full and hidden. Before a bar is injected, every call
        // is ignored.
        if (newProgress >= 100) {
            progressView.setProgress(100);
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(newProgress);
        }
    }
}

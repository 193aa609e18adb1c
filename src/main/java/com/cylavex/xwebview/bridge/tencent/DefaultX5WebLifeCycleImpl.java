/*
 * Ties an X5 WebView to host lifecycle events. Pause and resume stop and restart the view's timers
 * and activity, while destroy tears the view down. Teardown runs only on the main thread and does
 * nothing if the view is null.
 */
package com.cylavex.xwebview.bridge.tencent;

import android.os.Looper;
import android.view.ViewGroup;

import com.cylavex.xwebview.bridge.WebLifeCycle;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5-Webview生命周期回调
 *
 */
public class DefaultX5WebLifeCycleImpl implements WebLifeCycle {

    private WebView mWebView;

    public DefaultX5WebLifeCycleImpl(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * 在主线程中停止加载、移出父布局并销毁webview
     */
    private void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Called off the main thread, teardown silently does nothing, so the web view stays alive
        // and attached.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        webView.stopLoading();
        if (webView.getHandler() != null) {
            // Passing null removes every pending callback and message on the view's handler, so
            // none runs after destroy.
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        // Detaches the view from its layout before destroying it.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        // Clearing the clients keeps later callbacks from reaching host code once the view is
        // gone.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            clearWebView(mWebView);
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            // Timers are paused before the view itself; onResume undoes both in the same order.
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }
    }
}

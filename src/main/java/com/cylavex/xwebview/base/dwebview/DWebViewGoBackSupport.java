/*
 * Lets a page's JavaScript history.go calls drive the native WebView history. After each page
 * load, onPageFinished replaces window.history.go with a navigation to a marker URL that carries
 * the step count. shouldOverrideUrlLoading catches that URL, then either moves through native
 * history or runs the fallback runnable. Both hooks must be wired into the WebView's client,
 * either by hand or through the three-argument constructor.
 */
package com.cylavex.xwebview.base.dwebview;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Usage 1:
 * 重写onPageFinished和shouldOverrideUrlLoading，推荐使用
 *
 * Usage 2:
 * 构造方法第三个参数设置为true，自动设置
 */
public class DWebViewGoBackSupport {

    private static final String CONSTANTS_GO_BACK = "/CONSTANTS_GO_BACK#";

    @NonNull
    private DWebView webview;

    @Nullable
    private Runnable whenCannotGoBackRunnable;

    @SuppressLint("SetJavaScriptEnabled")
    public DWebViewGoBackSupport(@NonNull DWebView webview, @Nullable Runnable whenCannotGoBackRunnable) {
        this.webview = webview;
        this.whenCannotGoBackRunnable = whenCannotGoBackRunnable;

        // The javascript: URL loaded in onPageFinished only runs when JavaScript is on.
        webview.getSettings().setJavaScriptEnabled(true);
    }

    // 如果是手工重写onPageFinished/shouldOverrideUrlLoading的方式，只需要实现这两个方法即可
    public void onPageFinished(String url) {
        // The replaced function lasts only for the current document, so it is injected again after
        // every load.
        this.webview.loadUrl("javascript:(function(){window.history.go = function(index){window.location.href='" + CONSTANTS_GO_BACK + "'+index;}})()");
    }

    public boolean shouldOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(CONSTANTS_GO_BACK)) {
            int index = -1;
            try {
                // For history.go(-2) the page navigates to the marker path followed by -2, so the
                // text after the first '#' parses to -2. A missing or non-numeric part leaves
                // index at -1, which means one step back.
                index = Integer.parseInt(url.split("#")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.webview.canGoBackOrForward(index)) {
                this.webview.goBackOrForward(index);
            } else {
                if (this.whenCannotGoBackRunnable != null) {
                    this.whenCannotGoBackRunnable.run();
                }
            }
            // Consuming the URL stops the WebView from actually loading the marker address.
            return true;
        }
        return false;
    }

    public DWebViewGoBackSupport(@NonNull DWebView webview, @Nullable Runnable whenCannotGoBackRunnable, boolean setClient) {
        this(webview, whenCannotGoBackRunnable);

        if (setClient) {
            // This replaces any client set earlier, so the view ends up with this client alone.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    DWebViewGoBackSupport.this.onPageFinished(url);
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (DWebViewGoBackSupport.this.shouldOverrideUrlLoading(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }
}

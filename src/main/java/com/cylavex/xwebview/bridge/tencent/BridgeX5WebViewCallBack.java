/*
 * Declares the callbacks a host receives from an X5 web view: resource URLs, navigation decisions,
 * page start and finish, icon, progress, title, errors and custom view show and hide. It uses the
 * X5 WebView and IX5WebChromeClient types instead of the android.webkit ones.
 */
package com.cylavex.xwebview.bridge.tencent;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5-Webview需要的回调
 *
 */
public interface BridgeX5WebViewCallBack {

    /**
     *资源Url
     */
    void onResourcesUrl(String resurl);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap icon);

    void onPageFinished(WebView webView, String url);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onProgressChanged(WebView webView, int newProgress);

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void onReceivedTitle(WebView view, String title);

    /**
     * Only the error description text is passed on, not an error code or failing URL.
     */
    void onReceivedError(WebView webView, String description);


}

/*
 * Declares the same callback set as the X5 version for the platform android.webkit WebView,
 * covering resource URLs, navigation, page start and finish, icon, progress, title, errors and
 * custom view show and hide.
 */
package com.cylavex.xwebview.bridge.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * webview需要的回调
 *
 */
public interface BridgeWebViewCallBack {

    /**
     *资源Url
     */
    void onResourcesUrl(String resurl);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap icon);

    void onPageFinished(WebView webView, String url);

    void onReceivedIcon(WebView view, Bitmap icon);

    void onProgressChanged(WebView webView, int newProgress);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void onReceivedTitle(WebView view, String title);

    void onReceivedError(WebView webView, String description);


}

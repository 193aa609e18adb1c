/*
 * Replaces the page script's window.history.go with a jump to a marker URL, then catches that URL
 * to move through the X5 web view's own history. The constructor turns on JavaScript so the
 * injected script can run. onPageFinished injects the override after each page load.
 * shouldOverrideUrlLoading reads the step count after '#' and either moves through history or runs
 * the fallback Runnable. The three-argument constructor can install a WebViewClient that calls
 * both methods; otherwise the caller must forward its own client callbacks to them.
 */
package com.cylavex.xwebview.base.x5webview;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * x5内核返回问题
 */
public class X5WebViewGoBackSupport {

    /**
     * Must match the literal path in the script injected by onPageFinished, or the marker URLs
     * will not be recognised.
     */
    private static final String CONSTANTS_GO_BACK = "/CONSTANTS_GO_BACK#";
    @NonNull
    private X5WebView webview;
    @Nullable
    private Runnable whenCannotGoBackRunnable;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebViewGoBackSupport(@NonNull X5WebView webview, @Nullable Runnable whenCannotGoBackRunnable) {
        this.webview = webview;
        this.whenCannotGoBackRunnable = whenCannotGoBackRunnable;
        //for solving go back
        webview.getSettings().setJavaScriptEnabled(true);
    }

    public void onPageFinished(String url) {
        // Runs after every finished page because each new page gets a fresh window object without
        // the override; for example history.go(-1) becomes a navigation to /CONSTANTS_GO_BACK#-1.
        webview.loadUrl("javascript:(function(){" +
                "window.history.go = function(index){" +
                "window.location.href='/CONSTANTS_GO_BACK#'+index;" +
                "}})()"
        );
    }

    public boolean shouldOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(CONSTANTS_GO_BACK)) {
            // For ".../CONSTANTS_GO_BACK#-2", tmp[1] is "-2".
            String[] tmp = url.split("#");

            // If nothing follows '#' (tmp has one element) or the text is not a number, the caught
            // exception leaves index at -1, so the request is treated as one step back.
            int index = -1;
            try {
                index = Integer.parseInt(tmp[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (webview.canGoBackOrForward(index)) { //如果可以回退
                webview.goBackOrForward(index); //回退
            } else { //否则
                // Runs when the history is too short for the step, for example go(-3) with only
                // two earlier entries.
                if (whenCannotGoBackRunnable != null) { //存在无法回退时的事件
                    whenCannotGoBackRunnable.run(); //执行该事件
                }
            }
            // True stops the web view from loading the marker URL itself.
            return true; //已拦截
        }
        return false; //无需拦截
    }

    public X5WebViewGoBackSupport(@NonNull X5WebView webview, @Nullable Runnable whenCannotGoBackRunnable, boolean useBridgeClient) {
        this(webview, whenCannotGoBackRunnable);
        if (useBridgeClient) {
            // Replaces any WebViewClient set earlier on this web view.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    X5WebViewGoBackSupport.this.onPageFinished(url);
                    super.onPageFinished(webView, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    if (X5WebViewGoBackSupport.this.shouldOverrideUrlLoading(s)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, s);
                }
            });
        }
    }

}

/*
 * Exposes ad calls to JavaScript in a web view. Each annotated method takes the page's message and
 * a completion handler, and replies through handler.setProgressData as a string. Two methods
 * report whether an ad key is configured, and one reports whether ads are shown, each as "true" or
 * "false". The show methods read the message text "0" or "1" to pick one of two slots, then pass
 * the held activity to the banner manager or to JSCallADActivity. Any other message text shows
 * nothing.
 */
package app.bridge.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.util.StringUtils;
import app.ad.AdBannerManager;
import app.ad.AdManager;

import com.movie.heaven.ui.other.JSCallADActivity;
import com.cylavex.xwebview.bridge.CompletionHandler;

public class AdBridge {

    /**
     * Every show method returns without answering the page when this is null.
     */
    private final Activity activity;

    public AdBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void isShowAd(Object msg, CompletionHandler<String> handler) {

        // The answer is built with String.valueOf, so the page receives the text "true" or
        // "false", not a boolean.
        if (AdManager.isAdShown()) {
            handler.setProgressData(String.valueOf(true));
        } else {
            handler.setProgressData(String.valueOf(false));
        }
    }

    @JavascriptInterface
    public void showInsert(Object msg, final CompletionHandler<String> handler) {

        if (activity == null) {
            return;
        }

        AdBannerManager bannerManager = AdBannerManager.getInstance();

        // The message is matched by its toString text against "0" and "1", so a null message
        // throws NullPointerException here.
        if (msg.toString().equals(String.valueOf(0))) {
            bannerManager.showInsertFirst(activity, true);

        } else if (msg.toString().equals(String.valueOf(1))) {
            bannerManager.showInsertSecond(activity, true);
        }

        // The callback is registered after the show call and for any message value, even one that
        // showed nothing. Each event reaches the page as a fixed string; errors arrive as
        // "onInsertError:" followed by the error text.
        bannerManager.setInsertCallback(new AdBannerManager.InsertCallback() {
            @Override
            public void onShow() {
                handler.setProgressData("onInsertShow");
            }

            @Override
            public void onError(String msg) {
                handler.setProgressData("onInsertError:" + msg);
            }

            @Override
            public void onClick() {
                handler.setProgressData("onInsertClicked");
            }
        });
    }

    @JavascriptInterface
    public void showSplash(Object msg, final CompletionHandler<String> handler) {

        if (activity == null) {
            return;
        }

        if (msg.toString().equals(String.valueOf(0))) {
            // The third argument is the slot, 0 or 1. The fourth is 0 here and 1 in showVideo,
            // which is the only difference between the two methods. The handler is passed on to
            // JSCallADActivity.invoke.
            JSCallADActivity.invoke(activity, handler, 0, 0);

        } else if (msg.toString().equals(String.valueOf(1))) {
            JSCallADActivity.invoke(activity, handler, 1, 0);
        }
    }

    @JavascriptInterface
    public void showVideo(Object msg, final CompletionHandler<String> handler) {

        if (activity == null) {
            return;
        }

        if (msg.toString().equals(String.valueOf(0))) {
            JSCallADActivity.invoke(activity, handler, 0, 1);

        } else if (msg.toString().equals(String.valueOf(1))) {
            JSCallADActivity.invoke(activity, handler, 1, 1);
        }
    }

    @JavascriptInterface
    public void ttState(Object msg, CompletionHandler<String> handler) {

        // This replies "true" only when the configured key is non-empty by StringUtils.isEmpty;
        // txState applies the same test to the other key.
        if (!StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
            handler.setProgressData("true");
        } else {
            handler.setProgressData("false");
        }
    }

    @JavascriptInterface
    public void txState(Object msg, CompletionHandler<String> handler) {

        if (!StringUtils.isEmpty(AdManager.getAdKeyConfig().getTx_app_key())) {
            handler.setProgressData("true");
        } else {
            handler.setProgressData("false");
        }
    }
}

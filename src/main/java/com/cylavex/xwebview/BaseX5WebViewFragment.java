/*
 * Hosts an X5 web view inside a fragment. onCreateView inflates the subclass layout, and initView
 * then reads the "web_url" and "web_setting" arguments. It takes the first X5WebView found in the
 * layout, or adds a full-size one, applies the settings and registers the fragment itself as the
 * page callback. Every callback below is an empty default and shouldOverrideUrlLoading returns
 * false, so subclasses override only what they need. Resume, pause and view destruction are
 * forwarded to the web view, and nothing is loaded here.
 */
package com.cylavex.xwebview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.tencent.BridgeX5WebViewCallBack;
import com.cylavex.xwebview.bridge.tencent.DefaultX5WebLifeCycleImpl;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 网页 Fragment 基类：加载 getLayoutId()，取布局中的 X5WebView（没有则新建一个铺满），
 * 套用参数 "web_setting"，把网页回调交给子类。不自动加载，"web_url" 放在 loadUrl 由子类加载。
 */
public abstract class BaseX5WebViewFragment extends Fragment implements BridgeX5WebViewCallBack {

    public View layout;
    public X5WebView webView;
    public String loadUrl;
    public XWebSetting xWebSetting;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // the field must be set before initView, which searches it.
        layout = inflater.inflate(getLayoutId(), container, false);
        initView(savedInstanceState);
        return layout;
    }

    public void initView(Bundle savedInstanceState) {
        // With no arguments both loadUrl and xWebSetting stay null, and the null setting is still
        // passed to the view below.
        Bundle args = getArguments();
        if (args != null) {
            loadUrl = args.getString("web_url");
            xWebSetting = args.getParcelable("web_setting");
        }
        // The search covers the root and every descendant, and the first match in child order
        // wins.
        webView = findWebView(layout);
        if (webView == null) {
            // When the layout has no web view, the root must be a ViewGroup, otherwise the cast on
            // the next line throws ClassCastException.
            webView = new X5WebView(getActivity());
            ((ViewGroup) layout).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setXWebSetting(xWebSetting);
        // Reading the setting back makes the field refer to the object the view holds after
        // setXWebSetting, rather than the raw argument.
        xWebSetting = webView.getXWebSetting();
        webView.applySetting();
        webView.registerdWebViewCallBack(this);
        //全屏视频放到页面的内容区上层
        webView.setVideoFragment((FrameLayout) requireActivity().findViewById(android.R.id.content));
    }

    /**
     * Depth-first, pre-order search: it returns the view itself if it is an X5WebView, otherwise
     * it recurses into children by index; it returns null when nothing matches, including for a
     * plain non-group view.
     */
    private static X5WebView findWebView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                X5WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public X5WebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // super runs first here, while in onPause the web view is paused before super, so the web
        // view is only active inside the fragment's resumed span.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Teardown goes through DefaultX5WebLifeCycleImpl before super.onDestroyView; the
            // field keeps the old reference until initView replaces it on the next view.
            new DefaultX5WebLifeCycleImpl(webView).onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onResourcesUrl(String resurl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onReceivedError(WebView webView, String description) {
    }
}

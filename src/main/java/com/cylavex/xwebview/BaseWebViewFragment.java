/*
 * Base fragment that inflates the subclass layout, finds or adds a DWebView, and applies the
 * settings parcel passed in the arguments. It registers itself as the bridge callback, with empty
 * handlers for subclasses to override. It forwards resume and pause to the web view and tears the
 * web view down together with the view hierarchy.
 */
package com.cylavex.xwebview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylavex.xwebview.base.dwebview.DWebView;
import com.cylavex.xwebview.bridge.webview.BridgeWebViewCallBack;

/**
 * 系统 WebView（DWebView）网页 Fragment 基类，与 BaseX5WebViewFragment 相同：
 * 取布局中的 DWebView（没有则新建），套用 "web_setting"，不自动加载 "web_url"。
 */
public abstract class BaseWebViewFragment extends Fragment implements BridgeWebViewCallBack {

    /**
     * The inflated root, set in onCreateView just before initView, which searches and extends it.
     */
    public View layout;
    public DWebView webView;
    public String loadUrl;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(getLayoutId(), container, false);
        // Must follow the inflate, because initView reads layout.
        initView(savedInstanceState);
        return layout;
    }

    public void initView(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            loadUrl = args.getString("web_url");
        }
        // Depth-first search, so with several DWebViews the first in child order is used.
        webView = findWebView(layout);
        // When the layout has none, a full-size DWebView is appended. The cast needs the layout
        // root to be a ViewGroup, or it throws ClassCastException.
        if (webView == null) {
            webView = new DWebView(getActivity());
            ((ViewGroup) layout).addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Without arguments a null setting is passed, and applySetting is called either way.
        webView.setXWebSetting(args != null ? args.getParcelable("web_setting") : null);
        webView.applySetting();
        webView.registerdWebViewCallBack(this);
        //全屏视频放到页面的内容区上层
        webView.mWebViewVideoFragment = (FrameLayout) requireActivity().findViewById(android.R.id.content);
    }

    private static DWebView findWebView(View view) {
        if (view instanceof DWebView) {
            return (DWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public DWebView getWebView() {
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The web view pauses before the fragment's own onPause, the reverse of onResume, where it
        // resumes after.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading stops and the view leaves its parent before destroy is called.
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * These bridge callbacks do nothing by default, so a subclass overrides only the ones it
     * needs.
     */
    @Override
    public void onResourcesUrl(String resurl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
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

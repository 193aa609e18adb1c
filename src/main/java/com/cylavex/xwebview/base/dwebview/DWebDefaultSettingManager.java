/*
 * Configures a system WebView in one call: fixed script, storage, zoom, font and media settings;
 * image blocking and download filtering taken from xWebSetting; a cache mode chosen from the
 * network state at the time of the call; cookies including third-party ones; and a download
 * listener that asks the user before handing the URL to a browser. xWebSetting must not be null,
 * since the image settings read it here and the listener reads it on each download.
 */
package com.cylavex.xwebview.base.dwebview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cylavex.xwebview.bridge.webview.BridgeWebView;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;

/**
 * 系统 WebView 的默认设置，与 X5WebDefaultSettingManager 相同
 */
public class DWebDefaultSettingManager {

    private final static String TAG = "DWebDefaultSettingManager";

    public static void settings(final DWebView webView, final XWebSetting xWebSetting) {
        webView.disableJavascriptDialogBlock(true); // 禁止拦截alert
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        // 图片
        webSetting.setLoadsImagesAutomatically(!xWebSetting.isFilterImage());
        // Both flags follow one value: with images filtered, automatic loading is off and network
        // images are blocked; otherwise both allow images.
        webSetting.setBlockNetworkImage(xWebSetting.isFilterImage());

        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setDefaultFontSize(16);
        webSetting.setDefaultFixedFontSize(16);
        webSetting.setMinimumFontSize(8);
        webSetting.setMinimumLogicalFontSize(8);
        webSetting.setTextZoom(100);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        // Compatibility mode lets an https page load some http content, such as images, while
        // other mixed content stays blocked.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 页面缓存
        if (XWebUtils.isNetworkConnected(webView.getContext())) {
            // The network is checked once here; offline, the view prefers cached copies, even
            // stale ones, and goes to the network only on a miss, and this choice stays until
            // settings runs again.
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 远程调试只在可调试的应用中打开
        if (0 != (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            // Needs both a debuggable app and XWebUtils.isDebug(); otherwise the call is skipped
            // and debugging keeps its current state.
            BridgeWebView.setWebContentsDebuggingEnabled(XWebUtils.isDebug());
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // On the system WebView, third-party cookies are allowed per view, so this needs the view
        // itself.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                SnifferLogUtil.e(TAG, "onDownloadStart: " + mimetype + contentLength);
                // 过滤下载时直接返回
                if (xWebSetting.isFilterDownLoad()) {
                    // When downloads are filtered the request is dropped silently, with no dialog.
                    return;
                }
                Context context = webView.getContext();
                new AlertDialog.Builder(context)
                        .setMessage("网页请求下载文件，是否允许？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("允许下载", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Approving opens the URL in an outside browser and copies it to
                                // the clipboard; cancelling does nothing, so no download happens
                                // inside the view either way.
                                XWebUtils.startBrowser(webView.getContext(), url);
                                XWebUtils.copyText(webView.getContext(), url);
                                Toast.makeText(webView.getContext(), "文件地址已复制到剪切板", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });
    }
}

/*
 * Applies one fixed configuration to an X5WebView in a single static call. settings pushes video
 * options through the X5 extension and sets WebSettings for storage, layout, zoom, fonts and
 * JavaScript. It switches image loading on the XWebSetting filter flag, picks a cache mode from
 * connectivity, turns on cookies and installs a download listener that hands links to an external
 * browser. Values such as the cache mode are read only at call time, so they change only if
 * settings runs again.
 */
package com.cylavex.xwebview.base.x5webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cylavex.xwebview.bridge.tencent.BridgeX5WebView;
import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.cylavex.xwebview.util.webutil.XWebUtils;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;

public class X5WebDefaultSettingManager {

    private final static String TAG = "X5WebDefaultSettingManager";

    /**
     * Turns on first- and third-party cookies for the view. Before Lollipop the sync manager is
     * created first, and the third-party switch exists only from Lollipop on.
     */
    private static void enabledCookie(Context context, X5WebView webView) {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        instance.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.setAcceptThirdPartyCookies(webView, true);
        }
    }

    public static void settings(final X5WebView webView, final XWebSetting xWebSetting) {
        webView.disableJavascriptDialogBlock(true); // 禁止拦截alert
        // Video options reach the engine only through the X5 extension. When the extension is null
        // they are skipped, and the remaining settings still apply.
        if (webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            //true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("standardFullScreen", false);

            //true表示可以使用同层H5播放器，false表示使用H5原生播放器；不设置默认false；
            data.putBoolean("supportLiteWnd", false);

            //EXTRA_INT_DEFAULT_VIDEOVIEW_SCREEN_MODE播放器初始状态；
            // 0：FULLSCREEN全屏；1：INLINE小屏，centerCrop填充屏幕，可能有黑边；2：INLINE小屏，原始比例，按视频比例铺满屏幕；不设置默认INLINE小屏
            data.putInt("DefaultVideoScreen", 1);

            IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
            if (x5WebViewExtension != null) {
                x5WebViewExtension.invokeMiscMethod("setVideoParams", data);
            }
        }
        WebSettings webSetting = webView.getSettings();
        webSetting.setPluginState(WebSettings.PluginState.ON);      // 启用插件
        webSetting.setDomStorageEnabled(true);                      // 开启DOM Storage API
        webSetting.setDatabaseEnabled(true);                        // 开启DataBase
        webSetting.setAppCacheEnabled(true);                        // 开启应用缓存
        // App cache files live in the app's private cache directory, which the system may clear
        // when storage runs low.
        webSetting.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath()); // 应用缓存路径
        webSetting.setGeolocationEnabled(true);                     // 允许地理定位
        webSetting.setSaveFormData(true);                           // 设置可保存表单数据
        webSetting.setSavePassword(true);                           // 设置可保存密码
        webSetting.setNeedInitialFocus(true);                       // 需要时获取初始焦点

        webSetting.setUseWideViewPort(true);                        // 支持 meta viewport 宽视图
        webSetting.setLoadWithOverviewMode(true);                   // 缩小内容以适应屏幕宽度
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); // 设置可以被显示的屏幕控制 NORMAL(正常)

        // 开启JavaScript
        webSetting.setJavaScriptEnabled(true);

        // 支持多窗口。如果设置为true，主程序要实现onCreateWindow(WebView, boolean, boolean, Message)，缺省值是false。
        webSetting.setSupportMultipleWindows(false);
        // With multiple windows off, window.open loads in this same view instead of asking the
        // host for a new window.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // X5 setting
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        IX5WebSettingsExtension x5WebSettingsExtension = webView.getSettingsExtension();
        // With filtering on, picture mode 2 is set and images are neither loaded automatically nor
        // fetched from the network. Otherwise mode 1 is set and both are allowed. When the
        // extension is null, only the WebSettings part applies.
        if (xWebSetting.isFilterImage()) {
            if (x5WebSettingsExtension != null) {
                x5WebSettingsExtension.setPicModel(2);
            }
            webSetting.setLoadsImagesAutomatically(false);      // 当前网页图片不加载
            webSetting.setBlockNetworkImage(true);              // 屏蔽网络图片加载(非缓存图片)

        } else {
            if (x5WebSettingsExtension != null) {
                x5WebSettingsExtension.setPicModel(1);
            }
            webSetting.setLoadsImagesAutomatically(true);       // 当前网页图片加载
            webSetting.setBlockNetworkImage(false);             // 同意网络图片加载(非缓存图片)

        }

        webSetting.setSupportZoom(true);                        // 设置可支持缩放
        webSetting.setBuiltInZoomControls(true);                // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setDisplayZoomControls(false);               // 不显示webview缩放按钮

        // 页面编码
        webSetting.setDefaultTextEncodingName("UTF-8");         // 设置编码格式

        // 字体
        webSetting.setDefaultFontSize(16);
        // Both minimum sizes have a floor of 8, and a text zoom of 100 applies no extra scaling to
        // page text.
        webSetting.setDefaultFixedFontSize(16);
        webSetting.setMinimumFontSize(8);
        webSetting.setMinimumLogicalFontSize(8);
        webSetting.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);// 允许自动播放音频
        }

        // API 21 is Lollipop. Compatibility mode lets an https page load some http subresources;
        // the value passed is the framework constant.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 页面缓存
        if (XWebUtils.isNetworkConnected(webView.getContext())) {   // 根据cache-control获取数据。
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else { // 没网，则从本地获取，即离线加载，优先加载缓存
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 优先加载可视部分
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Web SQL data goes to a private app directory named database, and geolocation permissions
        // go to the files directory.
        webSetting.setDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(webView.getContext().getFilesDir().getPath());

        // 远程调试：可调试的应用中配置是否允许WebView使用Chrome的Dev tools(开发者工具，远程调试)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (0 != (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            BridgeX5WebView.setWebContentsDebuggingEnabled(XWebUtils.isDebug());
        }

        webView.requestFocus();

        // 设置是否使用 cookie
        {
            CookieManager instance = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(webView.getContext());
            }
            instance.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                instance.setAcceptThirdPartyCookies(webView, true);
            }
        }

        enabledCookie(webView.getContext(), webView);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // mimetype and length are joined with no separator, so a 1024-byte PDF logs as
                // application/pdf1024.
                SnifferLogUtil.e(TAG, "onDownloadStart: " + mimetype + contentLength);

                // 过滤下载时直接返回
                if (xWebSetting.isFilterDownLoad()) {
                    SnifferLogUtil.e(TAG, "onDownloadStart: 拦截 不下载");
                    return;
                }

                // The builder is AppCompat's, so the view's context must be an Activity with an
                // AppCompat theme for the dialog to show.
                AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
                builder.setMessage("网页请求下载文件，是否允许？");
                // A null listener just dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("允许下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 打开浏览器处理下载链接
                        XWebUtils.startBrowser(webView.getContext(), url);
                        XWebUtils.copyText(webView.getContext(), url);
                        Toast.makeText(webView.getContext(), "文件地址已复制到剪切板", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.create().show();
            }
        });
    }
}

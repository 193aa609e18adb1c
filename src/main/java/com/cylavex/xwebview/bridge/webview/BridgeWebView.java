/*
 * Hosts web pages in a system WebView with a JavaScript bridge and keeps the bridge's own chrome
 * client installed at all times. A JsBridgeDispatcher is created lazily and shared by every entry
 * point: init registers its JsInterface and installs BridgeChromeClient, and scripts go back into
 * the page through evaluateJavascript. A client set from outside is stored and receives the chrome
 * callbacks forwarded by BridgeChromeClient. The three JavaScript dialog callbacks first consult
 * the bridge's alertBoxBlock flag, so a page can run without blocking on dialogs.
 */
package com.cylavex.xwebview.bridge.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cylavex.xwebview.bridge.JsBridgeDispatcher;
import com.cylavex.xwebview.bridge.OnReturnValue;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 带 JS 桥的系统 WebView（协议见 JsBridgeDispatcher）
 */
public class BridgeWebView extends WebView {

    /**
     * Created on first use by bridge(), so the constructors, loadUrl and the public bridge calls
     * all share one dispatcher.
     */
    private JsBridgeDispatcher bridge;
    /**
     * The outside client set through setWebChromeClient; null means BridgeChromeClient falls back
     * to the default WebChromeClient behaviour.
     */
    private WebChromeClient webChromeClient;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private JsBridgeDispatcher bridge() {
        if (bridge == null) {
            bridge = new JsBridgeDispatcher(getContext(), new JsBridgeDispatcher.ScriptRunner() {
                @Override
                public void run(String script) {
                    // Calls the superclass directly, so no subclass override of evaluateJavascript
                    // sits between the dispatcher and the page.
                    BridgeWebView.super.evaluateJavascript(script, null);
                }
            });
        }
        return bridge;
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Must run before any page script looks up BRIDGE_NAME; it uses super so the interface is
        // added on the WebView itself.
        super.addJavascriptInterface(bridge().new JsInterface(), JsBridgeDispatcher.BRIDGE_NAME);
        // Installs the forwarding client through super, because this class's own
        // setWebChromeClient only stores the client.
        super.setWebChromeClient(new BridgeChromeClient());
    }

    /**
     * 注册 JS 可调用的对象，namespace 为 null 时即 ""（JS 直接调方法名）
     */
    public void addJavascriptObject(Object object, String namespace) {
        bridge().addJavascriptObject(object, namespace);
    }

    public void callHandler(String method, Object[] args, OnReturnValue handler) {
        bridge().callHandler(method, args, handler);
    }

    /**
     * true：alert/confirm/prompt 自动确认，不阻塞页面脚本
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        // The flag is inverted: passing true stores alertBoxBlock = false, which makes the dialog
        // callbacks confirm at once.
        bridge().alertBoxBlock = !disable;
    }

    @Override
    public void loadUrl(final String url) {
        // A javascript: URL runs in the current page, so only a real navigation tells the bridge a
        // new page is starting; null skips it as well.
        if (url != null && !url.startsWith("javascript:")) {
            bridge().onNewPage();
        }
        // The load itself is handed to the dispatcher's main-thread runner, so callers on other
        // threads can use loadUrl.
        bridge().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BridgeWebView.super.loadUrl(url);
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Stores the client instead of replacing BridgeChromeClient, which keeps the dialog
        // handling active.
        this.webChromeClient = client;
    }

    /**
     * Forwards each callback to webChromeClient when it is set, and otherwise uses the default
     * implementation.
     */
    private class BridgeChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return webChromeClient != null ? webChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return webChromeClient != null ? webChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webChromeClient != null) webChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (webChromeClient != null) webChromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (webChromeClient != null) webChromeClient.onReceivedIcon(view, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (webChromeClient != null) webChromeClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (webChromeClient != null) webChromeClient.onHideCustomView();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return webChromeClient != null ? webChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams) : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (webChromeClient != null) webChromeClient.onPermissionRequest(request);
            else super.onPermissionRequest(request);
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            if (webChromeClient != null) webChromeClient.onPermissionRequestCanceled(request);
            else super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (webChromeClient != null) webChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            else super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (webChromeClient != null) webChromeClient.onGeolocationPermissionsHidePrompt();
            else super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // When not blocking, the result is confirmed before the outside client sees it, and
            // true is returned so the WebView shows no dialog; when blocking, the outside client
            // or the default handles it.
            boolean block = bridge().alertBoxBlock;
            if (!block) result.confirm();
            if (webChromeClient != null && webChromeClient.onJsAlert(view, url, message, result)) return true;
            return !block || super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            boolean block = bridge().alertBoxBlock;
            if (!block) result.confirm();
            if (webChromeClient != null && webChromeClient.onJsConfirm(view, url, message, result)) return true;
            return !block || super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            boolean block = bridge().alertBoxBlock;
            // Confirms with the page's own default value, so prompt() returns defaultValue without
            // user input.
            if (!block) result.confirm(defaultValue);
            if (webChromeClient != null && webChromeClient.onJsPrompt(view, url, message, defaultValue, result)) return true;
            return !block || super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
}

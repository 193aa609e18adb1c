/*
 * Runs plugin scripts inside an X5 page and hands each result back through the JS bridge.
 * initWebView must come first so that the page can reach jsApi as the default namespace. loadHtml
 * then installs a page client and loads the HTML; on the first finished load it wraps each map
 * entry with buildScript and evaluates it. stopWebView drops the view from the ready set and
 * destroys it.
 */
package com.cylavex.xwebview;

import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.bridge.tencent.DefaultX5WebLifeCycleImpl;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 插件网页的 JS 执行：把 JS 接口对象（如 JsApiBridge）注册为默认命名空间，
 * 加载抓到的网页源码，加载完成后执行插件规则里的每段脚本，
 * 脚本的结果 R 以 returnData({eventTag: 事件标签, data: R 的 JSON 文本}) 交给 JS 接口。
 * 脚本可以是表达式/语句（取最后的值），也可以是带 return 的函数体；结果为 Promise 时取其值。
 */
public class JSBrideX5Util_Ready {

    /**
     * Weak keys let a discarded view drop out even without stopWebView; the set only records that
     * applySetting has already run for a view.
     */
    private static final Set<X5WebView> READY = Collections.newSetFromMap(new WeakHashMap<X5WebView, Boolean>());

    public static void initWebView(X5WebView webView, Object jsApi) {
        // add returns false for a view already in the set, so settings are applied once per view,
        // while jsApi is registered on every call and replaces the previous default-namespace
        // object.
        if (READY.add(webView)) {
            webView.applySetting();
        }
        webView.addJavascriptObject(jsApi, null);
    }

    public static void loadHtml(X5WebView webView, final Map<String, String> eventTagToJs, String html) {
        webView.setWebViewClient(webView.new MyWebViewClient() {
            // Keeps the scripts from running again when onPageFinished fires more than once for
            // this client.
            private boolean executed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (executed || eventTagToJs == null) {
                    return;
                }
                executed = true;
                for (Map.Entry<String, String> entry : eventTagToJs.entrySet()) {
                    // Scripts are evaluated in the map's iteration order, and the second argument
                    // is null because results come back through the bridge instead.
                    view.evaluateJavascript(buildScript(entry.getKey(), entry.getValue()), null);
                }
            }
        });
        webView.loadStringHtml(html);
    }

    public static String buildScript(String eventTag, String js) {
        // quote turns the script into a JS string literal, so quotes and newlines survive; a null
        // script becomes the empty one.
        String src = JSONObject.quote(js == null ? "" : js);
        // A SyntaxError from eval retries the same text as a Function body; any other error, or a
        // failing retry, sends null. null or undefined is sent as '', a string as it is, anything
        // else as JSON text, and a rejected thenable sends null.
        return "(function(){"
                + "function send(r){var d=(r===undefined||r===null)?'':(typeof r==='string'?r:JSON.stringify(r));"
                + "window." + com.cylavex.xwebview.bridge.JsBridgeDispatcher.BRIDGE_NAME
                + ".call('returnData',JSON.stringify({data:{eventTag:" + JSONObject.quote(eventTag) + ",data:d}}));}"
                + "var r;try{try{r=eval(" + src + ");}catch(e){if(e instanceof SyntaxError){r=(new Function(" + src + "))();}else{throw e;}}}catch(e){r=null;}"
                + "if(r&&typeof r.then==='function'){r.then(send,function(){send(null);});}else{send(r);}"
                + "})();";
    }

    public static void stopWebView(X5WebView webView) {
        if (webView == null) {
            return;
        }
        READY.remove(webView);
        new DefaultX5WebLifeCycleImpl(webView).onDestroy();
    }
}

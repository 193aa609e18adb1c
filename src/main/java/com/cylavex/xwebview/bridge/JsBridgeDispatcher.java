/*
 * Dispatches calls between page script and native objects for both web view types. JS calls arrive
 * through JsInterface.call, which splits "namespace.method", finds the object registered for that
 * namespace, and runs a public @JavascriptInterface method by reflection. That method either
 * returns its value at once or gets a Completion that later runs the page's callback. Native calls
 * from callHandler are queued from onNewPage until the page calls _dsb.dsinit, then run in order
 * on the main thread through the ScriptRunner; replies return through _dsb.returnValue and are
 * matched to handlers by call id.
 */
package com.cylavex.xwebview.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.cylavex.xwebview.util.SnifferLogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BridgeWebView 与 BridgeX5WebView 共用的 JS 桥（DSBridge 协议）。
 * JS 调原生：window._dsbridge.call("命名空间.方法", JSON.stringify({data: 参数, _dscbstub: 回调名}))；
 * 同步方法 (Object) 返回 {"code":0,"data":返回值}，异步方法 (Object, CompletionHandler) 通过回调名回传；
 * 出错返回 {"code":-1}。原生调 JS：window._handleMessageFromNative({method, callbackId, data})。
 */
public class JsBridgeDispatcher {

    private static final String TAG = "JsBridge";
    /**
     * Name under which the web view registers JsInterface; buildScript in JSBrideX5Util_Ready
     * reaches the bridge by this name too.
     */
    public static final String BRIDGE_NAME = "_dsbridge";

    /**
     * 在主线程执行一段脚本
     */
    public interface ScriptRunner {
        void run(String script);
    }

    /**
     * Maps namespace to object; "" is the default namespace and "_dsb" holds the bridge's own
     * methods, so adding an object under "_dsb" would replace them.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new ConcurrentHashMap<>();
    /**
     * Waiting callHandler replies by call id; an entry is removed only when a reply marked
     * complete arrives.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ScriptRunner scriptRunner;
    /**
     * Non-null means scripts are queued; null, after dsinit, means they run at once. It is only
     * touched inside synchronized methods.
     */
    private List<String> pendingCalls = new ArrayList<>();
    /**
     * Incremented before use, so the first id is 1.
     */
    private int callID = 0;
    //为 false 时所有 alert/confirm/prompt 自动确认
    public volatile boolean alertBoxBlock = true;

    public JsBridgeDispatcher(Context context, ScriptRunner scriptRunner) {
        this.context = context;
        this.scriptRunner = scriptRunner;
        // "_dsb" is registered at construction so the page's own setup calls work before any user
        // object is added.
        javaScriptNamespaceInterfaces.put("_dsb", new InnerJavascriptInterface());
    }

    /**
     * 以 BRIDGE_NAME 注册到 web view 的对象
     */
    public class JsInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return JsBridgeDispatcher.this.call(methodName, argStr);
        }
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            // A null namespace maps to "", a second object for the same namespace replaces the
            // first, and null objects are ignored.
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public synchronized void callHandler(String method, Object[] args, OnReturnValue handler) {
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            // Arguments travel as one JSON array string: args {1, "a"} give data [1,"a"] as text,
            // and null args give [].
            info.put("data", new JSONArray(Arrays.asList(args == null ? new Object[0] : args)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String script = "window._handleMessageFromNative(" + info + ")";
        // Before dsinit the script waits in the queue; afterwards it runs at once through the main
        // thread.
        if (pendingCalls != null) {
            pendingCalls.add(script);
        } else {
            runScript(script);
        }
    }

    /**
     * 新页面开始加载：页面初始化（dsinit）之前的 callHandler 先排队
     */
    public synchronized void onNewPage() {
        // Replacing the list drops any scripts still queued for the previous page.
        pendingCalls = new ArrayList<>();
    }

    /**
     * Runs queued scripts in callHandler order, then sets the list to null so later calls skip the
     * queue until the next onNewPage; a second dsinit does nothing.
     */
    private synchronized void dispatchStartupQueue() {
        if (pendingCalls != null) {
            for (String script : pendingCalls) {
                runScript(script);
            }
            pendingCalls = null;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline and keeps its order with the caller; from
        // other threads it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void runScript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                scriptRunner.run(script);
            }
        });
    }

    private static String[] parseNamespace(String method) {
        // Splits at the last dot: "a.b.c" gives namespace "a.b" and method "c", while "foo" gives
        // "" and "foo".
        int pos = method.lastIndexOf('.');
        if (pos == -1) {
            return new String[]{"", method};
        }
        return new String[]{method.substring(0, pos), method.substring(pos + 1)};
    }

    /**
     * 找到带 @JavascriptInterface 的方法，[0] 为方法，[1] 非空表示异步
     */
    private static Object[] findMethod(Object jsb, String name) {
        Method method = null;
        boolean async = false;
        try {
            // The (Object, CompletionHandler) form is tried first, so when both forms exist the
            // async one wins; getMethod only sees public methods, inherited ones included.
            method = jsb.getClass().getMethod(name, Object.class, CompletionHandler.class);
            async = true;
        } catch (Exception e) {
            try {
                method = jsb.getClass().getMethod(name, Object.class);
            } catch (Exception ignored) {
            }
        }
        // A method without @JavascriptInterface counts as absent even when its name matches.
        if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
            return null;
        }
        return new Object[]{method, async ? Boolean.TRUE : null};
    }

    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // Starting at -1 makes every early return report failure.
            ret.put("code", -1);
            String[] nameStr = parseNamespace(methodName == null ? "" : methodName.trim());
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            if (jsb == null) {
                SnifferLogUtil.e(TAG, "找不到命名空间：" + nameStr[0]);
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            // argStr must be JSON object text; null or malformed text throws and ends in the catch
            // with code -1.
            JSONObject args = new JSONObject(argStr);
            if (args.has("_dscbstub")) {
                callback = args.getString("_dscbstub");
            }
            if (args.has("data")) {
                // data keeps its JSON type: JSONObject, JSONArray, String, number, Boolean or
                // JSONObject.NULL.
                arg = args.get("data");
            }
            Object[] found = findMethod(jsb, nameStr[1]);
            if (found == null) {
                SnifferLogUtil.e(TAG, "找不到方法：" + methodName);
                return ret.toString();
            }
            Method method = (Method) found[0];
            method.setAccessible(true);
            if (found[1] != null) {
                // For async methods the page gets code 0 right away; the value arrives later
                // through the callback named in _dscbstub.
                method.invoke(jsb, arg, new Completion(callback));
                ret.put("code", 0);
            } else {
                Object retData = method.invoke(jsb, arg);
                ret.put("code", 0);
                // A null return leaves data out, since JSONObject.put with a null value removes
                // the key.
                ret.put("data", retData);
            }
        } catch (Exception e) {
            SnifferLogUtil.e(TAG, "调用失败：" + methodName + " " + e);
            try {
                ret.put("code", -1);
            } catch (JSONException ignored) {
            }
        }
        return ret.toString();
    }

    private class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            reply(retValue, true);
        }

        @Override
        public void complete() {
            reply(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            reply(value, false);
        }

        /**
         * Produces e.g. cb({"code":0,"data":5}.data); so the value reaches JS as a literal; a
         * completing reply also deletes window.cb so it cannot fire again. With no callback name
         * nothing is sent.
         */
        private void reply(Object value, boolean complete) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value);
                String script = callback + "(" + ret + ".data);";
                if (complete) {
                    script += "delete window." + callback;
                }
                runScript(script);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 桥内部命名空间 "_dsb"
     */
    public class InnerJavascriptInterface {

        @JavascriptInterface
        public boolean hasNativeMethod(Object args) throws JSONException {
            // args must be a JSONObject with name and type; anything else throws back into call,
            // which answers code -1.
            JSONObject jsonObject = (JSONObject) args;
            String[] nameStr = parseNamespace(jsonObject.getString("name").trim());
            String type = jsonObject.getString("type").trim();
            Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
            Object[] found = jsb == null ? null : findMethod(jsb, nameStr[1]);
            if (found == null) {
                return false;
            }
            boolean async = found[1] != null;
            // "all" matches either kind, while "asyn" and "syn" match only async or only sync
            // methods.
            return "all".equals(type) || (async && "asyn".equals(type)) || (!async && "syn".equals(type));
        }

        @JavascriptInterface
        public String closePage(Object object) {
            // Finishing is posted to the main thread and does nothing when the context is not an
            // Activity.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public void disableJavascriptDialogBlock(Object object) throws JSONException {
            // disable true sets blocking off, so dialogs are confirmed automatically.
            alertBoxBlock = !((JSONObject) object).getBoolean("disable");
        }

        @JavascriptInterface
        public void dsinit(Object object) {
            // The page reports that it is ready, which releases the queued native calls.
            dispatchStartupQueue();
        }

        @JavascriptInterface
        public void returnValue(final Object object) {
            // Posting means handlers always run on the main thread, in the order replies arrive.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = (JSONObject) object;
                        int id = jsonObject.getInt("id");
                        boolean isCompleted = jsonObject.getBoolean("complete");
                        OnReturnValue handler = handlerMap.get(id);
                        Object data = jsonObject.has("data") ? jsonObject.get("data") : null;
                        if (handler != null) {
                            // A progress reply (complete false) keeps the handler for later
                            // values; replies with unknown ids are ignored.
                            handler.onValue(data);
                            if (isCompleted) {
                                handlerMap.remove(id);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

/*
 * Main-process entry point for sniffing a URL in a separate process. startSniifer gives each run a
 * new id, broadcasts a stop that closes older sniffer pages, and starts EmptySnifferWebActivity
 * with the URL and id. Results come back through SnifferBridgeService on binder threads and are
 * passed to the listener on the main thread. init must run before any start or stop, because those
 * methods use the stored context.
 */
package com.cylavex.xwebview.sniffer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;
import com.cylavex.xwebview.util.SnifferLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主进程侧的嗅探入口：在独立进程打开 EmptySnifferWebActivity 加载网页，
 * 结果经 AIDL（SnifferBridgeService）回到这里，在主线程通知监听者
 */
public class SnifferAidlUtil {

    private static final String TAG = "SnifferAidlUtil";
    private static final SnifferAidlUtil INSTANCE = new SnifferAidlUtil();
    /**
     * Application context set by init; also read by XInterceptor to check the network, so it is
     * null until init runs.
     */
    private static Context context;
    /**
     * Last sniff id handed out; the first run gets 1, so 0 never matches a page and can mean "keep
     * none".
     */
    private static int snifferId;

    /**
     * 嗅探请求的日志
     */
    public static Interceptor loggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            SnifferLogUtil.e(TAG, "--> " + request.method() + " " + request.url());
            Response response = chain.proceed(request);
            SnifferLogUtil.e(TAG, "<-- " + response.code() + " " + response.request().url());
            return response;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSnifferStateListener onSnifferStateListener;

    public static SnifferAidlUtil get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public void init(Context ctx) {
        // Prefers the application context so a static field does not hold an Activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public void setOnSnifferStateListener(OnSnifferStateListener onSnifferStateListener) {
        this.onSnifferStateListener = onSnifferStateListener;
    }

    public void doBindServiceAndSniffer(String url) {
        startSniifer(url);
    }

    /**
     * 结束正在进行的嗅探，重新嗅探 url
     */
    public void startSniifer(String url) {
        // The stop goes out before the new page starts, and it keeps only the new id, so only
        // older pages close.
        int id = ++snifferId;
        sendStop(id);
        Intent intent = new Intent(context, EmptySnifferWebActivity.class);
        intent.putExtra(EmptySnifferWebActivity.EXTRA_URL, url);
        intent.putExtra(EmptySnifferWebActivity.EXTRA_ID, id);
        // Needed because context is an application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (onSnifferStateListener != null) {
            onSnifferStateListener.onSnifferCreate();
        }
    }

    /**
     * 关闭嗅探页面，不再通知监听者
     */
    public void onStopProcess() {
        // Keep id 0 closes every page; the listener is cleared afterwards, and results that are
        // already queued find it null and are dropped.
        sendStop(0);
        onSnifferStateListener = null;
    }

    private void sendStop(int keepId) {
        Intent intent = new Intent(EmptySnifferWebActivity.ACTION_STOP);
        // Sets the package so the broadcast only reaches this app, which matches the receiver
        // registered as not exported.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EmptySnifferWebActivity.EXTRA_ID, keepId);
        context.sendBroadcast(intent);
    }

    void notifySuccess(final SnifferVideoInfoBeen been) {
        // Called from binder threads; the listener is checked when the Runnable runs, not when it
        // is posted.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSnifferStateListener != null) {
                    onSnifferStateListener.onSnifferSuccess(been);
                }
            }
        });
    }

    void notifyFinish() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onSnifferStateListener != null) {
                    onSnifferStateListener.onSnifferFinish();
                }
            }
        });
    }

    public interface OnSnifferStateListener {
        void onSnifferCreate();

        void onSnifferFinish();

        void onSnifferSuccess(SnifferVideoInfoBeen been);
    }
}

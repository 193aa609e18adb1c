/*
 * Decides whether URLs seen by a page are video resources and reports each new one to a listener
 * on the main thread. A URL is first judged by its extension; if that fails and the extension is
 * not ignored, an OkHttp request is sent and the response's content type is checked. Every
 * detectedVideo call restarts a 3-second countdown, and when it runs out the listener gets
 * onSnifferFinish. Found videos pass through sendHandlerVideo, which drops URLs already in
 * sendList and posts a message to mHandler. currentUrl keeps the latest source page URL for
 * results found through responses.
 */
package com.cylavex.xwebview.sniffer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cylavex.xwebview.been.SnifferVideoInfoBeen;

import com.cylavex.xwebview.util.SnifferLogUtil;
import com.cylavex.xwebview.util.XInterceptor;
import com.cylavex.xwebview.util.webutil.ShouldOverrideUrlUtil;
import com.cylavex.xwebview.util.webutil.XWebUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 视频资源获取工具类
 */
public class DetectedVideoUtil {

    private static final String TAG = "DetectedVideoUtil";

    /**
     * Returns a new object on every call, so each caller gets its own countdown, listener and
     * duplicate list.
     */
    public static DetectedVideoUtil getInstance() {
        return new DetectedVideoUtil();
    }

    //倒计时3s
    private long millisInFuture = 3000;
    //两次通知时间：1000代表1秒
    private long countDownInterval = 1000;
    private CountDownUtil mCountDownUtil;

    private String currentUrl;

    /**
     * Creating an instance starts the countdown at once, so a finish is reported about 3 seconds
     * later even if no URL is ever checked.
     */
    public DetectedVideoUtil() {
        sendList.clear();
        mCountDownUtil = CountDownUtil.getCountDownTimer()
                .setMillisInFuture(millisInFuture)
                .setCountDownInterval(countDownInterval)
                .setTickDelegate(new CountDownUtil.TickDelegate() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        SnifferLogUtil.e(TAG, "倒计时onTick: " + millisUntilFinished);
                    }
                })
                .setFinishDelegate(new CountDownUtil.FinishDelegate() {
                    @Override
                    public void onFinish() {
                        SnifferLogUtil.e(TAG, "倒计时结束onFinish()");
                        //如果超过3s不再有资源进来，则结束当前嗅探
                        mHandler.sendEmptyMessage(HANDLER_MSG_SNIFF_FINISH);
                    }
                });
        startDown();
    }

    public void cancelDown() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
    }

    public void startDown() {
        if (mCountDownUtil != null) {
            // Resets the duration before each start so every restart counts a full 3000 ms again.
            mCountDownUtil.setMillisInFuture(millisInFuture);
            mCountDownUtil.start();
        }
    }

    /**
     * Static so every instance and every client built in getOkHttpClient shares one disk cache on
     * the same directory.
     */
    private static Cache cache;

    private OkHttpClient getOkHttpClient() {
        // Disk response cache in the app cache directory, 1024*1024*10 = 10 MB.
        // One Cache per directory for the whole process: OkHttp must not run two on one directory.
        synchronized (DetectedVideoUtil.class) {
            if (cache == null) {
                // SnifferAidlUtil.getContext() must return a context before the first request is
                // built.
                cache = new Cache(SnifferAidlUtil.getContext().getCacheDir(), 1024L * 1024 * 10);
            }
        }

        // Application interceptors run in the order added, so the inspecting interceptor at the
        // end sees the response returned by the network and cache layers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(SnifferAidlUtil.loggingInterceptor)
                .retryOnConnectionFailure(true)//失败重发
                //为这个client设置一个应用拦截器 只观察最终结果的url地址，不变化，有缓存就不请求网络
                .addInterceptor(new XInterceptor.CommonNoNetCache(40320))
                //为这个client设置一个网络拦截器 有变化，有缓存也会发起请求
                .addNetworkInterceptor(new XInterceptor.CommonNetCache(20))
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response;

                        try {
                            response = chain.proceed(request);
                        } catch (Exception e) {
                            throw e;
                        }
                        // Every response this client returns is inspected here and again in
                        // onResponse; the second check finds the URL already in sendList and posts
                        // nothing more.
                        getResponseHeader(response);
                        return response;

                    }
                })
                .cache(cache);
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY);

        return builder.build();
    }

//-----------------------------------------------------------------------------------------------------------------------

    private final int HANDLER_MSG_SNIFF_SUCCESS = 1;
    private final int HANDLER_MSG_SNIFF_FINISH = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //嗅探成功，通知监听者
                case HANDLER_MSG_SNIFF_SUCCESS:
                    SnifferVideoInfoBeen been = (SnifferVideoInfoBeen) msg.obj;
                    SnifferLogUtil.e(TAG, "handler接收回调 嗅探成功：" + been.getVideoUrl());
                    if (onDetectedListener != null) {
                        onDetectedListener.onSnifferSuccess(been);
                    }
                    break;
                //如果超过3s不再有资源进来，则结束当前嗅探
                case HANDLER_MSG_SNIFF_FINISH:
                    if (onDetectedListener != null) {
                        onDetectedListener.onSnifferFinish();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Grows by one entry per distinct video URL; nothing in this class clears it after
     * construction.
     */
    public final List<String> sendList = new ArrayList<>();

    /**
     * Synchronized because it is called from the caller's thread and from OkHttp threads; the
     * duplicate check is a linear scan of sendList.
     */
    private synchronized void sendHandlerVideo(String sourcePageUrl, String fileSize, String url, String fileType) {
        //防止重复发送URL
        for (String send : sendList) {
            if (send.equals(url)) {
                SnifferLogUtil.e(TAG, "重复 拦截资源: ");
                return;
            }
        }
        sendList.add(url);
        SnifferVideoInfoBeen been = new SnifferVideoInfoBeen(url, fileSize, XWebUtils.getFileName(url), fileType, sourcePageUrl);
        // The result is posted rather than delivered directly so the listener always runs on the
        // main thread.
        Message message = mHandler.obtainMessage(HANDLER_MSG_SNIFF_SUCCESS);
        message.obj = been;
        mHandler.sendMessage(message);
        SnifferLogUtil.e(TAG, "确定是视频: 发送handler");
    }

    public void detectedVideo(String sourcePageUrl, String url) {
        //过滤url非法
        if (!ShouldOverrideUrlUtil.isHttp(url)) return;

        // Requests still in flight when this changes report the newer page as their source.
        currentUrl = sourcePageUrl;
        // Cancel then start pushes the finish back by a full 3 seconds on every URL checked.
        cancelDown();
        startDown();

        /**================================================================================
         * 一、减少Url请求数量，初步脱壳
         * 工具类进行解析：提取Url后缀名，检测视频格式、扩展名
         * 如果提取成功，直接把当前的URL作为视频发送
         * 如果提取失败，jump to 工具类二次判断部分，筛除非视频格式，减少网络请求
         *================================================================================*/
        //1、URL后缀
        String extension = VideoFormatUtil.getUrlExtension(url);
        //2、扩展名
        if (VideoFormatUtil.containsVideoExtension(extension)) {
            SnifferLogUtil.e(TAG, "扩展匹配成功 则认定为视频----extension：" + extension + "----" + url);
            // Size is "0" because no request is made on this path, and the extension serves as the
            // format.
            sendHandlerVideo(sourcePageUrl, "0", url, extension);
            return;
        }
        //3、检测视频格式（黑名单）
        //对于没有后缀的动态链接（a.aspx?parame=11110000），肯能有视频的后缀名
        if (!VideoFormatUtil.containsVideoExtension(url)) {
            //如果有明确的静态后缀名 则直接过滤
            if (VideoFormatUtil.ignoreExtension(extension)) return;
        }

        /**================================================================================
         * 二、OKHttp后台静默网络请求：获取响应，判断视频格式、视频大小
         *================================================================================*/
        //如果上面都没能检测出来，就发起网络请求，根据响应判断
        SnifferLogUtil.e(TAG, "网络请求：" + extension + "----" + url);
        // Builds a new client for every request; only the static cache is shared, and the call
        // runs asynchronously on OkHttp's threads.
        getOkHttpClient().newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        SnifferLogUtil.e(TAG, "网络请求失败: " + e.getMessage() + "----" + call.request().url());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        SnifferLogUtil.e(TAG, "网络请求成功: ");
                        getResponseHeader(response);
                        // Closes the response without reading the body, since only the headers are
                        // needed.
                        response.close();
                    }
                });
    }

    public void getResponseHeader(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        MediaType contentType = body.contentType();
        // OkHttp reports -1 when the length is unknown, and that value is still passed to the size
        // formatter.
        long contentLength = body.contentLength();

        if (contentType == null) {
            return;
        }
        String type = contentType.type();
        String subtype = contentType.subtype();
        HttpUrl url = response.request().url();
        SnifferLogUtil.e(TAG, "判断Response：type：" + type + "----subtype：" + subtype + "----" + url);
        //过滤逻辑
        if (VideoFormatUtil.detectVideoFormat(type, subtype)) {
            // The format passed on is the main MIME type, such as "video", not the subtype.
            sendHandlerVideo(currentUrl, XWebUtils.getFormatedFileSize(contentLength), url.toString(), type);
        }
    }

//-----------------------------------------------------------------------------------------------------------------

    public interface OnDetectedListener {

        void onSnifferSuccess(SnifferVideoInfoBeen been);

        void onSnifferFinish();
    }

    private OnDetectedListener onDetectedListener;

    public void setOnDetectedListener(OnDetectedListener onDetectedListener) {
        this.onDetectedListener = onDetectedListener;
    }

}

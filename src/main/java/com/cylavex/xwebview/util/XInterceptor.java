/*
 * OkHttp interceptors that control caching through Cache-Control headers, with times in seconds.
 * CommonNoNetCache rewrites the request to read only from the cache when there is no network, and
 * CommonNetCache rewrites every network response to be cacheable for maxAge seconds. The network
 * check uses SnifferAidlUtil's stored context, so SnifferAidlUtil.init must run first.
 */
package com.cylavex.xwebview.util;

import com.cylavex.xwebview.sniffer.SnifferAidlUtil;
import com.cylavex.xwebview.util.webutil.XWebUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 缓存拦截器（时间单位：秒）
 */
public class XInterceptor {

    /**
     * 应用拦截器：没有网络时只读缓存，缓存可过期 maxStale 秒
     */
    public static class CommonNoNetCache implements Interceptor {
        private final int maxStale;

        public CommonNoNetCache(int maxStale) {
            this.maxStale = maxStale;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only an offline request is rewritten; an online request goes on unchanged.
            if (!XWebUtils.isNetworkConnected(SnifferAidlUtil.getContext())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * 网络拦截器：响应缓存 maxAge 秒
     */
    public static class CommonNetCache implements Interceptor {
        private final int maxAge;

        public CommonNetCache(int maxAge) {
            this.maxAge = maxAge;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        }
    }
}

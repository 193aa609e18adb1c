/*
 * OkHttp interceptor that reports each request and response to a LogListener at a level that can
 * change at runtime.
 */
package app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器（同 OkHttp HttpLoggingInterceptor 的用法）：BASIC 记录请求行与响应行，HEADERS 加请求头，BODY 再加响应体
 */
public class LogInterceptor implements Interceptor {

    public interface LogListener {
        void log(String message);
    }

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private static final long MAX_BODY = 64 * 1024;

    private final LogListener listener;

    /**
     * volatile so a setLevel call from another thread takes effect for the next request.
     */
    private volatile Level level = Level.NONE;

    public LogInterceptor(LogListener listener) {
        this.listener = listener;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied to a local so one request is logged at a single level even if it changes midway.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        listener.log("--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            listener.log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged and rethrown, so callers still see the same exception.
            listener.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        listener.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level != Level.BASIC) {
            listener.log(response.headers().toString());
        }
        if (level == Level.BODY) {
            // peekBody copies up to 64 KB without consuming the response, so the caller can still
            // read the body; longer bodies are logged cut at that size.
            listener.log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}

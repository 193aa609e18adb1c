/*
 * Serves XUpdate's update checks and apk downloads over OkHttp. A check whose url is not an http
 * address is answered by the app's backend instead. An http check goes out as a GET with query
 * params or a POST with a form, and the response text or an error returns through XUpdate's
 * Callback. Downloads stream the body to path/fileName and report start, progress and the finished
 * file, while the downloads map lets cancelDownload stop a running call by its url.
 */
package app.update;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import movie.api.MovieApiManager;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate 的网络请求（OkHttp）。
 * An update url that is not an http address (the callers pass "1") asks the app's own backend for
 * the version answer (MovieApiManager.getVersion); the apk is downloaded from the url the parser found.
 */
public class OkHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * One client is shared by every instance and request. A connect taking over 15 seconds, or a
     * read gap over 30 seconds, fails the call with an IOException that ends in onError.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Running download calls, keyed by url, so cancelDownload can find them. It is a concurrent
     * map because OkHttp's worker threads remove entries while cancelDownload may run on another
     * thread. A second download of the same url replaces the earlier entry.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // The prefix test is case-sensitive. Both http and https addresses go to the network;
        // anything else, such as "1", goes to the backend and the params are not used.
        if (!url.startsWith("http")) {
            requestVersion(callBack);
            return;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed address. Each param becomes
        // a query parameter, and a null value is sent as the text "null".
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        if (!url.startsWith("http")) {
            requestVersion(callBack);
            return;
        }
        // Unlike asyncGet, the params travel form-encoded in the request body rather than in the
        // query.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    // 版本信息走自己的后台
    private void requestVersion(final Callback callBack) {
        MovieApiManager.getInstance().getVersion().subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) {
                callBack.onSuccess(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                callBack.onError(throwable);
            }
        });
    }

    private void enqueue(Request request, final Callback callBack) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Runs on an OkHttp worker thread, and try-with-resources closes the body on every
                // path. A non-2xx code such as 404 becomes onError with "HTTP 404"; otherwise the
                // whole body is read into one string.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        callBack.onError(new IOException("HTTP " + response.code()));
                    } else {
                        callBack.onSuccess(body.string());
                    }
                }
            }
        });
    }

    @Override
    public void download(@NonNull final String url, @NonNull final String path, @NonNull final String fileName, @NonNull final DownloadCallback callback) {
        Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        downloads.put(url, call);
        // onStart fires synchronously on the caller's thread, before the request is even sent.
        callback.onStart();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = new File(path, fileName);
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and then progress is
                    // never reported. With 1,000,000 bytes in total, 250,000 read gives 0.25.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    callback.onSuccess(file);
                } catch (IOException e) {
                    callback.onError(e);
                } finally {
                    // Runs after both success and error, so a finished call no longer counts as
                    // running.
                    downloads.remove(url);
                }
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        // Removing first makes an unknown or finished url a no-op. A canceled call fails through
        // onFailure or through an IOException from the read loop, so the caller still gets
        // onError.
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}

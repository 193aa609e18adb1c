/*
 * Builds Retrofit services on one shared OkHttpClient with 20-second timeouts, plus the app's
 * logging interceptor when one exists. createApi() targets the stored base URL without extra
 * headers, and createService() targets any base URL. When headers or JSON are requested,
 * retrofit() derives a client with newBuilder(), which shares the connection pool and adds one
 * header interceptor. Each call builds a new Retrofit instance.
 */
package app.net;

import app.network.api.AppApi;
import app.network.api.DoubanService;
import app.ui.ConstantsSpHelper;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.movie.heaven.app.MyApp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络客户端：OkHttp + Retrofit（Gson 解析，RxJava2 适配器返回 Flowable，HTTP 错误为 HttpException）。
 * 所有服务共用一个 OkHttpClient 的连接池，每个服务只在其上加自己的请求头。
 */
public class ApiClient {
    private static final int TIMEOUT_SECONDS = 20;

    /**
     * volatile so the double-checked getInstance never hands out a partly built client.
     */
    private static volatile ApiClient instance;

    private final OkHttpClient client;

    private ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // 日志拦截器在 MyApp.onCreate 中创建
        if (MyApp.loggingInterceptor != null) {
            // Read once when the singleton is built; an interceptor assigned after that is not
            // picked up.
            builder.addInterceptor(MyApp.loggingInterceptor);
        }
        client = builder.build();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 自家后端，基础地址取自 ConstantsSpHelper.getBaseUrl()
     */
    public AppApi createApi() {
        return retrofit(ConstantsSpHelper.getBaseUrl(), null, false).create(AppApi.class);
    }

    /**
     * 其他主机或带额外请求头的服务；extraHeaders 可为 null，isJson 时声明只接受 JSON
     */
    public DoubanService createService(String baseUrl, Map<String, String> extraHeaders, boolean isJson) {
        return retrofit(baseUrl, extraHeaders, isJson).create(DoubanService.class);
    }

    private Retrofit retrofit(String baseUrl, final Map<String, String> extraHeaders, final boolean isJson) {
        OkHttpClient httpClient = client;
        // With nothing to add the shared client is used as it is; an empty map counts as no
        // headers.
        if ((extraHeaders != null && !extraHeaders.isEmpty()) || isJson) {
            httpClient = client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    if (isJson) {
                        // header() replaces any Accept the request already had instead of adding a
                        // second one.
                        request.header("Accept", "application/json");
                    }
                    if (extraHeaders != null) {
                        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                            // Applied after Accept, so an "Accept" entry in the map wins over the
                            // JSON one.
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                }
            }).build();
        }
        // Retrofit 要求基础地址以 / 结尾
        if (!baseUrl.endsWith("/")) {
            // For example, a base ending in "/api" becomes "/api/", so relative paths resolve
            // under it.
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}

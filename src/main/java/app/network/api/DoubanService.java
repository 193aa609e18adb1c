/*
 * Retrofit endpoints for a film catalogue service and for a config and version service. The typed
 * calls decode JSON into the beans listed, while getUrl, postUrl and getVersion return the raw
 * ResponseBody for the caller to parse.
 */
package app.network.api;

import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.douban.DoubanTagsBeen;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DoubanService {
    @POST
    Flowable<ResponseBody> postUrl(@Url String url, @Body RequestBody body);

    /**
     * Works like postUrl but sends a plain GET; the caller has to read the ResponseBody and close
     * it.
     */
    @GET
    Flowable<ResponseBody> getUrl(@Url String str);

    /**
     * The type value is substituted into the path, and each map entry becomes a query parameter.
     */
    @GET("/api/v2/{type}/recommend")
    Flowable<DoubanFindVideoTagsData> findVideoTags(@Path("type") String type, @QueryMap Map<String, String> map);

    @GET("/j/search_tags")
    Flowable<DoubanTagsBeen> searchTags(@Query("type") String str, @Query("source") String str2);

    @GET("/api/v2/movie/tag")
    Flowable<DoubanTypeTagsDataBeen> getTypeTags(@QueryMap Map<String, String> map);

    /**
     * Both path values are substituted into the URL and, by Retrofit's default, URL-encoded.
     */
    @GET("/api/v2/{type}/{id}")
    Flowable<DoubanDetailDataBeen> getDetail(@Path("type") String str, @Path("id") String str2);

    @GET("/api/v2/{type}/{id}/rating")
    Flowable<DoubanDetailRatingDataBeen> getRating(@Path("type") String str, @Path("id") String str2);

    /**
     * The search filters come entirely from the caller's map.
     */
    @GET("/j/search_subjects")
    Flowable<DoubanSubjectsBeen> searchSubjects(@QueryMap Map<String, String> map);

    //配置文件
    @GET("/group/app/api/get_configs")
    Flowable<BaseCodeBeen<List<BaseConfigBeen>>> getConfigs(@Query("app") String app, @Query("hash") String hash, @Query("data") String data);

    //版本信息
    @GET("/group/app/api/get_version")
    Flowable<ResponseBody> getVersion(@Query("app") String app, @Query("hash") String hash, @Query("data") String data);


}

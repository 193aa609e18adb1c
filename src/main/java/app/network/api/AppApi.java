/*
 * Declares the Retrofit endpoints of the app's own backend: login and user profile, cloud parse
 * settings, plugin and code exchange, ads, point and invitation records, and channel navigation.
 * Every response is wrapped in BaseCodeBeen, typed with its payload wherever one is returned. Most
 * calls identify the user by a token query parameter. Write calls send a RequestBody that the
 * caller builds. Each method returns a Flowable, so no request is sent until something subscribes.
 */
package app.network.api;

import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.LanbeNorUrlBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.green.AdClickBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;
import com.movie.heaven.been.green.InvitationBeen;
import com.movie.heaven.been.green.MoneyListBeen;
import com.movie.heaven.been.green.ShortUrlBeen;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.been.nav.NavTopBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations. Each QueryMap entry
 * becomes one query parameter. Paths that begin with a slash resolve against the host root of the
 * base URL. getChannelType carries its fixed a=1 query inside the path string itself.
 */
public interface AppApi {
    //**********************用户模块API*************************
    //登录
    @POST("/api/v3/home/login")
    Flowable<BaseCodeBeen<UserBeen>> login(@Body RequestBody requestBody);

    //用户注册
    @POST("/api/v3/register")
    Flowable<BaseCodeBeen> register(@Body RequestBody requestBody);

    //取消
    @POST("/api/v3/cancel")
    Flowable<BaseCodeBeen> cancel(@Query("token") String token);

    //获取用户信息
    @GET("/api/v3/get_user_info")
    Flowable<BaseCodeBeen<UserBeen>> getUserInfo(@QueryMap Map<String, String> map);

    //签到
    @GET("/api/sign")
    Flowable<BaseCodeBeen> sign(@Query("token") String token);

    //**********************云盘API*************************
    @GET("/api/v3/get_upgrade_money")
    Flowable<BaseCodeBeen<List<RewardDyldBeen>>> getUpgradeMoney(@Query("token") String token);

    //获取解析信息
    @GET("/api/v3/get_analysis")
    Flowable<BaseCodeBeen<List<LanbeNorUrlBeen>>> getAnalysis(@Query("token") String token);

    //获取用户拥有解析信息列表
    @GET("/api/v3/get_cloud_lists")
    Flowable<BaseCodeBeen<List<PluginApiListBeen>>> getCloudLists(@Query("token") String token, @Query("type") int type);

    //保存用户的解析信息
    @POST("/api/v3/save_analysis")
    Flowable<BaseCodeBeen> saveAnalysis(@Body RequestBody requestBody);

    //删除用户的解析信息
    @GET("/api/v3/delete_analysis")
    Flowable<BaseCodeBeen> deleteAnalysis(@Query("token") String token, @Query("id") int id);

    //设置代理
    @GET("/api/v3/set_agent")
    Flowable<BaseCodeBeen> setAgent(@Query("token") String token);

    //云端更新
    @GET("/api/cloud_update")
    Flowable<BaseCodeBeen> cloudUpdate(@Query("token") String token, @Query("id") int id, @Query("type") int type);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's own path
     * rather than the host root. The bare BaseCodeBeen carries only the status.
     */
    @POST("api/v3/callAd")
    Flowable<BaseCodeBeen> callAd(@Body RequestBody requestBody);

    //兑换插件
    @GET("/api/exchange_plugin")
    Flowable<BaseCodeBeen<PluginApiListBeen>> exchangePlugin(@Query("token") String token, @Query("id") int id);

    //**********************兑换模块API*************************
    //获取兑换列表
    @GET("/api/get_exchange_lists")
    Flowable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeLists(@Query("token") String token);

    //兑换码
    @POST("/api/exchange_code")
    Flowable<BaseCodeBeen> exchangeCode(@Body RequestBody requestBody);

    //获取频道信息
    @GET("/api/v3/get_chanel_info")
    Flowable<BaseCodeBeen<List<NavDetailBeen>>> getChannelInfo(@Query("type") String type);

    //**********************信息广播API*************************
    //信息广播
    @POST("/api/v3/broad")
    Flowable<BaseCodeBeen> broadcast(@Body RequestBody requestBody);

    //兑换
    @POST("/api/exchange")
    Flowable<BaseCodeBeen> exchange(@Body RequestBody requestBody);


    //获取广告列表
    @GET("/api/get_ad")
    Flowable<BaseCodeBeen<List<BaseAdBeen>>> getAdList(@QueryMap Map<String, String> map);

    //广告点击
    @POST("/api/click_ad")
    Flowable<BaseCodeBeen<AdClickBeen>> clickAd(@Body RequestBody requestBody);

    //获取积分记录
    @GET("/api/get_integral_log")
    Flowable<BaseCodeBeen<List<MoneyListBeen>>> getIntegralLog(@Query("token") String token, @Query("page") int page);

    //生成短链接
    @POST("/api/get_short_url")
    Flowable<BaseCodeBeen<ShortUrlBeen>> createShortUrl(@Body RequestBody requestBody);

    //**********************APP配置模块API*************************
    //获取此app的配置导航分类
    @GET("/api/v3/get_chanel_type?a=1")
    Flowable<BaseCodeBeen<List<NavTopBeen>>> getChannelType();

    //获取兑换码记录
    @GET("/api/get_exchange_codeLog")
    Flowable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeLog(@Query("token") String token, @Query("page") int page);


    /**
     * Paged like the other record lists: the page number goes in the query, and one InvitationBeen
     * comes back for that page.
     */
    @GET("/api/invitation_record")
    Flowable<BaseCodeBeen<InvitationBeen>> getInvitation(@Query("token") String token, @Query("page") int page);
}

/*
 * Implements each ApiService call by delegating either to AppApi or to a DoubanService built for
 * one base URL, then wrapping the result in RxJava. Calls to the app's own backend mostly use the
 * shared AppApi instance and pass its BaseCodeBeen envelope straight through. Raw-text calls,
 * calls with extra headers and Douban calls build a DoubanService per call. getVersion and
 * getConfigList first encrypt a small JSON payload. Every chain ends with applySchedulers, so the
 * network work and body reading run on the IO scheduler and results reach subscribers on the
 * Android main thread.
 */
package app.network.api2;

import static app.network.api2.RxUtils.applySchedulers;
import static app.network.api2.RxUtils.unwrapBaseCode;

import app.network.api.AppApi;
import app.network.api.DoubanService;
import app.net.ApiClient;
import app.net.EncryptInterceptor;
import app.ui.ConstantsSpHelper;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.Logger;

import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.RewardDyldBeen;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.LanbeNorUrlBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanDetailRatingDataBeen;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.douban.DoubanTagsBeen;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.been.green.AdClickBeen;
import com.movie.heaven.been.green.ExchangeCodeListBeen;
import com.movie.heaven.been.green.ExchangeHomeBeen;
import com.movie.heaven.been.green.InvitationBeen;
import com.movie.heaven.been.green.MoneyListBeen;
import com.movie.heaven.been.green.ShortUrlBeen;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.been.nav.NavTopBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class ApiServiceImpl implements ApiService {

    /**
     * Built once per ApiServiceImpl instance from the ApiClient singleton and reused for every
     * AppApi call. Unlike the helpers below, it takes no per-call base URL or headers.
     */
    private AppApi api = ApiClient.getInstance().createApi();

    /**
     * Called per request with a base URL chosen by the caller, which lets each method target a
     * different host. It passes null headers to createApiWithParams.
     */
    private DoubanService createApi(String baseUrl) {
        return createApiWithParams(baseUrl, null);
    }

    /**
     * Passes the extra headers through and always sets the isJson flag to false.
     */
    private DoubanService createApiWithParams(String baseUrl, Map<String, String> extraHeaders) {
        return ApiClient.getInstance().createService(baseUrl, extraHeaders,false);
    }

    private DoubanService createApiWithOptions(String baseUrl, Map<String, String> extraHeaders,  boolean isJson) {
        return ApiClient.getInstance().createService(baseUrl, extraHeaders, isJson);
    }
    @Override
    public Flowable<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> map) {
        // The ad request map is forwarded unchanged, and the envelope's code is left for the
        // subscriber to inspect.
        return api.getAdList(map).compose(applySchedulers());
    }

    @Override
    public Flowable<String> postBodyForText(String url, RequestBody requestBody) {

        // The base URL is read from ConstantsSpHelper on every call instead of being held in a
        // field, so a newly stored value applies to the next request.
        return createApi(ConstantsSpHelper.getBaseUrl()).postUrl(url, requestBody).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody f0) throws Exception {
                // ResponseBody.string() reads the whole body into memory. This map sits before
                // applySchedulers, so the read runs on the IO thread rather than the main thread.
                return f0.string();
            }
        }).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> getSimpleResult(String url) {
        // The argument goes straight to AppApi.sign, with no envelope check.
        return api.sign(url).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<AdClickBeen>> postAdClick(RequestBody requestBody) {
        return api.clickAd(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanTagsBeen> getDoubanTags(String channel, String source) {
        // Tag search runs against the Douban movie host, so the app's stored base URL has no
        // effect on it.
        return createApi("https://movie.douban.com").searchTags(channel, source).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> options) {
        // A second Douban host serves this call and the rating, detail and type-tag calls. Its
        // responses have no BaseCodeBeen wrapper.
        return createApi("https://frodo.douban.com").findVideoTags(url, options).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String url) {
        return api.getChannelInfo(url).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String url, int page) {
        return api.exchangePlugin(url, page).compose(applySchedulers());
    }

    @Override
    public Flowable<List<BaseConfigBeen>> getConfigList(String... params) {
        // Appends every param followed by a separator: ("a", "b") gives "a||b||", and a call with
        // no params gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            stringBuffer.append(params[i] + "||");
        }
        // The three fields are serialized by JsonUtils as one JSON object. The version code is
        // sent as a string, so 12 becomes "12".
        Map<String, Object> map = new HashMap<>();
        map.put("configs", stringBuffer.toString());
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(MyApp.getContext())));
        map.put("channel", AnalyticsConfig.getChannel(MyApp.getContext()));
        String json = JsonUtils.toJson(map);
        Logger.log("MyApp", "getConfigLists加密前参数: " + json);
        // Sends the device id, EncryptInterceptor.encodedKey() and the JSON encrypted with
        // EncryptInterceptor.KEY as three separate arguments. unwrapBaseCode runs before
        // applySchedulers, so the envelope check happens on the IO thread, and any code other than
        // 200 becomes an ApiException.
        return createApi(ConstantsSpHelper.getBaseUrl())
                .getConfigs(DeviceUtils.getDeviceId(MyApp.getContext()),
                        EncryptInterceptor.encodedKey(),
                        EncryptInterceptor.encrypt(EncryptInterceptor.KEY, json)).compose(unwrapBaseCode()).compose(applySchedulers());
    }

    @Override
    public Flowable<String> postStringWithParams(String url, Map<String, String> extraHeaders) {

        // The request goes through getUrl with no body. The extra headers come from the service
        // built for this call, and the body text is returned.
        return createApiWithParams(ConstantsSpHelper.getBaseUrl(), extraHeaders)
                .getUrl(url).map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody f0) throws Exception {
                        return f0.string();
                    }
                }).compose(applySchedulers());
    }

    @Override
    public Flowable<String> getVersion() {
        // Same payload as getConfigList without the configs field: the version code as a string
        // plus the analytics channel.
        Map<String, Object> map = new HashMap<>();
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(MyApp.getContext())));
        map.put("channel", AnalyticsConfig.getChannel(MyApp.getContext()));
        String json = JsonUtils.toJson(map);
        Logger.log("MyApp", "getVersion加密前参数: " + json);
        // Uses the same three-argument encrypted form as getConfigList but returns the raw body
        // text instead of unwrapping an envelope, so any code check is left to the caller.
        return createApi(ConstantsSpHelper.getBaseUrl())
                .getVersion(DeviceUtils.getDeviceId(MyApp.getContext()),
                        EncryptInterceptor.encodedKey(),
                        EncryptInterceptor.encrypt(EncryptInterceptor.KEY, json))
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody f0) throws Exception {
                        return f0.string();
                    }
                }).compose(applySchedulers());
    }

    @Override
    public Flowable<String> postBodyWithParams(String url, RequestBody requestBody, Map<String, String> extraHeaders) {
        // Works like postBodyForText, with the extra headers attached through a service built only
        // for this call.
        return createApiWithParams(ConstantsSpHelper.getBaseUrl(), extraHeaders)
                .postUrl(url, requestBody).map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody f0) throws Exception {
                        return f0.string();
                    }
                }).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> getUserTask(String token, int type) {
        // In this method and several below, the interface name differs from the AppApi method it
        // calls (postLogin calls callAd, postRegister calls exchange, postFeedback calls
        // exchangeCode). To find the endpoint a method reaches, trace the AppApi method, not the
        // ApiService name.
        return api.deleteAnalysis(token,type).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> getMessageInfo(String videoUrl) {
        return api.setAgent(videoUrl).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> postLogin(RequestBody requestBody) {
        return api.callAd(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanDetailRatingDataBeen> getDoubanRating(String id, String type) {
        // Rating lookup on the second Douban host, using the caller's id and type in that order.
        return createApi("https://frodo.douban.com").getRating(id, type).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String url) {
        return api.getAnalysis(url).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<ShortUrlBeen>> postShortUrl(RequestBody requestBody) {
        return  api.createShortUrl(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> params) {
        // The params map is forwarded whole to AppApi.getUserInfo, and the envelope is returned
        // for the caller to check.
        return api.getUserInfo(params).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String token) {
        return api.getExchangeLists(token).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> getCodeStatus(String code) {
        return api.cancel(code).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> getRecordPage(String token, int page, int size) {
        // page and the third argument are passed in that order to AppApi.cloudUpdate, and the
        // envelope comes back unchecked.
        return api.cloudUpdate(token, page, size).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> postFeedback(RequestBody requestBody) {
        return api.exchangeCode(requestBody).compose(applySchedulers());
    }


    @Override
    public Flowable<BaseCodeBeen> postRegister(RequestBody requestBody) {
        return api.exchange(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String type, int page) {
        return api.getCloudLists(type, page).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map) {
        // Subject search on the Douban movie host, using the caller's query map as the query.
        return createApi("https://movie.douban.com").searchSubjects(map).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String token) {
        return api.getUpgradeMoney(token).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<InvitationBeen>> getInvitation(String token, int type) {
        return api.getInvitation(token,type).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<NavTopBeen>>> getNavTop() {
        return api.getChannelType().compose(applySchedulers());
    }

    @Override
    public Flowable<UserBeen> postUserLogin(RequestBody requestBody) {
        // Of all the AppApi calls, only login is unwrapped here. The subscriber receives the
        // UserBeen itself, and any code other than 200 goes to onError as an ApiException.
        return api.login(requestBody).compose(unwrapBaseCode()).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> postUpdate(RequestBody requestBody) {
        return api.register(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String token, int type) {
        return api.getIntegralLog(token,type).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> options) {
        // Type tags come from the second Douban host, with the options map used as the query.
        return createApi("https://frodo.douban.com").getTypeTags(options).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> postTaskComplete(RequestBody requestBody) {
        return api.saveAnalysis(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<DoubanDetailDataBeen> getDoubanDetail(String id, String type) {
        // Detail lookup on the second Douban host. Like getDoubanRating, it takes id then type.
        return createApi("https://frodo.douban.com").getDetail(id, type).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen> postExchange(RequestBody requestBody) {
        return api.broadcast(requestBody).compose(applySchedulers());
    }

    @Override
    public Flowable<String> getRawString(String url) {
        // A plain GET against the stored base URL with no extra headers. The body text is returned
        // unparsed and is read on the IO thread.
        return createApi(ConstantsSpHelper.getBaseUrl()).getUrl(url).map(new Function<ResponseBody, String>() {
            @Override
            public String apply(ResponseBody f0) throws Exception {
                return f0.string();
            }
        }).compose(applySchedulers());
    }

    @Override
    public Flowable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String token, int type) {
        // Exchange-code history from AppApi.getExchangeCodeLog, with token and the second argument
        // passed unchanged and the envelope returned unchecked.
        return api.getExchangeCodeLog(token,type).compose(applySchedulers());
    }

}

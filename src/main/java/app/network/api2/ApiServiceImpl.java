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

import f.a.l_2;
import f.a.x0.o_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k.d0;
import k.f0;

/**
 * Own-backend calls go through the shared AppApi; calls to other hosts or with custom headers
 * build a fresh DoubanService for each request.
 */
public class ApiServiceImpl implements ApiService {

    /**
     * Created once per instance, so a base URL change after construction does not affect these
     * calls.
     */
    private AppApi api = ApiClient.getInstance().createApi();

    private DoubanService createApi(String baseUrl) {
        return createApiWithParams(baseUrl, null);
    }

    private DoubanService createApiWithParams(String baseUrl, Map<String, String> extraHeaders) {
        // null headers means no extras; false selects the non-JSON service variant.
        return ApiClient.getInstance().createService(baseUrl, extraHeaders,false);
    }

    private DoubanService createApiWithOptions(String baseUrl, Map<String, String> extraHeaders,  boolean isJson) {
        return ApiClient.getInstance().createService(baseUrl, extraHeaders, isJson);
    }
    @Override
    public l_2<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> map) {
        return api.getAdList(map).x0(applySchedulers());
    }

    @Override
    public l_2<String> postBodyForText(String url, d0 requestBody) {

        // Base URL is read on every call, so changes take effect immediately.
        return createApi(ConstantsSpHelper.getBaseUrl()).postBodyForText(url, requestBody).K3(new o_2<f0, String>() {
            @Override
            public String apply(f0 f0) throws Exception {
                // string() reads and closes the body; it can be called only once per response.
                return f0.string();
            }
        }).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> getSimpleResult(String url) {
        return api.getSimpleResult(url).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<AdClickBeen>> postAdClick(d0 requestBody) {
        return api.postAdClick(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanTagsBeen> getDoubanTags(String channel, String source) {
        // Douban endpoints use fixed hosts instead of the stored base URL.
        return createApi("https://movie.douban.com").getDoubanTags(channel, source).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> options) {
        return createApi("https://frodo.douban.com").getDoubanVideoTags(url, options).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String url) {
        return api.getNavDetail(url).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String url, int page) {
        return api.getPluginApiList(url, page).x0(applySchedulers());
    }

    @Override
    public l_2<List<BaseConfigBeen>> getConfigList(String... params) {
        // Every name is followed by the separator, trailing one included: ("a","b") gives
        // "a||b||". No params gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < params.length; i++) {
            stringBuffer.append(params[i] + "||");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("configs", stringBuffer.toString());
        // Version code is sent as a string to match the other string-typed fields.
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(MyApp.getContext())));
        map.put("channel", AnalyticsConfig.getChannel(MyApp.getContext()));
        String json = JsonUtils.toJson(map);
        // Logs the plaintext before encryption.
        Logger.log("MyApp", "getConfigLists加密前参数: " + json);
        // Sends device id, encoded key and the JSON encrypted with KEY; unwrapBaseCode runs before
        // scheduling so a non-200 code becomes an ApiException.
        return createApi(ConstantsSpHelper.getBaseUrl())
                .getConfigList(DeviceUtils.getDeviceId(MyApp.getContext()),
                        EncryptInterceptor.encodedKey(),
                        EncryptInterceptor.encrypt(EncryptInterceptor.KEY, json)).x0(unwrapBaseCode()).x0(applySchedulers());
    }

    @Override
    public l_2<String> postStringWithParams(String url, Map<String, String> extraHeaders) {

        // Fresh service per call so these headers stay limited to this request.
        return createApiWithParams(ConstantsSpHelper.getBaseUrl(), extraHeaders)
                .getRawString(url).K3(new o_2<f0, String>() {
                    @Override
                    public String apply(f0 f0) throws Exception {
                        return f0.string();
                    }
                }).x0(applySchedulers());
    }

    @Override
    public l_2<String> getVersion() {
        // Same encrypted scheme as getConfigList, without the configs field and returning raw text
        // instead of unwrapping.
        Map<String, Object> map = new HashMap<>();
        map.put("code", String.valueOf(DeviceUtils.getVersionCode(MyApp.getContext())));
        map.put("channel", AnalyticsConfig.getChannel(MyApp.getContext()));
        String json = JsonUtils.toJson(map);
        Logger.log("MyApp", "getVersion加密前参数: " + json);
        return createApi(ConstantsSpHelper.getBaseUrl())
                .getVersion(DeviceUtils.getDeviceId(MyApp.getContext()),
                        EncryptInterceptor.encodedKey(),
                        EncryptInterceptor.encrypt(EncryptInterceptor.KEY, json))
                .K3(new o_2<f0, String>() {
                    @Override
                    public String apply(f0 f0) throws Exception {
                        return f0.string();
                    }
                }).x0(applySchedulers());
    }

    @Override
    public l_2<String> postBodyWithParams(String url, d0 requestBody, Map<String, String> extraHeaders) {
        return createApiWithParams(ConstantsSpHelper.getBaseUrl(), extraHeaders)
                .postBodyForText(url, requestBody).K3(new o_2<f0, String>() {
                    @Override
                    public String apply(f0 f0) throws Exception {
                        return f0.string();
                    }
                }).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> getUserTask(String token, int type) {
        return api.getUserTask(token,type).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> getMessageInfo(String videoUrl) {
        return api.getMessageInfo(videoUrl).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> postLogin(d0 requestBody) {
        return api.postLogin(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanDetailRatingDataBeen> getDoubanRating(String id, String type) {
        return createApi("https://frodo.douban.com").getDoubanRating(id, type).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String url) {
        return api.getLanbeNorUrls(url).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<ShortUrlBeen>> postShortUrl(d0 requestBody) {
        return  api.postShortUrl(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> params) {
        return api.getUserProfile(params).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String token) {
        return api.getExchangeHome(token).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> getCodeStatus(String code) {
        return api.getCodeStatus(code).x0(applySchedulers());
    }

    /**
     * The third value is forwarded as is, whatever the interface calls it.
     */
    @Override
    public l_2<BaseCodeBeen> getRecordPage(String token, int page, int size) {
        return api.getRecordPage(token, page, size).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> postFeedback(d0 requestBody) {
        return api.postFeedback(requestBody).x0(applySchedulers());
    }


    @Override
    public l_2<BaseCodeBeen> postRegister(d0 requestBody) {
        return api.postRegister(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String type, int page) {
        return api.getPluginList(type, page).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map) {
        return createApi("https://movie.douban.com").getDoubanSubjects(map).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String token) {
        return api.getRewardDyld(token).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<InvitationBeen>> getInvitation(String token, int type) {
        return api.getInvitation(token,type).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<NavTopBeen>>> getNavTop() {
        return api.getNavTop().x0(applySchedulers());
    }

    @Override
    public l_2<UserBeen> postUserLogin(d0 requestBody) {
        // Unwrapped first, so subscribers get the user or an ApiException carrying the server
        // code.
        return api.postUserLogin(requestBody).x0(unwrapBaseCode()).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> postUpdate(d0 requestBody) {
        return api.postUpdate(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String token, int type) {
        return api.getMoneyList(token,type).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> options) {
        return createApi("https://frodo.douban.com").getDoubanTypeTags(options).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> postTaskComplete(d0 requestBody) {
        return api.postTaskComplete(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<DoubanDetailDataBeen> getDoubanDetail(String id, String type) {
        return createApi("https://frodo.douban.com").getDoubanDetail(id, type).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen> postExchange(d0 requestBody) {
        return api.postExchange(requestBody).x0(applySchedulers());
    }

    @Override
    public l_2<String> getRawString(String url) {
        return createApi(ConstantsSpHelper.getBaseUrl()).getRawString(url).K3(new o_2<f0, String>() {
            @Override
            public String apply(f0 f0) throws Exception {
                return f0.string();
            }
        }).x0(applySchedulers());
    }

    @Override
    public l_2<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String token, int type) {
        return api.getExchangeCodeList(token,type).x0(applySchedulers());
    }

}

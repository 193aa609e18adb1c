/*
 * Gives the app one shared ApiService for its backend, Douban, plugin and reward endpoints by
 * wrapping an ApiServiceImpl and forwarding each call to it unchanged. getInstance builds the
 * wrapper lazily on first use with double-checked locking, so after that every caller gets the
 * same instance and the same underlying service. The methods add no caching, threading or error
 * handling of their own; callers such as AdClickPresenterImpl compose the returned Flowable
 * themselves.
 */
package movie.api;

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

import app.network.api2.ApiService;
import app.network.api2.ApiServiceImpl;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MovieApiManager implements ApiService {

    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile MovieApiManager instance;

    /**
     * Set once by the constructor; every method below forwards to it.
     */
    private ApiService service;

    /**
     * Private, so getInstance is the only place an instance is created.
     */
    private MovieApiManager(ApiService service) {
        this.service = service;
    }

    public static MovieApiManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second check,
        // inside the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MovieApiManager.class) {
                if (instance == null) {
                    instance = new MovieApiManager(new ApiServiceImpl());
                }
            }
        }
        return instance;
    }
    @Override
    public Flowable<BaseCodeBeen> getCodeStatus(String sign) {
        return service.getCodeStatus(sign);
    }

    @Override
    public Flowable<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> map) {
        return service.getDoubanVideoTags(url,map);
    }

    @Override
    public Flowable<BaseCodeBeen> getSimpleResult(String sign) {
        return service.getSimpleResult(sign);
    }

    @Override
    public Flowable<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> map) {
        return service.getDoubanTypeTags(map);
    }

    @Override
    public Flowable<DoubanDetailDataBeen> getDoubanDetail(String type, String id) {
        return service.getDoubanDetail(type,id);
    }

    @Override
    public Flowable<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String sign) {
        return service.getNavDetail(sign);
    }

    @Override
    public Flowable<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map) {
        return service.getDoubanSubjects(map);
    }

    @Override
    public Flowable<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String pluginId, int type) {
        return service.getPluginApiList(pluginId,type);
    }

    @Override
    public Flowable<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> map) {
        return service.getAdList(map);
    }

    @Override
    public Flowable<BaseCodeBeen> getUserTask(String sign, int type) {
        return service.getUserTask(sign,type);
    }

    @Override
    public Flowable<UserBeen> postUserLogin(RequestBody body) {
        return service.postUserLogin(body);
    }

    @Override
    public Flowable<BaseCodeBeen> postLogin(RequestBody body) {
        return service.postLogin(body);
    }

    @Override
    public Flowable<BaseCodeBeen> getRecordPage(String sign, int type, int page) {
        return service.getRecordPage(sign, type, page);
    }

    @Override
    public Flowable<String> getVersion() {
        return service.getVersion();
    }

    @Override
    public Flowable<BaseCodeBeen> postUpdate(RequestBody body) {
        return service.postUpdate(body);
    }

    @Override
    public Flowable<BaseCodeBeen<ShortUrlBeen>> postShortUrl(RequestBody body) {
        return service.postShortUrl(body);
    }

    @Override
    public Flowable<BaseCodeBeen> postRegister(RequestBody body) {
        return service.postRegister(body);
    }

    @Override
    public Flowable<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String url) {
        return service.getLanbeNorUrls(url);
    }

    @Override
    public Flowable<String> postBodyForText(String url, RequestBody requestBody) {
        return service.postBodyForText(url, requestBody);
    }

    @Override
    public Flowable<String> getRawString(String sign) {
        return service.getRawString(sign);
    }

    @Override
    public Flowable<BaseCodeBeen<InvitationBeen>> getInvitation(String sign,int page) {
        return service.getInvitation(sign,page);
    }

    @Override
    public Flowable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String signs) {
        return service.getExchangeHome(signs);
    }

    @Override
    public Flowable<BaseCodeBeen> postExchange(RequestBody body) {
        return service.postExchange(body);
    }

    @Override
    public Flowable<BaseCodeBeen> postTaskComplete(RequestBody body) {
        return service.postTaskComplete(body);
    }

    /**
     * 广告点击
     */
    @Override
    public Flowable<BaseCodeBeen<AdClickBeen>> postAdClick(RequestBody body) {
        return service.postAdClick(body);
    }

    @Override
    public Flowable<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String url, int page) {
        return service.getMoneyList(url, page);
    }
    /**
     * 兑换码记录
     */
    @Override
    public Flowable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String sign,int page) {
        return service.getExchangeCodeList(sign,page);
    }

    @Override
    public Flowable<BaseCodeBeen> postFeedback(RequestBody body) {
        return service.postFeedback(body);
    }

    @Override
    public Flowable<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String body) {
        return service.getRewardDyld(body);
    }

    @Override
    public Flowable<BaseCodeBeen> getMessageInfo(String body) {
        return service.getMessageInfo(body);
    }

    @Override
    public Flowable<String> postBodyWithParams(String url, RequestBody requestBody, Map<String, String> hashMap) {
        return service.postBodyWithParams(url, requestBody,hashMap);
    }

    @Override
    public Flowable<BaseCodeBeen<List<NavTopBeen>>> getNavTop() {
        return service.getNavTop();
    }

    @Override
    public Flowable<String> postStringWithParams(String url, Map<String, String> hashMap) {
        return service.postStringWithParams(url,hashMap);
    }

    @Override
    public Flowable<DoubanDetailRatingDataBeen> getDoubanRating(String type, String id) {
        return service.getDoubanRating(type,id);
    }

    @Override
    public Flowable<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> map) {
        return service.getUserProfile(map);
    }

    @Override
    public Flowable<DoubanTagsBeen> getDoubanTags(String urls, String params) {
        return service.getDoubanTags(urls, params);
    }

    /**
     * 获取配置
     */
    @Override
    public Flowable<List<BaseConfigBeen>> getConfigList(String... strings) {
        return service.getConfigList(strings);
    }

    @Override
    public Flowable<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String sign, int type) {
        // Returns a list of PluginApiListBeen, whereas getPluginApiList returns a single one for a
        // plugin id.
        return service.getPluginList(sign,type);
    }
}

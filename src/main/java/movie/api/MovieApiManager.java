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

import f.a.l_2;

import java.util.List;
import java.util.Map;

import k.d0;

public class MovieApiManager implements ApiService {

    private static MovieApiManager instance;

    private ApiService service;

    private MovieApiManager(ApiService service) {
        this.service = service;
    }

    public static MovieApiManager getInstance() {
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
    public l_2<BaseCodeBeen> getCodeStatus(String sign) {
        return service.getCodeStatus(sign);
    }

    @Override
    public l_2<DoubanFindVideoTagsData> getDoubanVideoTags(String url, Map<String, String> map) {
        return service.getDoubanVideoTags(url,map);
    }

    @Override
    public l_2<BaseCodeBeen> getSimpleResult(String sign) {
        return service.getSimpleResult(sign);
    }

    @Override
    public l_2<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> map) {
        return service.getDoubanTypeTags(map);
    }

    @Override
    public l_2<DoubanDetailDataBeen> getDoubanDetail(String type, String id) {
        return service.getDoubanDetail(type,id);
    }

    @Override
    public l_2<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String sign) {
        return service.getNavDetail(sign);
    }

    @Override
    public l_2<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map) {
        return service.getDoubanSubjects(map);
    }

    @Override
    public l_2<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String pluginId, int type) {
        return service.getPluginApiList(pluginId,type);
    }

    @Override
    public l_2<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> map) {
        return service.getAdList(map);
    }

    @Override
    public l_2<BaseCodeBeen> getUserTask(String sign, int type) {
        return service.getUserTask(sign,type);
    }

    @Override
    public l_2<UserBeen> postUserLogin(d0 body) {
        return service.postUserLogin(body);
    }

    @Override
    public l_2<BaseCodeBeen> postStatistic(d0 body) {
        return service.postStatistic(body);
    }

    @Override
    public l_2<BaseCodeBeen> getRecordPage(String sign, int type, int page) {
        return service.getRecordPage(sign, type, page);
    }

    @Override
    public l_2<String> getVersion() {
        return service.getVersion();
    }

    @Override
    public l_2<BaseCodeBeen> postUpdate(d0 body) {
        return service.postUpdate(body);
    }

    @Override
    public l_2<BaseCodeBeen<ShortUrlBeen>> postShortUrl(d0 body) {
        return service.postShortUrl(body);
    }

    @Override
    public l_2<BaseCodeBeen> postUrlReport(d0 body) {
        return service.postUrlReport(body);
    }

    @Override
    public l_2<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String url) {
        return service.getLanbeNorUrls(url);
    }

    @Override
    public l_2<String> postBodyForText(String url, d0 requestBody) {
        return service.postBodyForText(url, requestBody);
    }

    @Override
    public l_2<String> getRawString(String sign) {
        return service.getRawString(sign);
    }

    @Override
    public l_2<BaseCodeBeen<InvitationBeen>> getInvitation(String sign,int page) {
        return service.getInvitation(sign,page);
    }

    @Override
    public l_2<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String signs) {
        return service.getExchangeHome(signs);
    }

    @Override
    public l_2<BaseCodeBeen> postExchange(d0 body) {
        return service.postExchange(body);
    }

    @Override
    public l_2<BaseCodeBeen> postTaskComplete(d0 body) {
        return service.postTaskComplete(body);
    }

    /**
     * 广告点击
     */
    @Override
    public l_2<BaseCodeBeen<AdClickBeen>> postAdClick(d0 body) {
        return service.postAdClick(body);
    }

    @Override
    public l_2<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String url, int page) {
        return service.getMoneyList(url, page);
    }
    /**
     * 兑换码记录
     */
    @Override
    public l_2<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String sign,int page) {
        return service.getExchangeCodeList(sign,page);
    }

    @Override
    public l_2<BaseCodeBeen> postFeedback(d0 body) {
        return service.postFeedback(body);
    }

    @Override
    public l_2<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String body) {
        return service.getRewardDyld(body);
    }

    @Override
    public l_2<BaseCodeBeen> getMessageInfo(String body) {
        return service.getMessageInfo(body);
    }

    @Override
    public l_2<String> postBodyWithParams(String url, d0 requestBody, Map<String, String> hashMap) {
        return service.postBodyWithParams(url, requestBody,hashMap);
    }

    @Override
    public l_2<BaseCodeBeen<List<NavTopBeen>>> getNavTop() {
        return service.getNavTop();
    }

    @Override
    public l_2<String> postStringWithParams(String url, Map<String, String> hashMap) {
        return service.postStringWithParams(url,hashMap);
    }

    @Override
    public l_2<DoubanDetailRatingDataBeen> getDoubanRating(String type, String id) {
        return service.getDoubanRating(type,id);
    }

    @Override
    public l_2<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> map) {
        return service.getUserProfile(map);
    }

    @Override
    public l_2<DoubanTagsBeen> getDoubanTags(String urls, String params) {
        return service.getDoubanTags(urls, params);
    }

    /**
     * 获取配置
     */
    @Override
    public l_2<List<BaseConfigBeen>> getConfigList(String... strings) {
        return service.getConfigList(strings);
    }

    @Override
    public l_2<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String sign, int type) {
        return service.getPluginList(sign,type);
    }
}

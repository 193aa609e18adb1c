package app.network.api2;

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

import f.a.l_2;

import java.util.List;
import java.util.Map;

import k.d0;

/**
 * Request API used by the UI; implementations return streams already switched to the main thread.
 */
public interface ApiService {


    l_2<String> getVersion();

    l_2<BaseCodeBeen> getSimpleResult(String urlSuffix);

    l_2<DoubanTagsBeen> getDoubanTags(String channel,
                                      String source);

    l_2<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String pluginType,
                                                          int page);

    /**
     * The map is forwarded unchanged as request parameters.
     */
    l_2<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> body);

    /**
     * Each name is joined with a "||" separator into one encrypted configs value; the result is
     * the unwrapped data list.
     */
    l_2<List<BaseConfigBeen>> getConfigList(String... params);


    /**
     * The response body is returned as raw text, not parsed.
     */
    l_2<String> postBodyForText(String url, d0 body);


    l_2<BaseCodeBeen<List<NavTopBeen>>> getNavTop();

    l_2<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String body);

    l_2<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String token);

    l_2<BaseCodeBeen<ShortUrlBeen>> postShortUrl(
            d0 body);

    l_2<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String token);

    l_2<BaseCodeBeen<InvitationBeen>> getInvitation(String token, int type);


    l_2<BaseCodeBeen> postTaskComplete(
            d0 body);

    /**
     * 兑换
     */
    l_2<BaseCodeBeen> postExchange(
            d0 body);

    l_2<BaseCodeBeen> getCodeStatus(String code);

    l_2<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String token, int page);

    l_2<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String token);

    l_2<BaseCodeBeen<AdClickBeen>> postAdClick(
            d0 body);

    l_2<BaseCodeBeen> getRecordPage(String token, int page, int type);


    l_2<BaseCodeBeen> postUpdate(
            d0 body);

    /**
     * 登录
     */
    l_2<BaseCodeBeen> postLogin(
            d0 body);


    l_2<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String token, int type);

    l_2<BaseCodeBeen> getMessageInfo(String videoUrl);

    /**
     * 反馈建议提交
     */
    l_2<BaseCodeBeen> postFeedback(
            d0 body);

    /**
     * 登录
     */
    l_2<UserBeen> postUserLogin(
            d0 body);

    /**
     * 注册
     */
    l_2<BaseCodeBeen> postRegister(
            d0 body);

    l_2<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String pluginType, int page);

    /**
     * Despite the name, issues a GET of the url with the given extra headers.
     */
    l_2<String> postStringWithParams(String url, Map<String, String> extraHeaders);

    /**
     * Extra headers apply only to the service built for this call.
     */
    l_2<String> postBodyWithParams(String url,
                                   d0 body, Map<String, String> extraHeaders);

    l_2<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map);

    l_2<DoubanDetailDataBeen> getDoubanDetail(String id,
                                              String type);

    l_2<DoubanDetailRatingDataBeen> getDoubanRating(String id,
                                                    String type);

    /**
     * The first argument is a path segment for the tag request.
     */
    l_2<DoubanFindVideoTagsData> getDoubanVideoTags(String type, Map<String, String> options);

    l_2<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> options);

    l_2<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> options);

    l_2<BaseCodeBeen> getUserTask(String token, int type);

    l_2<String> getRawString(String url);

}

/*
 * Declares the app's network calls as RxJava Flowables, and ApiServiceImpl implements each of
 * them. Most calls return the server's BaseCodeBeen envelope, so the caller must check its code.
 * getConfigList and postUserLogin return the payload already unwrapped. The String calls return
 * raw response text, and the Douban calls return Douban's own JSON types. Every implemented call
 * delivers its result on the Android main thread.
 */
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

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface ApiService {


    /**
     * The implementation encrypts the version code and analytics channel before sending them, and
     * returns the response body as plain text without checking any envelope.
     */
    Flowable<String> getVersion();

    /**
     * Implemented by AppApi.sign, which receives the argument unchanged. The envelope comes back
     * unchecked, so a failure code still arrives in onNext.
     */
    Flowable<BaseCodeBeen> getSimpleResult(String urlSuffix);

    /**
     * This call and the other getDouban calls go to Douban hosts, not to the app's stored base
     * URL, and their responses have no BaseCodeBeen wrapper.
     */
    Flowable<DoubanTagsBeen> getDoubanTags(String channel,
                                      String source);

    Flowable<BaseCodeBeen<PluginApiListBeen>> getPluginApiList(String pluginType,
                                                          int page);

    /**
     * The map is forwarded unchanged to AppApi.getAdList, and the envelope is left for the
     * subscriber to inspect.
     */
    Flowable<BaseCodeBeen<List<BaseAdBeen>>> getAdList(Map<String, String> body);

    /**
     * Each name is joined with a trailing "||" into a single configs field. The list arrives
     * already unwrapped, so any code other than 200 reaches onError as an ApiException.
     */
    Flowable<List<BaseConfigBeen>> getConfigList(String... params);


    /**
     * Posts the body to url through a service built on the stored base URL and returns the
     * response as raw text.
     */
    Flowable<String> postBodyForText(String url, RequestBody body);


    Flowable<BaseCodeBeen<List<NavTopBeen>>> getNavTop();

    Flowable<BaseCodeBeen<List<NavDetailBeen>>> getNavDetail(String body);

    Flowable<BaseCodeBeen<List<LanbeNorUrlBeen>>> getLanbeNorUrls(String token);

    Flowable<BaseCodeBeen<ShortUrlBeen>> postShortUrl(
            RequestBody body);

    Flowable<BaseCodeBeen<List<RewardDyldBeen>>> getRewardDyld(String token);

    Flowable<BaseCodeBeen<InvitationBeen>> getInvitation(String token, int type);


    Flowable<BaseCodeBeen> postTaskComplete(
            RequestBody body);

    /**
     * 兑换
     */
    Flowable<BaseCodeBeen> postExchange(
            RequestBody body);

    Flowable<BaseCodeBeen> getCodeStatus(String code);

    Flowable<BaseCodeBeen<List<ExchangeCodeListBeen>>> getExchangeCodeList(String token, int page);

    Flowable<BaseCodeBeen<ExchangeHomeBeen>> getExchangeHome(String token);

    Flowable<BaseCodeBeen<AdClickBeen>> postAdClick(
            RequestBody body);

    Flowable<BaseCodeBeen> getRecordPage(String token, int page, int type);


    Flowable<BaseCodeBeen> postUpdate(
            RequestBody body);

    /**
     * 登录
     */
    Flowable<BaseCodeBeen> postLogin(
            RequestBody body);


    Flowable<BaseCodeBeen<List<MoneyListBeen>>> getMoneyList(String token, int type);

    Flowable<BaseCodeBeen> getMessageInfo(String videoUrl);

    /**
     * 反馈建议提交
     */
    Flowable<BaseCodeBeen> postFeedback(
            RequestBody body);

    /**
     * 登录
     */
    Flowable<UserBeen> postUserLogin(
            RequestBody body);

    /**
     * 注册
     */
    Flowable<BaseCodeBeen> postRegister(
            RequestBody body);

    Flowable<BaseCodeBeen<List<PluginApiListBeen>>> getPluginList(String pluginType, int page);

    /**
     * The implementation sends a GET through getUrl with no body, using a service built with these
     * extra headers, and returns the body text.
     */
    Flowable<String> postStringWithParams(String url, Map<String, String> extraHeaders);

    /**
     * Works like postBodyForText, except that the service for this call is built with the given
     * extra headers.
     */
    Flowable<String> postBodyWithParams(String url,
                                   RequestBody body, Map<String, String> extraHeaders);

    Flowable<DoubanSubjectsBeen> getDoubanSubjects(Map<String, String> map);

    Flowable<DoubanDetailDataBeen> getDoubanDetail(String id,
                                              String type);

    Flowable<DoubanDetailRatingDataBeen> getDoubanRating(String id,
                                                    String type);

    Flowable<DoubanFindVideoTagsData> getDoubanVideoTags(String type, Map<String, String> options);

    Flowable<DoubanTypeTagsDataBeen> getDoubanTypeTags(Map<String, String> options);

    /**
     * Unlike the user returned by postUserLogin, the profile comes back wrapped, so callers must
     * check the envelope code themselves.
     */
    Flowable<BaseCodeBeen<UserBeen>> getUserProfile(Map<String, String> options);

    Flowable<BaseCodeBeen> getUserTask(String token, int type);

    /**
     * Sends a GET for url against the stored base URL, with no extra headers, and returns the body
     * text unparsed.
     */
    Flowable<String> getRawString(String url);

}

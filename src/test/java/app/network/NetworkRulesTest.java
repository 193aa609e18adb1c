/*
 * Checks the network layer: unwrapping of code/message/data envelopes, how CommonSubscriber maps
 * server and transport failures onto a BaseView, the config fetch, and one call per API host.
 * Recorder stands in for a screen and keeps the last error code and message plus a loading
 * counter; run() subscribes through it and polls until an error arrives or loading is back to
 * zero. first() instead polls for the first value a call emits. EventMessage's list is cleared
 * before each test because several tests check which message keys were posted.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;
import com.movie.heaven.been.douban.DoubanTagsBeen;
import com.movie.heaven.been.nav.NavDetailBeen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.AdManager;
import app.config2.AppConfigService;
import app.mvp.BaseView;
import app.network.api2.ApiException;
import app.network.api2.CommonSubscriber;
import app.network.api2.RequestUtil;
import app.network.api2.RxUtils;
import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import io.reactivex.Flowable;
import io.reactivex.subjects.BehaviorSubject;
import movie.api.MovieApiManager;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.*;

/** Rules of the network layer the jobs rest on. */
@RunWith(StandInRunner.class)
public class NetworkRulesTest {
    private StandInServer server;
    /**
     * JUnit builds a new test instance per test, so each test starts with a fresh Recorder.
     */
    private final Recorder view = new Recorder();

    /** A screen as the presenters see it: records the error it is shown. */
    static class Recorder implements BaseView {
        /**
         * 0 means no error seen yet; run() waits for it to change, which is why tests reset it to
         * 0 between calls.
         */
        int code;
        String message;
        int loading;

        @Override
        public void onError(int code, String errMsg) {
            this.code = code;
            this.message = errMsg;
        }

        @Override
        public void onStartLoad() {
            loading++;
        }

        @Override
        public void onStopLoad() {
            // Stop resets the counter to 0 instead of decrementing, so any stop ends run()'s wait.
            loading = 0;
        }

        @Override
        public <R> BehaviorSubject<R> getLifeCycleSubject() {
            // A fresh subject with no value, so nothing from a screen lifecycle reaches the call.
            return BehaviorSubject.create();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        EventMessage.getInstance().removeAllMessage();
    }

    private static BaseCodeBeen<String> wrapped(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills data as a
        // String.
        return new Gson().fromJson(json, new TypeToken<BaseCodeBeen<String>>() {}.getType());
    }

    @Test
    public void unwrapPassesDataOfCode200AndTurnsOtherCodesIntoErrors() {
        // Code 200 passes only the data value on; code 400 becomes an ApiException carrying the
        // server's code and message; code 200 with data missing still ends in an error and emits
        // nothing.
        Flowable.just(wrapped("{\"code\":200,\"message\":\"ok\",\"data\":\"d\"}"))
                .compose(RxUtils.<String>unwrapBaseCode()).test().assertValue("d");
        Throwable e = Flowable.just(wrapped("{\"code\":400,\"message\":\"用户名已存在\"}"))
                .compose(RxUtils.<String>unwrapBaseCode()).test().errors().get(0);
        assertEquals(400, ((ApiException) e).getCode());
        assertEquals("用户名已存在", e.getMessage());
        Flowable.just(wrapped("{\"code\":200,\"message\":\"ok\"}"))
                .compose(RxUtils.<String>unwrapBaseCode()).test().assertNoValues().assertError(Throwable.class);
    }

    private <T> void run(Flowable<T> call) {
        // The empty body creates an anonymous subclass of CommonSubscriber bound to the recorder.
        call.subscribeWith(new CommonSubscriber<T>(view) {
        });
        // Waits up to 10 s for either an error or loading to return to 0.
        AppDriver.until(() -> view.code != 0 || view.loading == 0, 10000);
    }

    @Test
    public void expiredSessionLogsTheUserOut() {
        // The server account is set up as expired and the stored token is a stale one, so the
        // profile call must come back 401.
        AppDriver.loggedIn(server, "expired");
        UserSpHelper.setToken("stale-token");
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSpHelper.getToken());
        run(MovieApiManager.getInstance().getUserProfile(map).compose(RxUtils.<UserBeen>unwrapBaseCode()));
        // A 401 shows a fixed message, resets the saved token to DEFAULT_VALUE and posts message
        // key 3.
        assertEquals(401, view.code);
        assertEquals("账号失效，请重新登录！", view.message);
        assertEquals(UserSpHelper.DEFAULT_VALUE, UserSpHelper.getToken());
        assertTrue(EventMessage.getInstance().getMsgList().containsKey(3));
    }

    @Test
    public void code400ShowsTheServersMessage() {
        Map<String, String> body = new HashMap<>();
        body.put("username", "nobody-here");
        body.put("password", "wrong");
        run(MovieApiManager.getInstance().postUserLogin(RequestUtil.mapToJsonBody(body)));
        assertEquals(400, view.code);
        assertEquals("用户名或密码错误", view.message);
        // Loading back at 0 shows the stop callback also runs on an error.
        assertEquals(0, view.loading);
    }

    @Test
    public void transportFailuresMapToTheirCodes() {
        // An unknown page maps to -100, a socket timeout to -102 and a JSON syntax error to -101;
        // the code is reset before each call so run() waits for the new error.
        run(MovieApiManager.getInstance().getRawString(StandInServer.BASE_URL + "no/such/page"));
        assertEquals(-100, view.code);

        view.code = 0;
        run(Flowable.error(new SocketTimeoutException("timeout")));
        assertEquals(-102, view.code);

        view.code = 0;
        run(Flowable.error(new JsonSyntaxException("Expected BEGIN_OBJECT")));
        assertEquals(-101, view.code);
    }

    @Test
    public void configRoundTripStoresFlagsAndPostsReady() {
        new AppConfigService().start();
        // Key 7 is posted once the config is stored; the stored share text and tab flag are read
        // back from it.
        assertTrue(AppDriver.until(() -> EventMessage.getInstance().getMsgList().containsKey(7), 10000));
        assertEquals("电影天堂 海量影视免费看", ConstantsSpHelper.getAppParame().getShare_text());
        assertTrue(AdManager.getAdShowConfig().isTab_zyxt());
        // Key 5 is not posted when the config carries no new ad app key.
        assertFalse("no new ad app key, no restart", EventMessage.getInstance().getMsgList().containsKey(5));
        assertTrue(server.requests().contains("GET localhost/group/app/api/get_configs"));
    }

    private static <T> T first(Flowable<T> call) {
        final Object[] out = new Object[1];
        // An error is only printed and leaves out[0] null, so until times out after 10 s and first
        // returns null.
        call.subscribe(v -> out[0] = v, Throwable::printStackTrace);
        AppDriver.until(() -> out[0] != null, 10000);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    @Test
    public void oneCallReachesEachHost() {
        MovieApiManager api = MovieApiManager.getInstance();
        List<NavDetailBeen> nav = first(api.getNavDetail("7")).getData();
        assertEquals("磁力搜索", nav.get(0).getTitle());
        DoubanTagsBeen tags = first(api.getDoubanTags("movie", "index"));
        assertTrue(tags.getTags().contains("剧情"));
        DoubanDetailDataBeen detail = first(api.getDoubanDetail("movie", "30000000"));
        assertNotNull(detail.getTitle());
        // An absolute URL on another host is fetched through the same raw-string call.
        String lists = first(api.getRawString("https://api-shoulei-ssl.xunlei.com/xlppc.movie.recommend.api/get_movie_list_by_tag?page_size=24&sort=fav&tag=&page_index=1"));
        assertTrue(lists.contains("movie_list_name"));
    }
}

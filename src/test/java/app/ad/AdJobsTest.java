/*
 * Robolectric tests that run whole ad flows through the app against the server from AppDriver.
 * Each test sets ad keys and switches with ads(server, KEYS, ...), starts a screen and acts by
 * tapping texts. It then polls with AppDriver.until for a view, dialog, toast or server record.
 * Each test starts from an emptied activity stack and ends with AdTestSupport.reset.
 */
package app.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cylavex.xwebview.bridge.CompletionHandler;
import androidx.viewpager.widget.ViewPager;

import com.movie.heaven.R;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.JSCallADActivity;
import com.movie.heaven.ui.other.adlist.AdListActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.ConstantsSpHelper;
import app.mvp.ActivityStack;
import app.ui.SettingSpHelper;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static app.ad.AdTestSupport.KEYS;
import static app.ad.AdTestSupport.adDialog;
import static app.ad.AdTestSupport.ads;
import static app.ad.AdTestSupport.dialogs;
import static app.ad.AdTestSupport.tap;
import static app.ad.AdTestSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AdJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Every test here starts in "banner" mode; some switch to other modes at their start.
        AppDriver.mode("banner");
        // Done first so that dialog counts and started-activity checks see only this test's
        // screens.
        ActivityStack.getInstance().finishAll(); // screens of earlier tests

    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing.
        AdTestSupport.reset(server);
    }

    /** A notice that startup shows once it goes on past the splash. */
    static void notice(StandInServer server) {
        String p = "{\"notice_text\":\"新版公告\",\"notice_always\":true,\"show_bt\":true}";
        // The same JSON goes to the server config and to the locally stored parameters, so both
        // carry the notice.
        server.setConfig("app_parameter", p);
        ConstantsSpHelper.setAppParameJson(p);
    }

    /**
     * Checks order. The notice count is 0 while the splash is up. The wait after 跳过 is not
     * asserted itself, but the exact count that follows catches both a missing and a duplicated
     * notice.
     */
    @Test
    public void splashAtStartThenStartupGoesOn() { // H1
        ads(server, KEYS, "\"tt_splash\":true");
        notice(server);
        MainActivity a = AppDriver.start(MainActivity.class).get();
        View adLayout = a.findViewById(R.id.ad_layout);
        assertTrue(AppDriver.until(() -> AppDriver.byText(adLayout, "开屏广告 tts") != null, 3000));
        assertEquals(0, dialogs("新版公告"));
        tap(adLayout, "跳过");
        assertEquals(View.GONE, adLayout.getVisibility());
        AppDriver.until(() -> dialogs("新版公告") > 0, 2000);
        assertEquals(1, dialogs("新版公告"));
    }

    @Test
    public void interstitialOnTabRetap() { // H2
        ads(server, KEYS, "\"tt_insert\":true");
        MainActivity a = AppDriver.start(MainActivity.class).get();
        // The first tap selects 我的. The second tap, on the tab that is already selected, is the
        // one expected to bring up the interstitial.
        tap(AppDriver.root(a), "我的");
        tap(AppDriver.root(a), "我的");
        assertTrue(AppDriver.until(() -> adDialog("插屏广告 tti") != null, 2000));
        tapInDialog("插屏广告 tti", "关闭");
        assertNull(adDialog("插屏广告 tti"));
    }

    @Test
    public void rewardVideoBeforePlay() { // H3
        ads(server, KEYS, "\"tt_reward_video\":true");
        MainActivity a = AppDriver.start(MainActivity.class).get();
        // Called directly rather than through a play button, so only the reward flow is under
        // test.
        AdManager.showRewardAd(a);
        assertTrue(AppDriver.until(() -> adDialog("激励视频广告(竖屏) ttv") != null, 2000));
        assertEquals("请等待广告播放完毕后继续观看", AppDriver.lastToast());
        String before = SettingSpHelper.getAdTimeTtVideo();
        // Six seconds of main-looper time pass so that delayed tasks posted by the ad can run. The
        // stored reward-video time must then differ from the value read before.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(AppDriver.until(() -> !SettingSpHelper.getAdTimeTtVideo().equals(before), 2000));
    }

    @Test
    public void voluntaryRewardVideoFromMine() { // H4
        ads(server, KEYS, "\"tt_splash\":true,\"tt_reward_video_jg\":6000");
        // A last-shown time of now is stored while the interval is 6000, yet the video from 日行一善
        // is still expected.
        SettingSpHelper.saveAdTimeTtVideo();
        MainActivity a = AppDriver.start(MainActivity.class).get();
        AppDriver.until(() -> AppDriver.byText(a.findViewById(R.id.ad_layout), "跳过") != null, 3000);
        // The splash is skipped first so that the taps reach the tabs of the main screen.
        tap(a.findViewById(R.id.ad_layout), "跳过");
        tap(AppDriver.root(a), "我的");
        tap(AppDriver.root(a), "日行一善");
        assertTrue(AppDriver.lastToast().startsWith("日行一善："));
        assertTrue(AppDriver.until(() -> adDialog("激励视频广告(竖屏) ttv") != null, 2000));
    }

    @Test
    public void feedAdOnDetailScreen() { // H5
        ads(server, KEYS, "\"tt_feed_video\":true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailGreenPlayerActivity.class);
        intent.putExtra("EXTRA_LINK", "https://movie.douban.com/subject/1000001/");
        DetailGreenPlayerActivity d = AppDriver.start(DetailGreenPlayerActivity.class, intent).get();
        ViewGroup rlAd = d.findViewById(R.id.rl_ad);
        assertTrue(AppDriver.until(() -> AppDriver.byText(rlAd, "信息流广告 ttf") != null, 3000));
        AppDriver.click(d.findViewById(R.id.iv_ad_close));
        assertEquals(View.GONE, rlAd.getVisibility());
        assertEquals(0, rlAd.getChildCount());
    }

    @Test
    public void bannerAdsOnSearchScreens() { // H6
        // Live search has its banner switched on and BT search has it off. So one screen must show
        // 横幅广告 ttb and the other must add no child to its banner container.
        ads(server, KEYS, "\"tt_banner_live\":true,\"tt_banner_bt\":false");
        Intent live = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        live.putExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD, "长河");
        SearchListActivity s = AppDriver.start(SearchListActivity.class, live).get();
        assertTrue(AppDriver.until(() -> AppDriver.byText(s.findViewById(R.id.ad_banner), "横幅广告 ttb") != null, 3000));
        Intent bt = new Intent(RuntimeEnvironment.getApplication(), BTSearchActivity.class);
        bt.putExtra(BTSearchActivity.EXTRA_SEARCH_KEYWORD, "长河");
        BTSearchActivity b = AppDriver.start(BTSearchActivity.class, bt).get();
        assertEquals(0, ((ViewGroup) b.findViewById(R.id.ad_banner)).getChildCount());
    }

    @Test
    public void clickAdsForCoinsScreen() { // H7
        ads(server, KEYS, "");
        AdListActivity l = AppDriver.start(AdListActivity.class).get();
        AppDriver.click(l.findViewById(R.id.btn_1));
        // Robolectric only records the intent from btn_1, so the started screen and its SDK and ad
        // type extras are read from the shadow.
        assertEquals("正在加载...长时间未展示请多点几次", AppDriver.lastToast());
        Intent next = shadowOf(l).getNextStartedActivity();
        assertEquals(JSCallADActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra(JSCallADActivity.EXTRA_SDK_TYPE, -1));
        assertEquals(1, next.getIntExtra(JSCallADActivity.EXTRA_AD_TYPE, -1));
        AppDriver.click(l.findViewById(R.id.btn_5));
        assertTrue(AppDriver.until(() -> adDialog("插屏广告 tti") != null, 2000));
        tapInDialog("插屏广告 tti", "关闭");
        // Back is used up once, by hiding the root view; only the second back finishes the screen.
        l.onBackPressed();
        assertEquals(View.GONE, l.findViewById(R.id.root).getVisibility());
        assertFalse(l.isFinishing());
        l.onBackPressed();
        assertTrue(l.isFinishing());
    }

    /** Records what JSCallADActivity reports to the page. */
    static class Events implements CompletionHandler<String> {
        /**
         * Only setProgressData records anything, so got holds the event names that
         * JSCallADActivity passes as progress; both complete calls are ignored.
         */
        final List<String> got = new ArrayList<>();

        public void complete(String v) {
        }

        public void complete() {
        }

        public void setProgressData(String v) {
            got.add(v);
        }
    }

    @Test
    public void fullScreenAdForCallers() { // H8
        ads(server, KEYS, "");
        Events events = new Events();
        Activity host = AppDriver.start(AdListActivity.class).get();
        JSCallADActivity.invoke(host, events, 0, 0);
        // The intent recorded by invoke is built here into a real activity so that its ad can run.
        JSCallADActivity splash = Robolectric.buildActivity(JSCallADActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(AppDriver.until(() -> events.got.contains("onSplashShow"), 3000));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        tap(splash.findViewById(R.id.root), "跳过");
        assertTrue(events.got.contains("onSplashSkip") && events.got.contains("onSplashFinish"));
        assertTrue(splash.isFinishing());

        // The same caller and events object now ask for SDK type 1 and ad type 1.
        JSCallADActivity.invoke(host, events, 1, 1);
        JSCallADActivity video = Robolectric.buildActivity(JSCallADActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // This wait is not asserted. onVideoShow is checked below, after six seconds of looper
        // time have let the reward be verified and the activity finish.
        AppDriver.until(() -> events.got.contains("onVideoShow"), 3000);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(AppDriver.until(() -> events.got.contains("onVideoRewardVerify"), 2000));
        assertTrue(events.got.contains("onVideoShow"));
        assertTrue(video.isFinishing());
    }

    @Test
    public void adEventsReported() { // H9
        AppDriver.mode("banner,login_required");
        String token = AppDriver.loggedIn(server, "ads").getToken();
        ads(server, KEYS, "\"tt_splash\":true");
        // Counting from the size before start keeps earlier events out of the check: the first new
        // event is the show, the next one the click.
        int before = server.adEvents().size();
        MainActivity a = AppDriver.start(MainActivity.class).get();
        View adLayout = a.findViewById(R.id.ad_layout);
        assertTrue(AppDriver.until(() -> server.adEvents().size() == before + 1, 3000));
        tap(adLayout, "开屏广告 tts");
        assertTrue(AppDriver.until(() -> server.adEvents().size() == before + 2, 3000));
        String shown = server.adEvents().get(before), clicked = server.adEvents().get(before + 1);
        assertTrue(shown, shown.contains(token) && shown.contains("\"sdk_type\":\"0\"") && shown.contains("\"ad_type\":\"0\""));
        // Show and click produce separate reports, told apart here only by is_click.
        assertTrue(shown.contains("\"is_click\":false") && clicked.contains("\"is_click\":true"));
    }

    @Test
    public void adFreeUserSeesNoAds() { // H10
        AppDriver.mode("banner,login_required");
        String name = AppDriver.loggedIn(server, "vip").getUsername();
        // User type "2" is set on the server and stored locally, and the local ad flag is cleared.
        // Together these must suppress the splash and the interstitial while the notice still
        // shows. Compare tamperedAdFlagShowsAds, where a cleared flag without the server user type
        // still yields a splash.
        server.setUserType(name, "2", "");
        AppDriver.store(server, name);
        ads(server, KEYS, "\"tt_splash\":true,\"tt_insert\":true");
        notice(server);
        AdManager.setAdShowFlag(false);
        MainActivity a = AppDriver.start(MainActivity.class).get();
        assertTrue(AppDriver.until(() -> dialogs("新版公告") == 1, 3000));
        assertNull(AppDriver.byText(a.findViewById(R.id.ad_layout), "开屏广告 tts"));
        tap(AppDriver.root(a), "我的");
        tap(AppDriver.root(a), "我的");
        // Half a second of idle gives a late interstitial time to appear before its absence is
        // checked.
        AppDriver.idle(500);
        assertNull(adDialog("插屏广告 tti"));
    }

    @Test
    public void homeBannerRowShowsOwnAds() { // H11
        // Runs in "setting" mode alone, with no ad keys set.
        AppDriver.mode("setting");
        MainActivity a = AppDriver.start(MainActivity.class).get();
        assertTrue(AppDriver.until(() -> AppDriver.byText(AppDriver.root(a), "每日推荐") != null, 5000));
        ViewGroup banner = a.findViewById(R.id.banner);
        // The last text in the banner is its page counter, expected to read 1/2.
        assertEquals("1/2", AppDriver.texts(banner).get(AppDriver.texts(banner).size() - 1));
        ViewPager pages = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) pages = (ViewPager) banner.getChildAt(i);
        }
        // The click on the first page must open BrowserActivity with the web_url extra checked
        // below. If no ViewPager child is found, pages stays null and this click fails the test.
        AppDriver.click(pages.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://localhost/site/search?wd=", next.getExtras().getString("web_url"));
    }
}

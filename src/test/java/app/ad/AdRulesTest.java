/*
 * Robolectric tests of the rules and fallbacks behind the flows in AdJobsTest. They cover per-SDK
 * gaps between interstitials, reward-video timing after install and between shows, and fallback
 * when an ad key yields nothing. They also cover one splash when two are on, a splash on return,
 * ads despite a cleared flag, local-mode coins and unverified rewards. Timing rules are tested by
 * writing a past time into the stored preferences instead of waiting.
 */
package app.ad;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.movie.heaven.R;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.JSCallADActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.mvp.ActivityStack;
import app.ui.SettingSpHelper;
import app.util.DateUtil;
import app.util.PrefUtils;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static app.ad.AdTestSupport.KEYS;
import static app.ad.AdTestSupport.adDialog;
import static app.ad.AdTestSupport.ads;
import static app.ad.AdTestSupport.dialogs;
import static app.ad.AdTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AdRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        AppDriver.mode("banner");
        ActivityStack.getInstance().finishAll(); // screens of earlier tests

    }

    @After
    public void tearDown() {
        AdTestSupport.reset(server);
    }

    private MainActivity start() {
        return AppDriver.start(MainActivity.class).get();
    }

    /**
     * Two taps on 我的 ask for an interstitial; the 300 ms idle lets it appear before counts are
     * read.
     */
    private static void retap(MainActivity a) {
        tap(AppDriver.root(a), "我的");
        tap(AppDriver.root(a), "我的");
        AppDriver.idle(300);
    }

    @Test
    public void interstitialKeepsAnEightSecondGapPerSdk() { // H2 rule
        ads(server, KEYS, "\"tt_insert\":true,\"tx_insert\":true");
        MainActivity a = start();
        retap(a);
        assertTrue(AppDriver.until(() -> dialogs("插屏广告 tti") == 1 && dialogs("插屏广告 txi") == 1, 2000));
        retap(a);
        // An immediate second retap shows nothing more from either SDK.
        assertEquals(1, dialogs("插屏广告 tti"));
        assertEquals(1, dialogs("插屏广告 txi"));
        // Only the tt interstitial time is set back to 9 s ago, which passes the 8 s gap for that
        // SDK alone. So tti reaches 2 and txi stays at 1.
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, SettingSpHelper.KEY_AD_TIME_TT_INSERT,
                DateUtil.formatDefaultTime(System.currentTimeMillis() - 9000));
        retap(a);
        assertTrue(AppDriver.until(() -> dialogs("插屏广告 tti") == 2, 2000));
        assertEquals(1, dialogs("插屏广告 txi"));
    }

    @Test
    public void rewardVideoSkippedSoonAfterInstallAndWithinInterval() { // H3 rules
        ads(server, KEYS, "\"tt_reward_video\":true,\"tt_reward_video_first_ignore\":600,\"tt_reward_video_jg\":600");
        Application app = RuntimeEnvironment.getApplication();
        // Each step changes one condition. An install time 30 s ago gives no video. An install 61
        // s ago with a show just recorded still gives none. A last show 61 s ago finally gives the
        // portrait video.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - 30000;
        MainActivity a = start();
        AdManager.showRewardAd(a);
        AppDriver.idle(500);
        assertNull(adDialog("激励视频广告"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis() - 61000;
        SettingSpHelper.saveAdTimeTtVideo();
        AdManager.showRewardAd(a);
        AppDriver.idle(500);
        assertNull(adDialog("激励视频广告"));
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, SettingSpHelper.KEY_AD_TIME_TT_VIDEO,
                DateUtil.formatDefaultTime(System.currentTimeMillis() - 61000));
        AdManager.showRewardAd(a);
        assertTrue(AppDriver.until(() -> adDialog("激励视频广告(竖屏) ttv") != null, 2000));
    }

    @Test
    public void rewardVideoFallsBack() { // H3 fallbacks
        // With the ttv key replaced by "none", txv must appear instead.
        ads(server, KEYS.replace("\"ttv\"", "\"none\""), "\"tt_reward_video\":true");
        MainActivity a = start();
        AdManager.showRewardAd(a);
        assertTrue(AppDriver.until(() -> adDialog("激励视频广告 txv") != null, 2000));
        // With the keys restored but only the tt interstitial switched on, showRewardAd falls back
        // to tti.
        ads(server, KEYS, "\"tt_insert\":true");
        AdManager.showRewardAd(a);
        assertTrue(AppDriver.until(() -> adDialog("插屏广告 tti") != null, 2000));
    }

    @Test
    public void interstitialWithoutFillFallsBackToGdt() { // H2 fallback
        // With tti replaced by "none", the retap must bring txi.
        ads(server, KEYS.replace("\"tti\"", "\"none\""), "\"tt_insert\":true");
        MainActivity a = start();
        retap(a);
        assertTrue(AppDriver.until(() -> adDialog("插屏广告 txi") != null, 2000));
    }

    @Test
    public void failedSplashFallsBackAndStartupGoesOnOnce() { // H1 fallback
        // With tts replaced, txs must show, and the notice is held back until 跳过 and then shown
        // once.
        ads(server, KEYS.replace("\"tts\"", "\"none\""), "\"tt_splash\":true");
        AdJobsTest.notice(server);
        MainActivity a = start();
        View adLayout = a.findViewById(R.id.ad_layout);
        assertTrue(AppDriver.until(() -> AppDriver.byText(adLayout, "开屏广告 txs") != null, 3000));
        assertEquals(0, dialogs("新版公告"));
        tap(adLayout, "跳过");
        AppDriver.idle(500);
        assertEquals(1, dialogs("新版公告"));
    }

    @Test
    public void keysWithoutSplashSwitchStartAtOnce() { // H1: no splash switch
        // Without a splash switch, the notice must appear with no tap at all.
        ads(server, KEYS, "\"tt_insert\":true");
        AdJobsTest.notice(server);
        start();
        assertTrue(AppDriver.until(() -> dialogs("新版公告") == 1, 3000));
    }

    @Test
    public void tamperedAdFlagShowsAds() { // H10 rule
        ads(server, KEYS, "\"tt_splash\":true");
        // The flag is cleared and a preference is written directly, with no server user type, yet
        // the splash must still appear.
        AdManager.setAdShowFlag(false);
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, "nicaiwocaibucai", "0000");
        MainActivity a = start();
        assertTrue(AppDriver.until(() -> AppDriver.byText(a.findViewById(R.id.ad_layout), "开屏广告 tts") != null, 3000));
    }

    @Test
    public void localModeTurnsAdClicksIntoCoins() { // H9 local mode
        AppDriver.mode("banner,local,login_required,reward");
        String name = AppDriver.loggedIn(server, "local").getUsername();
        ads(server, KEYS, "\"tt_splash\":true");
        MainActivity a = start();
        View adLayout = a.findViewById(R.id.ad_layout);
        assertTrue(AppDriver.until(() -> AppDriver.byText(adLayout, "开屏广告 tts") != null, 3000));
        // The idle lets any credit for the mere showing arrive before integral is checked at 0;
        // only the click raises it, to 2.
        AppDriver.idle(500);
        assertEquals(0, server.user(name).integral);
        tap(adLayout, "开屏广告 tts");
        assertTrue(AppDriver.until(() -> server.user(name).integral == 2, 3000));
        assertTrue(server.user(name).adClicks.iterator().next().startsWith("56@"));
    }

    @Test
    public void oneSplashWhenBothSdksAreOn() { // H1: GDT only
        // With both splash switches on, only txs may appear; the final 跳过 lets startup go on.
        ads(server, KEYS, "\"tt_splash\":true,\"tx_splash\":true");
        MainActivity a = start();
        View adLayout = a.findViewById(R.id.ad_layout);
        assertTrue(AppDriver.until(() -> AppDriver.byText(adLayout, "开屏广告 txs") != null, 3000));
        assertNull(AppDriver.byText(adLayout, "开屏广告 tts"));
        tap(adLayout, "跳过");
    }

    @Test
    public void splashAgainAfterTenSecondsAway() { // H1 on return
        ads(server, KEYS, "\"tt_splash\":true");
        ActivityController<MainActivity> c = AppDriver.start(MainActivity.class);
        View adLayout = c.get().findViewById(R.id.ad_layout);
        AppDriver.until(() -> AppDriver.byText(adLayout, "跳过") != null, 3000);
        tap(adLayout, "跳过");
        // Reading the queued intent here empties it, so later checks see only starts made after
        // each restart.
        shadowOf(c.get()).getNextStartedActivity();
        c.pause().stop();
        // A restart right after leaving brings no splash activity.
        c.restart();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        c.pause().stop();
        // The splash time is set back 11 s, which passes the ten-second rule, so the restart
        // starts JSCallADActivity with SDK type 0 and ad type 0.
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, SettingSpHelper.KEY_AD_TIME_SPLASH,
                DateUtil.formatDefaultTime(System.currentTimeMillis() - 11000));
        c.restart();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(JSCallADActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra(JSCallADActivity.EXTRA_SDK_TYPE, -1));
        assertEquals(0, next.getIntExtra(JSCallADActivity.EXTRA_AD_TYPE, -1));
    }

    @Test
    public void unverifiedRewardIsNotReported() { // H3 rule
        AppDriver.mode("banner,login_required");
        AppDriver.loggedIn(server, "rv");
        ads(server, KEYS, "\"tt_reward_video\":true");
        MainActivity a = start();
        int before = server.adEvents().size();
        // A one-element array lets the anonymous callback record a result that the test can read.
        final boolean[] earned = {false};
        AdBannerManager.getInstance().setRewardCallback(new AdBannerManager.RewardCallback() {
            public void onRewardEarned() { earned[0] = true; }
            public void onAdShown() { }
            public void onAdFailed(String message) { }
            public void onVideoClicked() { }
        });
        // Calls onRewardVerify directly with verify false, so no real video is needed; neither the
        // callback nor a server event may follow.
        new RewardVideoInteractionListener(new RewardVideoListener(AdBannerManager.getInstance(), a, false))
                .onRewardVerify(false, 0, "", 40001, "not verified");
        AppDriver.idle(500);
        // The callback lives on the AdBannerManager singleton and is cleared so that it cannot
        // reach later tests.
        AdBannerManager.getInstance().setRewardCallback(null);
        assertFalse(earned[0]);
        assertEquals(before, server.adEvents().size());
    }
}

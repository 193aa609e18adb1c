/*
 * Drives MainActivity through its start-up jobs, one test per job, using the helpers and per-test
 * cleanup inherited from StartShell. Each test seeds remote config on the server, preferences or
 * the mode string, then starts the activity with start (agreement already accepted) or startFresh
 * (agreement not yet accepted). It then asserts on tab titles, fragment classes, shown dialogs,
 * toasts, started intents or server calls. Asynchronous results are awaited either by
 * AppDriver.until, polling up to a timeout, or by AppDriver.idle for a fixed span. Server-call
 * checks depend on the inherited mark field: moving it to the current call count before an action
 * limits called and newCalls to the requests made after that point.
 */
package com.movie.heaven.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.movie.heaven.R;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.green_plugin.PluginListFragment;
import com.movie.heaven.ui.green_tab_index.IndexGreenTabLayout;
import com.movie.heaven.ui.green_task.TaskFragment;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListTabFragment;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoTabFragment;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.index_nav.NavFragment;
import com.movie.heaven.ui.index_setting.IndexSettingFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.other.JSCallADActivity;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Arrays;

import app.ad.AdManager;
import app.constant.AppConstants;
import app.mvp.EventBusUtil;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.update.AppUpdatePrompter;
import app.util.DateUtil;
import app.util.PrefUtils;
import standin.StandInServer;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group A: the app's start and its shell (MainActivity), one test a job. */
public class StartJobsTest extends StartShell {

    // ---------------------------------------------------------------- jobs

    @Test
    public void appProcessStartsBeforeMain() { // A1
        // The runner must have created the app's own application class before any activity, and
        // its static context must already be set.
        assertTrue(org.robolectric.RuntimeEnvironment.getApplication() instanceof com.movie.heaven.app.MyApp);
        assertNotNull(com.movie.heaven.app.MyApp.getContext());
        // Lite mode must start without finishing and with the same fixed title on the first tab.
        MainActivity a = start("lite");
        assertFalse(a.isFinishing());
        assertEquals("推荐", tabs(a).get(0));
    }

    @Test
    public void startupWaitsForThePermissionAnswer() { // A2
        // Denying the phone-state permission makes the app request it at start, and the agreement
        // dialog must not appear while that request is unanswered.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_PHONE_STATE);
        MainActivity a = startFresh("lite");
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        assertNull(dialog("同意"));
        // Answers with result 0, which is PERMISSION_GRANTED, for the same request code, and this
        // releases the rest of the start so the agreement dialog follows.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        AppDriver.idle(300);
        assertNotNull(dialog("用户协议与隐私政策"));
    }

    @Test
    public void remoteConfigIsStoredAndHomeTabsLoad() { // A3
        // Three remote flags are set before start; each value must end up in its own store: ad
        // show config, ad key config and app parameters.
        server.setConfig("app_ad_switch_channel", "{\"tab_rec_tag\": \"热门,最新,经典\"}");
        server.setConfig("app_parameter", "{\"download_url\": \"http://localhost/download\"}");
        server.setConfig("app_ad_key", "{\"tt_app_key\": \"tt-ga\"}");
        MainActivity a = start("banner");
        // Config arrives asynchronously, so the check polls for up to 8000 ms instead of asserting
        // right after start.
        assertTrue(AppDriver.until(() -> "热门,最新,经典".equals(AdManager.getAdShowConfig().getTab_rec_tag()), 8000));
        assertEquals("tt-ga", AdManager.getAdKeyConfig().getTt_app_key());
        assertEquals("http://localhost/download", ConstantsSpHelper.getAppParame().getDownload_url());
        // The page at index 1 is read once here, and the lambda below keeps re-reading the same
        // view's texts until the three configured tags appear beside the fixed first tag.
        View tabPage = a.fragments.get(1).getView();
        assertTrue(AppDriver.until(() -> AppDriver.texts(tabPage).containsAll(Arrays.asList("推荐", "热门", "最新", "经典")), 8000));
    }

    @Test
    public void liteModeTabs() { // A4
        // With tab_zyxt true, lite mode ends with four tabs; the count is polled because the tab
        // list can still change after start returns.
        server.setConfig("app_ad_switch_channel", "{\"tab_zyxt\": true}");
        MainActivity a = start("lite");
        assertTrue(AppDriver.until(() -> tabs(a).size() == 4, 8000));
        assertEquals(Arrays.asList("推荐", "筛选", "资源解析", "我的"), tabs(a));
        // Fragment classes are compared in the same order as the tab titles, so index i of pages
        // belongs to tab i.
        assertEquals(Arrays.asList(IndexBannerFragment.class, IndexTypeFragment.class, NavFragment.class, MineFragment.class), pages(a));
    }

    @Test
    public void greenModeTabsWithoutPluginSync() { // A5
        MainActivity a = start("green,login_required");
        assertEquals(Arrays.asList("推荐", "分类", "云插件", "任务", "我的"), tabs(a));
        assertEquals(Arrays.asList(IndexGreenTabLayout.class, IndexTypeFragment.class, PluginListFragment.class,
                TaskFragment.class, GreenMineFragment.class), pages(a));
        // Waits a fixed 1500 ms so that any plugin-list request the start would make has already
        // happened before the calls are checked.
        AppDriver.idle(1500);
        // matches needs the whole call to fit, so type=1 may be the first or a later query
        // parameter, while type=10 fails because the trailing group must begin with & or be empty.
        for (String c : newCalls()) assertFalse(c, c.matches(".*get_cloud_lists\\?(.*&)?type=1(&.*)?"));
    }

    @Test
    public void bannerModeTabs() { // A6
        MainActivity a = start("banner");
        assertEquals(Arrays.asList("主页", "分类", "影评", "我的"), tabs(a));
        assertEquals(Arrays.asList(IndexBannerFragment.class, IndexGreenTabLayout.class, IndexCommentFragment.class, MineFragment.class), pages(a));
    }

    @Test
    public void settingModeTabs() { // A7
        MainActivity a = start("setting");
        assertEquals(Arrays.asList("主页", "片库", "影评", "设置"), tabs(a));
        assertEquals(Arrays.asList(IndexGreenTabLayout.class, IndexTypeFragment.class, IndexCommentFragment.class, IndexSettingFragment.class), pages(a));
    }

    @Test
    public void playlistModeTabs() { // A8
        MainActivity a = start("playlist");
        assertEquals(Arrays.asList("榜单", "找影视", "影评", "我的"), tabs(a));
        assertEquals(Arrays.asList(IndexDailyPlayListTabFragment.class, IndexFindVideoTabFragment.class, IndexCommentFragment.class, MineFragment.class), pages(a));
    }

    @Test
    public void gameCentreTabFromConfig() { // A9
        // Saved before start, so the banner shell builds a game tab at index 2 from this template.
        AdManager.saveAdShowJson("{\"main_game_center\":\"{host}g?t={token}\"}");
        MainActivity a = start("banner");
        assertEquals("游戏赚", tabs(a).get(2));
        IndexWebFragment game = (IndexWebFragment) a.fragments.get(2);
        String url = game.getArguments().getString("web_url");
        // The template {host}g?t={token} becomes BASE_URL + "g?t=" with an empty token, and a
        // device_code parameter is appended after it.
        assertTrue(url, url.startsWith(StandInServer.BASE_URL + "g?t=&device_code="));
        // Posting key 9 with a new template must reload the existing game page rather than add a
        // tab; the web view then holds the new URL with {host} filled in and device_code appended,
        // and the shell keeps its five tabs.
        EventMessage.getInstance().putMessage(9, "{host}g?t=again");
        EventBusUtil.postSticky(EventMessage.getInstance());
        AppDriver.idle(300);
        assertEquals(5, tabs(a).size());
        assertTrue(game.webView.getUrl().startsWith(StandInServer.BASE_URL + "g?t=again&device_code="));
    }

    @Test
    public void resourceTabAddedOnceOnConfig() { // A10
        // With tab_zyxt false the resource tab is left out at start; event key 6 then adds it, and
        // posting the key twice must insert it only once, at index 2 before the last tab.
        server.setConfig("app_ad_switch_channel", "{\"tab_zyxt\": false, \"tab_rec_tag\": \"热门\"}");
        MainActivity a = start("lite");
        AppDriver.idle(1500);
        assertEquals(Arrays.asList("推荐", "筛选", "我的"), tabs(a));
        post(6);
        post(6);
        assertEquals(Arrays.asList("推荐", "筛选", "资源解析", "我的"), tabs(a));
        assertTrue(a.fragments.get(2) instanceof NavFragment);
    }

    @Test
    public void agreementAcceptedOnFirstStart() { // A11
        server.setConfig("app_ad_key", "{\"tt_app_key\": \"tt-ga\"}"); // a key the ad SDKs did not start with
        // startFresh leaves the agreement unaccepted, so the agreement dialog shows first and the
        // restart prompt caused by the new ad key must wait behind it.
        MainActivity a = startFresh("lite");
        View popup = dialog("用户协议与隐私政策");
        assertNotNull(popup);
        assertNull(dialog("资源应用成功"));
        // Confirming stores the acceptance at once, while the restart prompt arrives later and is
        // therefore polled.
        AppDriver.click(popup.findViewById(R.id.tv_confirm));
        assertTrue(SettingSpHelper.isInitialReadmeSaved());
        assertTrue(AppDriver.until(() -> dialog("资源应用成功，需要重启APP生效！") != null, 8000));
    }

    @Test
    public void updateDialogForNewerVersion() { // A12
        // Publishing version code 2 makes the start-up update check find a newer version and show
        // its dialog with the version name.
        server.publishVersion(2, "2.0", "修复问题");
        start("lite");
        assertTrue(AppDriver.until(() -> dialog("发现新版本：2.0") != null, 8000));
        TextView update = (TextView) AppDriver.byText(dialog("发现新版本：2.0"), "立即更新");
        // The update button is expected in one fixed ARGB text colour.
        assertEquals(0xFF1E88E5, update.getCurrentTextColor());
    }

    @Test
    public void serverNoticeShownAndStored() { // A13
        // The first start only fetches and stores these parameters; the notice is shown at the
        // second start from the stored copy, and confirming it must store notice_code 3.
        server.setConfig("app_parameter", "{\"notice_text\": \"停服维护通知\", \"notice_code\": 3, \"confirm_url\": \"http://localhost/notice\"}");
        start("lite").finish();
        assertTrue(AppDriver.until(() -> "停服维护通知".equals(ConstantsSpHelper.getAppParame().getNotice_text()), 8000));
        MainActivity a = start("lite");
        View notice = dialog("停服维护通知");
        assertNotNull(notice);
        AppDriver.click(AppDriver.byText(notice, "确定"));
        assertEquals(3, ConstantsSpHelper.getNoticeCode());
        // Confirming the notice also opens confirm_url, which arrives as the data of the next
        // started intent.
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("http://localhost/notice"), browser.getData());
    }

    @Test
    public void searchFilterWordsLoaded() { // A14
        // Both values are pipe-separated and must be split into the two sensitive-word arrays;
        // tearDown restores the arrays afterwards.
        server.setConfig("search_filter", "{\"tags\": \"恐怖|惊悚\", \"keywords\": \"盗版|破解\"}");
        start("lite");
        assertTrue(AppDriver.until(() -> Arrays.asList(AppConstants.SENSITIVE_TAGS).equals(Arrays.asList("恐怖", "惊悚")), 8000));
        assertEquals(Arrays.asList("盗版", "破解"), Arrays.asList(AppConstants.SENSITIVE_KEYWORDS));
    }

    @Test
    public void startFromTraceLink() { // A15
        AppDriver.mode("lite");
        // This test does not go through start, so the agreement is accepted here by hand.
        SettingSpHelper.saveInitialReadme();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/t?code=AB12"));
        // The link is the launch intent and is then delivered again through newIntent; neither
        // path may finish the activity. Adding the controller to started lets tearDown destroy it.
        ActivityController<MainActivity> c = AppDriver.start(MainActivity.class, link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
        started.add(c);
        c.newIntent(new Intent(link));
        AppDriver.idle(300);
        assertFalse(c.get().isFinishing());
        assertEquals("推荐", tabs(c.get()).get(0));
    }

    @Test
    public void switchTab() { // A16
        MainActivity a = start("lite");
        // The status bar colour follows the selected tab: one fixed colour on the first tab,
        // opaque white on the second.
        assertEquals(0xFF1565C0, a.getWindow().getStatusBarColor());
        tap(a, 1);
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(a.bottomTabView.getChildAt(1).isSelected());
        assertFalse(a.bottomTabView.getChildAt(0).isSelected());
        assertEquals(0xFFFFFFFF, a.getWindow().getStatusBarColor());
    }

    @Test
    public void retapFirstTabChecksUpdateAgain() { // A17
        MainActivity a = start("lite");
        AppDriver.idle(1000);
        // mark is moved only after the start-up calls have settled, so called sees just the
        // requests caused by the re-tap.
        mark = server.calls().size();
        tap(a, 0);
        assertTrue(AppDriver.until(() -> called("get_version"), 5000));
        // Re-tapping the already selected first tab triggers a fresh version check while the pager
        // stays on page 0.
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void debugTestScreen() throws Exception { // A18
        AppDriver.loggedIn(server, "ga");
        // With debug on and a known OAID, tapping the first tab opens TestActivity instead of only
        // selecting the tab.
        ConstantsSpHelper.setDebug(true);
        ConstantsSpHelper.setOaid("oaid-ga-18");
        MainActivity a = start("lite");
        tap(a, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        // TestActivity is built from the captured intent and is not added to started, so tearDown
        // does not destroy it.
        TestActivity t = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        AppDriver.click(t.test2);
        // The second test button must toast the OAID set above, and the third must send a callAd
        // request after mark.
        assertEquals("oaid-ga-18", AppDriver.lastToast());
        mark = server.calls().size();
        AppDriver.click(t.test3);
        assertTrue(AppDriver.until(() -> called("callAd"), 5000));
    }

    @Test
    public void backTwiceLeaves() { // A19
        MainActivity a = start("lite");
        // The first back press only shows the exit hint and hides the ad layout; setUp resets
        // lastExitTime to 0 so no earlier press can pair with this one.
        a.onBackPressed();
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertEquals(View.GONE, a.adLayout.getVisibility());
        assertFalse(a.isFinishing());
        SettingSpHelper.setX5IntState(2); // the process stays, only the activities finish
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cleanExitClearsEventsAndFinishesAll() { // A20
        MainActivity a = start("lite");
        // A second activity, outside started, shows that the exit finishes every open activity and
        // not only the shell.
        ActivityController<TestActivity> other = Robolectric.buildActivity(TestActivity.class).setup();
        // A queued message must also be cleared by the exit.
        EventMessage.getInstance().putMessage(6);
        SettingSpHelper.setX5IntState(2);
        a.onBackPressed();
        a.onBackPressed();
        assertTrue(EventMessage.getInstance().getMsgList().isEmpty());
        assertTrue(a.isFinishing());
        assertTrue(other.get().isFinishing());
    }

    @Test
    public void restartPromptAfterConfigChange() { // A21
        server.setConfig("app_ad_key", "{\"tt_app_key\": \"tt-ga\"}"); // a key the ad SDKs did not start with
        MainActivity a = start("lite");
        assertTrue(AppDriver.until(() -> dialog("资源应用成功，需要重启APP生效！") != null, 8000));
        // Confirming the restart prompt must start MainActivity with FLAG_ACTIVITY_CLEAR_TASK and
        // leave no message at key 5.
        AppDriver.click(AppDriver.byText(dialog("资源应用成功"), "确定"));
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masks the flags so any other flags on the intent do not matter.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(EventMessage.getInstance().getMsgList().get(5));
    }

    @Test
    public void splashAgainAfterLongBackground() { // A22
        MainActivity a = start("lite");
        AppDriver.until(() -> tabs(a).size() == 4, 8000);
        // The splash ad is enabled only after start, so only the restart below can launch it.
        AdManager.saveAdShowJson("{\"tt_splash\": true}");
        // Index 0 is the controller of a, added by startFresh.
        ActivityController<?> c = started.get(0);
        c.pause().stop();
        // Backdates the last splash time by 20 s while the shell is stopped; on restart this gap
        // must launch JSCallADActivity with SDK type 0, while StartRulesTest shows that a 3 s gap
        // starts nothing.
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, SettingSpHelper.KEY_AD_TIME_SPLASH,
                DateUtil.formatTime(System.currentTimeMillis() - 20_000));
        c.restart();
        Intent splash = shadowOf(a).getNextStartedActivity();
        assertEquals(JSCallADActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(0, splash.getIntExtra(JSCallADActivity.EXTRA_SDK_TYPE, -1));
    }

    @Test
    public void searchEntriesHiddenByConfig() { // A23
        // With tags set to * the search entries must be hidden; the test first waits for a message
        // at key 8, then checks each fragment's iv_search.
        server.setConfig("search_filter", "{\"tags\": \"*\", \"keywords\": \"\"}");
        MainActivity a = start("banner");
        assertTrue(AppDriver.until(() -> EventMessage.getInstance().getMsgList().get(8) != null, 8000));
        AppDriver.idle(300);
        for (Fragment f : a.fragments) {
            View search = f.getView().findViewById(R.id.iv_search);
            // The fragment's class name is the failure message, so a failure points to the page
            // that still shows search.
            assertTrue(f.getClass().getSimpleName(), search.getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void forcedUpdateAsksAgainWhenDownloadFails() { // A12 forced
        MainActivity a = start("lite");
        UpdateEntity e = new UpdateEntity().setHasUpdate(true).setForce(true).setVersionCode(2)
                .setVersionName("2.0").setUpdateContent("必须更新");
        // Calls the prompter directly with a forced update, using a proxy whose download fails at
        // once with an IOException.
        new AppUpdatePrompter().showPrompt(e, new IUpdateProxy() {
            public Context getContext() { return a; }
            public void startDownload(UpdateEntity u, OnFileDownloadListener l) { l.onError(new IOException("断网")); }
            public void cancelDownload() { }
        }, new PromptEntity(-1, 0, true));
        AppDriver.click(AppDriver.byText(dialog("发现新版本：2.0"), "立即更新"));
        AppDriver.idle(300);
        // After the failed download the forced dialog must still be showing, so the user is asked
        // again.
        assertNotNull(dialog("发现新版本：2.0"));
    }
}

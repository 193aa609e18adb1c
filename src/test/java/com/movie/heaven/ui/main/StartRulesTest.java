/*
 * Covers the rules and failure paths of MainActivity's start with the same StartShell helpers: a
 * mode with no tabs, the agreement accepted or refused, a restart prompt held back while a splash
 * is up, game-tab re-tap and back-lock handling, plugin database reuse, update-check failure,
 * notice rules and a short background gap. Several tests start the activity twice and finish the
 * first instance in between, to check what persists in preferences or the database from one start
 * to the next.
 */
package com.movie.heaven.ui.main;

import android.view.View;

import com.movie.heaven.R;
import com.movie.heaven.ui.index_web.IndexWebFragment;

import org.junit.Test;

import app.ad.AdManager;
import app.constant.AppConstants;
import app.core.common.util.db.PluginDbManager;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.util.DateUtil;
import app.util.PrefUtils;
import support.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group A: rules and error paths of the start and the shell. */
public class StartRulesTest extends StartShell {

    @Test
    public void noTabModeShowsNoTabs() { // A8
        // Normal mode builds no tab items and reports the missing fragment with a toast instead.
        MainActivity a = start("normal");
        assertEquals(0, a.bottomTabView.getChildCount());
        assertEquals("未找到碎片", AppDriver.lastToast());
    }

    @Test
    public void agreementAskedOnlyUntilAccepted() { // A11, D.2 agreement never stored
        // The agreement is confirmed on a fresh start; the second startFresh, without
        // saveInitialReadme, must find the stored acceptance and skip the dialog.
        MainActivity first = startFresh("lite");
        AppDriver.click(dialog("用户协议与隐私政策").findViewById(R.id.tv_confirm));
        first.finish();
        startFresh("lite");
        assertNull(dialog("用户协议与隐私政策"));
    }

    @Test
    public void refusingTheAgreementLeaves() { // A11
        // Cancelling finishes the shell and stores no acceptance.
        MainActivity a = startFresh("lite");
        AppDriver.click(dialog("用户协议与隐私政策").findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
        assertFalse(SettingSpHelper.isInitialReadmeSaved());
    }

    @Test
    public void restartDuringSplashWaitsAndStartupGoesOn() { // A21, D.2 startup lost during the splash
        server.setConfig("app_ad_key", "{\"tt_app_key\": \"tt-ga\"}"); // a key the ad SDKs did not start with
        MainActivity a = start("lite");
        AppDriver.until(() -> dialog("资源应用成功") != null, 8000);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) d.dismiss(); // 稍后
        AppConstants.crashReportEnabled = true; // a splash is up
        mark = server.calls().size();
        // While the flag is set, the restart event must be held back; clearing the flag and
        // closing the ad through AdManager's callback replays it, so the prompt appears and the
        // start-up version check still runs.
        post(5);
        assertNull(dialog("资源应用成功"));
        AppConstants.crashReportEnabled = false;
        AdManager.getAdCallback().onAdClosed();
        AppDriver.idle(300);
        assertNotNull(dialog("资源应用成功"));
        assertTrue(AppDriver.until(() -> called("get_version"), 5000));
    }

    @Test
    public void gameTabRetapReloadsItsUrl() { // A17, D.2 game URL field shadowed
        AdManager.saveAdShowJson("{\"main_game_center\":\"{host}g?t={token}\"}");
        MainActivity a = start("banner");
        // The first tap selects the game tab and the second asks whether to reload; confirming
        // must load exactly the URL stored in the fragment arguments.
        tap(a, 2);
        tap(a, 2);
        View ask = dialog("是否重新加载游戏赚？");
        assertNotNull(ask);
        IndexWebFragment game = (IndexWebFragment) a.fragments.get(2);
        AppDriver.click(AppDriver.byText(ask, "确定"));
        assertEquals(game.getArguments().getString("web_url"), game.webView.getUrl());
    }

    @Test
    public void gameTabBackWhileLocked() { // A19
        AdManager.saveAdShowJson("{\"main_game_center\":\"{host}g\"}");
        MainActivity a = start("banner");
        tap(a, 2);
        a.viewPager.setScanScroll(false); // locked from the game page
        // While paging is locked, back only shows a hint toast and keeps the activity open.
        a.onBackPressed();
        assertEquals("触发返回请先右上角解除锁定", AppDriver.lastToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void pluginDbNotRebuiltAtNextStart() { // D.2 plugin DB rebuilt at every start
        // The first start fills the plugin DB from the plugins/ endpoint; the second start, with
        // mark moved past the first start's calls, must fetch the cloud list but not call plugins/
        // again, and the row count must stay the same.
        start("lite").finish();
        assertTrue(AppDriver.until(() -> called("plugins/") && PluginDbManager.getAllPlugins().size() > 0, 8000));
        AppDriver.idle(1000);
        int stored = PluginDbManager.getAllPlugins().size();
        mark = server.calls().size();
        start("lite");
        assertTrue(AppDriver.until(() -> called("get_cloud_lists"), 5000));
        AppDriver.idle(1000);
        assertFalse(called("plugins/"));
        assertEquals(stored, PluginDbManager.getAllPlugins().size());
    }

    @Test
    public void updateCheckFailureNamesTheDownloadPage() { // A12
        // Marking the version endpoint down makes the update check fail; the failure toast is
        // checked only by its fixed prefix and suffix.
        server.setDown("/group/app/api/get_version", true);
        start("lite");
        assertTrue(AppDriver.until(() -> String.valueOf(AppDriver.lastToast()).startsWith("检查更新失败"), 8000));
        assertTrue(AppDriver.lastToast().endsWith("获取APP"));
    }

    @Test
    public void noticeRules() { // A13: one-time notice not shown again; always-notice without cancel
        // Parameters written straight to preferences let the notice show at the next start without
        // waiting for the server; once it is confirmed and the server returns the same notice_code
        // 4, the next start must show nothing.
        ConstantsSpHelper.setAppParameJson("{\"notice_text\": \"一次公告\", \"notice_code\": 4}");
        start("lite").finish();
        AppDriver.click(AppDriver.byText(dialog("一次公告"), "确定"));
        server.setConfig("app_parameter", "{\"notice_text\": \"一次公告\", \"notice_code\": 4}");
        start("lite").finish();
        assertNull(dialog("一次公告"));
        // notice_always must show the notice again even though code 4 is stored, and hide_cancel
        // removes the cancel button.
        ConstantsSpHelper.setAppParameJson("{\"notice_text\": \"常驻公告\", \"notice_code\": 4, \"notice_always\": true, \"hide_cancel\": true}");
        start("lite");
        View notice = dialog("常驻公告");
        assertNotNull(notice);
        assertNull(AppDriver.byText(notice, "取消"));
    }

    @Test
    public void shortBackgroundShowsNoSplash() { // A22
        MainActivity a = start("lite");
        AppDriver.until(() -> tabs(a).size() == 4, 8000);
        AdManager.saveAdShowJson("{\"tt_splash\": true}");
        started.get(0).pause().stop();
        // A 3 s gap since the last splash is too short, so restarting must start no activity.
        PrefUtils.putString(SettingSpHelper.PREF_NAME_USER, SettingSpHelper.KEY_AD_TIME_SPLASH,
                DateUtil.formatTime(System.currentTimeMillis() - 3_000));
        started.get(0).restart();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Checks the refusals and edge cases of the same playback pages: first and last episodes of a
 * group, automatic advance at an episode's end, the login and VIP gates on speed, the external
 * player, the system player and link copy, per-episode resume, and casting with no Wi-Fi or no
 * device. Tests open pages through the shared steps and move the main looper clock with elapse to
 * reach episode ends. After each refusal they check the toast or alert text, then pull the login,
 * reward or exchange screen from the started-activity queue. The last test calls the group lookup
 * helpers directly on parsed JSON.
 */
package com.movie.heaven.ui.detail_player_green;

import android.app.AlertDialog;
import android.content.Intent;

import com.movie.heaven.R;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;
import com.movie.heaven.ui.detail_player_green.utils.GSYPlayerActivity;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.main.core.module.dlan.manager.control.DlanManager;
import app.util.JsonUtils;
import detail.player.PlayerUtil;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.detail_player_green.DetailSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class PlaybackRulesTest {
    /**
     * The mode list without green and reward, the same one dyld uses when no modes are given.
     */
    private static final String PLAIN = "normal,login_required,tip_system";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        plugin();
    }

    /**
     * Accepts whatever alert dialog was shown last, so call it only right after the alert being
     * tested.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(200);
    }

    @Test
    public void inlineEpisodeEndsOfGroup() {
        DetailDyldPlayerActivity a = dyld(true).get();
        // A1 is the first episode of group A, so previous has nowhere to go.
        tap(root(a), "A1", true);
        tap(root(a), "上一集", false);
        assertEquals("已经没有上一集了", AppDriver.lastToast());
        tap(root(a), "A3", true);
        tap(root(a), "下一集", false);
        assertEquals("已经没有下一集了，等待更新吧", AppDriver.lastToast());
        assertEquals(V + "3.m3u8", a.detailPlayer.getUrl());
        AppDriver.until(() -> a.detailPlayer.getDuration() > 0, 5000);
        // 601000 ms runs one second past the 600000 ms duration reported for A3, the last episode
        // of its group, so playback ends with nothing left to play.
        elapse(601000);
        assertEquals("已经全部播放完成", AppDriver.lastToast());
        tap(root(a), "B1", true);
        tap(root(a), "下一集", false);
        // Groups are separate lists: from B1, next moves to B2 instead of wrapping into group A.
        assertEquals("雪原追踪 · B2", a.detailPlayer.getTitle());
    }

    @Test
    public void fullScreenEpisodeEndsOfGroup() {
        GSYPlayerActivity p = fullScreen(green(GREEN, true).get(), "A1").get();
        tap(root(p), "上一集", false);
        assertEquals("已经没有上一集了", AppDriver.lastToast());
        tap(root(p), "下一集", false);
        AppDriver.until(() -> p.detailPlayer.getDuration() > 0, 5000);
        elapse(601000);
        // Next moves A1 to A2; A2 then plays to its end and advances to A3 on its own.
        assertEquals("雪原追踪 · A3", p.detailPlayer.getTitle());
        tap(root(p), "下一集", false);
        assertEquals("已经没有下一集了，等待更新吧", AppDriver.lastToast());
        AppDriver.until(() -> p.detailPlayer.getDuration() > 0, 5000);
        elapse(601000);
        assertEquals("已经全部播放完成", AppDriver.lastToast());
    }

    /**
     * Each gate refuses the 2.0X choice, so the speed stays 1 and the caller checks which refusal
     * appeared.
     */
    private static DetailDyldPlayerActivity speedPopup(String modes) {
        DetailDyldPlayerActivity a = dyld(modes, true).get();
        tap(root(a), "A1", true);
        tap(root(a), "倍速", false);
        choose("2.0X");
        assertEquals(1f, a.detailPlayer.getSpeed(), 0);
        return a;
    }

    @Test
    public void speedGates() {
        speedPopup(PLAIN);
        assertEquals("请先登录", AppDriver.lastToast());
        assertNotNull(started(LoginActivity.class));
        AppDriver.loggedIn(server, "gf");
        speedPopup(PLAIN);
        // Logged in but not VIP: an alert instead of a toast, and confirming it opens the reward
        // screen.
        assertEquals("倍速播放功能只开放至尊VIP，请开通后使用！", alert());
        confirm();
        assertNotNull(started(RewardActivity.class));
        // With the vip mode added, a logged-in user without the type is sent to the exchange
        // screen instead.
        speedPopup(PLAIN + ",vip");
        assertEquals("会员特权：请先兑换权益", AppDriver.lastToast());
        assertNotNull(started(ExchangeHomeActivity.class));
    }

    /**
     * The same attempt on either page; the gate messages differ between the list page and the
     * inline page.
     */
    private static void mx(boolean green) {
        play(green ? green(GREEN, true).get() : dyld(true).get(), "A1", "MxPlayer");
    }

    @Test
    public void mxPlayerGates() {
        mx(true);
        assertEquals("请先登录后使用", AppDriver.lastToast());
        assertNotNull(started(LoginActivity.class));
        mx(false);
        assertEquals("此功能仅开放至尊VIP请先登录", AppDriver.lastToast());
        assertNotNull(started(LoginActivity.class));
        AppDriver.loggedIn(server, "gf");
        mx(true);
        assertEquals("会员特权：请先兑换权益", AppDriver.lastToast());
        assertNotNull(started(ExchangeHomeActivity.class));
        mx(false);
        assertEquals("MX Player仅开放至尊VIP", alert());
        confirm();
        assertNotNull(started(RewardActivity.class));
        // Through all four refusals no intent for the external player's package is left in the
        // queue.
        assertNull(started(i -> i.getPackage() != null && i.getPackage().startsWith("com.mxtech")));
    }

    @Test
    public void loginAndPrivilegeGatesOnSystemPlayerAndCopy() {
        play(green(GREEN, true).get(), "A1", "更多");
        choose("系统播放器");
        assertEquals("请先登录账号", alert());
        confirm();
        assertNotNull(started(LoginActivity.class));
        // A refused system player leaves no video intent queued after the login screen.
        assertNull(started(i -> "video/*".equals(i.getType())));
        AppDriver.loggedIn(server, "gf");
        DetailDyldPlayerActivity a = dyld(true).get();
        tap(root(a), "更多", false);
        choose("复制播放直链");
        // A login without VIP is refused for copying the play link.
        assertEquals("此功能仅开放至尊VIP，请开通后使用！", alert());
        vip(server);
        tap(root(a), "更多", false);
        choose("复制播放直链");
        // Once VIP, copying with no episode chosen gives a second alert and leaves the clipboard
        // empty.
        assertEquals("请先选择剧集后再操作", alert());
        assertNull(clip());
    }

    @Test
    public void historySavedAndRestored() {
        play(green(GREEN, true).get(), "A2", "极速X5播放");
        DetailGreenPlayerActivity g = green(GREEN, true).get();
        // An X5 play from the list page is shown on reopen as the group and episode last watched.
        assertNotNull(scrollTo(g.findViewById(R.id.recycler), "上次看到：线路A · A2"));
        ActivityController<DetailDyldPlayerActivity> c = dyld(true);
        tap(root(c.get()), "A1", true);
        AppDriver.until(() -> c.get().isPlay, 5000);
        // Thirty seconds of clock, so the saved progress must reach at least 30000 ms.
        elapse(30000);
        c.pause().stop().destroy();
        assertTrue(history().getProgress() >= 30000);
        DetailDyldPlayerActivity a = dyld(true).get();
        assertTrue(AppDriver.shows(a, "上次看到：线路A · A1"));
        // the saved position belongs to A1 only: another episode starts at its beginning
        tap(root(a), "A2", true);
        assertTrue(AppDriver.until(() -> a.detailPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 5000));
        assertTrue(a.detailPlayer.getCurrentPositionWhenPlaying() < 30000);
    }

    @Test
    public void castingWithoutRendererOrWifi() {
        // No episode chosen yet on the inline page, so casting is refused before any network
        // check.
        tap(root(dyld(true).get()), "投屏", false);
        assertEquals("请先选择剧集！", AppDriver.lastToast());
        DetailGreenPlayerActivity g = green(GREEN, true).get();
        play(g, "A1", "DLAN投屏");
        assertEquals("请先链接wifi", AppDriver.lastToast());
        // Without Wi-Fi the dialog screen is never queued.
        assertNull(started(DlanDialogActivity.class));
        wifi();
        play(g, "A1", "DLAN投屏");
        ActivityController<DlanDialogActivity> c = AppDriver.start(DlanDialogActivity.class, started(DlanDialogActivity.class));
        assertTrue(AppDriver.until(() -> DlanManager.getInstance().getControlPoint() != null, 10000));
        elapse(3000);
        assertTrue(AppDriver.shows(c.get(), "正在搜索设备..."));
        // With no renderer plugged in, three seconds of clock leave the search text up and the
        // device list empty.
        assertEquals(0, ((android.widget.ListView) c.get().findViewById(R.id.lv_dlan_device)).getCount());
        c.get().findViewById(R.id.btn_dlan_play).performClick();
        // Pressing play with no device selected only shows a toast.
        assertEquals("请先选择投屏设备", AppDriver.lastToast());
        c.pause().stop().destroy();
        assertTrue(AppDriver.until(() -> DlanManager.getInstance().getControlPoint() == null, 5000));
    }

    @Test
    public void groupWithoutEpisodeList() {
        // The first group has no list field at all; both lookups must step over it and find u1 in
        // the second group.
        List<PlayerGroupBeen> groups = JsonUtils.parseList(
                "[{\"title\":\"线路1\"},{\"title\":\"线路2\",\"list\":[{\"title\":\"B1\",\"url\":\"u1\"}]}]", PlayerGroupBeen.class);
        assertEquals("线路2", PlayerUtil.findGroupTitleByUrl(groups, "u1"));
        assertEquals("B1", PlayerUtil.findItemContainingUrl(groups, "u1").getTitle());
    }
}

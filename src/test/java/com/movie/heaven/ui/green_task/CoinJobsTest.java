/*
 * Drives the app's coin and task screens end to end under Robolectric, one test per job. Each test
 * sets up an account on the server returned by AppDriver.server() and often seeds coins, codes,
 * sign-ins or invitees by posting to that server directly. It then starts MainActivity, opens a
 * tab and taps through to the screen under test. Assertions check both what the screens show and
 * the server's record for the user, such as integral, exchanges and codes. Green mode is set
 * before every test, and tests that need another mode switch it before starting the activity.
 */
package com.movie.heaven.ui.green_task;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.movie.heaven.R;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.green_task.exchange_code.ExchangeCodeActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.invitation.InvitationListActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.adlist.AdListActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.green_task.CoinScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static support.AppDriver.byText;
import static support.AppDriver.click;
import static support.AppDriver.until;

/** Group C (coins and tasks), one test a job, each from the app's start in green mode. */
@RunWith(StandInRunner.class)
public class CoinJobsTest {
    /**
     * Set in setUp for each test. Seeding calls and the closing integral checks read the same user
     * records through it.
     */
    private StandInServer server;
    /**
     * Assigned by tasks(), mine() and directly in C17, so it always holds the MainActivity most
     * recently started by the test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        // Tests that need reward, banner or login-required behaviour call AppDriver.mode again
        // before starting the activity, as C5 and C17 do.
        AppDriver.mode("green");
    }

    /** Starts the app and opens the 任务 tab. */
    private TaskFragment tasks() {
        main = AppDriver.start(MainActivity.class).get();
        tab(main, "任务");
        return fragment(main, TaskFragment.class);
    }

    private GreenMineFragment mine() {
        main = AppDriver.start(MainActivity.class).get();
        tab(main, "我的");
        GreenMineFragment f = fragment(main, GreenMineFragment.class);
        // Waits for the reward entry row rl_dashang to become visible before returning, because
        // C16 and C18 tap it. clearStarted then runs, so later started() reads in those tests
        // follow their own taps.
        until(() -> f.getView().findViewById(R.id.rl_dashang).getVisibility() == View.VISIBLE, 5000);
        clearStarted();
        return f;
    }

    private static String text(View v) {
        // Casts to TextView, so any view passed here must be a TextView; another view type throws
        // ClassCastException.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void taskTabShowsCoinHeaderAndTasks() throws Exception { // C1
        UserBeen u = AppDriver.loggedIn(server, "c1");
        // Signs in on the server before the screen opens, so the first load of the header already
        // reads 30 coins today and a one-day streak without tapping the row.
        post("api/sign?token=" + u.getToken(), null);
        TaskFragment f = tasks();
        // The header fills in asynchronously, so the test polls for up to 5 s before reading the
        // second header line without waiting.
        assertTrue(until(() -> text(f.todayRewardView).equals("今日已领取30金币"), 5000));
        assertEquals("累计获得30金币 / 连续签到1天", text(f.totalRewardView));
        View sign = row(f.mRecycler, "每日签到");
        assertNotNull(byText(sign, "签到领取30金币"));
        assertNotNull(byText(sign, "+若干金币"));
        assertNotNull(byText(row(f.mRecycler, "看广告赚金币"), "去完成"));
        assertNotNull(byText(row(f.mRecycler, "分享好友"), "去分享"));
        assertNotNull(byText(row(f.mRecycler, "每日推荐"), "浏览推荐页"));
    }

    @Test
    public void signInTapGivesThirtyCoins() { // C2
        UserBeen u = AppDriver.loggedIn(server, "c2");
        TaskFragment f = tasks();
        // The tap itself sends the sign-in. The server's integral for the new account goes from 0
        // to 30, as the last assertion checks.
        click(row(f.mRecycler, "每日签到"));
        assertTrue(until(() -> moneyToast().contains("签到成功"), 5000));
        // The coin toast must hold exactly two lines, the task title and the amount, in that
        // order.
        assertEquals(Arrays.asList("签到成功", "+30"), moneyToast());
        assertNotNull(byText(row(f.mRecycler, "每日签到"), "已签到"));
        assertTrue(until(() -> text(f.todayRewardView).equals("今日已领取30金币"), 5000));
        assertEquals(30, server.user(u.getUsername()).integral);
    }

    @Test
    public void clickAdsRowOpensAdList() { // C3
        AppDriver.loggedIn(server, "c3");
        TaskFragment f = tasks();
        // Clears the intents started while the tab opened, so follow picks up only the activity
        // opened by this tap.
        clearStarted();
        click(row(f.mRecycler, "看广告赚金币"));
        assertNotNull(follow(AdListActivity.class).findViewById(R.id.btn_1));
    }

    @Test
    public void linkRowOpensItsPageInTheBrowser() { // C4
        AppDriver.loggedIn(server, "c4");
        TaskFragment f = tasks();
        clearStarted();
        click(row(f.mRecycler, "每日推荐"));
        Intent i = started();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The same URL is what C6's long press copies to the clipboard.
        assertEquals("http://localhost/site/search?wd=", i.getStringExtra("web_url"));
    }

    @Test
    public void adRowClickEarnsItsCoins() { // C5
        // Coins for ad clicks need the reward mode. Under plain green mode the same tap sends no
        // click_ad request, as CoinRulesTest checks.
        AppDriver.mode("green,reward");
        UserBeen u = AppDriver.loggedIn(server, "c5");
        TaskFragment f = tasks();
        click(row(f.mRecycler, "每日推荐"));
        assertTrue(until(() -> moneyToast().contains("每日推荐"), 5000));
        // One tap on 每日推荐 is worth 10 coins, so integral goes from 0 to 10.
        assertEquals(Arrays.asList("每日推荐", "+10"), moneyToast());
        assertEquals(10, server.user(u.getUsername()).integral);
    }

    @Test
    public void longPressCopiesTheRowLink() { // C6
        AppDriver.loggedIn(server, "c6");
        TaskFragment f = tasks();
        row(f.mRecycler, "每日推荐").performLongClick();
        // A long press has no server round trip to wait for, so a fixed 200 ms idle comes before
        // reading the toast and the clipboard.
        AppDriver.idle(200);
        assertEquals("已复制链接：http://localhost/site/search?wd=", AppDriver.lastToast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://localhost/site/search?wd=", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void headerShortcutsOpenTheirScreens() { // C7
        AppDriver.loggedIn(server, "c7");
        TaskFragment f = tasks();
        clearStarted();
        // Each of the three header shortcuts is tapped in turn, and started() is read straight
        // after each tap.
        click(f.todayRewardView);
        assertEquals(MoneyListActivity.class.getName(), started().getComponent().getClassName());
        click(f.rightButton);
        assertEquals(ExchangeHomeActivity.class.getName(), started().getComponent().getClassName());
        click(f.getView().findViewById(R.id.tv_yaoqing));
        assertEquals(InvitationListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void exchangeCentreShowsBalanceAndPrivileges() { // C8
        UserBeen u = AppDriver.loggedIn(server, "c8");
        // With 350 coins, 倍速播放 at 300 is affordable, so its button reads 兑换. 免广告 shows 获取金币
        // instead.
        server.giveCoins(u.getUsername(), 350);
        TaskFragment f = tasks();
        click(f.rightButton);
        ExchangeHomeActivity a = follow(ExchangeHomeActivity.class);
        assertTrue(until(() -> text(a.tvText).equals("350"), 5000));
        View speed = row(a.mRecycler, "倍速播放");
        assertNotNull(byText(speed, "300金币"));
        assertNotNull(byText(speed, "有效期：1个月"));
        assertEquals("兑换", text(speed.findViewById(R.id.btn)));
        View noAds = row(a.mRecycler, "免广告");
        assertNotNull(byText(noAds, "有效期：永久"));
        assertEquals("获取金币", text(noAds.findViewById(R.id.btn)));
        // Nothing has been bought yet, so the list holds a 未兑换特权 section; C9 looks for 已兑换特权 after
        // a purchase.
        assertNotNull(row(a.mRecycler, "未兑换特权"));
        clearStarted();
        click(a.tvText);
        assertEquals(MoneyListActivity.class.getName(), started().getComponent().getClassName());
        click(a.btnRight);
        assertEquals(RewardActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void privilegeBoughtWithCoins() { // C9
        UserBeen u = AppDriver.loggedIn(server, "c9");
        // Exactly 300 coins, the price shown for 倍速播放, so the purchase covers the case where the
        // balance equals the cost and leaves 0.
        server.giveCoins(u.getUsername(), 300);
        TaskFragment f = tasks();
        click(f.rightButton);
        ExchangeHomeActivity a = follow(ExchangeHomeActivity.class);
        // Waits without asserting, so the buy button is tapped only after the balance has loaded.
        until(() -> text(a.tvText).equals("300"), 5000);
        click(row(a.mRecycler, "倍速播放").findViewById(R.id.btn));
        // Tapping 兑换 first shows a confirm dialog naming the cost. The exchange is sent only after
        // its positive button is tapped.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(d.getWindow().getDecorView()).contains("是否消耗300金币兑换此特权？"));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(until(() -> "兑换成功".equals(AppDriver.lastToast()), 5000));
        assertTrue(until(() -> byText(a.mRecycler, "已兑换特权") != null && text(a.tvText).equals("0"), 5000));
        String left = text(row(a.mRecycler, "倍速播放").findViewById(R.id.tv_finish));
        // The expiry is shown as a day count, for example 30天后到期, so only the digits-then-suffix
        // shape is checked.
        assertTrue(left, left.matches("\\d+天后到期"));
        assertEquals(0, server.user(u.getUsername()).integral);
        // The server records the purchase under the type multiple_play.
        assertTrue(server.user(u.getUsername()).exchanges.stream().anyMatch(x -> "multiple_play".equals(x.get("type"))));
    }

    @Test
    public void exchangeCodeRedeemed() { // C10
        UserBeen u = AppDriver.loggedIn(server, "c10");
        // A fresh name per run keeps the code unused. The server credits 50 coins for it.
        String code = AppDriver.newName("CODE");
        server.addExchangeCode(code, 50);
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.rl_duihuan));
        ExchangeCodeActivity a = follow(ExchangeCodeActivity.class);
        // The redeem button stays disabled while the code field is empty and enables once text is
        // entered.
        assertFalse(a.btnDuihuan.isEnabled());
        a.etDuihuan.setText(code);
        assertTrue(a.btnDuihuan.isEnabled());
        click(a.btnDuihuan);
        assertTrue(until(() -> "兑换成功".equals(AppDriver.lastToast()), 5000));
        // Each redeemed code appears in the log as the code followed by 兑换50金币.
        assertTrue(until(() -> byText(a.mRecycler, code + "兑换50金币") != null, 5000));
        assertEquals(50, server.user(u.getUsername()).integral);
    }

    @Test
    public void exchangeCodeLogListsRedeemedCodes() throws Exception { // C11
        UserBeen u = AppDriver.loggedIn(server, "c11");
        String code = AppDriver.newName("LOG");
        server.addExchangeCode(code, 20);
        // Redeems through the server before the screen opens, so the log row can only come from
        // the screen's own load.
        post("api/exchange_code", "{\"token\":\"" + u.getToken() + "\",\"code\":\"" + code + "\"}");
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.rl_duihuan));
        ExchangeCodeActivity a = follow(ExchangeCodeActivity.class);
        assertTrue(until(() -> byText(a.mRecycler, code + "兑换20金币") != null, 5000));
        String used = text(row(a.mRecycler, code + "兑换20金币").findViewById(R.id.tv_text));
        // The time shown on the row must match the server's use_at value for the user's first code
        // exactly, with no reformatting.
        assertEquals(server.user(u.getUsername()).codes.get(0).get("use_at"), used);
    }

    @Test
    public void invitationRecordsShowInvitees() throws Exception { // C12
        UserBeen u = AppDriver.loggedIn(server, "c12");
        String friend = AppDriver.newName("friend");
        // Registers a new account with u's invite code. In this setup the inviter is credited 100
        // coins, as the last assertion checks.
        post("api/v3/register", "{\"username\":\"" + friend + "\",\"password\":\"123456\",\"code\":\"" + u.getCode() + "\"}");
        TaskFragment f = tasks();
        click(f.getView().findViewById(R.id.tv_yaoqing));
        InvitationListActivity a = follow(InvitationListActivity.class);
        // The header counts invitees with the 人 suffix, one here.
        assertTrue(until(() -> text(a.tvText).equals("1人"), 5000));
        View r = row(a.mRecycler, friend);
        assertNotNull(byText(r, "+100"));
        clearStarted();
        click(a.btnRight);
        assertEquals(RewardActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(100, server.user(u.getUsername()).integral);
    }

    @Test
    public void coinLogShowsGainsAndSpending() throws Exception { // C13
        UserBeen u = AppDriver.loggedIn(server, "c13");
        // Worked numbers: 30 from the sign-in, plus 100 given, minus 100 spent on Short_url,
        // leaves 30. This is the value the log screen header shows.
        post("api/sign?token=" + u.getToken(), null);
        server.giveCoins(u.getUsername(), 100);
        post("api/exchange", "{\"token\":\"" + u.getToken() + "\",\"type\":\"Short_url\",\"integral_num\":\"100\"}");
        TaskFragment f = tasks();
        until(() -> text(f.todayRewardView).equals("今日已领取30金币"), 5000);
        click(f.todayRewardView);
        MoneyListActivity a = follow(MoneyListActivity.class);
        // Read at once with no wait, unlike the list below, which polls until at least two rows
        // have loaded.
        assertEquals("30", text(a.tvText));
        assertTrue(until(() -> a.mRecycler.getAdapter().getItemCount() >= 2, 5000));
        // The sign-in row shows +30 and the short-link exchange shows -100.
        assertNotNull(byText(row(a.mRecycler, "签到"), "+30"));
        assertNotNull(byText(row(a.mRecycler, "兑换短链接"), "-100"));
        clearStarted();
        click(a.btnRight);
        assertEquals(RewardActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void inviteCodeCopiedFromMine() { // C14
        UserBeen u = AppDriver.loggedIn(server, "c14");
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.ll_code));
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping ll_code copies the invite code itself, and the toast repeats it after 已复制邀请码：.
        assertEquals(u.getCode(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制邀请码：" + u.getCode(), AppDriver.lastToast());
    }

    @Test
    public void shareRowSharesDownloadLinkWithInviteCode() { // C15
        UserBeen u = AppDriver.loggedIn(server, "c15");
        TaskFragment f = tasks();
        clearStarted();
        click(row(f.mRecycler, "分享好友"));
        // Sharing goes through a chooser. The actual send intent is the chooser's EXTRA_INTENT,
        // and its text ends with the download link carrying u's invite code.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("电影天堂 海量影视免费看 下载地址：http://localhost/download?code=" + u.getCode(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void greenRewardPageBuildsPayLink() { // C16
        UserBeen u = AppDriver.loggedIn(server, "c16");
        server.giveCoins(u.getUsername(), 40);
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.rl_dashang));
        RewardActivity a = follow(RewardActivity.class);
        // Before any tier is picked, the button offers 6 元. The title and amount rows show the
        // coin balance of 40.
        assertTrue(until(() -> text(a.btn).equals("打赏6元"), 5000));
        assertEquals("金币余额：", text(a.tvTitle));
        assertEquals("40", text(a.tvMoney));
        click(row(a.mRecycler, "1800金币"));
        // Picking the 1800金币 tier changes the button to 18 元.
        assertEquals("打赏18元", text(a.btn));
        clearStarted();
        click(a.btn);
        Intent i = started();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The pay link carries the chosen amount and the user's token.
        assertEquals("http://localhost/pay?money=18&token=" + u.getToken(), i.getStringExtra("web_url"));
        // Still 40, so choosing a tier and opening the pay link spend no coins.
        assertEquals(40, server.user(u.getUsername()).integral);
    }

    @Test
    public void upgradePageOtherModesListsTiers() { // C17
        // Banner mode shows MineFragment with its mineRecycler list instead of GreenMineFragment,
        // and the reward page is reached through its 去除广告 row.
        AppDriver.mode("banner");
        UserBeen u = AppDriver.loggedIn(server, "c17");
        main = AppDriver.start(MainActivity.class).get();
        tab(main, "我的");
        MineFragment f = fragment(main, MineFragment.class);
        RecyclerView list = f.mineRecycler;
        until(() -> byText(f.getView(), "去除广告") != null, 5000);
        clearStarted();
        click(row(list, "去除广告"));
        RewardActivity a = follow(RewardActivity.class);
        assertTrue(until(() -> text(a.btn).equals("打赏6元"), 5000));
        // In this mode the header shows the account name instead of a coin balance.
        assertEquals("当前账号：", text(a.tvTitle));
        assertEquals(u.getUsername(), text(a.tvMoney));
        click(row(a.mRecycler, "年度会员"));
        clearStarted();
        click(a.btn);
        // The 年度会员 tier gives a pay link for 68 with no token in it, unlike green mode's link in
        // C16.
        assertEquals("http://localhost/pay?money=68", started().getStringExtra("web_url"));
    }

    @Test
    public void closingRewardPageReloadsMine() throws Exception { // C18
        UserBeen u = AppDriver.loggedIn(server, "c18");
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.rl_dashang));
        // Builds RewardActivity from the intent the tap started, so the test can drive its
        // lifecycle by hand.
        ActivityController<RewardActivity> c = Robolectric.buildActivity(RewardActivity.class, started()).setup();
        AppDriver.idle(1000);
        // Counts get_configs requests before the restart, so the next check can require at least
        // one new request caused by the restart.
        int configs = (int) server.requests().stream().filter(r -> r.endsWith("get_configs")).count();
        c.pause().stop().restart().start().resume();
        assertTrue(until(() -> server.requests().stream().filter(r -> r.endsWith("get_configs")).count() > configs, 5000));
        // The sign-in happens only after the reward page is open, so the mine screen can show 30
        // only if it reloads the user when that page closes.
        post("api/sign?token=" + u.getToken(), null);
        c.pause().stop().destroy();
        TextView coins = f.getView().findViewById(R.id.tv_jinbi);
        assertTrue(until(() -> text(coins).equals("30"), 5000));
        AppDriver.idle(1000); // the other screens' user reloads land here, not in the next test
    }

    @Test
    public void exchangeCodeWithSurroundingSpacesRedeemed() { // C10
        UserBeen u = AppDriver.loggedIn(server, "c10s");
        String code = AppDriver.newName("CODE");
        server.addExchangeCode(code, 50);
        GreenMineFragment f = mine();
        click(f.getView().findViewById(R.id.rl_duihuan));
        ExchangeCodeActivity a = follow(ExchangeCodeActivity.class);
        // The code is padded with a space on each side, and the test expects the same toast, log
        // row and 50 coins as the unpadded C10 case.
        a.etDuihuan.setText(" " + code + " ");
        click(a.btnDuihuan);
        assertTrue(until(() -> "兑换成功".equals(AppDriver.lastToast()), 5000));
        assertTrue(until(() -> byText(a.mRecycler, code + "兑换50金币") != null, 5000));
        assertEquals(50, server.user(u.getUsername()).integral);
    }
}

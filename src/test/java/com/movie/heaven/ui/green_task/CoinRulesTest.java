/*
 * Checks the limits and failure paths of the coin screens. It covers repeated sign-ins and ad
 * clicks, buying with too few coins, empty, unknown and used exchange codes, and logs longer than
 * a first page of 20. It also covers invitation totals and logged-out taps that must lead to
 * login. Each test seeds the server through AppDriver and direct posts, starts MainActivity on a
 * tab, and asserts on screen text, toasts, started intents and the server's user record.
 * requests(path) counts recorded requests by suffix, so a test can prove that a tap did or did not
 * send a call.
 */
package com.movie.heaven.ui.green_task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.movie.heaven.R;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseAdBeen;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.green_task.exchange_code.ExchangeCodeActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.invitation.InvitationListActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SettingSpHelper;
import movie.ad.click.AdClickHandler;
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

/** Group C rules and error paths: sign-in once a day, coin and code checks, paged logs, invitations, ad rewards. */
@RunWith(StandInRunner.class)
public class CoinRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
        AppDriver.mode("green");
    }

    private MainActivity start(String tab) {
        MainActivity main = AppDriver.start(MainActivity.class).get();
        tab(main, tab);
        // Clears intents started while MainActivity and the tab came up, so started() in a test
        // reflects its later taps.
        clearStarted();
        return main;
    }

    private TaskFragment tasks() {
        return fragment(start("任务"), TaskFragment.class);
    }

    private ExchangeCodeActivity exchangeCodes() {
        GreenMineFragment f = fragment(start("我的"), GreenMineFragment.class);
        click(f.getView().findViewById(R.id.rl_duihuan));
        return follow(ExchangeCodeActivity.class);
    }

    private long requests(String path) {
        // Matches by suffix, so "/api/exchange" does not count "/api/exchange_code" requests,
        // since that path ends differently.
        return server.requests().stream().filter(r -> r.endsWith(path)).count();
    }

    /** Redeems n fresh codes of 1 coin each as another device of the user would: n coin-log and n code-log rows. */
    private void redeemCodes(UserBeen u, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // Each code is new and worth 1 coin, so n calls leave n coins as well as n log rows.
            String code = AppDriver.newName("P");
            server.addExchangeCode(code, 1);
            post("api/exchange_code", "{\"token\":\"" + u.getToken() + "\",\"code\":\"" + code + "\"}");
        }
    }

    /** Waits for the first page, scrolls to its end as a user would, and returns the rows then loaded. */
    private int pagedRows(RecyclerView rv, int firstPage) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The first load must yield exactly firstPage rows, not merely at least that many.
        assertTrue(until(() -> adapter.getData().size() == firstPage, 5000));
        // Scrolling to the last row lets the list ask for its next page. The scroll and idle
        // repeat so a second load, or the end of the list, can settle. For example, 25 rows load
        // as 20 and then 25.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        AppDriver.idle(1500);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        AppDriver.idle(1000);
        return adapter.getData().size();
    }

    @Test
    public void signInCountsOncePerDay() { // C2
        UserBeen u = AppDriver.loggedIn(server, "r2");
        TaskFragment f = tasks();
        click(row(f.mRecycler, "每日签到"));
        assertTrue(until(() -> moneyToast().contains("签到成功"), 5000));
        // A second tap on the same day gives the 今日已签到 toast. Integral stays at 30 and the coin
        // log keeps a single row.
        click(row(f.mRecycler, "每日签到"));
        assertTrue(until(() -> "今日已签到".equals(AppDriver.lastToast()), 5000));
        assertEquals(30, server.user(u.getUsername()).integral);
        assertEquals(1, server.user(u.getUsername()).moneyLog.size());
    }

    @Test
    public void tooFewCoinsOpenRewardPageOrToast() throws Exception { // C9
        UserBeen u = AppDriver.loggedIn(server, "r9");
        server.giveCoins(u.getUsername(), 300);
        TaskFragment f = tasks();
        click(f.rightButton);
        ExchangeHomeActivity a = follow(ExchangeHomeActivity.class);
        until(() -> "300".equals(a.tvText.getText().toString()), 5000);
        // reward shown (config fragment_mine.is_reward_show): the reward page opens, nothing is bought
        assertTrue(SettingSpHelper.isShowReward());
        // Baseline count for the checks below that no tap sends an exchange request on its own.
        long exchanges = requests("/api/exchange");
        // 免广告 costs more than the 300 held, so the tap only opens RewardActivity.
        click(row(a.mRecycler, "免广告").findViewById(R.id.btn));
        assertEquals(RewardActivity.class.getName(), started().getComponent().getClassName());
        SettingSpHelper.setShowReward(false);
        click(row(a.mRecycler, "免广告").findViewById(R.id.btn));
        assertEquals("金币不足", AppDriver.lastToast());
        // With reward display off, the shortfall shows 金币不足 and still sends no exchange request.
        assertEquals(exchanges, requests("/api/exchange"));
        // the balance shown is stale (coins spent elsewhere): the server refuses
        post("api/exchange", "{\"token\":\"" + u.getToken() + "\",\"type\":\"Short_url\",\"integral_num\":\"100\"}");
        click(row(a.mRecycler, "倍速播放").findViewById(R.id.btn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        until(() -> "金币不足".equals(AppDriver.lastToast()) && requests("/api/exchange") == exchanges + 2, 5000);
        // Two exchange requests above the baseline are expected: the direct post and the app's
        // refused purchase.
        assertTrue(until(() -> "金币不足".equals(AppDriver.lastToast()) && requests("/api/exchange") == exchanges + 2, 5000));
        // 300 minus the 100 spent directly. The refused purchase changes nothing and records no
        // multiple_play exchange.
        assertEquals(200, server.user(u.getUsername()).integral);
        assertTrue(server.user(u.getUsername()).exchanges.stream().noneMatch(x -> "multiple_play".equals(x.get("type"))));
    }

    @Test
    public void emptyUnknownAndUsedCodesRedeemNothing() throws Exception { // C10, C11
        UserBeen u = AppDriver.loggedIn(server, "r10");
        String used = AppDriver.newName("USED");
        server.addExchangeCode(used, 5);
        UserBeen other = AppDriver.loggedIn(server, "r10b");
        // Another account redeems the code first, so it is already used when u tries it.
        post("api/exchange_code", "{\"token\":\"" + other.getToken() + "\",\"code\":\"" + used + "\"}");
        // AppDriver.store is called with u's username before the screen opens. The later checks on
        // u's zero balance and empty log depend on the screen acting for u.
        AppDriver.store(server, u.getUsername());
        ExchangeCodeActivity a = exchangeCodes();
        assertTrue(until(() -> byText(a.mRecycler, "暂无兑换记录") != null, 5000));
        long redeems = requests("/api/exchange_code");
        assertFalse(a.btnDuihuan.isEnabled());
        click(a.btnDuihuan);
        // A disabled button sends no redeem request.
        assertEquals(redeems, requests("/api/exchange_code"));
        a.etDuihuan.setText("NOSUCHCODE");
        click(a.btnDuihuan);
        assertTrue(until(() -> "兑换码不存在".equals(AppDriver.lastToast()), 5000));
        a.etDuihuan.setText(used);
        click(a.btnDuihuan);
        assertTrue(until(() -> "兑换码已使用".equals(AppDriver.lastToast()), 5000));
        assertEquals(0, server.user(u.getUsername()).integral);
        assertNotNull(byText(a.mRecycler, "暂无兑换记录"));
    }

    @Test
    public void coinLogPages() throws Exception { // C13
        UserBeen u = AppDriver.loggedIn(server, "r13");
        redeemCodes(u, 25);
        TaskFragment f = tasks();
        click(f.todayRewardView);
        MoneyListActivity a = follow(MoneyListActivity.class);
        // 25 redeemed codes: a first page of 20, then 5 more after scrolling.
        assertEquals(25, pagedRows(a.mRecycler, 20));
    }

    @Test
    public void exchangeCodeLogPages() throws Exception { // C11
        UserBeen u = AppDriver.loggedIn(server, "r11");
        redeemCodes(u, 23);
        ExchangeCodeActivity a = exchangeCodes();
        // 23 codes in the code log: 20 on the first page and 3 after scrolling.
        assertEquals(23, pagedRows(a.mRecycler, 20));
    }

    @Test
    public void invitationTotalCountsAllPages() throws Exception { // C12
        UserBeen u = AppDriver.loggedIn(server, "r12");
        // 21 invitees, one more than a page, at 100 coins each, give 2100 coins.
        for (int i = 0; i < 21; i++) {
            post("api/v3/register", "{\"username\":\"" + AppDriver.newName("inv") + "\",\"password\":\"1\",\"code\":\"" + u.getCode() + "\"}");
        }
        TaskFragment f = tasks();
        click(f.getView().findViewById(R.id.tv_yaoqing));
        InvitationListActivity a = follow(InvitationListActivity.class);
        assertTrue(until(() -> "21人".equals(a.tvText.getText().toString()), 5000));
        assertEquals(21, pagedRows(a.mRecycler, 20));
        // The 21人 total must stay the same after the second page loads.
        assertEquals("21人", a.tvText.getText().toString());
        assertEquals(2100, server.user(u.getUsername()).integral);
    }

    @Test
    public void adClickRewardOncePerDayAndOnlyWithRewards() { // C5
        AppDriver.mode("green,reward");
        UserBeen u = AppDriver.loggedIn(server, "r5");
        TaskFragment f = tasks();
        click(row(f.mRecycler, "每日推荐"));
        assertTrue(until(() -> moneyToast().contains("+10"), 5000));
        click(row(f.mRecycler, "每日推荐"));
        // The second click still sends click_ad, but integral stays at 10 because ad coins are
        // paid once per day.
        assertTrue(until(() -> requests("/api/click_ad") >= 2, 5000));
        AppDriver.idle(500);
        assertEquals(10, server.user(u.getUsername()).integral);
        // an ad opened in the system browser earns its coins too
        BaseAdBeen ad = new Gson().fromJson("{\"id\":12,\"type\":2,\"systemBrowser\":true,\"link_url\":\"http://localhost/x\"}", BaseAdBeen.class);
        clearStarted();
        AdClickHandler.create().handleAdClick(f.getActivity(), ad);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        assertTrue(until(() -> moneyToast().contains("+5"), 5000));
        assertEquals(15, server.user(u.getUsername()).integral);
        // rewards off: the click opens the page but asks for no coins
        AppDriver.mode("green");
        long before = requests("/api/click_ad");
        click(row(f.mRecycler, "每日推荐"));
        AppDriver.idle(800);
        // With reward mode off, the click sends no click_ad request.
        assertEquals(before, requests("/api/click_ad"));
    }

    @Test
    public void loggedOutTasksAskForLogin() { // C2, C7
        // No account is logged in here, and login_required mode makes each coin entry point start
        // LoginActivity instead.
        AppDriver.mode("green,login_required");
        TaskFragment f = tasks();
        long signs = requests("/api/sign");
        for (View v : new View[]{f.todayRewardView, f.rightButton, f.getView().findViewById(R.id.tv_yaoqing),
                row(f.mRecycler, "每日签到")}) {
            click(v);
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
        // None of the four taps, including the sign-in row, sends a sign request.
        assertEquals(signs, requests("/api/sign"));
    }

    @Test
    public void loggedOutUpgradePageAsksForLogin() { // C17
        AppDriver.mode("banner,login_required");
        MineFragment f = fragment(start("我的"), MineFragment.class);
        assertTrue(until(() -> byText(f.getView(), "去除广告") != null, 5000));
        click(row(f.mineRecycler, "去除广告"));
        RewardActivity a = follow(RewardActivity.class);
        // Logged out, the header shows 请先登录>> and the tier list is hidden. Tapping the header
        // shows a toast and opens login.
        assertEquals("请先登录>>", a.tvMoney.getText().toString());
        assertTrue(a.mRecycler.getVisibility() != View.VISIBLE);
        click(a.tvMoney);
        assertEquals("请先登录", AppDriver.lastToast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void mineMenuShownOnABadConfig() {
        AppDriver.mode("banner");
        // Sets a malformed JSON value for fragment_mine. The mine menu must still show its items.
        server.setConfig("fragment_mine", "{bad");
        try {
            MineFragment f = fragment(start("我的"), MineFragment.class);
            assertTrue(until(() -> byText(f.getView(), "历史观看") != null, 5000));
            assertNotNull(byText(f.getView(), "设置"));
        } finally {
            // Resets the config in finally, so later tests get the default even if an assertion
            // fails.
            server.setConfig("fragment_mine", null);
        }
    }
}

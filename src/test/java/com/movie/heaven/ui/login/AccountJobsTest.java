/*
 * Drives the login, register, settings, Mine and agent screens end to end under Robolectric,
 * against a StandInServer that each test seeds with users, coins or user types before it opens a
 * screen. Most tests build a MainActivity from a comma-separated mode list, switch to the "我的" tab
 * and click a view inside GreenMineFragment or MineFragment. They then start the requested
 * activity with follow and assert on its views, toasts and the preference helpers. The session
 * lives in UserSpHelper and outlasts any one screen, so tests that need it call AppDriver.loggedIn
 * before building the screen that reads it. Each click's started intent is checked right after the
 * click, before another click can start a screen.
 */
package com.movie.heaven.ui.login;

import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.ui.register.RegisterActivity;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.Switch;

import com.google.gson.Gson;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;

import app.ad.AdManager;
import app.ui.SettingSpHelper;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.net.shoot.sharetracesdk.ShareTrace;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.other.agent.AgentActivity;
import com.movie.heaven.ui.index_setting.IndexSettingFragment;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import androidx.fragment.app.DialogFragment;
import app.mvp.EventBusUtil;
import app.core.common.util.db.PluginDbManager;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import app.ui.ConstantsSpHelper;
import app.util.DeviceUtils;
import app.util.FileUtils;
import java.io.File;
import org.robolectric.shadows.ShadowEnvironment;
import app.ui.UserSpHelper;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.login.AccountSteps.*;
import static org.junit.Assert.*;

@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AccountJobsTest {
    /**
     * Mode list handed to main(). Tests built with it find the Mine tab content in
     * GreenMineFragment, while the MINE list further down leads to MineFragment.
     */
    private static final String GREEN = "green,normal,login_required,reward,feedback";
    /**
     * Fetched anew in setUp. Tests create users, coins and user types through it and read back
     * what the app sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Reaches LoginActivity the way a user would: the Mine tab, then the user-info header, which
     * requests the login screen while nobody is logged in.
     */
    private LoginActivity openLogin() {
        MainActivity main = main(GREEN);
        tab(main, "我的");
        AppDriver.click(inFragment(main, GreenMineFragment.class, R.id.rl_user_info));
        return follow(main, LoginActivity.class);
    }

    @Test // B1
    public void logInWithNameAndPassword() {
        String name = AppDriver.newName("b1");
        server.createUser(name, "secret1");
        LoginActivity login = openLogin();
        login.etName.setText(name);
        login.etPassword.setText("secret1");
        AppDriver.click(login.findViewById(R.id.btn_login));
        // until polls for up to 5000 ms because the login answer arrives asynchronously; the
        // screen finishes only once the login has succeeded.
        assertTrue(AppDriver.until(login::isFinishing, 5000));
        // The saved token must be exactly the one the server issued for this user, not just any
        // non-default value.
        assertEquals(server.user(name).token, UserSpHelper.getToken());
        assertEquals(name, UserSpHelper.getNickName());
        assertEquals("登录成功！欢迎上车", AppDriver.lastToast());
    }

    /**
     * The form is refilled from two places: the stored name and a user file on external storage.
     * The last start checks the file path alone.
     */
    @Test // B2
    public void loginFormIsPrefilledAfterALogin() {
        String name = AppDriver.newName("b2");
        server.createUser(name, "secret2");
        // External storage is mounted first so the app can write user.txt during the login below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity first = AppDriver.start(LoginActivity.class).get();
        // Empty at first because nothing in this test has logged in yet.
        assertEquals("", first.etName.getText().toString());
        first.etName.setText(name);
        first.etPassword.setText("secret2");
        AppDriver.click(first.findViewById(R.id.btn_login));
        assertTrue(AppDriver.until(first::isFinishing, 5000));
        LoginActivity again = AppDriver.start(LoginActivity.class).get();
        assertEquals(name, again.etName.getText().toString());
        assertEquals("secret2", again.etPassword.getText().toString());
        File file = new File(Environment.getExternalStorageDirectory(), first.getPackageName() + "/user/user.txt");
        // The file holds the name in its DeviceUtils.encode form, so the check encodes the name
        // rather than searching for plain text.
        assertTrue(FileUtils.readFile(file.getPath()).contains(new String(DeviceUtils.encode(name))));
        // Clearing the stored name leaves the user file as the only source, so a filled field on
        // the third screen proves the file is read.
        ConstantsSpHelper.setName("");
        LoginActivity fromFile = AppDriver.start(LoginActivity.class).get();
        assertEquals(name, fromFile.etName.getText().toString());
    }

    @Test // B3
    public void helpMenuOpensTheHelpPage() {
        LoginActivity login = openLogin();
        // Calls the menu handler directly with a RoboMenuItem instead of opening the toolbar menu.
        login.onMenuItemClick(new RoboMenuItem(R.id.menu_help));
        Intent i = started(login);
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The help address travels in the extras; the Bundle's toString is searched because the
        // extra's key is not asserted.
        assertTrue(i.getExtras().toString().contains("help/show/26"));
    }

    @Test // B4
    public void longPressOnTheLogoShowsSigningInfo() {
        LoginActivity login = AppDriver.start(LoginActivity.class).get();
        // The long press opens a prompt. answer types "login" and presses "确定", and only then does
        // the popup show the sha1 and key lines.
        login.findViewById(R.id.iv_logo).performLongClick();
        AppDriver.idle(300);
        answer("login", "确定");
        assertTrue(popupShows("sha1："));
        assertTrue(popupShows("key："));
    }

    @Test // B5
    public void registerAnAccount() {
        LoginActivity login = openLogin();
        AppDriver.click(login.findViewById(R.id.tv_register));
        RegisterActivity reg = follow(login, RegisterActivity.class);
        String name = AppDriver.newName("b5");
        reg.etUserNickName.setText(name);
        reg.etPhone.setText("13800000000");
        reg.etPassword.setText("secret5");
        // Clicking the agreement row ticks it. AccountRulesTest shows that an unticked agreement
        // stops registration with a popup.
        AppDriver.click(reg.llYhxy);
        AppDriver.click(reg.findViewById(R.id.btn_next));
        // Waits on the server's record instead of the UI, because the request runs asynchronously.
        assertTrue(AppDriver.until(() -> server.user(name) != null, 5000));
        // The extra idle lets the success toast show and the login screen request land before they
        // are checked.
        AppDriver.idle(500);
        assertEquals("注册成功！请登录", AppDriver.lastToast());
        // The new name and password are passed on to the login screen, which shows them prefilled.
        LoginActivity next = follow(reg, LoginActivity.class);
        assertEquals(name, next.etName.getText().toString());
        assertEquals("secret5", next.etPassword.getText().toString());
    }

    @Test // B7
    public void agreementLinksOnTheRegisterForm() {
        RegisterActivity reg = AppDriver.start(RegisterActivity.class).get();
        Spanned text = (Spanned) reg.tvYhxy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links. Index 1 opens the privacy policy and index 0 the user agreement, so
        // the indices must not be swapped.
        assertEquals(2, links.length);
        links[1].onClick(reg.tvYhxy);
        AboutActivity about = follow(reg, AboutActivity.class);
        assertTrue(AppDriver.until(() -> AppDriver.shows(about, "隐私政策"), 5000));
        links[0].onClick(reg.tvYhxy);
        AboutActivity about2 = follow(reg, AboutActivity.class);
        assertTrue(AppDriver.until(() -> AppDriver.shows(about2, "用户协议"), 5000));
    }

    /**
     * Reaches settings through the gear icon iv_setting in GreenMineFragment.
     */
    private SettingActivity openSettings(String modes) {
        MainActivity main = main(modes);
        tab(main, "我的");
        AppDriver.click(inFragment(main, GreenMineFragment.class, R.id.iv_setting));
        return follow(main, SettingActivity.class);
    }

    @Test // B18
    public void checkForUpdateFromSettings() {
        SettingActivity s = openSettings(GREEN);
        assertTrue(AppDriver.shows(s, "当前版本：v"));
        clickRow(s, "检查更新");
        // startsWith is used because the toast may carry more text after that phrase;
        // String.valueOf turns a missing toast into "null" instead of throwing.
        assertTrue(AppDriver.until(() -> String.valueOf(AppDriver.lastToast()).startsWith("当前已经是最新版！"), 5000));
    }

    @Test // B19
    public void kernelRowOffersHelpWhenX5FailedToLoad() {
        // State 1 makes the kernel row show its load-failure title, which is the row clicked next.
        SettingSpHelper.setX5IntState(1);
        SettingActivity s = openSettings(GREEN);
        clickRow(s, "X5内核加载失败");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button offers "永久忽略"; the positive button, clicked next, opens
        // BrowserActivity with the kernel debug page in its extras.
        assertEquals("永久忽略", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        Intent i = started(s);
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getExtras().toString().contains("debugtbs.qq.com"));
    }

    @Test // B20
    public void clearCache() throws Exception {
        SettingActivity s = openSettings(GREEN);
        // An empty file in the app's external files directory; cleaning the cache must delete it.
        File f = new File(s.getExternalFilesDir(null), "cache.bin");
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        // Mounted so the cleaner can reach external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        clickRow(s, "清理缓存");
        assertEquals("清除成功", AppDriver.lastToast());
        assertFalse(f.exists());
        // After cleaning, the app also opens its own page in the system application settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(s).getAction());
    }

    @Test // B21
    public void skipIntroSwitch() {
        // The extra ",movie" mode is added to GREEN; both tests of the skip-intro row build
        // settings this way.
        SettingActivity s = openSettings(GREEN + ",movie");
        clickRow(s, "跳过影视介绍");
        assertTrue(ConstantsSpHelper.isAutoSearch());
        // The row is looked up again after the click, so the checked state is read from the view
        // bound after the change.
        Switch sw = row(s, "跳过影视介绍").findViewById(R.id.mSwitch);
        assertTrue(sw.isChecked());
    }

    @Test // B22
    public void logOut() {
        // A session is needed first; the log-out row is then acted on through its confirm dialog.
        AppDriver.loggedIn(server, "b22");
        SettingActivity s = openSettings(GREEN);
        clickRow(s, "退出登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Logging out leads back to MainActivity; restartMain hands back the new one so its Mine
        // tab can be read.
        MainActivity main = restartMain(s);
        assertTrue(ShadowToast.showedToast("退出成功"));
        // "-1" is the value these tests read as "no session" for the token, name and code.
        assertEquals("-1", UserSpHelper.getToken());
        tab(main, "我的");
        TextView header = (TextView) inFragment(main, GreenMineFragment.class, R.id.mine_user_name);
        assertEquals("立即登录", header.getText().toString());
    }

    @Test // B23
    public void rewardAndFeedbackRows() {
        SettingActivity s = openSettings(GREEN);
        clickRow(s, "打赏");
        assertEquals(RewardActivity.class.getName(), started(s).getComponent().getClassName());
        clickRow(s, "意见反馈");
        assertEquals("请先登录账号", AppDriver.lastToast());
        // While logged out, the feedback row only toasts and starts nothing, so no intent follows
        // the click.
        assertNull(started(s));
        // Logs in without reopening settings; the next click reads the session at click time.
        AppDriver.loggedIn(server, "fb");
        clickRow(s, "意见反馈");
        Intent i = started(s);
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getExtras().toString().contains("help/feedback"));
    }

    @Test // B24
    public void agreementPrivacyAndDisclaimerRows() {
        SettingActivity s = openSettings(GREEN);
        // Each pair is a row title and a word the About page text must contain. The toolbar title
        // wraps the row title in 《》, for example "《隐私政策》".
        String[][] rows = {{"用户协议", "用户协议"}, {"隐私政策", "隐私政策"}, {"版权与免责声明", "免责声明"}};
        for (String[] r : rows) {
            clickRow(s, r[0]);
            AboutActivity about = follow(s, AboutActivity.class);
            TextView help = about.findViewById(R.id.tv_help);
            assertTrue(AppDriver.until(() -> help.getText().toString().contains(r[1]), 5000));
            assertEquals("《" + r[0] + "》", about.toolbar.getTitle().toString());
        }
    }

    @Test // B25
    public void cancelTheAccount() {
        String name = AppDriver.loggedIn(server, "b25").getUsername();
        SettingActivity s = openSettings(GREEN);
        clickRow(s, "注销账号");
        // Two prompts in turn: the first is a plain confirm answered with its "注销账号" button, the
        // second asks for the account name and is answered with the user's own name.
        answer(null, "注销账号");
        answer(name, "确定");
        assertTrue(AppDriver.until(() -> "注销成功".equals(AppDriver.lastToast()), 5000));
        // The account is gone on the server, and the app then starts MainActivity.
        assertNull(server.user(name));
        assertEquals(MainActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test // B26
    public void gameCentreSwitchOnlyForPermanentVip() {
        AppDriver.loggedIn(server, "b26");
        SettingActivity s = openSettings(GREEN);
        // Saves an ad config that has a main_game_center entry, which the settings screen needs
        // before it shows the game-centre row.
        AdManager.saveAdShowJson(new Gson().toJson(java.util.Collections.singletonMap("main_game_center", "{host}g?t={token}")));
        s.onWindowFocusChanged(true); // the settings screen reloads its rows on focus
        AppDriver.idle(300);
        clickRow(s, "展示主页游戏中心");
        // An ordinary user is refused with a toast, and the flag keeps its value of true.
        assertEquals("仅支持永久VIP以上隐藏游戏赚", AppDriver.lastToast());
        assertTrue(SettingSpHelper.isIndexGameCenter());
        // After the user type is set to "2", the same click turns the flag off.
        UserSpHelper.setType("2");
        clickRow(s, "展示主页游戏中心");
        assertFalse(SettingSpHelper.isIndexGameCenter());
    }

    @Test // B27
    public void longPressUnlocksDebugMode() {
        SettingActivity s = openSettings(GREEN);
        // The first long press asks for a word; typing "debug" turns debug mode on. The second
        // long press, now in debug mode, shows the sha1 line and the server base URL instead.
        row(s, "版权与免责声明").performLongClick();
        AppDriver.idle(300);
        answer("debug", "确定");
        assertTrue(ConstantsSpHelper.isDebug());
        row(s, "版权与免责声明").performLongClick();
        AppDriver.idle(300);
        assertTrue(popupShows("sha1："));
        assertTrue(popupShows(StandInServer.BASE_URL));
    }

    /**
     * Mode list whose Mine tab content is MineFragment; it adds tip_system and leaves out green.
     */
    private static final String MINE = "playlist,normal,login_required,reward,tip_system,feedback";

    private MainActivity mineTab(String modes) {
        MainActivity main = main(modes);
        tab(main, "我的");
        // The extra idle lets the fragment finish loading before its views are read.
        AppDriver.idle(500);
        return main;
    }

    private View mine(MainActivity main, int id) {
        return inFragment(main, MineFragment.class, id);
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test // B6
    public void inviteCodeFromTheInstallLink() {
        // installParams is a static field, so it is set to an install link carrying code ABC and
        // reset in finally; otherwise later tests would also see the code.
        ShareTrace.installParams = "code=ABC";
        try {
            RegisterActivity reg = AppDriver.start(RegisterActivity.class).get();
            assertEquals("ABC", reg.etCode.getText().toString());
            // With a code present, the code field is shown and the prompt to add a code is hidden.
            assertEquals(View.VISIBLE, reg.llCode.getVisibility());
            assertEquals(View.GONE, reg.tvTipAddCode.getVisibility());
        } finally {
            ShareTrace.installParams = null;
        }
    }

    @Test // B8
    public void mineShowsTheUserProfile() {
        MainActivity out = mineTab(MINE);
        assertEquals("立即登录", text(mine(out, R.id.mine_user_name)));
        assertEquals("登陆即可获得部分特权", text(mine(out, R.id.tv_level)));
        UserBeen u = AppDriver.loggedIn(server, "b8");
        // A new MainActivity is built after logging in so the fragment reads the new session
        // instead of the logged-out one above.
        MainActivity in = mineTab(MINE);
        assertEquals(u.getUsername(), text(mine(in, R.id.mine_user_name)));
        assertEquals("普通用户", text(mine(in, R.id.tv_level)));
        assertEquals("邀请码：" + u.getCode(), text(mine(in, R.id.tv_code)));
    }

    @Test // B9
    public void vipStatusDecidesTheAdFreeFlag() {
        String name = AppDriver.loggedIn(server, "b9").getUsername();
        // User type "1" with an expiry far ahead gives the ordinary VIP label and turns ads off.
        server.setUserType(name, "1", "2099-01-01 00:00:00");
        MainActivity main = mineTab(MINE);
        assertTrue(AppDriver.until(() -> text(mine(main, R.id.tv_level)).startsWith("普通VIP 免广告特权"), 5000));
        assertEquals("升级永久去广告", text(mine(main, R.id.mine_go_ad)));
        assertFalse(AdManager.isAdShown());
        // The same type with an expiry in the past gives a label containing "到期", and ads are
        // shown again.
        server.setUserType(name, "1", "2000-01-01 00:00:00");
        MainActivity expired = mineTab(MINE);
        assertTrue(AppDriver.until(() -> text(mine(expired, R.id.tv_level)).contains("到期"), 5000));
        assertEquals("去除广告", text(mine(expired, R.id.mine_go_ad)));
        assertTrue(AdManager.isAdShown());
        // Type "3" with an empty expiry gives the 至尊VIP label, hides the ad button and turns speed
        // on.
        server.setUserType(name, "3", "");
        MainActivity supreme = mineTab(MINE);
        assertTrue(AppDriver.until(() -> text(mine(supreme, R.id.tv_level)).startsWith("至尊VIP"), 5000));
        assertEquals(View.GONE, mine(supreme, R.id.mine_go_ad).getVisibility());
        assertFalse(AdManager.isAdShown());
        assertTrue(AdManager.isSpeedEnabled());
    }

    @Test // B10
    public void mineHeaderButtons() {
        MainActivity out = mineTab(MINE);
        // Logged out, the header requests LoginActivity; logged in, both the header and the ad
        // button request RewardActivity.
        AppDriver.click(mine(out, R.id.rl_user_info));
        assertEquals(LoginActivity.class.getName(), started(out).getComponent().getClassName());
        AppDriver.loggedIn(server, "b10");
        MainActivity in = mineTab(MINE);
        AppDriver.click(mine(in, R.id.rl_user_info));
        assertEquals(RewardActivity.class.getName(), started(in).getComponent().getClassName());
        AppDriver.click(mine(in, R.id.mine_go_ad));
        assertEquals(RewardActivity.class.getName(), started(in).getComponent().getClassName());
    }

    @Test // B11
    public void mineMenuRows() {
        MainActivity main = mineTab(MINE);
        // Pairs of row title and the simple class name of the activity that row starts; the "."
        // before the name stops a longer class name with the same ending from matching.
        String[][] rows = {{"历史观看", "HistoryActivity"}, {"我的收藏", "CollectActivity"},
                {"去除广告", "RewardActivity"}, {"帮助中心(必看)", "BrowserActivity"}, {"设置", "SettingActivity"}};
        for (String[] r : rows) {
            clickRow(main, r[0]);
            Intent i = started(main);
            assertTrue(r[0], i.getComponent().getClassName().endsWith("." + r[1]));
        }
        // The share row's title includes the app name and opens a system chooser instead of an app
        // screen.
        clickRow(main, "分享" + DeviceUtils.getAppName(main));
        assertEquals(Intent.ACTION_CHOOSER, started(main).getAction());
    }

    @Test // B12
    public void minePageConfig() {
        AppDriver.loggedIn(server, "b12");
        MainActivity main = mineTab(MINE);
        // The tip text comes from the server, so the test waits for it before checking visibility.
        assertTrue(AppDriver.until(() -> "欢迎使用".equals(text(mine(main, R.id.tvTip))), 5000));
        assertEquals(View.VISIBLE, mine(main, R.id.tvTip).getVisibility());
        assertEquals(View.VISIBLE, mine(main, R.id.ll_agent).getVisibility());
        assertTrue(SettingSpHelper.isShowReward());
        assertTrue(AppDriver.texts(mine(main, R.id.mine_recycler)).contains("去除广告"));
    }

    @Test // B13
    public void mineFollowsLoginAndLogout() {
        MainActivity main = mineTab(MINE);
        String name = AppDriver.newName("b13");
        server.createUser(name, "secret13");
        AppDriver.click(mine(main, R.id.rl_user_info));
        LoginActivity login = follow(main, LoginActivity.class);
        login.etName.setText(name);
        login.etPassword.setText("secret13");
        AppDriver.click(login.findViewById(R.id.btn_login));
        assertTrue(AppDriver.until(() -> name.equals(text(mine(main, R.id.mine_user_name))), 5000));
        assertEquals("登录成功！欢迎上车", AppDriver.lastToast());
        // These tests treat message 3, posted as a sticky event, as the log-out signal: the header
        // returns to "立即登录" and the token to "-1".
        EventMessage.getInstance().putMessage(3);
        EventBusUtil.postSticky(EventMessage.getInstance());
        AppDriver.idle(500);
        assertEquals("立即登录", text(mine(main, R.id.mine_user_name)));
        assertEquals("-1", UserSpHelper.getToken());
    }

    @Test // B14
    public void greenProfileShowsCoinsAndInviteCode() {
        UserBeen u = AppDriver.loggedIn(server, "b14");
        // The server credits 120 coins, and tv_jinbi must show exactly "120" once loaded.
        server.giveCoins(u.getUsername(), 120);
        MainActivity main = main(GREEN);
        tab(main, "我的");
        TextView coins = (TextView) inFragment(main, GreenMineFragment.class, R.id.tv_jinbi);
        assertTrue(AppDriver.until(() -> "120".equals(coins.getText().toString()), 5000));
        assertEquals(u.getUsername(), text(inFragment(main, GreenMineFragment.class, R.id.mine_user_name)));
        assertTrue(text(inFragment(main, GreenMineFragment.class, R.id.tv_code)).contains(u.getCode()));
        assertEquals("欢迎使用", text(inFragment(main, GreenMineFragment.class, R.id.tvTip)));
        assertEquals(View.VISIBLE, inFragment(main, GreenMineFragment.class, R.id.rl_dashang).getVisibility());
    }

    @Test // B15
    public void greenMineRows() {
        MainActivity main = main(GREEN);
        tab(main, "我的");
        // Logged out, the exchange row requests the login screen first.
        AppDriver.click(inFragment(main, GreenMineFragment.class, R.id.rl_duihuan));
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        AppDriver.loggedIn(server, "b15");
        // Rebuilt after logging in so the fragment reads the session.
        main = main(GREEN);
        tab(main, "我的");
        // ids and screens run in parallel: clicking ids[k] must start screens[k], so both arrays
        // need the same length (9). For example rl_plugin leads to ExchangeHomeActivity, as
        // rl_user_info does.
        int[] ids = {R.id.rl_duihuan, R.id.rl_user_info, R.id.ll_jinbi, R.id.rl_shoucang, R.id.rl_history,
                R.id.tv_setting, R.id.rl_dashang, R.id.rl_plugin, R.id.rl_help};
        String[] screens = {"ExchangeCodeActivity", "ExchangeHomeActivity", "MoneyListActivity", "CollectActivity",
                "HistoryActivity", "SettingActivity", "RewardActivity", "ExchangeHomeActivity", "BrowserActivity"};
        for (int k = 0; k < ids.length; k++) {
            AppDriver.click(inFragment(main, GreenMineFragment.class, ids[k]));
            assertTrue(screens[k], started(main).getComponent().getClassName().endsWith("." + screens[k]));
        }
    }

    @Test // B16
    public void logoutEmptiesCloudPlugins() {
        AppDriver.loggedIn(server, "b16");
        MainActivity main = main(GREEN);
        // Saves one plugin row; the log-out event must empty the plugin table before the next line
        // reads it.
        PluginDbManager.save(new PlugInDBBeen(1, 1, "示例影视", StandInServer.BASE_URL, "{}", ""));
        EventMessage.getInstance().putMessage(3);
        EventBusUtil.postSticky(EventMessage.getInstance()); // delivered at once on the main thread
        assertTrue(PluginDbManager.findAll().isEmpty());
        AppDriver.idle(300);
        assertEquals("立即登录", text(inFragment(main, GreenMineFragment.class, R.id.mine_user_name)));
    }

    @Test // B17
    public void settingsAsATab() {
        // The setting mode turns settings into the "设置" tab, shown by IndexSettingFragment.
        MainActivity main = main("setting,normal,login_required");
        tab(main, "设置");
        assertTrue(AppDriver.until(() -> AppDriver.shows(main, "检查更新"), 5000));
        assertTrue(AppDriver.shows(main, "清理缓存"));
        AppDriver.click(inFragment(main, IndexSettingFragment.class, R.id.iv_search));
        // The search icon opens a dialog fragment found by its tag; the typed keyword reaches
        // SearchListActivity as an extra.
        DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SearchFragmentDialog");
        ((EditText) d.getView().findViewById(R.id.et_search_keyword)).setText("风暴");
        AppDriver.click(d.getView().findViewById(R.id.tv_search));
        assertEquals("风暴", started(main).getStringExtra(SearchListActivity.EXTRA_SEARCH_KEYWORD));
    }

    /**
     * Logs in first because the agent entry ll_agent only shows with a session; AccountRulesTest
     * finds it GONE after a forced log-out.
     */
    private AgentActivity openAgent() {
        AppDriver.loggedIn(server, "b28");
        MainActivity main = mineTab(MINE);
        AppDriver.click(mine(main, R.id.ll_agent));
        return follow(main, AgentActivity.class);
    }

    @Test // B28
    public void agentPage() {
        AgentActivity a = openAgent();
        String code = UserSpHelper.getCode();
        // The invite text is the code, then on the next line a download link ending in that same
        // code.
        assertTrue(AppDriver.shows(a, "邀请码：" + code + "\nhttp://localhost/download?code=" + code));
        assertTrue(AppDriver.shows(a, "请先申请开通！才能获得每日收益"));
        TextView rule = a.findViewById(R.id.tv_ruel);
        // The rules text is loaded from the server, so the test waits for it.
        assertTrue(AppDriver.until(() -> rule.getText().toString().contains("邀请好友注册，每人奖励100金币"), 5000));
    }

    @Test // B29
    public void becomeASuperAgent() {
        AgentActivity a = openAgent();
        // Applying sets the agent flag to "1" both locally and in the server's record, and the
        // page then shows "邀请好友".
        AppDriver.click(a.findViewById(R.id.tv_agent));
        assertTrue(AppDriver.until(() -> "超级代理，开通成功！".equals(AppDriver.lastToast()), 5000));
        assertEquals("1", UserSpHelper.getIsAgent());
        assertEquals("1", server.user(UserSpHelper.getNickName()).is_agent);
        assertTrue(AppDriver.shows(a, "邀请好友"));
    }

    @Test // B30
    public void copyAndOpenTheAgentLink() {
        AgentActivity a = openAgent();
        String link = "http://localhost/download?code=" + UserSpHelper.getCode();
        // A click copies the invite link to the clipboard; a long press starts an intent whose
        // data is that link.
        AppDriver.click(a.findViewById(R.id.rl_code));
        assertEquals("邀请链接已经复制", AppDriver.lastToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.rl_code).performLongClick();
        assertEquals(link, started(a).getDataString());
        // The agent address comes from the server; rl_url then opens it in the browser via the
        // extras.
        assertTrue(AppDriver.until(() -> AppDriver.shows(a, StandInServer.BASE_URL + "agent"), 5000));
        AppDriver.click(a.findViewById(R.id.rl_url));
        assertTrue(started(a).getExtras().toString().contains(StandInServer.BASE_URL + "agent"));
    }

    @Test // B31
    public void expiredSessionLogsTheUserOut() {
        AppDriver.loggedIn(server, "b31");
        MainActivity main = main(GREEN);
        tab(main, "我的");
        // Opening the exchange screen sends a request with the unknown token. The rejection
        // toasts, resets the token to "-1" and returns the header to "立即登录".
        UserSpHelper.setToken("expired-token"); // the server no longer knows the session
        AppDriver.click(inFragment(main, GreenMineFragment.class, R.id.rl_user_info));
        follow(main, ExchangeHomeActivity.class);
        assertTrue(AppDriver.until(() -> ShadowToast.showedToast("账号失效，请重新登录！"), 5000));
        assertEquals("-1", UserSpHelper.getToken());
        assertEquals("立即登录", text(inFragment(main, GreenMineFragment.class, R.id.mine_user_name)));
    }

    /**
     * Like the first skip-intro test, but it forces a rebind: after notifyDataSetChanged the
     * switch must be rebuilt from the stored flag and still be checked.
     */
    @Test // B21
    public void skipIntroSwitchSurvivesARebind() {
        SettingActivity s = openSettings(GREEN + ",movie");
        clickRow(s, "跳过影视介绍");
        assertTrue(ConstantsSpHelper.isAutoSearch());
        ((androidx.recyclerview.widget.RecyclerView) s.findViewById(R.id.recycler)).getAdapter().notifyDataSetChanged();
        AppDriver.idle(300);
        assertTrue(ConstantsSpHelper.isAutoSearch());
        assertTrue(((Switch) row(s, "跳过影视介绍").findViewById(R.id.mSwitch)).isChecked());
    }
}

/*
 * Checks the refusals and clean-ups around accounts: local form checks on login and register,
 * server errors shown as toasts, an expired session on the Mine page, log-out resetting the user
 * and ad flags, settings switches kept across reopening, and the two-step account cancel. It uses
 * the same StandInServer and AccountSteps helpers as AccountJobsTest. Its MINE list leads to
 * MineFragment and includes the movie mode that the skip-intro row is tested with.
 */
package com.movie.heaven.ui.login;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.movie.heaven.R;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.movie.heaven.ui.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ad.AdManager;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import standin.StandInRunner;
import standin.StandInServer;
import support.AppDriver;

import static com.movie.heaven.ui.login.AccountSteps.*;
import static org.junit.Assert.*;

@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AccountRulesTest {
    private static final String MINE = "playlist,normal,login_required,reward,tip_system,movie";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.server();
    }

    /**
     * Fills and submits the form, then returns without waiting, so each caller decides what to
     * wait for.
     */
    private LoginActivity login(String name, String pwd) {
        LoginActivity login = AppDriver.start(LoginActivity.class).get();
        login.etName.setText(name);
        login.etPassword.setText(pwd);
        AppDriver.click(login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void loginChecksTheFormAndShowsTheServerMessage() {
        String name = AppDriver.newName("r1");
        server.createUser(name, "right12");
        // The request count is noted first. An empty password and "12345" (five characters, under
        // six) must both be refused locally, leaving the count unchanged.
        int asked = server.requests().size();
        login(name, "");
        assertEquals("请填写完整信息", AppDriver.lastToast());
        login(name, "12345");
        assertEquals("密码需6字符以上", AppDriver.lastToast());
        assertEquals(asked, server.requests().size());
        LoginActivity wrong = login(name, "wrong12");
        assertTrue(AppDriver.until(() -> "用户名或密码错误".equals(AppDriver.lastToast()), 5000));
        // A wrong password keeps the screen open and the token at "-1".
        assertFalse(wrong.isFinishing());
        assertEquals("-1", UserSpHelper.getToken());
    }

    /**
     * Leaves the phone field empty and sets the agreement box directly from tick.
     */
    private RegisterActivity register(String name, String pwd, boolean tick) {
        RegisterActivity reg = AppDriver.start(RegisterActivity.class).get();
        reg.etUserNickName.setText(name);
        reg.etPassword.setText(pwd);
        reg.ckYhxy.setChecked(tick);
        AppDriver.click(reg.findViewById(R.id.btn_next));
        return reg;
    }

    @Test
    public void registerRefusesShortPasswordsTakenNamesAndAnUntickedAgreement() {
        String name = AppDriver.newName("r2");
        register(name, "12345", true);
        assertEquals("密码需6字符以上", AppDriver.lastToast());
        register(name, "secret", false);
        assertTrue(popupShows("请先勾选已阅读并同意《用户协议》与《隐私政策》"));
        // Neither refusal reached the server, so no account exists yet.
        assertNull(server.user(name));
        server.createUser(name, "first1");
        // With the name already taken, registration toasts, starts no screen and leaves the first
        // password in place.
        RegisterActivity taken = register(name, "second", true);
        assertTrue(AppDriver.until(() -> "用户名已存在".equals(AppDriver.lastToast()), 5000));
        assertNull(started(taken));
        assertEquals("first1", server.user(name).password);
    }

    @Test
    public void expiredSessionOnTheMinePageLogsOut() {
        AppDriver.loggedIn(server, "r3");
        // The token is replaced before MainActivity is built, so the Mine page's first load is the
        // one that gets rejected.
        UserSpHelper.setToken("expired-token");
        MainActivity main = main(MINE);
        tab(main, "我的");
        TextView header = (TextView) inFragment(main, MineFragment.class, R.id.mine_user_name);
        assertTrue(AppDriver.until(() -> "立即登录".equals(header.getText().toString()), 5000));
        assertEquals("-1", UserSpHelper.getToken());
        assertEquals(View.GONE, inFragment(main, MineFragment.class, R.id.ll_agent).getVisibility());
    }

    /**
     * Reaches settings through the Mine menu row "设置", not the gear icon used in AccountJobsTest.
     */
    private SettingActivity settings(MainActivity main) {
        tab(main, "我的");
        clickRow(main, "设置");
        return follow(main, SettingActivity.class);
    }

    @Test
    public void logoutClearsTheUserAndTheHeader() {
        UserBeen u = AppDriver.loggedIn(server, "r4");
        server.setUserType(u.getUsername(), "3", "");
        MainActivity main = main(MINE);
        tab(main, "我的");
        // Waits until type "3" has turned ads off and speed on, so the reset after log-out can be
        // seen.
        assertTrue(AppDriver.until(() -> !AdManager.isAdShown() && AdManager.isSpeedEnabled(), 5000));
        SettingActivity s = settings(main);
        clickRow(s, "退出登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainActivity again = restartMain(s);
        // Log-out also resets the nickname and code to "-1", shows ads again and turns speed off.
        assertEquals("-1", UserSpHelper.getNickName());
        assertEquals("-1", UserSpHelper.getCode());
        assertTrue(AdManager.isAdShown());
        assertFalse(AdManager.isSpeedEnabled());
        tab(again, "我的");
        assertEquals("立即登录", ((TextView) inFragment(again, MineFragment.class, R.id.mine_user_name)).getText().toString());
        assertEquals("登陆即可获得部分特权", ((TextView) inFragment(again, MineFragment.class, R.id.tv_level)).getText().toString());
    }

    @Test
    public void settingsSwitchesPersist() {
        UserBeen u = AppDriver.loggedIn(server, "r5");
        server.setUserType(u.getUsername(), "2", "");
        MainActivity main = main(MINE);
        // The game-centre config is saved as raw JSON, and the type "2" user can turn the switch
        // off, which toasts that a restart is needed.
        AdManager.saveAdShowJson("{\"main_game_center\":\"{host}g?t={token}\"}");
        SettingActivity s = settings(main);
        clickRow(s, "跳过影视介绍");
        clickRow(s, "展示主页游戏中心");
        assertTrue(ShadowToast.showedToast("已关闭游戏中心，重启APP生效"));
        // A freshly opened settings screen reads both switches back from the stored flags.
        SettingActivity reopened = settings(main);
        assertTrue(((Switch) row(reopened, "跳过影视介绍").findViewById(R.id.mSwitch)).isChecked());
        assertFalse(((Switch) row(reopened, "展示主页游戏中心").findViewById(R.id.mSwitch)).isChecked());
        assertTrue(ConstantsSpHelper.isAutoSearch());
        assertFalse(SettingSpHelper.isIndexGameCenter());
        clickRow(reopened, "跳过影视介绍");
        assertFalse(ConstantsSpHelper.isAutoSearch());
    }

    @Test
    public void cancelAccountNeedsTheOwnNameAndAValidSession() {
        String name = AppDriver.loggedIn(server, "r6").getUsername();
        MainActivity main = main(MINE);
        SettingActivity s = settings(main);
        clickRow(s, "注销账号");
        // Cancelling at the first prompt leaves no popup open.
        answer(null, "取消");
        assertNull(popup());
        clickRow(s, "注销账号");
        answer(null, "注销账号");
        // A name with an extra "x" is refused locally with "账号错误", and the account stays.
        answer(name + "x", "确定");
        assertEquals("账号错误", AppDriver.lastToast());
        assertNotNull(server.user(name));
        // With an unknown token the server refuses: the toast starts with "注销失败：", the account
        // stays and no screen is started.
        UserSpHelper.setToken("expired-token");
        clickRow(s, "注销账号");
        answer(null, "注销账号");
        answer(name, "确定");
        assertTrue(AppDriver.until(() -> String.valueOf(AppDriver.lastToast()).startsWith("注销失败："), 5000));
        assertNotNull(server.user(name));
        assertNull(started(s));
    }
}

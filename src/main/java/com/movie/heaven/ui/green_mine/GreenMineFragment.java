/*
 * Drives the user profile screen: it shows login state, invite code, coin balance and a remotely
 * configured notice, and routes taps on each entry to the matching screen or to login. On
 * creation, on becoming visible and on some sticky bus events it sends the app version and stored
 * token to the presenter. The reply comes back through returnMineUserInfo, is saved to user
 * preferences and is redrawn by refreshLoginState. The header reads from those preferences, so
 * saving must come before redrawing. The reward entry's visibility is set by the remote config and
 * also persisted, and the logged-in redraw consults that stored flag.
 */
package com.movie.heaven.ui.green_mine;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import app.constant.AppConstants;
import app.net.ApiUrls;
import app.network.api2.CommonSubscriber;
import app.presenter.user.UserInfoContract;
import app.presenter.user.UserInfoPresenterImpl;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.util.AppActions;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.core.common.util.db.PluginDbManager;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.myconfig.AppMineConfig;
import movie.api.MovieApiManager;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.green_task.exchange_code.ExchangeCodeActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GreenMineFragment extends BaseFragment<UserInfoPresenterImpl> implements UserInfoContract.UserInfoView {
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.mine_user_name)
    public TextView mineUserName;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_jinbi)
    public TextView tvJinbi;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.rl_shoucang)
    public RelativeLayout rlShoucang;
    @BindView(R.id.rl_history)
    public RelativeLayout rlHistory;
    @BindView(R.id.rl_duihuan)
    public RelativeLayout rlDuihuan;
    @BindView(R.id.rl_level)
    public LinearLayout rlLevel;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.tv_setting)
    public TextView tvSetting;
    @BindView(R.id.rl_dashang)
    public RelativeLayout rlDashang;
    @BindView(R.id.rl_plugin)
    public RelativeLayout rlPlugin;
    @BindView(R.id.rl_help)
    public RelativeLayout rlHelp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_green_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts the profile request and the remote config fetch; both replies arrive later
        // through callbacks and update the views there.
        reportAppInfo();
        loadMineConfig();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveStickyEvent(EventMessage event) {
        // Slot 1 marks a completed login: greet the user, re-fetch the profile with the new token,
        // redraw the header, then clear the slot so a later delivery of the same sticky message
        // does not repeat the greeting.
        if (event.getMsgList().get(1) != null) {
            ToastUtil.showText("登录成功！欢迎上车");
            reportAppInfo();
            refreshLoginState();
            EventMessage.getInstance().removeMessage(1);
        }

        // Slot 3 is the logout event: the stored user is cleared, then the header is redrawn.
        if (event.getMsgList().get(3) != null) {
            UserSpHelper.clearUser();
            refreshLoginState();
            // Stored plugin records are cleared and crash reporting is switched off together with
            // the user data.
            PluginDbManager.clear();
            AppConstants.crashReportEnabled = false;
            EventMessage.getInstance().removeMessage(3);
        }

        // Slot 4 only triggers a fresh profile request; unlike slots 1 and 3 it is not removed
        // here, so each later delivery with slot 4 still set requests again.
        if (event.getMsgList().get(4) != null) {
            reportAppInfo();
        }
    }

    @OnClick({R.id.rl_user_info, R.id.ll_code, R.id.ll_jinbi, R.id.rl_yaoqing, R.id.rl_shoucang, R.id.rl_history, R.id.rl_duihuan, R.id.rl_level, R.id.iv_setting, R.id.tv_setting, R.id.rl_dashang, R.id.rl_plugin, R.id.rl_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                // The header opens the exchange screen only for a logged-in user and otherwise
                // sends the user to login first.
                if (MyApp.isLogin()) {
                    ExchangeHomeActivity.invoke(getContext());
                } else {
                    LoginActivity.invoke(getContext());
                }
                break;
            case R.id.ll_code:
                // The code is copied only when one is stored and it is not "-1"; for example an
                // empty code or "-1" skips the copy and the toast, while the share sheet below
                // opens in every case.
                if(!StringUtils.isEmpty(UserSpHelper.getCode()) && !UserSpHelper.getCode().equals("-1")){
                    AppActions.copyToClipboard(getContext(),UserSpHelper.getCode());
                    ToastUtil.showText("已复制邀请码："+UserSpHelper.getCode());
                }

                AppActions.shareApp(getActivity());
                break;
            case R.id.ll_jinbi:
                MoneyListActivity.invoke(getContext());
                break;
            case R.id.rl_yaoqing:
                AppActions.shareApp(getActivity());
                break;
            case R.id.rl_shoucang:
                CollectActivity.invoke(getContext());
                break;
            case R.id.rl_help:
                // Help opens in the in-app browser with history recording, the top title, the VIP
                // and sniffer buttons and the floating menu all turned off.
                MyWebSetting webSetting = new MyWebSetting();
                webSetting.setAddHistory(false);
                webSetting.setHideTopTitle(true);
                webSetting.setHideVipBtn(true);
                webSetting.setHideSnifferBtn(true);
                webSetting.setHideFloatMenu(true);
                BrowserActivity.invoke(getContext(), ApiUrls.HELP_INDEX_URL,null,webSetting);
                break;
            case R.id.rl_history:
                HistoryActivity.invoke(getContext(), 0);
                break;
            case R.id.rl_duihuan:
                // Same login gate as the header: redeeming a code requires a logged-in user.
                if (!MyApp.isLogin()) {
                    LoginActivity.invoke(getContext());
                } else {
                    ExchangeCodeActivity.invoke(getContext());
                }
                break;
            case R.id.rl_level:
                MoneyListActivity.invoke(getContext());
                break;
            // The settings icon and its label share one action.
            case R.id.tv_setting:
            case R.id.iv_setting:
                intent2Activity(SettingActivity.class);
                break;
            case R.id.rl_dashang:
                RewardActivity.invoke(getContext());
                break;
            case R.id.rl_plugin:
                ExchangeHomeActivity.invoke(getContext());
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Re-requests the profile each time the fragment becomes visible, so balance and code are
        // refreshed after returning from other screens.
        reportAppInfo();
    }

    /**
     * 刷新界面信息
     */
    private void loadMineConfig() {
        // Requests the config list for the "fragment_mine" key and applies the matching entry to
        // the notice and reward views.
        MovieApiManager.getInstance().getConfigList("fragment_mine")
                .subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
                    @Override
                    public void onNext(List<BaseConfigBeen> baseConfigBeen) {
                        for (BaseConfigBeen beens : baseConfigBeen) {
                            // Only the entry flagged "fragment_mine" is read; its value is a JSON
                            // string parsed into AppMineConfig.
                            if (beens.getFlag().equals("fragment_mine")) {
                                try {
                                    AppMineConfig config = JsonUtils.fromJson(beens.getValue(), AppMineConfig.class);
                                    if (!StringUtils.isEmpty(config.getNotice_text())) {
                                        tvTip.setVisibility(View.VISIBLE);
                                        // The notice is rendered as HTML and LinkMovementMethod
                                        // makes its links clickable; an empty notice leaves the
                                        // view's visibility unchanged.
                                        tvTip.setText(Html.fromHtml(config.getNotice_text()));
                                        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                                    }

                                    // The flag is stored as well as applied, because
                                    // refreshLoginState reads the stored value on a later login
                                    // redraw.
                                    if (config.isIs_reward_show()) {
                                        rlDashang.setVisibility(View.VISIBLE);
                                        //保存到用户设置中心
                                        SettingSpHelper.setShowReward(true);
                                    } else {
                                        rlDashang.setVisibility(View.GONE);
                                        SettingSpHelper.setShowReward(false);
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing or binding is printed and
                                    // skipped; views already updated for this entry keep their new
                                    // state.
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
    }

    private void refreshLoginState() {
        // Logged in: show nickname, the lit VIP icon and the invite code; logged out: show the
        // login prompt, the dark icon, "-" placeholders and hide the code and reward entry.
        if (MyApp.isLogin()) {
            mineUserName.setText(UserSpHelper.getNickName());
            ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_light_ico));
            // A logged-in redraw can only show the reward entry; hiding it when the stored flag is
            // false is left to the config callback.
            if (SettingSpHelper.isShowReward()) {
                rlDashang.setVisibility(View.VISIBLE);
            }
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText("邀请码："+UserSpHelper.getCode());
        } else {
            mineUserName.setText("立即登录");
            ivVip.setImageDrawable(getResources().getDrawable(R.mipmap.vip_night_ico));
            tvJinbi.setText("-");
            rlDashang.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
            tvCode.setText("-");
        }
    }

    /**
     * 上报APP安装信息
     */
    private void reportAppInfo() {
        Map<String, String> params = new HashMap<>();
        // Version is sent as name followed by code in parentheses, e.g. name 1.2 and code 12 give
        // "1.2(12)".
        params.put("version", DeviceUtils.getVersionName(getContext()) + "(" + DeviceUtils.getVersionCode(getContext()) + ")");
        params.put("token", UserSpHelper.getToken());
        // The presenter answers through returnMineUserInfo; onError does nothing, so on failure
        // the header keeps its last values.
        mPresenter.loadUserInfo(params);
    }

    @Override
    public void returnMineUserInfo(UserBeen userBeen) {
        // Saving comes first because refreshLoginState reads nickname and code from preferences;
        // the two lines after it then replace its code text and the balance with the server's
        // values.
        UserSpHelper.saveUser(userBeen);
        refreshLoginState();
        tvCode.setText(userBeen.getCode());
        tvJinbi.setText(userBeen.getIntegral());
    }

    @Override
    public void onError(int errorType, String error) {

    }
}

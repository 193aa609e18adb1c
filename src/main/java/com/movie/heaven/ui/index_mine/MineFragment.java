/*
 * Builds the profile screen, with a header and a menu list drawn by MineAdapter. The header shows
 * the user name, membership level, invite code and agent earnings. initView sets up the list and
 * its click routing, paints the header from stored user data, and asks MinePresenter for fresh
 * user data along with device details. It also fetches the "fragment_mine" remote config, which
 * decides which menu rows and header parts appear. refreshUserInfo repaints the header and runs
 * again after each user-data reply, each handled sticky event and each config load. Once the
 * adapter holds rows, the menu is not fetched again.
 */
package com.movie.heaven.ui.index_mine;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.mine.MineContenteen;
import com.movie.heaven.been.mine.MineDividerBeen;
import com.movie.heaven.been.myconfig.AppMineConfig;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.agent.AgentActivity;
import com.movie.heaven.ui.other.collect.CollectActivity;
import com.movie.heaven.ui.other.history.HistoryActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import app.net.ApiUrls;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.presenter.mine.MineContract;
import app.presenter.mine.MinePresenter;
import app.util.AppActions;
import app.util.DateUtil;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.OrientationUtils2;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdBannerManager;
import app.ad.AdManager;
import app.constant.AppConstants;
import app.mvp.EventBusUtil;
import app.network.api2.CommonSubscriber;
import movie.api.MovieApiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View2, IOnSearchClickListener {

    private static final String TAG = "MineFragment";
    /**
     * The menu rows built in loadMineConfig and addMenuItems store these ids, and the item click
     * handler matches on them. They must stay distinct.
     */
    private static final int CODE_ONE = 1;   //我的历史
    private static final int CODE_TWO = 2;   //我的收藏
    private static final int CODE_THREE = 3; //去除广告
    private static final int CODE_FOUR = 4;  //日行一善
    private static final int CODE_FIVE = 5;  //帮助中心
    private static final int CODE_SIX = 6;   //分享
    private static final int CODE_SEVEN = 7; //应用设置
    @BindView(R.id.mine_recycler)
    public RecyclerView mineRecycler;

    @BindView(R.id.mine_go_ad)
    public TextView mineGoAd;

    @BindView(R.id.iv_vip)
    public ImageView ivVip;

    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_agent_text)
    public TextView tvAgentText;

    @BindView(R.id.mine_user_name)
    public TextView mineUserName;
    @BindView(R.id.rl_code)
    public View rlCode;
    @BindView(R.id.ll_agent)
    public View llAgent;
    @BindView(R.id.tvTip)
    public TextView tvTip;

    @BindView(R.id.iv_search)
    public View ivSearch;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    /**
     * initRecycler creates this adapter. bindListeners and loadMineConfig read it, so they must
     * run after initRecycler.
     */
    private MineAdapter adapter;

    /**
     * Stays null until the remote config parses. refreshUserInfo checks it for null before it
     * reads the agent flag.
     */
    private AppMineConfig mineConfig;
    /**
     * One dialog instance is reused for every search tap. bindListeners registers this fragment as
     * its listener.
     */
    private SearchFragmentDialog searchDialog = new SearchFragmentDialog();

    @Override
    public void OnSearchClick(String key) {
        SearchListActivity.invoke(getContext(), key, null, true);
    }

    /**
     * Sends a tap on a menu row to the screen or action for that row's id. Taps on title or
     * divider rows do nothing, because only TYPE_CONTENT rows are cast and switched on.
     */
    private void bindListeners() {
        searchDialog.setOnSearchClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof MineAdapter) {
                    MineAdapter mineAdapter = (MineAdapter) adapter;
                    MultiItemEntity itemEntity = mineAdapter.getItem(position);
                    // Only content rows carry an id, so this type check guards the cast to
                    // MineContenteen.
                    if (itemEntity.getItemType() == MineAdapter.TYPE_CONTENT) {
                        MineContenteen mineContenteen = (MineContenteen) itemEntity;
                        switch (mineContenteen.getId()) {
                            case CODE_ONE:
                                HistoryActivity.invoke(getContext(), 0);
                                break;
                            case CODE_TWO:
                                CollectActivity.invoke(getContext());
                                break;
                            case CODE_THREE:
                                RewardActivity.invoke(getContext());
                                break;
                            case CODE_FOUR:
                                ToastUtil.showText("日行一善：如果你没啥事的话就点点广告吧，让我更有动力维护好软件~谢谢！！");
                                // The first argument to showTtRewardVideo is true only when the
                                // activity is in portrait. The second argument is true in both
                                // cases.
                                if (!OrientationUtils2.isPortrait(getActivity())) {
                                    AdBannerManager.getInstance().showTtRewardVideo(getActivity(), false, true);
                                } else {
                                    AdBannerManager.getInstance().showTtRewardVideo(getActivity(), true, true);
                                }
                                break;
                            case CODE_FIVE:
                                // The help page opens in BrowserActivity with its title bar, VIP
                                // button, sniffer button and floating menu hidden. It is not added
                                // to history.
                                MyWebSetting myWebSetting = new MyWebSetting();
                                myWebSetting.setAddHistory(false);
                                myWebSetting.setHideTopTitle(true);
                                myWebSetting.setHideVipBtn(true);
                                myWebSetting.setHideSnifferBtn(true);
                                myWebSetting.setHideFloatMenu(true);
                                BrowserActivity.invoke(getContext(), ApiUrls.HELP_INDEX_URL, null, myWebSetting);
                                break;
                            case CODE_SIX:  //分享
                                AppActions.shareApp(getActivity());
                                break;
                            case CODE_SEVEN:
                                intent2Activity(SettingActivity.class);
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 当用户信息发生变化时刷新
     */
    private void refreshUserInfo() {
        // When logged in, the header is filled from UserSpHelper values. Otherwise it gets
        // placeholder texts, and the invite code and agent rows are hidden.
        if (MyApp.isLogin()) {

            if (mineUserName != null) {
                mineUserName.setText(UserSpHelper.getNickName());
            }
            tvCode.setText("邀请码：" + UserSpHelper.getCode());
            rlCode.setVisibility(View.VISIBLE);
            tvAgentText.setText("今日收益：" + UserSpHelper.getTodayMoney() + "\n本月收益：" + UserSpHelper.getMonthMoney());
            // This branch only ever shows the agent row. Hiding it is done by the logged-out
            // branch and by loadMineConfig.
            if (mineConfig != null && mineConfig.isIs_agent_show()) {
                llAgent.setVisibility(View.VISIBLE);
            }
            /**
             * 设置会员类型
             */
            String type = UserSpHelper.getType();
            // The stored type string picks the level text, the VIP icon and the flag passed to
            // AdManager.setAdShowFlag. Type "0" turns ads on, "2" and "3" turn them off, and "-1"
            // and "1" depend on the expiry time. Any other value leaves those views as they were.
            switch (type) {
                case "0":
                    tvLevel.setText("普通用户");
                    ivVip.setImageResource(R.mipmap.vip_night_ico);
                    AdManager.setAdShowFlag(true);
                    mineGoAd.setText("去除广告");
                    if (SettingSpHelper.isShowReward()) mineGoAd.setVisibility(View.VISIBLE);
                    break;
                case "-1":
                case "1":
                    //判断用户是否到期
                    if (DateUtil.currentTimeMillis() > DateUtil.parseDefaultTime(UserSpHelper.getExpiryTime())) {  //已到期
                        tvLevel.setText("普通用户\n会员已" + UserSpHelper.getExpiryTime() + "到期");
                        ivVip.setImageResource(R.mipmap.vip_night_ico);
                        AdManager.setAdShowFlag(true);
                        mineGoAd.setText("去除广告");
                    } else { //没到期
                        tvLevel.setText("普通VIP 免广告特权\n" + DateUtil.daysUntil(UserSpHelper.getExpiryTime()) + "天后到期");
                        ivVip.setImageResource(R.mipmap.vip_light_ico);
                        AdManager.setAdShowFlag(false);
                        mineGoAd.setText("升级永久去广告");
                    }
                    if (SettingSpHelper.isShowReward()) mineGoAd.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvLevel.setText("普通VIP 免广告特权\n到期时间：永久");
                    ivVip.setImageResource(R.mipmap.vip_light_ico);
                    AdManager.setAdShowFlag(false);
                    mineGoAd.setText("升级永久至尊VIP");
                    if (SettingSpHelper.isShowReward()) mineGoAd.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvLevel.setText("至尊VIP 免广告特权+倍速播放+MxPlayer调用特权\n到期时间：永久");
                    ivVip.setImageResource(R.mipmap.vip_light_ico);
                    AdManager.setAdShowFlag(false);
                    // Only type "3" hides this button outright. The other types show it only when
                    // SettingSpHelper.isShowReward is true, a flag that loadMineConfig writes.
                    mineGoAd.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (mineUserName != null) {
                mineUserName.setText("立即登录");
            }
            ivVip.setImageResource(R.mipmap.vip_night_ico);
            tvLevel.setText("登陆即可获得部分特权");
            rlCode.setVisibility(View.GONE);
            tvAgentText.setText("今日收益：-\n本月收益：-");
            llAgent.setVisibility(View.GONE);
        }

    }

    /**
     * 发送设备信息 获取用户信息
     */
    private void postDeviceInfo() {
        // The device id goes under the key "emei". The version string joins name and code, so name
        // 1.2 and code 12 give "1.2(12)". The stored token is added last. returnMineUserInfo is
        // the View2 callback that saves a returned UserBeen and repaints the header.
        HashMap<String, String> map = new HashMap<>();
        String emei = DeviceUtils.getDeviceId(getContext());
        map.put("emei", emei);
        //version
        String version = DeviceUtils.getVersionName(getContext()) + "(" + DeviceUtils.getVersionCode(getContext()) + ")";
        map.put("version", version);
        //token
        map.put("token", UserSpHelper.getToken());
        mPresenter.requestUserInfo(map);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecycler() {
        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mineRecycler.setLayoutManager(layoutManager);

        // The adapter starts with no rows, so the size check in loadMineConfig lets the first call
        // go ahead.
        adapter = new MineAdapter(null);
        mineRecycler.setAdapter(adapter);

        mineRecycler.setFocusable(false);
        mineRecycler.setLayoutManager(layoutManager);
        mineRecycler.setHasFixedSize(true);
        mineRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The order matters: initRecycler creates the adapter that bindListeners and
        // loadMineConfig use. The header is painted from stored data before either network request
        // returns.
        initRecycler();
        bindListeners();
        refreshUserInfo();
        postDeviceInfo();
        loadMineConfig();
    }

    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        // A slot is handled only when its entry in the message list is non-null. Slots 1 and 3 are
        // removed from the shared EventMessage after handling, so a later delivery of the same
        // sticky object does not repeat them. Slots 4 and 8 are left in place.
        if (eventMessage.getMsgList().get(1) != null) {
            ToastUtil.showText("登录成功！欢迎上车");
            postDeviceInfo();
            refreshUserInfo();
            EventMessage.getInstance().removeMessage(1);
            // If the ad config names a game-center value and SettingSpHelper allows it, the value
            // goes into slot 9. The shared EventMessage is then posted again as sticky, which
            // hands it to other subscribers.
            String main_game_center = AdManager.getAdShowConfig().getMain_game_center();
            if (!StringUtils.isEmpty(main_game_center)) {
                if (SettingSpHelper.isIndexGameCenter()) {  //游戏中心是否展示
                    EventMessage.getInstance().putMessage(9, main_game_center);
                    EventBusUtil.postSticky(EventMessage.getInstance());
                }
            }
        }
        if (eventMessage.getMsgList().get(3) != null) {
            // The stored user is cleared before the header is repainted. The same slot-9 repost as
            // for slot 1 follows.
            UserSpHelper.clearUser();
            refreshUserInfo(); //当用户信息发生变化时回调
            AppConstants.crashReportEnabled = false;
            EventMessage.getInstance().removeMessage(3);
            String main_game_center = AdManager.getAdShowConfig().getMain_game_center();
            if (!StringUtils.isEmpty(main_game_center)) {
                if (SettingSpHelper.isIndexGameCenter()) {  //游戏中心是否展示
                    EventMessage.getInstance().putMessage(9, main_game_center);
                    EventBusUtil.postSticky(EventMessage.getInstance());
                }
            }
        }
        if (eventMessage.getMsgList().get(4) != null) {
            postDeviceInfo();
        }
        if (eventMessage.getMsgList().get(8) != null) {
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Tapping the user area opens RewardActivity when logged in, but only if rewards are enabled.
     * Without a login it opens the login screen. The two agent ids share one handler.
     */
    @OnClick({R.id.rl_user_info, R.id.et_search_keyword, R.id.topbar_share, R.id.mine_go_ad, R.id.ll_agent, R.id.tv_agent_tixian, R.id.rl_code, R.id.tv_code_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_share: //分享
                AppActions.shareApp(getActivity());
                break;
            case R.id.et_search_keyword:

                searchDialog.show(getFragmentManager(), 1);
                break;
            case R.id.rl_user_info:
                if (MyApp.isLogin()) {
                    if (SettingSpHelper.isShowReward())
                        RewardActivity.invoke(getContext());
                } else {
                    LoginActivity.invoke(getContext());  //跳转登录页
                }
                break;
            case R.id.mine_go_ad:  //去除广告
                RewardActivity.invoke(getContext());
                break;
            case R.id.ll_agent:
            case R.id.tv_agent_tixian:
                // Without a login the handler returns before AgentActivity starts, and the user is
                // sent to the login screen instead.
                if (!MyApp.isLogin()) {
                    ToastUtil.showText("请先登陆");
                    LoginActivity.invoke(getContext());
                    return;
                }
                AgentActivity.invoke(getContext());
                break;
            case R.id.tv_code_copy: //复制邀请码
                String code = UserSpHelper.getCode();
                AppActions.copyToClipboard(getContext(), code);
                ToastUtil.showText("邀请码：" + code + "复制成功");
                break;
            case R.id.rl_code: //跳转到分享
                AppActions.shareApp(getActivity());
                break;

        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        //菜单为空时加载菜单
        loadMineConfig();
    }

    /**
     * 加载规则
     */
    private void loadMineConfig() {
        // onVisible calls this each time the screen is shown. A non-empty adapter means the menu
        // is already built, so no further config request is sent.
        if (adapter.getData().size() !=0){
            return;
        }
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        // The 15 dp divider heads the list, then come the rows that depend on the config, then the
        // rows addMenuItems adds. With rewards shown, the order is: divider 15, remove-ads,
        // history, collection, the CODE_FOUR row if the ad config allows it, help, share,
        // settings, divider 45.
        items.add(new MineDividerBeen(15));
        MovieApiManager.getInstance().getConfigList("fragment_mine").subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                addMenuItems(items);
                refreshUserInfo();
            }

            @Override
            public void onNext(List<BaseConfigBeen> list) {
                super.onNext(list);
                for (BaseConfigBeen baseConfigBeen : list) {
                    // Only entries whose flag is "fragment_mine" are used; all other entries are
                    // skipped.
                    if (baseConfigBeen.getFlag().equals("fragment_mine")) {
                        try {
                            // The entry's value is a JSON string parsed into AppMineConfig. Any
                            // exception in the following steps lands in the catch below.
                            mineConfig = JsonUtils.fromJson(baseConfigBeen.getValue(), AppMineConfig.class);  //配置显示项
                            if (!StringUtils.isEmpty(mineConfig.getNotice_text())) {
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText(Html.fromHtml(mineConfig.getNotice_text()));
                                tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            //是否开启代理功能
                            if (mineConfig.isIs_agent_show()) {
                                llAgent.setVisibility(View.VISIBLE);
                            } else {
                                llAgent.setVisibility(View.GONE);
                            }
                            if (mineConfig.isIs_reward_show()) {   //去除广告是否展示
                                items.add(new MineContenteen(CODE_THREE, R.mipmap.mine_del_ad_ico, "去除广告", "感谢支持"));
                                // The stored flag lets refreshUserInfo and the rl_user_info click
                                // decide whether to offer the remove-ads entry points.
                                SettingSpHelper.setShowReward(Boolean.TRUE);
                            } else {
                                mineGoAd.setVisibility(View.GONE);
                                SettingSpHelper.setShowReward(Boolean.FALSE);
                            }
                            addMenuItems(items);

                            refreshUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If addMenuItems had already run before the exception, the adapter is
                            // non-empty and the menu is not rebuilt.
                            if (adapter.getData().size() == 0) {
                                addMenuItems(items);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the fixed rows and a 45 dp closing divider to the list built so far, then gives that
     * list to the adapter as its new data. The CODE_FOUR row appears only when the ad config's
     * isTt_splash is true.
     */
    private void addMenuItems(ArrayList<MultiItemEntity> items) {
        items.add(new MineContenteen(CODE_ONE, R.mipmap.mine_history_ico, "历史观看"));
        items.add(new MineContenteen(CODE_TWO, R.mipmap.mine_collection_ico, "我的收藏"));
        if (AdManager.getAdShowConfig().isTt_splash()) {
            items.add(new MineContenteen(CODE_FOUR, R.mipmap.ico_player_info_share, "日行一善"));
        }
        items.add(new MineContenteen(CODE_FIVE, R.mipmap.mine_help_ico, "帮助中心(必看)", "问题集锦")); //帮助中心
        items.add(new MineContenteen(CODE_SIX, R.mipmap.mine_share_ico, "分享" + DeviceUtils.getAppName(getContext())));
        items.add(new MineContenteen(CODE_SEVEN, R.mipmap.mine_setting_ico, "设置"));
        items.add(new MineDividerBeen(45));
        adapter.setNewData(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void returnMineUserInfo(UserBeen userBeen) {
        // The reply is saved first, so that refreshUserInfo reads the new values from
        // UserSpHelper.
        UserSpHelper.saveUser(userBeen);
        refreshUserInfo();
    }

    /**
     * This callback and the ones below are empty, so config lists, code results and errors
     * reported to this view change nothing on screen.
     */
    @Override
    public void returnConfigList(List<BaseConfigBeen> beans) {
    }

    @Override
    public void returnCodeResult(int status, String message, String type) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void onError(int code, String msg) {

    }
}

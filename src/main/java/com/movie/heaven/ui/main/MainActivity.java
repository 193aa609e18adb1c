/*
 * Main screen that builds its bottom tabs and pager pages from the current app mode, then runs a
 * startup chain: permissions, then the agreement dialog or the splash ad, then update checks, the
 * notice popup and the filter config load. Outside green mode it also syncs cloud plugins. It
 * fetches the plugin list through the presenter and compares it with the local plugin database,
 * and re-downloads details when counts, app version or plugin versions differ. Sticky EventBus
 * messages with keys 5, 6 and 9 change it while it runs: a restart prompt, an inserted nav tab, or
 * an added or reloaded game-center web tab. The fragments list and the bottom bar's item list are
 * kept index-aligned, and every later insertion updates both plus the pager adapter.
 */
package com.movie.heaven.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.net.shoot.sharetracesdk.ShareTrace;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.movie.heaven.R;
import com.movie.heaven.adapter.MyOpenPagerAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.myconfig.AppParameBeen;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;
import com.movie.heaven.been.plugin.PluginJsBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.green_mine.GreenMineFragment;
import com.movie.heaven.ui.green_plugin.PluginListFragment;
import com.movie.heaven.ui.green_tab_index.IndexGreenTabLayout;
import com.movie.heaven.ui.green_task.TaskFragment;
import com.movie.heaven.ui.index_banner.IndexBannerFragment;
import com.movie.heaven.ui.index_comment.IndexCommentFragment;
import com.movie.heaven.ui.index_daily_play_list.IndexDailyPlayListTabFragment;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoFragment;
import com.movie.heaven.ui.index_find_video_tags.IndexFindVideoTabFragment;
import com.movie.heaven.ui.index_mine.MineFragment;
import com.movie.heaven.ui.index_nav.NavFragment;
import com.movie.heaven.ui.index_setting.IndexSettingFragment;
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.other.JSCallADActivity;
import com.movie.heaven.ui.other.adlist.AdListActivity;
import com.movie.heaven.widget.AgreementConfirmPopupView;
import com.movie.heaven.widget.BottomTabView;
import com.movie.heaven.widget.BottomTabView.TabItemView;
import com.movie.heaven.widget.NoScrollViewPager;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import app.mvp.EventBusUtil;
import app.mvp.ActivityStack;
import app.ui.ConstantsSpHelper;
import app.ui.SettingSpHelper;
import app.ui.UserSpHelper;
import app.presenter.plugin.PluginContract;
import app.presenter.plugin.PluginPresenterImpl;
import app.util.AppActions;
import app.util.AppModeUtils;
import app.util.DateUtil;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.PermissionHelper;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.core.common.util.db.PluginDbManager;
import app.config2.AppConfigService;
import app.constant.AppConstants;
import app.ad.AdManager;
import app.update.AppUpdateParser;
import app.update.AppUpdatePrompter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the bottom bar's select and second-select listener, the pager's page listener and the
 * plugin view, so the bottom bar, the ViewPager and the plugin presenter all call back into this
 * one instance.
 */
public class MainActivity extends BaseActivity<PluginPresenterImpl> implements BottomTabView.OnTabItemSelectListener, ViewPager.OnPageChangeListener, BottomTabView.OnSecondSelectListener, PluginContract.PluginView {

    @BindView(R.id.bottom_tab_view)
    public BottomTabView bottomTabView;
    @BindView(R.id.view_pager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.ad_layout)
    public FrameLayout adLayout;
    /**
     * Tab positions. Only BOTTOM_0 is used here, as the page shown first; the page each index
     * holds depends on the mode chosen in initTabs.
     */
    public static final int BOTTOM_0 = 0;
    public static final int BOTTOM_1 = 1;
    public static final int BOTTOM_2 = 2;
    public static final int BOTTOM_3 = 3;
    private static final String TAG = "MainActivity";
    /**
     * Index i of tabItemViews labels the page at index i of fragments, so any insert into one must
     * go at the same index in the other.
     */
    private List<TabItemView> tabItemViews = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    private MyOpenPagerAdapter pagerAdapter;
    private AppConfigService startupManager;
    private PermissionHelper permissionHelper;
    /**
     * Built game-center URL with placeholders filled in. It is reused when the web tab is
     * reselected and a reload is confirmed.
     */
    private String gameCenterUrl;
    /**
     * Number of failed plugin-list loads seen while the local plugin database was empty.
     * initPlugin stops loading once this passes 3.
     */
    private int retryCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 初始化启动管理器
        startupManager = new AppConfigService();
        // Created and started before anything else, because continueStartup later calls
        // loadFilterConfig on this same instance.
        startupManager.start();

        // Green mode has no plugin sync. In other modes the counter is reset so this launch gets
        // the full set of retries.
        if (!AppModeUtils.isGreenMode()) {
            retryCount = 0;
            initPlugin();
        }

        // Order matters. The tabs fill fragments first, updateImmersionBar(0) reads
        // fragments.get(0), and setupViewPager hands the filled list to the adapter. Permissions
        // come last because their callback starts the splash and dialog chain.
        initTabs();
        updateImmersionBar(0);
        setupViewPager();
        setupPermissions();

        // 分享追踪初始化
        ShareTrace.getWakeUpTrace(getIntent(), null);
    }

    //添加导航页
    public void addFragmentNav() {
        // 防止重复添加的初始化检查
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof NavFragment) {
                return;
            }
        }

        // 插入到底部导航栏第三个位置
        int insertPosition = 2;

        // 创建并插入Fragment
        NavFragment navFragment = new NavFragment();
        // NavFragment is inserted at index 2 into fragments, the bottom bar and the adapter in
        // turn. Every page that was at 2 or later moves up one position.
        fragments.add(insertPosition, navFragment);

        // 创建底部导航项
        TabItemView tabItemView = createTabItemView("资源解析", R.drawable.ic_nav_1);
        bottomTabView.addView(insertPosition, tabItemView); // 添加到底部导航

        // 刷新ViewPager
        pagerAdapter.insertFragment(insertPosition, navFragment);
    }

    // 统一Tab初始化逻辑
    private void initTabs() {
        // Exactly one mode branch fills the lists. If no mode matches, both lists stay empty and
        // updateImmersionBar(0) only shows its toast.
        if (AppModeUtils.isLiteMode() || AppModeUtils.isPlainMode() || AppModeUtils.isSimpleMode()) {
            tabItemViews.add(createTabItemView("推荐", R.drawable.ic_home_1));
            fragments.add(new IndexBannerFragment());

            tabItemViews.add(createTabItemView("筛选", R.drawable.ic_type_1));
            fragments.add(new IndexTypeFragment());

            // The nav tab here depends on the ad config. It can be added later through
            // addFragmentNav, which skips the insert if a NavFragment is already present.
            if (AdManager.getAdShowConfig().isTab_zyxt()) {
                tabItemViews.add(createTabItemView("资源解析", R.drawable.ic_nav_1));
                fragments.add(new NavFragment());
            }

            tabItemViews.add(createTabItemView("我的", R.drawable.ic_mine_1));
            fragments.add(new MineFragment());
        } else if (AppModeUtils.isGreenMode()) {
            tabItemViews.add(createTabItemView("推荐", R.drawable.ic_green_1));
            fragments.add(new IndexGreenTabLayout());

            tabItemViews.add(createTabItemView("分类", R.drawable.ic_green_2));
            fragments.add(new IndexTypeFragment());

            tabItemViews.add(createTabItemView("云插件", R.drawable.ic_green_3));
            fragments.add(PluginListFragment.newInstance());

            tabItemViews.add(createTabItemView("任务", R.drawable.ic_green_4));
            fragments.add(new TaskFragment());

            tabItemViews.add(createTabItemView("我的", R.drawable.ic_green_5));
            fragments.add(new GreenMineFragment());
        } else if (AppModeUtils.isBannerMode()) {
            tabItemViews.add(createTabItemView("主页", R.drawable.ic_home_3));
            fragments.add(new IndexBannerFragment());

            tabItemViews.add(createTabItemView("分类", R.drawable.ic_type_2));
            fragments.add(new IndexGreenTabLayout());

            tabItemViews.add(createTabItemView("影评", R.drawable.ic_comment_2));
            fragments.add(new IndexCommentFragment());

            tabItemViews.add(createTabItemView("我的", R.drawable.ic_setting_2));
            fragments.add(new MineFragment());
        } else if (AppModeUtils.isSettingMode()) {
            tabItemViews.add(createTabItemView("主页", R.drawable.ic_home_2));
            fragments.add(new IndexGreenTabLayout());

            tabItemViews.add(createTabItemView("片库", R.drawable.ic_type_2));
            fragments.add(new IndexTypeFragment());

            tabItemViews.add(createTabItemView("影评", R.drawable.ic_comment_2));
            fragments.add(new IndexCommentFragment());

            tabItemViews.add(createTabItemView("设置", R.drawable.ic_setting_2));
            fragments.add(new IndexSettingFragment());
        } else if (AppModeUtils.isPlaylistMode()) {
            tabItemViews.add(createTabItemView("榜单", R.drawable.ic_home_2));
            fragments.add(new IndexDailyPlayListTabFragment());

            tabItemViews.add(createTabItemView("找影视", R.drawable.ic_type_2));
            fragments.add(new IndexFindVideoTabFragment());

            tabItemViews.add(createTabItemView("影评", R.drawable.ic_comment_2));
            fragments.add(new IndexCommentFragment());

            tabItemViews.add(createTabItemView("我的", R.drawable.ic_mine_2));
            fragments.add(new MineFragment());
        }

        // 游戏赚模式单独处理
        String gameCenterUrl = AdManager.getAdShowConfig().getMain_game_center();
        // This local shadows the gameCenterUrl field. The field is set inside the newInstance
        // argument below, so it holds the built URL while the local keeps the raw template. The
        // tab is added only when the config URL is non-empty and the setting is on.
        if (!StringUtils.isEmpty(gameCenterUrl) && SettingSpHelper.isIndexGameCenter()) {
            IndexWebFragment gameFragment = IndexWebFragment.newInstance(
                    this.gameCenterUrl = buildGameCenterUrl(gameCenterUrl), null, null);
            // Inserted at index 2 in both lists, so in the lite layout with the nav tab ("推荐",
            // "筛选", "资源解析", "我的") it becomes the third tab and pushes nav to index 3.
            tabItemViews.add(2, createTabItemView("游戏赚", R.drawable.ic_game_center_2));
            fragments.add(2, gameFragment);
        }
    }

    // 统一TabItemView创建
    private TabItemView createTabItemView(String text, @DrawableRes int drawableId) {
        // Every tab shares the same normal and selected text colors and differs only in its label
        // and icon.
        return new TabItemView(this, text,
                R.color.home_bottombar_nor_font,
                R.color.home_bottombar_ser_font,
                drawableId);
    }

    // 权限与资源控制模块
    private void setupPermissions() {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissionCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The helper is released as soon as the grant arrives. onDestroy releases it
                // again.
                permissionHelper.release();
                if (MainActivity.this.isFinishing()) {
                    Logger.info(TAG, "MainActivity.this.isFinishing():");
                    return;
                }
                // On first launch the agreement dialog comes first, and checkAdSplash runs only
                // after the user taps yes. Later launches go straight to the splash check.
                if (SettingSpHelper.isInitialReadmeSaved()) {
                    checkAdSplash();
                } else {
                    showAgreementDialog();
                }
            }
        });
        permissionHelper.requestPermissions(PermissionHelper.REQUEST_ALL);
    }

    private void showAgreementDialog() {
        AgreementConfirmPopupView confirmPopup = new AgreementConfirmPopupView(this);
        // Touching outside and pressing back are both disabled, so the startup chain goes on only
        // through the yes button.
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .asCustom(confirmPopup).show();

        confirmPopup.setListener(new AgreementConfirmPopupView.IAgreenmetListener() {
            @Override
            public void onClickYes() {
                checkAdSplash();
                // A key-5 message that arrived before the agreement was accepted only set this
                // flag (see onReceiveStickyEvent). Re-posting it sticky here lets the restart
                // prompt run once the flow can show it.
                if (AppConstants.testModeEnabled) {
                    EventMessage.getInstance().putMessage(5);
                    EventBusUtil.postSticky(EventMessage.getInstance());
                }
            }
        });
    }

    // 广告与公告模块
    private void checkAdSplash() {
        AppParameBeen appParame = ConstantsSpHelper.getAppParame();
        // Splash is skipped when ads are off, unless the app parameters force it. Either way the
        // startup chain still continues.
        if (!AdManager.isAdShown() && !appParame.isForce_ad_splash()) {
            continueStartup();
            return;
        }

        // A splash is attempted only when at least one of the two SDK keys is set. The close
        // callback is registered before showing, so closing the ad resumes continueStartup.
        if (!StringUtils.isEmpty(AdManager.getAdKeyConfig().getTx_app_key()) ||
                !StringUtils.isEmpty(AdManager.getAdKeyConfig().getTt_app_key())) {
            AdManager.getInstance().setAdCallback(new AdManager.AdCallback() {
                @Override
                public void onAdClosed() {
                    continueStartup();
                }
            });
            AdManager.showSplashAd(this, adLayout);
        } else {
            continueStartup();
        }
    }

    private void showNotice() {
        AppParameBeen parame = ConstantsSpHelper.getAppParame();
        String noticeText = parame.getNotice_text();
        int noticeCode = parame.getNotice_code();
        int savedCode = ConstantsSpHelper.getNoticeCode();

        // Shown when there is notice text and either it is marked always-show or its code differs
        // from the saved one. Example: saved code 3 and notice code 4 shows it, and confirming
        // saves 4, so the next launch skips it. Cancel saves nothing, so it shows again.
        if (!StringUtils.isEmpty(noticeText) &&
                (parame.isNotice_always() || savedCode != noticeCode)) {

            BasePopupView popupView = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(!parame.isHide_cancel())
                    .asConfirm("公告", noticeText, "取消", "确定",
                            new OnConfirmListener() {
                                public void onConfirm() {
                                    // Always-show notices never record their code, so they appear
                                    // on every launch.
                                    if (!parame.isNotice_always()) {
                                        ConstantsSpHelper.setNoticeCode(noticeCode);
                                    }
                                    if (!StringUtils.isEmpty(parame.getConfirm_url())) {
                                        AppActions.startBrowser(MainActivity.this, parame.getConfirm_url());
                                    }
                                }
                            }, null, parame.isHide_cancel());

            // The popup was just built, so this check only guards against showing the same view
            // twice.
            if(!popupView.isShow()){
                popupView.show();
            }
        }
    }

    private void continueStartup() {
        // Final step of the startup chain. It is reached from the agreement, the splash close
        // callback, or directly when there is no splash.
        checkForUpdates();
        showNotice();
        startupManager.loadFilterConfig();
    }

    // 更新与初始化模块
    private void checkForUpdates() {
        XUpdate.get().setOnUpdateFailureListener(new OnUpdateFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                // Uses non-short-circuit | so all three comparisons run. Only these three codes
                // show the download-URL toast, and every failure is logged.
                if (error.getCode() == 5000 | error.getCode() == 4000 | error.getCode() == 4001) {
                    ToastUtil.showText("检查更新失败 请访问" + ConstantsSpHelper.getAppParame().getDownload_url() + "获取APP");
                }
                Logger.info(TAG, "更新失败：" + error.getCode() + "---" + error.getDetailMsg());
            }
        });

        // Update info is parsed and shown by the app's own parser and prompter, with background
        // update allowed.
        XUpdate.newBuild(MainActivity.this)
                .updateUrl("1")
                .supportBackgroundUpdate(true)
                .themeColor(this.getResources().getColor(R.color.color_update))
                .topResId(R.mipmap.bg_update_top)
                .updateParser(new AppUpdateParser())
                .updatePrompter(new AppUpdatePrompter())
                .update();

        // A second upgrade check and a silent patch download through Bugly's Beta run alongside
        // XUpdate.
        Beta.checkUpgrade(false, false);
        Beta.downloadPatch();
    }

    // 游戏中心逻辑
    private String buildGameCenterUrl(String url) {
        String token = UserSpHelper.getToken();
        // A stored token of "-1" is sent as an empty {token} value.
        token = token.equals("-1") ? "" : token;
        url = url.replace("{host}", ConstantsSpHelper.getBaseUrl())
                .replace("{token}", token)
                .replace("{device_code}", DeviceUtils.getDeviceCode(this));

        // If the template has no device_code parameter, one is appended with '&', or with '?' when
        // there is no query string. For example "h/g?a=1" becomes "h/g?a=1&device_code=<code>".
        if (!url.contains("device_code=")) {
            url += (url.contains("?") ? "&" : "?") + "device_code=" + DeviceUtils.getDeviceCode(this);
        }
        return url;
    }

    private void addGameCenterFragment(String url) {
        // 先更新全局缓存URL
        gameCenterUrl = buildGameCenterUrl(url);
        Logger.info(TAG, "addFragmentGameCenter: " + gameCenterUrl);

        // 检查是否已存在
        for (Fragment fragment : fragments) {
            if (fragment instanceof IndexWebFragment) {
                // 已存在时更新内容
                IndexWebFragment webFragment = (IndexWebFragment) fragment;
                // If a web tab already exists it is reloaded in place with history cleared, and no
                // new tab is added. If its webView is still null, nothing reloads but the method
                // still returns.
                if (webFragment != null && webFragment.webView != null) {
                    webFragment.webView.needClearHistory = true;
                    webFragment.loadWebUrl(gameCenterUrl, true);
                }
                return;
            }
        }

        // 不存在时创建新实例
        IndexWebFragment webFragment = IndexWebFragment.newInstance(gameCenterUrl, null, null);
        // Same index-2 insert as in initTabs, applied to fragments, the bottom bar and the
        // adapter.
        fragments.add(2, webFragment);

        TabItemView tabItemView = createTabItemView("游戏赚", R.drawable.ic_game_center_2);
        bottomTabView.addView(2, tabItemView);

        pagerAdapter.insertFragment(2, webFragment);
    }

    // 视图配置模块
    private void setupViewPager() {
        pagerAdapter = new MyOpenPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit is set once, from the page count at this point, so the initial pages
        // stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(this);

        // The bottom bar is bound to the pager before its items are set. setBottomItem then syncs
        // both to page 0.
        bottomTabView.setUpWithViewPager(viewPager);
        bottomTabView.setOnTabItemSelectListener(this);
        bottomTabView.setOnSecondSelectListener(this);
        bottomTabView.setTabItemViews(tabItemViews);
        setBottomItem(BOTTOM_0);
    }

    private void showRestartDialog() {
        BasePopupView popupView = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .asConfirm("提示", "资源应用成功，需要重启APP生效！", "稍后", "确定",
                        new OnConfirmListener() {
                            public void onConfirm() {
                                // Restarts this activity in a fresh task and drops the key-5
                                // message so the sticky event does not prompt again.
                                invoke(MainActivity.this);
                                EventMessage.getInstance().removeMessage(5);
                            }
                        }, null, false);

        if(!popupView.isShow()){
            popupView.show();
        }
    }

    // 生命周期与事件处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the helper can finish requests that return through an activity result, such
        // as a settings screen.
        permissionHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onReceiveStickyEvent(EventMessage event) {
        // Key 5 means a restart prompt. With crash reporting off, it shows now if the agreement
        // was already saved. Otherwise it sets testModeEnabled, and the agreement yes handler
        // posts the message again.
        if (event.getMsgList().get(5) != null) {
            if (!AppConstants.crashReportEnabled) {
                if (SettingSpHelper.isInitialReadmeSaved()) {
                    showRestartDialog();
                } else {
                    AppConstants.testModeEnabled = true;
                }
            } else {
                // In crash-report state the restart dialog waits until the ad closes. This callback
                // replaces the splash one, so it also goes on with the startup.
                AdManager.getInstance().setAdCallback(new AdManager.AdCallback() {
                    @Override
                    public void onAdClosed() {
                        continueStartup();
                        showRestartDialog();
                    }
                });
            }
        }
        // Key 6 inserts the nav tab once and then removes the message so the sticky copy is not
        // handled again.
        if (event.getMsgList().get(6) != null) {
            addFragmentNav();
            EventMessage.getInstance().removeMessage(6);
        }
        Object url = event.getMsgList().get(9);
        // Key 9 carries a game-center URL template, which either reloads the existing web tab or
        // adds one at index 2.
        if (url != null && url instanceof String) {
            addGameCenterFragment((String) url);
            EventMessage.getInstance().removeMessage(9);
        }
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        permissionHelper.release();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        //崩溃页面不处理点击事件
        if (AppConstants.crashReportEnabled) {
            return;
        }
        // Uses the adapter's current page, so the web-tab handling applies only while that tab is
        // on screen.
        Fragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment instanceof IndexWebFragment) {
            IndexWebFragment tabFragment = (IndexWebFragment) fragment;
            // When the pager is locked against swiping, back does nothing except show a hint to
            // unlock.
            if (!viewPager.isCanScroll()) {
                ToastUtil.showText("触发返回请先右上角解除锁定");
            } else {
                int currentOrientation = getResources().getConfiguration().orientation;
                // In landscape, back first returns to portrait and restores the window flags. It
                // does not exit or navigate.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    // 屏幕是竖屏方向时退出应用
                    if (tabFragment == null || tabFragment.getWebView() == null || !tabFragment.getWebView().canGoBack()) {
                        // lastExitTime is static in AppConstants. A second press within 2000 ms
                        // exits, for example first press at 10000 and second at 11500 gives 1500 <
                        // 2000. Otherwise the time is stored and the hint shown.
                        if (DateUtil.currentTimeMillis() - AppConstants.lastExitTime < 2000) {
                            super.onBackPressed();
                            onFinish();
                        } else {
                            AppConstants.lastExitTime = DateUtil.currentTimeMillis();
                            ToastUtil.showResText(R.string.press_again_exit);
                            // The ad container is hidden on the first press of the double-press
                            // exit.
                            adLayout.setVisibility(View.GONE);
                        }
                    } else {
                        tabFragment.getWebView().goBack();
                    }
                }
            }
        } else {
            // 如果退出页面两秒以内则退出，否则提醒再次点击
            if (DateUtil.currentTimeMillis() - AppConstants.lastExitTime < 2000) {
                super.onBackPressed();
                onFinish();
            } else {
                AppConstants.lastExitTime = DateUtil.currentTimeMillis();
                ToastUtil.showResText(R.string.press_again_exit);
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        //清空原有activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task before this one
        // starts.
        context.startActivity(intent);
    }

    @Override
    public void onTabItemSelect(View tabView, int position) {
        setBottomItem(position);
    }

    public void setBottomItem(int position) {
        // Pager and bar are set together, so selecting from code keeps the highlighted tab in step
        // with the page.
        viewPager.setCurrentItem(position);
        bottomTabView.updatePosition(position);
    }

    @Override
    public void onError(int id, String data) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        // Each page switch re-colors the status bar for the page at that index.
        updateImmersionBar(i);
    }

    public void ImmersionBarWith(@ColorRes int resid, boolean isDarkFont) {
        ImmersionBar.with(this)
                .statusBarColor(resid)
                .statusBarDarkFont(isDarkFont)
                .init();
    }


    /**
     * 沉浸式状态栏适配
     */
    private void updateImmersionBar(int i) {
        // An index at or past the list size shows a toast and leaves the bar unchanged. This
        // covers the empty list when no mode matched.
        if (i >= fragments.size()) {
            ToastUtil.showText("未找到碎片");
            return;
        }
        Fragment fragment = fragments.get(i);
        if (fragment == null) {
            return;
        }

        // Pages map to either primary-dark with light text or white with dark text. A fragment
        // type not listed keeps the previous bar style.
        if (fragment instanceof IndexBannerFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexTypeFragment) {
            ImmersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof NavFragment) {
            ImmersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof MineFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexGreenTabLayout) {
            ImmersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexCommentFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexSettingFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexDailyPlayListTabFragment) {
            ImmersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexFindVideoFragment) {
            ImmersionBarWith(R.color.color_white, true);
        } else if (fragment instanceof IndexFindVideoTabFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof IndexWebFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof PluginListFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof TaskFragment) {
            ImmersionBarWith(R.color.colorPrimaryDark, false);
        } else if (fragment instanceof GreenMineFragment) {
            ImmersionBarWith(R.color.color_white, true);
        }
    }

    @Override
    public void onPluginInstallFailed(int position, int id, int version_code, String title, String host, String extend) {

    }

    @Override
    public void returnMineUserInfo(UserBeen userBeen) {
    }

    @Override
    public void showPluginDetail(PluginApiListBeen pluginApiListBeen) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void returnPluginList(List<PluginApiListBeen> pluginApiListBeens) {
        // Logs the size and content of the server list before the sync checks.
        Logger.info(TAG, "returnPluginList: size" + pluginApiListBeens.size() + "---" + pluginApiListBeens.toString());

        int versionCode = ConstantsSpHelper.getVersionCode();
        int currentVersionCode = DeviceUtils.getAppVersionCode(this);
        List<PlugInDBBeen> lPlugins = PluginDbManager.getAllPlugins();
        // Only entries with a file path are ever stored, so only they are counted.
        int fileCount = 0;
        for (PluginApiListBeen plz : pluginApiListBeens) {
            if (!StringUtils.isEmpty(plz.getFile_path())) fileCount++;
        }
        // A full resync clears the DB and re-requests every entry with a file path when the DB is
        // empty, when its size differs from the file-path count, or when the app version changed
        // since the last sync. It then saves the current version code.
        if (lPlugins.size() == 0 || lPlugins.size() != fileCount || currentVersionCode != versionCode) {
            Logger.info(TAG, "returnPluginList: 本地数据库空或长度不一致");
            PluginDbManager.clearPlugins();
            requestPluginDetails(pluginApiListBeens);
            ConstantsSpHelper.setVersionCode(currentVersionCode);
            return;
        }

        boolean flag = false;//存在插件版本号不一致
        // Matches by plugin id. The first id whose version code differs clears the DB, leaves both
        // loops, and triggers a full re-request of the whole list.
        for (PluginApiListBeen plugin : pluginApiListBeens) {
            for (PlugInDBBeen dBBeen : lPlugins) {
                if (plugin.getId() == dBBeen.getPluginId() && plugin.getVersion_code() != dBBeen.getVersion_code()) {
                    PluginDbManager.clearPlugins();
                    Logger.info(TAG, "returnPluginList: 版本号不一致：删除本地数据库");
                    flag = true;
                    Logger.info(TAG, "returnPluginList: flag = true 并且 跳出内循环");
                    break;
                }
            }
            if (flag) {
                Logger.info(TAG, "returnPluginList: 跳出外循环");
                break;
            }
        }
        if (flag) {
            Logger.info(TAG, "returnPluginList: code不一致");
            requestPluginDetails(pluginApiListBeens);
        }
    }

    public void initPlugin() {
        // Loads run while retryCount is 0 to 3, so at most four attempts. A fifth call with
        // retryCount 4 only shows the maintenance toast, and only if the server is flagged busy.
        if (retryCount <= 3) {
            mPresenter.loadPluginList(1);
        } else {
            if (NetworkUtils.isServerBusy()) {
                ToastUtil.showText("服务器维护中...请稍后再试");
            }
        }
    }

    private void requestPluginDetails(List<PluginApiListBeen> pluginApiListBeens) {
        for (PluginApiListBeen plz : pluginApiListBeens) {
            // Only entries with a file path are installed. Each result comes back through
            // onPluginInstalled, which saves it.
            if (!StringUtils.isEmpty(plz.getFile_path())) {
                Logger.info(TAG, "returnPluginList: 请求详情" + plz.getTitle());
                mPresenter.installPlugin(plz, 0);
            }
        }
    }

    @Override
    public void onPluginInstalled(int position, int id, int version_code, String title,
                                   String path, String parserJson, String coverJson) {
        Logger.info(TAG, "returnPluginDetail: 网络详情读取成功");
        PluginJsBeen jsBeen = JsonUtils.fromJson(parserJson, PluginJsBeen.class);
        // A plugin is stored only when its parser JSON parses into PluginJsBeen and both path and
        // JSON are non-empty. Otherwise nothing is saved and an error toast shows.
        if (jsBeen != null && !StringUtils.isEmpty(path) && !StringUtils.isEmpty(parserJson)) {
            PluginDbManager.savePlugin(new PlugInDBBeen(id, version_code, title, path, parserJson, coverJson));
        } else {
            ToastUtil.showText("网络详情rule规则错误！");
        }
    }

    @Override
    public void onErrorPluginList() {
        // Retries only while the DB holds no plugins. With a local copy present, a failed list
        // load is ignored.
        if (PluginDbManager.getAllPlugins().size() == 0) {
            retryCount++;
            initPlugin();
        }
    }

    @Override
    public void onSecondSelect(int position) {
        // Reports the tab position the bar passes to its second-select listener, and every such
        // call shows an interstitial ad first.
        AdManager.showInsertAd(this);

        Fragment fragment = fragments.get(position);
        // On the game-center web tab this asks before reloading the stored gameCenterUrl with
        // history cleared.
        if (fragment instanceof IndexWebFragment) {
            IndexWebFragment tabFragment = (IndexWebFragment) fragment;
            if (tabFragment != null && tabFragment.webView != null) {
                BasePopupView popupView = new XPopup.Builder(this)
                        .hasShadowBg(true)
                        .asConfirm("提示", "是否重新加载游戏赚？", "取消", "确定",
                                new OnConfirmListener() {
                                    public void onConfirm() {
                                        tabFragment.webView.needClearHistory = true;
                                        tabFragment.webView.loadUrl(gameCenterUrl);
                                    }
                                }, null, false);
                if(!popupView.isShow()){
                    popupView.show();
                }
            }
        }
        // Position 0 reruns the XUpdate check, which already calls Beta.checkUpgrade and
        // downloadPatch, and debug builds also open TestActivity.
        if (position == 0) {
            checkForUpdates();

            //检查alter升级
            Beta.checkUpgrade(false, false);
            //静默下载patch补丁
            Beta.downloadPatch();
            if (MyApp.getIsDebug()) {
                intent2Activity(TestActivity.class);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the moment the screen leaves the foreground. onRestart measures the gap from this
        // value.
        SettingSpHelper.saveAdTimeSplash();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        final long adTimeGap = 10 * 1000;
        // Gap between now and the time saved in onPause, both parsed by DateUtil.parseDefaultTime.
        long gap = DateUtil.parseDefaultTime(DateUtil.currentTimeString()) - DateUtil.parseDefaultTime(SettingSpHelper.getAdTimeSplash());
        Logger.info("SdkAdUtils " + TAG, "10秒内过滤: " + gap);
        // A splash is shown on return only when the gap exceeds 10 * 1000, ads are on and the
        // crash-report state is off.
        if (gap > adTimeGap && AdManager.isAdShown() && !AppConstants.crashReportEnabled) {
            // The top activity decides: the player, browser and ad list screens suppress the
            // return splash.
            Activity systemActivity = ActivityStack.getInstance().getTopActivity();
            //播放页等页面不显示开屏广告
            if (!(systemActivity instanceof DetailDyldPlayerActivity) &&
                    !(systemActivity instanceof BrowserActivity) &&
                    !(systemActivity instanceof AdListActivity)) {
                // The tt splash flag is checked first and passes 0, the tx flag second and passes
                // 1. If neither flag is set, nothing is shown.
                if (AdManager.getAdShowConfig().isTt_splash()) {//穿山甲显示优先
                    JSCallADActivity.invoke(this, null, 0, 0);
                } else if (AdManager.getAdShowConfig().isTx_splash()) {//其次优量汇显示
                    JSCallADActivity.invoke(this, null, 1, 0);
                }
            } else {
                Logger.info("SdkAdUtils", "onRestart: DetailPlayerActivity忽略");
            }
        }
    }

    public void onFinish() {
        // Clears sticky event state and tells the analytics SDK the process is ending before every
        // activity is finished.
        EventMessage.getInstance().removeAllMessage();
        MobclickAgent.onKillProcess(this);

        ActivityStack.getInstance().finishAll();
        // Unless the stored X5 state is 2, the whole process is also ended after the activities
        // close.
        if (SettingSpHelper.getX5IntState() != 2) {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Passes each new launch intent to ShareTrace, as initView does for the first one.
        super.onNewIntent(intent);
        // 传递新Intent
        ShareTrace.getWakeUpTrace(intent, null);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

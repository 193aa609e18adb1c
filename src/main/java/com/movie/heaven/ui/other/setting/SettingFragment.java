/*
 * Builds and runs the settings screen: a list in sections made of title, text and switch rows,
 * shown through SettingAdapter inside the paging base fragment. loadData takes its rows from
 * buildSettingItems, and which rows appear depends on app mode, login state, stored preferences,
 * the X5 init state and whether the main activity hosts a web home page. bindListeners attaches
 * click and long-click handlers that dispatch on each row's item type and id to update checks,
 * dialogs, browser and about pages, logout and account cancellation. The adapter is created lazily
 * in getAdapter and must exist before bindListeners runs. Logout and account cancellation end with
 * the same three steps: clear the stored user, post a sticky event, then start MainActivity.
 */
package com.movie.heaven.ui.other.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.adapter.SettingAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseCodeBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.setting.SettingSwitchBeen;
import com.movie.heaven.been.setting.SettingTextBeen;
import com.movie.heaven.been.setting.SettingTitleBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.index_web.IndexWebFragment;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.tencent.bugly.beta.Beta;
import com.xuexiang.xupdate.entity.UpdateError;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.impl.DefaultUpdateFailureListener;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import app.net.ApiUrls;
import app.mvp.EventBusUtil;
import app.mvp.ActivityStack;
import app.flag.FlagHolder;
import app.ui.SettingSpHelper;
import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import app.util.ToastUtil;
import app.util.AppActions;
import app.util.DeviceUtils;
import app.util.AppModeUtils;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.ad.AdManager;
import app.update.AppUpdateParser;
import app.update.AppUpdatePrompter;
import app.network.api2.CommonSubscriber;
import movie.api.MovieApiManager;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends BasePageingFragment {
    /**
     * Filled in by SettingFragment_ViewBinding, which assigns this field directly, so it cannot be
     * private.
     */
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    /**
     * Assigned only in getAdapter and null until then; bindListeners dereferences it, so
     * getAdapter must already have run when initView is called.
     */
    private SettingAdapter adapter;
    /**
     * Row ids carried by SettingTextBeen and SettingSwitchBeen rows and matched in the click
     * handler's switch; the thirteen values 0 to 12 are all distinct, and a new id must also be
     * distinct or its case would collide with an existing one.
     */
    public static final int TYPE_CHECK_UPDATE = 1;
    public static final int TYPE_KERNEL_INFO = 2;
    public static final int TYPE_SKIP_INTRO = 3;
    public static final int TYPE_CLEAR_CACHE = 4;
    public static final int TYPE_LOGOUT = 5;
    public static final int TYPE_SHARE = 6;
    public static final int TYPE_REWARD = 7;
    public static final int TYPE_USER_AGREEMENT = 8;
    public static final int TYPE_PRIVACY_POLICY = 9;
    public static final int TYPE_COPYRIGHT = 10;
    public static final int TYPE_CANCEL_ACCOUNT = 11;
    public static final int TYPE_FEEDBACK = 0;
    public static final int TYPE_GAME_CENTER = 12;

    /**
     * The constructor is public so the framework can re-create the fragment by reflection;
     * callers use newInstance.
     */
    public SettingFragment() {
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public int getLayoutId() {
        // Uses the shared recycler layout, which must contain the R.id.recycler view the binding
        // class looks up.
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public void initData() {

    }


    /**
     * Builds the full row list again on each call and hands it to the base class, so the rows
     * reflect login state and preferences at the moment of loading.
     */
    @Override
    public void loadData() {
        setListData(buildSettingItems());
    }

    /**
     * Appends rows in display order: basic settings, share, agreements, an optional account
     * section and an optional other section, each starting with a SettingTitleBeen header. Several
     * rows are conditional, so the same id can sit at different positions from one build to the
     * next; the handlers therefore match on id, never on position.
     */
    public List<MultiItemEntity> buildSettingItems() {
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(new SettingTitleBeen("基本设置"));
        // The version line joins the version name and code, e.g. name 2.1 and code 21 give
        // v2.1(21).
        list.add(new SettingTextBeen(TYPE_CHECK_UPDATE, "检查更新", "当前版本：v" + DeviceUtils.getVersionName(getContext()) + "(" + DeviceUtils.getVersionCode(getContext()) + ")" + "\n使用新版本你将会获得更多的功能，更好的体验"));
        String title = "";
        String message = "";
        // The stored X5 init state picks the kernel row's title and message for 0, 1 and 2; any
        // other value leaves both as empty strings, and the row is still added.
        switch (SettingSpHelper.getX5IntState()) {
            case 0:
                title = "X5内核等待初始化";
                message = "请退出APP重新进入即可初始化";
                break;
            case 1:
                title = "X5内核加载失败";
                message = "内核加载失败！可能会搜索无结果和影片异常！";
                break;
            case 2:
                title = "X5内核加载成功";
                message = "播放更流畅/低系统资源消耗/主流视频格式";
                break;
        }
        list.add(new SettingTextBeen(TYPE_KERNEL_INFO, title, message));
        list.add(new SettingTextBeen(TYPE_CLEAR_CACHE, "清理缓存", "下载的文件/播放的缓存等(不包括历史记录/收藏等)"));
      // The skip-intro switch appears only in movie or search mode and starts from the stored
      // auto-search flag.
      if (AppModeUtils.isMovieMode() || AppModeUtils.isSearchMode()) {
            list.add(new SettingSwitchBeen(TYPE_SKIP_INTRO, "跳过影视介绍", "开启后自动进入搜索页面", ConstantsSpHelper.isAutoSearch()));
        }
        // The logout row is added only while logged in; its click handler checks login again
        // before acting.
        if (MyApp.isLogin()) {
            list.add(new SettingTextBeen(TYPE_LOGOUT, "退出登录", "退出账号后将不再享受任何特权"));
        }
        list.add(new SettingTitleBeen("分享"));
        list.add(new SettingTextBeen(TYPE_SHARE, "分享给朋友", "如果你觉得不错，可以分享给好友哦~"));
        // The reward row depends on a stored flag, and its message comes from a string resource.
        if (SettingSpHelper.isShowReward()) {
            list.add(new SettingTextBeen(TYPE_REWARD, "打赏", getResources().getString(R.string.dialog_alipay_message)));
        }
        if (AppModeUtils.isFeedbackEnabled()) {
            list.add(new SettingTextBeen(TYPE_FEEDBACK, "意见反馈", ""));
        }
        list.add(new SettingTitleBeen("协议"));
        list.add(new SettingTextBeen(TYPE_USER_AGREEMENT, "用户协议", ""));
        list.add(new SettingTextBeen(TYPE_PRIVACY_POLICY, "隐私政策", ""));
        list.add(new SettingTextBeen(TYPE_COPYRIGHT, "版权与免责声明", ""));
        // The account section needs all four conditions: normal mode, logged in, not review mode
        // and not search mode; e.g. a logged-in user in search mode gets no cancellation row.
        if (AppModeUtils.isNormalMode() && MyApp.isLogin() && (!AppModeUtils.isReviewMode() && !AppModeUtils.isSearchMode()) )  {
            list.add(new SettingTitleBeen("账号"));
            list.add(new SettingTextBeen(TYPE_CANCEL_ACCOUNT, "注销账号", "请谨慎操作，注销后此账号所有相关数据将被永久删除，无法恢复"));
        }
        //主页是否包含网页首页
        Activity activity = ActivityStack.getInstance().findActivity(MainActivity.class);
        // Becomes true only if the MainActivity found on the activity stack holds an
        // IndexWebFragment in its fragments list; a missing activity or a null list leaves it
        // false.
        boolean isMain = false;
        if (activity instanceof MainActivity) {
            List<Fragment> fragments = ((MainActivity) activity).fragments;
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof IndexWebFragment) {
                        isMain = true;
                        break;
                    }
                }
            }
        }
        // The game-center switch needs normal mode plus either a web home fragment or a non-empty
        // main_game_center value in the ad show config; e.g. normal mode with no IndexWebFragment
        // and an empty config value leaves out the whole other section.
        if ((isMain || !StringUtils.isEmpty(AdManager.getAdShowConfig().getMain_game_center())) && AppModeUtils.isNormalMode()) {
            list.add(new SettingTitleBeen("其他"));
            list.add(new SettingSwitchBeen(TYPE_GAME_CENTER, "展示主页游戏中心", "", SettingSpHelper.isIndexGameCenter()));
        }
        return list;
    }


    @Override
    public void initView(Bundle view) {
        // The layout manager is set before the listeners are attached; bindListeners relies on the
        // adapter field already filled by getAdapter.
        setLayoutManager(new MyLinearLayoutManager(getContext()));
        bindListeners();
    }

    /**
     * Both handlers cast the clicked item by its item type, treating 1 as a SettingTextBeen row
     * and 2 as a switch row, so those values must match what SettingAdapter reports.
     */
    private void bindListeners() {
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SettingAdapter) {
                    MultiItemEntity item = ((SettingAdapter) adapter).getItem(position);
                    if (item.getItemType() == 1) {
                        int id = ((SettingTextBeen) item).getId();
                        if (id == TYPE_KERNEL_INFO || id == TYPE_COPYRIGHT) {
                            AppActions.showDebugInfo(getContext());
                        }
                    }
                }
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SettingAdapter) {
                    MultiItemEntity item = ((SettingAdapter) adapter).getItem(position);
                    // On a switch row, the click flips the row's Switch view found by id mSwitch;
                    // a row without that view is left as it is.
                    if (item.getItemType() == 2) {//如果是开关
                        Switch mSwitch = view.findViewById(R.id.mSwitch);
                        if (mSwitch != null) {
                            if (mSwitch.isChecked()) {
                                mSwitch.setChecked(false);
                            } else {
                                mSwitch.setChecked(true);
                            }
                        }
                    } else if (item.getItemType() == 1) {//如果是普通文字
                        // Only text rows reach this switch, so the switch-row ids end up nowhere
                        // here.
                        switch (((SettingTextBeen) item).getId()) {
                            case TYPE_FEEDBACK: {//意见反馈
                                // Only a toast is shown when logged out; the feedback page does
                                // not open.
                                if (!MyApp.isLogin()) {
                                    ToastUtil.showText("请先登录账号");
                                    break;
                                }
                                // The feedback page opens in the in-app browser with history
                                // recording off and the title, VIP, sniffer and float-menu
                                // controls hidden.
                                MyWebSetting myBrowserSetting = new MyWebSetting();
                                myBrowserSetting.setAddHistory(false);
                                myBrowserSetting.setHideTopTitle(true);
                                myBrowserSetting.setHideVipBtn(true);
                                myBrowserSetting.setHideSnifferBtn(true);
                                myBrowserSetting.setHideFloatMenu(true);
                                BrowserActivity.invoke(getContext(), ApiUrls.HELP_FEEDBACK_URL, null,myBrowserSetting);
                                break;
                            }
                            case TYPE_CHECK_UPDATE: {//检查更新
                                // Two update paths run: the Bugly upgrade check and patch
                                // download, then an XUpdate check. The failure listener is set on
                                // the global XUpdate instance before the build so that it is in
                                // place when the check reports errors, and it replaces any
                                // listener set earlier.
                                Beta.checkUpgrade(false, false);
                                Beta.downloadPatch();
                                XUpdate.get().setOnUpdateFailureListener(
                                        new DefaultUpdateFailureListener() {
                                            @Override
                                            public void onFailure(UpdateError updateError) {
                                                // The default handling runs first. Codes 2004 and
                                                // 2003 then show toasts; any other code, including
                                                // 2007 with its own message, opens a confirm dialog
                                                // that touching outside cannot close and that opens
                                                // the stored download URL in a browser on confirm.
                                                super.onFailure(updateError);
                                                //最新新版本
                                                if (updateError.getCode() == 2004) {
                                                    ToastUtil.showText("当前已经是最新版！\n\n如出现异常 请在系统设置->应用，清空此应用数据即可");
                                                } else if (updateError.getCode() == 2003) {
                                                    ToastUtil.showText("正在下载更新中...请稍等");
                                                } else {
                                                    String msg = "检查更新出错\n点击确定重新获取APP";
                                                    if (updateError.getCode() == 2007) {
                                                        msg = "当前版本已经被忽略\n点击确定获取最新APP";
                                                    }
                                                    new XPopup.Builder(SettingFragment.this.getContext()).dismissOnTouchOutside(Boolean.FALSE).asConfirm("", msg, new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            AppActions.startBrowser(SettingFragment.this.getContext(), ConstantsSpHelper.getAppParame().getDownload_url());
                                                        }
                                                    }, null).show();
                                                }
                                            }
                                        }
                                );
                                // The check reads the response with AppUpdateParser and shows the
                                // result with AppUpdatePrompter; onBeforeCheck shows a querying
                                // toast after the default pre-check step, and onAfterCheck only
                                // calls the default.
                                XUpdate.newBuild(getContext())
                                        .updateUrl("1")
                                        .supportBackgroundUpdate(true)
                                        .updateChecker(new DefaultUpdateChecker() {

                                            @Override
                                            public void onAfterCheck() {
                                                super.onAfterCheck();
                                            }

                                            @Override
                                            public void onBeforeCheck() {
                                                super.onBeforeCheck();
                                                ToastUtil.showText("查询中...");
                                            }
                                        })
                                        .themeColor(getResources().getColor(R.color.color_update))
                                        .topResId(R.mipmap.bg_update_top)
                                        .updateParser(new AppUpdateParser())
                                        .updatePrompter(new AppUpdatePrompter())
                                        .update();
                                break;
                            }
                            case TYPE_KERNEL_INFO:
                                AppActions.showX5Dialog(getActivity());
                                break;
                            case TYPE_SHARE:
                                AppActions.shareApp(getActivity());
                                break;
                            case TYPE_CLEAR_CACHE: {
                                // Opens the system app settings page, deletes the external files
                                // directory, then shows the success toast straight after the
                                // delete call.
                                AppActions.openAppSettings(getActivity());
                                StorageUtils.clearExternalFilesDir(getContext());
                                ToastUtil.showText("清除成功");
                                break;
                            }
                            case TYPE_USER_AGREEMENT: {
                                // Each agreement row opens AboutActivity with a title and a key
                                // naming which text to show.
                                AboutActivity.invoke(getContext(), "《用户协议》", "user_agreement_text");
                            }
                            break;
                            case TYPE_PRIVACY_POLICY: {
                                AboutActivity.invoke(getContext(), "《隐私政策》", "privacy_policy_text");
                            }
                            break;
                            case TYPE_COPYRIGHT: {
                                AboutActivity.invoke(getContext(), "《版权与免责声明》", "mianze_text");
                            }
                            break;
                            case TYPE_LOGOUT: {
                                // Logout asks for confirmation first, and the negative button only
                                // closes the dialog; when not logged in, only a toast appears.
                                if (MyApp.isLogin()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("是否退出登录？");
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ToastUtil.showText("退出成功");
                                            UserSpHelper.clearUser(); // before key 3: pages that reload on it must not send the old token
                                            EventMessage.getInstance().putMessage(3);
                                            EventBusUtil.postSticky(EventMessage.getInstance());
                                            MainActivity.invoke(getContext());
                                        }
                                    });
                                    builder.create().show();
                                } else {
                                    ToastUtil.showText("未登录无需退出");
                                }
                            }
                            break;
                            case TYPE_REWARD: {//打赏
                                RewardActivity.invoke(getContext());
                            }
                            break;
                            case TYPE_CANCEL_ACCOUNT: {//注销账号
                                // Cancellation needs login, or the click returns at once. It takes
                                // two confirmations: a warning dialog, then a prompt whose input
                                // must equal the stored nickname before the request goes out with
                                // the stored token.
                                if (!MyApp.isLogin()) return;
                                new XPopup.Builder(getContext()).autoDismiss(Boolean.TRUE)
                                        .asConfirm("警告", "请谨慎操作，注销后此账号所有相关数据将被永久删除，无法恢复，是否继续注销？", "取消", "注销账号", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                new XPopup.Builder(SettingFragment.this.getContext()).asInputConfirm("请输入你的用户名", "", new OnInputConfirmListener() {
                                                    @Override
                                                    public void onConfirm(String text) {
                                                        if (text.equals(UserSpHelper.getNickName())) {
                                                            MovieApiManager.getInstance().getCodeStatus(UserSpHelper.getToken())
                                                                    .subscribe(new CommonSubscriber<BaseCodeBeen>(null) {
                                                                        @Override
                                                                        public void onNext(BaseCodeBeen baseCodeBeen) {
                                                                            super.onNext(baseCodeBeen);
                                                                            // Only code 200 counts as success; any other code
                                                                            // shows the server message and keeps the user logged
                                                                            // in. On success, the same clear-user, sticky-event
                                                                            // and MainActivity steps as logout run.
                                                                            if (baseCodeBeen.getCode() != 200) {
                                                                                ToastUtil.showText("注销失败：" + baseCodeBeen.getMessage());
                                                                                return;
                                                                            }
                                                                            ToastUtil.showText("注销成功");
                                                                            UserSpHelper.clearUser();
                                                                            EventMessage.getInstance().putMessage(3);
                                                                            EventBusUtil.postSticky(EventMessage.getInstance());
                                                                            MainActivity.invoke(SettingFragment.this.getContext());

                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable e) {
                                                                            super.onError(e);
                                                                            // After the subscriber's default error handling,
                                                                            // request errors show the throwable's message.
                                                                            ToastUtil.showText("注销失败：" + e.getMessage());
                                                                        }
                                                                    });
                                                        } else {
                                                            // Input that differs from the nickname in any way,
                                                            // including case or surrounding spaces since equals
                                                            // compares exactly, stops here with an error toast.
                                                            ToastUtil.showText("账号错误");
                                                        }

                                                    }
                                                }).show();
                                            }
                                        }, null, false).show();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * No swipe-refresh layout is supplied to the base class.
     */
    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycler;
    }

    /**
     * Creates the adapter with no initial data on the first call and returns that same instance
     * afterwards; rows arrive later through loadData.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SettingAdapter(null);
        }
        return adapter;
    }


    /**
     * Starts from the base page configuration and turns its enabled flag off.
     */
    @Override
    public FlagHolder createPageConfig() {
        FlagHolder flagHolder = super.createPageConfig();
        flagHolder.setEnabled(false);
        return flagHolder;
    }
}

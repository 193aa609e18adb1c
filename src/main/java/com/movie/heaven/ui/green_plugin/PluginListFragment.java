/*
 * Shows the server's plugin list under a coin header, keeps a local plugin database in step with
 * it, and lets the user search with, install, uninstall or buy a plugin. loadInitialData asks the
 * presenter for the list and the user info. returnPluginList compares the list with the stored
 * rows: it either wipes them and fetches every plugin with a file path again, or it marks each
 * listed plugin as cached or waiting and shows the page. Installs go through
 * presenter.installPlugin, and their results arrive in onPluginInstalled or onPluginInstallFailed.
 * Request 1 gets a toast and a list refresh; request 0 gets neither. The adapter is created lazily
 * by getAdapter, which initView calls first.
 */
package com.movie.heaven.ui.green_plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.UserBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginApiListBeen;
import com.movie.heaven.been.plugin.PluginJsBeen;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.green_task.money_list.MoneyListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;

import app.flag.FlagHolder;
import app.ui.SettingSpHelper;
import app.ui.ConstantsSpHelper;
import app.ui.UserSpHelper;
import app.presenter.plugin.PluginContract;
import app.presenter.plugin.PluginPresenterImpl;
import app.util.ToastUtil;
import app.util.DeviceUtils;
import app.core.common.util.db.PluginDbManager;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.KeyboardUtil;
import app.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PluginListFragment extends BasePageingPresenterFragment<PluginPresenterImpl, PluginApiListBeen> implements PluginContract.PluginView, View.OnClickListener {


    private static final String TAG = "PluginListFragment";


    /**
     * Created by getAdapter. onVisible and onReceiveStickyEvent read this field directly, so they
     * depend on getAdapter having run first, as it does in initView.
     */
    private PluginListAdapter adapter;

    public static PluginListFragment newInstance() {
        Bundle args = new Bundle();
        PluginListFragment fragment = new PluginListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipe;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    /**
     * These header views are assigned in setupRecyclerView rather than bound, so they are null
     * until it runs; refreshCoinCount depends on that order.
     */
    public TextView coinText;

    public TextView exchangeButton;

    @Override
    public void returnPluginList(List<PluginApiListBeen> beans) {
        if (getSwipeRefreshLayout() != null) {
            if (getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
        }

        // Only plugins with a file path can be installed, so only they are counted against the
        // stored rows; the page later shows the full unfiltered list.
        List<PluginApiListBeen> apiBeens = new ArrayList<>();
        for (PluginApiListBeen bean : beans) {
            if (!StringUtils.isEmpty(bean.getFile_path())) {
                apiBeens.add(bean);
            }
        }

        List<PlugInDBBeen> data = PluginDbManager.findAll();
        int pluginChange = 0;
        // A full rebuild happens when nothing is stored, when the row count differs from the
        // installable count, or when the app's version code changed since the last rebuild. For
        // example, 3 listed plugins, 2 of them with file paths, against 1 stored row gives 1 != 2,
        // so every row is deleted and both plugins are fetched again with request 0.
        if (data.size() == 0 || data.size() != apiBeens.size() || ConstantsSpHelper.getVersionCode() != DeviceUtils.getVersionCode(getContext())) {
            Logger.log(TAG, "returnPluginList: 本地数据库空或长度不一致");
            PluginDbManager.deleteAll();
            // This branch does not call setPageData. Rows are written later by onPluginInstalled,
            // and onVisible requests the list again while the adapter is still empty.
            loadPluginDetails(apiBeens);
            // Stored after the requests are sent, so the next list is compared against the current
            // build.
            ConstantsSpHelper.setVersionCode(DeviceUtils.getVersionCode(getContext()));
        } else {
            //查询id和code 判断这个插件是否更新了
            flag:
            for (PluginApiListBeen apiBeen : apiBeens) {
                for (PlugInDBBeen plugInDBBeen : data) {
                    // Rows with no rule, such as those written by onPluginInstallFailed, are
                    // skipped here, so a failed install on its own never forces a rebuild.
                    if (!StringUtils.isEmpty(plugInDBBeen.getRule())) {
                        if (apiBeen.getId() == plugInDBBeen.getPluginId()) {
                            if (apiBeen.getVersion_code() != plugInDBBeen.getVersion_code()) {
                                pluginChange = 1;
                                // One version mismatch deletes every row, not just this plugin's.
                                // The labelled break then leaves both loops, since nothing more
                                // needs checking.
                                PluginDbManager.deleteAll();
                                Logger.log(TAG, "returnPluginList: 版本号不一致：删除本地数据库");
                                Logger.log(TAG, "returnPluginList: flag = true 并且 跳出内循环");
                                Logger.log(TAG, "returnPluginList: 跳出外循环");
                                break flag;
                            }
                        }
                    }
                }
            }

            if (pluginChange == 1) {
                Logger.log(TAG, "returnPluginList: code不一致");
                loadPluginDetails(apiBeens);
            } else {
                // Walks the unfiltered list, so plugins without a file path are shown too; one
                // with no matching row keeps whatever cache value it arrived with.
                for (PluginApiListBeen apiBeen : beans) {
                    for (PlugInDBBeen plugInDBBeen : data) {
                        if (apiBeen.getId() == plugInDBBeen.getPluginId()) {
                            // An empty rule marks a placeholder row from a failed install. It
                            // shows as not installed, with a waiting-for-update suffix on the
                            // title.
                            if (StringUtils.isEmpty(plugInDBBeen.getRule())) {
                                apiBeen.setCache(false);
                                apiBeen.setTitle(apiBeen.getTitle() + "\n(等待更新)");
                            } else {
                                apiBeen.setCache(true);
                            }
                            // Each id has at most one row (delete comes before save in the install
                            // callbacks), so the first match is enough.
                            break;
                        }
                    }
                }
                setPageData(beans);
            }
        }
    }

    /**
     * Request 0 keeps the install callbacks silent and skips their refresh. The file path check
     * repeats the filter, so callers may pass an unfiltered list.
     */
    private void loadPluginDetails(List<PluginApiListBeen> apiBeens) {
        for (PluginApiListBeen apiBeen : apiBeens) {
            //没有文件路径的插件不需要去请求
            if (!StringUtils.isEmpty(apiBeen.getFile_path())) {
                Logger.log(TAG, "returnPluginList: 请求详情" + apiBeen.getTitle());
                presenter.installPlugin(apiBeen, 0);
            }
        }
    }

    @Override
    public void onEmptyRefresh() {

    }

    @Override
    public void onError(int requestCode, String msg) {

    }

    @Override
    public void showPluginDetail(PluginApiListBeen plugin) {
        // Uses request 1, so the outcome is toasted and the list refreshed.
        presenter.installPlugin(plugin, 1);
    }

    @Override
    public void onPluginInstalled(int request, int id, int versionCode, String title, String filePath, String rule, String pluginConfig) {
        PluginJsBeen jsBeen = (PluginJsBeen) JsonUtils.fromJson(rule, PluginJsBeen.class);
        // The rule must parse into PluginJsBeen. A null parse result, or an empty file path or
        // rule, stores nothing; only request 1 reports it and reloads.
        if (jsBeen == null || StringUtils.isEmpty(filePath) || StringUtils.isEmpty(rule)) {
            if (request == 1) {
                ToastUtil.showText("插件安装失败！请重试");
                onRefresh();
            }
            return;
        }
        PlugInDBBeen beanDB = new PlugInDBBeen(id, versionCode, title, filePath, rule, pluginConfig);
        // loadInitialData and onVisible may both rebuild: one row per plugin id
        PluginDbManager.delete(id);
        PluginDbManager.save(beanDB);

        if (request == 1) {
            onRefresh();
            ToastUtil.showText("插件安装成功");
        }
    }

    @Override
    public void onPluginInstallFailed(int request, int id, int code, String title, String filePath, String rule) {
        // Stores a placeholder with version -1 and a null rule. The plugin still counts toward the
        // size match in returnPluginList, but it shows as not cached and waiting for update.
        PlugInDBBeen beanDB = new PlugInDBBeen(id, -1, title, filePath, null, rule);
        // Deleting before saving keeps one row per id.
        PluginDbManager.delete(id);
        PluginDbManager.save(beanDB);
        if (request == 1) {
            ToastUtil.showText("插件安装错误");
            onRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plugin_list;
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupRecyclerView(new MyLinearLayoutManager(getContext()));
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PluginListAdapter) {
                    PluginApiListBeen plugin = (PluginApiListBeen) adapter.getItem(position);
                    // isCache is set true in returnPluginList only for plugins with a stored rule,
                    // so only installed plugins open the search prompt.
                    if (!plugin.isCache()) {
                        ToastUtil.showText("未安装该插件 无法预览");
                        return;
                    }
                    new XPopup.Builder(getContext()).asInputConfirm("插件搜索", "使用\"" + plugin.getTitle() + "\"搜索", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            KeyboardUtil.hideKeyboard(getContext(), mRecycler);
                            if (StringUtils.isEmpty(text)) {
                                ToastUtil.showText("请输入关键词");
                                return;
                            }
                            // The plugin's host is passed to the search screen along with the
                            // keyword.
                            SearchListActivity.invoke(getContext(), text, plugin.getHost(), true);
                        }
                    }).show();
                }
            }
        });

        getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof PluginListAdapter) {
                    PluginApiListBeen plugin = (PluginApiListBeen) adapter.getItem(position);
                    if (view.getId() == R.id.mSwitch) {
                        SwitchCompat switchCompat = (SwitchCompat) view;
                        //状态恢复原样
                        switchCompat.setChecked(false);
                        if (plugin.isCache()) {
                            //卸载
                            PluginDbManager.delete(plugin.getId());
                            ToastUtil.showText("插件已卸载");
                            if (MyApp.isLogin())
                                presenter.updatePlugin(plugin.getId(), 2);
                        } else {
                            // Plugins with is_role or is_public install at once with request 1,
                            // and report code 1 to the server when logged in. The is_role path
                            // falls through to the refresh below, while the is_public path returns
                            // and leaves the refresh to the install callback.
                            if (plugin.isIs_role()) {
                                presenter.installPlugin(plugin, 1);
                                if (MyApp.isLogin()) {
                                    presenter.updatePlugin(plugin.getId(), 1);
                                }
                            } else {
                                if (plugin.isIs_public()) {
                                    presenter.installPlugin(plugin, 1);
                                    if (MyApp.isLogin()) {
                                        presenter.updatePlugin(plugin.getId(), 1);
                                    }
                                    return;
                                }

                                if (!MyApp.isLogin()) {
                                    ToastUtil.showText("请先登录");
                                    LoginActivity.invoke(getContext());
                                    return;
                                }
                                //判断金币是否足够
                                if (Integer.valueOf(UserSpHelper.getIntegral()) < Integer.valueOf(plugin.getPoint_value())) {
                                    ToastUtil.showText("金币不足");
                                    if(SettingSpHelper.isShowReward()){
                                        RewardActivity.invoke(getContext());
                                    }
                                    return;
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setTitle("兑换插件");
                                builder.setMessage("是否消耗" + plugin.getPoint_value() + "金币兑换此插件？（永久有效）");
                                builder.setCancelable(false);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming only asks the presenter for the plugin's
                                        // detail; nothing is installed directly from this dialog.
                                        presenter.loadPluginDetail(plugin.getId());
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.create().show();
                                return;

                            }
                        }
                        // Reached after an uninstall and after an is_role install; the other paths
                        // return before this line.
                        onRefresh();

                    }
                }
            }
        });
        loadInitialData();
    }

    @Override
    public void setupRecyclerView(RecyclerView.LayoutManager manager) {
        manager.setAutoMeasureEnabled(true);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().setFocusableInTouchMode(false);
        getRecyclerView().requestFocus();
        super.setupRecyclerView(manager);
        emptyView.getTvText().setText("暂无云插件");
        getAdapter().closeLoadAnimation();
        //header
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.green_header_plugin, null, false);
        coinText = header.findViewById(R.id.tv_text);
        coinText.setOnClickListener(this);
        exchangeButton = header.findViewById(R.id.btn_right);
        exchangeButton.setOnClickListener(this);

        //footer
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.green_footer_plugin, null, false);
        getAdapter().addHeaderView(header);
        getAdapter().addFooterView(footer);
    }

    @Override
    public void loadInitialData() {
        // Shows the stored coin count at once; returnMineUserInfo replaces it when the user info
        // reply arrives.
        refreshCoinCount();
        presenter.loadPluginList(2);
        HashMap<String, String> hashMap = new HashMap<>();
        // Sent as the version name followed by the code in parentheses; for example, name 1.2 and
        // code 12 give 1.2(12).
        hashMap.put("version", DeviceUtils.getVersionName(getContext()) + "(" + DeviceUtils.getVersionCode(getContext()) + ")");
        hashMap.put("token", UserSpHelper.getToken());
        presenter.loadUserInfo(hashMap);
    }

    private void refreshCoinCount() {
        // When logged out, the header keeps its previous text.
        if (MyApp.isLogin()) {
            coinText.setText(UserSpHelper.getIntegral());
        }
    }

    @Override
    public void returnMineUserInfo(UserBeen bean) {
        // Saving first makes refreshCoinCount read the new count from preferences.
        UserSpHelper.saveUser(bean);
        refreshCoinCount();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refetches only while nothing is shown, for example after the rebuild branch of
        // returnPluginList, which fills the database but not the page.
        if (adapter.getData().size() == 0) {
            presenter.loadPluginList(2);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            // Starts with no data; rows arrive through setPageData.
            adapter = new PluginListAdapter(null);
        }
        return adapter;
    }


    @Override
    public FlagHolder createPageConfig() {
        FlagHolder config = super.createPageConfig();
        config.setEnabled(false);
        return config;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipe;
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showText("兑换失败：" + msg);
    }

    @Override
    public void onErrorPluginList() {
        ToastUtil.showText("服务器错误，请下拉刷新重试或稍后再试");
        // The load is marked failed after the toast; the message tells the user to pull to refresh
        // to try again.
        setLoadFailed(true);
    }

    @Override
    public void onReceiveStickyEvent(EventMessage message) {
        // Any of message slots 1, 3 or 4 being present clears the shown data and reloads. The
        // list is told at once, or its next layout still sees the old rows (IndexOutOfBounds).
        if (message.getMsgList().get(1) != null) {
            // Each present slot runs its own clear and refresh, so a message holding two of them
            // refreshes twice.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            onRefresh();
        }
        if (message.getMsgList().get(3) != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            onRefresh();
        }
        if (message.getMsgList().get(4) != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text:
                //金币点击事件
                MoneyListActivity.invoke(getContext());
                break;
            case R.id.btn_right:
                //兑换点击事件
                ExchangeHomeActivity.invoke(getContext());
                break;

        }
    }
}

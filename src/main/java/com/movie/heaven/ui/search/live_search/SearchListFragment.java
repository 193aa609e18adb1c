/*
 * Runs a keyword search across stored plugins, each loaded in its own hidden X5WebView, and lists
 * the results grouped under a title row per plugin. initView cleans the keyword and loads plugins,
 * then refreshData builds one web view per plugin and requestPlugins asks the presenter to fetch
 * each plugin's search URL. The presenter answers through onSearchResult, which injects the
 * plugin's JS and restarts a one-second countdown, or through onSearchError. Parsed JS output
 * arrives as an EventJsSearch in onEvent. Once no plugin is still pending, the next round of
 * requests starts. Plugins, web views and SearchStateTracker states share one index.
 */
package com.movie.heaven.ui.search.live_search;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsSearch;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginJsBeen;
import com.movie.heaven.been.plugin.PluginJsSearchBeen;
import com.movie.heaven.been.plugin.PluginJsSearchVideoBeen;
import com.movie.heaven.been.search.LiveSearchTitleBeen;
import com.movie.heaven.been.search.SearchStateTagBean;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.DetailDyldPlayerActivity;
import com.movie.heaven.ui.detail_player_green.green.DetailGreenPlayerActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;
import com.cylavex.xwebview.sniffer.CountDownUtil;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.constant.AppConstants;
import app.mvp.ActivityStack;
import app.config2.AppConfigService;
import app.presenter.search.SearchContract;
import app.presenter.search.SearchLoadMoreView;
import app.presenter.search.SearchPresenterImpl;
import app.presenter.search.list.SearchResultFilter;
import app.presenter.search.list.SearchStateTracker;
import app.ui.JsApiBridge;
import app.ui.SettingSpHelper;
import app.util.AppModeUtils;
import app.shared.core.util.DialogUtils;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.core.lib.util.repository.HistoryWebRepository;
import app.core.common.util.db.PluginDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchListFragment extends BasePageingPresenterFragment<SearchPresenterImpl, MultiItemEntity>
        implements SearchContract.SearchView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String TAG = "SearchListFragment";
    @BindView(R.id.ll_webview)
    public LinearLayout ll_webview;
    public static final String EXTRA_SEARCH_TYPE_KEY = "EXTRA_SEARCH_TYPE";
    private SearchListAdapter adapter;
    private List<PlugInDBBeen> plugins = new ArrayList<>();
    /**
     * One view per plugin, at the same index as plugins; replaced on every refreshData.
     */
    private X5WebView[] webViews;
    private SearchStateTracker pluginManager; // 管理插件搜索的状态与进度
    public String keyword;
    private String host;
    private int searchType;
    /**
     * With both values at 1000 ms, the finish delegate fires one second after the latest
     * restartCountDown.
     */
    private long millisInFuture = 1000;
    private long countDownInterval = 1000;
    /**
     * pendingPluginIds gets an id in onSearchResult once JS has been injected; respondedPluginIds
     * gets one in onEvent when that JS reported back.
     */
    private List<Integer> pendingPluginIds = new ArrayList<>();
    private List<Integer> respondedPluginIds = new ArrayList<>();
    /**
     * A timeout for injected JS: restarted on every onSearchResult, so it finishes one second
     * after the last page load.
     */
    private CountDownUtil countDownUtil = CountDownUtil.getCountDownTimer()
            .setMillisInFuture(millisInFuture)
            .setCountDownInterval(countDownInterval)
            .setTickDelegate(new CountDownUtil.TickDelegate() {
                @Override
                public void onTick(long l) {
                    Logger.debug(TAG, "倒计时onTick: " + l);
                }
            })
            .setFinishDelegate(new CountDownUtil.FinishDelegate() {
                @Override
                public void onFinish() {
                    // What remains are plugins whose JS never answered; e.g. pending [3,5,7] minus
                    // responded [5] reports errors for 3 and 7.
                    pendingPluginIds.removeAll(respondedPluginIds);
                    Logger.debug(TAG, "倒计时结束onFinish: " + pendingPluginIds.toString());
                    if (pendingPluginIds != null && pendingPluginIds.size() != 0) {
                        for (Integer pluginId : pendingPluginIds) {
                            onSearchError("请求成功但执行JSBrideX5Util_Ready.loadHtml()无返回", pluginId);
                        }
                    }
                    // Both lists are emptied so the next countdown round only sees its own ids.
                    pendingPluginIds.clear();
                    respondedPluginIds.clear();
                }
            });

    private void stopRefreshing() {
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * 依次向每个插件发起搜索请求
     */
    private void requestPlugins() {
        if (plugins.size() == 0) {
            showEmptyView();
            return;
        }
        // Case-insensitive match against any non-empty sensitive keyword; e.g. tag "Ab" blocks
        // keyword "xabx", and nothing is requested.
        if (AppConstants.SENSITIVE_KEYWORDS != null) {
            for (String tag : AppConstants.SENSITIVE_KEYWORDS) {
                if (!StringUtils.isEmpty(tag) && keyword.toLowerCase().contains(tag.toLowerCase())) {
                    showEmptyView();
                    return;
                }
            }
        }

        // The index i selects the tracker state, the plugin and its web view together.
        for (int i = 0; i < plugins.size(); i++) {
            SearchStateTagBean pluginState = (SearchStateTagBean) pluginManager.getStates().get(i);
            // Plugins already ended, past their last page, or with no presenter are marked
            // finished and skipped.
            if (pluginState.isEnd() || pluginState.isPageEnd() || presenter == null) {
                pluginManager.setFinished(pluginState.getPluginKey(), true);
                continue;
            }

            int errorCount = pluginState.getErrorCount();
            Logger.debug(TAG, "MX错误次数: " + errorCount + "--" + pluginState.getPluginKey());
            // After three errors the plugin is recorded as responded and ended instead of being
            // requested again.
            if (errorCount >= 3) {
                Logger.debug(TAG, "MX错误次数已到上限 拦截");
                pluginManager.markResponded(pluginState.getPluginKey(), true);
                pluginManager.setEnd(pluginState.getPluginKey());
                continue;
            }

            // Marks this plugin as having a request in flight for the current round.
            pluginManager.setFinished(pluginState.getPluginKey(), false);
            PlugInDBBeen plugin = plugins.get(i);
            PluginJsBeen pluginJsBeen = JsonUtils.fromJson(plugin.getRule(), PluginJsBeen.class);

            if (pluginJsBeen == null) {
                continue;
            }
            X5WebView webView = webViews[i];
            PluginJsBeen.SearchVideosPluginBean searchVideosPlugin = pluginJsBeen.getSearchVideosPlugin();
            // Fills the rule's URL template; e.g. "s?q=@SEARCH&p=@PAGE" with keyword "abc" on page
            // 2 gives "s?q=abc&p=2".
            String url = searchVideosPlugin.getUrl()
                    .replace("@SEARCH", keyword)
                    .replace("@PAGE", String.valueOf(pluginState.getPage()));
            Map<String, String> jsMap = new HashMap<>();
            // The key carries the plugin id next to the JS that onSearchResult later injects.
            jsMap.put("EVENT_TAG_SEARCH___" + plugin.getPluginId(), searchVideosPlugin.getVideosJS());

            // The web view gets a fresh JsApiBridge before every request.
            JSBrideX5Util_Ready.initWebView(webView,new JsApiBridge());

            ((SearchPresenterImpl) presenter).search(webView, url, jsMap, plugin.getUserAgent());
            Logger.debug(TAG, "开始请求: pluginId：" + plugin.getPluginId() + " url：" + url + " userAgent：" + plugin.getUserAgent());
        }

        // After issuing requests, stop if no plugin has pages left, or if nothing is still
        // pending; both end the refresh spinner.
        if (checkNoMorePages()) {
            return;
        }

        if (handleEndOfPage()) {
            return;
        }
    }

    /**
     * Reads the arguments set by newInstance and normalises the keyword; e.g. "Name (2019)#"
     * becomes "Name". The bracket patterns are greedy, so "a(b)c(d)" loses everything from the
     * first "(" to the last ")".
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        keyword = bundle.getString("EXTRA_SEARCH_KEYWORD");
        host = bundle.getString("EXTRA_SEARCH_HOST");
        searchType = bundle.getInt(EXTRA_SEARCH_TYPE_KEY);
        // 去掉#号以及半角、全角括号中的内容
        keyword = keyword
                .replaceAll("#", "")
                .replaceAll("\\(.*\\)", "")
                .replaceAll("\\（.*\\）", "");
        // For type 2, a keyword with "*" is cut at a colon and to its first word: "Show*
        // Two：Extra" becomes "Show Two", then "Show".
        if (searchType == 2) {
            if (keyword.contains("*")) {
                keyword = keyword.replaceAll("\\*", "");
                trimKeyword();
                if (keyword.split(" ").length >= 2) {
                    keyword = keyword.split(" ")[0];
                }
            }

            trimKeyword();
        }
        // Removes all whitespace, so "a b" is searched as "ab".
        keyword = keyword.replaceAll("\\s*", "");
        ToastUtil.showDebugText(keyword);

        // History stores the cleaned keyword, not the raw argument.
        HistoryWebRepository.saveHistory(new WebHistoryDBBeen(keyword, 1));

        // No host means every stored plugin is searched; otherwise only the plugin stored for that
        // host, if any.
        if (StringUtils.isEmpty(host)) {
            plugins = PluginDbManager.loadAll();
        } else {
            // findByHost may return null (plugin not stored): then the list stays empty.
            PlugInDBBeen plugin = PluginDbManager.findByHost(host);
            if (plugin != null) plugins.add(plugin);
        }
        // The cast to SearchListActivity is inside the try, so another host activity only skips
        // updating the keyword field.
        try {
            SearchListActivity activity = (SearchListActivity) getActivity();
            if (AppModeUtils.isCloudMode()) {
                ((SearchListActivity) getActivity()).et_keyword.setText(plugins.size() + "个云插件同步搜索：" + keyword);
            } else {
                ((SearchListActivity) getActivity()).et_keyword.setText(keyword);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full-width colon takes precedence: "A：B:C" gives "A", "A:B" gives "A". split drops
     * trailing empty parts, so "A：" has one part and stays unchanged.
     */
    private void trimKeyword() {

        // 先按全角冒号截取，再按半角冒号截取
        String[] split1 = keyword.split("：");
        String[] split2 = keyword.split(":");
        if (split1.length >= 2) {
            keyword = split1[0];
        } else if (split2.length >= 2) {
            keyword = split2[0];
        }

    }

    /**
     * Loads the search filter only when no sensitive keywords are present yet.
     */
    private void initPluginData() {
        if (AppConstants.SENSITIVE_KEYWORDS == null || AppConstants.SENSITIVE_KEYWORDS.length == 0) {
            AppConfigService service = new AppConfigService();
            service.loadSearchFilter();
        }
    }


    /**
     * Item types 1 and 2 are video rows, whose type comes from searchType in onEvent; title rows
     * match neither case and ignore clicks.
     */
    private void setItemListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SearchListAdapter) {
                    MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                    int itemType = entity.getItemType();
                    switch (itemType) {
                        case 1:
                        case 2: {
                            PluginJsSearchVideoBeen videoBeen = (PluginJsSearchVideoBeen) entity;
                            videoBeen.setClick(true);
                            // Redraws the list so the clicked state of the row becomes visible.
                            getSearchAdapter(SearchListFragment.this).notifyDataSetChanged();
                            // Cloud mode opens the green player with the URL alone; otherwise the
                            // other player also gets the title.
                            if (AppModeUtils.isCloudMode()) {
                                //播放
                                DetailGreenPlayerActivity.invoke(getContext(), videoBeen.getUrl());
                            } else {
                                DetailDyldPlayerActivity.invoke(getContext(), videoBeen.getUrl(),videoBeen.getTitle());
                            }
                            break;
                        }
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SearchListAdapter) {
                    MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
                    int itemType = entity.getItemType();
                    switch (itemType) {
                        case 1:
                        case 2: {
                            PluginJsSearchVideoBeen videoBeen = (PluginJsSearchVideoBeen) entity;
                            /**
                             * 隐藏嗅探按钮和VIP按钮
                             */
                            MyWebSetting myWebSetting = new MyWebSetting();
                            // The browser opened on long press hides its sniffer and VIP buttons.
                            myWebSetting.setHideSnifferBtn(true);
                            myWebSetting.setHideVipBtn(true);
                            BrowserActivity.invoke(getActivity(), videoBeen.getUrl(), null, myWebSetting);
                        }
                    }
                }
                // Returns true at every position, so the long press is consumed even on title
                // rows.
                return true;
            }
        });
    }

    /**
     * Rebuilds the hidden web views to match the current plugin list, with downloads, schemes,
     * images and JS alerts filtered.
     */
    private void initWebViews() {
        XWebSetting webSetting = new XWebSetting();
        webSetting.setFilterDownLoad(true);//过滤所有下载链接
        webSetting.setFilterScheme(true);
        webSetting.setFilterImage(true);
        webSetting.setFilterJsAlert(true);

        // Views from an earlier refresh are detached and stopped before the array is replaced.
        if (webViews != null) {
            for (X5WebView old : webViews) {
                ll_webview.removeView(old);
                JSBrideX5Util_Ready.stopWebView(old);
            }
        }
        webViews = new X5WebView[plugins.size()];

        // With no plugins, the list shows an error view whose button asks MainActivity to
        // initialise plugins, and tracker states are not built.
        if (webViews.length == 0) {
            errorView.getTvText().setText("数据初始化失败，请重新初始化数据");
            errorView.getBtn().setText("初始化");
            errorView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity mainActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);
                    mainActivity.initPlugin();
                    ToastUtil.showText("初始化已执行...请退出此界面，重新加载");

                }
            });
            adapter.setEmptyView(errorView);
            return;
        }

        for (int i = 0; i < plugins.size(); i++) {
            webViews[i] = new X5WebView(getActivity(), webSetting);
            ll_webview.addView(webViews[i]);
        }
       // States come from the same plugin list, which keeps their indexes aligned with webViews.
       pluginManager.initStates(plugins);
    }

    /**
     * Returns true when no plugin has pages left; load-more is then ended for good and the empty
     * view is shown if the list is empty.
     */
    private boolean checkNoMorePages() {
        if (!pluginManager.hasMorePages()) {
            getAdapter().loadMoreEnd();
            Logger.debug(TAG, "全部到达尾页");
            stopRefreshing();
            showEmptyView();
            return true;
        }
        return false;
    }

    /**
     * Returns true when no request is outstanding, completing the current load-more; loadMoreData
     * uses it as a gate.
     */
    private boolean handleEndOfPage() {
        if (!pluginManager.hasPendingRequests()) {
            getAdapter().loadMoreComplete();
            showEmptyView();

            Logger.debug(TAG, "当前page：到达尾页");
            stopRefreshing();
            return true;
        }
        return false;
    }

    /**
     * The keyword is trimmed before storing, so it must not be null; a null or empty host means
     * all plugins.
     */
    public static SearchListFragment newInstance(String keyword, String host, int searchType) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SEARCH_KEYWORD", keyword.trim());
        bundle.putString("EXTRA_SEARCH_HOST", host);
        bundle.putInt(EXTRA_SEARCH_TYPE_KEY, searchType);
        SearchListFragment searchListFragment = new SearchListFragment();
        searchListFragment.setArguments(bundle);
        return searchListFragment;
    }


    /**
     * parseArguments runs first because the plugins and keyword feed everything after it; the
     * tracker must exist before refreshData calls initWebViews.
     */
    @Override
    public void initView(Bundle state) {
        parseArguments();
        initPluginData();
        pluginManager = new SearchStateTracker();
        setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setItemListeners();
        refreshData();
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List getRespondedPluginIds(SearchListFragment fragment) {
        return fragment.respondedPluginIds;
    }

    public static List getPendingPluginIds(SearchListFragment fragment) {
        return fragment.pendingPluginIds;
    }


    /**
     * Also swaps in SearchLoadMoreView and, when the X5 state is not 2 on API 22 or lower, points
     * the loading view's button at settings.
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        adapter.setLoadMoreView(new SearchLoadMoreView());
        if (SettingSpHelper.getX5IntState() != 2) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                loadingView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
                loadingView.getBtn().setText("去设置");
                loadingView.getBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToActivity(SearchListFragment.this, SettingActivity.class);
                    }
                });
            }
        }


        // Three seconds later, if still no results arrived and the fragment is attached, the X5
        // dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getSearchAdapter(SearchListFragment.this).getData().size() == 0) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    DialogUtils.showX5Dialog(activity);
                }
            }
        }, 3000);
    }


    public static SearchListAdapter getSearchAdapter(SearchListFragment fragment) {
        return fragment.adapter;
    }

    public static void navigateToActivity(SearchListFragment fragment, Class settingActivityClass) {
        fragment.intent2Activity(settingActivityClass);
    }


    /**
     * A pull-up while requests are outstanding is ignored; otherwise every state is resumed and a
     * new round is requested.
     */
    @Override
    public void loadMoreData() {
        if (!handleEndOfPage()) {
            Logger.debug(TAG, "触发上拉加载 忽略");
            return;
        }

        Logger.debug(TAG, "触发上拉加载 执行initData 并且 resumeAllState 恢复初始状态");

        pluginManager.resumeAllState();
        requestPlugins();
    }

    @Override
    public void refreshData() {
        // For type 1, a first sensitive tag of "*" blocks all results.
        if (searchType == 1) {
            if (AppConstants.SENSITIVE_TAGS != null && AppConstants.SENSITIVE_TAGS.length >= 1 && AppConstants.SENSITIVE_TAGS[0].equals("*")) {
                // 过滤标签为*时直接显示空视图
                showEmptyView();
                return;
            }
        }
        // The pending timeout is cancelled first so it cannot report errors into the new search.
        cancelCountDown();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        adapter.setKeyword(keyword);
        initWebViews();
        // With no web views, initWebViews has already shown the re-initialise view.
        if (webViews.length == 0) {
            return; // no plugin stored: the re-initialise view stays
        }
        requestPlugins();

    }

    public void cancelCountDown() {
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
    }

    /**
     * Resetting the duration gives each restart a full 1000 ms.
     */
    public void restartCountDown() {
        if (countDownUtil != null) {
            countDownUtil.setMillisInFuture(millisInFuture);
            countDownUtil.start();
        }
    }

    /**
     * Called once the presenter has the page: injects the plugin's JS, records the id as pending
     * and restarts the timeout.
     */
    @Override
    public void onSearchResult(X5WebView webView, String url, Map<String, String> jsMap, final int pluginId) {
        JSBrideX5Util_Ready.loadHtml(webView, jsMap, url);
        pendingPluginIds.add(pluginId);
        cancelCountDown();
        restartCountDown();
    }

    @Override
    public void onError(int code, String msg) {
    }

    /**
     * Counts the failure as a response; only the last outstanding response continues with the next
     * round.
     */
    @Override
    public void onSearchError(String msg, final int pluginId) {
        Logger.debug(TAG, "onError：pluginId：" + pluginId + " message：" + msg);
        pluginManager.markResponded(pluginId, false);
        if (pluginManager.hasPendingRequests()) {
            Logger.debug(TAG, "onError: 还不是最后一个请求 return");
            return;
        }
        requestPlugins();
        stopRefreshing();
    }

    /**
     * Cancelling the countdown keeps its finish delegate from reporting errors after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDown();
        if (ll_webview != null) {
            ll_webview.removeAllViews();
        }
        if (webViews == null) {
            return;
        }
        for (int i = 0; i < webViews.length; i++) {
            JSBrideX5Util_Ready.stopWebView(webViews[i]);
        }
    }

    /**
     * Runs on the main thread; marks the plugin as responded before parsing, so even empty output
     * counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsSearch event) {
        Logger.debug(TAG, "onEvent：pluginId：" + event.getPluginId() + " message：" + "js执行有有返回数据");
        respondedPluginIds.add(event.getPluginId());
        pluginManager.markResponded(event.getPluginId(), true);
        if (StringUtils.isNullOrEmpty(event.getJson())) {
            Logger.debug(TAG, "onEvent: json null");
        }
        PluginJsSearchBeen jsBeen = JsonUtils.fromJson(event.getJson(), PluginJsSearchBeen.class);
        // Empty or unparsable JSON is treated as a result with no videos.
        List<PluginJsSearchVideoBeen> videoBeens = jsBeen == null ? new ArrayList<PluginJsSearchVideoBeen>() : SearchResultFilter.filterResults(jsBeen.getVideos());
        // When parsing failed the list is empty, so the || short-circuits before jsBeen is read. A
        // plugin ends on no videos or when page reaches total, e.g. page 3 of 3.
        if (videoBeens.size() <= 0 || jsBeen.getPage() >= jsBeen.getTotal()) {
            pluginManager.setEnd(event.getPluginId());
        }

        //过滤没有数据，不显示标题
        if (videoBeens.size() == 0) {
        } else {
            for (PluginJsSearchVideoBeen videoBeen : videoBeens) {
                // The row type becomes searchType, which the click listeners expect to be 1 or 2.
                videoBeen.setMyItemType(searchType);
            }
            List datas = new ArrayList<>(videoBeens);
            // Each plugin's batch is preceded by a title row carrying its title, plugin id, sum,
            // page and total.
            datas.add(0, new LiveSearchTitleBeen(jsBeen.getTitle(), event.getPluginId(),jsBeen.getSum(),jsBeen.getPage(),jsBeen.getTotal()));
            getAdapter().addData(datas);
        }
        if (pluginManager.hasPendingRequests()) {
            Logger.debug(TAG, "returnHtmlData: 还不是最后一个请求 return");
            return;
        }
        // Only after the last response: stop if all plugins are out of pages, else request the
        // next round.
        if (checkNoMorePages()) return;
        requestPlugins();
        stopRefreshing();

    }

    // 注册监听

    @Override
    public void onStart() {
        // Registration only between onStart and onStop, so events posted while stopped never reach
        // onEvent.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 反注册监听

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Acts only on an empty list: offline shows the error view, otherwise the empty view with a
     * hint to use fewer keywords.
     */
    private void showEmptyView() {
        List data = getAdapter().getData();
        if (data.size() == 0) {
            if (!NetworkUtils.isNetworkConnected()) {
                getAdapter().setEmptyView(errorView);
            } else {
                emptyView.getTvText().setText("没有找到此内容~\n请尽量减少关键字搜索");
                getAdapter().setEmptyView(emptyView);
            }
            if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
                getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }


    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    /**
     * Creates the adapter lazily with no data; the adapter field stays null until this runs.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SearchListAdapter(null);
        }
        return adapter;
    }

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

}

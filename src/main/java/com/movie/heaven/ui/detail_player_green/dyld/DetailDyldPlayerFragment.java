package com.movie.heaven.ui.detail_player_green.dyld;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.snackbar.Snackbar;
import com.movie.heaven.R;
import com.movie.heaven.adapter.detail_player.DetailAdapter;
import com.movie.heaven.adapter.detail_player.DetailPlayerAllAdapter;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.BaseMultiSort;
import com.movie.heaven.been.detail_cms.DetailCopyRightBeen;
import com.movie.heaven.been.detail_cms.DetailDyldNavBeen;
import com.movie.heaven.been.detail_cms.DetailTipBeen;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.plugin.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.dialog.DetailSummaryDialog;
import com.movie.heaven.ui.detail_player_green.dyld.dialog.QQBrowserDownloadDialog;
import com.movie.heaven.ui.detail_player_green.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.other.about.AboutActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import app.flag.FlagHolder;
import app.ui.SettingSpHelper;
import app.util.AppActions;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.util.JsonUtils;
import app.core.lib.util.repository.CollectRepository;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.shared.core.util.download.ThunderDownloader;
import app.ad.AdBannerManager;
import app.ad.AdManager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DetailDyldPlayerFragment extends BasePageingPresenterFragment implements DetailAdapter.PlayerActionListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "DetailDyldPlayerFragment";
    /**
     * Created lazily by getAdapter with no data, then filled later by the event handlers through
     * setNewData.
     */
    public DetailAdapter adapter;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    public DetailDyldPlayerActivity activity;
    /**
     * Last tapped episode and its group; click handlers overwrite them, and dialog callbacks read
     * them when they fire.
     */
    public PlayerItemBean item;
    /**
     * Null until the player-list event arrives. While it is null, playOnline and showPlayerChoice
     * show a toast and do nothing, and once it is set, later player-list events are ignored.
     */
    public List<PlayerGroupBeen> groups;
    public PlayerGroupBeen group;
    /**
     * Parsed detail info, null until the info event. While it is null, adding to the collection
     * and the summary dialog refuse to run, and the activity title is used instead of the video
     * title.
     */
    private PluginJsVideoBeen videoBeen;
    /**
     * Rows shared by both event handlers; each handler appends its rows and then re-sorts the
     * whole list.
     */
    private List<BaseMultiSort> items = new LinkedList<>();
    private ThunderDownloader downloader;

    public PlayerItemBean pendingItem;

    private void initListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
    }


    public static DetailDyldPlayerFragment newInstance() {
        Bundle args = new Bundle();
        DetailDyldPlayerFragment fragment = new DetailDyldPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        super.setLayoutManager(layoutManager);
        // On SDK 22 or lower, any X5 state other than 2 sets the empty view's text to an X5
        // load-failure notice and makes its button open SettingActivity.
        if (SettingSpHelper.getX5IntState() != 2 && Build.VERSION.SDK_INT <= 22) {
            emptyView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
            emptyView.getBtn().setText("去设置");
            emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(DetailDyldPlayerFragment.this, SettingActivity.class);
                }
            });
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created once with null data, so the base class and initListeners share one instance.
        if (adapter == null)
            adapter = new DetailAdapter(null);
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    public FlagHolder getRefreshConfig() {
        FlagHolder flagHolder = super.getRefreshConfig();
        // Pull-to-refresh is turned off, and getSwipeRefreshLayout returns null to match.
        flagHolder.setEnabled(false);
        return flagHolder;
    }

    @Override
    public void loadPlugin() {
        activity.initPluginModule();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The host must be a DetailDyldPlayerActivity or the cast throws; the event handlers and
        // playback methods use this field without a null check.
        activity = (DetailDyldPlayerActivity) getActivity();
        setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        initListeners();
    }


    /**
     * groupPosition indexes groups and itemPosition indexes that group's list, so both must be in
     * range or get throws.
     */
    public void playOnline(int groupPosition, int itemPosition) {
        if (groups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        group = groups.get(groupPosition);
        item = group.getList().get(itemPosition);

        // With ads enabled and the feed-video option on, a feed ad is placed in the host's rlAd
        // and its close button is hidden.
        if (AdManager.isAdShown() && AdManager.getAdShowConfig().isTt_feed_video()) {
            AdBannerManager.getInstance().showFeedAd(activity.rlAd);
            activity.iv_ad_close.setVisibility(View.GONE);
        }

        //开始播放视频，只有历史记录里的那一集才从保存的进度开始
        LiveHistoryDBBeen historyDB = HistoryLiveRepository.find(activity.link);
        // Resumes only the episode named in the saved history. If history holds item title EP3 at
        // progress 90000, tapping EP3 seeks to 90000, while EP4, or a link with no history, starts
        // at 0.
        activity.detailPlayer.setSeekOnStart(historyDB != null && item.getTitle().equals(historyDB.getItemTitle()) ? historyDB.getProgress() : 0);
        // The player title joins the page title and the episode, e.g. Movie · EP3.
        activity.playVideo(activity.title + " · " + item.getTitle(), item.getPlayUrl());
        item.setClick(true);

        // Redraws just the group row by adding the adapter's group offset, e.g. offset 3 plus
        // groupPosition 1 refreshes row 4.
        adapter.notifyItemChanged(adapter.getGroupPosition() + groupPosition);

        activity.addHistory(group.getGroupTitle(), item.getTitle(), "在线播放", false);
        AdManager.showRewardAd(getActivity());
    }

    /**
     * type is passed into ChoicePlayerBean; onPlayerItemClick uses 0 for mode 0 and 1 for the
     * online option of mode 1.
     */
    public void showPlayerChoice(int type, int groupPosition, int itemPosition) {
        if (groups == null) {
            ToastUtil.show("初始化失败 请重新加载");
            return;
        }
        group = groups.get(groupPosition);
        item = group.getList().get(itemPosition);

        // Prefers the parsed video title and falls back to the activity title before the info
        // event arrives.
        ChoicePlayerDialog dialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean(activity.link, type, videoBeen == null ? activity.title : videoBeen.getVideoTitle(), item.getTitle(), item.getPlayUrl()), groups);
        dialog.setListener(new ChoicePlayerDialog.ChoiceListener() {
            @Override
            public void onChoice(String str) {
                // History is written only when the user picks a player, labelled with the choice
                // string.
                activity.addHistory(group.getGroupTitle(), item.getTitle(), str, false);
            }
        });
        new XPopup.Builder(activity).asCustom(dialog).show();

        // The item is marked clicked as soon as the dialog opens, whether or not a player is
        // chosen.
        item.setClick(true);

        adapter.notifyItemChanged(adapter.getGroupPosition() + groupPosition);
    }

    /**
     * Forwards to the fragment's intent2Activity; the settings button set up in setLayoutManager
     * uses it.
     */
    public static void openActivity(DetailDyldPlayerFragment fragment, Class clazz) {
        fragment.intent2Activity(clazz);
    }

    @Override
    public void onPlayerItemClick(DetailPlayerAllAdapter adapter, int adapterPosition, int itemPosition, int mode, PlayerGroupBeen group) {
        // Sets group and item from the tapped group; showPlayerChoice then reassigns both from
        // groups using adapterPosition.
        this.group = group;
        this.item = group.getList().get(itemPosition);
        // Mode 0 opens the choice dialog, mode 1 first asks between online play and Thunder
        // download, and mode 2 opens the play URL in the in-app browser; other modes do nothing
        // more.
        switch (mode) {
            case 0:
                showPlayerChoice(0, adapterPosition, itemPosition);
                break;
            case 1:
                new XPopup.Builder(getContext())
                        .asBottomList("请选择：", new String[]{"在线播放", "迅雷下载"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int select, String message) {
                                switch (select) {
                                    case 0:
                                        showPlayerChoice(1, adapterPosition, itemPosition);
                                        break;
                                    case 1:
                                        item.setClick(true);
                                        DetailDyldPlayerFragment.this.adapter.notifyDataSetChanged();
                                        // Each download builds a fresh downloader for the current
                                        // activity and keeps it so onDestroyView can release it.
                                        downloader = ThunderDownloader.with(getActivity());
                                        downloader.download(item.getPlayUrl());
                                        activity.addHistory(group.getGroupTitle(), item.getTitle(), "迅雷下载", false);
                                        AdManager.showInsertAd(getActivity());
                                        break;
                                }
                            }
                        }).show();
                break;
            case 2:
                item.setClick(true);
                DetailDyldPlayerFragment.this.adapter.notifyDataSetChanged();
                // The browser filters downloads, URL schemes, images and JS alerts; the
                // MyWebSetting below shows ads and hides the VIP, sniffer and float-menu controls.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setFilterDownLoad(true);
                xWebSetting.setFilterScheme(true);
                xWebSetting.setFilterImage(true);
                xWebSetting.setFilterJsAlert(true);

                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setShowAd(true);
                myWebSetting.setHideVipBtn(true);
                myWebSetting.setHideSnifferBtn(true);
                myWebSetting.setHideFloatMenu(true);
                BrowserActivity.invoke(getContext(), item.getPlayUrl(), xWebSetting, myWebSetting);
                activity.addHistory(group.getGroupTitle(), item.getTitle(), "云播放", false);
                break;
        }
    }

    @Override
    public void onPlayerItemLongClick(DetailPlayerAllAdapter adapter, int position, int itemPosition, int mode, PlayerGroupBeen group) {
        // A long press plays online directly, except in mode 2, where it does nothing.
        if (mode == 2) {
            return;
        }
        this.group = group;
        item = group.getList().get(itemPosition);
        playOnline(position, itemPosition);
    }

    @Override
    public void onDestroyView() {
        // Clears the host's plugin, link and title and drops the reference, so anything that reads
        // them after the view is gone sees null.
        if (activity != null) {
            activity.plugin = null;
            activity.link = null;
            activity.title = null;
            activity = null;
        }
        if (downloader != null) downloader.release();
        super.onDestroyView();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    @Override
    public void onError(int code, String e) {
        // Any error code shows the error state; the code and message are not used.
        showError(true);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onTagClick(int position, String title) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventJsDetailPlayer event) {
        // Only the first player-list event is used; removing the sticky copy keeps it from being
        // redelivered at the next register in onStart.
        if (event == null || groups != null) return;
        EventBus.getDefault().removeStickyEvent(event);
        //获取到了播放列表，刷新播放列表
        groups = JsonUtils.parseList(event.getJson(), PlayerGroupBeen.class);
        if (Build.VERSION.SDK_INT <= 22) {
            items.add(new DetailDyldNavBeen(videoBeen == null ? activity.title : videoBeen.getVideoTitle(), CollectRepository.find(activity.link) != null));
            items.add(new DetailCopyRightBeen(activity.plugin.getTitle(), activity.plugin.getHost()));
        }
        String string = null;
        // A saved history entry's group and item titles are shown in the tip row; playOnline resumes
        // that item at its stored progress.
        LiveHistoryDBBeen historyDB = HistoryLiveRepository.find(activity.link);
        if (historyDB != null) {
            string = historyDB.getGroupTitle() + " · " + historyDB.getItemTitle();
        }
        // With no saved history, the tip row is still added, holding null.
        items.add(new DetailTipBeen(string));
        items.addAll(groups);
        // Sorting by the BaseMultiSort order puts rows in place regardless of which event came
        // first.
        Collections.sort(items);
        adapter.setNewData(items);
        activity.detailPlayer.setPlayerBeen(activity.title, groups);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids a double register. Registering delivers any sticky events already
        // posted, which is how both handlers receive data sent before the fragment started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped; sticky events posted in the meantime arrive at the next
        // onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventJsDetailInfo event) {
        // Only the first info event is taken, as with the player-list handler.
        if (event == null || videoBeen != null) return;
        EventBus.getDefault().removeStickyEvent(event);
        //获取到详细页的简介信息
        videoBeen = JsonUtils.parseObject(event.getJson(), PluginJsVideoBeen.class);
        //设置简介和底部
        if (Build.VERSION.SDK_INT > 22) {
            items.add(new DetailDyldNavBeen(videoBeen == null ? activity.title : videoBeen.getVideoTitle(), CollectRepository.find(activity.link) != null));
            items.add(new DetailCopyRightBeen(activity.plugin.getTitle(), activity.plugin.getHost()));
        }
        // Re-sorting and resetting the data merges these rows with any tip and group rows added
        // earlier.
        Collections.sort(items);
        adapter.setNewData(items);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adp, View view, int position) {
        if (adp instanceof DetailAdapter) {
            MultiItemEntity item = ((DetailAdapter) adp).getItem(position);
            switch (view.getId()) {
                //原网页观看
                case R.id.btn_source_web: {
                    MyWebSetting myWebSetting = new MyWebSetting();
                    myWebSetting.setHideSnifferBtn(true);
                    myWebSetting.setHideVipBtn(true);
                    myWebSetting.setHideFloatMenu(true);
                    myWebSetting.setShowAd(true);
                    // Opens the page's own link with default browser filters, since XWebSetting is
                    // null.
                    BrowserActivity.invoke(activity, activity.link, null, myWebSetting);
                    break;
                }
                case R.id.btn_collect: {
                    // The collect button is expected on the nav row, so the item is cast to
                    // DetailDyldNavBeen.
                    DetailDyldNavBeen dyldNavBeen = (DetailDyldNavBeen) item;
                    if (dyldNavBeen.isCollect()) {
                        CollectRepository.remove(activity.link);
                        dyldNavBeen.setCollect(false);
                        adapter.setData(position, dyldNavBeen);
                        Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), "已取消", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // Adding needs the parsed video info for title, image and data; removing
                        // does not.
                        if (videoBeen == null) {
                            ToastUtil.show("获取影片信息失败，无法收藏");
                            return;
                        }
                        CollectRepository.add(new CollectionDBBeen(
                                activity.plugin.getTitle(),
                                activity.link,
                                videoBeen.getVideoTitle(),
                                videoBeen.getImgUrl(),
                                videoBeen.getData()
                        ));
                        dyldNavBeen.setCollect(true);
                        adapter.setData(position, dyldNavBeen);
                        Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), "已收藏", Snackbar.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
                case R.id.btn_share:
                    AppActions.share(getActivity());
                    break;
                case R.id.tv_shengming:
                    AboutActivity.invoke(getActivity(), "《版权与免责声明》", "mianze_text");
                    break;
                case R.id.tv_jianjie:
                    if (videoBeen == null) {
                        ToastUtil.show("简介获取失败 请重新加载");
                        return;
                    }
                    new XPopup.Builder(activity).asCustom(new DetailSummaryDialog(activity, videoBeen)).show();
                    break;
                default:
                    // The remaining buttons act on the URL currently loaded in the player, so an
                    // episode must have been played first.
                    String url = activity.detailPlayer.getUrl();
                    if (StringUtils.isEmpty(url)) {
                        ToastUtil.show("请先选择剧集！");
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.btn_dlan:
                            // Sends the URL and the player title to the DLNA cast screen.
                            DlanDialogActivity.invoke(activity, url, activity.detailPlayer.getTitle());
                            break;
                        case R.id.btn_download:
                            new XPopup.Builder(activity).asCustom(new QQBrowserDownloadDialog(activity, url)).show();
                            break;
                        case R.id.btn_share:
                            AppActions.share(getActivity());
                            break;
                    }
                    break;
            }
        }
    }
}

/*
 * Shows a video detail page as one sorted RecyclerView list built from two sticky EventBus events:
 * an info event adds intro, last-played, source and tag rows, and a player event adds the episode
 * groups. Each handler consumes its event once, guarded by pluginVideo or playerGroups being
 * non-null, and re-sorts the shared items list before handing it to the adapter. Episode clicks
 * from the adapter branch by type into a player choice dialog, a play-or-download choice, or an
 * in-app browser, and each path records history through the host activity. The fragment listens on
 * EventBus only between onStart and onStop, and onDestroyView clears the host activity's plugin
 * and link and releases any downloader.
 */
package com.movie.heaven.ui.detail_player_green.green;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.detail_green_player.DetailIntroBeen;
import com.movie.heaven.been.detail_green_player.tag.VideoTagArrayBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.jsbride.EventJsDetailPlayer;
import com.movie.heaven.been.plugin.PluginJsVideoBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.utils.ChoicePlayerDialog;
import com.movie.heaven.ui.detail_player_green.utils.PlayersAllDialog;
import com.movie.heaven.ui.index_type.IndexTypeFilterActivity;
import com.movie.heaven.ui.other.setting.SettingActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import app.ui.SettingSpHelper;
import app.util.ToastUtil;
import app.util.AppActions;
import app.shared.core.util.download.ThunderDownloader;
import app.util.JsonUtils;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.ad.AdManager;
import app.model.item.SortItem;
import app.flag.FlagHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DetailGreenPlayerFragment extends BasePageingPresenterFragment implements DetailAdapter.PlayerActionListener, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "DetailCmsFragment";
    /**
     * Null until the info event is handled; the null check doubles as the guard that stops that
     * event from being applied twice.
     */
    private PluginJsVideoBeen pluginVideo;

    /**
     * Null until the player event is handled; showPlayerDialog refuses to open while it is null.
     */
    public List<PlayerGroupBeen> playerGroups;
    private ThunderDownloader downloader;
    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    public DetailAdapter adapter;


    /**
     * Shared by both event handlers, which append rows and sort with Collections.sort, so every
     * element must be comparable as a BaseMultiSort for the rows to keep a fixed order.
     */
    private List<BaseMultiSort> items = new LinkedList<>();
    /**
     * Assigned in initView and set back to null in onDestroyView.
     */
    public DetailGreenPlayerActivity activity;
    /**
     * The last chosen group and episode, read later by dialog callbacks to write history.
     */
    public PlayerGroupBeen playerGroup;
    public PlayerItemBean playerItem;


    public static void openActivity(DetailGreenPlayerFragment f, Class activityClass) {
        f.intent2Activity(activityClass);
    }

    public static void playEpisodeAt(DetailGreenPlayerFragment f, int type,int i,int j) {
        f.showPlayerDialog(type, i, j);
    }

    public static ThunderDownloader getDownloader(DetailGreenPlayerFragment f) {
        return f.downloader;
    }

    /**
     * Returns the downloader it stored, so a caller can assign and use it in one expression.
     */
    public static ThunderDownloader setDownloader(DetailGreenPlayerFragment f, ThunderDownloader downloader) {
        f.downloader = downloader;
        return downloader;
    }

    private void bindAdapterListeners() {
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
    }

    public static DetailGreenPlayerFragment newInstance() {
        Bundle args = new Bundle();
        DetailGreenPlayerFragment fragment = new DetailGreenPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * groupPosition indexes playerGroups and position indexes that group's episode list.
     */
    private void showPlayerDialog(int type, int groupPosition, int position) {
        if (playerGroups == null) {
            ToastUtil.showText("初始化失败 请重新加载");
            return;
        }
        // Kept in fields so the onChoice callback below records history for this exact group and
        // episode.
        playerGroup = playerGroups.get(groupPosition);
        playerItem = playerGroup.getList().get(position);
        // The title is empty until the info event has been handled.
        ChoicePlayerDialog dialog = new ChoicePlayerDialog(activity, new ChoicePlayerBean(activity.link, type, pluginVideo == null ? "" : pluginVideo.getVideoTitle(), playerItem.getTitle(), playerItem.getPlayUrl()), playerGroups);
        dialog.setListener(new ChoicePlayerDialog.ChoiceListener() {
            @Override
            public void onChoice(String name) {
                activity.addHistory(playerGroup.getGroupTitle(), playerItem.getTitle(), name);
            }
        });
        new XPopup.Builder(activity).asCustom(dialog).show();
        playerItem.setClick(true);
        // Adds the adapter's offset of the first group row; with an offset of 3, group 1 refreshes
        // adapter row 4 so its clicked mark is redrawn.
        adapter.notifyItemChanged(adapter.getGroupPosition() + groupPosition);
    }


    @Override
    public void initRecyclerView(RecyclerView.LayoutManager manager) {
        super.initRecyclerView(manager);
        // X5 core not loaded on old systems: point the user to the settings screen
        if (SettingSpHelper.getX5IntState() != 2 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            emptyView.getTvText().setVisibility(View.VISIBLE);
            emptyView.getTvText().setText("正在加载中...\n\n检测到X5内核加载失败\n可能会搜索无结果和影片异常\n请在设置中加载X5内核后重试");
            emptyView.getBtn().setVisibility(View.VISIBLE);
            emptyView.getBtn().setText("去设置");
            emptyView.getBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(DetailGreenPlayerFragment.this, SettingActivity.class);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }



    @Override
    public void loadData() {
        // Loading is delegated to the host activity; this fragment only fills its list when the
        // sticky events arrive.
        activity.initPluginModule();
    }


    /**
     * The detail list is a single page, so load-more does nothing.
     */
    @Override
    public void onLoadMore() {

    }
    @Override
    public void onPlayerItemLongClick(DetailPlayerAllAdapter playerAllAdapter, int i, int j,int type, PlayerGroupBeen playerGroup) {
        // A long press copies the episode's play URL instead of playing it.
        PlayerItemBean PlayerItemBean = playerGroup.getList().get(j);
        AppActions.copyToClipboard(getContext(), PlayerItemBean.getPlayUrl());
        ToastUtil.showText("已复制：" + PlayerItemBean.getPlayUrl());
    }

    @Override
    public void onPlayerItemClick(DetailPlayerAllAdapter playerAllAdapter, int i, int j,int type, PlayerGroupBeen playerGroup) {
        this.playerGroup = playerGroup;
        PlayerItemBean PlayerItemBean = playerGroup.getList().get(j);
        this.playerItem = PlayerItemBean;
        // Type 0 opens the player dialog directly, type 1 first asks between online play and
        // download, type 2 opens the URL in the in-app browser, and any other type does nothing.
        switch (type) {
            default:
                break;
            case 0:
                showPlayerDialog(0, i, j);
                break;
            case 1:
                new XPopup.Builder(getContext())
                        .asCenterList("请选择：", new String[]{"在线播放", "迅雷下载"}

                                , new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                // Online play reuses the player dialog with type 1.
                                                playEpisodeAt(DetailGreenPlayerFragment.this,1, i, j);
                                                break;
                                            case 1:
                                                // Marks the episode clicked and redraws the whole
                                                // list, unlike the single-row refresh used
                                                // elsewhere.
                                                playerItem.setClick(true);
                                                DetailGreenPlayerFragment.this.adapter.notifyDataSetChanged();
                                                // Stored in the field so onDestroyView can release
                                                // it.
                                                setDownloader(DetailGreenPlayerFragment.this, ThunderDownloader.create(getActivity()));
                                                DetailGreenPlayerFragment.getDownloader(DetailGreenPlayerFragment.this).download(playerItem.getPlayUrl());
                                                activity.addHistory(playerGroup.getGroupTitle(), playerItem.getTitle(), "迅雷下载");
                                                AdManager.showInsertAd(DetailGreenPlayerFragment.this.getActivity());
                                                break;

                                        }
                                    }

                                }).show();
                break;
            case 2:
                PlayerItemBean.setClick(true);
                // The group's row, offset as in showPlayerDialog.
                adapter.notifyItemChanged(adapter.getGroupPosition() + i);
                // Browser options: downloads, schemes, images and JavaScript alerts are filtered.
                XWebSetting settings = new XWebSetting();
                settings.setFilterDownLoad(true);
                settings.setFilterScheme(true);
                settings.setFilterImage(true);
                settings.setFilterJsAlert(true);
                // Hides the browser's extra buttons and floating menu while allowing ads.
                MyWebSetting setting = new MyWebSetting();
                setting.setShowAd(true);
                setting.setHideVipBtn(true);
                setting.setHideSnifferBtn(true);
                setting.setHideFloatMenu(true);
                BrowserActivity.invoke(getContext(),PlayerItemBean.getPlayUrl(),settings,setting);
                // playerItem was set above from the same episode, so this records the item that
                // was opened.
                activity.addHistory(playerGroup.getGroupTitle(), playerItem.getTitle(), "云播放");
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The host must be a DetailGreenPlayerActivity, or this cast throws ClassCastException.
        activity = (DetailGreenPlayerActivity) getActivity();
        initRecyclerView(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Must run after initRecyclerView, because adapter is only assigned in createAdapter and
        // would otherwise be null here.
        bindAdapterListeners();
    }


    @Override
    public void onTagClick(int position, String tag) {
        IndexTypeFilterActivity.invoke(getContext(), tag);
    }


    @Override
    public void onDestroyView() {
        // Clears the activity's plugin and link, which the event handlers and dialogs read, then
        // drops the fragment's own reference.
        if (activity != null) {
            activity.plugin = null;
            activity.link = null;
            activity = null;
        }
        if (downloader != null)
            downloader.release();
        super.onDestroyView();
    }

    @Override
    public void onError(int code, String msg) {
        // Every error code shows the same error view.
        showErrorView(true);
    }

    /**
     * Sticky, so an info event posted before this fragment registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailInfo event) {
        if (event == null) return;
        if (pluginVideo != null)
            return;
        // Removed so it is not redelivered when onStart registers the fragment again.
        EventBus.getDefault().removeStickyEvent(event);
        pluginVideo = JsonUtils.parseObject(event.getJson(), PluginJsVideoBeen.class);
        DetailIntroBeen intro = new DetailIntroBeen(pluginVideo.getInfo());
        items.add(intro);
        // A saved history entry for this link becomes a label such as "group · episode"; without
        // one the row gets null.
        LiveHistoryDBBeen History = HistoryLiveRepository.queryByLink(activity.link);
        String lastPlayTitle = null;
        if (History != null) {
            lastPlayTitle = History.getGroupTitle() + " · " + History.getItemTitle();
        }

        items.add(new SortItem(lastPlayTitle));
        items.add(new DetailCopyRightBeen(activity.plugin.getTitle(), activity.plugin.getHost()));

        // Sorting puts the new rows in their fixed places relative to any episode groups that were
        // already added.
        Collections.sort(items);
        adapter.setNewData(items);
        List<String> tags = pluginVideo.getTags();
        if (tags != null) {
            // removeAll with a list holding one empty string strips every empty tag, not just the
            // first.
            List<String> blanks = new ArrayList<>();
            blanks.add("");
            tags.removeAll(blanks);
            // Tags ["a", "", "b"] become ["a", "b"], size 2, so a tag row is added; ["a", ""]
            // leaves one tag and no row.
            if (tags != null && tags.size() > 1) {
                VideoTagArrayBeen been = new VideoTagArrayBeen();
                been.setTitle("标签");
                been.setList(tags);
                List<VideoTagArrayBeen> tagsList = new ArrayList<>();
                tagsList.add(been);
                items.addAll(tagsList);
                Collections.sort(items);
                adapter.setNewData(items);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DetailAdapter detailAdapter = (DetailAdapter) adapter;
        // Converts an adapter row into an index into playerGroups; row 5 with an offset of 3 gives
        // group 2.
        int groupPosition = position - detailAdapter.getGroupPosition();
        MultiItemEntity item = detailAdapter.getItem(position);
        if (item instanceof PlayerGroupBeen) {
            PlayerGroupBeen aClass = (PlayerGroupBeen) item;
            String title = pluginVideo == null ? "" : pluginVideo.getVideoTitle();
            // Only the tvAll child opens a dialog, listing every episode of the group; other child
            // ids are ignored.
            switch (view.getId()) {
                case R.id.tvAll:
                    new XPopup.Builder(getContext()).asCustom(new PlayersAllDialog(activity, aClass.getType(), title, groupPosition, playerGroups)).show();
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created only once, so repeated calls return the same adapter that the listeners and
        // handlers use.
        if (adapter == null)
            adapter = new DetailAdapter(null);
        return adapter;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // Null means this page has no pull-to-refresh.
        return null;
    }

    @Override
    public FlagHolder getFlagHolder() {
        FlagHolder v = super.getFlagHolder();
        v.setEnabled(false);
        return v;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailPlayer event) {
        if (event == null) return;
        // Episode groups are applied only once; later player events are ignored and left sticky.
        if (playerGroups != null)
            return;
        EventBus.getDefault().removeStickyEvent(event);
        playerGroups = JsonUtils.parseList(event.getJson(), PlayerGroupBeen.class);
        // Groups join the same items list as the info rows, so the sort merges both event results
        // in either arrival order.
        items.addAll(playerGroups);
        Collections.sort(items);
        adapter.setNewData(items);
    }
}

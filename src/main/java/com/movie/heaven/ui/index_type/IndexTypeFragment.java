/*
 * Shows a paged grid of titles that match a set of tags, optionally topped by a tag-group header
 * and sort tabs. initView reads the arguments into tags, sets up the grid, builds the headers,
 * binds the listeners and loads the first page. createRequestMap turns tags, sortOrder and the
 * page into query parameters for the presenter, which answers through showTypeTags or onError. Tag
 * taps, custom-tag input, sort-tab changes and remote config changes in onVisible all change the
 * shared tags or sortOrder and then call onRefresh, so the next request carries the new filter.
 */
package com.movie.heaven.ui.index_type;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.been.douban.IndexGreenBannerBeen;
import com.movie.heaven.ui.index_type.adapter.IndexTypeAdapter;
import com.movie.heaven.ui.index_type.adapter.IndexTypeHeaderFilterAdapter;
import com.movie.heaven.ui.index_type.adapter.IndexTypeHeaderListFilterAdapter;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import app.filter.tags.TagFilterContract;
import app.filter.tags.TagFilterPresenterImpl;
import app.ui.ConstantsSpHelper;
import app.ad.AdManager;
import app.util.AppModeUtils;
import app.util.KeyboardUtil;
import app.util.Logger;
import app.util.OrientationUtils2;
import app.util.StringUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 这个是filter，目前filter显示了tag，就说是filter把。。。
 */
public class IndexTypeFragment extends BasePageingPresenterFragment<TagFilterPresenterImpl, MultiItemEntity>
        implements TagFilterContract.TagFilterView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "IndexTypeFragment";
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    private MyGridLayoutManager gridLayoutManager;
    /**
     * Tags currently applied to the query, joined with commas into q. The list is built in
     * readArguments and then changed by header clicks, custom-tag input and onVisible.
     */
    private ArrayList<String> tags;
    /**
     * Remote config from AdManager. When true, tabFilterText is kept in tags. When false,
     * createRequestMap adds it only for the duration of each request.
     */
    private boolean tabFilterSelect;
    private String tabFilterText;
    private View headerView;
    private IndexTypeHeaderListFilterAdapter headerListFilterAdapter;
    private RecyclerView headerRecycler;
    private IndexTypeAdapter indexTypeAdapter;
    private View sortHeaderView;
    private SegmentTabLayout tabLayout;
    private final int spanCountPhone = 3;
    private final int spanCountTablet = 6;
    /**
     * Grid columns, 3 in portrait and 6 otherwise. The span lookup reads this field so that
     * non-title rows fill the whole width.
     */
    private int spanCount = spanCountPhone;
    /**
     * Sort code sent as "sort". The sort tabs at index 0 to 3 set it to U, T, S and R.
     */
    private String sortOrder = "U";
    /**
     * Taken from the isShowFilter argument. When false, the header is not built from responses and
     * the remote tag is ignored.
     */
    private boolean showFilter = true;
    /**
     * Number of 400 retries made in a row by onError. It is reset on success and in readArguments.
     */
    private int errorCount = 0;

    /**
     * Builds the request for one page: start = page * 21, count 21, the sort code, the joined tags
     * and score_range 0,10. For example, page 2 with tags [A, B] gives start 42 and q "A,B".
     */
    private Map<String, String> createRequestMap(int page) {
        // A configured remote tag that is not preselected is added only while the map is built and
        // is removed again below. This way tags keeps only the user's choices and the header never
        // shows it as checked.
        if (!tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && showFilter) {
            tags.add(tabFilterText);
        }

        String keywords = "";

        for (String i : tags) {
            keywords += i + ",";
        }

        // Drops the trailing comma. With no tags the loop adds nothing, and q goes out empty.
        if (keywords.lastIndexOf(",") != -1) {
            keywords = keywords.substring(0, keywords.length() - 1);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("start", String.valueOf(page * 21));
        map.put("count", "21");
        map.put("sort", sortOrder);
        map.put("q", keywords);
        map.put("score_range", "0,10");
        Logger.debug(TAG, "createMap: " + map.toString());
        if (!tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && showFilter) {
            tags.remove(tabFilterText);
        }
        return map;
    }


    /**
     * Requests page mPage with the current tags and sort. This is used for the first load and for
     * the 400 retries in onError.
     */
    @Override
    public void loadPage() {
        mPresenter.loadTypeTags(createRequestMap(mPage));

    }

    @Override
    public void loadNextPage() {
        // Increments mPage before building the map, so the next page's start offset is used and
        // mPage keeps the last requested page; the paging base puts it back if that request fails.
        mPresenter.loadTypeTags(createRequestMap(++mPage));

    }

    /**
     * Resets tags and errorCount from the fragment arguments. The caller's list is copied, and a
     * missing list becomes empty.
     */
    private void readArguments() {
        tags = new ArrayList<>();
        errorCount = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            tags = arguments.getStringArrayList("tags");
            if (tags != null) {
                // a copy: the tags added here must not go into the caller's list
                tags = new ArrayList<>(tags);
            }
            if (tags == null) {
                tags = new ArrayList<>();
            }
            // Defaults to true when the argument is absent.
            showFilter = arguments.getBoolean("isShowFilter", true);
        }
        // A preselected remote tag joins tags for good. It is then sent with every request and
        // marked as checked in the header.
        if (tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && showFilter) {
            tags.add(tabFilterText);
        }
    }

    /**
     * Presenter success callback. With the filter on, an empty result either shows the empty state
     * (nothing loaded yet) or ends load-more, then returns early. Otherwise the tag groups are
     * marked against tags and the two headers are attached once. Last, a banner item is placed
     * before the titles and the list is handed to setPageData.
     */
    @Override
    public void showTypeTags(DoubanTypeTagsDataBeen been) {
        List<DoubanTypeTagsDataBeen.DataBean> data = been.getData();
        errorCount = 0;
        if (showFilter) {
            // Read before any header is added, so zero means this is the first successful
            // response.
            int headerLayoutCount = indexTypeAdapter.getHeaderLayoutCount();

            //更新结果集
            if (data.size() == 0) {
                // An empty adapter means nothing has loaded yet, so the empty state is shown.
                // Otherwise load-more is only ended.
                if (indexTypeAdapter.getData().size() == 0) {
                    indexTypeAdapter.setNewData(null);
                    setPageData(null);
                } else {
                    indexTypeAdapter.loadMoreEnd();
                }
                if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
                    getSwipeRefreshLayout().setRefreshing(false);
                }
                ToastUtil.showText("暂无结果");
                return;
            }

            //标签 数据
            List<DoubanTypeTagsDataBeen.TagsBean> tagsBeans = been.getTags();
            for (DoubanTypeTagsDataBeen.TagsBean i :
                    tagsBeans) {
                // Marks each group's filters against the current tags so that the header matches
                // the query.
                i.setCheckedTags(tags);
            }
            //如果 没有添加头部
            if (headerLayoutCount == 0) {
                // First time only: the tag header is added before the sort header, and the list
                // scrolls to the top so both are in view.
                headerListFilterAdapter.setNewData(tagsBeans);

                indexTypeAdapter.addHeaderView(headerView);
                indexTypeAdapter.addHeaderView(sortHeaderView);
                mRecycler.scrollToPosition(0);
            } else {
                //已经添加了就刷新数据
                headerListFilterAdapter.setNewData(tagsBeans);
                headerListFilterAdapter.notifyDataSetChanged();
            }
        }
        // Without the filter header an empty page still ends the list (shows the empty view).
        if (data.size() == 0) {
            setPageData(null);
            return;
        }
        List<MultiItemEntity> list = new ArrayList<>();
        // A banner entry is placed ahead of every page's titles, including pages loaded later.
        list.add(new IndexGreenBannerBeen());
        list.addAll(data);
        setPageData(list);
    }

    /**
     * Wires the header tag clicks, custom-tag input, item tap and long press, and span sizes. It
     * needs headerListFilterAdapter, so it must run after setupHeaderAndLayout.
     */
    private void bindFilterListeners(){
        //标签点击的监听,添加标签
        headerListFilterAdapter.setListener(new IndexTypeHeaderListFilterAdapter.FilterActionListener() {
            @Override
            public void onFilterClick(IndexTypeHeaderFilterAdapter adapterr, RecyclerView recyclerViewFor,final List<DoubanTypeTagsDataBeen.TagsBean> tagsList, final int position) {

                // Asks in an input popup for a free tag word for the group at position.
                new XPopup.Builder(getContext())
                        .asInputConfirm("输入想找的影视标签","标签可任意词组 例如：黑帮、热血、漫威、科幻、探险、邓超等","漫威", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                KeyboardUtil.hideKeyboard(getContext(), recyclerViewFor);

                                if (StringUtils.isEmpty(text)){
                                    ToastUtil.showText("请输入关键词");
                                    return;
                                }
                                boolean isRepait = false;
                                // Walks every group. It removes all of the clicked group's titles
                                // from tags, so the typed word replaces that group's choice, and
                                // it checks every group for the same title, ignoring case. For
                                // example, a group of [X, Y] with tags [Y, Z] and the input "W"
                                // leaves tags as [Z, W].
                                for (int i = 0; i < tagsList.size(); i++) {
                                    List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> filtersBeans = tagsList.get(i).getFiltersBean();
                                    for (DoubanTypeTagsDataBeen.TagsBean.FiltersBean j :
                                            filtersBeans) {
                                        if (position == i){
                                            tags.remove(j.getTitle());
                                        }
                                        if (j.getTitle().equalsIgnoreCase(text)){
                                            isRepait = true;
                                        }
                                    }
                                }
                                DoubanTypeTagsDataBeen.TagsBean tagsBean = tagsList.get(position);
                                List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> filtersBeanList = tagsBean.getFiltersBean();
                                // The word is always added to tags. Only a title not found in any
                                // group also gets a new checked filter and a data entry in the
                                // clicked group.
                                tags.add(text);
                                if (!isRepait){
                                    filtersBeanList.add(filtersBeanList.size(),new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(text,true));
                                    List<String> data = tagsBean.getData();
                                    data.add(data.size(),text);
                                }
                                onRefresh();

                                // Rebuilds the group's row from its filters, plus a trailing add
                                // entry when the group is editable, then scrolls to the end so the
                                // new word is visible.
                                List<MultiItemEntity> group = new ArrayList<>(tagsBean.getFiltersBean());

                                if (tagsBean.isEditable()){
                                    group.add(new DoubanTypeTagsDataBeen.FiltersAddBean());
                                }
                                adapterr.setNewData(group);
                                adapterr.notifyDataSetChanged();
                                recyclerViewFor.scrollToPosition(group.size() - 1);
                                headerListFilterAdapter.notifyDataSetChanged();
                                // Debug toast that shows either the active tags or "all".
                                if (tags.size() != 0) {
                                    ToastUtil.showDebugText("正在筛选：" + tags.toString());
                                } else {
                                    ToastUtil.showDebugText("全部");
                                }

                            }
                        }).show();
            }

            //单个标签点击的监听
            @Override
            public void onFilterChildClick(IndexTypeHeaderFilterAdapter adapter, int groupPosition, int position, List<List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean>> listFiltersBean) {
                // Handles a tap on one filter in group groupPosition and ignores any item that is
                // not a FiltersBean. Each group contributes at most one tag, and a tap at position
                // 0 leaves that group with none.
                Object o = adapter.getItem(position);
                if (!(o instanceof DoubanTypeTagsDataBeen.TagsBean.FiltersBean)) {
                    return;
                }

                Logger.debug(TAG, "listFiltersBean: " + listFiltersBean);


                //先清空，缓存，再补上现在选中的
                tags.clear();
                // Rebuilds tags from scratch out of every highlighted filter, skipping the first
                // entry of each group, which stands for no filter in that group.
                for (int i = 0; i < listFiltersBean.size(); i++) {
                    List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> beanList = listFiltersBean.get(i);
                    for (int j = 0; j < beanList.size(); j++) {
                        DoubanTypeTagsDataBeen.TagsBean.FiltersBean been = beanList.get(j);
                        //每组第一项不加入
                        if (been.isHighlight() && j != 0) {
                            Logger.debug(TAG, "tags.add(been.getTitle());" + been.getTitle());
                            tags.add(been.getTitle());
                        }
                    }
                }


                //移除选中的tag
                for (DoubanTypeTagsDataBeen.TagsBean.FiltersBean filtersBean :
                        listFiltersBean.get(groupPosition)) {
                    // For each filter of the clicked group, at most one matching tag is removed,
                    // ignoring case. The break leaves the for-each right after remove, before its
                    // iterator is used again. For example, groups [[G, A, B], [H, C]] with A and C
                    // highlighted and B tapped go from [A, C] to [C] here, and then to [C, B].
                    for (String tag :
                            tags) {
                        if (tag.equalsIgnoreCase(filtersBean.getTitle())) {
                            Logger.debug(TAG, "移除：" + tag);
                            //如果这个组中点击在 包括的Tag那么先移除这个集合，在添加tag，来达到只能选中一个item的目的
                            tags.remove(tag);
                            break;
                        }
                    }
                }


                // The tapped filter's title is added only when position is not 0.
                DoubanTypeTagsDataBeen.TagsBean.FiltersBean filtersBean = (DoubanTypeTagsDataBeen.TagsBean.FiltersBean) o;
                Logger.debug(TAG, "onHeaderTagItemClick: " + position);
                //添加tag
                if (position != 0) {
                    Logger.debug(TAG, "添加：" + filtersBean.getTitle());
                    tags.add(filtersBean.getTitle());
                }
                Logger.debug(TAG, "tags: " + tags.toString());
                onRefresh();
                adapter.notifyDataSetChanged();
                if (tags.size() != 0) {
                    ToastUtil.showDebugText("正在筛选：" + tags.toString());
                } else {
                    ToastUtil.showDebugText("全部");
                }
            }
        });

        // Only title items (type 4) react to a tap. Green mode without auto-search opens
        // SearchJumpGreenActivity with the title, type, id and cover. Green mode with auto-search
        // goes straight to SearchListActivity. Any other mode opens SearchJumpDyldActivity.
        indexTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item;
                if (adapter instanceof IndexTypeAdapter) {
                    if ((item = ((IndexTypeAdapter) adapter).getItem(position)).getItemType() == 4) {
                        DoubanTypeTagsDataBeen.DataBean item1 = (DoubanTypeTagsDataBeen.DataBean) item;
                        if (AppModeUtils.isGreenMode() && !ConstantsSpHelper.isAutoSearch()) {
                            SearchJumpGreenActivity.invoke(getContext(), item1.getTitle(), item1.getType(), item1.getId(), item1.getPic().getNormal());
                        } else {
                            if (AppModeUtils.isGreenMode()) {
                                SearchListActivity.invoke(getContext(), item1.getTitle(), null, false);
                            } else {
                                SearchJumpDyldActivity.invoke(getActivity(), item1.getTitle(), item1.getType(), item1.getId(), item1.getPic().getNormal());
                            }
                        }
                    }
                }
            }
        });

        // A long press on a title offers online search or BT magnet search when BT search is
        // enabled, and otherwise goes straight to online search. It returns true to mark the long
        // press as handled.
        indexTypeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity itemEntity;
                if (adapter instanceof IndexTypeAdapter) {
                    itemEntity = ((IndexTypeAdapter) adapter).getItem(position);
                    if (itemEntity.getItemType() == 4) {
                        //这里强转成了真-数据
                        DoubanTypeTagsDataBeen.DataBean dataBean = (DoubanTypeTagsDataBeen.DataBean) itemEntity;


                        if (AppModeUtils.isBtSearchEnabled()) {
                            String items[] = {
                                    "在线搜索：" + dataBean.getTitle(),
                                    "BT磁力搜索：" + dataBean.getTitle()
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0: {
                                            SearchListActivity.invoke(getContext(), dataBean.getTitle(), null, false);
                                            break;
                                        }
                                        case 1: {
                                            BTSearchActivity.invoke(getActivity(), dataBean.getTitle());
                                            break;
                                        }
                                    }
                                }
                            });
                            builder.show();
                        } else {
                            //搜索
                            SearchListActivity.invoke(getContext(), dataBean.getTitle(), null, false);

                        }


                    }

                }
                return true;
            }
        });

        // Titles take one column. Every other item type, such as the banner, spans spanCount
        // columns and so fills a whole row. The position indexes the adapter's data list.
        indexTypeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (indexTypeAdapter.getData().get(position).getItemType() == 4) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
    }

    /**
     * Stores tags and isShowFilter under the keys that readArguments reads.
     */
    public static IndexTypeFragment newInstance(ArrayList<String> tags,boolean isShowFilter) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("tags", tags);
        bundle.putBoolean("isShowFilter", isShowFilter);
        IndexTypeFragment fragment = new IndexTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the tag-group list and the sort tabs but does not attach them. showTypeTags adds
     * both to indexTypeAdapter after the first successful response. super is called last with the
     * grid layout manager.
     */
    @Override
    public void setupHeaderAndLayout(RecyclerView.LayoutManager layoutManager) {

        //TAGS头部
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_index_type, null, false);
        headerRecycler = headerView.findViewById(R.id.recycler);
        headerRecycler.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        //如果是小小app就使用小小的布局文件
        int headerFilterId = AppModeUtils.isXiaoxiaoApp() ? R.layout.item_xiaoxiao_type_header_filter_recycler : R.layout.item_type_header_filter_recycler;
        headerListFilterAdapter = new IndexTypeHeaderListFilterAdapter(headerFilterId, null);
        headerRecycler.setAdapter(headerListFilterAdapter);

        //SEGMENT 头部
        sortHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.index_type_filter_sort_header, null, false);
        tabLayout = sortHeaderView.findViewById(R.id.tablayout);
        tabLayout.setTabData(new String[]{"默认", "热度", "评分", "时间"});
        // Select and reselect both set the sort code and reload, so tapping the current tab again
        // also refreshes the list.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0: {
                        sortOrder = "U";
                        break;
                    }
                    case 1: {
                        sortOrder = "T";
                        break;
                    }
                    case 2: {
                        sortOrder = "S";
                        break;
                    }
                    case 3: {
                        sortOrder = "R";
                        break;
                    }
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                switch (position) {
                    case 0: {
                        sortOrder = "U";
                        break;
                    }
                    case 1: {
                        sortOrder = "T";
                        break;
                    }
                    case 2: {
                        sortOrder = "S";
                        break;
                    }
                    case 3: {
                        sortOrder = "R";
                        break;
                    }
                }
                onRefresh();
            }
        });

        super.setupHeaderAndLayout(layoutManager);
    }

    /**
     * The order matters here: the arguments are read first, the span count is set before the grid
     * manager is built, the headers are built before the listeners that use them, and loading
     * comes last.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readArguments();


        //设置GRIDLAYOUT
        spanCount = OrientationUtils2.isPortrait(getActivity()) ? spanCountPhone : spanCountTablet;
        // The grid is built with the column count chosen from the current orientation.
        gridLayoutManager = new MyGridLayoutManager(getActivity(), spanCount);
        setupHeaderAndLayout(gridLayoutManager);

        //标签 点击
        bindFilterListeners();

        loadPage();
    }

    /**
     * Applies the column count for the new orientation and sets the same layout manager and
     * adapter back on the list. The span lookup reads the updated spanCount, so full-row items
     * follow the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (OrientationUtils2.isPortrait(getActivity())) {
            spanCount = 3;
            gridLayoutManager.setSpanCount(spanCount);
            mRecycler.setLayoutManager(gridLayoutManager);
        } else {
            spanCount = 6;
            gridLayoutManager.setSpanCount(spanCount);
            mRecycler.setLayoutManager(gridLayoutManager);
        }
        mRecycler.setAdapter(indexTypeAdapter);
    }


    /**
     * Takes a snapshot of the remote tag config, which readArguments and createRequestMap use and
     * onVisible compares against.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabFilterText = AdManager.getAdShowConfig().getTab_filter_text();
        tabFilterSelect = AdManager.getAdShowConfig().isTab_filter_select();
    }

    /**
     * A 400 is retried up to six times (errorCount 0 through 5) by reloading page mPage, and
     * errorCount resets on any success. Any other error, or a seventh 400, shows the error state:
     * a full-page error when no header exists yet, or a retry toast over the loaded list.
     */
    @Override
    public void onError(int code, final String msg) {
        //出现了系统400错误自动请求6次
        if (code == 400 && errorCount <= 5) {
            loadPage();
            errorCount = errorCount + 1;
            Logger.debug(TAG, "onError: 997 error" + errorCount);
            return;
        }

        int headerLayoutCount = indexTypeAdapter.getHeaderLayoutCount();
        showLoadError(headerLayoutCount == 0);
        //如果已有头部布局
        if (headerLayoutCount != 0) {
            //弹出提示
            ToastUtil.showText("请重试");
        }
    }


    @Override
    public void onStartLoad() {

    }

    /**
     * Stops the pull-to-refresh spinner once a load ends.
     */
    @Override
    public void onStopLoad() {
        super.onStopLoad();
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * On becoming visible with the filter on and the remote tag not yet preselected, compares the
     * stored config with AdManager's current one. On any change it stores the new values, keeps
     * the tag in tags if it is now preselected, and reloads.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        //如果关闭了筛选，就不监听了
        if (!showFilter) {
            return;
        }
        //选中了 就不此监听数据了
        if (tabFilterSelect) {
            return;
        }
        //监听是否有新的数据
        if (tabFilterSelect != AdManager.getAdShowConfig().isTab_filter_select() ||
                !TextUtils.equals(tabFilterText, AdManager.getAdShowConfig().getTab_filter_text())) {
            Logger.debug(TAG, "数据和服务器数据不一致，发送了变化，自动刷新");

            tabFilterSelect = AdManager.getAdShowConfig().isTab_filter_select();
            tabFilterText = AdManager.getAdShowConfig().getTab_filter_text();
            if (tabFilterSelect && !StringUtils.isEmpty(tabFilterText)) {
                tags.add(tabFilterText);
            }
            onRefresh();
        }

    }

    /**
     * Pages count from 0, so page 0 starts at offset 0 and page 1 at offset 21.
     */
    @Override
    public int getPageStart() {
        return 0;
    }


    /**
     * Creates the adapter once, so every caller shares the instance that showTypeTags and the
     * listeners use.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        if (indexTypeAdapter == null) {
            indexTypeAdapter = new IndexTypeAdapter(null);
        }
        return indexTypeAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_type;
    }


}

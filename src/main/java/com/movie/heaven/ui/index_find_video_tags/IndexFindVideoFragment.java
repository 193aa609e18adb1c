/*
 * Shows a paged, filterable list of films or series fetched through MovieApiManager, with two
 * header views above the list: a vertical list of tag groups and a row of four sort tabs. The
 * selected tags live in tagList and the sort code lives in mSortType. createMap reads both each
 * time a page is requested, and filter clicks, custom tags and sort tab changes edit them and then
 * call onRefresh. initView must run readArguments, then setupLayoutManager, then
 * initFilterListeners, because the listeners attach to the filter adapter that setupLayoutManager
 * creates. The first response with results attaches the headers to the list adapter, and later
 * responses only replace the tag groups in the filter adapter.
 */
package com.movie.heaven.ui.index_find_video_tags;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.douban.DoubanFindVideoTagsData;
import com.movie.heaven.been.douban.DoubanTypeTagsDataBeen;
import com.movie.heaven.ui.index_type.adapter.IndexTypeHeaderFilterAdapter;
import com.movie.heaven.ui.index_type.adapter.IndexTypeHeaderListFilterAdapter;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.ToastUtil;
import app.util.KeyboardUtil;
import app.util.StringUtils;
import app.util.Logger;
import app.util.JsonUtils;
import app.util.AppModeUtils;
import app.ui.ConstantsSpHelper;
import app.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasePageingFragment by supplying its layout, swipe layout, recycler and adapter, and
 * loads pages through refreshPage and loadNextPage.
 */
public class IndexFindVideoFragment extends BasePageingFragment {
    private static final String logTag = "IndexFindVideoTagsFragment";

    /**
     * List adapter for result items. createAdapter creates it lazily so repeated calls return the
     * same instance, and it also receives the two header views.
     */
    private IndexFindVideoAdapter adapter;



    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;


    /**
     * Nested recycler inside mHeaderView with one row per tag group. filtesadapter holds those
     * groups and gets a new group list from each response while the header is shown.
     */
    private RecyclerView mFilterRecycler;
    private IndexTypeHeaderListFilterAdapter filtesadapter;


    /**
     * Header that holds mFilterRecycler. It is added once, followed by mHeaderSortView, when the
     * list adapter has no headers yet.
     */
    private View mHeaderView;
    private View mHeaderSortView;
    private ArrayList<String> tagList;//已选择的标签
    /**
     * Picks the "movie" or "tv" path value of each request. It comes from the isMovie argument and
     * defaults to true.
     */
    private boolean mMovieMode = true;
    /**
     * When false, no tag groups are built, no headers are added and the config tag is never
     * applied. It comes from the isShowFilter argument and defaults to true.
     */
    private boolean mShowFilterHeader = true;
    /**
     * Four-tab sort control inside mHeaderSortView. Tab positions 0 to 3 map to sort codes U, T, R
     * and S.
     */
    private SegmentTabLayout sortTabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_find_video_tags;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Lazy creation keeps one adapter across calls, starting with null data.
        if (adapter == null) {
            adapter = new IndexFindVideoAdapter(null);
        }
        return adapter;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters: readArguments fills tagList before the first request, and
        // setupLayoutManager creates filtesadapter before initFilterListeners attaches a listener
        // to it.
        readArguments();
        setupLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        initFilterListeners();
        refreshPage();
    }

    /**
     * 排序方式
     * 	U：综合排序
     * 	T：近期热度
     * 	R：首映时间
     * 	S：高分优先
     */
    private String mSortType = "U";

    /**
     * The static accessors below let the anonymous callbacks read and change this instance's
     * fields. setSortType returns the code it stored, and the next createMap call uses that code.
     */
    public static String setSortType(IndexFindVideoFragment f, String sortType) {
        f.mSortType = sortType;
        return sortType;
    }

    public static ArrayList getTagList(IndexFindVideoFragment f) {
        return f.tagList;
    }

    public static IndexTypeHeaderListFilterAdapter getFiltesAdapter(IndexFindVideoFragment f) {
        return f.filtesadapter;
    }

    public static boolean isShowFilterHeader(IndexFindVideoFragment f) {
        return f.mShowFilterHeader;
    }

    public static IndexFindVideoAdapter getAdapter(IndexFindVideoFragment f) {
        return f.adapter;
    }

    /**
     * refreshVideoItems and appendVideoItems both hand the list to setPageData. The
     * empty-first-page path passes null here.
     */
    public static void refreshVideoItems(IndexFindVideoFragment f, List beans) {
        f.setPageData(beans);
    }

    public static View getHeaderView(IndexFindVideoFragment f) {
        return f.mHeaderView;
    }

    public static View getSortHeaderView(IndexFindVideoFragment f) {
        return f.mHeaderSortView;
    }

    public static void appendVideoItems(IndexFindVideoFragment f, List beans) {
        f.setPageData(beans);
    }

    /**
     * Forwards the flag to onLoadError. The error callback passes true only when no headers have
     * been added yet.
     */
    public static void setRefreshingState(IndexFindVideoFragment f, boolean state) {
        f.onLoadError(state);
    }


    /**
     * 获取影视
     */
    private void loadVideoPage(int startIndex) {
        // When the config tag is not preselected, it joins tagList only while this request is
        // built and is removed again once the map exists. It therefore appears in the sent tags
        // but not in the kept selection.
        if (!tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && mShowFilterHeader) {
            tagList.add(tabFilterText);
        }
        String oldTAG = "";
        StringBuilder tagStringBuilder = new StringBuilder(oldTAG);
        // Joins the tags with commas and trims the trailing one. For example, [喜剧, 日本] gives
        // "喜剧,日本," and then "喜剧,日本". An empty list gives "" and nothing is trimmed.
        for (String tag : tagList) {
            tagStringBuilder.append(tag + ",");
        }
        String tagString = tagStringBuilder.toString();

        if (tagString.lastIndexOf(",") != -1) {
            tagString = tagString.substring(0, tagString.length() - 1);
        }

        ArrayMap<String, String> createMap = createMap(startIndex, tagString);
        Logger.debug(logTag, "createMap: " + createMap.toString());

        // Same condition as the addition above, so the temporary tag is taken back out. The map
        // keeps its copy inside the tags value.
        if (!tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && mShowFilterHeader) {
            tagList.remove(tabFilterText);
        }

        // The subscriber is built with this fragment, and each response reaches onNext or onError
        // below.
        MovieApiManager.getInstance().getDoubanVideoTags(mMovieMode ? "movie" : "tv", createMap)
                .subscribeWith(new CommonSubscriber<DoubanFindVideoTagsData>(this) {
                    @Override
                    public void onNext(DoubanFindVideoTagsData doubanTagsData) {
                        super.onNext(doubanTagsData);
                        List<DoubanFindVideoTagsData.ItemsBean> items = doubanTagsData.getItems();

                        // Tag groups are rebuilt on every response, but only when the filter
                        // header is shown. Otherwise the items go straight to the type filter
                        // below.
                        if (isShowFilterHeader(IndexFindVideoFragment.this)) {
                            // Zero headers means no earlier response has attached them yet, so
                            // this response still has to add them.
                            int mHeaderCount = getAdapter(IndexFindVideoFragment.this).getHeaderLayoutCount();

                            // With no results, an empty list gets null data, while a list that
                            // already has items is told there are no more pages. In both cases the
                            // spinner stops, a toast shows, and the method returns before any
                            // header is added or any item appended.
                            if (items.size() == 0) {
                                if (getAdapter(IndexFindVideoFragment.this).getData().size() == 0) {
                                    getAdapter(IndexFindVideoFragment.this).setNewData(null);
                                    refreshVideoItems(IndexFindVideoFragment.this, null);
                                } else {
                                    getAdapter(IndexFindVideoFragment.this).loadMoreEnd();
                                }
                                //结束刷新
                                if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
                                    getSwipeRefreshLayout().setRefreshing(false);
                                }

                                ToastUtil.showText("暂无结果");
                                return;
                            }
                            // Fixed tag groups for region, genre, decade and feature. Each has a
                            // type name, an editable flag and titles whose first entry is the
                            // group's all option, and only the last group is marked editable.
                            String json = "{\n" +
                                    "\t\"tags\": [{\n" +
                                    "\t\t\"editable\": false,\n" +
                                    "\t\t\"data\": [\"全部地区\", \"华语\", \"欧美\", \"韩国\", \"日本\", \"中国大陆\", \"美国\", \"中国香港\", \"中国台湾\", \"英国\", \"法国\", \"德国\", \"意大利\", \"西班牙\", \"印度\", \"泰国\", \"俄罗斯\", \"加拿大\", \"澳大利亚\", \"爱尔兰\", \"瑞典\", \"巴西\", \"丹麦\"],\n" +
                                    "\t\t\"type\": \"地区\"\n" +
                                    "\t}, {\n" +
                                    "\t\t\"editable\": false,\n" +
                                    "\t\t\"data\": [\"全部类型\", \"喜剧\", \"爱情\", \"动作\", \"科幻\", \"动画\", \"悬疑\", \"犯罪\", \"惊悚\", \"冒险\", \"音乐\", \"历史\", \"奇幻\", \"恐怖\", \"战争\", \"传记\", \"歌舞\", \"武侠\", \"灾难\", \"西部\", \"纪录片\", \"短片\"],\n" +
                                    "\t\t\"type\": \"类型\"\n" +
                                    "\t}, {\n" +
                                    "\t\t\"editable\": false,\n" +
                                    "\t\t\"data\": [\"全部年代\", \"2020\", \"2019\", \"2010年代\", \"2000年代\", \"90年代\", \"80年代\", \"70年代\", \"60年代\", \"更早\"],\n" +
                                    "\t\t\"type\": \"年代\"\n" +
                                    "\t}, {\n" +
                                    "\t\t\"editable\": true,\n" +
                                    "\t\t\"data\": [\"全部特色\", \"科普\", \"建筑\", \"非洲\", \"二战\"],\n" +
                                    "\t\t\"type\": \"特色\"\n" +
                                    "\t}]\n" +
                                    "}";
                            DoubanTypeTagsDataBeen been =
                                    JsonUtils.fromJson(json, DoubanTypeTagsDataBeen.class);
                            // Stays true only while no requested tag equals any title in any
                            // group, ignoring case. The flag is shared across all groups, so a
                            // match in an earlier group also blocks the append in the last one.
                            boolean existDefined = true;
                            // Uses the tags value actually sent, including any temporary config
                            // tag. An empty tags string splits into one empty element, which the
                            // append step skips.
                            String[] taglist = createMap.get("tags").split(",");
                            List<DoubanTypeTagsDataBeen.TagsBean> allTags = been.getTags();
                            for (int i = 0; i < allTags.size(); i++) {
                                DoubanTypeTagsDataBeen.TagsBean tagsBean = allTags.get(i);
                                List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> mFiltersBeanList = new ArrayList<>();
                                List<String> itemdata = tagsBean.getData();

                                for (int j = 0; j < itemdata.size(); j++) {
                                    String filterTitle = itemdata.get(j);
                                    // The first title of each group is shown as 全部. The click
                                    // handlers treat index 0 as this all option.
                                    if (j == 0) {
                                        filterTitle = "全部";
                                    }
                                    // Titles containing any of these four words are left out of
                                    // the filters but stay in the group's data list.
                                    if (filterTitle.contains("色情")
                                            || filterTitle.contains("情色")
                                            || filterTitle.contains("伦理")
                                            || filterTitle.contains("同性")) {
                                        continue;
                                    }
                                    for (String s : taglist) {
                                        if (s.equalsIgnoreCase(filterTitle)) {
                                            existDefined = false;
                                            break;
                                        }
                                    }
                                    mFiltersBeanList.add(
                                            new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(filterTitle, false)
                                    );
                                }
                                // Only on the last group, and only when no requested tag matched a
                                // known title, each non-empty requested tag is appended to both
                                // data and filters. This lets custom tags from arguments or
                                // earlier input reappear. Example: tags "漫威" is appended, while
                                // "漫威,喜剧" matches 喜剧, so nothing is appended.
                                if (i == allTags.size() - 1 &&
                                        existDefined) {
                                    for (String s : taglist) {
                                        if (!StringUtils.isEmpty(s)) {
                                            itemdata.add(s);
                                            mFiltersBeanList.add(
                                                    new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(s, false)
                                            );
                                        }
                                    }
                                }
                                tagsBean.setFiltersBean(mFiltersBeanList);
                            }
                            been.setTags(allTags);

                            // Each group gets the fragment's tagList through setCheckedTags.
                            List<DoubanTypeTagsDataBeen.TagsBean> aalltags = been.getTags();
                            for (DoubanTypeTagsDataBeen.TagsBean tagsBean : aalltags) {
                                tagsBean.setCheckedTags(getTagList(IndexFindVideoFragment.this));
                            }
                            // On the first pass, fills the filter adapter, attaches the filter
                            // header and then the sort header above the items, and scrolls to the
                            // top. On later passes, only the groups are replaced and redrawn.
                            if (mHeaderCount == 0) {
                                getFiltesAdapter(IndexFindVideoFragment.this).setNewData(aalltags);
                                getAdapter(IndexFindVideoFragment.this).addHeaderView(getHeaderView(IndexFindVideoFragment.this));
                                getAdapter(IndexFindVideoFragment.this).addHeaderView(getSortHeaderView(IndexFindVideoFragment.this));
                                mRecycler.scrollToPosition(0);
                            } else {
                                getFiltesAdapter(IndexFindVideoFragment.this).setNewData(aalltags);
                                getFiltesAdapter(IndexFindVideoFragment.this).notifyDataSetChanged();
                            }
                        }

                        //只保留电影和剧集
                        List<DoubanFindVideoTagsData.ItemsBean> filterData = new ArrayList<>();
                        for (DoubanFindVideoTagsData.ItemsBean bean : items) {
                            if (bean.getType().equals("movie") || bean.getType().equals("tv")) {
                                filterData.add(bean);
                            }
                        }


                        // Also reached with an empty list when the header is hidden, or when no
                        // item had type movie or tv.
                        appendVideoItems(IndexFindVideoFragment.this, filterData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With no headers yet, onLoadError gets true. Once headers exist it gets
                        // false and a retry toast is shown instead.
                        int mHeaderCount = getAdapter(IndexFindVideoFragment.this).getHeaderLayoutCount();
                        setRefreshingState(IndexFindVideoFragment.this, mHeaderCount == 0);

                        if (mHeaderCount != 0) {
                            ToastUtil.showText("请重试");
                        }
                    }
                });

    }


    /**
     * Stores the starting tags, the movie/tv choice and the header flag under the keys
     * readArguments reads back. Null tags become an empty list there.
     */
    public static IndexFindVideoFragment newInstance(ArrayList<String> tags, boolean isMovie, boolean isShowFilterHeader) {
        Bundle args = new Bundle();
        args.putStringArrayList("tags", tags);
        args.putBoolean("isMovie", isMovie);
        args.putBoolean("isShowFilter", isShowFilterHeader);
        IndexFindVideoFragment fragment = new IndexFindVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    //设置搜索数据筛选监听器
    private void initFilterListeners() {
        //点击筛选（筛选完成以后会影响adapter）
        filtesadapter.setListener(new IndexTypeHeaderListFilterAdapter.FilterActionListener() {
            @Override
            public void onFilterChildClick(IndexTypeHeaderFilterAdapter myBaseQuickAdapter, int filterParentIndex, int position, List<List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean>> listFilters) {
                //点击的筛选标题
                MultiItemEntity multiItemEntity = myBaseQuickAdapter.getItem(position);

                if (!(multiItemEntity instanceof DoubanTypeTagsDataBeen.TagsBean.FiltersBean)) {
                    //不是标签，点击了新增按钮
                    return;
                }
                Logger.debug(logTag, "listFiltersBean: " + listFilters);
                // Rebuilds the selection from scratch: every highlighted title across all groups,
                // except each group's index-0 all entry.
                IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).clear();

                for (int i = 0; i < listFilters.size(); i++) {
                    List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> filters2Beans = listFilters.get(i);
                    for (int j = 0; j < filters2Beans.size(); j++) {
                        DoubanTypeTagsDataBeen.TagsBean.FiltersBean been = filters2Beans.get(j);
                        if (been.isHighlight()) {
                            //不是"全部"标签
                            if (j != 0) {
                                Logger.debug(logTag, "tags.add(been.getTitle());" + been.getTitle());
                                IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).add(been.getTitle());
                            }
                        }
                    }
                }


                //首先移除筛选
                for (DoubanTypeTagsDataBeen.TagsBean.FiltersBean been : listFilters.get(filterParentIndex)) {
                    // Removes from tagList each title of the clicked group, one occurrence per
                    // title. The break right after remove stops iterating the list that was just
                    // changed.
                    for (String s1 : (ArrayList<String>) IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this)) {
                        if (s1.equalsIgnoreCase(been.getTitle())) {
                            Logger.debug(logTag, "移除：" + s1);
                            IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).remove(s1);
                            break;
                        }
                    }
                }

                DoubanTypeTagsDataBeen.TagsBean.FiltersBean childBeen = (DoubanTypeTagsDataBeen.TagsBean.FiltersBean) multiItemEntity;
                Logger.debug(logTag, "onHeaderTagItemClick: " + position);
                // Adds the clicked title unless it is position 0, so choosing 全部 leaves that group
                // with no tag. Example: with 欧美 and 喜剧 highlighted, clicking 日本 in the region
                // group gives [欧美, 喜剧] after the rebuild, [喜剧] after removal and [喜剧, 日本] after
                // the add.
                if (position != 0) {
                    Logger.debug(logTag, "添加：" + childBeen.getTitle());
                    IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).add(childBeen.getTitle());
                }

                Logger.debug(logTag, "tags: " + IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).toString());
                // Reloads with the new tagList before the clicked group redraws. The toast lists
                // the tags, or says 全部 when none remain.
                IndexFindVideoFragment.this.onRefresh();
                myBaseQuickAdapter.notifyDataSetChanged();

                if (IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).size() != 0) {
                    ToastUtil.showText("正在筛选：" + IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).toString());
                } else {
                    ToastUtil.showText("全部");
                }
            }

            // Opens an input dialog whose default text is 漫威. On confirm, the entered word becomes
            // a tag in the group at position.
            @Override
            public void onFilterClick(IndexTypeHeaderFilterAdapter myBaseQuickAdapter, RecyclerView filterRecycler, List<DoubanTypeTagsDataBeen.TagsBean> tagslist, int position) {
                //新增一个筛选标签
                new XPopup.Builder(getContext())
                        .asInputConfirm(
                                "输入想找的影视标签",
                                "标签可任意词组 例如：黑帮、热血、漫威、科幻、探险、邓超等",
                                "漫威",
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        KeyboardUtil.hideKeyboard(getContext(), filterRecycler);
                                        // An empty entry only shows a toast, so nothing changes
                                        // and no reload happens.
                                        if (StringUtils.isEmpty(text)) {
                                            ToastUtil.showText("请输入关键词");
                                            return;
                                        }

                                        //判断标签是否已经存在，存在则不新增
                                        boolean existDefined = true;
                                        // One pass does two jobs. Each title of the group at
                                        // position is removed from tagList, so the new tag
                                        // replaces that group's selection. existDefined turns
                                        // false if any title in any group equals the text,
                                        // ignoring case.
                                        for (int i = 0; i < tagslist.size(); i++) {
                                            for (DoubanTypeTagsDataBeen.TagsBean.FiltersBean filtersBean : tagslist.get(i).getFiltersBean()) {
                                                if (position == i) {
                                                    //筛选标签
                                                    IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).remove(filtersBean.getTitle());
                                                }
                                                if (filtersBean.getTitle().equalsIgnoreCase(text)) {
                                                    existDefined = false;
                                                }
                                            }
                                        }
                                        DoubanTypeTagsDataBeen.TagsBean tagsBean = tagslist.get(position);
                                        List<DoubanTypeTagsDataBeen.TagsBean.FiltersBean> filtersBeanList = tagsBean.getFiltersBean();

                                        //添加到集合
                                        IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).add(text);
                                        if (existDefined) {
                                            //没有标签才add
                                            DoubanTypeTagsDataBeen.TagsBean.FiltersBean wrap = new DoubanTypeTagsDataBeen.TagsBean.FiltersBean(text, true);
                                            filtersBeanList.add(filtersBeanList.size(), wrap);
                                            List<String> data = tagsBean.getData();
                                            data.add(data.size(), text);
                                        }
                                        IndexFindVideoFragment.this.onRefresh();
                                        // Rebuilds the child list from the group's filters and
                                        // adds a trailing FiltersAddBean when the group is
                                        // editable. It then scrolls to the last entry so the new
                                        // tag or the add button is visible.
                                        List<MultiItemEntity> newlist = new ArrayList<>(tagsBean.getFiltersBean());
                                        //添加新增
                                        if (tagsBean.isEditable()) {
                                            newlist.add(new DoubanTypeTagsDataBeen.FiltersAddBean());
                                        }
                                        myBaseQuickAdapter.setNewData(newlist);
                                        myBaseQuickAdapter.notifyDataSetChanged();
                                        filterRecycler.scrollToPosition(newlist.size() - 1);
                                        // The outer filter adapter is redrawn too, because the
                                        // group's data and filters changed.
                                        getFiltesAdapter(IndexFindVideoFragment.this).notifyDataSetChanged();


                                        if (IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).size() != 0) {
                                            ToastUtil.showText("正在筛选：" + IndexFindVideoFragment.getTagList(IndexFindVideoFragment.this).toString());
                                        } else {
                                            ToastUtil.showText("全部");
                                        }


                                    }
                                }).show();
            }
        });


        //点击影视
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Opens a search screen with the tapped item's title, type, id and normal image. Green
            // mode without auto-search uses SearchJumpGreenActivity with the context, and every
            // other case uses SearchJumpDyldActivity with the activity.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoubanFindVideoTagsData.ItemsBean itemsBean =
                        (DoubanFindVideoTagsData.ItemsBean) adapter.getItem(position);
                if (AppModeUtils.isGreenMode() && ! ConstantsSpHelper.isAutoSearch()) {
                    SearchJumpGreenActivity.invoke(
                            getContext(),
                            itemsBean.getTitle(),
                            itemsBean.getType(),
                            itemsBean.getId(),
                            itemsBean.getPic().getNormal()
                    );
                } else {
                    SearchJumpDyldActivity.invoke(
                            getActivity(),
                            itemsBean.getTitle(),
                            itemsBean.getType(),
                            itemsBean.getId(),
                            itemsBean.getPic().getNormal()
                    );

                }
            }

        });
    }



    //设置布局转换器
    @Override
    public void setupLayoutManager(RecyclerView.LayoutManager layoutManager) {

        // Builds both headers before the base setup runs, inflated with no parent. They are
        // attached to the list only on the first response that has results.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_index_type,
                null, false);
        mFilterRecycler = mHeaderView.findViewById(R.id.recycler);
        //设置垂直布局
        mFilterRecycler.setLayoutManager(new MyLinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // The row layout of each tag group depends on green mode.
        int layoutId = AppModeUtils.isGreenMode() ? R.layout.item_xiaoxiao_type_header_filter_recycler :
                R.layout.item_type_header_filter_recycler;
        filtesadapter = new IndexTypeHeaderListFilterAdapter(layoutId, null);

        mFilterRecycler.setAdapter(filtesadapter);


        //排序
        mHeaderSortView =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.index_find_video_type_filter_sort_header, null,
                                false);
        sortTabLayout = mHeaderSortView.findViewById(R.id.tablayout);
        String[] titles = new String[]{"综合排序", "近期热度", "首映时间", "高分优先"};
        sortTabLayout.setTabData(titles);
        // Selecting or reselecting a tab stores its sort code and reloads, so tapping the current
        // tab also refreshes.
        sortTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        setSortType(IndexFindVideoFragment.this, "U");
                        break;
                    case 1:
                        setSortType(IndexFindVideoFragment.this, "T");
                        break;
                    case 2:
                        setSortType(IndexFindVideoFragment.this, "R");
                        break;
                    case 3:
                        setSortType(IndexFindVideoFragment.this, "S");
                        break;
                }
                IndexFindVideoFragment.this.onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                switch (position) {
                    case 0:
                        setSortType(IndexFindVideoFragment.this, "U");
                        break;
                    case 1:
                        setSortType(IndexFindVideoFragment.this, "T");
                        break;
                    case 2:
                        setSortType(IndexFindVideoFragment.this, "R");
                        break;
                    case 3:
                        setSortType(IndexFindVideoFragment.this, "S");
                        break;
                }
                IndexFindVideoFragment.this.onRefresh();
            }
        });

        // The base setup runs last, after both headers and filtesadapter exist.
        super.setupLayoutManager(layoutManager);
    }


    private void readArguments() {
        // tagList starts empty and is replaced by the argument list when one is present. The two
        // flags keep their default of true when absent.
        tagList = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            tagList = args.getStringArrayList("tags");
            if (tagList == null) {
                tagList = new ArrayList<>();
            }
            mMovieMode = args.getBoolean("isMovie", true);
            mShowFilterHeader = args.getBoolean("isShowFilter", true);
        }
        // When the config tag is preselected and the header is shown, it joins tagList permanently
        // and only once. This uses the tab filter fields read in onCreate.
        if (tabFilterSelect && !StringUtils.isEmpty(tabFilterText) && mShowFilterHeader
                && !tagList.contains(tabFilterText)) {
            tagList.add(tabFilterText);
        }
    }


    private ArrayMap<String, String> createMap(int startIndex, String tagString) {
        ArrayMap<String, String> createMap = new ArrayMap<>();
        // Start is the page index times the page size of 8, so page 0 gives start 0 and page 3
        // gives start 24. score_range is fixed at 0,10.
        createMap.put("start", String.valueOf(startIndex * 8));
        createMap.put("count", "8");
        createMap.put("sort", mSortType);
        createMap.put("tags", tagString);
        createMap.put("score_range", "0,10");
        return createMap;
    }

    @Override
    public void refreshPage() {
        // Requests the page index held by the base class without changing it.
        int pageIndex = page;
        loadVideoPage(pageIndex);
    }

    @Override
    public void loadNextPage() {
        // Advances page before requesting, so after page 0 the next request uses start 8.
        page++;
        int pageNum = page;
        loadVideoPage(pageNum);
    }

    private String tabFilterText;
    private boolean tabFilterSelect;//筛选器默认选中
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the tab filter text and its preselect flag from the show config on each creation.
        // onVisible may update them later.
        tabFilterText = AdManager.getAdShowConfig().getTab_filter_text();
        tabFilterSelect = AdManager.getAdShowConfig().isTab_filter_select();
    }

    @Override
    public int getFirstPageIndex() {
        // Pages count from 0, matching start = page × 8.
        return 0;
    }

    @Override
    public void onStartLoad() {
    }

    @Override
    public void onStopLoad() {
        super.onStopLoad();
        // Also stops the swipe spinner if it is still showing.
        if (getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) {
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Only a fragment that shows the header and has a non-preselected config tag checks for
        // changes. Once the tag is preselected, later visits return early.
        if (!mShowFilterHeader) {
            return;
        }
        if (tabFilterSelect) {
            return;
        }
        // tabFilterText is null until the config has arrived. When the config changes, a
        // preselected new text is added permanently, otherwise it is sent per request, and the
        // page reloads.
        if (tabFilterSelect != AdManager.getAdShowConfig().isTab_filter_select() ||
                !java.util.Objects.equals(tabFilterText, AdManager.getAdShowConfig().getTab_filter_text())) {
            //数据和服务器数据不一致，发送了变化，自动刷新
            Logger.debug("IndexFindVideoTagsFragment", "数据和服务器数据不一致，发送了变化，自动刷新");
            tabFilterSelect = AdManager.getAdShowConfig().isTab_filter_select();
            tabFilterText = AdManager.getAdShowConfig().getTab_filter_text();

            if (tabFilterSelect && !StringUtils.isEmpty(tabFilterText)) {
                tagList.add(tabFilterText);
            }
            onRefresh();
        }
    }

}

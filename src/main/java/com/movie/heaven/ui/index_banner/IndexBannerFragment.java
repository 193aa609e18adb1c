/*
 * Builds the movie home page. It is a grid whose first rows are banner, navigation and ad,
 * followed by one titled section per recommendation tag. Tags come from a comma-separated config
 * string. loadFirstTab requests the tag at tabIndex, and each loadMore advances tabIndex and
 * requests the next tag until none remain. The presenter answers through showSubjects, which wraps
 * each result with a title row and passes it to setList, or through onError. Movie cards take one
 * grid cell and all other rows span the whole width; the span count follows screen orientation.
 */
package com.movie.heaven.ui.index_banner;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.index_banner.IndexBannerAdBeen;
import com.movie.heaven.been.index_banner.IndexBannerDataBeen;
import com.movie.heaven.been.index_banner.IndexBannerNavBeen;
import com.movie.heaven.been.index_banner.IndexBannerTitleBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.douban_activity.DoubanMovieActivity;
import com.movie.heaven.ui.index_nav.nav_top_detail.NavDetailListActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search_jump_dyld.SearchJumpDyldActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import app.presenter.subjects.DoubanSubjectsPresenter;
import app.presenter.subjects.SubjectsContract;
import app.ui.ConstantsSpHelper;
import app.util.AppActions;
import app.util.OrientationUtils2;
import app.util.StringUtils;
import app.ad.AdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 电影
 */
public class IndexBannerFragment extends BasePageingPresenterFragment<DoubanSubjectsPresenter, MultiItemEntity> implements
        SubjectsContract.SubjectsView, IOnSearchClickListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "IndexBannerFragment";
    @BindView(R.id.iv_search)
    public View ivSearch;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    private IndexBannerAdapter adapter;
    private MyGridLayoutManager layoutManager;
    private final int portraitSpanCount = 3;            //竖屏单行电影数
    private final int landscapeSpanCount = 6;           //横屏单行电影数
    private int spanCount = portraitSpanCount;          //当前单行电影数
    /**
     * Stays null until loadFirstTab splits the config; loadMore and onReceiveStickyEvent treat
     * null as "no tags loaded yet".
     */
    private String[] tabTags = null;                    //推荐标签列表

    /**
     * One dialog instance is created with the fragment and reused for every search tap.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();

    private Map<String, String> buildParams(String tag) {
        // Each request asks for the first 18 recommended movies of a single tag, from offset 0.
        // Paging here moves across tags, never deeper into one tag.
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "movie");
        params.put("tag", tag);
        params.put("sort", "recommend");
        params.put("page_limit", "18");
        params.put("page_start", "0");
        return params;
    }

    private void initListeners() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemChildClickListener(this);
        searchDialog.setOnSearchClickListener(this);
        // Movie cards (type 4) take one cell and every other row spans the full width, so in
        // portrait three cards sit side by side under a full-width title. spanCount is read at
        // call time, so the lookup follows rotation.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                int itemType = adapter.getData().get(position).getItemType();
                if (itemType == 4) {
                    return 1;
                } else
                    return spanCount;
            }
        });
    }

    /**
     * 加载下一个标签的数据，没有更多标签时结束加载
     */
    @Override
    public void loadMore() {
        // Pre-increments tabIndex. With three tags and tag 0 already loaded, the first two calls
        // load the second and third tags and the third call ends loading. When the config had no
        // tags, loading ends at once.
        if (tabTags != null && ++tabIndex < tabTags.length)
            presenter.loadSubjects(buildParams(tabTags[tabIndex]));
        else
            getAdapter().loadMoreEnd();
    }

    /**
     * 加载首个标签的数据；没有配置标签时显示加载失败
     */
    @Override
    public void loadFirstTab() {
        // tabIndex is not reset here, so the request uses whatever index the base holds.
        String tag_str = AdManager.getAdShowConfig().getTab_rec_tag();
        if (StringUtils.isEmpty(tag_str)) {
            setLoadFailed(true);
        } else {
            //标记tag动态标签
            tabTags = tag_str.split(",");
            presenter.loadSubjects(buildParams(tabTags[tabIndex]));
        }
    }

    @Override
    public boolean isPageable() {
        return true;
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    /**
     * 收到初始化事件且标签尚未加载时加载首个标签；收到隐藏事件时隐藏搜索框
     */
    @Override
    public void onReceiveStickyEvent(EventMessage message) {
        // Keys 7 and 8 are checked independently, so one message can both start loading and hide
        // the search icon. The null check stops a repeated sticky event from reloading tags that
        // are already loaded.
        if (message.getMsgList().get(7) != null) {
            if (tabTags == null)
                loadFirstTab();
        }
        if (message.getMsgList().get(8) != null) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void OnSearchClick(String keyWord) {
        // Typed searches pass true as the last argument, while a long press on a card passes
        // false.
        SearchListActivity.invoke(getContext(), keyWord, null, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_banner;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //设置屏幕适配>初始化总列数
        spanCount = OrientationUtils2.isPortrait(getActivity()) ? portraitSpanCount : landscapeSpanCount;
        // The manager is kept in a field so onConfigurationChanged can change the span count on
        // this same instance.
        setLayoutManager(layoutManager = new MyGridLayoutManager(getActivity(), spanCount));
        initListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //设置屏幕适配>屏幕旋转变更>单行列数变更
        if (OrientationUtils2.isPortrait(getActivity())) {
            spanCount = portraitSpanCount;
            layoutManager.setSpanCount(spanCount);
            mRecycler.setLayoutManager(layoutManager);
        } else {
            spanCount = landscapeSpanCount;
            layoutManager.setSpanCount(spanCount);
            mRecycler.setLayoutManager(layoutManager);
        }
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onError(int code, String msg) {
        // Unlike the list activities, this does not call the base onError; it only sets the failed
        // flag.
        setLoadFailed(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof IndexBannerAdapter) {
            switch (view.getId()) {
                case R.id.ll_wangpan:    //网盘
                    // The wangpan page opens without adding to history and with the VIP button
                    // hidden. It uses the same stored URL that decided whether the entry is
                    // visible.
                    MyWebSetting setting = new MyWebSetting();
                    setting.setAddHistory(false);
                    setting.setHideVipBtn(true);
                    BrowserActivity.invoke(getActivity(), ConstantsSpHelper.getAppParame().getIndex_wangpan_url(),null,setting);
                    break;
                case R.id.ll_bt:       //BT
                    BTSearchActivity.invoke(getActivity(),"电影");
                    break;
                case R.id.ll_tv_live:  //直播
                    NavDetailListActivity.invoke(getContext(), "电视直播", "4");
                    break;
                case R.id.tv_title_more:        //查看分类更多
                    // Only title rows contain tv_title_more, so the item here is a title row. Its
                    // getPosition value is passed to the movie screen.
                    IndexBannerTitleBeen bean = (IndexBannerTitleBeen) baseQuickAdapter.getItem(position);
                    DoubanMovieActivity.invoke(getContext(), bean.getPosition());
                    break;
            }
        }
    }

    /**
     * 转跳dyld详细页（资源页面）
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof IndexBannerAdapter) {
            IndexBannerAdapter adapter = (IndexBannerAdapter) baseQuickAdapter;
            MultiItemEntity bean = adapter.getItem(position);
            // Only movie cards open the resource page; taps on banner, nav, ad and title rows do
            // nothing.
            if (bean.getItemType() == 4) {
                DoubanSubjectsBeen.SubjectsBean bean2 = (DoubanSubjectsBeen.SubjectsBean) bean;
                SearchJumpDyldActivity.invoke(getActivity(), bean2.getTitle(), "movie", bean2.getId(), bean2.getCover());
            }
        }
    }

    /**
     * 长按转跳搜索列表页
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (baseQuickAdapter instanceof IndexBannerAdapter) {
            IndexBannerAdapter adapter = (IndexBannerAdapter) baseQuickAdapter;
            MultiItemEntity bean = adapter.getItem(position);
            // Long-pressing a movie card searches by its title. Long presses on other rows open
            // nothing but are still consumed.
            if (bean.getItemType() == 4) {
                DoubanSubjectsBeen.SubjectsBean bean2 = (DoubanSubjectsBeen.SubjectsBean) bean;
                SearchListActivity.invoke(getContext(), bean2.getTitle(), null, false);
            }
        }
        // Returning true consumes the long press so the click does not also fire.
        return true;
    }

    //顶栏搜索和分享事件监听
    @OnClick({R.id.et_search_keyword, R.id.topbar_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.et_search_keyword) {
            searchDialog.show(getFragmentManager(), 1);
        } else if (view.getId() == R.id.topbar_share) {
            AppActions.shareApp(getActivity());
        }
    }

    @Override
    public void showSubjects(List<DoubanSubjectsBeen.SubjectsBean> subjects) {
        // Each response becomes one section. For tags "a,b", the first call produces banner, nav,
        // ad, title a and a's movies, and the next call produces only title b and b's movies.
        List<MultiItemEntity> data = new ArrayList<>();
        //首次加载或下拉刷新时添加轮播、导航和广告项
        if (adapter.getData().size() == 0 || mSwipe.isRefreshing()) {
            data.add(new IndexBannerDataBeen());
            data.add(new IndexBannerNavBeen());
            data.add(new IndexBannerAdBeen());
        }

        //添加分类标题
        data.add(new IndexBannerTitleBeen(tabIndex, tabTags[tabIndex]));
        //添加分类文章
        data.addAll(subjects);
        //刷新文章列表数据
        setList(data);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new IndexBannerAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipe;
    }
}

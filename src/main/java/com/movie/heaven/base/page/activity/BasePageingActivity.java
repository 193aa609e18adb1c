package com.movie.heaven.base.page.activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.base.page.PageHelper;
import com.movie.heaven.base.page.widget.PageStateView;

import app.flag.FlagHolder;
import app.mvp.BasePresenter;

import java.util.List;

/**
 * 分页列表Activity基类：下拉刷新回到起始页，上拉加载下一页，空数据和失败视图。
 * 子类对同一钩子使用的不同名字都只是同一实现的别名。
 */
public abstract class BasePageingActivity<P extends BasePresenter> extends BaseActivity<P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 当前页码（或偏移量），由子类在加载更多时推进，刷新时回到 getStartPage()
     */
    public int page;
    /** page before the load more that is out, put back when that load fails */
    private int pageBeforeLoadMore;
    public PageStateView emptyView;
    public PageStateView errorView;
    public PageStateView loadingView;
    private final PageHelper pageHelper = new PageHelper();

    //---------------- 子类提供 ----------------

    public BaseQuickAdapter getAdapter() {
        return createAdapter();
    }

    public BaseQuickAdapter createAdapter() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return getRecycler();
    }

    public RecyclerView getRecycler() {
        return null;
    }

    /**
     * May be null: the screen then has no pull to refresh.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return getSwipeRefresh();
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return null;
    }

    /**
     * 分页开关：关闭时不加载更多
     */
    public FlagHolder getPageConfig() {
        return createPageConfig();
    }

    public FlagHolder createPageConfig() {
        return getFlagHolder();
    }

    public FlagHolder getFlagHolder() {
        return new FlagHolder();
    }

    public int getStartPage() {
        return 1;
    }

    //---------------- 列表初始化 ----------------

    /**
     * Sets the manager, creates and attaches the adapter, the state views, pull to refresh and,
     * when the page config is on, load more.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        page = getStartPage();
        pageHelper.setup(this, getRecyclerView(), layoutManager, getAdapter(), getSwipeRefreshLayout(),
                getPageConfig().getEnabled(), R.layout.base_page_state, this, this);
        emptyView = pageHelper.emptyView;
        errorView = pageHelper.errorView;
        loadingView = pageHelper.loadingView;
    }

    //---------------- 刷新与加载更多 ----------------

    @Override
    public void onRefresh() {
        page = getStartPage();
        pageHelper.refresh();
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageHelper.loadMore();
        pageBeforeLoadMore = page;
        loadNextPage();
    }

    /**
     * 加载当前页（刷新时为起始页）
     */
    public void loadData() {
        onRefreshData();
    }

    public void onRefreshData() {
        refresh();
    }

    public void refresh() {
    }

    /**
     * 加载下一页，子类自行推进 page
     */
    public void loadNextPage() {
        onLoadMoreData();
    }

    public void onLoadMoreData() {
        loadMore();
    }

    public void loadMore() {
    }

    //---------------- 数据与状态 ----------------

    /**
     * The first data after a refresh replaces the list, later pages are appended; an empty page
     * ends load more and shows the empty view when the list is empty.
     */
    public void setPageData(List list) {
        if (pageHelper.setData(list)) {
            onNoMoreData();
        }
    }

    public void setList(List list) {
        setPageData(list);
    }

    public void setListData(List list) {
        setPageData(list);
    }

    public void setItems(List list) {
        setPageData(list);
    }

    /**
     * 空页回调
     */
    public void onNoMoreData() {
    }

    /**
     * @param showErrorView true: an empty list shows the error view; otherwise load more fails
     */
    public void setLoadFailed(boolean showErrorView) {
        if (pageHelper.fail(showErrorView)) {
            page = pageBeforeLoadMore;
        }
    }

    public void showError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void loadError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void showLoadError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    //---------------- 其他钩子 ----------------

    public void initData() {
    }

    public void initEvents() {
    }

    @Override
    public void onStartLoad() {
        onRequestStart();
    }

    @Override
    public void onStopLoad() {
        onRequestFinish();
    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }
}

package com.movie.heaven.base.page.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.base.page.PageHelper;
import com.movie.heaven.base.page.widget.PageStateView;

import app.flag.FlagHolder;
import app.mvp.BasePresenter;

import java.util.List;

/**
 * 分页列表Fragment基类：下拉刷新回到起始页，上拉加载下一页，空数据和失败视图。
 * 子类对同一钩子使用的不同名字都只是同一实现的别名。
 */
public abstract class BasePageingFragment<P extends BasePresenter> extends BaseFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 当前页码（或偏移量、标签序号）。子类各用其中一个名字，刷新时全部回到 getStartPage()
     */
    public int page;
    public int mPage;
    public int mCurrentPage;
    public int tabIndex;
    /**
     * page, mPage, mCurrentPage and tabIndex before the load more that is out, put back when that
     * load fails
     */
    private int[] pagesBeforeLoadMore;
    public PageStateView emptyView;
    public PageStateView errorView;
    public PageStateView loadingView;
    private final PageHelper pageHelper = new PageHelper();

    //---------------- 子类提供 ----------------

    public BaseQuickAdapter getAdapter() {
        return createAdapter();
    }

    public BaseQuickAdapter createAdapter() {
        return getCommentAdapter();
    }

    public BaseQuickAdapter getCommentAdapter() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return getRecycler();
    }

    public RecyclerView getRecycler() {
        return null;
    }

    /**
     * May be null: the page then has no pull to refresh.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return getSwipeRefresh();
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return getSwipeLayout();
    }

    public SwipeRefreshLayout getSwipeLayout() {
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
        return getRefreshConfig();
    }

    public FlagHolder getRefreshConfig() {
        return new FlagHolder();
    }

    public boolean isPageable() {
        return isLoadEnabled();
    }

    public boolean isLoadEnabled() {
        return true;
    }

    public int getStartPage() {
        return getFirstPage();
    }

    public int getFirstPage() {
        return getPageStart();
    }

    public int getPageStart() {
        return getFirstPageIndex();
    }

    public int getFirstPageIndex() {
        return 0;
    }

    /**
     * @return layout of the empty view, 0 for no loading or empty view in the list
     */
    public int getEmptyLayoutId() {
        return R.layout.base_page_state;
    }

    //---------------- 列表初始化 ----------------

    /**
     * Sets the manager, creates and attaches the adapter, the state views, pull to refresh and,
     * when the page config is on and the page is pageable, load more.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        resetPage();
        pageHelper.setup(getContext(), getRecyclerView(), layoutManager, getAdapter(), getSwipeRefreshLayout(),
                getPageConfig().getEnabled() && isPageable(), getEmptyLayoutId(), this, this);
        emptyView = pageHelper.emptyView;
        errorView = pageHelper.errorView;
        loadingView = pageHelper.loadingView;
    }

    public void initRecyclerView(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public void setupRecyclerView(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public void initLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public void setupHeaderAndLayout(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    public void setupLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    //---------------- 刷新与加载更多 ----------------

    private void resetPage() {
        page = mPage = mCurrentPage = tabIndex = getStartPage();
    }

    @Override
    public void onRefresh() {
        resetPage();
        pageHelper.refresh();
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageHelper.loadMore();
        pagesBeforeLoadMore = new int[]{page, mPage, mCurrentPage, tabIndex};
        loadNextPage();
    }

    /**
     * 加载当前页（刷新时为起始页）
     */
    public void loadData() {
        refresh();
    }

    public void refresh() {
        refreshPage();
    }

    public void refreshPage() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        refreshData();
    }

    public void refreshData() {
        loadInitialData();
    }

    public void loadInitialData() {
        loadFirstTab();
    }

    public void loadFirstTab() {
        loadPage();
    }

    public void loadPage() {
        loadPlugin();
    }

    public void loadPlugin() {
    }

    /**
     * 加载下一页，子类自行推进页码
     */
    public void loadNextPage() {
        loadMore();
    }

    public void loadMore() {
        loadMoreData();
    }

    public void loadMoreData() {
        onLoadMore();
    }

    public void onLoadMore() {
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

    public void onLoadSuccess(List list) {
        setPageData(list);
    }

    /**
     * 空页回调
     */
    public void onNoMoreData() {
        onEmptyData();
    }

    public void onEmptyData() {
        onEmptyRefresh();
    }

    public void onEmptyRefresh() {
        onDataEmpty();
    }

    public void onDataEmpty() {
    }

    /**
     * @param showErrorView true: an empty list shows the error view; otherwise load more fails
     */
    public void setLoadFailed(boolean showErrorView) {
        if (pageHelper.fail(showErrorView)) {
            page = pagesBeforeLoadMore[0];
            mPage = pagesBeforeLoadMore[1];
            mCurrentPage = pagesBeforeLoadMore[2];
            tabIndex = pagesBeforeLoadMore[3];
        }
    }

    public void showLoadFailed(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void showError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void showErrorView(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void loadFail(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void showLoadError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void onLoadError(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    public void onLoadFailed(boolean showErrorView) {
        setLoadFailed(showErrorView);
    }

    /**
     * @param success false reports a failure (error view when the list is empty)
     */
    public void loadFinish(boolean success) {
        if (!success) {
            setLoadFailed(true);
        }
    }

    //---------------- 其他钩子 ----------------

    public void initData() {
    }

    /**
     * Paging pages receive the sticky EventMessages (login, plugin changes, first load).
     */
    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }
}

package com.movie.heaven.base.page;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.widget.PageStateView;

import java.util.List;

/**
 * 分页列表的公共逻辑：绑定列表、下拉刷新、加载更多、空数据与失败视图。
 * BasePageingActivity 与 BasePageingFragment 共用一份。
 */
public class PageHelper {
    public PageStateView emptyView;
    public PageStateView errorView;
    public PageStateView loadingView;
    private BaseQuickAdapter adapter;
    private SwipeRefreshLayout swipe;
    private boolean loadMoreEnabled;
    private boolean showEmpty;
    /**
     * True until the first data after a refresh arrives: that data replaces the list, later data
     * is appended (without load more, every data replaces the list).
     */
    private boolean firstPage = true;
    /** True while a load more is out: neither its data nor its failure has come yet. */
    private boolean loadingMore;

    /**
     * @param emptyLayoutId layout of the empty view; 0 means the list shows no loading or empty view
     */
    public void setup(Context context, RecyclerView recycler, RecyclerView.LayoutManager layoutManager,
                      BaseQuickAdapter adapter, SwipeRefreshLayout swipe, boolean loadMoreEnabled, int emptyLayoutId,
                      final SwipeRefreshLayout.OnRefreshListener refreshListener,
                      BaseQuickAdapter.RequestLoadMoreListener loadMoreListener) {
        this.adapter = adapter;
        this.swipe = swipe;
        this.loadMoreEnabled = loadMoreEnabled;
        this.showEmpty = emptyLayoutId != 0;
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        emptyView = new PageStateView(context, showEmpty ? emptyLayoutId : R.layout.base_page_state, false, "暂无数据", null);
        loadingView = new PageStateView(context, R.layout.base_page_state, true, "正在加载中...", null);
        errorView = new PageStateView(context, R.layout.base_page_state, false, "加载失败", "重新加载");
        errorView.getBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListener.onRefresh();
            }
        });
        if (showEmpty) {
            adapter.setEmptyView(loadingView);
        }
        if (swipe != null) {
            swipe.setOnRefreshListener(refreshListener);
        }
        if (loadMoreEnabled) {
            adapter.setOnLoadMoreListener(loadMoreListener, recycler);
        }
    }

    public void refresh() {
        firstPage = true;
        loadingMore = false;
    }

    public void loadMore() {
        firstPage = false;
        loadingMore = true;
    }

    private void stopRefreshing() {
        if (swipe != null && swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    /**
     * @return true when the page brought no data, i.e. the list has reached its end
     */
    public boolean setData(List list) {
        stopRefreshing();
        if (firstPage || !loadMoreEnabled) {
            adapter.setNewData(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        firstPage = false;
        loadingMore = false;
        boolean end = list == null || list.isEmpty();
        if (showEmpty && adapter.getData().isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
        if (loadMoreEnabled) {
            if (end) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
        return end;
    }

    /**
     * @param showErrorView true: an empty list shows the error view with its retry button;
     *                      otherwise only the load-more footer reports the failure
     * @return true when the failed load was a load more, so the caller can put its page back and
     * a retry asks for the same page
     */
    public boolean fail(boolean showErrorView) {
        boolean failedLoadMore = loadingMore;
        loadingMore = false;
        stopRefreshing();
        if (showErrorView && adapter.getData().isEmpty()) {
            adapter.setEmptyView(errorView);
        } else if (loadMoreEnabled) {
            adapter.loadMoreFail();
        }
        return failedLoadMore;
    }
}

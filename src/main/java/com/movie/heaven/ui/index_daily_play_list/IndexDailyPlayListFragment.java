/*
 * Shows one tag's playlists in a two-column paged grid. newInstance stores the tag in the
 * arguments, and initView reads it back before the first request. Each page request sends that tag
 * and a 1-based page index, and the parsed items are handed to the base paging class through
 * setItems. Parse and network failures both end in showLoadError. Tapping a cell opens
 * PlayListDetailActivity for that playlist's id.
 */
package com.movie.heaven.ui.index_daily_play_list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.index_daily_play_list.IndexDailyPlayListBeen;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.JsonUtils;

import java.util.List;

public class IndexDailyPlayListFragment extends BasePageingFragment {
    private static final String logTag = "IndexDailyPlayListFragment";

    public static IndexDailyPlayListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDailyPlayListFragment fragment = new IndexDailyPlayListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadMore() {
        // Pre-increment means the first loadMore after the start page 1 requests page 2.
        loadPage(++page);
    }

    @Override
    public int getStartPage() {
        // The remote page_index is 1-based, so counting starts at 1.
        return 1;
    }

    @Override
    public void refresh() {
        // Refresh re-requests whatever page number the counter currently holds.
        loadPage(page);
    }

    private void loadPage(int pageIndex) {
        // Each request asks for 24 items sorted by favourites, filtered by the fragment's tag.
        String url = "https://api-shoulei-ssl.xunlei.com/xlppc.movie.recommend.api/get_movie_list_by_tag?page_size=24&sort=fav&tag=" + tag + "&page_index=" + pageIndex;

        // Results arrive through CommonSubscriber. The base onNext and onError are called first,
        // then this code handles the payload.
        MovieApiManager.getInstance().getRawString(url).subscribe(new CommonSubscriber<String>(null) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                IndexDailyPlayListBeen been = null;

                try {
                    // Any parse failure or missing data is logged and shown as a load error.
                    been = JsonUtils.fromJson(s, IndexDailyPlayListBeen.class);
                    // A null data object or item list throws here, and the catch below turns that
                    // into a load error.
                    List<IndexDailyPlayListBeen.DataBean.ItemListBean> list = been.getData().getItem_list();
                    setItems(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showLoadError(true);
            }
        });
    }


    @BindView(R.id.recycler)
    public GlideRecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    private IndexDailyPlayListAdapter adapter;

    private String tag;

    /**
     * With no arguments bundle, tag stays null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tag = bundle.getString("tag");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The tag must be read before refresh(), because loadPage puts it into the request URL.
        readArguments();
        setLayoutManager(new MyGridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        bindItemClick();
        refresh();
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds ItemListBean rows, so the cast matches what convert renders.
                IndexDailyPlayListBeen.DataBean.ItemListBean itemListBean = (IndexDailyPlayListBeen.DataBean.ItemListBean) adapter.getItem(position);
                PlayListDetailActivity.invoke(getContext(), itemListBean.getMovie_list_id());
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_daily_play_list;
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created lazily once, so every caller gets the same instance.
        if (adapter == null) adapter = new IndexDailyPlayListAdapter(null);
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipe;
    }
}

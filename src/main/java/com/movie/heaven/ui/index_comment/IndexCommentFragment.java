/*
 * Shows a paged list of film reviews and can switch between a latest category and a dynamic
 * category. BasePageingFragment drives the paging through loadFirstPage and loadNextPage and takes
 * the adapter, RecyclerView and SwipeRefreshLayout from the getters here. loadComments fetches
 * JSON for the current category and cursor, then passes the array to onLoadSuccess or calls
 * onLoadFailed. Tapping a row opens CommentBrowserActivity, the search icon opens a search dialog
 * that reports back through OnSearchClick, and the switch icon toggles the category and refreshes.
 */
package com.movie.heaven.ui.index_comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingFragment;
import com.movie.heaven.base.page.widget.MyLinearLayoutManager;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.index_comment.IndexCommentBeen;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.ToastUtil;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.StringUtils;

import java.util.List;

public class IndexCommentFragment extends BasePageingFragment implements IOnSearchClickListener {

    private static final String TAG = "IndexCommentFragment";
    @BindView(R.id.iv_search)
    public View ivSearch;
    @BindView(R.id.iv_switch)
    public ImageView ivSwitch;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    /**
     * One dialog is created with the fragment and reused every time it is shown.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();
    /**
     * These static helpers let the anonymous classes below reach the private category and the base
     * class's load-result methods.
     */
    public static String getCategory(IndexCommentFragment fragment) {
        return fragment.category;
    }

    public static String setCategory(IndexCommentFragment fragment, String s) {
        fragment.category = s;
        return s;
    }

    public static void showList(IndexCommentFragment fragment, List list) {
        fragment.onLoadSuccess(list);
    }

    public static void showLoadResult(IndexCommentFragment fragment, boolean b) {
        fragment.onLoadFailed(b);
    }

    public static IndexCommentFragment newInstance() {
        Bundle args = new Bundle();
        IndexCommentFragment fragment = new IndexCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IndexCommentAdapter adapter;
    public static final String CATEGORY_LATEST = "latest";
    public static final String CATEGORY_DYNAMIC = "dynamic";

    /**
     * Holds one of the two constants and is appended to the request path, as in
     * list_cinecism_latest.
     */
    private String category = CATEGORY_LATEST; // latest   dynamic 热门影评

    @Override
    public void loadNextPage() {
        // page acts as the cursor offset. It steps by 20 to match size=20 in the request, so from
        // getStartPage's 0 the cursors run 0, 20, 40 and so on.
        page += 20;
        loadComments(page);
    }

    @Override
    public void loadFirstPage() {
        loadComments(page);
    }

    private void loadComments(int cursor) {
        // The category goes into the path and the cursor into the query, so a toggle changes which
        // list the next request reads.
        MovieApiManager.getInstance().getRawString(
                "https://api-shoulei-ssl.xunlei.com/cinecism/api/v4/cinecism/list_cinecism_" + category + "?size=20&cursor=" + cursor)
                .subscribe(new CommonSubscriber<String>(null) {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        // A malformed response is logged and reported to the pager as a failed
                        // load.
                        try {
                            IndexCommentBeen t = JsonUtils.fromJson(s, IndexCommentBeen.class);
                            Logger.log("TAG", "onNext: " + s);
                            // A response without a data object also throws here and lands in the
                            // catch as a failed load.
                            List<IndexCommentBeen.DataBean.ArrayBean> array = t.getData().getArray();
                            showList(IndexCommentFragment.this, array);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadResult(IndexCommentFragment.this, true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors, like parse errors, mark the load as failed.
                        showLoadResult(IndexCommentFragment.this, true);
                    }
                });
    }

    @Override
    public void OnSearchClick(String content) {
        SearchListActivity.invoke(getContext(), content, null, true);
    }

    private void setListeners() {
        searchDialog.setOnSearchClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The url, name and title default to empty strings when the comment or media part
                // is missing. The name falls back to the bare tag, without the "Tag：" prefix the
                // adapter shows.
                IndexCommentBeen.DataBean.ArrayBean item = (IndexCommentBeen.DataBean.ArrayBean) adapter.getItem(position);
                IndexCommentBeen.DataBean.ArrayBean.CinecismBean cinecism = item.getCinecism();
                IndexCommentBeen.DataBean.ArrayBean.MediaInfoBean media_info = item.getMedia_info();
                String url = "";
                String name = "";
                String title = "";
                if (cinecism != null) {
                    url = cinecism.getBody_url();
                    title = cinecism.getTitle();
                }
                if (media_info != null) {
                    name = media_info.getName();
                }
                if (StringUtils.isEmpty(name) && cinecism != null) {
                    name = cinecism.getTag();
                }
                Logger.log(TAG, name + " -- " + url);
                CommentBrowserActivity.invoke(getContext(), url, title, name);
            }
        });
        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the category between the two constants and shows a toast.
                // onRefresh then reloads the list for the new category.
                if (IndexCommentFragment.getCategory(
                        IndexCommentFragment.this).equals(CATEGORY_LATEST)) {
                    IndexCommentFragment.setCategory(
                            IndexCommentFragment.this,
                            CATEGORY_DYNAMIC);
                    ToastUtil.showText("已切换至热门影评");
                } else {
                    IndexCommentFragment.setCategory(
                            IndexCommentFragment.this,
                            CATEGORY_LATEST);
                    ToastUtil.showText("已切换至最新影评");
                }
                IndexCommentFragment.this.onRefresh();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout manager is set before the listeners are wired, and the first page is loaded
        // last.
        setLayoutManager(new MyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setListeners();
        loadFirstPage();
    }

    @Override
    public void onReceiveStickyEvent(EventMessage message) {
        // A non-null ninth entry in the event's message list hides the search icon. INVISIBLE
        // keeps the space it takes in the layout.
        Object value = message.getMsgList().get(8);
        if (value != null) {
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            // Opens the shared search dialog. A submitted query comes back through OnSearchClick
            // and opens SearchListActivity.
            searchDialog.show(getFragmentManager(), 1);
        }
    }

    @Override
    public int getStartPage() {
        // The first request uses cursor 0.
        return 0;
    }

    @Override
    public BaseQuickAdapter getCommentAdapter() {
        // The adapter is created once and reused. setListeners reads the adapter field directly,
        // so it must already have been created through this getter before initView runs.
        if (adapter == null) {
            adapter = new IndexCommentAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeLayout() {
        return mSwipe;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_comment;
    }


    @Override
    public boolean isLoadEnabled() {
        // Load-more is always on, so the pager keeps calling loadNextPage as the list is scrolled.
        return true;
    }

}

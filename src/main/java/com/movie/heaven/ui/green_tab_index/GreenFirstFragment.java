/*
 * Shows a paged grid of titles grouped by tag, fed by the presenter in two steps: first a tag list
 * for a type, then subjects for each tag. refreshData starts at the first type and asks for its
 * tags. returnTags stores them and requests subjects for the first tag, and returnSubjects appends
 * a title row and the results, with a banner in front on a first or refreshing load. Each
 * load-more moves to the next tag, then to the next type, and ends once both types are used up.
 */
package com.movie.heaven.ui.green_tab_index;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstCovTagBeen;
import com.movie.heaven.been.green.first_fragment.GreenFirstTitleBeen;
import com.movie.heaven.been.index_banner.IndexBannerDataBeen;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.ui.search_jump_green.SearchJumpGreenActivity;

import app.presenter.subject.SubjectContract;
import app.presenter.subject.SubjectPresenter;
import app.ui.ConstantsSpHelper;
import app.util.AppModeUtils;
import app.util.OrientationUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GreenFirstFragment extends BasePageingPresenterFragment<SubjectPresenter, MultiItemEntity> implements SubjectContract.View2,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {



    private GreenFirstAdapter mAdapter;

    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;
    /**
     * Tags of the type being paged; mCurrentPage indexes both its tag list and its title list.
     */
    private GreenFirstCovTagBeen mCovTag;
    private MyGridLayoutManager mLayoutManager;
    /**
     * Cells per row in portrait and landscape; spanCount holds the one in use and is also what the
     * span lookup returns for full-width rows.
     */
    private final int spanCountNarrow = 3, spanCountWide = 6;
    private int spanCount = spanCountNarrow;


    public static GreenFirstFragment newInstance() {
        Bundle args = new Bundle();
        GreenFirstFragment fragment = new GreenFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Types walked in order by load-more; typeIndex points at the type whose tags are held in
     * mCovTag.
     */
    private String[] types = {"tv", "movie"};
    private int typeIndex = 0;

    @Override
    public int getFirstPage() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.green_first_fragment_index;
    }


    @Override
    public void loadMoreData() {
        // With 3 tags, returnTags loads index 0 and later calls load 1 and 2. The next call
        // reaches 3 and moves on: typeIndex becomes 1 and "movie" tags are requested. After those
        // run out, typeIndex reaches 2 and loading ends. If getTags() is null, the short-circuit
        // skips the page increment and goes straight to the next type.
        if (mCovTag.getTags() != null && ++mCurrentPage < mCovTag.getTags().size()) {
            String s = mCovTag.getTags().get(mCurrentPage);
            String title = mCovTag.getTitle().get(mCurrentPage);
            ((SubjectPresenter) mPresenter).requestSubjects(title, mCovTag.getType(), buildParams(mCovTag.getType(), s));
        } else if (++typeIndex >= types.length) {
            createAdapter().loadMoreEnd();
        } else {
            mPresenter.requestTags(types[typeIndex], "index");
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refreshData() {
        // Starts again from the first type; its tags arrive in returnTags, which resets the page.
        typeIndex = 0;
        mPresenter.requestTags(types[typeIndex], "index");

    }

    private Map<String, String> buildParams(String type, String tag) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("tag", tag);
        params.put("sort", "recommend");
        // Each request asks for the first 18 results of one tag; paging moves across tags, never
        // within a tag.
        params.put("page_limit", "18");
        params.put("page_start", "0");
        return params;
    }

    @Override
    public void returnTags(String type, GreenFirstCovTagBeen result) {
        // The page is reset before indexing, so a new tag list always starts from its first tag.
        mCurrentPage = getFirstPage();
        result.setType(type);
        mCovTag = result;
        String s = mCovTag.getTags().get(mCurrentPage);
        String title = mCovTag.getTitle().get(mCurrentPage);
        ((SubjectPresenter) mPresenter).requestSubjects(title, mCovTag.getType(), buildParams(mCovTag.getType(), s));
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The column count is taken from the current orientation before the grid is built, and
        // refreshData runs last so listeners are attached before any data can arrive.
        spanCount = OrientationUtils2.isPortrait(getActivity()) ? spanCountNarrow : spanCountWide;
        mLayoutManager = new MyGridLayoutManager(getActivity(), spanCount);
        setupHeaderAndLayout(mLayoutManager);
        bindListeners();
        refreshData();
    }

    /**
     * Dereferences mAdapter, so createAdapter must have run before this.
     */
    private void bindListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof GreenFirstAdapter) {

                    MultiItemEntity multiItemEntity = ((GreenFirstAdapter) adapter).getItem(position);
                    // Only content cards react; banner and title rows are ignored.
                    if (multiItemEntity.getItemType() == 4) {
                        DoubanSubjectsBeen.SubjectsBean contentItem = (DoubanSubjectsBeen.SubjectsBean) multiItemEntity;
                        //绿色模式且没有开启自动搜索时跳转到绿色搜索界面
                        if (AppModeUtils.isGreenMode() && !ConstantsSpHelper.isAutoSearch()) {
                            SearchJumpGreenActivity.invoke(GreenFirstFragment.this.getActivity(), contentItem.getTitle(), contentItem.getSubtype(), contentItem.getId(),contentItem.getCover());
                        } else {
                            SearchListActivity.invoke(getContext(), contentItem.getTitle(), null, false);
                        }

                    }
                }

            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof GreenFirstAdapter) {
                    MultiItemEntity multiItemEntity = ((GreenFirstAdapter) adapter).getItem(position);
                    if (multiItemEntity.getItemType() == 4) {
                        DoubanSubjectsBeen.SubjectsBean contentItem = (DoubanSubjectsBeen.SubjectsBean) multiItemEntity;
                        SearchListActivity.invoke(getContext(), contentItem.getTitle(), null, false);
                    }
                }
                // Returning true consumes the long press on every row, including rows that do
                // nothing.
                return true;
            }
        });

        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                //内容项占一格，其余占满一行
                int itemType = mAdapter.getData().get(position).getItemType();
                if (itemType == 4) {
                    return 1;
                } else {
                    return spanCount;
                }
            }
        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the field and the layout manager are updated so the span lookup and the grid agree.
        // Setting the layout manager and adapter again makes the recycler lay items out with the
        // new count.
        if (OrientationUtils2.isPortrait(getActivity())) {
            spanCount = spanCountNarrow;
            mLayoutManager.setSpanCount(spanCountNarrow);
            mRecycler.setLayoutManager(mLayoutManager);
        } else {
            spanCount = spanCountWide;
            mLayoutManager.setSpanCount(spanCountWide);
            mRecycler.setLayoutManager(mLayoutManager);
        }
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onError(int code, String msg) {
        // A failed tag or subject request simply ends the current load as unsuccessful.
        loadFinish(false);
    }

    /**
     * 请求下览成功回调
     */

    @Override
    public void returnSubjects(String tag, List<DoubanSubjectsBeen.SubjectsBean> result) {
        List<MultiItemEntity> all = new ArrayList<>();
        //如果原集合为空或正在刷新，需要加入轮播数据
        if (mAdapter.getData().size() == 0 || mSwipe.isRefreshing()) {
            IndexBannerDataBeen bannerDataBeen = new IndexBannerDataBeen();
            all.add(bannerDataBeen);
        }
        // Every batch starts with a title row for its tag, so a refresh yields banner, title, then
        // cards.
        all.add(new GreenFirstTitleBeen(tag));
        all.addAll(result);
        setPageData(all);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created once and reused, so later calls, including loadMoreEnd in loadMoreData, act on
        // the same adapter the listeners were bound to.
        if (mAdapter == null) {
            mAdapter = new GreenFirstAdapter(null);
        }
        return mAdapter;
    }


    @Override
    public RecyclerView getRecycler() {
        return mRecycler;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefresh() {
        return mSwipe;
    }

}

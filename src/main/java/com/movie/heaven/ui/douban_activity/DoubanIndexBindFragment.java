/*
 * Shows one Douban tag as a paged three-column grid of subjects, with a header of three sort
 * buttons. The tag and type come from the fragment arguments. loadData and loadMoreData turn the
 * current page and sort into request parameters for the presenter, and this view receives results
 * in showSubjects and failures in onError. Changing the sort sets currentSort and refreshes, so
 * later pages keep that sort. A tap searches for the subject's title, and a long press opens its
 * URL in the in-app browser.
 */
package com.movie.heaven.ui.douban_activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.page.fragment.BasePageingPresenterFragment;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.douban.DoubanSubjectsBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.presenter.subjects.DoubanSubjectsPresenter;
import app.presenter.subjects.SubjectsContract;

import java.util.List;
import java.util.Map;

public class DoubanIndexBindFragment extends BasePageingPresenterFragment<DoubanSubjectsPresenter, DoubanSubjectsBeen.SubjectsBean> implements SubjectsContract.SubjectsView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "DoubanIndexBindPresente";
    private String tag;
    private String type;
    private DoubanBindAdapter mAdapter;
    /**
     * Page size; with three columns, 21 items fill seven whole rows.
     */
    private final int COUNT = 21;


    @BindView(R.id.recycler)
    public RecyclerView mRecycler;

    @BindView(R.id.swipe)
    public SwipeRefreshLayout mSwipe;

    /**
     * Values sent as the sort parameter; currentSort holds the one in use and starts at hotSort,
     * which matches the header button checked at start.
     */
    private String hotSort = "recommend";
    private String timeSort = "time";
    private String rankSort = "rank";

    private String currentSort = hotSort;

    /**
     * Builds the query for one page, where page_start is the offset of the first item, page times
     * COUNT. For example, page 2 gives page_start 42 with page_limit 21. Type and tag are null if
     * no arguments were set.
     */
    private Map<String, String> buildParams(int page, String sort) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("tag", tag);
        map.put("page_limit", COUNT + "");
        map.put("page_start", page * COUNT + "");
        map.put("sort", sort);
        return map;
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onStopLoad() {

    }

    @Override
    public void loadData() {
        // Requests the current page without changing it.
        mPresenter.loadSubjects(buildParams(page, currentSort));
    }

    @Override
    public int getEmptyLayoutId() {
        return 0;
    }

    @Override
    public void loadMoreData() {
        // The page counter is advanced before the params are built, so after page 0 the next
        // request starts at offset 21.
        mPresenter.loadSubjects(buildParams(++page, currentSort));
    }

    @Override
    public void showSubjects(List<DoubanSubjectsBeen.SubjectsBean> bean) {
        setPageData(bean);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tag = arguments.getString(DoubanMovieActivity.EXTRA_TAG);
            type = arguments.getString(DoubanMovieActivity.EXTRA_TYPE);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Arguments are read first so that the first request, started by onRefresh at the end,
        // already carries tag and type. mAdapter must already exist from createAdapter before the
        // listeners and header are attached to it.
        readArguments();
        initRecyclerView(
                new MyGridLayoutManager(getContext(), 3)
        );
        initItemListeners();
        initHeader();
        onRefresh();
    }

    private void initHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_index_douban, null, false);
        RadioGroup radioGroup = header.findViewById(R.id.radioGroup);
        // Checked before the listener is set, so this initial choice does not trigger a second
        // refresh.
        radioGroup.check(R.id.radioHeadHot);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Shows the spinner at once, because onRefresh then reloads the list with the new
                // sort.
                mSwipe.setRefreshing(true);
                switch (checkedId) {
                    case R.id.radioHeadHot:
                        currentSort = hotSort;
                        onRefresh();
                        break;
                    case R.id.radioHeadTime:
                        currentSort = timeSort;
                        onRefresh();
                        break;
                    case R.id.radioHeadGold:
                        currentSort = rankSort;
                        onRefresh();
                        break;
                }
            }
        });
        // Adds the header only once, so running initView again does not stack duplicate headers.
        if (mAdapter != null && mAdapter.getHeaderLayoutCount() == 0) {
            mAdapter.addHeaderView(header);
        }
    }

    private void initItemListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof DoubanBindAdapter) {
                    DoubanBindAdapter doubanRecAdapter = (DoubanBindAdapter) adapter;
                    DoubanSubjectsBeen.SubjectsBean brand = doubanRecAdapter.getItem(position);
                    SearchListActivity.invoke(getContext(), brand.getTitle(), null, false);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof DoubanBindAdapter) {
                    DoubanBindAdapter doubanRecAdapter = (DoubanBindAdapter) adapter;
                    DoubanSubjectsBeen.SubjectsBean brand = doubanRecAdapter.getItem(position);
                    // Download and scheme filtering are switched on for the page, and the
                    // browser's VIP, sniffer and float-menu controls are hidden while ads are
                    // shown.
                    XWebSetting xWebSetting = new XWebSetting();
                    xWebSetting.setFilterDownLoad(true);
                    xWebSetting.setFilterScheme(true);

                    MyWebSetting setting = new MyWebSetting();
                    setting.setShowAd(true);
                    setting.setHideVipBtn(true);
                    setting.setHideSnifferBtn(true);
                    setting.setHideFloatMenu(true);

                    BrowserActivity.invoke(getActivity(), brand.getUrl(), xWebSetting, setting);

                }
                // Returning true consumes the long click.
                return true;
            }
        });
    }

    @Override
    public void onError(int from, String error) {
        // Both the source and the message are ignored; any error is shown as a failed load.
        loadFail(true);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created once and reused, so the listeners and header attached to mAdapter stay on the
        // adapter the base class uses.
        if (mAdapter == null) {
            mAdapter = new DoubanBindAdapter(null);
        }
        return mAdapter;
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
        return R.layout.fragment_douban_index_bind;
    }

}

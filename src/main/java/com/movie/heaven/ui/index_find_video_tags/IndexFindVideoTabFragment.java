/*
 * Shows a screen with two tabs, each page an IndexFindVideoFragment, and a search icon that opens
 * a search dialog. initView builds both pages, passes them through BaseViewPagerAdapter into the
 * ViewPager and links the SlidingTabLayout to it. It then registers this fragment as the dialog's
 * listener, so a submitted keyword opens SearchListActivity. A sticky event that carries message
 * slot 8 hides the search icon.
 */
package com.movie.heaven.ui.index_find_video_tags;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexFindVideoTabFragment extends BaseFragment implements IOnSearchClickListener {
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.iv_search)
    public View ivSearch;

    private SearchFragmentDialog searchDialog = new SearchFragmentDialog();
    private List<Fragment> fragments = new ArrayList<>();

    public static IndexFindVideoTabFragment newInstance() {
        Bundle args = new Bundle();
        IndexFindVideoTabFragment fragment = new IndexFindVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnSearchClick(String key) {
        SearchListActivity.invoke(getContext(), key, null, true);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_find_video_tab;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] mTitles = {"电影", "电视"};
        // Both pages pass null first and true third. Only the second argument differs: true for
        // the first tab and false for the second, in the same order as mTitles.
        fragments.add(IndexFindVideoFragment.newInstance(null, true, true));
        fragments.add(IndexFindVideoFragment.newInstance(null, false, true));
        BaseViewPagerAdapter mAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so neither page is destroyed when the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setViewPager(viewpager);

        searchDialog.setOnSearchClickListener(this);
    }

    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        // A slot counts as present when get returns non-null. INVISIBLE, unlike GONE, keeps the
        // icon's space in the layout.
        if (eventMessage.getMsgList().get(8) != null) {
            ivSearch.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_search) {
            searchDialog.show(getFragmentManager(), 1);
        }
    }
}

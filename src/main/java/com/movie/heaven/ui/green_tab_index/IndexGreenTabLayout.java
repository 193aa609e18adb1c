/*
 * Hosts the home tab pager, whose tabs come from a comma-separated config string. The "推荐" entry
 * gets the tag-grid fragment, and every other entry gets a type fragment for that one name. Tabs
 * are built from a sticky event rather than in initView, and the same event can hide the search
 * icon. The search icon opens a dialog, and a query from it opens the search list.
 */
package com.movie.heaven.ui.green_tab_index;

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
import com.movie.heaven.ui.index_type.IndexTypeFragment;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import app.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

public class IndexGreenTabLayout extends BaseFragment implements IOnSearchClickListener {
    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.iv_search)
    public View ivSearch;
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();


    private static final String TAG = "IndexGreenTabLayout";
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTypes = null;

    private void initTabs() {
            String type = AdManager.getAdShowConfig().getTab_rec_tag();
            tabTypes = type.split(",");
            // With more than one entry and no "推荐" anywhere in the string, it is put first, so
            // "a,b" becomes "推荐,a,b"; a single entry stays alone. The check runs on the whole
            // string, so a substring match also counts.
            if (tabTypes.length > 1 && !type.contains("推荐")) {
                type = "推荐," + type;
                tabTypes = type.split(",");
            }

            for (int i = 0; i < tabTypes.length; i++) {
                String s = tabTypes[i];
                if (s.equals("推荐")) {
                    fragments.add(GreenFirstFragment.newInstance());
                } else {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(s);
                    fragments.add(IndexTypeFragment.newInstance(strings, false));
                }
            }
            // Fragments and titles come from the same split, so tab i shows the fragment built
            // from entry i.
            BaseViewPagerAdapter viewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, tabTypes);
            viewpager.setAdapter(viewPagerAdapter);
            // Keeps two pages on each side of the current one alive while swiping.
            viewpager.setOffscreenPageLimit(2);
            tablayout.setViewPager(viewpager);

        searchDialog.setOnSearchClickListener(this);
    }

    public static IndexGreenTabLayout newInstance() {
        Bundle args = new Bundle();
        IndexGreenTabLayout fragment = new IndexGreenTabLayout();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_green_tablayout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void OnSearchClick(String s) {
        SearchListActivity.invoke(getContext(), s, null, true);
    }

    @Override
    public void onReceiveStickyEvent(EventMessage msg) {
        // An entry at index 7 triggers the tab build. tabTypes stays null only until the first
        // build, so later events do not add the tabs twice.
        if (msg.getMsgList().get(7) != null) {
            if (tabTypes == null) {
                initTabs();
            }
        }
        if (msg.getMsgList().get(8) != null) {
            ivSearch.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            searchDialog.show(getFragmentManager(), 1);
        }
    }
}

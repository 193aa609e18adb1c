/*
 * Hosts a tab strip over a ViewPager, with one IndexDailyPlayListFragment per tab label. initView
 * fetches a remote config list and looks for the entry whose flag matches. That entry's JSON value
 * holds a "|"-separated tab string. If the entry is missing, the parse fails or the request
 * errors, onError installs a built-in list of labels instead, so tabs are set up in every failure
 * case. A search icon opens a search dialog whose results go to SearchListActivity.
 */
package com.movie.heaven.ui.index_daily_play_list;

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
import com.movie.heaven.been.base.BaseConfigBeen;
import com.movie.heaven.been.base.EventMessage;
import com.movie.heaven.been.myconfig.IndexDailyPlaylistTabFragmentBeen;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import movie.api.MovieApiManager;
import app.network.api2.CommonSubscriber;
import app.util.JsonUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IndexDailyPlayListTabFragment extends BaseFragment implements IOnSearchClickListener {
    private static final String logTag = "IndexDailyPlayListTabFragment";

    public static IndexDailyPlayListTabFragment newInstance() {
        Bundle bundle = new Bundle();
        IndexDailyPlayListTabFragment fragment = new IndexDailyPlayListTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.tablayout)
    public SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.iv_search)
    public View ivSearch;
    /**
     * The dialog is created with the fragment, but its listener is set only once tabs are
     * installed.
     */
    private SearchFragmentDialog searchDialog = new SearchFragmentDialog();
    /**
     * One child fragment is added per tab label, in tab order, and that order must match the
     * titles passed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void OnSearchClick(String s) {
        SearchListActivity.invoke(getContext(), s, null, true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same key both selects the config list and is matched against each entry's flag
        // below.
        MovieApiManager.getInstance().getConfigList("index_daily_play_list_fragment").subscribe(new CommonSubscriber<List<BaseConfigBeen>>(null) {
            @Override
            public void onNext(List<BaseConfigBeen> values) {
                super.onNext(values);
                try {
                    boolean found = false;
                    for (BaseConfigBeen been : values) {
                        if (been.getFlag().equals("index_daily_play_list_fragment")) {
                            Logger.log(logTag, "onNext: " + been.getValue());
                            // A tab value of "A|B|C" is split into three labels. The pipe is
                            // escaped because split takes a regex.
                            String[] tabArray = JsonUtils.fromJson(been.getValue(), IndexDailyPlaylistTabFragmentBeen.class).getTab().split("\\|");
                            setTabs(tabArray);
                            found = true;
                        }
                    }
                    if (!found) {
                        // Calling onError directly reuses its fallback path, so a missing entry
                        // still shows the built-in tabs.
                        onError(new IllegalStateException("config entry not found"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the config, including a null flag or bad JSON,
                    // also falls back to the built-in tabs.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Built-in tab list used when the remote config is unavailable
                String[] tabArray = new String[]{"全部", "喜剧", "爱情", "纪录片", "动画", "犯罪", "动作", "恐怖", "惊悚", "短片", "悬疑", "科幻", "历史", "战争", "传记", "冒险", "奇幻", "家庭", "古装", "音乐"};
                setTabs(tabArray);
            }
        });

    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    private void setTabs(String[] tabArray) {
        for (String s : tabArray) {
            // Each label becomes that child fragment's tag and goes into its request URL.
            fragments.add(IndexDailyPlayListFragment.newInstance(s));
        }
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, tabArray);
        viewpager.setAdapter(adapter);
        // With a limit of 2, up to two pages on each side of the current one stay loaded.
        viewpager.setOffscreenPageLimit(2);
        tablayout.setViewPager(viewpager);
        searchDialog.setOnSearchClickListener(this);
    }

    @Override
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        // A non-null element at index 8 of the sticky event's message list hides the search icon.
        // A list shorter than nine would throw here.
        if (eventMessage.getMsgList().get(8) != null) {
            ivSearch.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_daily_play_list_tab;
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_search) {
            // Any query submitted in the dialog reaches OnSearchClick, which opens
            // SearchListActivity.
            searchDialog.show(getFragmentManager(), 1);
        }
    }
}

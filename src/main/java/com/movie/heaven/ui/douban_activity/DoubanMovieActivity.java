/*
 * Shows Douban movie lists as swipeable tabs, one DoubanIndexBindFragment per tag. The tags come
 * from the comma-separated tab_rec_tag in the ad show config. Each fragment gets its tag and the
 * type "movie" as arguments under the EXTRA_ keys it reads. invoke passes a start tab, which
 * initView reads before building the pager so that tab can be selected once the tabs exist.
 */
package com.movie.heaven.ui.douban_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.base.BaseActivity;

import app.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

public class DoubanMovieActivity extends BaseActivity {

    /**
     * EXTRA_TAG and EXTRA_TYPE are also read by DoubanIndexBindFragment and written by
     * DoubanTVActivity.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_TAG = "EXTRA_TAG";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.view_pager)
    public ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private int startPosition;

    private void initFragments() {
        String tag = AdManager.getAdShowConfig().getTab_rec_tag();
        // Each comma-separated tag serves as both a tab title and a fragment tag, so titles and
        // fragments share indexes.
        tabTitles = tag.split(",");

        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_TAG, tabTitles[i]);
            bundle.putString(EXTRA_TYPE, "movie");
            Fragment fragment = new DoubanIndexBindFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    private void readPosition() {
        // Without the extra, the first tab is shown.
        startPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    public static void invoke(Context context, int position) {
        Intent intent = new Intent(context, DoubanMovieActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    private void setupViewPager() {

        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(
                getSupportFragmentManager(),
                fragments,
                tabTitles);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe-back is only enabled while the first tab is showing.
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
            }
        });
        // Called after the listener is added, so moving to a start tab other than 0 also turns
        // swipe-back off.
        viewpager.setCurrentItem(startPosition);

    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("豆瓣电影");

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        readPosition();
        setupToolbar();
        // Fragments must exist before setupViewPager hands them and the titles to the pager
        // adapter.
        initFragments();
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_tablayout;
    }
}

/*
 * Shows Douban TV lists as swipeable tabs, one DoubanIndexBindFragment per title, each given its
 * title as the tag and the type "tv". Titles normally come from the DouBanTVTabLayout string
 * array, but the tags in the ad show config can narrow them to a single documentary tab. Unlike
 * the movie screen, it takes no start position and opens on the first tab.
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

public class DoubanTVActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.view_pager)
    public ViewPager viewpager;
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;


    private void initFragments() {
        tabTitles = getResources().getStringArray(R.array.DouBanTVTabLayout);
        String tag = AdManager.getAdShowConfig().getTab_rec_tag();
        // These tags are only checked here and are not shown as tabs. Because contains matches
        // inside a tag, a tag such as "80年代" also counts.
        String[] splitTags = tag.split(",");
        for (String splitTag : splitTags) {
            if (splitTag.contains("老电影") || splitTag.contains("年代")) {
                //标签含老电影或年代时只显示纪录片
                tabTitles = new String[]{"纪录片"};
                break;
            }
        }

        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Reuses the movie activity's keys because DoubanIndexBindFragment reads its arguments
            // under those names.
            bundle.putString(DoubanMovieActivity.EXTRA_TAG, tabTitles[i]);
            bundle.putString(DoubanMovieActivity.EXTRA_TYPE, "tv");
            Fragment fragment = new DoubanIndexBindFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }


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
                // Swipe-back is on only at the first tab; with no start position set, that is the
                // tab shown on opening.
                mSwipeBackHelper.setSwipeBackEnable(position == 0);
            }
        });
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, DoubanTVActivity.class);
        context.startActivity(intent);
    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("豆瓣电视");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupToolbar();
        // Titles are filled in by initFragments and must exist before setupViewPager builds the
        // adapter.
        initFragments();
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_tablayout;
    }
}

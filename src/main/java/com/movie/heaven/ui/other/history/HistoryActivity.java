/*
 * Hosts the playback history as tabs in a ViewPager, with one fragment per tab. In green mode
 * there is a single live-history tab. Otherwise there are three: tab 0 is a HistoryLiveFragment,
 * and tabs 1 and 2 are HistoryWebFragment instances told their tab index through EXTRA_TYPE. The
 * toolbar delete item clears the history of whichever tab is showing, and regaining window focus
 * refreshes that tab only. The titles array and the fragments list are filled together and must
 * keep the same length and order, since the tab index is used to look up both.
 */
package com.movie.heaven.ui.other.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.base.BaseActivity;

import app.util.AppModeUtils;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.core.lib.util.repository.HistoryWebRepository;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    @Nullable
    public Toolbar toolbar;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.view_pager)
    public ViewPager viewpager;

    /**
     * Bundle key carrying a web fragment's tab index, 1 or 2, which HistoryWebFragment reads back.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    /**
     * Intent extra naming the tab to open first; when it is missing, tab 0 is used.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";


    private static final String TAG = "HistoryActivity";

    /**
     * Filled once by initFragments. Its index equals the tab index, which onMenuItemClick and
     * onWindowFocusChanged rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    private int startPosition;

    @Override
    public int getLayoutId() {
        return R.layout.base_toolbar_tablayout;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // readIntent and initFragments must run before setupViewPager, because it uses
        // startPosition, fragments and titles.
        readIntent();
        initToolbar();
        initFragments();
        setupViewPager();
    }

    private void initToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle("历史记录");
        toolbar.setOnMenuItemClickListener(this);
    }

    private void initFragments() {
        if (AppModeUtils.isGreenMode()) {
            titles = new String[]{"播放历史"};
            fragments.add(new HistoryLiveFragment());
        } else {
            titles = new String[]{"在线播放", "VIP解析", "资源解析"};
            // Index 0 becomes the live fragment, and indices 1 and 2 become web fragments carrying
            // that index. So the second title gets EXTRA_TYPE 1 and the third gets 2.
            for(int i = 0;i<titles.length;i++) {
                if(i==0){
                    HistoryLiveFragment fragment = new HistoryLiveFragment();
                    fragments.add(fragment);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(EXTRA_TYPE,i);
                    HistoryWebFragment fragment = new HistoryWebFragment();
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }

        }
    }

    public static void invoke(Context context, int position) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    private void readIntent() {
        Intent intent = getIntent();
        this.startPosition = intent.getIntExtra(EXTRA_POSITION, 0);
    }

    private void setupViewPager() {
        // titles supplies the tab labels that setupWithViewPager shows, and MODE_FIXED keeps all
        // tabs visible at once.
        BaseViewPagerAdapter vpAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(vpAdapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                /**
                 * 滑动到第一个界面时可以滑动关闭当前activity
                 */
                mSwipeBackHelper.setSwipeBackEnable(position==0);
            }
        });
        // Set after the page listener is attached, so starting on a tab other than 0 also turns
        // swipe-back off through onPageSelected.
        viewpager.setCurrentItem(startPosition);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_toolbar_menu_history, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete) {
            // The tab is captured before the dialog opens, so the delete applies to the tab that
            // was showing when the menu was tapped.
            int position = viewpager.getCurrentItem();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("删除全部" + titles[position] + "记录？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Tab 1 deletes web rows of type 4 and tab 2 deletes rows of type 3. These are
                    // the same numbers HistoryWebFragment.loadData queries for EXTRA_TYPE 1 and 2,
                    // so the two must stay in step.
                    switch (position) {
                        case 0:
                            HistoryLiveRepository.deleteAll();
                            break;
                        case 1:
                            HistoryWebRepository.deleteByType(4);
                            break;
                        case 2:
                            HistoryWebRepository.deleteByType(3);
                            break;
                    }
                    // After storage is cleared, the tab's adapter is emptied with setNewData(null)
                    // through the adapter field each fragment exposes publicly.
                    Fragment fragment = (Fragment) getFragments(HistoryActivity.this).get(position);
                    if(fragment instanceof HistoryLiveFragment){
                        HistoryLiveFragment fragment1 = ((HistoryLiveFragment) fragment);
                        fragment1.adapter.setNewData(null);
                        fragment1.adapter.notifyDataSetChanged();
                    }else if(fragment instanceof HistoryWebFragment){
                        HistoryWebFragment fragment1 = ((HistoryWebFragment) fragment);
                        fragment1.adapter.setNewData(null);
                        fragment1.adapter.notifyDataSetChanged();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        }
        // Every menu item is reported as handled, including items other than delete.
        return true;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only the fragment at the visible tab is refreshed; other tabs are not touched here.
            int position = viewpager.getCurrentItem();
            Fragment fragment = fragments.get(position);
            if(fragment instanceof HistoryLiveFragment){
                HistoryLiveFragment fragment1 = ((HistoryLiveFragment) fragment);
                fragment1.onRefresh();
            }else if(fragment instanceof HistoryWebFragment){
                HistoryWebFragment fragment1 = ((HistoryWebFragment) fragment);
                fragment1.onRefresh();
            }
        }
    }

    /**
     * Raw List accessor used from the dialog callback, so callers cast each element to Fragment.
     */
    public static List getFragments(HistoryActivity historyActivity) {
        return historyActivity.fragments;
    }

}

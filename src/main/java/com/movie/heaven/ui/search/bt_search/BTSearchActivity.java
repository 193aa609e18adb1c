/*
 * Shows one web tab per navigation entry, each loading a search for a cleaned keyword taken from
 * the launching intent. initView first cleans and stores the keyword, wires the search dialog and
 * the FAB animation, then asks the presenter for nav detail "7". returnNavDetail later builds one
 * BTWebViewFragment per entry from that keyword and the entry's URL, JS and UA. The fragments list
 * is shared state: back handling and the sniffer button index it by selected tab, and new searches
 * iterate it, and it stays empty until returnNavDetail fills it. A search from the dialog updates
 * searchKeyword and reloads every tab.
 */
package com.movie.heaven.ui.search.bt_search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.movie.heaven.R;
import com.movie.heaven.adapter.BaseViewPagerAdapter;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.greendao.WebHistoryDBBeen;
import com.movie.heaven.been.nav.NavDetailBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.search.live_search.SearchListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;
import com.cylavex.xwebview.util.webutil.XWebSetting;
import com.tencent.smtt.sdk.WebView;

import app.nav.NavContract;
import app.nav.NavPresenterImpl;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdBannerManager;
import app.ad.AdManager;
import app.core.lib.util.repository.HistoryWebRepository;

import java.util.ArrayList;
import java.util.List;

public class BTSearchActivity extends BaseActivity<NavPresenterImpl> implements NavContract.NavView {


    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.et_search_keyword)
    public TextView et_keyword;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.ad_banner)
    public FrameLayout adBanner;
    /**
     * First set from the intent by saveSearchHistory, then replaced by each non-empty search from
     * the dialog.
     */
    private String searchKeyword;
    /**
     * Fragments in tab order. Index i belongs to tab i because the adapter and the titles are
     * built from the same loop.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 搜索Dialog
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();

    /**
     * These keys name both the intent extra and the argument values put into each tab's bundle in
     * returnNavDetail.
     */
    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_BASE_URL = "EXTRA_BASE_URL";
    public static final String EXTRA_SEARCH_JS = "EXTRA_SEARCH_JS";
    public static final String EXTRA_SEARCH_UA = "EXTRA_SEARCH_UA";

    public static void invoke(Activity activity, String keyword) {
        Intent intent = new Intent(activity, BTSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SEARCH_KEYWORD, keyword.trim());
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bt_search;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must run first, because it sets searchKeyword, which the text field below and the tabs
        // built later both read.
        saveSearchHistory();
        initListeners();
        initFabAnimation();
        et_keyword.setText(searchKeyword);
        // The result arrives in returnNavDetail, which builds the tabs.
        mPresenter.loadNavDetail("7");

        //展示banner广告条
        AdBannerManager.getInstance().showTtBanner(this,
                adBanner, AdManager.getAdShowConfig().isTt_banner_bt());
    }


    @Override
    public void onBackPressed() {
        // Before any tabs exist, back simply closes the screen.
        if (fragments == null ||
                fragments.size() == 0
                || tablayout.getTabCount() == 0) {
            finish();
            return;
        }

        // Back first walks back through the selected tab's web history, and closes the screen only
        // when there is none. If the fragment or its web view is null, the press does nothing.
        int position = tablayout.getSelectedTabPosition();
        BTWebViewFragment fragment = (BTWebViewFragment) fragments.get(position);
        if (fragment != null && fragment.getWebView() != null) {
            if (fragment.getWebView().canGoBack()) {
                fragment.getWebView().goBack();
            } else {
                finish();
            }
        }
    }


    @OnClick({R.id.iv_search_back, R.id.iv_search_search, R.id.fab_switch, R.id.fab_sniffer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                searchDialog.show(getSupportFragmentManager(), 1);
                break;
            case R.id.fab_switch:
                // This passes searchKeyword, which holds the keyword currently searched in the tabs.
                SearchListActivity.invoke(this, searchKeyword, null, false);
                break;
            case R.id.fab_sniffer:

                // Same guard as in back handling: with no tabs there is no page to open.
                if (fragments == null ||
                        fragments.size() == 0
                        || tablayout.getTabCount() == 0) {
                    return;
                }
                int position = tablayout.getSelectedTabPosition();
                BTWebViewFragment fragment = (BTWebViewFragment) fragments.get(position);
                // The browser gets download, scheme, image and JS-alert filters, plus the fixed
                // desktop user-agent string below.
                XWebSetting xWebSetting = new XWebSetting();
                xWebSetting.setFilterDownLoad(true);
                xWebSetting.setFilterScheme(true);
                xWebSetting.setFilterImage(true);
                xWebSetting.setFilterJsAlert(true);

                MyWebSetting myWebSetting = new MyWebSetting();
                myWebSetting.setUserAgent("Mozilla/5.0 (Windows; U; Windows NT 5.2; en-US) AppleWebKit/537.36(KHTML, like Gecko) Chrome/40.0.2214.89 Safari/537.36");

                if (fragment == null) {
                    return;
                }
                WebView webView = fragment.getWebView();
                if (webView != null) {
                    // Opens the selected tab's current URL. A null web view means the click does
                    // nothing.
                    BrowserActivity.invoke(this, webView.getUrl(), xWebSetting, myWebSetting);

                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner ad after the base class has cleaned up.
        AdBannerManager.getInstance().destroyBannerAd();
    }

    /**
     * 动画悬浮按钮：动画设置
     */
    private void initFabAnimation() {
        // The icon toggle shrinks the icon to 20% in 50 ms, then grows it back over 150 ms.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuFab.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is swapped as the grow step starts, while the icon is at its smallest.
                // The close icon is used when the menu reports open, and the menu icon otherwise.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the grow pair once the shrink pair ends. With
        // OvershootInterpolator(2) the grow step briefly passes full size.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);
    }

    /**
     * 保存搜索内容
     */
    private void saveSearchHistory() {
        searchKeyword = getIntent().getStringExtra(EXTRA_SEARCH_KEYWORD);
        // For example, "#Film(HD) 2" loses its "#", then its bracket part, then its whitespace,
        // giving "Film2". The bracket patterns are greedy, so "A(1)B(2)" becomes "A".
        searchKeyword = searchKeyword.replaceAll("#", "");
        //去除括号
        searchKeyword = searchKeyword.replaceAll("\\(.*\\)", "");
        //去除中文括号
        searchKeyword = searchKeyword.replaceAll("\\（.*\\）", "");
        //去除空格
        searchKeyword = searchKeyword.replaceAll("\\s*", "");
        // Only the exact literal 电影 is kept out of history. Any other result, even an empty one,
        // is saved.
        if (!searchKeyword.equals("电影")) {
            HistoryWebRepository.saveHistory(new WebHistoryDBBeen(searchKeyword, 1));
        }
    }


    /**
     * 初始化监听器
     */
    private void initListeners() {
        //viewpager切换
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipe-back is on only for the first page, so horizontal swipes on later pages
                // move the ViewPager instead of closing the screen.
                if (position == 0) {
                    //开启侧滑
                    mSwipeBackHelper.setSwipeBackEnable(true);
                } else {
                    //关闭侧滑
                    mSwipeBackHelper.setSwipeBackEnable(false);
                }
            }
        });
        viewPager.setCurrentItem(0);

        //搜索相关关键词
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示搜索对话框
                searchDialog.show(getSupportFragmentManager(), 1,
                        et_keyword.getText().toString());
            }
        });
        //设置搜索框的监听
        searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                // An empty keyword changes nothing. Otherwise every tab reloads with the new
                // keyword, and searchKeyword is updated to it.
                if (StringUtils.isEmpty(keyword)) {
                    return;
                }
                searchKeyword = keyword;
                et_keyword.setText(keyword);
                //加载关键字
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BTWebViewFragment) {
                        ((BTWebViewFragment) fragment).loadSearchUrl(keyword);
                    }
                }
            }
        });

    }

    @Override
    public void returnNavDetail(List<NavDetailBeen> navDetailBeens) {
        // A null or empty result shows a notice and builds no tabs, so fragments stays empty.
        if (navDetailBeens == null || navDetailBeens.size() == 0) {
            ToastUtil.showText("暂无内容");
            return;
        }

        // One settings object, with download and JS-alert filters, is shared by the arguments of
        // every tab.
        XWebSetting xWebSetting = new XWebSetting();
        xWebSetting.setFilterDownLoad(true);
        xWebSetting.setFilterJsAlert(true);

        // For each entry, the title becomes the tab label, getUrl the base URL, getExtend the
        // search JS and getExtend2 the UA.
        String[] tabTitles = new String[navDetailBeens.size()];
        for (int i = 0; i < navDetailBeens.size(); i++) {
            NavDetailBeen been = navDetailBeens.get(i);
            tabTitles[i] = been.getTitle();
            Bundle args = new Bundle();
            args.putParcelable("web_setting", xWebSetting);
            args.putString(EXTRA_SEARCH_KEYWORD, searchKeyword);
            args.putString(EXTRA_BASE_URL, been.getUrl());
            args.putString(EXTRA_SEARCH_JS, been.getExtend());
            args.putString(EXTRA_SEARCH_UA, been.getExtend2());
            fragments.add(BTWebViewFragment.newInstance(args));
        }
        //fragment 适配器
        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(baseViewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        // An offscreen limit equal to the tab count keeps every tab's fragment alive when off
        // screen, instead of destroying it.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * The add-nav callbacks of the contract are unused here and do nothing.
     */
    @Override
    public void returnAddNavSuccess() {
    }

    @Override
    public void returnAddNavError() {
    }
}

/*
 * Runs the search results screen for one keyword over one or all plugins. invoke trims the keyword
 * and packs it with the host and the initiative flag into the intent. In initView, readIntent must
 * run first: it sets keyword and fills plugins, then showListFragment reads both to put a
 * SearchListFragment into the frame. When no plugin is found, a confirm dialog leads back to
 * MainActivity and no fragment is added. A new keyword from the shared search dialog is written
 * into the fragment, which is then refreshed. The floating menu shows the BT search and add-plugin
 * buttons depending on the mode and an app setting.
 */
package com.movie.heaven.ui.search.live_search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.ui.green_plugin.PluginListActivity;
import com.movie.heaven.ui.main.MainActivity;
import com.movie.heaven.ui.search.bt_search.BTSearchActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import app.ad.AdBannerManager;
import app.ad.AdManager;
import app.core.common.util.db.PluginDbManager;
import app.util.AppModeUtils;
import app.util.StringUtils;
import app.ui.ConstantsSpHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {

    public static final String EXTRA_SEARCH_KEYWORD = "EXTRA_SEARCH_KEYWORD";
    public static final String EXTRA_SEARCH_HOST = "EXTRA_SEARCH_HOST";
    /**
     * The initiative flag reaches the fragment as 1 when true and 2 when false.
     */
    public static final String EXTRA_SEARCH_INITIATIVE = "EXTRA_SEARCH_INITIATIVE";

    private String keyword;
    private String host;
    private boolean initiative;

    //标题
    @BindView(R.id.et_search_keyword)
    public TextView et_keyword;

    //列表
    private SearchListFragment listFragment;
    /**
     * Starts empty; readIntent either replaces it with every stored plugin or appends the one that
     * matches the host.
     */
    private List<PlugInDBBeen> plugins = new ArrayList<>();

    @BindView(R.id.ad_banner)
    public FrameLayout ad_banner;
    @BindView(R.id.menu_fab)
    public FloatingActionMenu menuFab;
    @BindView(R.id.fab_bt)
    public FloatingActionButton fabBt;
    @BindView(R.id.fab_add_plugin)
    public FloatingActionButton fabAddPlugin;
    /**
     * One dialog instance is reused by both the title click and the search icon.
     */
    private SearchFragmentDialog searchDialog = SearchFragmentDialog.newInstance();


    public static void invoke(Context context, String keyword, String host, boolean initiative) {
        Intent i = new Intent(context, SearchListActivity.class);
        // The keyword must not be null, since it is trimmed before it is stored.
        keyword = keyword.trim();
        i.putExtra(EXTRA_SEARCH_KEYWORD, keyword);
        i.putExtra(EXTRA_SEARCH_HOST, host);
        i.putExtra(EXTRA_SEARCH_INITIATIVE, initiative);
        context.startActivity(i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    /**
     * Builds the animation the menu plays on toggle: the icon shrinks to 0.2 scale in 50 ms, then
     * grows back over 150 ms with its image swapped.
     */
    private void setupIconAnimation() {
        // Menu icon toggle: scale down first, then scale back up
        final AnimatorSet set = new AnimatorSet();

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
                // The image is chosen when growing starts, after the menu's open state has already
                // changed, so it shows close when open and menu when closed.
                menuFab.getMenuIconView().setImageResource(menuFab.isOpened() ? R.mipmap.ic_close : R.mipmap.ic_menu);
            }
        });

        // Now we can start animating
        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts growing once shrinking ends, so a toggle takes about 200 ms in
        // all.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator applies to all four animators, so growing overshoots past 1.0 before it
        // settles.
        set.setInterpolator(new OvershootInterpolator(2));

        menuFab.setIconToggleAnimatorSet(set);
        menuFab.setClosedOnTouchOutside(true);
    }


    private void readIntent() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra(EXTRA_SEARCH_KEYWORD);
        host = intent.getStringExtra(EXTRA_SEARCH_HOST);
        // If the extra is missing, the search counts as initiative.
        initiative = intent.getBooleanExtra(EXTRA_SEARCH_INITIATIVE, true);

        if (StringUtils.isEmpty(host)) {
            plugins = PluginDbManager.getAllPlugins();
        } else {
            // A lookup that finds no plugin adds nothing, so the empty-resource dialog shows.
            PlugInDBBeen plugin = PluginDbManager.getPluginByHost(host);
            if (plugin != null) plugins.add(plugin);
        }
        //为输入框赋值
        et_keyword.setText(keyword);

        // The dialog does not stop this method; the button setup below still runs, and
        // showListFragment returns early on the same empty list.
        if (plugins.size() == 0) {
            new XPopup.Builder(this).asConfirm("提示", "资源错误！退出APP重新加载", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    MainActivity.invoke(SearchListActivity.this);
                }
            }).show();

        }

        //判断管理者模式和发现页显示bt情况
        if (AppModeUtils.isManagerMode()) {
            fabAddPlugin.setVisibility(View.VISIBLE);
        } else {
            fabAddPlugin.setVisibility(View.GONE);
        }

        if (ConstantsSpHelper.getAppParame().isShow_bt()) {
            fabBt.setVisibility(View.VISIBLE);
        } else {
            fabBt.setVisibility(View.GONE);
        }

        // The whole menu is hidden only when both buttons are hidden; otherwise it keeps its
        // layout visibility.
        if (fabAddPlugin.getVisibility() == View.GONE && fabBt.getVisibility() == View.GONE) {
            //如果都是隐藏的
            menuFab.setVisibility(View.GONE);
        }


    }

    private void showListFragment() {
        if (plugins.size() == 0) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment gets the host, which may be empty, rather than the plugin list, along with
        // the mode number taken from initiative.
        listFragment = SearchListFragment.newInstance(keyword, host, initiative ? 1 : 2);
        // replace swaps out whatever fragment is already in the frame.
        fragmentTransaction.replace(R.id.frame, listFragment);
        fragmentTransaction.commit();

    }

    private void setupListeners() {
        et_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening from the title pre-fills the current keyword; the search icon opens the
                // dialog without one.
                searchDialog.show(getSupportFragmentManager(), 1, keyword);
            }
        });

        searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                if (StringUtils.isEmpty(keyword)) {
                    return;
                }
                // The activity keyword is updated too, so the BT button and later dialog openings
                // use the new term.
                SearchListActivity.this.keyword = keyword;
                et_keyword.setText(SearchListActivity.this.keyword);
                // listFragment is null when no plugins were found, so there is nothing to refresh.
                if (listFragment == null) {
                    return;
                }
                // The fragment's keyword field is set directly before onRefresh, so the refresh
                // searches the new term.
                listFragment.keyword = SearchListActivity.this.keyword;
                listFragment.onRefresh();
            }
        });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        readIntent();

        showListFragment();

        //动作
        setupListeners();
        setupIconAnimation();

        // The banner call gets the live-banner flag from the ad config.
        AdBannerManager.getInstance().showBanner(this, ad_banner, AdManager.getAdShowConfig().isTt_banner_live());

    }


    @OnClick({R.id.iv_search_back, R.id.iv_search_search, R.id.fab_bt, R.id.fab_add_plugin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_search:
                searchDialog.show(getSupportFragmentManager(), 1);
                break;

            case R.id.fab_bt:
                // This passes the current keyword, which may have been changed through the dialog.
                BTSearchActivity.invoke(this, keyword);
                break;

            case R.id.fab_add_plugin:
                intent2Activity(PluginListActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banner the manager showed in initView, once the activity is destroyed.
        AdBannerManager.getInstance().destroyBanner();
    }
}

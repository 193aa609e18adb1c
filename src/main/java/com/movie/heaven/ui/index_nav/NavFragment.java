/*
 * Shows a navigation screen with two grids. A two-column grid lists categories parsed from an
 * embedded JSON array, and each opens a list screen for its title and value. A four-column grid
 * lists fixed video sites, and each opens its URL in the in-app browser. Tapping the header opens
 * a search dialog, whose result comes back through OnSearchClick and is opened in the browser too.
 * initView must set up the recyclers before binding listeners, because the listeners attach to
 * adapters created there.
 */
package com.movie.heaven.ui.index_nav;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.movie.heaven.R;
import com.movie.heaven.base.mvp.base.BaseFragment;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.nav.NavSiteBeen;
import com.movie.heaven.been.nav.NavTopBeen;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.index_nav.adapter.NavSiteAdapter;
import com.movie.heaven.ui.index_nav.adapter.NavTopAdapter;
import com.movie.heaven.ui.index_nav.nav_top_detail.NavDetailListActivity;
import com.movie.heaven.widget.search.SearchFragmentDialog;
import com.movie.heaven.widget.search.custom.IOnSearchClickListener;
import com.cylavex.xwebview.util.webutil.XWebSetting;

import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class NavFragment extends BaseFragment implements IOnSearchClickListener {
    /**
     * Created empty in setupRecyclers and filled in initView from navJson.
     */
    private NavTopAdapter topAdapter;
    /**
     * Six category entries, each with a display title, an integer value from 1 to 6 that is passed
     * on to the detail list, and a start and end color.
     */
    private String navJson = "[{\"title\":\"推荐主页\",\"value\":1,\"start_color\":\"#66cffc\",\"end_color\":\"#1a8ff9\"},{\"title\":\"影视站点\",\"value\":2,\"start_color\":\"#f5e970\",\"end_color\":\"#f8a922\"},{\"title\":\"直播平台\",\"value\":3,\"start_color\":\"#919beb\",\"end_color\":\"#4e39ee\"},{\"title\":\"电视直播\",\"value\":4,\"start_color\":\"#5C85AC\",\"end_color\":\"#B5DEE2\"},{\"title\":\"资源下载\",\"value\":5,\"start_color\":\"#f7c9b4\",\"end_color\":\"#f89176\"},{\"title\":\"音乐分享\",\"value\":6,\"start_color\":\"#CDDC39\",\"end_color\":\"#8BC34A\"}]";
    /**
     * One dialog instance is reused for every search; bindListeners registers this fragment as its
     * click listener.
     */
    private SearchFragmentDialog searchDialog = new SearchFragmentDialog();

    /**
     * Search results and site taps build the same browser settings, with download and scheme
     * filtering switched on, before opening the URL.
     */
    @Override
    public void OnSearchClick(String url) {
        XWebSetting webSetting = new XWebSetting();
        webSetting.setFilterDownLoad(true);
        webSetting.setFilterScheme(true);
        BrowserActivity.invoke(getActivity(), url,webSetting,null);
    }
    /**
     * Must run after setupRecyclers, since it dereferences topAdapter and siteAdapter, which are
     * null until then.
     */
    private void bindListeners() {
        searchDialog.setOnSearchClickListener(this);
        topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The top adapter holds only NavTopBeen items set by initView, so the cast matches
                // its data. The title and value are handed to the detail list screen.
                NavTopBeen been = (NavTopBeen) adapter.getItem(i);
                NavDetailListActivity.invoke(getContext(),been.getTitle(),been.getValue());
            }
        });
        siteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                NavSiteBeen been = (NavSiteBeen) adapter.getItem(i);
                XWebSetting webSetting = new XWebSetting();
                webSetting.setFilterDownLoad(true);
                webSetting.setFilterScheme(true);
                BrowserActivity.invoke(getActivity(), been.getUrl(),webSetting,null);
            }
        });
    }
    /**
     * The top grid starts with no data and is filled later, while the site grid gets its fixed
     * list right away.
     */
    private void setupRecyclers() {
        recyclerTop.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        topAdapter = new NavTopAdapter(null);
        recyclerTop.setAdapter(topAdapter);
        recyclerSite.setLayoutManager(new MyGridLayoutManager(getContext(), 4));
        siteAdapter = new NavSiteAdapter(buildSiteList());
        recyclerSite.setAdapter(siteAdapter);
    }
    private NavSiteAdapter siteAdapter;
    /**
     * Builds a new list of twelve sites on every call, each with a display name, an icon resource
     * and a start URL.
     */
    private List<NavSiteBeen> buildSiteList() {
        List<NavSiteBeen> siteList = new ArrayList<>();
        siteList.add(new NavSiteBeen("腾讯视频", R.mipmap.nav_site_1, "https://m.v.qq.com/index.html"));
        siteList.add(new NavSiteBeen("爱奇艺", R.mipmap.nav_site_2, "https://m.iqiyi.com/"));
        siteList.add(new NavSiteBeen("优酷视频", R.mipmap.nav_site_3, "https://www.youku.com/"));
        siteList.add(new NavSiteBeen("芒果TV", R.mipmap.nav_site_4, "https://m.mgtv.com/channel/home/"));
        siteList.add(new NavSiteBeen("搜狐视频", R.mipmap.nav_site_5, "https://m.tv.sohu.com/"));
        siteList.add(new NavSiteBeen("CCTV", R.mipmap.nav_site_6, "https://tv.cctv.com/live/m/"));
        siteList.add(new NavSiteBeen("PP视频", R.mipmap.nav_site_7, "https://m.pptv.com/"));
        siteList.add(new NavSiteBeen("1905电影", R.mipmap.nav_site_8, "https://vip.1905.com/?fr=homeh5_menu_wow"));
        siteList.add(new NavSiteBeen("咪咕视频", R.mipmap.nav_site_9, "http://m.miguvideo.com/mgs/msite/prd/index.html"));
        siteList.add(new NavSiteBeen("360影视", R.mipmap.nav_site_10, "http://m.360kan.com/"));
        siteList.add(new NavSiteBeen("搜狗影视", R.mipmap.nav_site_11, "http://m.kan.sogou.com/"));
        siteList.add(new NavSiteBeen("哔哩哔哩", R.mipmap.nav_site_12, "https://m.bilibili.com/"));
        return siteList;
    }
    @BindView(R.id.recyclerTop)
    public GlideRecyclerView recyclerTop;
/**
 * The arguments bundle is left empty; the fragment configures itself from constants in this class.
 */
public static NavFragment newInstance() {
        NavFragment fragment = new NavFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recyclerSite)
    public GlideRecyclerView recyclerSite;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav;
    }

    /**
     * setupRecyclers uses recyclerTop and recyclerSite, so the bound views must already be in
     * place when this runs.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setupRecyclers();
        bindListeners();
        List<NavSiteBeen> navSiteBeens = buildSiteList();
        // Parsing the embedded JSON yields six NavTopBeen items, which replace the empty data the
        // top adapter was created with.
        List<NavTopBeen> navTopBeens = JsonUtils.parseList(navJson, NavTopBeen.class);
        topAdapter.setNewData(navTopBeens);
    }
    /**
     * The header area and title share one action: both open the search dialog.
     */
    @OnClick({R.id.headArea, R.id.headTitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headArea:
            case R.id.headTitle:
                searchDialog.show(getFragmentManager(), 2);
                break;

        }
    }

}

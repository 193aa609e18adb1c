/*
 * Detail screen for a video page handled by a JavaScript site plugin. initView reads the link from
 * the intent, sets up the toolbar, looks up the plugin for the link's host, asks the presenter to
 * fetch the page, and then adds DetailGreenPlayerFragment. The fetched HTML comes back in
 * returnHtmlData and is loaded into the web view along with the plugin's scripts. The parsed video
 * info arrives as a sticky EventJsDetailInfo, which fills videoBean and the header card. Copying,
 * collecting and addHistory need videoBean, so until that event arrives they return early or show
 * a toast.
 */
package com.movie.heaven.ui.detail_player_green.green;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.mvp.base.BaseActivity;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.greendao.CollectionDBBeen;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginJsBeen;
import com.movie.heaven.been.plugin.PluginJsVideoBeen;
import com.movie.heaven.ui.green_plugin.PluginListActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.widget.RoundImageView;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;

import app.ui.ConstantsSpHelper;
import app.ui.JsApiBridge;
import app.web.WebContract;
import app.web.WebPresenterImpl;
import app.util.AppActions;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdBannerManager;
import app.ad.AdManager;
import app.core.lib.util.repository.CollectRepository;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.core.common.util.db.PluginDbManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailGreenPlayerActivity extends BaseActivity<WebPresenterImpl> implements WebContract.WebContractView, Toolbar.OnMenuItemClickListener {
    private static final String TAG = "DetailCmsActivity";
    private static final String EXTRA_LINK_KEY = "EXTRA_LINK";
    /**
     * Page URL from the intent. It is also the key for history and collection lookups, and its
     * host selects the plugin.
     */
    public String link = "";
    /**
     * Parsed rule of the matched plugin, set in initPluginModule. Its title is stored with history
     * and collection records.
     */
    public PluginJsBeen plugin;

    /**
     * Keys EVENT_DETAIL_INFO and EVENT_DETAIL_PLAYER map to the plugin's video-info and players
     * scripts. The map is handed to loadHtml with each fetched page.
     */
    private Map<String, String> jsParams;//网页中js调用的方法以及返回给方法的参数集合
    private DetailGreenPlayerFragment fragment;
    /**
     * Mirrors whether link is in the collection table. It is set when the menu is built and
     * flipped by the collect action, so it must stay in step with the menu icon.
     */
    private boolean collected;
    @BindView(R.id.webview)
    public X5WebView webView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.img_content)
    public RoundImageView imageView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_card_info)
    public TextView tvCardInfo;
    @BindView(R.id.ll_top)
    public RelativeLayout ll_top;
    /*
     *广告模块
     */
    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;


    /**
     * Video info parsed from the first EventJsDetailInfo. It stays null until then, and once it is
     * set, later events are ignored.
     */
    private PluginJsVideoBeen videoBean;


    private void readLink() {
        link = getIntent().getStringExtra(EXTRA_LINK_KEY);

    }

    /**
     * Entry point. The link travels as the EXTRA_LINK extra, which readLink reads back in
     * initView.
     */
    public static void invoke(Context context, String link) {
        Intent intent = new Intent(context, DetailGreenPlayerActivity.class);
        intent.putExtra(EXTRA_LINK_KEY, link);
        context.startActivity(intent);
    }

    /**
     * Using replace instead of add means a repeated call swaps out any fragment already in
     * R.id.frame.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = DetailGreenPlayerFragment.newInstance();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Closing the ad removes the banner from rlAd and hides the close button itself.
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdBannerManager.getInstance().removeAd(rlAd);
                iv_ad_close.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Records what is being played for link, storing key, resName and resLink as group title, item
     * title and play type string. A new row is inserted only when findByLink finds none. Otherwise
     * the existing row is updated in place and given a fresh timestamp.
     */
    public void addHistory(String key, String resName, String resLink) {
        try {
            // Without parsed video info there is no title or image to store, so the call is
            // dropped silently.
            if (videoBean == null) {
                return;
            }
            //缓存当前URL到本地数据库
            LiveHistoryDBBeen history = HistoryLiveRepository.findByLink(link);
            if (history == null) {
                history = new LiveHistoryDBBeen(link, videoBean.getVideoTitle(),
                        videoBean.getImgUrl(), videoBean.getData(), plugin.getTitle(),
                        key, resName, resLink);
                //只插入陌生新链接
                HistoryLiveRepository.insert(history);
            } else {
                history.setImgUrl(videoBean.getImgUrl());
                history.setData(videoBean.getData());
                history.setGroupTitle(key);
                history.setItemTitle(resName);
                history.setPlayTypeString(resLink);
                history.setTime(DateUtil.currentTimeMillis());
                HistoryLiveRepository.update(history);
            }
            Logger.log(TAG, "addHistory: " + history.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("添加到历史记录出错");
        }
    }

    /**
     * Must run after readLink, because the plugin is chosen by the host of link.
     */
    public void initPluginModule() {
        try {
            //初始化webview
            JSBrideX5Util_Ready.initWebView(webView, new JsApiBridge());
            //获取播放js
            PlugInDBBeen plugInDBBeen = PluginDbManager.findByHost(StringUtils.parseUrl(link).getHost());
            // The stored rule is JSON that holds the plugin's scripts and title.
            plugin = JsonUtils.fromJson(plugInDBBeen.getRule(), PluginJsBeen.class);
            jsParams = new HashMap<>();
            jsParams.put("EVENT_DETAIL_INFO", plugin.getVideoInfoPlugin().getVideoInfoJS());
            PluginJsBeen.VideoInfoPluginBean videoInfoPlugin = plugin.getVideoInfoPlugin();
            jsParams.put("EVENT_DETAIL_PLAYER", videoInfoPlugin.getPlayersJS());
            mPresenter.loadPageWithAgent(link, plugInDBBeen.getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "当前资源已失效或此插件已下架，请使用其他资源：" + e.getMessage());
            ToastUtil.showText("当前资源已失效或此插件已下架，请使用其他资源");
            finish();
            intent2Activity(PluginListActivity.class);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_green_player;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: link must be read before initPluginModule uses its host.
        readLink();
        initToolbar();
        initPluginModule();
        initFragment();
        // The banner loads only when ads are shown and the config enables tt_feed_video. onDestroy
        // checks the same pair before removing it.
        if (AdManager.isAdShown() && AdManager.getAdShowConfig().isTt_feed_video()) {
            AdBannerManager.getInstance().loadAd(this, rlAd, iv_ad_close);
        }

    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.green_menu_detail_player, menu);
            // menu.getItem(0) is treated as the collect item. Its icon and the collected flag both
            // follow from whether link already exists in the collection table.
            CollectionDBBeen data = CollectRepository.findByLink(link);
            if (data == null) {
                menu.getItem(0).setIcon(R.drawable.menu_collect_default_icon);
                collected = false;
            } else {
                menu.getItem(0).setIcon(R.drawable.menu_collect_select_icon);
                collected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same condition as initView, so removal happens only when a banner may have been
        // loaded.
        if (AdManager.isAdShown() && AdManager.getAdShowConfig().isTt_feed_video()) {
            AdBannerManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        JSBrideX5Util_Ready.stopWebView(webView);
        fragment = null;

    }

    @Override
    public void onError(int code, String msg) {
        // Presenter errors are forwarded to the fragment.
        fragment.onError(code, msg);

    }

    /**
     * Because delivery is sticky, an event posted before onStart registered this subscriber is
     * still handed over on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailInfo event) {
        if (event == null) {
            return;
        }
        // Only the first event is used. Later ones return here and remain sticky.
        if (videoBean != null) {
            return;
        }
        // Removing the sticky copy keeps it from being delivered again when onStart registers
        // after an onStop.
        EventBus.getDefault().removeStickyEvent(event);


        videoBean = JsonUtils.fromJson(event.getJson(), PluginJsVideoBeen.class);
        // The cover is also fetched as a bitmap so Palette can derive a header gradient from it.
        Glide.with(getApplicationContext()).asBitmap().load(videoBean.getImgUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette p1) {
                        if (p1 == null) {
                            return;
                        }
                        // A colour of 0 means Palette found no such swatch. Dark vibrant is tried
                        // first, then dark muted, and otherwise the light pair is used. For
                        // example, dark vibrant 0xFF1A237E with vibrant 0xFF3F51B5 gives a
                        // top-to-bottom gradient between those two colours.
                        int[] colors;
                        if (p1.getDarkVibrantColor(0) != 0) {
                            colors = new int[]{p1.getDarkVibrantColor(0), p1.getVibrantColor(0)};
                        } else if (p1.getDarkMutedColor(0) != 0) {
                            colors = new int[]{p1.getDarkMutedColor(0), p1.getMutedColor(0)};
                        } else {
                            colors = new int[]{p1.getLightMutedColor(0), p1.getLightVibrantColor(0)};
                        }
                        //创建使用颜色数组colors的GradientDrawable实例
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        ll_top.setBackground(gradientDrawable);
                    }
                });

            }
        });
        ImageLoader.load(this, videoBean.getImgUrl(), imageView);

        tvTitle.setText(videoBean.getVideoTitle());
        // Each data entry is appended with a trailing newline after any text already in the card.
        for (String s : videoBean.getData()) {
            tvCardInfo.setText(tvCardInfo.getText() + s + "\n");
        }

    }

    /**
     * Every branch returns true, and exceptions are swallowed, so a failing action only prints a
     * stack trace.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menu_copy:
                    //如果未登录，则不能复制地址
                    if (!MyApp.isLogin()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("请先登录账号");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                LoginActivity.invoke(DetailGreenPlayerActivity.this);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();

                    } else {
                        if (videoBean == null) {
                            ToastUtil.showText("数据加载中，请稍后再试");
                            break;
                        }
                        // Builds one clipboard text from the fragment's playerGroups. It starts
                        // with a header giving the title and the group count, then for each group
                        // a "线路N：" line followed by one "title：url" line per item. For two groups
                        // with three and one items, 线路1 gets three lines and 线路2 gets one. A
                        // separator and the configured download URL come last.
                        StringBuilder sb = new StringBuilder("《" + videoBean.getVideoTitle() + "》共有" + fragment.playerGroups.size() + "条线路\n");

                        for (int i = 0; i < fragment.playerGroups.size(); i++) {
                            PlayerGroupBeen group = fragment.playerGroups.get(i);
                            sb.append("线路" + (i + 1) + "：\n");
                            // A group with a null list keeps its header but adds no item lines.
                            if (group.getList() == null) continue;
                            for (PlayerItemBean item1 : group.getList()) {
                                sb.append(item1.getTitle() + "：" + item1.getPlayUrl() + "\n");
                            }
                        }
                        sb.append("=========================\n");
                        sb.append("获取更多内容请下载APP " + ConstantsSpHelper.getAppParame().getDownload_url() + "\n(链接请复制到浏览器打开)");
                        AppActions.copyToClipboard(this, sb.toString());


                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setCancelable(false);
                        builder.setMessage("剧集已全部复制");
                        builder.setPositiveButton("确定", null);
                        builder.create().show();
                    }

                    break;
                case R.id.menu_share:
                    AppActions.shareApp(this);
                    break;
                case R.id.menu_collect:
                    // Toggle. Uncollecting deletes by link and needs no video info. Collecting
                    // needs videoBean and stops with a toast until it has loaded.
                    if (collected) {
                        CollectRepository.delete(link);
                        item.setIcon(R.drawable.menu_collect_default_icon);
                        collected = false;
                    } else {
                        if (videoBean == null) {
                            ToastUtil.showText("数据加载中，请稍后再试");
                            break;
                        }
                        //收藏电影
                        CollectionDBBeen data = new CollectionDBBeen(plugin.getTitle(), link,
                                videoBean.getVideoTitle(), videoBean.getImgUrl(), videoBean.getData());
                        CollectRepository.insert(data);
                        item.setIcon(R.drawable.menu_collect_select_icon);
                        collected = true;
                    }
                    // Shown for 2000 ms after either toggle direction. It is skipped when the
                    // video-info check breaks out early.
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), collected ? "已收藏" : "取消收藏", 2000);
                    SnackbarUtils.addSnackbarView(snackbar,
                            R.layout.snakerbar_add_layout, 1);
                    snackbar.show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册订阅者，订阅事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //反注册,取消订阅事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void returnHtmlData(String html) {
        // Called with the page the presenter fetched. The HTML is loaded into the web view
        // together with jsParams.
        JSBrideX5Util_Ready.loadHtml(webView, jsParams, html);
        // If videoBean is still null 3000 ms after loading, AppActions.showX5Dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DetailGreenPlayerActivity.getVideoBean(DetailGreenPlayerActivity.this) == null) {
                    AppActions.showX5Dialog(DetailGreenPlayerActivity.this);
                }
            }
        }, 3000);

    }

    /**
     * 沉浸式
     */
    @Override
    public void setStatusBar() {

        ImmersionBar.with(this)
                .statusBarColor(R.color.color_black)
                .init();
    }

    /**
     * Static accessor for the private field, used by the delayed check in returnHtmlData.
     */
    public static PluginJsVideoBeen getVideoBean(DetailGreenPlayerActivity detailGreenPlayerActivity) {
        return detailGreenPlayerActivity.videoBean;
    }
}

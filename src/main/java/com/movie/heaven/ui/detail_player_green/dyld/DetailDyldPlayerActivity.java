/*
 * Plays an online video whose detail page is fetched from a link and scraped by a per-site plugin
 * script. initView reads the link and title from the intent and finds the plugin rule by the
 * link's host. It then loads the page through a presenter into a web view carrying the plugin's
 * detail and player scripts; a sticky EventJsDetailInfo later fills pluginVideoBeen, sets the
 * title and builds the player with a thumbnail. Episode groups live in DetailDyldPlayerFragment,
 * and the player callbacks step through fragment.groups with PlayerUtil before asking the fragment
 * to play. Scrolling the page shrinks the player into a small window, and onPause saves playback
 * progress to the live history store.
 */
package com.movie.heaven.ui.detail_player_green.dyld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.CurrentPostionBeen;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.been.jsbride.EventJsDetailInfo;
import com.movie.heaven.been.plugin.PlugInDBBeen;
import com.movie.heaven.been.plugin.PluginJsBeen;
import com.movie.heaven.been.plugin.PluginJsVideoBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.cylavex.xwebview.JSBrideX5Util_Ready;
import com.cylavex.xwebview.base.x5webview.X5WebView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import app.web.WebContract;
import app.web.WebPresenterImpl;
import app.ui.ConstantsSpHelper;
import app.ui.JsApiBridge;
import detail.player.PlayerUtil;
import app.util.AppActions;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.Logger;
import app.util.OrientationUtils2;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdBannerManager;
import app.ad.AdManager;
import app.core.lib.util.repository.HistoryLiveRepository;
import app.core.common.util.db.PluginDbManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DetailDyldPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard> implements WebContract.WebContractView {
    private static final String TAG = "DetailPlayerActivity";
    /**
     * Maps a script event name to its JavaScript source; filled in initPluginModule and handed to
     * the web view with every HTML page in returnHtmlData.
     */
    private Map<String, String> pluginEventParams;
    public String title;
    @BindView(R.id.webview)
    public X5WebView webView;
    @BindView(R.id.playerview)
    public MyVideoStandard detailPlayer;
    @BindView(R.id.web_top_layout)
    public NestedScrollView webTopLayout;
    @BindView(R.id.web_top_layout_video)
    public RelativeLayout webTopLayoutVideo;


    /**
     * Extras keys written by invoke and read back by parseIntent, so both must use the same
     * constants.
     */
    private static final String KEY_LINK = "EXTRA_LINK";
    private static final String KEY_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";

    /**
     * Rule parsed from the stored plugin row; addHistory reads its title when it inserts a new
     * history entry.
     */
    public PluginJsBeen plugin;
    /**
     * Set by the first accepted sticky event; while non-null it makes onEvent ignore later events,
     * and addHistory saves nothing when it is null.
     */
    private PluginJsVideoBeen pluginVideoBeen;
    private DetailDyldPlayerFragment fragment; //数据实现的列表页面

    /**
     * Page URL from the intent; it also serves as the history lookup key and its host selects the
     * plugin.
     */
    public String link = "";
    /**
     * 是否显示小窗口
     */
    private boolean smallWindowShowing;
    /**
     * Builds a new fragment on each call and replaces whatever sits in the frame; every player
     * listener reads episode groups from this fragment field, so it must be set before any click
     * arrives.
     */
    private void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = DetailDyldPlayerFragment.newInstance();

        transaction.replace(R.id.frame, fragment);
        transaction.commit();

    }

    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_dyld_player;
    }

    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).statusBarColor(
                R.color.color_black
        ).init();
    }

    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.rl_ad)
    public FrameLayout rlAd;
    private void setListeners() {
        iv_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the banner removes the ad view from its container and hides the close
                // button with it.
                AdBannerManager.getInstance().removeAd(rlAd);
                iv_ad_close.setVisibility(View.GONE);
            }
        });

        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            @Override
            public void onStartButtonClickListener(View view) {
                setStartButtonClick();
            }

            @Override
            public void onCompletionListener() {
                // When playback ends, the item after the current URL is looked up (direction 2,
                // the same as the next button); a null result means this was the last episode, so
                // only a toast is shown.
                String url = detailPlayer.getUrl();
                PlayerItemBean itemByUrl =
                        PlayerUtil.getItemByUrl(fragment.groups, url, 2);
                if (itemByUrl == null) {
                    ToastUtil.showText("已经全部播放完成");
                    return;
                }
                // Turns the found item into its source (group) index and video index, the two
                // arguments playOnline expects.
                CurrentPostionBeen postionBeen =
                        PlayerUtil.getCurrentPosition(fragment.groups, itemByUrl);
                fragment.playOnline(postionBeen.getSourcePostion(), postionBeen.getVideoPostion());
            }

            @Override
            public void onNextSetLeftButtonClickListener(View view) {
                // Direction 1 looks for the item before the current URL; null means the first
                // episode is already playing.
                String url = detailPlayer.getUrl();
                PlayerItemBean itemByUrl =
                        PlayerUtil.getItemByUrl(fragment.groups, url, 1);
                if (itemByUrl == null) {
                    ToastUtil.showText("已经没有上一集了");
                    return;
                }
                CurrentPostionBeen postionBeen =
                        PlayerUtil.getCurrentPosition(fragment.groups, itemByUrl);
                fragment.playOnline(postionBeen.getSourcePostion(), postionBeen.getVideoPostion());
            }

            @Override
            public void onNextSetRightButtonClickListener(View view) {
                String url = detailPlayer.getUrl();
                PlayerItemBean itemByUrl =
                        PlayerUtil.getItemByUrl(fragment.groups, url, 2);
                if (itemByUrl == null) {
                    ToastUtil.showText("已经没有下一集了，等待更新吧");
                    return;
                }
                // The interstitial ad is shown only on a manual next-episode tap, not when the
                // next episode starts after playback completes.
                AdManager.showInsertAd (DetailDyldPlayerActivity.this);
                CurrentPostionBeen postionBeen =
                        PlayerUtil.getCurrentPosition(fragment.groups, itemByUrl);
                fragment.playOnline(postionBeen.getSourcePostion(), postionBeen.getVideoPostion());
            }

            @Override
            public void onTopBarMoreClickListener(View view) {

                // Attaches a two-entry menu to the top-bar more button; the position passed to
                // onSelect is 0 for copying the playing link and 1 for copying every episode.
                new com.lxj.xpopup.XPopup.Builder(DetailDyldPlayerActivity.this)
                        .atView(view)
                        .asAttachList(
                                new String[]{"复制播放直链", "复制全部剧集"},
                                new int[]{}, //可不传入
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Checks run in order, login first and then the speed
                                        // permission; each failed check shows a dialog and
                                        // returns, so copying happens only when both pass.
                                        if (!MyApp.isLogin()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("请先登录账号");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoginActivity.invoke(DetailDyldPlayerActivity.this);
                                                }
                                            });
                                            builder.setNegativeButton("取消", null);
                                            builder.create().show();
                                            return;
                                        }
                                        if (!AdManager.isSpeedEnabled()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("此功能仅开放至尊VIP，请开通后使用！");
                                            builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    RewardActivity.invoke(DetailDyldPlayerActivity.this);
                                                }
                                            });
                                            builder.setNegativeButton("取消", null);
                                            builder.create().show();
                                            return;
                                        }
                                        if (position == 0) {
                                            String url = detailPlayer.getUrl();
                                            // An empty URL means no episode has been chosen yet,
                                            // so there is nothing to copy.
                                            if (StringUtils.isEmpty(url)) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(DetailDyldPlayerActivity.this);
                                                builder.setTitle("提示");
                                                builder.setCancelable(false);
                                                builder.setMessage("请先选择剧集后再操作");
                                                builder.setPositiveButton("确定", null);
                                                builder.create().show();
                                                return;
                                            }
                                            // Clipboard text is the player title in brackets, the
                                            // URL, a separator line and the download address from
                                            // the app parameters.
                                            AppActions.copyToClipboard(DetailDyldPlayerActivity.this,
                                                    "《"+detailPlayer.getTitle()+"》\n"
                                                            + url + "\n=========================\n获取更多内容请下载APP " + ConstantsSpHelper.getAppParame().getDownload_url()+"\n(链接请复制到浏览器打开)");
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("播放直链已经复制");
                                            builder.setPositiveButton("确定", null);
                                            builder.create().show();

                                        } else if (position == 1) {
                                            // The header carries the group count; then each group
                                            // adds a 1-based line heading and one "title：url" line
                                            // per item, so two groups with three and one items
                                            // give a header, two headings and four item lines.
                                            String sb = "《" + title + "》" +
                                                    "共有" +
                                                    fragment.groups.size() +
                                                    "条线路\n";
                                            for (int i = 0; i < fragment.groups.size(); i++) {
                                                PlayerGroupBeen item = fragment.groups.get(i);
                                                sb += ("线路" + (i + 1) + "：\n");
                                                // A group with a null list still gets its heading
                                                // but no item lines.
                                                if (item.getList() == null) continue;
                                                for (PlayerItemBean item1 : item.getList()) {
                                                    sb += (item1.getTitle() + "：" + item1.getPlayUrl() + "\n");
                                                }
                                            }
                                            String s = sb + "=========================\n" +
                                                    "获取更多内容请下载APP " + ConstantsSpHelper.getAppParame().getDownload_url()+"\n(链接请复制到浏览器打开)";
                                            AppActions.copyToClipboard(DetailDyldPlayerActivity.this, s);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailDyldPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("剧集已全部复制");
                                            builder.setPositiveButton("确定", null);
                                            builder.create().show();
                                        }
                                    }
                                })
                        .show();
            }
        });

        // The back button may be absent from the player layout, so the listener is set only when
        // it exists.
        if (detailPlayer.getBackButton() != null) {
            detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the screen turns off both orientation tracking and automatic view
                // rotation, and unlocking turns them back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });




        webTopLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Fullscreen playback ignores page scrolling entirely.
                if (detailPlayer.isIfCurrentIsFullscreen()) {
                    return;
                }
                if (scrollY < 0) {
                    return;
                }
                /*没全屏的前提下才实现小窗口效果*/
                if (scrollY > detailPlayer.getHeight()
                        && isPlay) {
                    if (!smallWindowShowing) {
                        smallWindowShowing = true;
                        int mSmallWidth = CommonUtil.dip2px(DetailDyldPlayerActivity.this, 150);
                        detailPlayer.showSmallVideo(new Point(mSmallWidth, mSmallWidth), true,
                                true);
                        // Rotation is disabled while the small window is shown and re-enabled when
                        // it is hidden.
                        orientationUtils.setEnable(false);
                    }
                } else {
                    if (smallWindowShowing) {
                        smallWindowShowing = false;
                        orientationUtils.setEnable(true);
                        // The small window is hidden 50 ms later rather than immediately, posted
                        // on the video layout.
                        webTopLayoutVideo.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                detailPlayer.hideSmallVideo();
                            }
                        }, 50);

                    }
                }

                // In landscape or while playing, the video layer moves up with the scroll but
                // stops at its own height: with a height of 600, scrollY 200 gives -200 and
                // scrollY 800 gives -600.
                if (!OrientationUtils2.isPortrait(DetailDyldPlayerActivity.this) || isPlay) {
                    webTopLayoutVideo.setTranslationY(scrollY <= webTopLayoutVideo.getHeight() ?
                            -scrollY : -webTopLayoutVideo.getHeight()
                    ); //滑动到一定高度之后 不再继续移动
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * activity; the link and title travel as bundle extras.
     */
    public static void invoke(Context mContext, String link, String videoTitle) {
        Intent intent = new Intent(mContext, DetailDyldPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LINK, link);
        bundle.putString(KEY_VIDEO_TITLE, videoTitle);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Fills link and title from the extras; with no intent both keep their previous values.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();

        link = bundle.getString(KEY_LINK);
        title = bundle.getString(KEY_VIDEO_TITLE);
    }


    /**
     * 添加到历史记录中
     */
    public void addHistory(String groupTitle, String itemTitle, String playType, boolean isOnline) {
        // Writes one history entry keyed by link, inserting or updating it. Nothing is saved
        // without plugin video info or with an empty item title; for online play the player
        // duration and current position are read, and a duration of zero or less means playback is
        // not ready, so it returns. Offline calls store 0 for both values.
        try {
            if (pluginVideoBeen == null) {
                return;
            }
            if (StringUtils.isEmpty(itemTitle)) {
                return;
            }
            int progress = 0;
            int total = 0;
            if (isOnline) {
                total = detailPlayer.getDuration();
                progress = detailPlayer.getCurrentPositionWhenPlaying();
                if (total <= 0) {
                    return;
                }
            }
            // An existing entry keeps its link and video title; only picture, data, group, item,
            // play type, time, duration and progress are replaced.
            LiveHistoryDBBeen historyDBBeen = HistoryLiveRepository.findByLink(link);
            if (historyDBBeen == null) {
                //增加到历史记录 如果有 那么直接更新（播放进度）
                historyDBBeen = new LiveHistoryDBBeen(link,
                        pluginVideoBeen.getVideoTitle(),
                        pluginVideoBeen.getImgUrl(),
                        pluginVideoBeen.getData(),
                        plugin.getTitle(),
                        groupTitle,
                        itemTitle,  playType,total, progress);
                HistoryLiveRepository.insert(historyDBBeen);
            } else {
                //更新
                historyDBBeen.setImgUrl(pluginVideoBeen.getImgUrl());
                historyDBBeen.setData(pluginVideoBeen.getData());
                historyDBBeen.setGroupTitle(groupTitle);
                historyDBBeen.setItemTitle(itemTitle);
                historyDBBeen.setPlayTypeString(playType);
                historyDBBeen.setTime(DateUtil.currentTimeMillis());

                historyDBBeen.setDuration(total);
                historyDBBeen.setProgress(progress);

                HistoryLiveRepository.update(historyDBBeen);
            }
            Logger.log(TAG, "addHistory: " + historyDBBeen.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("添加到历史记录出错");
        }
    }

    /**
     * Kept as a field because onEvent adds the thumbnail and builds the player later, once video
     * info arrives.
     */
    public GSYVideoOptionBuilder optionVideo;

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Creates a fresh builder each call, using the current title field, a seek ratio of 30, a
        // lock button in fullscreen and no automatic or system rotation.
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo.setThumbPlay(true)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)

                .setVideoTitle(title)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(30)

                .setShowFullAnimation(false); //是否使用全屏动画效果
        return optionVideo;
    }


    /**
     * Player errors are passed to the fragment, but only while it exists.
     */
    @Override
    public void onError(int what, String extra) {
        if (fragment != null) {
            fragment.onError (what, extra);
        }
    }

    /**
     * The link host selects a stored plugin row whose rule JSON becomes PluginJsBeen. The
     * detail-info and player scripts are stored under EVENT_DETAIL_INFO and EVENT_DETAIL_PLAYER,
     * and the page is then fetched with the plugin's user agent. A missing row or bad rule throws
     * inside the try, so the user sees a toast saying the resource has expired.
     */
    public void initPluginModule() {
        try {
            JSBrideX5Util_Ready.initWebView(webView, new JsApiBridge());

            //根据链接地址获取插件
            PlugInDBBeen dbBeen = PluginDbManager.findByHost(StringUtils.parseUrl(link).getHost());
            //转成JavaBean
            plugin = JsonUtils.fromJson(dbBeen.getRule(), PluginJsBeen.class);
            //将JS名称和JS文件合成为Map 供webView用
            pluginEventParams = new HashMap<>();
            pluginEventParams.put("EVENT_DETAIL_INFO", plugin.getVideoInfoPlugin().getVideoInfoJS());
            PluginJsBeen.VideoInfoPluginBean videoInfoPlugin = plugin.getVideoInfoPlugin();
            pluginEventParams.put("EVENT_DETAIL_PLAYER", videoInfoPlugin.getPlayersJS());

            //加载页面
            WebPresenterImpl webPresenter = new WebPresenterImpl();
            // Attaching the view lets the presenter deliver the fetched page to returnHtmlData.
            webPresenter.attachView(this);
            webPresenter.loadPageWithAgent(link, dbBeen.getUserAgent());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("当前资源已失效，请重新搜索观看");
        }
    }

    /**
     * With no pending item the player choice opens on the first group at indexes 0, 0; otherwise
     * it opens on the group and episode where the pending item sits. Missing groups, or an index
     * error from the lookup, show the same no-episodes toast.
     */
    public void setStartButtonClick() {
        try {
            if (fragment == null || fragment.groups == null || fragment.groups.size() == 0) {
                ToastUtil.showText("暂无剧集 请尝试其他线路");
                return;
            }
            if (fragment.pendingItem == null) {
                PlayerGroupBeen playerGroupBeen = fragment.groups.get(0);
                fragment.showPlayerChoice(playerGroupBeen.getType(), 0, 0);
            } else {
                CurrentPostionBeen currentPostionBeen =
                        PlayerUtil.getCurrentPosition(fragment.groups,
                                fragment.pendingItem);
                PlayerGroupBeen playerGroupBeen = fragment.groups.get(currentPostionBeen.getSourcePostion());
                fragment.showPlayerChoice(playerGroupBeen.getType(),
                        currentPostionBeen.getSourcePostion(), currentPostionBeen.getVideoPostion());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showText("暂无剧集 请尝试其他线路");
        }
    }

    /*横竖屏切换都会执行*/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The player is told about the configuration change only after it has been prepared.
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this,newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }


    /**
     * Delivered on the main thread and sticky, so an event posted before registration still
     * arrives once onStart registers. Only the first event is used, and the thumbnail and build
     * rely on optionVideo already being set by getGSYVideoOptionBuilder.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventJsDetailInfo event) {
        if (event == null) {
            return;
        }
        if (pluginVideoBeen != null) {
            return;
        }
        // Removing the sticky event keeps it from being delivered again when onStart registers
        // after a stop.
        EventBus.getDefault().removeStickyEvent(event); //只收一次 用完移除掉
        pluginVideoBeen = JsonUtils.fromJson(event.getJson(), PluginJsVideoBeen.class);
        title = pluginVideoBeen.getVideoTitle();

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(this, pluginVideoBeen.getImgUrl(), imageView);
        //初始化播放页面的配置
        optionVideo.setThumbImageView(imageView);
        //build配置完整的播放页面
        optionVideo.build(detailPlayer);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an object registers twice, so registration is checked first; onStop
        // unregisters the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is removed under the same condition that showed it in initView.
        if (AdManager.isAdEnabled() && AdManager.getAdConfig().isTt_feed_video()) {
            AdBannerManager.getInstance().removeAd(rlAd);
            iv_ad_close.setVisibility(View.GONE);
        }
        // The web view is stopped before the player and fragment references are cleared; onPause
        // later sees the null player and skips saving history.
        JSBrideX5Util_Ready.stopWebView(webView);
        detailPlayer = null;
        fragment = null;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Order matters: parseIntent supplies the link that initPluginModule needs, and
        // showFragment sets the fragment that the listeners read.
        parseIntent();
        initPluginModule();
        showFragment();
        initVideoBuilderMode();
        setListeners();

        // The banner appears only when ads are enabled and the feed-video option is on in the ad
        // config.
        if (AdManager.isAdEnabled() && AdManager.getAdConfig().isTt_feed_video()) {
            AdBannerManager.getInstance().showAd(this,rlAd,iv_ad_close);
        }
    }

    @Override
    public void initVideo() {
        super.initVideo();
        //关闭自动旋转
        orientationUtils.setRotateWithSystem(false);
    }
    @Override
    public void clickForFullScreen() {

    }




    @Override
    public void onPause() {
        super.onPause();
        //播放页面退出的时候需要进行记录
        Logger.log(TAG, "onPause: ");
        // After onDestroy the player field is null, so nothing is recorded.
        if (detailPlayer == null) {
            return;
        }
        // History is saved only when video info exists and the fragment has loaded groups and has
        // a selected group and item; the entry is marked as online play.
        if (fragment != null
                && pluginVideoBeen != null
                && fragment.groups != null
                && fragment.groups.size() != 0
                && fragment.group != null
                && fragment.item != null) {
                    addHistory(fragment.group.getGroupTitle(), fragment.item.getTitle(), "在线播放", true);
        }
    }




    @Override
    public void onQuitFullscreen(String s, Object... objects) {
        super.onQuitFullscreen(s, objects);
        // Redraws the episode list after leaving fullscreen.
        fragment.adapter.notifyDataSetChanged();
    }

    /*接收返回过来的页面*/
    @Override
    public void returnHtmlData(String html) {
        // The fetched HTML is loaded together with the plugin scripts; if no detail event has set
        // pluginVideoBeen within 3000 ms, AppActions.showX5Dialog is shown.
        JSBrideX5Util_Ready.loadHtml(webView,pluginEventParams, html);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pluginVideoBeen == null) {
                    AppActions.showX5Dialog(DetailDyldPlayerActivity.this);
                }
            }
        }, 3000);
    }
}

/*
 * Plays a chosen episode full screen and lets the viewer move between episodes. invoke packs a
 * link, play URL, titles and the episode groups into an Intent, and initView reads them back
 * before it sets up the player, wires the callbacks, starts playback and enters full screen.
 * Previous, next and auto-advance all find the neighbouring item by looking up the player's
 * current URL in playerGroups through PlayerUtil.findPrevOrNextItem. The top-bar menu copies
 * either the current link or every episode link to the clipboard, but only for a logged-in user.
 * Each onPause writes the time, duration and progress into an existing history record stored under
 * link.
 */
package com.movie.heaven.ui.detail_player_green.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.movie.heaven.R;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.been.greendao.LiveHistoryDBBeen;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.widget.video.MyVideoStandard;
import com.movie.heaven.widget.video.SnifferBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import app.ui.ConstantsSpHelper;
import app.util.AppActions;
import app.util.DateUtil;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdManager;
import app.core.lib.util.repository.HistoryLiveRepository;
import detail.player.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class GSYPlayerActivity extends SnifferBaseActivityDetail<MyVideoStandard> {
    private static final String TAG = "GSYPlayerActivity";
    /**
     * Intent extra keys. invoke writes them and readIntentExtras reads them, so both sides must
     * use the same key.
     */
    private static final String EXTRA_VIDEO_GROUP = "EXTRA_VIDEO_GROUP";
    private static final String EXTRA_LINK = "EXTRA_LINK";
    private static final String EXTRA_PLAY_URL = "EXTRA_PLAY_URL";
    private static final String EXTRA_VIDEO_TITLE = "EXTRA_VIDEO_TITLE";
    private static final String EXTRA_GROUP_TITLE = "EXTRA_GROUP_TITLE";
    private static final String EXTRA_ITEM_TITLE = "EXTRA_ITEM_TITLE";
    /**
     * Assigned by GSYPlayerActivity_ViewBinding from the layout's player view and set back to null
     * by unbind.
     */
    @BindView(3292)
    public com.movie.heaven.widget.video.MyVideoStandard detailPlayer;
    /**
     * Replaced with a new builder on every getGSYVideoOptionBuilder call.
     */
    public GSYVideoOptionBuilder optionVideo;
    private String link;
    private String playUrl;
    /**
     * Episode lines from the intent. The copy-all menu iterates over them, and PlayerUtil searches
     * them for the player's current URL.
     */
    private List<PlayerGroupBeen> playerGroups;
    private String videoTitle;
    private String groupTitle;
    private String itemTitle;

    public GSYPlayerActivity() {
    }

    /**
     * The list is copied into a new ArrayList because putParcelableArrayListExtra accepts only an
     * ArrayList. A null list throws NullPointerException in that copy.
     */
    public static void invoke(Context context, String link, String playUrl, String videoTitle, String groupTitle, String itemTitle, List<PlayerGroupBeen> list) {
        Intent detail = new Intent(context, GSYPlayerActivity.class);
        detail.putParcelableArrayListExtra(EXTRA_VIDEO_GROUP, new ArrayList<>(list));
        detail.putExtra(EXTRA_LINK, link);
        detail.putExtra(EXTRA_PLAY_URL, playUrl);
        detail.putExtra(EXTRA_VIDEO_TITLE, videoTitle);
        detail.putExtra(EXTRA_GROUP_TITLE, groupTitle);
        detail.putExtra(EXTRA_ITEM_TITLE, itemTitle);
        context.startActivity(detail);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_green_sniffer_detail;
    }

    @Override
    public void initVideo() {
        super.initVideo();
        orientationUtils.setRotateWithSystem(false);
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        optionVideo = new GSYVideoOptionBuilder();
        optionVideo.setThumbPlay(true)
                .setUrl(playUrl) //url 输入
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle(videoTitle)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setNeedLockFull(true)
                .setSeekRatio(30)
                .setShowFullAnimation(false);
        return optionVideo;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * With no intent, every extra-backed field stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.playerGroups = intent.getParcelableArrayListExtra(EXTRA_VIDEO_GROUP);
        this.link = intent.getStringExtra(EXTRA_LINK);
        this.playUrl = intent.getStringExtra(EXTRA_PLAY_URL);
        this.videoTitle = intent.getStringExtra(EXTRA_VIDEO_TITLE);
        this.groupTitle = intent.getStringExtra(EXTRA_GROUP_TITLE);
        this.itemTitle = intent.getStringExtra(EXTRA_ITEM_TITLE);
    }

    private void initPlayerListeners() {
        detailPlayer.setClickListener(new MyVideoStandard.IClickListener() {
            @Override
            public void onTopBarMoreClickListener(View v) {
                // Shows a two-entry menu anchored to the tapped view. The empty int array means no
                // icons.
                new XPopup.Builder(GSYPlayerActivity.this)
                        .atView(v)
                        .asAttachList(
                                new String[]{"复制播放直链", "复制全部剧集"}
                                , new int[]{}
                                , new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String theme) {
                                        // Both menu entries require login. A guest gets a dialog
                                        // whose confirm button opens LoginActivity, and nothing is
                                        // copied.
                                        if (!MyApp.isLogin()) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                                            builder.setTitle("提示");
                                            builder.setCancelable(false);
                                            builder.setMessage("请先登录账号");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoginActivity.invoke(GSYPlayerActivity.this);
                                                }
                                            });
                                            builder.setNegativeButton("取消", null);
                                            builder.create().show();
                                            return;
                                        }
                                        // position follows the order of the menu array: 0 copies
                                        // the current link and 1 copies all episodes.
                                        switch (position) {
                                            case 0: {
                                                // Uses the player's live URL rather than the playUrl
                                                // field, so the copy matches the episode playing
                                                // after any next or previous switch.
                                                String url = detailPlayer.getUrl();
                                                if (StringUtils.isEmpty(url)) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                                                    builder.setTitle("提示");
                                                    builder.setCancelable(false);
                                                    builder.setMessage("请先选择剧集后再操作");
                                                    builder.setPositiveButton("确定", null);
                                                    builder.create().show();
                                                    return;
                                                }
                                                // Copied text is the bracketed title, the URL, a
                                                // separator line, the download URL from the app
                                                // parameters, and a hint to open the link in a
                                                // browser.
                                                String playUrlText = "《" + detailPlayer.getTitle() + "》" + "\n" + url + "\n" + "=========================" + "\n" + "获取更多内容请下载APP " + ConstantsSpHelper.getAppParame().getDownload_url() + "\n" + "(链接请复制到浏览器打开)";
                                                AppActions.copyToClipboard(GSYPlayerActivity.this, playUrlText);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                                                builder.setTitle("提示");
                                                builder.setCancelable(false);
                                                builder.setMessage("播放直链已经复制");
                                                builder.setPositiveButton("确定", null);
                                                builder.create().show();
                                                break;
                                            }
                                            case 1: {
                                                // Starts with the title and the group count. Each
                                                // group then adds a 1-based header and one
                                                // "title：url" line per item. For example, with two
                                                // groups where the first has 2 items and the second
                                                // has a null list, the text is the header line,
                                                // "线路1", two item lines, and then "线路2" with nothing
                                                // under it.
                                                String text = "《" + videoTitle + "》" + "共有" + playerGroups.size() + "条线路" + "\n";
                                                for (int i = 0; i < playerGroups.size(); i++) {
                                                    PlayerGroupBeen been = playerGroups.get(i);
                                                    text += "线路" + (i + 1) + "：" + "\n";
                                                    if (been.getList() == null) continue;
                                                    for (PlayerItemBean bean : been.getList()) {
                                                        text += bean.getTitle() + "：" + bean.getPlayUrl() + "\n";
                                                    }
                                                }
                                                text += "=========================" + "\n" + "获取更多内容请下载APP " + ConstantsSpHelper.getAppParame().getDownload_url() + "\n" + "(链接请复制到浏览器打开)";
                                                AppActions.copyToClipboard(GSYPlayerActivity.this, text);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(GSYPlayerActivity.this);
                                                builder.setTitle("提示");
                                                builder.setCancelable(false);
                                                builder.setMessage("剧集已全部复制");
                                                builder.setPositiveButton("确定", null);
                                                builder.create().show();
                                                break;
                                            }
                                        }
                                    }
                                }
                        )
                        .show();
            }

            @Override
            public void onStartButtonClickListener(View v) {

            }

            @Override
            public void onNextSetLeftButtonClickListener(View v) {
                // Direction 1 is used for the previous episode and 2 for the next one. A null
                // result means there is no neighbour in that direction.
                PlayerItemBean been = PlayerUtil.findPrevOrNextItem(playerGroups, detailPlayer.getUrl(), 1);
                if (been == null) {
                    ToastUtil.showText("已经没有上一集了");
                    return;
                }
                // The displayed title is the video title joined to the episode title with " · ".
                playVideo(videoTitle + " · " + been.getTitle(), been.getPlayUrl());
            }

            @Override
            public void onNextSetRightButtonClickListener(View v) {
                PlayerItemBean been = PlayerUtil.findPrevOrNextItem(playerGroups, detailPlayer.getUrl(), 2);
                if (been == null) {
                    ToastUtil.showText("已经没有下一集了，等待更新吧");
                    return;
                }
                // An interstitial ad is shown only for a manual step forward, not for the previous
                // button or for auto-advance.
                AdManager.showInsertAd(GSYPlayerActivity.this);
                playVideo(videoTitle + " · " + been.getTitle(), been.getPlayUrl());
            }

            @Override
            public void onCompletionListener() {
                // When an episode finishes, the next one starts automatically. A null result means
                // the last item has been reached.
                PlayerItemBean been = PlayerUtil.findPrevOrNextItem(playerGroups, detailPlayer.getUrl(), 2);
                if (been == null) {
                    ToastUtil.showText("已经全部播放完成");
                    return;
                }
                playVideo(videoTitle + " · " + been.getTitle(), been.getPlayUrl());
            }
        });
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Locking disables orientation tracking and auto-rotate view changes, and unlocking turns
        // them back on. The null check skips this when the orientation helper does not exist.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                    detailPlayer.getCurrentPlayer().setRotateViewAuto(!lock);
                }
            }
        });
    }

    /**
     * Updates only a record that already exists for link, and does nothing if none is found. Empty
     * titles keep the stored ones. Duration and progress are written only when positive, so a
     * player that has not started cannot overwrite saved progress with 0. The timestamp is always
     * refreshed.
     */
    public void addHistory(String groupTitle, String itemTitle) {
        LiveHistoryDBBeen been = HistoryLiveRepository.getLiveHistory(this.link);
        if (been == null) return;
        if (!StringUtils.isEmpty(groupTitle)) {
            been.setGroupTitle(groupTitle);
        }
        if (!StringUtils.isEmpty(itemTitle)) {
            been.setItemTitle(itemTitle);
        }
        been.setTime(DateUtil.currentTimeMillis());
        int duration = detailPlayer.getDuration();
        if (duration > 0) {
            been.setDuration(duration);
        }
        int progress = detailPlayer.getCurrentPositionWhenPlaying();
        if (progress > 0) {
            been.setProgress(progress);
        }
        HistoryLiveRepository.saveLiveHistory(been);
    }

    @Override
    public void setStatusBar() {
        ImmersionBar
                .with(this)
                .statusBarColor(R.color.color_black)
                .init();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The extras must be read first because the builder and the listeners use them. The
        // listeners are attached before playVideo so that navigation and completion work from the
        // first episode.
        readIntentExtras();
        initVideoBuilderMode();
        initPlayerListeners();
        detailPlayer.setPlayerBeen(videoTitle, playerGroups);
        // If the player's current URL is found in the groups, the title becomes "video · episode".
        // Otherwise the item title passed in the intent is used.
        PlayerItemBean bean = PlayerUtil.findItemContainingUrl(playerGroups, detailPlayer.getUrl());
        playVideo(bean == null ? itemTitle : videoTitle + " · " + bean.getTitle(), playUrl);
        showFull();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Empty titles mean only the time, duration and progress change on each pause.
        addHistory("", "");
    }

    @Override
    public MyVideoStandard getGSYVideoPlayer() {
        return detailPlayer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the player only after preparation has started
        // (isStartPrepared). Before that, only the default activity handling runs.
        if (isStartPrepared) {
            getGSYVideoPlayer().onConfigurationChanged(this, newConfig, orientationUtils, hideActionBarWhenFull(), hideStatusBarWhenFull());
        }
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return true;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
    }
}

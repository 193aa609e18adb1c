/*
 * Shows a bottom popup that offers ways to play, download, cast or share one video URL held in a
 * ChoicePlayerBean. onCreate builds the option list from the bean's play type and from whether
 * episode groups were passed in. onItemClick then dispatches on each option's icon resource id,
 * either launching an activity, opening another popup or alert, or copying text to the clipboard.
 * Most actions first report a label to the optional ChoiceListener. Several branches are gated on
 * login state, green mode, Wi-Fi or an AdManager flag, and a download helper is created lazily and
 * released on dismiss.
 */
package com.movie.heaven.ui.detail_player_green.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;
import com.movie.heaven.adapter.ChoiceDialogAdapter;
import com.movie.heaven.app.MyApp;
import com.movie.heaven.base.page.widget.GlideRecyclerView;
import com.movie.heaven.base.page.widget.MyGridLayoutManager;
import com.movie.heaven.been.ChoiceDialogBeen;
import com.movie.heaven.been.ChoicePlayerBean;
import com.movie.heaven.been.MyWebSetting;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.been.detail_cms.player.PlayerItemBean;
import com.movie.heaven.ui.and_service.AndServiceDialog;
import com.movie.heaven.ui.browser.BrowserActivity;
import com.movie.heaven.ui.detail_player_green.dyld.dialog.QQBrowserDownloadDialog;
import com.movie.heaven.ui.dlan.DlanDialogActivity;
import com.movie.heaven.ui.green_task.exchange_home.ExchangeHomeActivity;
import com.movie.heaven.ui.login.LoginActivity;
import com.movie.heaven.ui.other.reward.RewardActivity;

import app.ui.ConstantsSpHelper;
import detail.player.PlayerUtil;
import app.util.AppActions;
import app.util.AppModeUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.util.ToastUtil;
import app.ad.AdManager;
import app.shared.core.util.download.ThunderDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ChoicePlayerDialog extends BottomPopupView implements BaseQuickAdapter.OnItemClickListener {


    // 为true时，未登录提示中附带“重新进入APP生效”
    private boolean restartRequired = false;

    /**
     * Source of the video title, item title, play URL, link and play type; the constructors and
     * onCreate dereference it, so it must not be null.
     */
    private ChoicePlayerBean playerBean;
    //当前所在线路集数
    private String currentLine;
    /**
     * Null when the caller passes null; that null is the signal for no episode list, which hides
     * the built-in player, keeps the MX, DLAN and PC options whatever the play type, and drops the
     * copy-all entry under More.
     */
    private List<PlayerGroupBeen> playerGroups;
    private Activity activity;
    private GlideRecyclerView recyclerView;
    /**
     * Kept across clicks, so repeated download clicks in one showing reuse a single instance.
     */
    private ThunderDownloader thunderDownloader;

    /**
     * Optional; every call site null-checks it before reporting a choice.
     */
    private ChoiceListener listener;

    /**
     * Same as the four-argument form with restartRequired left false. currentLine is resolved by
     * matching the play URL against the groups, but only when groups are given.
     */
    public ChoicePlayerDialog(@NonNull Activity activity, ChoicePlayerBean playerBean, List<PlayerGroupBeen> playerGroups) {
        super(activity);
        this.activity = activity;
        this.playerBean = playerBean;
        if (playerGroups != null) {
            currentLine = PlayerUtil.findGroupTitleByUrl(playerGroups, playerBean.getPlayUrl());
            this.playerGroups = playerGroups;
        }
    }

    /**
     * restartRequired only changes the wording of the login toast in the non-green MX branch.
     */
    public ChoicePlayerDialog(@NonNull Activity activity, ChoicePlayerBean playerBean, List<PlayerGroupBeen> playerGroups, boolean restartRequired) {
        super(activity);
        this.activity = activity;
        this.playerBean = playerBean;
        if (playerGroups != null) {
            currentLine = PlayerUtil.findGroupTitleByUrl(playerGroups, playerBean.getPlayUrl());
            this.playerGroups = playerGroups;
        }
        this.restartRequired = restartRequired;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_layout_bottom_choice;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recycler);

        // Entries are added in display order, but clicks are matched by icon id, not position, so
        // reordering is harmless while two entries sharing an icon would share a branch.
        List<ChoiceDialogBeen> list = new ArrayList<>();
        list.add(new ChoiceDialogBeen("极速X5播放", R.mipmap.ico_choice_x5));
        // Worked counts: type 1 with groups gives eight entries (x5, thunder, cache, built-in, MX,
        // DLAN, PC, more); type 2 with groups gives three (x5, cache, more); type 2 without groups
        // gives six.
        if (playerBean.getPlayType() == 1)
            list.add(new ChoiceDialogBeen("迅雷下载", R.mipmap.ico_choice_thunder));
        list.add(new ChoiceDialogBeen("缓存", R.mipmap.ico_player_info_download));
        // The built-in player needs the group list because GSYPlayerActivity is handed it for line
        // switching.
        if (playerGroups != null && playerBean.getPlayType() != 2)
            list.add(new ChoiceDialogBeen("内置播放器", R.mipmap.ico_choice_ijk));
        // Hidden together only when the type is 2 and groups exist; a null group list keeps these
        // three whatever the type.
        if (playerBean.getPlayType() != 2 || playerGroups == null) {
            list.add(new ChoiceDialogBeen("MxPlayer", R.mipmap.ico_choice_mxplay));
            list.add(new ChoiceDialogBeen("DLAN投屏", R.mipmap.ico_choice_dlan));
            list.add(new ChoiceDialogBeen("电脑远程播放", R.mipmap.ico_choice_pc_service));
        }
        list.add(new ChoiceDialogBeen("更多", R.mipmap.ic_forward_share_more));

        BaseQuickAdapter<ChoiceDialogBeen, BaseViewHolder> adapter = new ChoiceDialogAdapter(list);
        // Three or four entries use three columns, anything more uses four, so the eight-entry
        // case fills two rows of four.
        recyclerView.setLayoutManager(new MyGridLayoutManager(activity, list.size() <= 4 ? 3 : 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * The downloader is created lazily on the first Thunder click and released here. A later click
     * after dismissal makes a new one, because the field is reset to null when it is released.
     */
    @Override
    public void onDismiss() {
        if (thunderDownloader != null) {
            thunderDownloader.release();
            thunderDownloader = null;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding the ChoiceDialogBeen list built in onCreate.
        ChoiceDialogBeen item = (ChoiceDialogBeen) adapter.getItem(position);
        // Combined display title, e.g. video "Film" with item "EP1" gives "Film · EP1"; an empty
        // item title leaves just "Film". The built-in player receives both the plain and combined
        // forms.
        String title = playerBean.getVideoTitle();
        if (!StringUtils.isEmpty(playerBean.getItemTitle())) {
            title = title + " · " + playerBean.getItemTitle();
        }
        // Branches are keyed on the icon ids set in onCreate, so an icon change there must be
        // mirrored here.
        switch (item.getImg()) {
            case R.mipmap.ico_choice_x5:
                //X5
                if (listener != null) listener.onChoice("X5播放");
                // The browser is opened as a bare player: no history entry, sniffer, float menu or
                // VIP button, but ads on.
                MyWebSetting setting = new MyWebSetting();
                setting.setAddHistory(false);
                setting.setX5Player(true);
                setting.setWebViewTitle(title);
                setting.setShowAd(true);
                setting.setHideSnifferBtn(true);
                setting.setHideFloatMenu(true);
                setting.setHideVipBtn(true);
                BrowserActivity.invoke(activity, playerBean.getPlayUrl(), null, setting);
                break;
            case R.mipmap.ico_choice_ijk:
                //IJK
                if (playerGroups == null) return;
                if (listener != null) listener.onChoice("内置播放器");
                GSYPlayerActivity.invoke(activity, playerBean.getLink(), playerBean.getPlayUrl(), playerBean.getVideoTitle(),
                        currentLine, title, playerGroups);
                break;
            case R.mipmap.ico_choice_thunder:
                //Thunder
                if (playerBean.getPlayUrl().contains(".m3u8")) {
                    if (listener != null) listener.onChoice("QQ浏览器下载");
                    new XPopup.Builder(activity)
                            .asCustom(new QQBrowserDownloadDialog(activity, playerBean.getPlayUrl()))
                            .show();
                } else {
                    if (listener != null) listener.onChoice("迅雷下载");
                    if (thunderDownloader == null)
                        thunderDownloader = ThunderDownloader.create(activity);
                    // The reward ad is requested after the download call, on the non-m3u8 path
                    // only.
                    thunderDownloader.download(playerBean.getPlayUrl());
                    AdManager.showRewardAd(activity);
                }
                break;
            case R.mipmap.ico_choice_mxplay:
                //MX Player
                if (AppModeUtils.isGreenMode()) {
                    if (!MyApp.isLogin()) {
                        LoginActivity.invoke(getContext());
                        ToastUtil.show("请先登录后使用");
                        // Each refusal returns before the listener is called, so it only hears
                        // about launches that happen.
                        return;
                    }
                    if (!AdManager.isMxPlayerEnabled()) {
                        ToastUtil.show("会员特权：请先兑换权益");
                        ExchangeHomeActivity.invoke(getContext());
                        return;
                    }
                    if (listener != null) listener.onChoice("MxPlayer");
                    AppActions.playWithMxPlayer(activity, playerBean.getPlayUrl(), title);
                } else {
                    if (!MyApp.isLogin()) {
                        LoginActivity.invoke(getContext());
                        // With restartRequired set, the toast adds a note that the change applies
                        // after reopening the app.
                        ToastUtil.show(restartRequired ? "此功能仅开放至尊VIP请先登录(重新进入APP生效)" : "此功能仅开放至尊VIP请先登录");
                        return;
                    }
                    if (AdManager.isMxPlayerEnabled()) {
                        if (listener != null) listener.onChoice("MxPlayer");
                        AppActions.playWithMxPlayer(activity, playerBean.getPlayUrl(), title);
                    } else {
                        ToastUtil.show("MX Player仅开放至尊VIP");
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("提示");
                        // Not cancelable, so only its two buttons close it.
                        builder.setCancelable(false);
                        builder.setMessage("MX Player仅开放至尊VIP");
                        builder.setPositiveButton("去打赏开通", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                RewardActivity.invoke(getContext());
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                }
                break;
            case R.mipmap.ico_choice_dlan:
                //DLAN
                if (!NetworkUtils.isWifiConnected()) {
                    ToastUtil.show("请先链接wifi");
                    return;
                }
                if (listener != null) listener.onChoice("DLAN投屏");
                DlanDialogActivity.invoke(activity, playerBean.getPlayUrl(), title);
                AdManager.showRewardAd(activity);
                break;
            case R.mipmap.ico_choice_pc_service:
                //电脑远程播放
                if (!NetworkUtils.isWifiConnected()) {
                    ToastUtil.show("请先链接wifi");
                    return;
                }
                if (listener != null) listener.onChoice("电脑远程播放");
                // Back presses and outside touches do not close this dialog, so it must be closed
                // from within.
                new XPopup.Builder(activity)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new AndServiceDialog(activity, playerBean.getPlayUrl(), title))
                        .show();
                AdManager.showRewardAd(activity);
                break;
            case R.mipmap.ico_player_info_download:
                //缓存
                if (listener != null) listener.onChoice("QQ浏览器下载");
                new XPopup.Builder(activity)
                        .asCustom(new QQBrowserDownloadDialog(activity, playerBean.getPlayUrl()))
                        .show();
                break;
            case R.mipmap.ic_forward_share_more: {
                //更多
                String[] strings = playerGroups == null ? new String[]{
                        "系统播放器",
                        "复制当前链接",
                } : new String[]{
                        "系统播放器",
                        "复制当前链接",
                        "复制全部链接"
                };
                new XPopup.Builder(getContext())
                        .asCenterList("请选择：", strings, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Login is checked after a choice is picked, so when logged out
                                // every entry shows this alert and none of the actions runs.
                                if (!MyApp.isLogin()) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("提示");
                                    builder.setCancelable(false);
                                    builder.setMessage("请先登录账号");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            LoginActivity.invoke(activity);
                                        }
                                    });
                                    builder.setNegativeButton("取消", null);
                                    builder.create().show();
                                    return;
                                }

                                switch (position) {
                                    case 0:
                                        if (listener != null) listener.onChoice("系统播放器");
                                        AppActions.playVideo(activity, playerBean.getPlayUrl());
                                        AdManager.showRewardAd(activity);
                                        break;
                                    case 1:
                                        if (listener != null) listener.onChoice("复制链接");
                                        // The clipboard gets the play URL, a separator line, and a
                                        // footer carrying the download URL from the shared config.
                                        AppActions.copyToClipboard(activity,
                                                playerBean.getPlayUrl() + "\n=========================\n" +
                                                        "获取更多内容请下载APP " + ConstantsSpHelper.getConfig().getDownload_url() + "\n(链接请复制到浏览器打开)");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setTitle("提示");
                                        builder.setCancelable(false);
                                        builder.setMessage("当前播放直链已经复制");
                                        builder.setPositiveButton("确定", null);
                                        builder.create().show();
                                        break;
                                    case 2:
                                        // Mirrors the three-entry list built above, so it only
                                        // returns when groups are absent.
                                        if (playerGroups == null) return;
                                        // Worked text: title "Film" with 2 groups starts
                                        // "《Film》共有2条线路", then "线路1：" followed by one "title：url"
                                        // line per item. A group whose list is null still gets its
                                        // heading.
                                        StringBuilder sb = new StringBuilder("《" + playerBean.getVideoTitle() + "》共有" + playerGroups.size() + "条线路" + "\n");
                                        for (int i = 0; i < playerGroups.size(); i++) {
                                            sb.append("线路").append(i + 1).append("：\n");
                                            if (playerGroups.get(i).getList() == null) continue;
                                            for (PlayerItemBean playUrl : playerGroups.get(i).getList()) {
                                                sb.append(playUrl.getTitle()).append("：").append(playUrl.getPlayUrl()).append("\n");
                                            }
                                        }
                                        // Same footer as the single-link copy, so both share the
                                        // config's download URL.
                                        sb.append("=========================\n").append("获取更多内容请下载APP ").append(ConstantsSpHelper.getConfig().getDownload_url()).append("\n(链接请复制到浏览器打开)");
                                        AppActions.copyToClipboard(activity, sb.toString());
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                        builder1.setTitle("提示");
                                        builder1.setCancelable(false);
                                        builder1.setMessage("剧集已全部复制");
                                        builder1.setPositiveButton("确定", null);
                                        builder1.create().show();
                                        break;
                                }
                            }
                        }).show();
            }
            // Ends the outer switch after the braced More block, which scopes its local variables.
            break;
        }
    }


    /**
     * Replaces any earlier listener; null is allowed and silences reporting.
     */
    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a short label per action; the cache entry and the m3u8 download both send the same
     * label, so the two cannot be told apart here.
     */
    public static interface ChoiceListener {
        void onChoice(String name);
    }

}

/*
 * Bottom sheet that offers two ways to open a download link. The rl_qqbrowser row passes the link
 * to AppActions.openQQBrowser, and rl_other opens it in a general browser through
 * AppActions.startBrowser. onCreate wires both rows and calls AdManager.showAd on the same
 * activity. Neither click dismisses the sheet.
 */
package com.movie.heaven.ui.detail_player_green.dyld.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.movie.heaven.R;

import common.ui.widget.util.ScreenUtils;
import app.util.AppActions;
import app.ad.AdManager;

/**
 * 使用QQ浏览器下载还是外部浏览器下载
 */
public class QQBrowserDownloadDialog extends BottomPopupView implements View.OnClickListener {
    /**
     * An Activity is kept, not just a Context, because both browser actions and the ad call take
     * it.
     */
    private Activity activity;
    private String link;

    public QQBrowserDownloadDialog(@NonNull Activity activity,String link) {
        super(activity);
        this.activity=activity;
        this.link=link;
    }

    @Override
    public int getMaxHeight() {
        return (int) (ScreenUtils.getScreenHeight(getContext()) * .85f);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any other view ID are ignored.
        if (id == R.id.rl_qqbrowser) {
            AppActions.openQQBrowser(activity,link);
        } else if (id == R.id.rl_other) {
            AppActions.startBrowser(activity,link);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.rl_qqbrowser).setOnClickListener(this);
        findViewById(R.id.rl_other).setOnClickListener(this);
        AdManager.showAd(activity);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_bottom_qqbrowser_down;
    }
}

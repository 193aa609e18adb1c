/*
 * Extends the standard GSY player with five text buttons that are added in code, and routes their
 * clicks. The speed and episode buttons open XPopup drawers themselves. More, previous and next
 * are only forwarded to the IClickListener and do nothing while none is set. The episode drawer
 * needs groups from setPlayerBeen; without them the button only shows a toast.
 */
package com.movie.heaven.widget.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.movie.heaven.been.detail_cms.player.PlayerGroupBeen;
import com.movie.heaven.widget.video.dialog.SwitchSpeedDrawerPopupView;
import com.movie.heaven.widget.video.dialog.SwitchVideoDrawerPopupView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.util.StringUtils;
import app.util.ToastUtil;

import java.util.List;

/**
 * The app's player: the standard player plus a top "更多" button, previous/next episode buttons,
 * a speed button (SwitchSpeedDrawerPopupView) and an episode button (SwitchVideoDrawerPopupView).
 * The hosting screen hears about them through IClickListener; the start button with no URL loaded
 * asks the screen to choose an episode.
 */
public class MyVideoStandard extends StandardGSYVideoPlayer implements View.OnClickListener {
    /** Playback speed; SwitchSpeedDrawerPopupView writes it, then calls resolveSpeedUI. */
    public float speed = 1f;
    /**
     * These are created in init, and onClick compares views against them by identity to tell the
     * buttons apart.
     */
    private TextView tvMore, tvPrev, tvNext, tvSpeed, tvSwitch;
    private IClickListener clickListener;
    private String videoTitle;
    private List<PlayerGroupBeen> playerGroups;

    public interface IClickListener {
        void onTopBarMoreClickListener(View view);

        void onStartButtonClickListener(View view);

        void onNextSetLeftButtonClickListener(View view);

        void onNextSetRightButtonClickListener(View view);

        void onCompletionListener();
    }

    public MyVideoStandard(Context context) {
        super(context);
    }

    public MyVideoStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        tvMore = addButton(mTopContainer, mTopContainer.getChildCount(), "更多");
        // The buttons are inserted one at a time at indexes 1 to 4, so they end up in this order
        // right after the first child of the bottom bar. The bar must already hold at least one
        // child, or addView at index 1 throws.
        tvPrev = addButton(mBottomContainer, 1, "上一集");
        tvNext = addButton(mBottomContainer, 2, "下一集");
        tvSpeed = addButton(mBottomContainer, 3, "倍速");
        tvSwitch = addButton(mBottomContainer, 4, "选集");
    }

    private TextView addButton(ViewGroup parent, int index, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        // The padding is in raw pixels, not dp.
        tv.setPadding(16, 16, 16, 16);
        tv.setOnClickListener(this);
        parent.addView(tv, index);
        return tv;
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The title and groups the episode popup lists. */
    public void setPlayerBeen(String videoTitle, List<PlayerGroupBeen> playerGroups) {
        this.videoTitle = videoTitle;
        this.playerGroups = playerGroups;
    }

    /** Applies speed to the player and shows it on the speed button. */
    public void resolveSpeedUI() {
        setSpeed(speed);
        // A speed of 1 restores the default label. Any other value shows the float, so 1.5 becomes
        // "1.5X" and 2 becomes "2.0X".
        tvSpeed.setText(speed == 1f ? "倍速" : speed + "X");
    }

    @Override
    public void onClick(View v) {
        // The speed and episode buttons work without a listener. The speed drawer receives this
        // player and the current speed.
        if (v == tvSpeed) {
            new XPopup.Builder(getContext()).asCustom(new SwitchSpeedDrawerPopupView(getContext(), this, speed)).show();
        } else if (v == tvSwitch) {
            if (playerGroups == null || playerGroups.isEmpty()) {
                ToastUtil.showText("暂无剧集");
                return;
            }
            new XPopup.Builder(getContext()).asCustom(new SwitchVideoDrawerPopupView((Activity) getContext(), videoTitle, playerGroups)).show();
        } else if (v != tvMore && v != tvPrev && v != tvNext) {
            // Any view other than the added buttons keeps the base player's click handling.
            super.onClick(v);
        } else if (clickListener == null) {
            // More, previous and next are dropped until setClickListener has been called.
            return;
        } else if (v == tvMore) {
            clickListener.onTopBarMoreClickListener(v);
        } else if (v == tvPrev) {
            clickListener.onNextSetLeftButtonClickListener(v);
        } else if (v == tvNext) {
            clickListener.onNextSetRightButtonClickListener(v);
        }
    }

    @Override
    protected void clickStartIcon() {
        // With no URL set up yet, the screen is asked to pick an episode instead of starting. With
        // no listener, the standard start logic runs even without a URL.
        if (StringUtils.isEmpty(getUrl()) && clickListener != null) {
            clickListener.onStartButtonClickListener(mStartButton);
            return;
        }
        super.clickStartIcon();
    }

    @Override
    protected void onAutoCompletion() {
        // The base completion handling runs first, so the screen is notified after it.
        super.onAutoCompletion();
        if (clickListener != null) {
            clickListener.onCompletionListener();
        }
    }
}

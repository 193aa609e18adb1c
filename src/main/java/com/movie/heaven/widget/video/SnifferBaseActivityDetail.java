package com.movie.heaven.widget.video;

import android.view.View;

import com.movie.heaven.base.mvp.base.BaseActivity;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Base of the player screens: the app's BaseActivity with the GSY detail-page wiring. The player
 * gets an orientation helper and a full-screen button, rotation follows once a play is prepared,
 * and the player pauses, resumes and is released with the screen.
 */
public abstract class SnifferBaseActivityDetail<T extends StandardGSYVideoPlayer> extends BaseActivity implements VideoAllCallBack {
    public OrientationUtils orientationUtils;
    /** True once a play has been prepared. */
    public boolean isPlay;
    /** True once the first play has been prepared; rotation is handled only after that. */
    public boolean isStartPrepared;

    public abstract T getGSYVideoPlayer();

    public abstract GSYVideoOptionBuilder getGSYVideoOptionBuilder();

    /** Whether rotation may follow the device once playing. */
    public abstract boolean getDetailOrientationRotateAuto();

    /** Called after the full-screen button was handled. */
    public abstract void clickForFullScreen();

    public void initVideo() {
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        // No rotation before a play is prepared.
        orientationUtils.setEnable(false);
        getGSYVideoPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFull();
                clickForFullScreen();
            }
        });
    }

    public void initVideoBuilderMode() {
        initVideo();
        getGSYVideoOptionBuilder().setVideoAllCallBack(this).build(getGSYVideoPlayer());
    }

    /** Plays url at once under title. */
    public void playVideo(String title, String url) {
        getGSYVideoPlayer().setUp(url, false, title);
        getGSYVideoPlayer().startPlayLogic();
    }

    /** Enters full screen (landscape) at once. */
    public void showFull() {
        if (orientationUtils.getIsLand() != 1) {
            orientationUtils.resolveByClick();
        }
        getGSYVideoPlayer().startWindowFullscreen(this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }

    public boolean hideActionBarWhenFull() {
        return true;
    }

    public boolean hideStatusBarWhenFull() {
        return true;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        orientationUtils.setEnable(getDetailOrientationRotateAuto());
        isPlay = true;
        isStartPrepared = true;
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /** Back leaves full screen first; only a second back leaves the screen. */
    @Override
    public void onBackPressed() {
        if (getGSYVideoPlayer() != null && getGSYVideoPlayer().onBackFullscreen()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().onVideoResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getGSYVideoPlayer() != null) {
            getGSYVideoPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}

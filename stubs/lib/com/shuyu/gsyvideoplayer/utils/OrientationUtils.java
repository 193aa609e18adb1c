/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils (not served here):
 * turns the activity to landscape for full screen and back. No sensor listener: rotation with the
 * system is only remembered as a flag.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;
    private int mIsLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    /** Stops listening for rotation; the stand-in listens to no sensor. */
    public void releaseListener() {
    }

    /** Full-screen button: portrait to landscape and back. */
    public void resolveByClick() {
        if (mIsLand == 0) {
            mIsLand = 1;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            backToProtVideo();
        }
    }

    /** Back to portrait; returns 0 when it was already portrait. */
    public int backToProtVideo() {
        if (mIsLand == 0) {
            return 0;
        }
        mIsLand = 0;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return 500;
    }

    public int getIsLand() {
        return mIsLand;
    }
}

/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (GSYVideoPlayer
 * is not served here). A plain renderer, not a decoder: it keeps the state the app reads (url, title,
 * position, speed, play state, full screen, lock), shows it as text and calls the app's callbacks.
 * Preparing opens the stream through ExoPlayer's served data sources (the HttpDataSource factory the
 * app gives ExoSourceManager): a stream that cannot be opened is a play error; an HLS playlist gives
 * the duration (sum of #EXTINF); else the duration stays unknown (0). The position runs with the
 * clock times the speed while playing; reaching a known duration completes the play.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.exo2.ExoMediaSourceInterceptListener;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl = "";
    protected String mTitle = "";
    protected float mSpeed = 1f;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurr;
    private boolean mThumbPlay, mNeedLockFull, mRotateViewAuto = true;
    private long mSeekOnStart;
    private long mPosition;
    private long mStartedAt;
    private int mDuration;
    private int mPrepareId;
    private VideoAllCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            if (mDuration > 0 && getCurrentPositionWhenPlaying() >= mDuration) {
                mPosition = mDuration;
                mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
                updateStateText();
                onAutoCompletion();
                return;
            }
            updateStateText();
            mHandler.postDelayed(this, 1000);
        }
    };

    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mStartButton;
    protected TextView mStateTextView;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected FrameLayout mThumbImageViewLayout;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;
    private View mSmallVideo;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the plain controls: thumb, state text, top bar (back, title), bottom bar (start, full screen), lock. */
    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(-1, -1));
        mStateTextView = newText(context);
        mStateTextView.setGravity(Gravity.CENTER);
        addView(mStateTextView, new LayoutParams(-1, -1));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = newButton(context, android.R.drawable.ic_menu_revert);
        mTopContainer.addView(mBackButton);
        mTitleTextView = newText(context);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, -2, 1));
        addView(mTopContainer, new LayoutParams(-1, -2, Gravity.TOP));

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mStartButton = newText(context);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mBottomContainer.addView(mStartButton, new LinearLayout.LayoutParams(0, -2, 1));
        mFullscreenButton = newButton(context, android.R.drawable.ic_menu_crop);
        mBottomContainer.addView(mFullscreenButton);
        addView(mBottomContainer, new LayoutParams(-1, -2, Gravity.BOTTOM));

        mLockScreen = newButton(context, android.R.drawable.ic_lock_lock);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock in this stub only swaps the icon and tells the listener; the other
                // controls stay usable while locked, unlike GSYVideoPlayer, which hides its
                // controls and ignores touches until unlocked.
                mLockCurr = !mLockCurr;
                mLockScreen.setImageResource(mLockCurr ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, mLockCurr);
                }
            }
        });
        addView(mLockScreen, new LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThumbPlay && mCurrentState == CURRENT_STATE_NORMAL) {
                    clickStartIcon();
                }
            }
        });
        updateStateText();
    }

    private TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setPadding(16, 16, 16, 16);
        return tv;
    }

    private ImageView newButton(Context context, int icon) {
        ImageView iv = new ImageView(context);
        iv.setImageResource(icon);
        iv.setPadding(16, 16, 16, 16);
        return iv;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The cacheWithPlay flag is ignored in this stub and nothing is cached, unlike
        // GSYVideoPlayer, whose setUp uses it to play through its caching proxy.
        mHandler.removeCallbacks(mTick);
        mPrepareId++;
        mUrl = url == null ? "" : url;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        mCurrentState = CURRENT_STATE_NORMAL;
        mPosition = 0;
        mDuration = 0;
        updateStateText();
        return true;
    }

    /** Prepares the URL set by setUp: opens it off the main thread, then plays or reports the error. */
    public void startPlayLogic() {
        final int id = ++mPrepareId;
        final String url = mUrl;
        final Context context = getContext().getApplicationContext();
        mCurrentState = CURRENT_STATE_PREPAREING;
        updateStateText();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int duration = probe(context, url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id == mPrepareId) {
                            onPrepared(duration);
                        }
                    }
                });
            }
        }).start();
    }

    /** Duration in ms (0 = unknown), or -1 when the stream cannot be opened. */
    private static int probe(Context context, String url) {
        try {
            ExoMediaSourceInterceptListener listener = ExoSourceManager.getExoMediaSourceInterceptListener();
            HttpDataSource.BaseFactory http = listener == null ? null
                    : listener.getHttpDataSourceFactory("GSYVideoPlayer", null, 8000, 8000, true);
            DataSource source = new DefaultDataSourceFactory(context, http != null ? http
                    : new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true)).createDataSource();
            source.open(new DataSpec(Uri.parse(url)));
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                int n;
                // Reading stops after the read that takes the buffer to at least 512 KiB, so
                // #EXTINF entries beyond that point are not added and a long playlist reports a
                // shorter duration.
                while (head.size() < 512 * 1024 && (n = source.read(buf, 0, buf.length)) > 0) {
                    head.write(buf, 0, n);
                }
            } finally {
                source.close();
            }
            String text = new String(head.toByteArray(), "UTF-8");
            if (!text.startsWith("#EXTM3U")) {
                return 0;
            }
            double seconds = 0;
            Matcher m = EXTINF.matcher(text);
            while (m.find()) {
                seconds += Double.parseDouble(m.group(1));
            }
            return (int) (seconds * 1000);
        } catch (Exception e) {
            return -1;
        }
    }

    private void onPrepared(int duration) {
        if (duration < 0) {
            mCurrentState = CURRENT_STATE_ERROR;
            updateStateText();
            return;
        }
        mDuration = duration;
        mPosition = mSeekOnStart > 0 ? mSeekOnStart : 0;
        mSeekOnStart = 0;
        mStartedAt = SystemClock.uptimeMillis();
        mCurrentState = CURRENT_STATE_PLAYING;
        mHandler.post(mTick);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    /** Taps routed to the player; the stand-in's own controls have their own listeners. */
    @Override
    public void onClick(View v) {
    }

    /** Hook called when a play reaches its end. */
    protected void onAutoCompletion() {
    }

    /** Start button: play, pause or resume by state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState != CURRENT_STATE_PREPAREING && mUrl.length() > 0) {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            mCurrentState = CURRENT_STATE_PAUSE;
            mHandler.removeCallbacks(mTick);
            updateStateText();
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mStartedAt = SystemClock.uptimeMillis();
            mCurrentState = CURRENT_STATE_PLAYING;
            mHandler.post(mTick);
        }
    }

    public void release() {
        mPrepareId++;
        mHandler.removeCallbacks(mTick);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        updateStateText();
    }

    protected void updateStateText() {
        String state;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                state = "加载中";
                break;
            case CURRENT_STATE_PLAYING:
                state = "播放中";
                break;
            case CURRENT_STATE_PAUSE:
                state = "已暂停";
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                state = "播放完成";
                break;
            case CURRENT_STATE_ERROR:
                state = "播放失败";
                break;
            default:
                state = "";
        }
        mStateTextView.setText(state + "  " + time(getCurrentPositionWhenPlaying()) + " / " + time(mDuration) + "  " + mSpeed + "X");
        mStartButton.setText(mCurrentState == CURRENT_STATE_PLAYING ? "暂停" : "播放");
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getCurrentPositionWhenPlaying() {
        long pos = mPosition;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            pos += (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed);
        }
        return (int) (mDuration > 0 ? Math.min(pos, mDuration) : pos);
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setSpeed(float speed) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mPosition = getCurrentPositionWhenPlaying();
            mStartedAt = SystemClock.uptimeMillis();
        }
        mSpeed = speed;
        updateStateText();
    }

    public float getSpeed() {
        return mSpeed;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(-1, -1));
    }

    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        mLockScreen.setVisibility(needLockFull && mIfCurrentIsFullscreen ? VISIBLE : GONE);
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** The player showing now; the stand-in plays full screen in the same view. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * This stub only sets the full-screen flag and refreshes the lock button, ignoring the context
     * and both bar flags, and returns this same view; GSYVideoPlayer instead builds a new
     * full-screen player in the window, hides the bars as asked and returns that new player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        setNeedLockFull(mNeedLockFull);
        return this;
    }

    /** Leaves full screen; true when it was full screen. */
    public boolean onBackFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            return false;
        }
        mIfCurrentIsFullscreen = false;
        mLockCurr = false;
        setNeedLockFull(mNeedLockFull);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (mIfCurrentIsFullscreen) {
            onBackFullscreen();
        }
    }

    /** A small floating copy (title and state) at the bottom end of the activity's content. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        hideSmallVideo();
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        TextView small = newText(getContext());
        small.setBackgroundColor(Color.BLACK);
        // The text is copied once, when this is called, so later state and position changes never
        // reach the small window; in GSYVideoPlayer the small window keeps playing the video.
        small.setText(mTitle + "\n" + mStateTextView.getText());
        content.addView(small, new LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        mSmallVideo = small;
    }

    public void hideSmallVideo() {
        if (mSmallVideo != null && mSmallVideo.getParent() != null) {
            ((ViewGroup) mSmallVideo.getParent()).removeView(mSmallVideo);
        }
        mSmallVideo = null;
    }
}

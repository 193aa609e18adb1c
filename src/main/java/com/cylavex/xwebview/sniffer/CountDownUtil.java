/*
 * Runs a countdown that can be restarted, with every tick and the finish reported on the main
 * thread through one reusable Runnable. start stores an end time based on elapsedRealtime and
 * posts ticker; each run works out the time left, either finishes or ticks, and reposts itself
 * after the smaller of the time left and the interval. start and cancel synchronize on the
 * instance with the repost check, so a cancel cannot be undone by a tick that is already running.
 */
package com.cylavex.xwebview.sniffer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可重复启动的倒计时，回调都在主线程，start/cancel 可在任意线程调用
 */
public class CountDownUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile long millisInFuture;
    private volatile long countDownInterval = 1000;
    private volatile long stopTimeInFuture;
    private volatile boolean cancelled;
    private TickDelegate tickDelegate;
    private FinishDelegate finishDelegate;

    /**
     * Example: 2500 ms and a 1000 ms interval give ticks with about 2500, 1500 and 500 ms left,
     * then a 500 ms delay and onFinish. A duration of 0 finishes on the first run.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                if (finishDelegate != null) {
                    finishDelegate.onFinish();
                }
            } else {
                if (tickDelegate != null) {
                    tickDelegate.onTick(millisLeft);
                }
                // The lock with cancel() ensures that a tick running alongside a cancel does not
                // post again after the callbacks have been removed.
                synchronized (CountDownUtil.this) {
                    if (!cancelled) {
                        handler.postDelayed(this, Math.min(millisLeft, countDownInterval));
                    }
                }
            }
        }
    };

    public static CountDownUtil getCountDownTimer() {
        return new CountDownUtil();
    }

    public CountDownUtil setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownUtil setCountDownInterval(long countDownInterval) {
        this.countDownInterval = countDownInterval;
        return this;
    }

    public CountDownUtil setTickDelegate(TickDelegate tickDelegate) {
        this.tickDelegate = tickDelegate;
        return this;
    }

    public CountDownUtil setFinishDelegate(FinishDelegate finishDelegate) {
        this.finishDelegate = finishDelegate;
        return this;
    }

    /**
     * 从 millisInFuture 重新开始
     */
    public synchronized void start() {
        // Removes any pending tick first, so a restart never leaves two reposting chains.
        handler.removeCallbacks(ticker);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        cancelled = false;
        handler.post(ticker);
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(ticker);
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }
}

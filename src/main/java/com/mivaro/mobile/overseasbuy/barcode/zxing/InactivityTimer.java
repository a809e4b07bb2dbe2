/*
 * Finishes the given Activity on its UI thread once five minutes pass with no call to onActivity.
 * Each onActivity cancels the pending task and schedules a fresh one on a single daemon thread;
 * the constructor schedules the first one. After shutdown, onActivity schedules nothing, and both
 * public methods are synchronized so cancelling and scheduling don't interleave on
 * inactivityFuture.
 */
package com.mivaro.mobile.overseasbuy.barcode.zxing;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 扫码界面闲置5分钟后自动关闭，以免一直开着摄像头耗电。每次有扫码活动时重新计时。
 */
public final class InactivityTimer {

    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final ScheduledExecutorService inactivityTimer = Executors
            .newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "InactivityTimer");
                    // A daemon thread doesn't keep the process alive while a task is pending.
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private final Activity activity;
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * 有扫码活动，重新开始计时
     */
    public synchronized void onActivity() {
        cancel();
        if (inactivityTimer.isShutdown()) {
            return;
        }
        inactivityFuture = inactivityTimer.schedule(new Runnable() {
            @Override
            public void run() {
                // The task runs on the timer thread, and finish must run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    private void cancel() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    /**
     * 停止计时，界面销毁时调用
     */
    public synchronized void shutdown() {
        cancel();
        inactivityTimer.shutdown();
    }
}

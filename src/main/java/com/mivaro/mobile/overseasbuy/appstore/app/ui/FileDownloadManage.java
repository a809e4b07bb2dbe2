/*
 * One process-wide pool runs app downloads. The first caller creates it lazily, and every later
 * caller gets the same executor, so at most two downloads run at a time across the app.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 应用下载的线程池：同时下载的任务数有限，其余任务排队等待（排队中的任务可被移除）。
 */
public class FileDownloadManage {

    /** 同时下载的任务数 */
    private static final int MAX_RUNNING = 2;

    private static ThreadPoolExecutor sThreadPool;

    public static synchronized ThreadPoolExecutor getThreadPoolExecutor(Context context) {
        if (sThreadPool == null) {
            // Core and maximum are both 2 and the queue is unbounded, so extra tasks wait in the
            // queue and are never rejected. Idle threads also stay alive past the 60 s keep-alive.
            sThreadPool = new ThreadPoolExecutor(MAX_RUNNING, MAX_RUNNING, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return sThreadPool;
    }
}

package com.mivaro.mobile.overseasbuy.utils;

import android.os.AsyncTask;

/**
 * The app's AsyncTask. Callers start it on the shared pool with
 * executeOnExecutor(SuningEbuyAsyncTask.THREAD_POOL_EXECUTOR, ...), so tasks run side by side.
 */
public abstract class SuningEbuyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

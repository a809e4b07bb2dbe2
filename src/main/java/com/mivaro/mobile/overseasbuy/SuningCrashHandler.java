package com.mivaro.mobile.overseasbuy;

import android.content.Context;
import android.os.Build;

import com.mivaro.mobile.overseasbuy.myebuy.logserver.ReportFileCreator;
import com.mivaro.mobile.overseasbuy.utils.VersionUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash logging for the test environments (set up by InitialActivty when the statistics environment
 * is not production): an uncaught exception is written, with the app version and device, to a
 * report file (ReportFileCreator), then passed on to the handler that was there before.
 */
public class SuningCrashHandler implements Thread.UncaughtExceptionHandler {

    private static SuningCrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private SuningCrashHandler() {
    }

    public static synchronized SuningCrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new SuningCrashHandler();
        }
        return sInstance;
    }

    /** Installs this handler once; a later call only updates the context. */
    public void init(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            saveReport(thread, ex);
        } catch (Throwable ignored) {
            // The crash itself must still reach the default handler.
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveReport(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        PrintWriter writer = new PrintWriter(trace);
        ex.printStackTrace(writer);
        writer.close();
        StringBuilder sb = new StringBuilder();
        sb.append("versionName=").append(VersionUtils.getVersionName(mContext)).append("\r\n");
        sb.append("model=").append(Build.MODEL).append("\r\n");
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append(" ").append(Build.VERSION.RELEASE).append("\r\n");
        sb.append("thread=").append(thread.getName()).append("\r\n");
        sb.append(trace.toString());
        new ReportFileCreator(mContext).writeToFile(sb.toString(), false);
    }
}

/*
 * Runs a logcat child process for as long as the service exists. onCreate picks a log directory,
 * names a new file after the current time, stores that file's absolute path under "log_path" in
 * the "logserver" preferences and starts logcat writing to it. onDestroy kills the process. onBind
 * returns null, so the service offers no binder.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 记录日志的服务：运行期间把本应用的 logcat 输出写入一个文件，文件路径存在
 * "logserver" 首选项的 "log_path" 中，供 LogServerActivity 发送。
 */
public class LogService extends Service {

    private Process mLogcatProcess;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses app-specific external storage and falls back to internal files when
        // getExternalFilesDir returns null, as it does when external storage is unavailable.
        File dir = getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(getFilesDir(), "log");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has second resolution, so each start of the service begins a new file rather
        // than appending to an old one.
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".log";
        File logFile = new File(dir, name);
        SharedPreferences sp = getSharedPreferences("logserver", Context.MODE_PRIVATE);
        // commit writes synchronously, so the path is saved before logcat is started.
        sp.edit().putString("log_path", logFile.getAbsolutePath()).commit();
        try {
            // "-v time" prefixes each line with its time and "-f" makes logcat write the file
            // itself. If exec fails, the error is logged and mLogcatProcess stays null, which
            // onDestroy accepts.
            mLogcatProcess = Runtime.getRuntime().exec(
                    new String[] { "logcat", "-v", "time", "-f", logFile.getAbsolutePath() });
        } catch (IOException e) {
            LogX.je(this, e);
        }
    }

    @Override
    public void onDestroy() {
        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();
            mLogcatProcess = null;
        }
        super.onDestroy();
    }
}

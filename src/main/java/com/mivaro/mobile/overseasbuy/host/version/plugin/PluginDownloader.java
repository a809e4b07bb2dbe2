/*
 * Downloads a file over HTTP on a shared background thread pool and reports progress, completion
 * or failure to an optional Handler. downLoadApk prepares the private plugins directory, deletes
 * any old temporary file named by the upgrade bean, and passes the bean's URL and temp path to
 * downloadFile. downloadFile moves an existing target aside and submits a task that streams the
 * response body into the file in 1024-byte reads. The task keeps the isDowning flag current for
 * isDowning() and sends message codes taken from SuningEbuyHandleMessage.
 */
package com.mivaro.mobile.overseasbuy.host.version.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PluginDownloader {
    private static final int CACHESIZE = 1024;
    private static final int mNumberOfThreads = 3;
    /**
     * Static, so every instance shares the same three threads; a fourth download started while
     * three are running waits in the queue until one of them ends.
     */
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(mNumberOfThreads);
    /**
     * Receives MSG_DOWNLOAD_UPDATE_PROGRESS, MSG_DOWNLOAD_FINISH and MSG_DOWNLOAD_FAIL; when it is
     * null the download still runs but nothing is reported.
     */
    protected Handler mStatusHandler;
    /**
     * Set true when the pool task starts and false in its finally block, not when downloadFile is
     * called, so it stays false while a task waits in the queue.
     */
    private boolean isDowning = false;
    protected PluginUpgradeBean mUpgradeBean;
    protected Context mContext;
    private static PluginDownloader instance;

    public PluginDownloader(Context context, PluginUpgradeBean pluginUpgradeBean) {
        this.mContext = context;
        this.mUpgradeBean = pluginUpgradeBean;
    }

    /**
     * The task reads this field while it runs, so set it before starting a download to receive the
     * first progress message.
     */
    public void setDownloadStatusHandler(Handler statusHandler) {
        this.mStatusHandler = statusHandler;
    }

    /**
     * Does nothing when the bean is null; the temp path is deleted here, so downloadFile then
     * finds no file to move aside.
     */
    public void downLoadApk() {
        if (mUpgradeBean != null) {
            // getDir returns the app-private plugins directory and creates it when needed; the
            // exists check below creates it as well if it is absent.
            String APKDir = mContext.getDir("plugins", Context.MODE_PRIVATE).getPath();
            File APKDirFile = new File(APKDir);
            if (!APKDirFile.exists()) {
                APKDirFile.mkdirs();
            }
            String apkTempPath = mUpgradeBean.getDownLoadAPKTempPath();
            File tempFile = new File(apkTempPath);
            if (tempFile.exists()) {
                boolean suc = tempFile.delete();
                LogX.d(PluginDownloader.this, "downLoadApk---tempfile.delete()::" + suc);
            }
            downloadFile(mUpgradeBean.getDownloadUrl(), tempFile);
        }

    }

    public void downloadFile(String urlString, String filePath) {
        final File file = new File(filePath);
        downloadFile(urlString, file);
    }

    public boolean isDowning() {
        return isDowning;
    }

    public synchronized void downloadFile(final String urlString, final File file) {
        // An existing file is renamed to its absolute path with the current time in milliseconds
        // appended, so /d/p.apk becomes /d/p.apk followed by those digits; the delete that follows
        // removes whatever is still at the original path if the rename did not happen.
        if (file.exists()) {
            final File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(to);
            file.delete();
        }
        Runnable feedBackExeRun = new Runnable() {
            @SuppressWarnings("all")
            @Override
            public void run() {
                isDowning = true;
                LogX.d(this, "~~~~~~~~~~~~~~start down~~~~~~~~~~~~~~~~~~");
                FileOutputStream fos = null;
                InputStream in = null;
                BufferedInputStream bis = null;
                try {
                    // pool threads are reused, so a looper may already exist
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    URL uri = HttpUrlConnectionUtils.buildURL(urlString);
                    HttpURLConnection connection = HttpUrlConnectionUtils.openConnection(uri);
                    // Requesting the identity encoding keeps the body uncompressed, so
                    // getContentLength matches the byte count summed in the loop; it returns -1
                    // when the server sends no length.
                    connection.setRequestProperty("Accept-Encoding", "identity");
                    connection.connect();
                    in = connection.getInputStream();
                    final int totalsize = connection.getContentLength();
                    // data[0] holds the total size and data[1] the bytes written so far; every
                    // progress message carries this same array object.
                    final int[] data = new int[2];
                    data[0] = totalsize;
                    // This first message, with 0 bytes written, lets the receiver learn the total
                    // size before any data arrives.
                    if (mStatusHandler != null) {
                        data[1] = 0;
                        Message msg0 = new Message();
                        msg0.what = SuningEbuyHandleMessage.MSG_DOWNLOAD_UPDATE_PROGRESS;
                        msg0.obj = data;
                        mStatusHandler.sendMessage(msg0);
                    }
                    // With no stream, the task reports finish without ever creating the file.
                    if (in == null) {
                        LogX.d(this, "~~~~~~~~~~~~down finish~~~~~~~~~~");
                        if (mStatusHandler != null) {
                            mStatusHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_DOWNLOAD_FINISH);
                        }
                        return;
                    }
                    fos = new FileOutputStream(file);
                    bis = new BufferedInputStream(in);
                    byte[] buf = new byte[1024];
                    int ch;
                    int currentSize = 0;
                    // Each read returns at most 1024 bytes and triggers one progress message;
                    // after reads of 1024, 1024 and 500 bytes, currentSize is 2548.
                    while ((ch = bis.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        currentSize += ch;
                        LogX.d(this, "~~~~~~~~~~~~~~downloading~~~~~~~~~~~~~~~~~~");
                        if (mStatusHandler != null) {
                            data[1] = currentSize;
                            Message msg = new Message();
                            msg.what = SuningEbuyHandleMessage.MSG_DOWNLOAD_UPDATE_PROGRESS;
                            msg.obj = data;
                            mStatusHandler.sendMessage(msg);
                        }
                    }
                    in.close();
                    fos.flush();
                    LogX.d(this, "~~~~~~~~~~~~down finish~~~~~~~~~~");
                    if (mStatusHandler != null) {
                        mStatusHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_DOWNLOAD_FINISH);
                    }
                } catch (Exception e) {
                    LogX.je(this, e);
                    LogX.d(this, "~~~~~~~~~~~~down fail~~~~~~~~~~");
                    if (mStatusHandler != null) {
                        mStatusHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_DOWNLOAD_FAIL);
                    }
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogX.je(this, e);
                        }
                    }
                    // Closing the BufferedInputStream also closes the connection stream it wraps,
                    // so in is closed directly only when bis was never created.
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            LogX.je(this, e);
                        }
                    } else if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            LogX.je(this, e);
                        }
                    }
                    // Reset here so the flag clears after success, after the early return, and
                    // after any exception.
                    isDowning = false;
                }
            }
        };
        mExecutorService.execute(feedBackExeRun);
    }
}

/*
 * Downloads one file at a time on a background thread and reports progress, finish or failure to
 * the single Handler set through setHandler. The shared instance keeps the handler and a busy
 * flag. The flag is raised before the worker thread starts and cleared in its finally block, so
 * calls made during a download are dropped. getCachePath picks the "files" cache directory through
 * a helper chosen by Android version and creates it if missing.
 */
package com.mivaro.mobile.overseasbuy.host.version.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalOverFroyoUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalUnderFroyoUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.sdk.utils.AndroidVersionCheckUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类
 */
public class Downloader
{
    /**
     * Created eagerly; all callers share its handler and busy flag.
     */
    private static Downloader instance = new Downloader();

    private Downloader()
    {
    	isDowning = false;
    }

    public static Downloader getInstance()
    {
        return instance;
    }

    /**
     * Read afresh before each send, so calling setHandler mid-download redirects the remaining
     * messages to the new handler.
     */
    private Handler handler;

    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * Also read by callers through isDowning() to learn whether a transfer is in progress.
     */
    private boolean isDowning = false;

    public boolean isDowning()
    {
        return isDowning;
    }

    /** 读取缓冲区大小 */
    private static final int CACHESIZE = 1024;

    /**
     * Get the external app cache directory.
     * 
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getCachePath(Context context	)  {
        File cachePath = null;
        // Gingerbread and later use one cache helper, older versions another; both ask for the
        // "files" subdirectory.
        if (AndroidVersionCheckUtils.hasGingerbread()){
            cachePath =    ExternalOverFroyoUtils.getDiskCacheDir(context,"files");
        }else{
            cachePath =   ExternalUnderFroyoUtils.getDiskCacheDir(context,"files");
        }
        // mkdirs is skipped for a null path, so the method can return null.
        if (cachePath != null && !cachePath.exists()) {
            cachePath.mkdirs();
        }
        return cachePath;
    }

    /**
     * downFile
     * @param url
     * @param filePath
     */
    public void downloadFile(String url,final String filePath){
        // Converts the path and delegates to the File overload.
        File file = new File(filePath);
        downloadFile(url,file);
    }

    /**
     * 异步下载,下载完毕后通过handler发送消息下载完成
     * 
     * @param urlString
     * @param file
     */
    public synchronized void downloadFile(final String urlString, final File file)
    {
        // synchronized plus the flag: a call while busy returns silently and sends no message.
        if (!isDowning())
        {
            if (file.exists())
            {
                // An existing file is moved aside to its name plus the current millisecond count;
                // delete() then removes whatever is still at the original path if the rename did
                // not move it.
                File fileTemp = new File(file.getAbsolutePath() + System.currentTimeMillis());
                file.renameTo(fileTemp);
                file.delete();
            }
            
            Thread thread = new Thread()
            {
                @Override
                public void run()
                {
                    isDowning = true;
                    LogX.d(this,"~~~~~~~~~~~~~~start down~~~~~~~~~~~~~~~~~~");
                    InputStream
                            in = null;
                    HttpURLConnection urlConn = null;
                    FileOutputStream os = null;
                    BufferedInputStream
                            bis = null;
                    try
                    {
                        Looper.prepare();
                        URL uri = HttpUrlConnectionUtils.buildURL(urlString);
                        urlConn = HttpUrlConnectionUtils.openConnection(uri);
                        // Asks for an uncompressed body, so the content length matches the bytes
                        // read and progress totals line up.
                        urlConn.setRequestProperty("Accept-Encoding", "identity"); // gzip,deflate,识别别类的代码字节流会在httpUrlConnection内部进行解压缩
                        urlConn.connect();
                        in = urlConn.getInputStream();
                        int[] data = new int[2];
                        // HttpURLConnection returns -1 when the length is unknown, and that value
                        // is sent as the total.
                        int totalsize = urlConn.getContentLength();
                        data[0] = totalsize;
                        // The first message reports zero bytes, so the receiver can show the total
                        // before any data arrives.
                        if (handler != null)
                        {
                            data[1] = 0;
                            Message msg = new Message();
                            msg.what = SuningEbuyHandleMessage.MSG_DOWNLOAD_UPDATE_PROGRESS;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }
                        // With a null stream nothing is written, yet the finish message is still
                        // sent below.
                        if (in != null)
                        {
                            os = new FileOutputStream(file);
                            bis = new BufferedInputStream(in);
                            byte[] byteArr = new byte[CACHESIZE];
                            int len = 0;
                            int currentSize = 0;
                            // Reads in 1024-byte chunks. The same data array goes out with every
                            // message, so data[1] holds the running total as of when the handler
                            // reads it.
                            while ((len = bis.read(byteArr)) != -1)
                            {
                                os.write(byteArr, 0, len);
                                currentSize += len;
                                LogX.d(this,"~~~~~~~~~~~~~~downloading~~~~~~~~~~~~~~~~~~");
                                if (handler != null)
                                {
                                    data[1] = currentSize;
                                    Message msg = new Message();
                                    msg.what = SuningEbuyHandleMessage.MSG_DOWNLOAD_UPDATE_PROGRESS;
                                    msg.obj = data;
                                    handler.sendMessage(msg);
                                }
                            }
                            in.close();
                            os.flush();
                        }
                        LogX.d(this,"~~~~~~~~~~~~down finish~~~~~~~~~~");
                        // Finish is sent only after the whole body has been written and flushed.
                        if (handler != null)
                        {
                            handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_DOWNLOAD_FINISH);
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception, network or file, yields a fail message; bytes already
                        // written stay in the target file.
                        LogX.je(this, e);
                        LogX.d(this,"~~~~~~~~~~~~down fail~~~~~~~~~~");
                        if (handler != null)
                        {
                            handler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_DOWNLOAD_FAIL);
                        }
                    }
                    finally
                    {
                        // Each resource is closed in its own try so one failing close does not
                        // skip the rest; the busy flag is cleared last, after the connection is
                        // released.
                        if (os != null)
                        {
                            try
                            {
                                os.close();
                            }
                            catch (IOException e)
                            {
                                LogX.je(this, e);
                            }
                        }
                        if (bis != null)
                        {
                            try
                            {
                                bis.close();
                            }
                            catch (IOException e)
                            {
                                LogX.je(this, e);
                            }
                        }
                        if (in != null)
                        {
                            try
                            {
                                in.close();
                            }
                            catch (IOException e)
                            {
                                LogX.je(this, e);
                            }
                        }
                        if (urlConn != null)
                        {
                            urlConn.disconnect();
                        }
                        isDowning = false;
                    }
                }
            };
            // Set before start() so a call arriving before the thread runs is rejected too.
            isDowning = true;
            thread.start();
        }
    }
}

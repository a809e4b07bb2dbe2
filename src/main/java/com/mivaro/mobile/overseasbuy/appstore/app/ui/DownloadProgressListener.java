/*
 * Callback contract for download progress and completion, where whichApp identifies the download
 * in both calls.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

public interface DownloadProgressListener {
    /**
     * 当下载有进度的反馈的时候调用
     */
    public void onDownloadSize(int whichApp, int fileLenth, int current, int progress);

    /**
     * 当下载结束的时候调用
     */
    public void onDownloadFinish(int whichApp, String apkPath);
}

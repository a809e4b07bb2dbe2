package com.mivaro.mobile.overseasbuy.model.appstore;

/**
 * One download in the app store download list.
 */
public class DownloadManagerItem {
    /** the app being downloaded */
    private AppInfo downloadData;
    /** state as the download service sets it */
    private int downloadStatus;
    /** per cent done */
    private int progress;
    /** progress text shown */
    private String progressInfo;
    /** bytes in all */
    private int fileSize;
    /** bytes so far */
    private int downloadSize;
    /** where the file is written */
    private String filePath;

    public DownloadManagerItem() {
    }

    public AppInfo getDownloadData() {
        return downloadData;
    }

    public void setDownloadData(AppInfo downloadData) {
        this.downloadData = downloadData;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getProgressInfo() {
        return progressInfo;
    }

    public void setProgressInfo(String progressInfo) {
        this.progressInfo = progressInfo;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

/*
 * A plain holder of facts about one APK file: each field is written only by its setter and read
 * only by its getter, with no checks, so every String field stays null until set.
 */
package com.mivaro.mobile.sdk.utils;

/**
 * What ApkUtil reads from an APK file: its label, package, version and where it lies.
 */
public class ApkInfo {

    private String apkName;
    private String packageName;
    /**
     * Starts at 0, so a 0 cannot be told apart from a version code that was never set.
     */
    private int versionCode;
    private String versionName;
    /**
     * filePath and fileName are set separately; nothing keeps them consistent with each other.
     */
    private String filePath;
    private String fileName;

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}

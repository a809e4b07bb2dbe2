/*
 * A plain data holder for the market's reply about one app. Its only filler in this code is
 * ParseUtil.parseSuUpgradeResult, which copies each field from the JSON key of the same name, one
 * setter at a time. Values that came through that parser are never null: a missing text key gives
 * "" and a missing number key gives 0. Nothing here checks or links fields, so a patch path can be
 * set while patchSize is 0.
 */
package com.mivaro.makert.upgrade.models;

/**
 * The market's answer about one app: the newest version and where to get the full APK or the
 * patch from the installed one. Filled by ParseUtil.
 */
public class MarketAppInfoResult {

    private String apkId;
    private String apkName;
    private String packageName;
    private String versionName;
    /**
     * Held as long because ParseUtil reads it with optLong; text that is not a number arrives as
     * 0.
     */
    private long versionCode;
    private long apkSize;
    /**
     * Size of the patch named by apkPatchPath, separate from apkSize of the full APK; both are 0
     * when the reply leaves them out.
     */
    private long patchSize;
    private String apkDownloadPath;
    private String apkPatchPath;
    /**
     * Stored as text exactly as the reply gives it; no checksum is computed or compared here.
     */
    private String apkMd5;
    private String updescText;

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    public String getApkPatchPath() {
        return apkPatchPath;
    }

    public void setApkPatchPath(String apkPatchPath) {
        this.apkPatchPath = apkPatchPath;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getUpdescText() {
        return updescText;
    }

    public void setUpdescText(String updescText) {
        this.updescText = updescText;
    }
}

package com.mivaro.mobile.overseasbuy.model.appstore;

import java.io.Serializable;

/**
 * An app of the app store: as installed, downloaded or offered for update.
 */
public class AppInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** id of the app in the store */
    private Integer apkId;
    /** shown name */
    private String apkName;
    private String packageName;
    private int versionCode;
    private String versionName;
    /** local path of the downloaded apk */
    private String apkPath;
    /** address the apk is downloaded from */
    private String apkDownloadPath;
    /** address of the icon */
    private String apkLogoPath;
    /** icon resource of an installed app */
    private int iconId;
    /** kind of entry, as the store sets it */
    private int appFlag;
    /** "1" for a game */
    private String isGame;
    /** "1" when its update is ignored */
    private String isIgnored;
    /** version whose update was ignored */
    private String ignoredVersion;

    public AppInfo() {
    }

    /** A copy of other, field by field. */
    public AppInfo(AppInfo other) {
        apkId = other.apkId;
        apkName = other.apkName;
        packageName = other.packageName;
        versionCode = other.versionCode;
        versionName = other.versionName;
        apkPath = other.apkPath;
        apkDownloadPath = other.apkDownloadPath;
        apkLogoPath = other.apkLogoPath;
        iconId = other.iconId;
        appFlag = other.appFlag;
        isGame = other.isGame;
        isIgnored = other.isIgnored;
        ignoredVersion = other.ignoredVersion;
    }

    public Integer getApkId() {
        return apkId;
    }

    public void setApkId(Integer apkId) {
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

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
    }

    public String getApkLogoPath() {
        return apkLogoPath;
    }

    public void setApkLogoPath(String apkLogoPath) {
        this.apkLogoPath = apkLogoPath;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public String getIsGame() {
        return isGame;
    }

    public void setIsGame(String isGame) {
        this.isGame = isGame;
    }

    public String getIsIgnored() {
        return isIgnored;
    }

    public void setIsIgnored(String isIgnored) {
        this.isIgnored = isIgnored;
    }

    public String getIgnoredVersion() {
        return ignoredVersion;
    }

    public void setIgnoredVersion(String ignoredVersion) {
        this.ignoredVersion = ignoredVersion;
    }
}

/*
 * Holds the result of a version check. It is delivered through UpgradeListener.onResponse and can
 * be stored on the manager, whose startUpgrade copies the patch path, APK download path and MD5
 * into the store intent. Every field is filled through its setter. Unset fields keep Java
 * defaults: 0 for the sizes, codes and timestamp, and null for strings, except upgradeType.
 */
package com.mivaro.makert.upgrade;

/**
 * 版本更新返回结果
 *
 */
public class SuningUpgradeResponse {
	public enum UpgradeType{
		NONE, 		//无更新
		NORMAL,		//普通更新
		INCREMENTAL,//差量更新
		ERROR		//错误
	}
	
	/**
	 * Defaults to NONE, so a response whose type is never set reads as no update.
	 */
	private UpgradeType upgradeType = UpgradeType.NONE;
	private String apkName;//APP名称
	private String versionName;//版本名
	private String apkId;//apk的id
	private long versionCode;//版本号
	private long patchSize;//补丁包大小
	private long apkSize;//APK包大小
	private String apkDownloadPath;//apk下载路径
	/**
	 * Sent to the store as the PatchPath extra; when null, the extra is null.
	 */
	private String apkPatchPath;//差分包下载路径
	/**
	 * Sent to the store as the ApkMd5 extra alongside the download path.
	 */
	private String apkMd5;//APK的md5
	private long lastModified;//最后修改时间
	private String message = null;
	private String packageName;//包名
	private String updescText;//apk更新描述
	
	public UpgradeType getUpgradeType() {
		return upgradeType;
	}
	public void setUpgradeType(UpgradeType upgradeType) {
		this.upgradeType = upgradeType;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getApkMd5() {
		return apkMd5;
	}
	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}
	public long getPatchSize() {
		return patchSize;
	}
	public void setPatchSize(long patchSize) {
		this.patchSize = patchSize;
	}
	public long getLastModified() {
		return lastModified;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public String getApkName() {
		return apkName;
	}
	public void setApkName(String apkName) {
		this.apkName = apkName;
	}
	public long getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public long getApkSize() {
		return apkSize;
	}
	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}
	public String getUpdescText() {
		return updescText;
	}
	public void setUpdescText(String updescText) {
		this.updescText = updescText;
	}
	public String getApkId() {
		return apkId;
	}
	public void setApkId(String apkId) {
		this.apkId = apkId;
	}
}

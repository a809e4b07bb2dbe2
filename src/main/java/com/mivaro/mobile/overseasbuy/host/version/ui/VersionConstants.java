/*
 * Shared constants for the version-update flow: key strings for APK details, the saved upgrade
 * file name, a bytes-per-megabyte divisor and a popup delay.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

public class VersionConstants {
	/**
	 * MD5秘钥与验证属性配置
	 */
	public static String softAuth = "YOUR_SOFT_AUTH"; // 软件授权验证 普通用户软件认证令牌
	public static String devAuth = "YOUR_DEV_AUTH"; // 硬件授权验证 生产环境
	/**
	 * 下载增量更新apk文件的设置
	 */
	public static final String APK_NAME = "snyg.apk"; // 保存升级apk的文件名

	public static String APKNAME = "version_apkName";
	public static String APKID = "version_apkId";
	public static String DOWNLOADURL = "version_downloadUrl";
	public static String VERSIONNAME = "version_versionName";
	public static String VERSIONCODE = "version_versionCode";
	public static String PACKAGENAME = "version_packageName";
	

	/**
	 * 1048576 is 1024 × 1024, so dividing a byte count by it gives megabytes.
	 */
	public static final double M_SIZE = 1048576.000d;

	/**
	 * 按住进度条上弹出窗口停留的时间，过了这个时间就消失
	 */
	public static final int SCALETIME = 2000; 

}

package com.mivaro.makert.upgrade;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.mivaro.makert.upgrade.utils.UrlUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SuningUpgradeManager {

	private static SuningUpgradeManager instance;
	private Context context = null;
	/**
	 * Handed to each VersionCheckTask; checkUpgrade starts a new task only while this reads false.
	 */
	private AtomicBoolean checking = new AtomicBoolean(false);
	private static final String SNMAKERT_PACKAGENAME = "com.mivaro.market"; // 苏宁应用商店的包名
	private DownloadManager downloadManager = null;
	private SuningUpgradeResponse upgradeResponse;
	private String softAuth = null;
	private String devAuth = null;
	/**
	 * Set before registering, so repeated startUpgrade calls register the receiver once; cleared
	 * by unregisterReceiver so a later download can register again.
	 */
	private boolean receiverRegistered = false;
	
	public static final String TAG = "SuningUpgradeSDK";
	public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
	
	// 苏宁应用商店下载状态，1 未下载；2 正在下载；3 下载完成
	public static int SUMARKET_DOWNLOAD_STATUS = 1;
	public static final int DOWNLOADING = 2; //下载中
	public static final int DOWNLOADED  = 3; //下载完成

	@SuppressWarnings("unused")
	private SuningUpgradeManager() {
	}

	/**
	 * Lazily creates the single instance; init has to be called on it before any method that
	 * touches context.
	 */
	public static SuningUpgradeManager getInstance() {
		if (instance == null) {
			instance = new SuningUpgradeManager();
		}
		return instance;
	}

	/**
	 * The same receiver object is registered under two filters. The package filter needs the
	 * "package" data scheme because add and replace broadcasts carry a package: URI, and a filter
	 * without a scheme would not match them.
	 */
	private void registerReceiver() {
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter filter = null;

		// Build.VERSION.SDK_INT < 9，不注册下载完成事件，直接掉系统浏览器下载
		if (Build.VERSION.SDK_INT >= 9) {
			log("versionCode", "-------------->registerReceiver Build.VERSION.SDK_INT >= 9");
			filter = new IntentFilter();
			filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			context.registerReceiver(receiver, filter);
		}

		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addDataScheme("package");
		context.registerReceiver(receiver, filter);
	}

	private void unregisterReceiver() {
		// Unregistering removes the receiver from both filters at once, since Android tracks
		// registrations per receiver object.
		context.unregisterReceiver(receiver);
		receiverRegistered = false;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Build.VERSION.SDK_INT >= 9 && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equalsIgnoreCase(action)) {
				// Falls back to 0 when the extra is missing, which matches no download row, so the
				// cursor comes back empty and the status simply resets.
				long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(downloadId);
				Cursor cT = downloadManager.query(query);
				// 失败或已取消（记录已删除）的下载都允许重新下载
				SUMARKET_DOWNLOAD_STATUS = 1;
				if (cT != null && cT.moveToFirst()) {
					int columnIndex = cT.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if (DownloadManager.STATUS_SUCCESSFUL == cT.getInt(columnIndex)) {
						String fileUri = cT.getString(cT.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						// 下载完成
						SUMARKET_DOWNLOAD_STATUS = DOWNLOADED;
						install(fileUri);
					}
				}
				if (cT != null) {
					cT.close();
				}
			} else if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)
					|| Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
				// For a data URI like package:com.example.app, the scheme-specific part is the
				// bare package name.
				String packageName = intent.getData().getSchemeSpecificPart();
				if (SNMAKERT_PACKAGENAME.equalsIgnoreCase(packageName)) {
					// Unregistering first lets startUpgrade register again if it falls through to
					// the download branch, because receiverRegistered is reset here.
					unregisterReceiver();
					startUpgrade();
				}
			}
		}
	};

	/**
	 * @param filePath
	 *            包文件路径
	 */
	private void install(String filePath) {
		// Strips the URI down to a file path and rebuilds a file URI. NEW_TASK is required because
		// the stored context is the application context, not an activity.
		Uri uri = Uri.parse(filePath);
		File apkFile = new File(uri.getPath());
		if (apkFile != null) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), APK_MIME_TYPE);
			context.startActivity(intent);
		}
	}

	/**
	 * The application context replaces the passed one, so the long-lived singleton does not hold
	 * an activity. The field downloadManager is what the receiver queries; startDownload fetches
	 * its own instance.
	 */
	public void init(Context context, String softAuth, String devAuth) {
		this.context = context;
		this.softAuth = softAuth;
		this.devAuth = devAuth;
		this.context = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= 9) {
			downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		}
	}

	/**
	 * check version upgrade
	 */
	public void checkUpgrade(UpgradeListener listener) {
		// While a check is running the call does nothing and the listener is never called.
		if (!checking.get()) {
			VersionCheckTask task = new VersionCheckTask(instance, checking, listener, context, softAuth, devAuth);
			task.execute();
		}
	}
	
	/**
	 * 开始进入升级，若苏宁应用商店已安装，则调用之，若没有则先下载，下载完成后调用安装程序进入安装。如果检测到已安装其它版本的市场，则打开其它市场<br>
	 * 记得先调用checkUpgrade();
	 */
	public void startUpgrade() {
		// Branch order decides the target. The first store package is used only at versionCode 134
		// or above, the second store package at any version, and otherwise the store APK is
		// downloaded.
		if (snMakertInstalled()) {
			/* 已安装最新版本的苏宁应用商店，则直接调用之 */
			Intent intent = new Intent();
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			intent.setData(uri);
			intent.setAction("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(SNMAKERT_PACKAGENAME);
			String patchPath = "";
			String apkDownloadPath = "";
			String apkMd5 = "";
			// Without a stored response, for example before checkUpgrade has produced one, all
			// three extras are sent as empty strings.
			if (upgradeResponse != null) {
				patchPath = upgradeResponse.getApkPatchPath();
				apkDownloadPath = upgradeResponse.getApkDownloadPath();
				apkMd5 = upgradeResponse.getApkMd5();
			}
			/*, 以下是透传的字段*/
			intent.putExtra("com.mivaro.market" + ".AUTO_UPGRADE", true);	
			intent.putExtra("com.mivaro.market" + ".PatchPath", patchPath);// 透传差分包路径	
			intent.putExtra("com.mivaro.market" + ".ApkPath", apkDownloadPath);	// 透传下载包路径
			intent.putExtra("com.mivaro.market" + ".ApkMd5", apkMd5);	// 透传apk的md5
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else if (snMakertInsideInstalled()) {
			Intent intent = new Intent();
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			intent.setData(uri);
			intent.setAction("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage("com.mivaro.mobile.appstore");
			String patchPath = "";
			String apkDownloadPath = "";
			String apkMd5 = "";
			if (upgradeResponse != null) {
				patchPath = upgradeResponse.getApkPatchPath();
				apkDownloadPath = upgradeResponse.getApkDownloadPath();
				apkMd5 = upgradeResponse.getApkMd5();
			}
			/*, 以下是透传的字段*/
			intent.putExtra("com.mivaro.mobile.appstore" + ".AUTO_UPGRADE", true);	
			intent.putExtra("com.mivaro.mobile.appstore" + ".PatchPath", patchPath);// 透传差分包路径	
			intent.putExtra("com.mivaro.mobile.appstore" + ".ApkPath", apkDownloadPath);	// 透传下载包路径
			intent.putExtra("com.mivaro.mobile.appstore" + ".ApkMd5",  apkMd5);			// 透传apk的md5
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			/* 还没安装最新版本的苏宁应用商店，则开始下载，
			 * 下载完成或安装完成后由广播接收器继续处理
			 */
			if (SUMARKET_DOWNLOAD_STATUS != DOWNLOADING) {
				SUMARKET_DOWNLOAD_STATUS = DOWNLOADING;
				startDownload();
			}
			registerReceiver();
		}
	}
	
	/**
	 * 是否有其它市场
	 */
	public boolean isHaveMarket() {
		// Uses the same two checks as startUpgrade, so false means startUpgrade will go to the
		// download branch.
		if (snMakertInstalled()) {
			return true;
		}else if(snMakertInsideInstalled()){
			return true;
		}
		return false;
	}

	class StartDownloadThread extends Thread {
		@Override
		public void run() {
			super.run();
			startDownload();
		}
	}

	/**
	 * 判断Android系统版本，并进入不同方式进行下载市场apk
	 */
	@SuppressLint("NewApi")
	private void startDownload() {
		// Saves to the public Downloads folder under a fixed file name. Any exception resets the
		// status to 1 and falls back to the browser, and in that case no completion broadcast
		// arrives.
		if (Build.VERSION.SDK_INT >= 9) {
			try {
				DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(getSumakertApkUrl()));
				request.setTitle("苏宁应用商店");
				request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "苏宁应用商店.apk");
				request.setMimeType("application/vnd.android.package-archive");
				Toast.makeText(context, "开始下载...", Toast.LENGTH_LONG).show();
				downloadManager.enqueue(request);
			} catch (Exception e) {
				SUMARKET_DOWNLOAD_STATUS = 1;
				browserDownload();
			}
		} else {
			browserDownload();
		}
	}

	/**
	 * 浏览器下载
	 */
	public void browserDownload() {
		// Hands the APK URL to whatever activity handles ACTION_VIEW; the download status is not
		// changed here.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(getSumakertApkUrl()));
			Toast.makeText(context, "开始下载...", Toast.LENGTH_LONG).show();
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断苏宁应用商店是否安装（版本号至少是134及以上才达到要求）
	 */
	private boolean snMakertInstalled() {
		boolean flag = false;
		try {
			// If the package is absent this throws NameNotFoundException and the method returns
			// false.
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(SNMAKERT_PACKAGENAME, 0);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(SNMAKERT_PACKAGENAME,
					PackageManager.GET_SIGNATURES);
			// 未安装或者安装的是134以下版本的苏宁应用商店都下载安装134以上版本
			if (pinfo == null || (pinfo != null && pinfo.versionCode >= 134)) {
				if (appinfo != null) {
					flag = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 检测appstore市场是否安装
	 */
	private boolean snMakertInsideInstalled() {
		boolean flag = false;
		try {
			// Any installed version counts; no version check is made for this package.
			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo("com.mivaro.mobile.appstore", 0);
			if (appinfo != null) {
				flag = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return flag;
	}


	/**
	 * 以下部分用于日志打印
	 */
	private boolean debugable = false;

	public void enableDebug() {
		debugable = true;
	}

	public void disableDebug() {
		debugable = false;
	}

	/**
	 * Writes only after enableDebug; off by default.
	 */
	public void log(String methodName, String msg) {
		if (debugable)
			Log.d(TAG, "[" + methodName + "] " + msg);
	}

	/**
	 * 以下部分用于切换地址
	 */
	private boolean isSit = false;
	
	/**
	 * Read on every URL lookup, so set it before checkUpgrade or startUpgrade to have that call
	 * use the chosen endpoints.
	 */
	public void setIsSit(boolean isSit) {
		this.isSit = isSit;
	}
	
	String getSumakertApkUrl(){
		return isSit?UrlUtil.SUMAKERT_APK_URL_SIT:UrlUtil.SUMAKERT_APK_URL_PRD;
	}
	
	String getCheckUpdateUrl(){
		return isSit?UrlUtil.CHECK_UPDATE_URL_SIT:UrlUtil.CHECK_UPDATE_URL_PRD;
	}

	/**
	 * The stored response is what startUpgrade copies into the store intent's extras.
	 */
	SuningUpgradeResponse getUpgradeResponse() {
		return upgradeResponse;
	}

	void setUpgradeResponse(SuningUpgradeResponse upgradeResponse) {
		this.upgradeResponse = upgradeResponse;
	}
}

/*
 * A started service that keeps one FileDownloader per apk id in a static map and runs every
 * download through it. When the static state is null it rebuilds the map from DownloadDao records
 * and resumes those left waiting, connecting, downloading or retrying. Commands arrive as Bundle
 * extras in onStart and are dispatched by handleOperation while holding the map's lock. A Handler
 * polls every two seconds through checkUpdate, which drops finished downloaders, broadcasts
 * "action_update_all_data" and stops the service after three idle polls. The progress listener
 * broadcasts each completion and installs the downloaded APK.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件下载Service，管理多线程下载
 */
public class DownloadService extends Service {
	/**
	 * 启动参数Bundle中使用的key值
	 */
	public static final String DOWNLOAD_ISGAME = "download_isgame";
	/**
	 * Besides these two keys, onStart reads an AppInfo under "downloadData" and a package name
	 * under "installApp"; a missing operation int reads as 0, which matches no case and is
	 * ignored.
	 */
	public static final String DOWNLOAD_OPERATION = "download_operation";
	/**
	 * 操作类型
	 */
	public static final int OPERATION_START_DOWNLOAD = 100;
	public static final int OPERATION_PAUSE_DOWNLOAD = 101;
	public static final int OPERATION_CONTINUE_DOWNLOAD = 102;
	/**
	 * Toggles a download: it pauses it while it is running or waiting for network, and otherwise
	 * resumes it.
	 */
	public static final int OPERATION_PAUSE_CONTINUE_DOWNLOAD = 103;
	public static final int OPERATION_CANCLE_DOWNLOAD = 104;
	/**
	 * Sent when connectivity changes; handleNetChange either resumes or parks downloaders
	 * depending on hasNetwork.
	 */
	public static final int OPERATION_NETWORK_CHANGE = 105;
	public static final int OPERATION_APP_INSTALL = 106;
	/**
	 * 每个文件的下载线程数
	 */
	private static final int THREAD_NUM = 1;
	/**
	 * downloaders:下载map，存储每一个文件下载器 installingApp:正在安装列表
	 */
	private static Map<Integer, FileDownloader> downloaders;
	/**
	 * Created empty in onCreate and here only handed out through getInstallingApp.
	 */
	private static Map<Integer, String> installingApp;
	/**
	 * downloadDao:下载管理dao
	 */
	private static DownloadDao downloadDao;
	/**
	 * Recomputed on every poll: true when any downloader is waiting, connecting, downloading or
	 * retrying.
	 */
	private boolean downloading = false;
	/**
	 * Counts consecutive idle polls; it is reset whenever an operation is handled or an active
	 * downloader is seen.
	 */
	private int noDownloadingSend = 0;

	/**
	 * 定时检查参数：HANDEL_CHECK 消息类型，SCALETIME 检查间隔
	 */
	private static final int HANDEL_CHECK = 200;
	/**
	 * With BOARDCASTTIME of 3, idle polls 1 to 3 each broadcast and raise the counter to 3, and
	 * poll 4 calls stopSelf, about eight seconds after the last activity.
	 */
	private static final int SCALETIME = (int) 2 * 1000;

	/**
	 * 控制是否允许广播参数：BOARDCASTTIME 允许广播刷新
	 */
	private static final int BOARDCASTTIME = 3;

	/**
	 * 操作请求handeler
	 */
	private Handler mHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDEL_CHECK:// 定时状态检查
				// Takes the same lock that onStart takes, so a poll and a command never touch the
				// map at the same time.
				synchronized (downloaders) {
					checkUpdate();
				}
				// Re-posts itself, so polling continues until onDestroy removes pending
				// HANDEL_CHECK messages.
				mHandle.sendEmptyMessageDelayed(HANDEL_CHECK, SCALETIME);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 初始化 创建DownloadService时创建
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Reloads only when some static field is null, on first start or after clearAll; otherwise
		// the existing map survives a service restart.
		if (isNeedInitData()) {
			downloaders = new HashMap<Integer, FileDownloader>();
			installingApp = new HashMap<Integer, String>();
			downloadDao = new DownloadDao();
			// 重载本地记录到下载map
			List<AppInfo> appInfos = downloadDao.getAllApp();
			for (AppInfo appInfo : appInfos) {
				AppInfo downloadData = appInfo;
				// The status comes from the stored record, and finished records are not put back
				// in the map.
				int status = downloadDao.getStatus(downloadData.getApkId(), downloadData.getPackageName());
				// 有效的数据才参与重载
				if (status != FileDownloader.STATUS_FINISH) {
					// Restored downloaders use the directory saved in the DAO, while new downloads
					// in startDownload use FileUtil.getSoftwareFilePath.
					FileDownloader downloader = new FileDownloader(getApplicationContext(), downloadData,
							new File(downloadDao.getFileDir(downloadData.getApkId(), downloadData.getPackageName())),
							THREAD_NUM, listener);
					downloader.setStatus(status);
					// The stored game flag is a string, and only "1" counts as a game.
					if ("1".equals(downloadData.getIsGame())) {
						downloader.setGame(true);
					} else {
						downloader.setGame(false);
					}
					downloaders.put(downloadData.getApkId(), downloader);
					// 开始下载
					if (status == FileDownloader.STATUS_WAIT || status == FileDownloader.STATUS_CONNECTING
							|| status == FileDownloader.STATUS_DOWNLOADING || status == FileDownloader.STATUS_CONNECT_RETRY) {
						// Paused, failed and no-network entries stay in the map but are not
						// restarted here.
						download(downloader);
					}
				}
			}
			Intent intent = new Intent("action_data_init_finish");
			sendBroadcast(intent);
		}
		// Polling starts on every create, whether or not data was reloaded.
		mHandle.sendEmptyMessage(HANDEL_CHECK);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Service启动入口 接受用户的操作指令，安排相关的任务
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Pause, continue, cancel and toggle read the apk id from this AppInfo, so they
				// need a "downloadData" extra.
				AppInfo currentDownloadData = (AppInfo) bundle.get("downloadData");
				String appPackageName = bundle.getString("installApp");
				// An install command without "installApp" falls back to the package name of the
				// passed AppInfo.
				if (appPackageName == null && currentDownloadData != null) {
					appPackageName = currentDownloadData.getPackageName();
				}
				int operation = bundle.getInt(DOWNLOAD_OPERATION);
				boolean isGame = bundle.getBoolean(DOWNLOAD_ISGAME);
				synchronized (downloaders) {
					handleOperation(operation, currentDownloadData, appPackageName, isGame);
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		mHandle.removeMessages(HANDEL_CHECK);
		super.onDestroy();
	}

	/**
	 * 定时检查所有下载项目状态，当检测到全部下载完成时，结束服务，同时刷新存储列表 主要监控downloaders中的信息
	 */
	private void checkUpdate() {
		// Waiting for network does not count as active, so the service can stop while downloads
		// sit in STATUS_NO_NETWORK.
		downloading = false;
		Intent intent;
		List<Integer> finishKey = new ArrayList<Integer>();
		for (int key : downloaders.keySet()) {
			FileDownloader downloader = downloaders.get(key);
			int status = downloader.getStatus();
			// 存在正在下载的任务
			if (status == FileDownloader.STATUS_DOWNLOADING || status == FileDownloader.STATUS_CONNECTING
					|| status == FileDownloader.STATUS_WAIT || status == FileDownloader.STATUS_CONNECT_RETRY) {
				downloading = true;
				noDownloadingSend = 0;
			}
			if (downloader.getStatus() == FileDownloader.STATUS_FINISH) {
				finishKey.add(key);
			}
		}

		// Finished keys are removed after the loop, so the key set is not modified while it is
		// being iterated.
		for (int key : finishKey) {
			downloaders.remove(key);
		}
		// 等待广播完成后在退出
		if (downloading) {
			noDownloadingSend = 0;

			intent = new Intent("action_update_all_data");
			sendBroadcast(intent);

		} else {
			if (noDownloadingSend < BOARDCASTTIME) {
				noDownloadingSend++;
				intent = new Intent("action_update_all_data");
				sendBroadcast(intent);
			} else {
				stopSelf();
			}

		}

		return;
	}

	/**
	 * 操作类型处理函数 接受来自外部的指令，在downloaders查询对应的数据对象并完成指定的动作。
	 * 
	 * @param operation
	 * @param currentDownloadData
	 */
	private void handleOperation(int operation, AppInfo currentDownloadData, String appPackageName,
			boolean isGame) {
		FileDownloader currentDownloader;
		// Any command restarts the idle count, giving the service three more polls before it
		// stops.
		noDownloadingSend = 0;
		switch (operation) {
		case OPERATION_START_DOWNLOAD:
			startDownload(currentDownloadData, isGame);
			break;
		case OPERATION_PAUSE_DOWNLOAD:
			currentDownloader = downloaders.get(currentDownloadData.getApkId());
			if (currentDownloader != null) {
				currentDownloader.pause();
			}
			break;
		case OPERATION_CONTINUE_DOWNLOAD:
			currentDownloader = downloaders.get(currentDownloadData.getApkId());
			if (currentDownloader != null) {
				download(currentDownloader);
			}
			break;
		case OPERATION_CANCLE_DOWNLOAD:
			currentDownloader = downloaders.get(currentDownloadData.getApkId());
			if (currentDownloader != null) {
				currentDownloader.cancle();
			}
			break;
		case OPERATION_APP_INSTALL:
			if (appPackageName != null && appPackageName.length() > 0) {
				downloadDao.setAppInstall(appPackageName);
			}
			break;
		case OPERATION_NETWORK_CHANGE:
			handleNetChange();
			break;
			
		case OPERATION_PAUSE_CONTINUE_DOWNLOAD:
			currentDownloader = downloaders.get(currentDownloadData.getApkId());
			if (currentDownloader != null) {
				int status = currentDownloader.getStatus();
				// STATUS_NO_NETWORK counts as running here, so toggling such a download pauses it
				// instead of retrying.
				if (status == FileDownloader.STATUS_DOWNLOADING || status == FileDownloader.STATUS_CONNECTING
						|| status == FileDownloader.STATUS_WAIT || status == FileDownloader.STATUS_NO_NETWORK
						|| status == FileDownloader.STATUS_CONNECT_RETRY) {
					currentDownloader.pause();
				} else {
					download(currentDownloader);
				}
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 处理网络状态变更
	 */
	private void handleNetChange() {
		// Only downloaders parked for lack of network are resumed, in order of creation time.
		if (hasNetwork()) {
			List<FileDownloader> list = new ArrayList<FileDownloader>();
			for (int key : downloaders.keySet()) {
				FileDownloader downloader = downloaders.get(key);
				list.add(downloader);
			}
			sortList(list);
			for (FileDownloader downloader : list) {
				if (downloader.getStatus() == FileDownloader.STATUS_NO_NETWORK) {
					download(downloader);
				}
			}
		} else {
			for (int key : downloaders.keySet()) {
				FileDownloader downloader = downloaders.get(key);
				int status = downloader.getStatus();
				if (status == FileDownloader.STATUS_WAIT) {
					downloader.setStatus(FileDownloader.STATUS_NO_NETWORK);
				}
			}
			// DownloadThread checks the status before writing each buffer, so marking these
			// downloads no-network stops their read loops; entries in retry state are left alone.
			for (int key : downloaders.keySet()) {
				FileDownloader downloader = downloaders.get(key);
				int status = downloader.getStatus();
				if (status == FileDownloader.STATUS_WAIT || status == FileDownloader.STATUS_DOWNLOADING
						|| status == FileDownloader.STATUS_CONNECTING) {
					downloader.setStatus(FileDownloader.STATUS_NO_NETWORK);
				}
			}
		}

	}

	private void sortList(List<FileDownloader> list) {
		Collections.sort(list, new Comparator<FileDownloader>() {
			@Override
			public int compare(FileDownloader lhs, FileDownloader rhs) {
				// Sorts by ascending creation time, and on equal times by apk id; for equal times,
				// ids 7 and 3 give 7 - 3 = 4, so 3 comes first.
				int result = lhs.getCreateTime() < rhs.getCreateTime() ? -1
						: (lhs.getCreateTime() > rhs.getCreateTime() ? 1 : 0);
				if (result == 0) {
					result = lhs.getDownloadData().getApkId() - rhs.getDownloadData().getApkId();
					if (result != 0) {
						return result;
					} else {
						result = 0;
					}
				}
				return result;
			}

		});
	}

	/**
	 * 根据文件下载器开始下载
	 * 
	 * @param downloader
	 */
	private void download(FileDownloader downloader) {
		// A null downloader is ignored.
		if (downloader != null) {
			downloader.downloadFile();
		}
	}

	/**
	 * 下载进度监听类 下载完成时发送广播并安装APK。
	 */
	DownloadProgressListener listener = new DownloadProgressListener() {
		@Override
		public void onDownloadSize(int swid, int status, int downloadSize, int fileSize) {
		}
		@Override
		public void onDownloadFinish(int swid, String packageName) {
			// The finish broadcast is sent for every package, but installation is skipped when the
			// package equals this app's own package name (case-insensitive).
			Intent finish = new Intent("action_download_finish");
			finish.putExtra("swid", swid);
			finish.putExtra("packageName", packageName);
			sendBroadcast(finish);
			if(!getPackageName().equalsIgnoreCase(packageName)){
				// The APK path is rebuilt from the directory and file name that the DAO stores for
				// this swid and package.
				File file = new File(downloadDao.getFileDir(swid, packageName), downloadDao.getFileName(swid, packageName));
				if(file != null && file.exists()){
					ApkUtil.installApk(DownloadService.this,file);
				}
			}
		}
	};

	/**
	 * 获得下载队列
	 * 
	 * @return Map<Integer, FileDownloader>
	 */
	public static Map<Integer, FileDownloader> getDownloaders() {
		return downloaders;
	}

	/**
	 * 获得下载管理
	 * 
	 * @return DownloadDao
	 */
	public static DownloadDao getDownloadDao() {
		return downloadDao;
	}

	/**
	 * 获得所有正在安装记录
	 * 
	 * @return Map<Integer,String>
	 */
	public static Map<Integer, String> getInstallingApp() {
		return installingApp;
	}

	/**
	 * 是否存在网络
	 * 
	 * @return boolean
	 */
	public static boolean hasNetwork() {
		// Uses the application singleton's context so that threads without a Context, such as
		// DownloadThread, can call it.
		return hasNetwork(SuningEBuyApplication.getInstance().getApplicationContext());
	}

	public static boolean hasNetwork(Context cxt) {
		ConnectivityManager cm = null;
		if (cxt != null) {
			cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		// Returns true if Wi-Fi or mobile is CONNECTED; a null context or a missing network info
		// gives false.
		NetworkInfo wifiInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
		NetworkInfo.State wifi = null != wifiInfo ? wifiInfo.getState() : null;
		NetworkInfo mobileInfo = cm != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) : null;
		NetworkInfo.State gprs = null != mobileInfo ? mobileInfo.getState() : null;
		if (wifi == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTED)
			return true;
		return false;
	}

	/**
	 * 是否需要初始化下载数据
	 */
	public static boolean isNeedInitData() {
		return ((downloadDao == null) || (downloaders == null) || (installingApp == null));
	}

	/**
	 * 清空所有
	 */
	public static void clearAll() {
		// After this call the getters return null until the next onCreate reloads from the DAO.
		installingApp = null;
		downloadDao = null;
		downloaders = null;
	}

	/**
	 * 下载APK
	 * 
	 * @param currentDownloadData
	 */
	private synchronized void startDownload(AppInfo currentDownloadData, boolean isGame) {
		// An existing entry is simply resumed, and the isGame argument is ignored for it.
		if (downloaders.containsKey(currentDownloadData.getApkId())) {
			FileDownloader fileDownloader = downloaders.get(currentDownloadData.getApkId());
			download(fileDownloader);
		} else {
			File dir = new File(FileUtil.getSoftwareFilePath(this));
			FileDownloader fileDownloader = new FileDownloader(getApplicationContext(), currentDownloadData, dir,
					THREAD_NUM, listener);
			fileDownloader.setGame(isGame);
			// A new downloader that reports itself finished right after construction is neither
			// stored nor started.
			if (fileDownloader.getStatus() != FileDownloader.STATUS_FINISH) {
				downloaders.put(currentDownloadData.getApkId(), fileDownloader);
				download(fileDownloader);
			}
		}
	}

}

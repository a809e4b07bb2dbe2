/*
 * Starts app downloads by sending an Intent to DownloadService, turns a FileDownloader status into
 * display text, and sets a View background in a way that suits the API level. The two static
 * fields hold Activity references shared across the app. The su path constants are plain strings.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.logical.DownloadStatisticsProcessor;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
	private static final String TAG = "CommonUtil";
	public static Activity manageActivity = null;
	public static List<Activity> softWareDetailedActivityList= new ArrayList<Activity>();
	/**
	 * Synchronized on the class, so concurrent calls run one at a time. The statistics request
	 * goes out before the service is started, and the AppInfo travels as a Serializable under the
	 * string keys below.
	 */
	public static synchronized void startDownload(Context context,AppInfo downApp,boolean isGame) {
		DownloadStatisticsProcessor statisticsProcessor = new DownloadStatisticsProcessor(context, isGame);
		statisticsProcessor.sendRequest(downApp.getApkId().toString());
		Intent i = new Intent(context,DownloadService.class);
		Bundle data = new Bundle();
		data.putSerializable("downloadData", downApp);
		data.putBoolean("download_isgame", isGame);
		data.putInt("download_operation", DownloadService.OPERATION_START_DOWNLOAD);
		i.putExtras(data);
		context.startService(i);
	}
	public static final String PATH_OF_SU_ONE = "/system/bin/su";
	public static final String PATH_OF_SU_TWO = "/system/xbin/su";
	public static String getMessage(Context context,FileDownloader obj) {
		String content = "";
		int status = obj.getStatus();
		// A status not listed here returns the empty string. Only STATUS_DOWNLOADING builds its
		// text, as "downloaded/total" from the two sizes, instead of reading a string resource.
		switch(status){
		case FileDownloader.STATUS_DEFAULT:
			content = context.getString(R.string.download_ready);
			break;
		case FileDownloader.STATUS_WAIT:
			content = context.getString(R.string.download_wait);
			break;
		case FileDownloader.STATUS_CONNECTING:
			content = context.getString(R.string.download_connecting);
			break;
		case FileDownloader.STATUS_DOWNLOADING:
			content = FileUtil.formatFileSize(obj.getDownloadSize()) + "/" + FileUtil.formatFileSize(obj.getFileSize());
			break;
		case FileDownloader.STATUS_PAUSE:
			content = context.getString(R.string.download_paused);
			break;
		case FileDownloader.STATUS_FINISH:
			content = context.getString(R.string.download_finish);
			break;
		case FileDownloader.STATUS_NO_NETWORK:
			content = context.getString(R.string.download_no_network);
			break;
		case FileDownloader.STATUS_CONNECT_TIMEOUT:
			content = context.getString(R.string.download_connect_timeout);
			break;
		case FileDownloader.STATUS_CONNECT_RETRY:
			content = context.getString(R.string.download_connect_retry);
			break;
		case FileDownloader.STATUS_FAIL:
			content = context.getString(R.string.download_fail);
			break;
		}
		return content;
	}

	public static void setBackground(View view, Drawable background) {
		// View.setBackground exists from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(background);
		} else {
			view.setBackgroundDrawable(background);
		}
	}

}

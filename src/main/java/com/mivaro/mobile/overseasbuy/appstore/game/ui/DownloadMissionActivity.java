/*
 * Builds and shows the game download tasks for the download manager page. These are in-progress
 * game downloads from DownloadService, plus finished game downloads that are not installed but
 * whose file is still on disk. getDownloadManagerData rebuilds the list in place and posts a
 * message. The handler switches between the list and the empty view and broadcasts the item count,
 * which the host turns into a tab badge. The host also calls getDownloadManagerData,
 * deleteInstalledApp and the public adapter directly when broadcasts arrive.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.DownloadManagerItem;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadMissionActivity extends BaseFragmentActivity {
	public ListView mListView;
	public DownloadMissionAdapter mDownloadAdapter;
	private LinearLayout mEmptyLayout;
	private ImageLoader mImageLoader;
	private List<DownloadManagerItem> mDownloadList;
	private List<FileDownloader> mDownloaderList;
	/**
	 * HANDLER刷新界面数据
	 */
	private final int HANDLE_LIST_UPDATE = 1;
	private final int HANDLE_LIST_EMPTY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_manage_list);
		setIsUseSatelliteMenu(false);

		mListView = (ListView) findViewById(R.id.download_listView);
		mEmptyLayout = (LinearLayout) findViewById(R.id.download_empty);
		mDownloadList = new ArrayList<DownloadManagerItem>();
		mDownloaderList = new ArrayList<FileDownloader>();
		mImageLoader = new ImageLoader(this);
		// Runs before the adapter exists. This works because the handler message it posts is
		// handled only after onCreate returns, by which time mDownloadAdapter is set.
		getDownloadManagerData();
		mDownloadAdapter = new DownloadMissionAdapter(this,
				mDownloadList, mImageLoader);
		mListView.setAdapter(mDownloadAdapter);
	}

	// 不保存界面状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageLoader.destory();
	}

	public void deleteInstalledApp(String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return;
		}
		// Removes only the first item with that package. Returning right after the remove keeps
		// the for-each iterator from advancing over the changed list.
		for (DownloadManagerItem item : mDownloadList) {
			if (packageName.equals(item.getDownloadData().getPackageName())) {
				mDownloadList.remove(item);
				return;
			}
		}
	}

	/**
	 * The list is cleared and refilled in place rather than replaced, so it stays the same object
	 * that was handed to the adapter in onCreate.
	 */
	public void getDownloadManagerData() {
		Map<Integer, FileDownloader> map = DownloadService.getDownloaders();
		mDownloaderList.clear();
		for (int x : map.keySet()) {
			mDownloaderList.add(map.get(x));
		}

		mDownloadList.clear();
		for (FileDownloader downloader : mDownloaderList) {
			// Only game downloaders are listed; other downloads are skipped.
			if (downloader.isGame()) {
				// 显示各任务的下载进度
				DownloadManagerItem item = new DownloadManagerItem();
				item.setDownloadData(downloader.getDownloadData());
				int fileSize = downloader.getFileSize();
				int downloadSize = downloader.getDownloadSize();
				// The float ratio is scaled to a percentage. For example, 250 of 1000 gives 0.25 *
				// 100 = 25.
				int progress = (int) ((float) (downloadSize * 1.0)
						/ (fileSize * 1.0) * 100);
				item.setFileSize(fileSize);
				item.setDownloadSize(downloadSize);
				item.setProgress(progress);
				item.setDownloadStatus(downloader.getStatus());
				String progressInfo = CommonUtil.getMessage(this, downloader);
				item.setProgressInfo(progressInfo);
				mDownloadList.add(item);
			}
		}
		DownloadDao downloadDao = DownloadService.getDownloadDao();

		// 已下载未安装的游戏
		List<AppInfo> downloadedList = downloadDao.getUninstallAppisGame();

		// Finished entries are listed only if the file at dir + "/" + name still exists. Their
		// progress fields are left unset, and their status is STATUS_FINISH.
		for (AppInfo data : downloadedList) {
			String filePath = downloadDao.getFileDir(data.getApkId().intValue(),
					data.getPackageName())
					+ "/"
					+ downloadDao.getFileName(data.getApkId().intValue(),
							data.getPackageName());
			File file = new File(filePath);
			if (file.exists()) {
				DownloadManagerItem item = new DownloadManagerItem();
				item.setDownloadData(data);
				item.setFileSize(downloadDao.getFileSize(data.getApkId(),
						data.getPackageName()));
				item.setFilePath(filePath);
				item.setDownloadStatus(FileDownloader.STATUS_FINISH);
				mDownloadList.add(item);
			}
		}

		// Both cases broadcast the count, so the host's badge stays in sync; a count of 0 hides
		// the badge.
		if (mDownloadList.size() == 0) {
			mHandler.sendEmptyMessage(HANDLE_LIST_EMPTY);
		} else {
			mHandler.sendEmptyMessage(HANDLE_LIST_UPDATE);
		}
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_LIST_UPDATE: {
				mEmptyLayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mDownloadAdapter.notifyDataSetChanged();

				// 通知任务栏管理数
				Intent mIntent = new Intent(
						AppDownloadManagerActivity.ACTION_DOWNLOAD_NUMS_CHANGE);
				mIntent.putExtra("downloadNums", mDownloadList.size());
				sendBroadcast(mIntent);
				break;
			}
			case HANDLE_LIST_EMPTY: {
				mEmptyLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);

				// 通知任务栏管理数
				Intent mIntent = new Intent(
						AppDownloadManagerActivity.ACTION_DOWNLOAD_NUMS_CHANGE);
				mIntent.putExtra("downloadNums", mDownloadList.size());
				sendBroadcast(mIntent);
				break;
			}

			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat finishes this child activity, and the key event is still passed
		// on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Hosts two embedded activities, the game download task list and the game update list, as
 * swipeable ViewPager pages under two clickable tab headers that carry count badges. Content setup
 * waits until DownloadService has its data ready: either at once in onCreate, or after the
 * action_data_init_finish broadcast arrives. Once set up, one receiver reacts to download, update
 * and package broadcasts by calling into the two child activities to rebuild their lists, and by
 * showing or hiding the badge counts. The child activities are fetched by the ids they were
 * started under, so they stay null until initView has run.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadManagerActivity extends ActivityGroup {
	private TopBarEvents topBarEvents;
	// 任务数、更新数变化的广播
	public static String ACTION_DOWNLOAD_NUMS_CHANGE = "action_download_nums_change";
	public static String ACTION_UPDATE_NUMS_CHANGE = "action_update_nums_change";
	private LinearLayout mDownloadMissionLayout;
	private LinearLayout mRefreshLayout;
	private TextView mDownloadissionText;
	private TextView mRefreshMissionText;
	private ViewPager mViewPager;
	private LocalActivityManager mLocalActivityManger;
	private DownloadMissionActivity mDownloadMissionActivity;
	private GameUpdateActivity mGameUpdateActivity;
	/**
	 * These page indices must match the order in which initView adds the two decor views to the
	 * adapter's list.
	 */
	private final int PAGENUMBER_DOWNLOAD = 0;
	private final int PAGENUMBER_GAME_UPDATE = 1;
	/**
	 * These are the ids under which the LocalActivityManager starts the children, and by which
	 * initView fetches them back.
	 */
	private final String PAGESTR_DOWNLOAD = "DownloadMissionActivity";
	private final String PAGESTR_GAME_UPDATE = "GameUpdateActivity";
	/**
	 * 当前的页卡编号
	 */
	private int currentIndex;
	/**
	 * Set once the update page's installed-app content has been loaded, so that load happens at
	 * most once: either in onCreate or on the first selection of the update page.
	 */
	private boolean mIsGetNativeContent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_download_manage);
		topBarEvents = new TopBarEvents(
				this,
				getResources().getString(R.string.download_manage_title)
				);
		topBarEvents.showBack(null);

		// When the service still has to load its data, the service is started and dataInitReceiver
		// runs initContent once completion is broadcast. On that path, native app content is
		// loaded only when the update page is first selected.
		if (DownloadService.isNeedInitData()) {
			registerReceiver(dataInitReceiver, new IntentFilter("action_data_init_finish"));
			Intent intent = new Intent(this, DownloadService.class);
			startService(intent);
		} else {
			// initContent must come first, because initView is what fetches mGameUpdateActivity,
			// and initNativeContent uses it.
			initContent();
			initNativeContent();
		}
	}

	/**
	 * 主线程初始化应用管理
	 * 
	 */
	private void initNativeContent() {
		mGameUpdateActivity.initNativeAppManagerContent();
		mIsGetNativeContent = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the download list half a second after each resume. The handler skips the redraw
		// while the child activity has not been created yet.
		mHandler.sendEmptyMessageDelayed(0, 500);
	}

	private void initContent() {
		initView();
		initReceiver();
	}

	/**
	 * Registered only after the views exist, because the branches of updateDataReceiverApp touch
	 * the badges or the child activities.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DOWNLOAD_NUMS_CHANGE);
		filter.addAction(ACTION_UPDATE_NUMS_CHANGE);
		filter.addAction("action_update_all_data");
		filter.addAction("action_download_finish");
		filter.addAction("action_installed_app_change");
		filter.addAction("action_start_download");
		filter.addAction("action_download_status_change_onweb");
		registerReceiver(updateDataReceiverApp, filter);
	}

	private void initView() {
		// 初始化头标
		mDownloadMissionLayout = (LinearLayout) findViewById(R.id.layout_middle_left);
		mRefreshLayout = (LinearLayout) findViewById(R.id.layout_middle_right);

		mDownloadissionText = (TextView) findViewById(R.id.download_mission_nums);
		mRefreshMissionText = (TextView) findViewById(R.id.refresh_mission_nums);

		// 页卡滑动部件
		mViewPager = (ViewPager) findViewById(R.id.vPager);

		mDownloadMissionLayout.setOnClickListener(new MyOnClickListener(0));
		mRefreshLayout.setOnClickListener(new MyOnClickListener(1));

		LocalActivityManager manager = getLocalActivityManager();
		// dispatchResume puts the manager in the resumed state, so the child activities it starts
		// next are brought to resumed too.
		manager.dispatchResume();

		// views全部的集合
		List<View> intentList = new ArrayList<View>();
		Intent intent = new Intent(this, DownloadMissionActivity.class);
		intentList.add(manager.startActivity(PAGESTR_DOWNLOAD, intent).getDecorView());
		// The same Intent is reused. It has already been passed to startActivity for the first
		// page, so only its target class changes here.
		intent.setClass(this, GameUpdateActivity.class);
		intentList.add(manager.startActivity(PAGESTR_GAME_UPDATE, intent).getDecorView());

		// 设置Adapter
		ViewpagerChangeAdapter mViewpagerChangeAdapter = new ViewpagerChangeAdapter(intentList);
		mViewpagerChangeAdapter.setLoadState(true);
		mViewPager.setAdapter(mViewpagerChangeAdapter); // 设置页卡视图适配器
		mViewPager.setCurrentItem(0);
		// 设置viewpager页面滚动监听器
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mLocalActivityManger = getLocalActivityManager();
		mDownloadMissionActivity = (DownloadMissionActivity) mLocalActivityManger.getActivity(PAGESTR_DOWNLOAD);
		mGameUpdateActivity = (GameUpdateActivity) mLocalActivityManger.getActivity(PAGESTR_GAME_UPDATE);
	}

	/**
	 * Each header jumps the pager to its fixed page index. The page-change listener then restyles
	 * the tabs.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}

	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (position == PAGENUMBER_DOWNLOAD || position == PAGENUMBER_GAME_UPDATE) {
				switch (position) {
				case PAGENUMBER_DOWNLOAD:
					// Tabs are restyled only on a real switch from the other page. Because
					// currentIndex starts at 0, the initial download page causes no restyle.
					if (currentIndex == PAGENUMBER_GAME_UPDATE) {
						mDownloadMissionLayout.setBackgroundResource(R.drawable.bt_download_refresh);
						mRefreshLayout.setBackgroundDrawable(null);
						mDownloadissionText.setBackgroundResource(R.drawable.bg_mission_nums);
						mDownloadissionText.setTextColor(getResources().getColor(R.color.font_white));
						mRefreshMissionText.setTextColor(getResources().getColor(R.color.font_orange));
						mRefreshMissionText.setBackgroundDrawable(null);
						// The margins are in pixels: 5 left and 6 top. Both
						// badges share one params object.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(5, 6, 0, 0);
						params.gravity = Gravity.TOP;
						mDownloadissionText.setLayoutParams(params);
						mRefreshMissionText.setLayoutParams(params);
					}
					break;
				case PAGENUMBER_GAME_UPDATE:
					if (currentIndex == PAGENUMBER_DOWNLOAD) {
						mRefreshLayout.setBackgroundResource(R.drawable.bt_download_refresh);
						mDownloadMissionLayout.setBackgroundDrawable(null);
						mRefreshMissionText.setBackgroundResource(R.drawable.bg_mission_nums);
						mRefreshMissionText.setTextColor(getResources().getColor(R.color.font_white));
						mDownloadissionText.setTextColor(getResources().getColor(R.color.font_orange));
						mDownloadissionText.setBackgroundDrawable(null);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(5, 6, 0, 0);
						params.gravity = Gravity.TOP;
						mDownloadissionText.setLayoutParams(params);
						mRefreshMissionText.setLayoutParams(params);
						// Redraws the update list when it comes into view.
						mGameUpdateActivity.mUpdateAdapter.notifyDataSetChanged();
					}
					// Covers the data-init path, where onCreate skipped initNativeContent.
					if (!mIsGetNativeContent) {
						initNativeContent();
					}
					break;
				}
				currentIndex = position;
			}
		}

	}

	/**
	 * Runs once: it builds the content when the service reports its data ready, then unregisters
	 * itself so initContent cannot run a second time.
	 */
	private BroadcastReceiver dataInitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initContent();
			unregisterReceiver(dataInitReceiver);
		}

	};
	private BroadcastReceiver updateDataReceiverApp = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which hides the badge. For example, downloadNums 3 shows
			// "3", while 0 hides the badge.
			if (ACTION_DOWNLOAD_NUMS_CHANGE.equals(intent.getAction())) {
				if (intent.getIntExtra("downloadNums", 0) > 0) {
					mDownloadissionText.setVisibility(View.VISIBLE);
					mDownloadissionText.setText(String.valueOf(intent.getIntExtra("downloadNums", 0)));
				} else {
					mDownloadissionText.setVisibility(View.GONE);
				}
			}
			if (ACTION_UPDATE_NUMS_CHANGE.equals(intent.getAction())) {
				if (intent.getIntExtra("updateNums", 0) > 0) {
					mRefreshMissionText.setVisibility(View.VISIBLE);
					mRefreshMissionText.setText(String.valueOf(intent.getIntExtra("updateNums", 0)));
				} else {
					mRefreshMissionText.setVisibility(View.GONE);
				}
			}

			// 应用安装、删除事件的通知
			if ("action_installed_app_change".equals(intent.getAction())) {
				// A package broadcast without a package name is dropped entirely, and that also
				// skips the full refresh below.
				String packageName = intent.getStringExtra("packageName");
				if (packageName == null)
					return;

				String packageAction = intent.getStringExtra("packageAction");
				// 安装
				if ("android.intent.action.PACKAGE_ADDED".equals(packageAction)) {
					// An app that has just been installed leaves the download list.
					mDownloadMissionActivity.deleteInstalledApp(packageName);
					mDownloadMissionActivity.mDownloadAdapter.notifyDataSetChanged();

				}
				if ("android.intent.action.PACKAGE_REPLACED".equals(packageAction)) {
					mGameUpdateActivity.updateList(3, packageName);
					mDownloadMissionActivity.deleteInstalledApp(packageName);
				}
				// 删除
				if ("android.intent.action.PACKAGE_REMOVED".equals(packageAction)) {
					mGameUpdateActivity.updateList(2, packageName);
				}
			}

			// Install and remove events also reach this full rebuild after the per-package changes
			// above, so both children reload from the service.
			if ("action_update_all_data".equals(intent.getAction()) || "action_installed_app_change".equals(intent.getAction())) {
				mDownloadMissionActivity.getDownloadManagerData();
				mDownloadMissionActivity.mDownloadAdapter.notifyDataSetChanged();
				mGameUpdateActivity.mUpdateAdapter.getDownloadManagerData();
				mGameUpdateActivity.mUpdateAdapter.notifyDataSetChanged();
			}
			if ("action_start_download".equals(intent.getAction())) {
				LogX.d("~~~~~~~~~~~~~~~~~~~~", "ACTION_STARTDOWNLOAD");
				String packageName = intent.getStringExtra("packageName");
				mGameUpdateActivity.updateList(4, packageName);
			}

			// 网页端下载状态变化的广播
			if ("action_download_status_change_onweb".equals(intent.getAction())) {
				// Web-side status changes rebuild only the download list.
				mDownloadMissionActivity.getDownloadManagerData();
				mDownloadMissionActivity.mDownloadAdapter.notifyDataSetChanged();

			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is ignored; every message just redraws the download list once it exists.
			if (mDownloadMissionActivity != null) {
				mDownloadMissionActivity.mDownloadAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Either receiver may be unregistered at this point: dataInitReceiver unregisters itself,
		// and updateDataReceiverApp is registered only by initContent. The exception
		// unregisterReceiver throws for an unregistered receiver is therefore swallowed.
		try {
			unregisterReceiver(updateDataReceiverApp);
		} catch (Exception e) {

		}
		try {
			unregisterReceiver(dataInitReceiver);
		} catch (Exception e) {

		}

	}
}

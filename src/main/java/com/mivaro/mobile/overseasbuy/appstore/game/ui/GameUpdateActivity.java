/*
 * Lists installed apps together with their update state. initNativeAppManagerContent fills
 * mInstalledList from the installed apps and, when the network is connected, starts
 * CheckAllUpdateProcessorNew with the same list and mHandler while a progress view is shown.
 * Results come back as messages on mHandler, which reclassifies the items and broadcasts the list
 * size to AppDownloadManagerActivity. Each item's type is set to 2 when its new version is queued
 * or already downloaded, 1 otherwise, and 0 once the installed version reaches the new one.
 * updateList applies package add, remove, replace and download-start events to the list and
 * refreshes the adapter.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.appstore.app.logical.CheckAllUpdateProcessorNew;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppManager;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.InstallededAppItem;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GameUpdateActivity extends BaseFragmentActivity {

    /**
     * One instance shared with the adapter and the update processor, so it is cleared and refilled
     * in place, never replaced.
     */
    private List<InstallededAppItem> mInstalledList = new ArrayList<>();

    public ListView mLocalGames;
    private LinearLayout mEmptyLayout;
    private LinearLayout mProgressLayout;
    public GameUpdateAdapter mUpdateAdapter;
    private ImageLoader mImageLoader;

    /**
     * Action codes for updateList. IGNORED_APP_SUCCESS is instead a message code handled by
     * mHandler.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_REMOVE = 2;
    public static final int ACTION_REPLACED = 3;
    public final int ACTION_STARTDOWN = 4;
    public static final int IGNORED_APP_SUCCESS = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update_list);
        setIsUseSatelliteMenu(false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImageLoader is created in initView during onCreate, so it exists by the time the
        // activity is destroyed.
        mImageLoader.destory();
    }

    private void initView() {
        mLocalGames = (ListView) findViewById(R.id.local_file);
        mEmptyLayout = (LinearLayout) findViewById(R.id.download_empty);
        mProgressLayout = (LinearLayout) findViewById(R.id.appStore_native_progresser);
        mImageLoader = new ImageLoader(this);
        mUpdateAdapter = new GameUpdateAdapter(this, mInstalledList, mHandler, mImageLoader);
        mLocalGames.setAdapter(mUpdateAdapter);
    }

    /**
     * Sets each item's type by checking the download list and the downloaded-file records, then
     * refills mInstalledList with the same items in the same order. It does not notify the adapter
     * itself.
     */
    public void notifyDataChange() {
        List<InstallededAppItem> infoItemList = null;
        for (InstallededAppItem item : mInstalledList) {
            AppInfo downloadAppInfo = item.getInstalledAppInfo();
            final boolean isInDownloadlist = checkDownloadList(downloadAppInfo.getPackageName(),
                    item.getNewVersionCode());
            if (isInDownloadlist) {
                item.setType(2);
            } else {
                item.setType(1);
            }
            // Created lazily, so an empty list leaves infoItemList null and the list stays empty.
            if (null == infoItemList) {
                infoItemList = new ArrayList<>();
            }
            infoItemList.add(item);
        }
        mInstalledList.clear();
        if (null != infoItemList) {
            mInstalledList.addAll(infoItemList);
            infoItemList.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean checkDownloadList(String packageName, int versionCode) {
        boolean todo = false;
        if (null == packageName || packageName.length() == 0 || versionCode == 0) {
            return todo;
        }
        Map<Integer, FileDownloader> downloaders = DownloadService.getDownloaders();
        Iterator<Integer> iterator = downloaders.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            AppInfo downloadAppInfo = downloaders.get(key).getDownloadData();
            if (packageName.equals(downloadAppInfo.getPackageName())
                    && versionCode == downloadAppInfo.getVersionCode()) {
                return true;
            }
        }

        DownloadDao downloadDao = DownloadService.getDownloadDao();
        List<AppInfo> DownUninstallList = downloadDao.getUninstallApp();
        for (AppInfo uninstallApp : DownUninstallList) {
            // The file path is built as the stored directory, then "/", then the stored file name.
            String path = downloadDao.getFileDir(uninstallApp.getApkId(),
                    uninstallApp.getPackageName())
                    + "/"
                    + downloadDao.getFileName(uninstallApp.getApkId(),
                            uninstallApp.getPackageName());
            File apkFile = new File(path);
            // Records whose APK file no longer exists are skipped, so deleted downloads do not
            // count.
            if (!apkFile.exists())
                continue;
            if (packageName.equals(uninstallApp.getPackageName())
                    && versionCode == uninstallApp.getVersionCode()) {
                return true;
            }
        }
        return todo;
    }

    /**
     * 初始化内容
     */
    public void initNativeAppManagerContent() {
        // The local list must be built first, because the update check is given that same list.
        getNativeAppData();
        checkAllUpdate();
    }

    /**
     * 修改列表的显示状态
     */
    public void updateList(int action, String packageName) {
        int versionCode = 0;
        int listLen = 0;
        InstallededAppItem item = null;
        switch (action) {
            // Adds need no list change here; only the adapter refresh below runs.
            case ACTION_ADD:
                break;
            case ACTION_REMOVE:
                listLen = mInstalledList.size();
                for (int i = 0; i < listLen; i++) {
                    item = mInstalledList.get(i);
                    // Removes every match. After a removal, i and listLen are both decremented so
                    // the element shifted into index i is checked. For example, removing B from
                    // [A, B, B, C] removes index 1 twice and then checks C at index 1.
                    if (packageName.equals(item.getInstalledAppInfo().getPackageName())) {
                        mInstalledList.remove(i);
                        listLen--;
                        i--;
                    }
                }
                break;
            case ACTION_REPLACED:
                // The installed version is read from the system. An item becomes type 0 when that
                // version is at least its new version code, for example 12 against 12; 11 against
                // 12 leaves the type unchanged.
                versionCode = ApkUtil.getVersionCode(this, packageName);
                listLen = mInstalledList.size();
                for (int i = 0; i < listLen; i++) {
                    item = mInstalledList.get(i);
                    if (packageName.equals(item.getInstalledAppInfo().getPackageName())) {
                        if (versionCode >= item.getNewVersionCode()) {
                            item.setType(0);
                        }
                    }
                }
                break;
            case ACTION_STARTDOWN:
                listLen = mInstalledList.size();
                for (int i = 0; i < listLen; i++) {
                    item = mInstalledList.get(i);
                    if (packageName.equals(item.getInstalledAppInfo().getPackageName())) {
                        item.setType(2);
                    }
                }
                break;
        }
        // Runs for every action, including unknown codes.
        mUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * 获取本地应用列表
     */
    private void getNativeAppData() {
        List<AppInfo> installedAppInfos = AppManager.getInstalledAppList(this);
        mInstalledList.clear();
        for (AppInfo appInfo : installedAppInfos) {
            // The size recorded for each item is the length of the app's APK file, which is 0 if
            // the file is missing.
            File file = new File(appInfo.getApkPath());
            InstallededAppItem item = new InstallededAppItem(file.length(), appInfo);
            mInstalledList.add(item);
        }
    }

    /**
     * 有网络时请求检查全部应用更新
     */
    private void checkAllUpdate() {
        NetworkInfo networkInfo = NetUtils.getActiveNetwork(this);
        if (networkInfo != null && networkInfo.isConnected()) {
            CheckAllUpdateProcessorNew checkAllUpdateProcessor = new CheckAllUpdateProcessorNew(
                    this, mHandler, mInstalledList);
            checkAllUpdateProcessor.sendRequest();
            mProgressLayout.setVisibility(View.VISIBLE);
            mLocalGames.setVisibility(View.GONE);
        } else {
            // Without a connection, the error message is posted instead, so the handler clears the
            // list and shows the network toast.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GETALLUPDATE_ERROR);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * messages run on that thread's looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_GETALLUPDATE_ERROR:
                    mLocalGames.setVisibility(View.GONE);
                    mInstalledList.clear();
                    displayToast(R.string.check_network_app);
                    break;
                case SuningEbuyHandleMessage.GET_GETALLUPDATE_SUCCESS:
                    notifyDataChange();
                    Intent intent = new Intent(AppDownloadManagerActivity.ACTION_UPDATE_NUMS_CHANGE);
                    // The count broadcast is the size of the whole list after reclassification,
                    // whatever each item's type.
                    intent.putExtra("updateNums", mInstalledList.size());
                    sendBroadcast(intent);
                    break;
                case SuningEbuyHandleMessage.UPDATE_EMPTY_ERROR:
                    mInstalledList.clear();
                    // An empty result only shows the empty layout; the adapter is not notified of
                    // the cleared list.
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    break;
                case IGNORED_APP_SUCCESS:
                    mUpdateAdapter.notifyDataSetChanged();
                    Intent intent1 = new Intent(AppDownloadManagerActivity.ACTION_UPDATE_NUMS_CHANGE);
                    intent1.putExtra("updateNums", mInstalledList.size());
                    sendBroadcast(intent1);
                    break;
            }
            // Runs after every message, so the list view always ends visible, including after the
            // error case hid it above.
            mProgressLayout.setVisibility(View.GONE);
            mLocalGames.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    // Only the first press of a held back key finishes the activity; the event is
                    // still passed to the superclass.
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

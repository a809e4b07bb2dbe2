/*
 * Keeps the store's local app records in step with the system's package added, replaced and
 * removed broadcasts, ignoring every other action. The package name comes from the intent data. On
 * add or replace, the package is cleared from the download service's installing map and the
 * service is asked to mark it installed. Its details are then read from the package manager and
 * written to the installed-app table and AppManager. An add also tells listeners about a finished
 * store download. A remove may announce the removed app, set download status 5 and drop the
 * installed record. Every accepted event ends with two change broadcasts.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.appstore.dao.InstalledAppDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty or unrelated action returns here, so no database work or broadcast happens for
        // it.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action) || !(action.equals("android.intent.action.PACKAGE_ADDED") || action.equals("android.intent.action.PACKAGE_REPLACED") || action.equals("android.intent.action.PACKAGE_REMOVED"))) {
            return;
        }
        String packagename = intent.getDataString();
        if (TextUtils.isEmpty(packagename)) {
            return;
        }
        // The data string has the form "package:com.example.app", so keeping what follows the
        // first colon gives "com.example.app"; without a colon, indexOf gives -1 and the whole
        // string is kept.
        packagename = packagename.substring(packagename.indexOf(":") + 1, packagename.length());
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // Removes the package from the installing map and sends action_check_state before any
            // install bookkeeping.
            handleInstalling(context, packagename);
            LogX.d("PackageReceive", "onReceive ACTION_PACKAGE_ADDED " + packagename);
            setAppInstall(context, packagename);
            final PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = null;
            // A NameNotFoundException leaves pinfo null, which skips the table insert and
            // AppManager update but still runs the download lookup below.
            try {
                pinfo = pm.getPackageInfo(packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (pinfo != null) {
                ApplicationInfo appInfo = pinfo.applicationInfo;
                AppInfo installedAppInfo = new AppInfo();
                installedAppInfo.setApkName(pinfo.applicationInfo.loadLabel(pm).toString());
                installedAppInfo.setIconId(appInfo.icon);
                installedAppInfo.setPackageName(appInfo.packageName);
                installedAppInfo.setVersionCode(pinfo.versionCode);
                installedAppInfo.setVersionName(pinfo.versionName);
                installedAppInfo.setApkPath(appInfo.sourceDir);
                // Classifies the app as updated system (2), user (1) or plain system (0) before
                // the row is stored.
                setAppFlag(installedAppInfo, appInfo);
                InstalledAppDao dao = new InstalledAppDao(context);
                dao.insert(installedAppInfo);
                dao.closeDatabase();
                AppManager.installApp(context, installedAppInfo);

            }
            // action_added_app is sent and the download row marked installed only when this
            // package has a download record, so apps installed outside the store produce neither.
            DownloadDao download = new DownloadDao();
            Intent tent = new Intent("action_added_app");
            AppInfo info = download.getDownloadData(packagename);
            if (info != null) {
                tent.putExtra("swid", info.getApkId());
                tent.putExtra("packageName", info.getPackageName());
                tent.putExtra("versionCode", info.getVersionCode());
                context.sendBroadcast(tent);
                download.setAppInstall(packagename);
            }
            download.closeDatabase();
        } else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {
            // Same steps as the added branch, but the existing table row is updated instead of
            // inserted, and no download broadcast is sent.
            handleInstalling(context, packagename);
            setAppInstall(context, packagename);
            final PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = null;
            try {
                pinfo = pm.getPackageInfo(packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (pinfo != null) {
                ApplicationInfo appInfo = pinfo.applicationInfo;
                AppInfo installedAppInfo = new AppInfo();
                installedAppInfo.setApkName(pinfo.applicationInfo.loadLabel(pm).toString());
                installedAppInfo.setIconId(appInfo.icon);
                installedAppInfo.setPackageName(appInfo.packageName);
                installedAppInfo.setVersionCode(pinfo.versionCode);
                installedAppInfo.setVersionName(pinfo.versionName);
                installedAppInfo.setApkPath(appInfo.sourceDir);
                setAppFlag(installedAppInfo, appInfo);
                InstalledAppDao dao = new InstalledAppDao(context);
                dao.updateInstalledApp(installedAppInfo);
                dao.closeDatabase();
                AppManager.replaceApp(context, installedAppInfo);

            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            // Nothing is deleted unless the package has both a download record and an installed
            // record, because the whole removal sits inside those two null checks.
            InstalledAppDao dao = new InstalledAppDao(context);
            DownloadDao download = new DownloadDao();
            AppInfo info = dao.getInstalledAppInfo(packagename);
            AppInfo downloadInfo = download.getDownloadData(packagename);
            if (downloadInfo != null) {
                // The APK file name is the last path segment of the download path, e.g.
                // "/sdcard/store/foo.apk" gives "foo.apk". It is then joined onto the directory
                // from getFileDir.
                String[] paths = downloadInfo.getApkDownloadPath().split("/");
                String apkname = paths[paths.length - 1];

                if (info != null) {
                    String packageName = info.getPackageName();
                    PackageManager pm = context.getPackageManager();
                    String path = download.getFileDir(packageName);
                    StringBuffer sb = new StringBuffer();
                    sb.append(path);
                    sb.append("/");
                    sb.append(apkname);
                    // Parses the downloaded APK on disk. Null when the file is absent or
                    // unreadable, which skips the notification and status change but not the
                    // deletion.
                    PackageInfo packageinfo = pm.getPackageArchiveInfo(sb.toString(), PackageManager.GET_ACTIVITIES);
                    if (packageinfo != null) {
                        String version = packageinfo.versionName;
                        // Only acts when the downloaded archive's version name equals the version
                        // recorded for the installed app.
                        if (version.equals(info.getVersionName())) {
                            if (download.isExist(packageName, version)) {
                                File file = new File(sb.toString());
                                // The removal broadcast needs the APK file still on disk, but the
                                // status change below runs either way.
                                if(file.exists()){
                                    int apkId = download.getApkIdByPkgName(packageName, version);
                                    Intent tent = new Intent("action_removed_app");
                                    tent.putExtra("swid", apkId);
                                    tent.putExtra("packageName", packageName);
                                    tent.putExtra("versionCode", info.getVersionCode());
                                    context.sendBroadcast(tent);
                                }
                                // A missing APK id is passed as 0 so updateStatus gets a value.
                                Integer infoApkId = info.getApkId();
                                if(null == infoApkId){
                                    infoApkId = 0;
                                }
                                download.updateStatus(infoApkId, packageName, 5);
                            }

                        }
                    }
                    // Runs whenever the installed record exists, whether or not the archive
                    // version matched.
                    dao.deleteInstalledApp(packagename);
                    dao.closeDatabase();
                    AppManager.uninstallApp(context, packagename);
                }
            }
        }
        // These two broadcasts go out for every accepted action, even when no record was found or
        // changed.
        Intent changeIntent = new Intent("action_installed_app_change");
        changeIntent.putExtra("packageName", packagename);
        changeIntent.putExtra("packageAction", intent.getAction());
        context.sendBroadcast(changeIntent);
        Intent updateIntent = new Intent("action_update_all_data");
        context.sendBroadcast(updateIntent);

    }

    /**
     * Rebuilds AppManager's list and a map keyed by package name from the same list. A repeated
     * package name keeps only the last entry in the map.
     */
    private void updateListData(final Context context) {
        InstalledAppDao dao = new InstalledAppDao(context);
        List<AppInfo> installedAppList = AppManager.getInstalledAppList(context);
        Map<String, AppInfo> installedAppMap = new HashMap<String, AppInfo>();
        for (AppInfo info : installedAppList) {
            installedAppMap.put(info.getPackageName(), info);
        }
        dao.closeDatabase();
        AppManager.setInstalledAppList(installedAppList);
        AppManager.setInstalledAppMap(installedAppMap);
    }

    private void setAppInstall(final Context context, final String packageName) {
        // Hands the install marking to DownloadService, passing the package name and the install
        // operation code in the extras.
        Intent service = new Intent(context, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("installApp", packageName);
        bundle.putInt("download_operation", DownloadService.OPERATION_APP_INSTALL);
        service.putExtras(bundle);
        context.startService(service);
    }

    /**
     * 判断当前的应用的类型
     *
     * @param installedAppInfo
     * @param appInfo
     */
    private void setAppFlag(final AppInfo installedAppInfo, final ApplicationInfo appInfo) {
        // The updated-system check comes first because an updated system app also carries
        // FLAG_SYSTEM and would otherwise get 0.
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            installedAppInfo.setAppFlag(2);
        } else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            installedAppInfo.setAppFlag(1);
        } else {
            installedAppInfo.setAppFlag(0);
        }
    }

    /**
     * 从安装中列表移除该应用并广播其状态
     *
     * @param context
     * @param packageName
     */
    private void handleInstalling(Context context, String packageName) {
        // Finds the first key whose value is this package name, removes that entry, and broadcasts
        // the key as swid. When no entry matches, swid is -1 and nothing is removed.
        Map<Integer, String> installingApp = DownloadService.getInstallingApp();
        if (installingApp != null) {
            Set<Integer> keySet = installingApp.keySet();
            int tempKey = -1;
            for (Integer key : keySet) {
                if (installingApp.get(key).equals(packageName)) {
                    tempKey = key;
                    break;
                }
            }
            if (tempKey != -1) {
                installingApp.remove(tempKey);
            }
            Intent stateIntent = new Intent("action_check_state");
            stateIntent.putExtra("swid", tempKey);
            context.sendBroadcast(stateIntent);
        }
    }
}

/*
 * Keeps a process-wide cache of installed apps in two static collections, a list and a map keyed
 * by package name, plus a list of apps whose upgrades the user ignores. initInstalledAppList fills
 * the cache from the InstalledAppDao table when that table holds more than one row. Otherwise it
 * scans PackageManager and writes each kept package into the table. The lazy getters and the
 * install, replace and uninstall hooks call that initializer while the list is still null; after
 * that they edit the list and the map together so both describe the same apps.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.overseasbuy.appstore.dao.InstalledAppDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppManager {
    /**
     * 所有已经安装的软件的信息
     */
    private static List<AppInfo> installedAppList;

    /**
     * 该集合与installedAppList的信息一致，只不过是用Map来保存的，以便于根据包名快速查找到具体的安装软件的信息
     */
    private static Map<String, AppInfo> installedAppMap;

    /**
     * 存放用户忽略升级的软件
     */
    private static List<AppInfo> ignoredAppList = new ArrayList<AppInfo>();

    /**
     * 获得用户忽略升级的应用软件列表
     */
    public static List<AppInfo> getIgnoredAppList() {
        // Returns the stored list itself, so edits made by a caller change the shared state. After
        // initIgnoredAppList it holds whatever the DAO returned, which may be null.
        return ignoredAppList;
    }

    public static void setIgnoredAppList(List<AppInfo> ignoredAppList) {
        AppManager.ignoredAppList = ignoredAppList;
    }

    /**
     * 初始化需要忽略的升级软件列表ignoredAppList，列表为空时返回null
     */
    public static List<AppInfo> initIgnoredAppList(Context context) {
        InstalledAppDao appDao = new InstalledAppDao(context);
        // The DAO result overwrites the static list. If the result is null or empty, the caller
        // gets null, but the field keeps that null or empty value.
        ignoredAppList = appDao.getIgnoredAppList();
        if (ignoredAppList != null && ignoredAppList.size() > 0) {
            return getIgnoredAppList();
        }
        return null;
    }

    /**
     * 初始化EBuy内已安装的所有软件的列表。该方法应该首先从数据库中读取数据，如果数据库中没有，则才需要遍历全盘的I/O读取数据，并且将信息入库
     */
    public static void initInstalledAppList(Context context) {
        // Both collections are recreated first, so a later call discards earlier entries,
        // including any added through installApp.
        installedAppList = new ArrayList<AppInfo>();
        installedAppMap = new HashMap<String, AppInfo>();
        InstalledAppDao appDao = new InstalledAppDao(context);
        // The threshold is more than one row. A table holding exactly one app counts as empty and
        // triggers a full scan, which inserts each kept package through the DAO.
        if (appDao.getInstalledCount() > 1) {
            // The DAO list replaces the new empty list, and the map is rebuilt from it by package
            // name. If a package name appears twice, the later entry wins in the map.
            installedAppList = appDao.getInstalledAppList();
            for (AppInfo info : installedAppList) {
                installedAppMap.put(info.getPackageName(), info);
            }
        } else {
            // 通过遍历全盘获取已安装的应用程序列表
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests basic package data only. addInstallAppInfo decides for each package
            // whether it enters the cache and the table.
            List<PackageInfo> list = pm.getInstalledPackages(0);
            for (PackageInfo pinfo : list) {
                addInstallAppInfo(pinfo, appDao, pm);
            }
        }
        // The database is closed after either path; the scan path needs it open while
        // addInstallAppInfo inserts rows.
        appDao.closeDatabase();
    }

    /**
     * 获得已经安装的应用程序列表，尚未初始化时先进行初始化
     * 
     * @param context
     * @return
     */
    public static List<AppInfo> getInstalledAppList(Context context) {
        // Only a null list triggers loading. After clearAll the list is empty but non-null, so it
        // is returned empty and not reloaded.
        if (installedAppList == null) {
            initInstalledAppList(context);
        }
        return installedAppList;
    }

    /**
     * 获得已安装的某个App的信息对象
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static AppInfo getInstalledAppInfo(Context context,
            String packageName) {
        // The check looks at the map, not the list. Setting the list alone through
        // setInstalledAppList does not make this method reload. An unknown package returns null.
        if (installedAppMap == null) {
            initInstalledAppList(context);
        }
        if (installedAppMap.containsKey(packageName)) {
            return installedAppMap.get(packageName);
        }
        return null;
    }

    /**
     * This setter and setInstalledAppMap replace each collection independently, so the caller must
     * keep the list and the map consistent.
     */
    public static void setInstalledAppList(List<AppInfo> installedAppList) {
        AppManager.installedAppList = installedAppList;
    }

    public static void setInstalledAppMap(Map<String, AppInfo> installedAppMap) {
        AppManager.installedAppMap = installedAppMap;
    }

    /**
     * 清空已安装应用列表数据
     */
    public static void clearAll() {
        // Empties the collections in place and keeps both references, so the lazy getters treat
        // the cache as already loaded.
        if (installedAppList != null) {
            installedAppList.clear();
        }
        if (installedAppMap != null) {
            installedAppMap.clear();
        }
    }

    /**
     * 给忽略升级的安装软件的集合中，添加一条需要忽略的信息
     * 
     * @param appInfo
     * @param ignoredVersion
     */
    public static void addIgnoredApp(AppInfo appInfo, String ignoredVersion,
            Context context) {
        // Only the database row is updated. Neither cached collection nor ignoredAppList changes,
        // so getIgnoredAppList shows the app only after initIgnoredAppList runs again.
        InstalledAppDao appDao = new InstalledAppDao(context);
        appDao.updateInstalledAppWithIgnoredVersion(appInfo, ignoredVersion);
    }

    // 将指定的软件信息放到已安装的集合中
    public static void addInstallAppInfo(PackageInfo pinfo,
            InstalledAppDao appDao, PackageManager pm) {
        AppInfo installedAppInfo = new AppInfo();
        ApplicationInfo appInfo = pinfo.applicationInfo;
        boolean add = true;
        // An updated system app is tested first and gets flag 2. Other non-system apps get flag 1.
        // Plain system apps get flag 0 only when filterUserPkg accepts the name; otherwise they
        // are skipped. For example, a plain system com.google.maps is dropped, while a
        // user-installed one gets flag 1.
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {// 升级过的系统应用程序
            installedAppInfo.setAppFlag(2);
        } else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {// 用户安装的应用程序
            installedAppInfo.setAppFlag(1);
        } else if (AppManager.filterUserPkg(appInfo.packageName)) {// 未被过滤的系统应用程序
            installedAppInfo.setAppFlag(0);
        } else {
            add = false;
        }
        if (add) {
            installedAppInfo.setApkName(pinfo.applicationInfo.loadLabel(pm).toString());
            installedAppInfo.setIconId(appInfo.icon);
            installedAppInfo.setPackageName(appInfo.packageName);
            installedAppInfo.setVersionCode(pinfo.versionCode);
            installedAppInfo.setVersionName(pinfo.versionName);
            installedAppInfo.setApkPath(appInfo.sourceDir);
            // The static collections must already exist, as they do inside initInstalledAppList.
            // The record goes into the list, the map and the database together.
            installedAppList.add(installedAppInfo);
            installedAppMap.put(appInfo.packageName, installedAppInfo);
            appDao.insert(installedAppInfo);
        }
    }

    /**
     * 有新安装的APP时，在已安装列表中加入它的信息
     * 
     * @param context
     * @param appInfo
     */
    public static void installApp(Context context, AppInfo appInfo) {
        // When the cache is not loaded yet, the whole cache is built from the DAO or a scan, and
        // the given appInfo is not added directly.
        if (installedAppList == null) {
            initInstalledAppList(context);
        } else {
            // Membership uses AppInfo's equals. The map is updated only when the list did not
            // already contain the object.
            if (!installedAppList.contains(appInfo)) {
                installedAppList.add(appInfo);
                installedAppMap.put(appInfo.getPackageName(), appInfo);
            }
        }
    }

    /**
     * 有替换安装的APP时，替换已安装列表中的相关APP信息
     * 
     * @param context
     * @param appInfo
     */
    public static void replaceApp(Context context, AppInfo appInfo) {
        AppInfo appInfoTmp = null;
        if (installedAppList == null) {
            initInstalledAppList(context);
        } else {
            int installedAppListLen = installedAppList.size();
            // The loop continues past a match, so every entry with that package name is swapped in
            // place and keeps its position. A package that is not present is not added.
            for (int i = 0; i < installedAppListLen; i++) {
                appInfoTmp = installedAppList.get(i);
                if (appInfo.getPackageName().equals(appInfoTmp.getPackageName())) {
                    installedAppList.remove(i);
                    installedAppList.add(i, appInfo);
                    installedAppMap.put(appInfo.getPackageName(), appInfo);
                }
            }
        }
    }

    /**
     * 有卸载的APP时，从已安装列表中移除相关APP信息
     * 
     * @param context
     * @param packageName
     */
    public static void uninstallApp(Context context, String packageName) {
        AppInfo appInfo = null;
        if (installedAppList == null) {
            initInstalledAppList(context);
        } else {
            int installedAppListLen = installedAppList.size();
            for (int i = 0; i < installedAppListLen; i++) {
                appInfo = installedAppList.get(i);
                if (packageName.equals(appInfo.getPackageName())) {
                    installedAppList.remove(i);
                    installedAppMap.remove(packageName);
                    // Leaving the loop right after the removal matters: the bound was read before
                    // the list shrank, so continuing would index past its end.
                    break;
                }
            }
        }
    }

    // 包名不属于下列预装/系统厂商前缀时返回true，com.miui.uac例外
    public static boolean filterUserPkg(String pkgString) {
        // && binds tighter than ||, so the result is true when no listed prefix or exact name
        // matches, or when the name is exactly com.miui.uac, which overrides the com.miui. prefix.
        // For example, com.miui.home gives false, com.miui.uac gives true and com.example.app
        // gives true. Prefixes without a trailing dot, such as com.sec, also match names like
        // com.security. Names given to equals, such as org.simalliance., match only that exact
        // string.
        return !pkgString.startsWith("com.sec")
                && !pkgString.startsWith("com.android.")
                && !pkgString.startsWith("uk.co.")
                && !pkgString.startsWith("com.ti.")
                && !pkgString.startsWith("com.fd.httpd.")
                && !pkgString.startsWith("com.bel.")
                && !pkgString.startsWith("com.teslacoilsw.")
                && !pkgString.startsWith("com.andrew.")
                && !pkgString.startsWith("com.paranoid.")
                && !pkgString.startsWith("eu.chainfire.")
                && !pkgString.startsWith("com.koushikdutta.")
                && !pkgString.startsWith("com.westtek.")
                && !pkgString.startsWith("com.sdgtl.")
                && !pkgString.startsWith("com.rxnetworks.")
                && !pkgString.startsWith("net.cactii.")
                && !pkgString.startsWith("com.melodis.")
                && !pkgString.startsWith("com.tmobile.")
                && !pkgString.startsWith("com.google.")
                && !pkgString.startsWith("com.broadcom.")
                && !pkgString.startsWith("com.monotype.")
                && !pkgString.startsWith("com.qualcomm.")
                && !pkgString.startsWith("com.osp.")
                && !pkgString.startsWith("com.meizu")
                && !pkgString.startsWith("com.wsomacp")
                && !pkgString.startsWith("com.htc")
                && !pkgString.startsWith("com.cyanogenmod")
                && !pkgString.startsWith("com.svox")
                && !pkgString.startsWith("com.noshufou")
                && !pkgString.equals("android")
                && !pkgString.equals("com.wssnps")
                && !pkgString.equals("jackpal.androidterm")
                && !pkgString.equals("com.wssyncmldm")
                && !pkgString.equals("org.simalliance.")
                && !pkgString.equals("com.vlingo.midas")
                && !pkgString.equals("android.tts")
                && !pkgString.equals("com.smlds")
                && !pkgString.equals("com.lifevibes.trimapp")
                && !pkgString.equals("com.futuredial")
                && !pkgString.startsWith("android.googleSearch.")
                && !pkgString.startsWith("com.samsung.")
                && !pkgString.startsWith("com.miui.")
                && !pkgString.startsWith("com.mediatek")
                || pkgString.equals("com.miui.uac");
    }

}

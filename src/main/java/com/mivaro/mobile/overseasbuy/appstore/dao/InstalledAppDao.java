/*
 * Keeps a table of installed apps, "installedTable", along with their ignore settings, and maps
 * its rows to and from AppInfo through the shared database helper. Rows are identified by
 * packageName: updates, deletes and single lookups all key on it, while insert adds a row without
 * checking for an existing one. Reads take every column and copy them by position, so the table
 * must hold appName, iconId, versionCode, version, packageName, apkPath, flag, isignored and
 * ignoredVersion in that order. The isignored and ignoredVersion columns let getIgnoredAppList and
 * getIgnoredAppInfoWithPackageName select flagged rows.
 */
package com.mivaro.mobile.overseasbuy.appstore.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppDao {
    /**
     * Helper from the config singleton, fetched when the DAO is built.
     */
    private SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance()
            .getDBHelper();

    private static final String INSTALLED_TABLE_AS = "installedTable";

    public InstalledAppDao(Context context) {
        super();
    }

    /**
     * Does nothing; this class does not close the shared helper.
     */
    public void closeDatabase() {
    }
    /**
     * 插入已安装应用
     */
    public void insert(AppInfo appInfo) {
        // Adds a row without checking for an existing packageName. Inserting the same package
        // twice therefore leaves two rows, and getInstalledAppInfo then returns the first. A null
        // isIgnored becomes "0" and a null ignoredVersion becomes "", so the ignored filter sees
        // an explicit "0".
        ContentValues values = new ContentValues();
        values.put("appName", appInfo.getApkName());
        values.put("iconId", appInfo.getIconId());
        values.put("versionCode", appInfo.getVersionCode());
        values.put("version", appInfo.getVersionName());
        values.put("packageName", appInfo.getPackageName());
        values.put("apkPath", appInfo.getApkPath());
        values.put("flag", appInfo.getAppFlag());
        values.put("isignored", appInfo.getIsIgnored() == null ? "0" : appInfo.getIsIgnored());
        values.put("ignoredVersion", appInfo.getIgnoredVersion() == null ? "" : appInfo.getIgnoredVersion());

        dbHelper.doInsert(INSTALLED_TABLE_AS, values);
    }

    /**
     * 获取已安装应用个数
     */
    public int getInstalledCount() {
        // Counts all rows of the table; the count is 0 when the cursor is null.
        int count = 0;

        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null, null, null,
                null, null, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * 获取已安装应用列表方法
     */
    public List<AppInfo> getInstalledAppList() {
        List<AppInfo> installedAppList = new ArrayList<AppInfo>();
        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                // With a null projection all columns come back, read by index: 0 appName, 1
                // iconId, 2 versionCode, 3 version, 4 packageName, 5 apkPath, 6 flag, 7 isignored,
                // 8 ignoredVersion.
                appInfo.setApkName(cursor.getString(0));
                appInfo.setIconId(cursor.getInt(1));
                appInfo.setVersionCode(cursor.getInt(2));
                appInfo.setVersionName(cursor.getString(3));
                appInfo.setPackageName(cursor.getString(4));
                appInfo.setApkPath(cursor.getString(5));
                appInfo.setAppFlag(cursor.getInt(6));
                appInfo.setIsIgnored(cursor.getString(7));
                appInfo.setIgnoredVersion(cursor.getString(8));

                installedAppList.add(appInfo);
            }
            cursor.close();
        }
        return installedAppList;
    }
    /**
     * 获取忽略应用列表方法
     */
    public List<AppInfo> getIgnoredAppList() {
        List<AppInfo> ignoredAppList = new ArrayList<AppInfo>();
        // Only rows whose isignored equals the string "1"; insert's default of "0" keeps new rows
        // out of this list.
        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null,
                new String[] { "isignored" }, new String[] { "1" }, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                appInfo.setApkName(cursor.getString(0));
                appInfo.setIconId(cursor.getInt(1));
                appInfo.setVersionCode(cursor.getInt(2));
                appInfo.setVersionName(cursor.getString(3));
                appInfo.setPackageName(cursor.getString(4));
                appInfo.setApkPath(cursor.getString(5));
                appInfo.setAppFlag(cursor.getInt(6));
                appInfo.setIsIgnored(cursor.getString(7));
                appInfo.setIgnoredVersion(cursor.getString(8));

                ignoredAppList.add(appInfo);
            }
            cursor.close();
        }
        return ignoredAppList;
    }

    /**
     * 获取指定已安装应用方法
     */
    public AppInfo getInstalledAppInfo(String pkgName) {
        AppInfo appInfo = null;
        // Returns null when the package has no row; if the package has duplicate rows, the first
        // row returned wins.
        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null, new String[] { "packageName" }, new String[] { pkgName }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                appInfo = new AppInfo();
                appInfo.setApkName(cursor.getString(0));
                appInfo.setIconId(cursor.getInt(1));
                appInfo.setVersionCode(cursor.getInt(2));
                appInfo.setVersionName(cursor.getString(3));
                appInfo.setPackageName(cursor.getString(4));
                appInfo.setApkPath(cursor.getString(5));
                appInfo.setAppFlag(cursor.getInt(6));
                appInfo.setIsIgnored(cursor.getString(7));
                appInfo.setIgnoredVersion(cursor.getString(8));
            }
            cursor.close();
        }
        return appInfo;
    }

    /**
     * 更新是否忽略状态方法
     */
    public void updateIsIgnore(String pkgName, String isIgnore, String version) {
        // Overwrites isignored and ignoredVersion on every row of the package. A null version is
        // put as null, unlike insert, which substitutes "".
        ContentValues values = new ContentValues();
        values.put("isignored", isIgnore);
        values.put("ignoredVersion", version);
        dbHelper.doUpdate(INSTALLED_TABLE_AS, values, new String[] { "packageName" }, new String[] { pkgName });
    }
   
    /**
     * 获取忽略应用方法
     */
    public AppInfo getIgnoredAppInfoWithPackageName(String isignored, String packageName) {
        AppInfo appInfo = null;
        // The caller chooses which isignored value to match, so passing "0" looks for a row of the
        // package that is not flagged. The result is null when nothing matches.
        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null,
                new String[] { "isignored", "packageName" }, new String[] { isignored, packageName }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                appInfo = new AppInfo();
                appInfo.setApkName(cursor.getString(0));
                appInfo.setIconId(cursor.getInt(1));
                appInfo.setVersionCode(cursor.getInt(2));
                appInfo.setVersionName(cursor.getString(3));
                appInfo.setPackageName(cursor.getString(4));
                appInfo.setApkPath(cursor.getString(5));
                appInfo.setAppFlag(cursor.getInt(6));
                appInfo.setIsIgnored(cursor.getString(7));
                appInfo.setIgnoredVersion(cursor.getString(8));
            }
            cursor.close();
        }
        return appInfo;
    }

    /**
     * 删除已安装应用方法
     */
    public void deleteInstalledApp(String packageName) {
        // Deletes every row with this package name, duplicates included.
        dbHelper.doDelete(INSTALLED_TABLE_AS, new String[] { "packageName" }, new String[] { packageName });
    }
    
    /**
     * 更新已安装应用方法
     */
    public void updateInstalledApp(AppInfo appInfo) {
        // Rewrites every stored field except flag, keyed by the package name taken from appInfo
        // itself. Unlike insert, no default replaces a null isIgnored or ignoredVersion.
        ContentValues values = new ContentValues();
        values.put("appName", appInfo.getApkName());
        values.put("iconId", appInfo.getIconId());
        values.put("versionCode", appInfo.getVersionCode());
        values.put("version", appInfo.getVersionName());
        values.put("packageName", appInfo.getPackageName());
        values.put("apkPath", appInfo.getApkPath());
        values.put("isignored", appInfo.getIsIgnored());
        values.put("ignoredVersion", appInfo.getIgnoredVersion());
        dbHelper.doUpdate(INSTALLED_TABLE_AS, values, new String[] { "packageName" }, new String[] { appInfo.getPackageName() });
    }


    /**
     * 更新已安装应用忽略所需版本方法
     */
    public void updateInstalledAppWithIgnoredVersion(AppInfo appInfo, String version) {
        // Same as updateInstalledApp, except that ignoredVersion comes from the version argument
        // rather than from appInfo.
        ContentValues values = new ContentValues();
        values.put("appName", appInfo.getApkName());
        values.put("iconId", appInfo.getIconId());
        values.put("versionCode", appInfo.getVersionCode());
        values.put("version", appInfo.getVersionName());
        values.put("packageName", appInfo.getPackageName());
        values.put("apkPath", appInfo.getApkPath());
        values.put("isignored", appInfo.getIsIgnored());
        values.put("ignoredVersion", version);
        dbHelper.doUpdate(INSTALLED_TABLE_AS, values, new String[] { "packageName" }, new String[] { appInfo.getPackageName() });
    }

    
    
    /**
     * 清空所有记录
     */
    public void deleteAll() {
        // Null keys and values mean no filter, so every row is deleted.
        dbHelper.doDelete(INSTALLED_TABLE_AS, null, null);
    }

    public void printInstalledAppList() {
        Cursor cursor = dbHelper.doQuery(INSTALLED_TABLE_AS, null, null, null,
                null, null, null);
        // Walks all rows, filling a local AppInfo from the first six columns of each row; the
        // method returns nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppInfo appInfo = new AppInfo();
                appInfo.setApkName(cursor.getString(0));
                appInfo.setIconId(cursor.getInt(1));
                appInfo.setVersionCode(cursor.getInt(2));
                appInfo.setVersionName(cursor.getString(3));
                appInfo.setPackageName(cursor.getString(4));
                appInfo.setApkPath(cursor.getString(5));
            }
            cursor.close();
        }
    }

}

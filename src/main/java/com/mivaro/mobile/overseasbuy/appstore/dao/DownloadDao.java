/*
 * Persists app-store download records in the "apkdownload" table through a shared database helper,
 * and turns rows back into AppInfo objects. A download is written by insert together with a
 * threadid, so one app can own several rows. Most reads and updates pick rows by the apkId and
 * packageName pair, and updateDownloadLength narrows that further to a single thread. Progress is
 * recorded through updateDownloadLength, updateStatus and the file name and directory setters,
 * while setAppInstall sets the installed flag by package name alone. The list queries collapse the
 * per-thread rows into one AppInfo per app before returning them.
 */
package com.mivaro.mobile.overseasbuy.appstore.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 应用商店 数据库操作类
 */

public class DownloadDao {
    /**
     * Helper taken from the config singleton when the DAO is constructed; every query, insert,
     * update and delete in this class goes through it.
     */
    private SuningEBuyDBHelper dbHelper = SuningEBuyConfig.getInstance()
            .getDBHelper();
    /**
     * Table name used by every statement in this class.
     */
    private static final String APK_DOWNLOAD_TABLE_AS = "apkdownload";


    public DownloadDao() {
        super();
    }

    /**
     * Does nothing: the helper comes from the config singleton, and this class never closes it.
     */
    public void closeDatabase() {
    }

    /**
     * 获取下载文件的长度
     */
    public Map<Integer, Integer> getDownloadLengthData(int id, String packageName) {
        // Builds a threadid-to-downlength map for one apkId and packageName pair. For example,
        // rows (0, 1024) and (1, 2048) give {0=1024, 1=2048}. If two rows share a threadid, the
        // later row's length replaces the earlier one. With no rows or a null cursor, the map
        // comes back empty.
        Map<Integer, Integer> downloadData = new HashMap<Integer, Integer>();
        // id becomes text through id + "" because every where-value is passed as a String.
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "threadid",
                "downlength" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {// 游标向下移动
                downloadData.put(cursor.getInt(0), cursor.getInt(1));
            }
            cursor.close();
        }
        return downloadData;
    }

    /**
     * 删除下载的app
     */
    public void delete(int id, String packageName) {
        // Removes every row that matches both apkId and packageName, so all thread rows of that
        // download go together.
        dbHelper.doDelete(APK_DOWNLOAD_TABLE_AS, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    /**
     * 判断下载 app是否已存在
     */
    public boolean isExist(int id, String packageName) {
        // True when at least one row matches the package name and apkId; a null cursor leaves the
        // answer false.
        boolean exist = false;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "packageName" }, new String[] { "packageName", "apkId" }, new String[] { packageName, id + "" }, null, null, null);
        if (cursor == null) {
        } else if (cursor.getCount() > 0) {
            exist = true;
            cursor.close();
        } else {
            cursor.close();
        }

        return exist;
    }

    /**
     * 判断下载 app是否已存在
     */
    public boolean isExist(String packageName, String verison) {
        // Same check, keyed on package name and the "verison" column instead of apkId, so it
        // ignores which apkId the record has.
        boolean exist = false;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "packageName" }, new String[] { "packageName", "verison" }, new String[] { packageName, verison }, null, null, null);
        if (cursor == null) {
        } else if (cursor.getCount() > 0) {
            exist = true;
            cursor.close();
        } else {
            cursor.close();
        }

        return exist;
    }

    /**
     * 插入下载记录
     */
    public void insert(AppInfo downloadData, long createtime, int threadid, int status, long filesize) {

        // Writes one row for a single threadid. An app split over several threads needs one call
        // per threadid so that updateDownloadLength finds a row for each thread. filedir and
        // filename start empty until updateFileDirAndName or updateFileName fill them, and
        // installed starts at "0". A null isGame is stored as "0", so the isgame "1" filter never
        // picks up such a row.
        ContentValues values = new ContentValues();
        values.put("apkId", downloadData.getApkId());
        values.put("appname", downloadData.getApkName());
        values.put("downloadpath", downloadData.getApkDownloadPath());
        values.put("verison", downloadData.getVersionName());
        values.put("vcode", downloadData.getVersionCode());
        values.put("packageName", downloadData.getPackageName());
        values.put("threadid", threadid);
        values.put("status", status);
        values.put("filesize", filesize);
        values.put("filedir", "");
        values.put("filename", "");
        values.put("createtime", createtime);
        values.put("iconpath", downloadData.getApkLogoPath());
        values.put("installed", "0");
        values.put("isgame", downloadData.getIsGame() == null ? "0" : downloadData.getIsGame());
        dbHelper.doInsert(APK_DOWNLOAD_TABLE_AS, values);
    }

    public long getCreateTime(int id, String packageName) {
        // Returns the createtime of the first matching row, or 0 when there is no row or the
        // cursor is null. The column is read as a string and parsed, so a stored 12345 comes back
        // as the long 12345.
        long time = 0;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "createtime" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            time = Long.parseLong(cursor.getString(0));
            cursor.close();
        } else {
            cursor.close();
        }

        return time;

    }

    public void updateStatus(int id, String packageName, int status) {
        // Sets status on every row of the apkId and packageName pair, so all thread rows of one
        // download move together. getDownloadedApp and both uninstalled queries select on status
        // 5.
        ContentValues values = new ContentValues();
        values.put("status", status);

        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    public void updateStatus(int id, String packageName, int status, boolean isGame) {
        ContentValues values = new ContentValues();
        // Also rewrites isgame as the string "1" or "0", the same text form that insert stores and
        // that getUninstallAppisGame filters on.
        values.put("status", status);
        if (isGame) {
            values.put("isgame", "1");
        } else {
            values.put("isgame", "0");
        }
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    public int getStatus(int id, String packageName) {
        // Returns the status of the first matching row. The result is 0 both when no row exists
        // and when the stored status is 0, so a caller cannot tell these cases apart.
        int status = 0;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "status" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            status = cursor.getInt(0);

            cursor.close();
        } else {
            cursor.close();
        }

        return status;
    }

    /**
     * 更新 下载app中是否有游戏状态
     */
    public void updateIsGame(int id, String packageName, String IsGame) {
        // Stores the given string unchanged; getUninstallAppisGame only matches rows whose value
        // is exactly "1".
        ContentValues values = new ContentValues();
        values.put("isgame", IsGame);
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    /**
     * Writes the same filesize to all rows of the download; getFileSize reads it back from the
     * first row only.
     */
    public void updateFileSize(int id, String packageName, int size) {
        ContentValues values = new ContentValues();
        values.put("filesize", size);
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    public int getFileSize(int id, String packageName) {
        // 0 is returned when no row matches or the cursor is null.
        int size = 0;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "filesize" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            size = cursor.getInt(0);
            cursor.close();

        } else {
            cursor.close();
        }

        return size;
    }

    /**
     * Changes only filename; updateFileDirAndName sets both columns in a single update.
     */
    public void updateFileName(int id, String packageName, String name) {
        ContentValues values = new ContentValues();
        values.put("filename", name);
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    public void updateFileDirAndName(int id, String packageName, String dir, String name) {
        ContentValues values = new ContentValues();
        values.put("filedir", dir);
        values.put("filename", name);
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName });
    }

    public String getFileName(int id, String packageName) {
        // Returns "" when no row matches. A stored NULL filename comes back as null, because
        // unlike getFileDir this method has no null check.
        String fileName = "";
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "filename" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            fileName = cursor.getString(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return fileName;
    }
    /**
     * Looks up by package name alone, so when several apkIds share the package, the first row the
     * query returns decides the result.
     */
    public String getFileName(String packageName) {
        String fileName = "";
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "filename" }, new String[] {  "packageName" }, new String[] { packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            fileName = cursor.getString(0);
            cursor.close();
        } else {
            cursor.close();
        }

        return fileName;
    }
    public String getFileDir(int id, String packageName) {
        String fileDir = "";
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "filedir" }, new String[] { "apkId", "packageName" }, new String[] { id + "", packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            fileDir = cursor.getString(0);
            cursor.close();
            // A NULL column is mapped to "", so this method returns a non-null directory whenever
            // the cursor itself is not null.
            if (fileDir == null)
                fileDir = "";

        } else {
            cursor.close();
        }

        return fileDir;
    }
    /**
     * Package-name-only variant of getFileDir, with the same first-row and null-to-empty rules.
     */
    public String getFileDir(String packageName) {
        String fileDir = "";
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "filedir" }, new String[] {"packageName" }, new String[] { packageName }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            fileDir = cursor.getString(0);
            cursor.close();
            if (fileDir == null)
                fileDir = "";

        } else {
            cursor.close();
        }

        return fileDir;
    }

    /**
     * 更新数据库中的下载信息
     */
    public void updateDownloadLength(int id, String packageName, Map<Integer, Integer> downloafLengthData) {
        // Issues one update per map entry, with threadid added to the key, so each thread's
        // downlength is stored on its own row. An empty map writes nothing, and an entry whose
        // threadid has no row changes nothing.
        for (Map.Entry<Integer, Integer> item : downloafLengthData.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("downlength", item.getValue());
            dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "apkId", "packageName", "threadid" }, new String[] { id + "", packageName, item.getKey() + "" });

        }
    }

    /**
     * 取出所有已下载的应用
     */
    public List<AppInfo> getAllApp() {
        // Reads every row with no filter and builds one AppInfo per row, so a download with
        // several thread rows first appears several times.
        List<AppInfo> downloadInfo = new ArrayList<AppInfo>();
        Cursor cursor = dbHelper.doQuery(
                APK_DOWNLOAD_TABLE_AS,
                new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath", "isgame" },
                null,
                null,
                null,
                null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppInfo data = new AppInfo();
                data.setApkId(cursor.getInt(0));
                data.setApkName(cursor.getString(1));
                data.setApkDownloadPath(cursor.getString(2));
                data.setVersionName(cursor.getString(3));
                data.setVersionCode(cursor.getInt(4));
                data.setPackageName(cursor.getString(5));
                data.setApkLogoPath(cursor.getString(6));
                data.setIsGame(cursor.getString(7));
                downloadInfo.add(data);
            }
            cursor.close();

            // 去重复
            HashSet<AppInfo> hashSet = new HashSet<>(downloadInfo);
            downloadInfo.clear();
            downloadInfo.addAll(hashSet);
        }

        return downloadInfo;
    }

    /**
     * 获取单个 下载 应用的 信息
     */
    public AppInfo getDownloadData(int id, String pkg) {
        // Returns null when nothing matches; otherwise returns the first matching row, including
        // isgame.
        AppInfo data = null;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS,
                new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath", "isgame" },
                new String[] { "apkId", "packageName" }, new String[] { id + "", pkg }, null, null, null);
        if (cursor == null) {

        } else if (cursor.moveToFirst()) {
            data = new AppInfo();
            data.setApkId(cursor.getInt(0));
            data.setApkName(cursor.getString(1));
            data.setApkDownloadPath(cursor.getString(2));
            data.setVersionName(cursor.getString(3));
            data.setVersionCode(cursor.getInt(4));
            data.setPackageName(cursor.getString(5));
            data.setApkLogoPath(cursor.getString(6));
            data.setIsGame(cursor.getString(7));
            cursor.close();
        } else {
            cursor.close();
        }

        return data;
    }

    public AppInfo getDownloadData(String pkg) {
        AppInfo data = null;
        // Package-only lookup. Its projection leaves out isgame, so this overload never sets
        // isGame on the result, unlike the two-key overload.
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath" },
                new String[] { "packageName" }, new String[] { pkg }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                data = new AppInfo();
                data.setApkId(cursor.getInt(0));
                data.setApkName(cursor.getString(1));
                data.setApkDownloadPath(cursor.getString(2));
                data.setVersionName(cursor.getString(3));
                data.setVersionCode(cursor.getInt(4));
                data.setPackageName(cursor.getString(5));
                data.setApkLogoPath(cursor.getString(6));
                cursor.close();

            } else {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 清空所有记录
     */
    public void deleteAll() {
        // Null keys and values mean no filter, so every row of the table is deleted.
        dbHelper.doDelete(APK_DOWNLOAD_TABLE_AS, null, null);

    }

    /**
     * 去重复 取出所有还没安装的应用
     */
    public List<AppInfo> getUninstallApp() {
        List<AppInfo> downloadInfo = new ArrayList<AppInfo>();
        // Selects rows with installed "0" and status 5. setAppInstall writes installed as 1, which
        // takes a package out of this result.
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath" },
                new String[] { "installed", "status" }, new String[] { "0", "5" }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                boolean isAdded = true;
                // Skips a row whose apkId is already in the list, so the first row for each apkId
                // wins. For example, rows with apkIds 7, 7 and 9 give two entries. Each row
                // triggers a linear scan of the list built so far.
                for (AppInfo temp : downloadInfo) {// 去重复
                    if (temp.getApkId() == cursor.getInt(0)) {
                        isAdded = false;
                        break;
                    }
                }
                if (isAdded) {
                    AppInfo data = new AppInfo();
                    data.setApkId(cursor.getInt(0));
                    data.setApkName(cursor.getString(1));
                    data.setApkDownloadPath(cursor.getString(2));
                    data.setVersionName(cursor.getString(3));
                    data.setVersionCode(cursor.getInt(4));
                    data.setPackageName(cursor.getString(5));
                    data.setApkLogoPath(cursor.getString(6));
                    downloadInfo.add(data);
                }
            }
            cursor.close();
        }

        return downloadInfo;
    }

    /**
     * 去重复 取出所有还没安装的游戏应用
     */
    public List<AppInfo> getUninstallAppisGame() {
        List<AppInfo> downloadInfo = new ArrayList<AppInfo>();
        // Same as getUninstallApp with an extra isgame "1" filter; it also copies isgame onto each
        // result.
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS,
                new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath", "isgame" },
                new String[] { "isgame", "installed", "status" }, new String[] { "1", "0", "5" }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                boolean isAdded = true;
                for (AppInfo temp : downloadInfo) {// 去重复
                    if (temp.getApkId() == cursor.getInt(0)) {
                        isAdded = false;
                        break;
                    }
                }
                if (isAdded) {
                    AppInfo data = new AppInfo();
                    data.setApkId(cursor.getInt(0));
                    data.setApkName(cursor.getString(1));
                    data.setApkDownloadPath(cursor.getString(2));
                    data.setVersionName(cursor.getString(3));
                    data.setVersionCode(cursor.getInt(4));
                    data.setPackageName(cursor.getString(5));
                    data.setApkLogoPath(cursor.getString(6));
                    data.setIsGame(cursor.getString(7));
                    downloadInfo.add(data);
                }
            }
            cursor.close();
        }

        return downloadInfo;
    }

    /**
     * 去重复 取出所有已下载完成的应用
     */
    public List<AppInfo> getDownloadedApp() {
        List<AppInfo> downloadInfo = new ArrayList<AppInfo>();
        // Takes rows with status 5, installed or not, and removes duplicates by apkId in the same
        // first-row-wins way.
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "apkId", "appname", "downloadpath", "verison", "vcode", "packageName", "iconpath" },
                new String[] { "status" }, new String[] { "5" }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                boolean isAdded = true;
                for (AppInfo temp : downloadInfo) {// 去重复
                    if (temp.getApkId() == cursor.getInt(0)) {
                        isAdded = false;
                        break;
                    }
                }
                if (isAdded) {
                    AppInfo data = new AppInfo();
                    data.setApkId(cursor.getInt(0));
                    data.setApkName(cursor.getString(1));
                    data.setApkDownloadPath(cursor.getString(2));
                    data.setVersionName(cursor.getString(3));
                    data.setVersionCode(cursor.getInt(4));
                    data.setPackageName(cursor.getString(5));
                    data.setApkLogoPath(cursor.getString(6));
                    downloadInfo.add(data);
                }
            }
            cursor.close();
        }

        return downloadInfo;
    }

    /**
     * 设置应用为已安装
     */
    public void setAppInstall(String packageName) {
        // Marks every row of the package as installed regardless of apkId or version, which
        // removes them from both uninstalled lists.
        ContentValues values = new ContentValues();
        values.put("installed", 1);
        dbHelper.doUpdate(APK_DOWNLOAD_TABLE_AS, values, new String[] { "packageName" }, new String[] { packageName });
    }

    /**
     * Returns the apkId of the first row matching the package and "verison" pair; 0 means no match
     * or a null cursor.
     */
    public int getApkIdByPkgName(String pkg, String versionName) {
        int apkId = 0;
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, new String[] { "apkId" }, new String[] { "packageName", "verison" }, new String[] { pkg, versionName }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                apkId = cursor.getInt(0);
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return apkId;
    }

    /**
     * Runs an unfiltered query and closes the cursor without reading any row.
     */
    public void printAll() {
        Cursor cursor = dbHelper.doQuery(APK_DOWNLOAD_TABLE_AS, null, null, null, null, null, null);
        cursor.close();
    }
}

/*
 * Static helpers drive the app's self-update: getUpgradeManager prepares the upgrade SDK, and
 * saveUpdateInfo, readUpdateInfo and clearUpdateInfo keep the last upgrade response in
 * preferences. startDownloadApk turns a response into an AppInfo and hands it to DownloadService
 * by Intent, and the pause and continue helpers send the same bundle keys with a different
 * operation code. getInstallingAppInfo scans the service's live downloaders for the one whose
 * package matches this app. findApk and checkAPK locate a finished download and accept it only if
 * its version code is newer than the installed one, and openFile launches a file with a type from
 * getMIMEType. No state is kept here; shared state lives in the application object, the
 * preferences and DownloadService.
 */
package com.mivaro.mobile.overseasbuy.host.version.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.makert.upgrade.SuningUpgradeManager;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.HttpConnectionUtils;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionConstants;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionNormalUpdate;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 版本更新工具类
 *
 */
public class VersionUpdateUtils {


    /**
     * 获取到更新sdk对象，已经初始化
     *
     * @param context
     * @return
     */
    public static SuningUpgradeManager getUpgradeManager(Context context) {
        // The manager is stored on the application singleton as well as returned, so each call
        // runs init again and overwrites that field before handing it back.
        SuningEBuyApplication suningApplication = SuningEBuyApplication.getInstance();
        suningApplication.mUpManager = SuningUpgradeManager.getInstance();
        suningApplication.mUpManager.init(context, VersionConstants.softAuth, VersionConstants.devAuth);
        // Every environment other than PRD counts as SIT, so a test build calls setIsSit(true) and
        // only production calls setIsSit(false).
        boolean IS_SIT = SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD ? false : true;
        suningApplication.mUpManager.setIsSit(IS_SIT);
        return suningApplication.mUpManager;
    }

    /**
     * APK验证是否可用
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return
     */
    public static boolean checkAPK(Context context, String filePath) {
        // Starts true and is cleared only by the version comparison below.
        boolean useable = true;
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo info = mPackageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        // An archive that PackageManager cannot parse leaves -1, which is at or below any
        // non-negative installed version code, so such a file is rejected.
        int vc = -1;
        if (info != null) {
            vc = info.versionCode;
        }
        int vc2 = ApkUtil.getVersionCode(context);
        // The downloaded APK must be strictly newer: with installed code 120, an archive with 120
        // returns false and one with 121 returns true.
        if (vc <= vc2) {
            useable = false;
        }
        return useable;
    }

    /**
     * 根据apkid获取包名
     *
     * @param apkId     apkId
     * @param AppLogang 包名
     * @return
     */
    public static String getPacakgeById(int apkId, String AppLogang) {
        // Stays null when DownloadDao has no record for this id and name pair.
        String pak = null;
        DownloadDao downloadDao = new DownloadDao();
        AppInfo info = downloadDao.getDownloadData(apkId, AppLogang);
        if (info != null) {
            pak = info.getPackageName();
        }
        return pak;
    }

    /**
     * 根据apkid获取文件对象
     *
     * @param context
     * @param apkId
     * @return
     */
    public static File findApk(Context context, String apkId, String AppLogang) {
        File f = null;
        DownloadDao downloadDao = new DownloadDao();
        // A non-numeric id such as "abc" leaves 0, which the check below treats as no download, so
        // the method returns null without querying the name.
        int iApkId = 0;
        try {
            iApkId = Integer.parseInt(apkId);
        } catch (NumberFormatException e) {
        }
        if (iApkId != 0) {
            // The file is returned only when the DAO has a non-empty name, status 5, and the file
            // exists under FileUtil.getSoftwareFilePath; failing any step gives null.
            String apkName = downloadDao.getFileName(iApkId, AppLogang);
            if (!TextUtils.isEmpty(apkName)) {
                // 5: 已下载完成
                if (downloadDao.getStatus(iApkId, AppLogang) == 5) {

                    File saveDir = new File(FileUtil.getSoftwareFilePath(context));
                    File tempFile = new File(saveDir, apkName);
                    downloadDao.getFileSize(iApkId, AppLogang);
                    if (tempFile.exists()) {
                        f = tempFile;
                    }
                }
            }
        }
        return f;
    }

    /**
     * 开始更新下载
     */
    public static void startDownloadApk(Context context, SuningUpgradeResponse response, boolean isShowNotification) {
        String downloadPath = response.getApkDownloadPath();
        // Without a download URL nothing is broadcast and the service is not started.
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        String apkId = response.getApkId();
        int apkIdInt = 0;
        // The long version code from the response is narrowed to int because AppInfo stores it
        // that way, and a non-numeric apkId silently becomes 0.
        int versionCode = (int) response.getVersionCode();
        try {
            apkIdInt = Integer.parseInt(apkId);
        } catch (NumberFormatException e) {
        }

        AppInfo appInfo = new AppInfo();
        appInfo.setApkDownloadPath(downloadPath);
        appInfo.setApkName(response.getApkName());
        appInfo.setApkId(apkIdInt);
        appInfo.setPackageName(response.getPackageName());
        appInfo.setVersionName(response.getVersionName());
        appInfo.setVersionCode(versionCode);
        appInfo.setApkLogoPath("");
        appInfo.setIsGame("0");

        // The start is announced by broadcast, with the package name and the notification flag,
        // before the service itself is asked to start the download.
        Intent it = new Intent();
        it.setAction("action_start_download");
        it.putExtra("packageName", appInfo.getPackageName());
        it.putExtra(VersionNormalUpdate.FLAG_SHOWNOTIFICATION, isShowNotification);
        context.sendBroadcast(it);

        // DownloadService reads the "downloadData", "download_isgame" and "download_operation"
        // extras; the pause and continue helpers below build the same three keys, so a key renamed
        // here must be renamed in all of them.
        Intent intentServic = new Intent(context, DownloadService.class);
        Bundle extras = new Bundle();
        extras.putSerializable("downloadData", appInfo);
        extras.putBoolean("download_isgame", false);
        // 100: 添加并开始下载
        extras.putInt("download_operation", DownloadService.OPERATION_START_DOWNLOAD);
        intentServic.putExtras(extras);
        context.startService(intentServic);
    }


    /**
     * 暂停/继续 下载
     */
    public static Intent pauseContinueDownloadIntent(Context context) {
        // Unlike its siblings this returns the Intent instead of starting it; when no downloader
        // for this app's package exists, a null AppInfo is put into the bundle.
        AppInfo installingAppInfo = getInstallingAppInfo(context);
        Intent mIntentService = new Intent(context, DownloadService.class);
        Bundle extras = new Bundle();
        extras.putSerializable("downloadData", installingAppInfo);
        extras.putBoolean("download_isgame", false);
        // 103: 暂停/继续
        extras.putInt("download_operation", DownloadService.OPERATION_PAUSE_CONTINUE_DOWNLOAD);
        mIntentService.putExtras(extras);
        return mIntentService;
    }


    /**
     * 暂停下载
     *
     * @param context
     * @param appInfo
     */
    public static void pauseDownloadIntent(Context context, AppInfo appInfo) {
        Intent mIntentService = new Intent(context, DownloadService.class);
        Bundle extras = new Bundle();
        extras.putSerializable("downloadData", appInfo);
        extras.putBoolean("download_isgame", false);
        // 101: 暂停
        extras.putInt("download_operation", DownloadService.OPERATION_PAUSE_DOWNLOAD);
        mIntentService.putExtras(extras);
        context.startService(mIntentService);
    }


    /**
     * 继续下载
     *
     * @param context
     * @param appInfo
     */
    public static void continueDownloadIntent(Context context, AppInfo appInfo) {
        Intent mIntentService = new Intent(context, DownloadService.class);
        Bundle extras = new Bundle();
        extras.putSerializable("downloadData", appInfo);
        extras.putBoolean("download_isgame", false);
        // 102: 继续
        extras.putInt("download_operation", DownloadService.OPERATION_CONTINUE_DOWNLOAD);
        mIntentService.putExtras(extras);
        context.startService(mIntentService);
    }


    /**
     * 获得下载程序的appInfo
     *
     * @param context
     * @return
     */
    public static AppInfo getInstallingAppInfo(Context context) {
        List<FileDownloader> mDownloaderList = new ArrayList<FileDownloader>();
        // A null downloader map means the service has nothing running, and null is returned.
        Map<Integer, FileDownloader> downloaders = DownloadService.getDownloaders();
        if (downloaders == null) {
            return null;
        }
        mDownloaderList.clear();
        AppInfo installingAppInfo = null;
        for (int i : downloaders.keySet()) {
            mDownloaderList.add(downloaders.get(i));
        }

        // The first downloader in the map's key order whose package matches wins, and the loop
        // stops there.
        for (FileDownloader fileDownloader : mDownloaderList) {
            AppInfo appInfo = fileDownloader.getDownloadData();
            // Matching ignores case and compares against this app's own package name, so downloads
            // of other packages are skipped and only the self-update is returned.
            if (context.getPackageName().equalsIgnoreCase(appInfo.getPackageName())) {
                installingAppInfo = appInfo;
                break;
            }
        }
        return installingAppInfo;
    }

    /**
     * 检查URL下载内容
     *
     * @param context
     * @param url
     */
    public static void checkAPKDownloadUrl(Context context, String url) {
        // Any SecurityException or IOException while opening leaves conn null, and the method then
        // returns without further work.
        HttpURLConnection conn = null;

        try {
            conn = VersionUpdateUtils.getConnection(url);
        } catch (SecurityException e) {
        } catch (IOException e) {
        }

        if (conn == null) {
            return;
        }

        conn.getURL().getHost();

        try {
            // Reading the response code is what sends the request; an IOException here is
            // swallowed so the connection is still disconnected below.
            conn.getResponseCode();
        } catch (IOException e) {
        }
        conn.getURL().getHost();

        conn.disconnect();

        AppInfo appInfo = getInstallingAppInfo(context);
        if (appInfo != null && appInfo.getApkDownloadPath().equalsIgnoreCase(url)) {
        }
    }

    /**
     * 打开连接
     *
     * @param downloadUrl
     * @return
     * @throws SecurityException
     * @throws IOException
     */
    private static HttpURLConnection getConnection(String downloadUrl) throws SecurityException, IOException {
        // 打开网路连接
        HttpURLConnection conn = HttpConnectionUtils.openConnection(downloadUrl.toString());
        // 填充HTTP头
        // 引用PAGE地址
        conn.addRequestProperty("Referer", downloadUrl);
        // 字符集
        conn.addRequestProperty("Charset", "UTF-8");
        return conn;
    }

    /**
     * 保存升级信息
     */
    public static void saveUpdateInfo(SuningUpgradeResponse response) {
        // Six values are stored under VersionConstants keys; readUpdateInfo reads the same keys
        // back and clearUpdateInfo resets them, so a new field must be added to all three methods.
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.APKID, response.getApkId());
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.DOWNLOADURL, response.getApkDownloadPath());
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.VERSIONNAME, response.getVersionName());
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.VERSIONCODE, response.getVersionCode());
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.APKNAME, response.getApkName());
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.PACKAGENAME, response.getPackageName());
    }

    /**
     * 读取升级信息
     *
     * @return
     */
    public static SuningUpgradeResponse readUpdateInfo() {
        SuningUpgradeResponse response = new SuningUpgradeResponse();
        // An empty apkId, either never saved or reset by clearUpdateInfo, means no saved update,
        // and the returned response then carries only the values set by its constructor.
        String apkId = SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.APKID, "");
        if (!TextUtils.isEmpty(apkId)) {
            response.setApkId(apkId);
            response.setApkDownloadPath(SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.DOWNLOADURL, ""));
            response.setVersionName(SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.VERSIONNAME, ""));
            // The long default 0l matches the long value written by saveUpdateInfo and
            // clearUpdateInfo.
            response.setVersionCode(SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.VERSIONCODE, 0l));
            response.setApkName(SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.APKNAME, ""));
            response.setPackageName(SuningEBuyConfig.getInstance().getPreferencesVal(VersionConstants.PACKAGENAME, ""));
        }
        return response;
    }

    /**
     * 清空升级信息
     */
    public static void clearUpdateInfo() {
        // Writes the same defaults readUpdateInfo falls back to, so the empty apkId makes later
        // reads report no saved update.
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.APKID, "");
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.DOWNLOADURL, "");
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.VERSIONNAME, "");
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.VERSIONCODE, 0l);
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.APKNAME, "");
        SuningEBuyConfig.getInstance().putPreferencesVal(VersionConstants.PACKAGENAME, "");
    }

    /**
     * 清空已下载的检查更新的APK
     *
     * @param context
     */
    public static void deleteApk(Context context) {
        // Removes every plain file directly inside the software download directory, whatever its
        // origin; subdirectories are left alone and failed deletions are ignored.
        File path = new File(FileUtil.getSoftwareFilePath(context));
        if (path.isDirectory()) {
            File[] listFiles = path.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }


    /**
     * 打开文件
     *
     * @param f
     */
    public static void openFile(Context context, File f) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity, such
        // as a service or the application.
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        String type = getMIMEType(f);
        //设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(f), type);
        //跳转
        context.startActivity(intent);
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param f
     * @return
     */
    public static String getMIMEType(File f) {
        String type = "";
        // The extension is the text after the last dot, lowercased: "Update.APK" gives "apk"; a
        // name without a dot such as "readme" gives the whole name, because lastIndexOf returns -1
        // and the substring starts at 0.
        String fName = f.getName();
        /* 取得扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            // Only the top-level type is set here; the subtype wildcard is appended below.
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            /* android.permission.INSTALL_PACKAGES */
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        /*如果无法直接打开，跳出列表由用户选择*/
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }
    /**
     * 计算文件的MD5值
     *
     * @param file
     */
    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is mapped read-only and digested in one update; any exception, such
            // as a missing file, is printed and the method returns null.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // %032x pads to 32 lowercase hex digits, restoring leading zeros that BigInteger
            // drops, so a digest starting with byte 0x0f still yields a string beginning "0f".
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    // The stream is closed in finally so the file handle is released on both the
                    // success and the failure path.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}

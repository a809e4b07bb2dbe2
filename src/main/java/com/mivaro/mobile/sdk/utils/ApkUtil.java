/*
 * Static Android helpers for app packages, built on PackageManager, ActivityManager, intents and
 * reflection. getApkFileInfo and getSignatureByApk parse an APK file through PackageParser and
 * AssetManager found by reflection. Others check foreground state, whether an activity, action or
 * package exists, and read version codes, version names and MD5 signature digests as hex.
 * installApk runs execMethod first, which chmods the file and the package directories above it,
 * and then starts the installer intent. The class keeps no state; each method works from the
 * Context it is given.
 */
package com.mivaro.mobile.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ApkUtil {

    /**
     * Log tag for most exceptions caught here; getPackageInfo logs under its own tag.
     */
    private static final String TAG = "ApkUtil";

    /**
     * 获取Apk文件信息
     *
     * @param ctx
     * @param filePath
     * @return
     * @throws Exception
     */
    public static ApkInfo getApkFileInfo(Context ctx, String filePath) throws Exception {
        File file = new File(filePath);
        ApkInfo info = null;
        // Returns null before any parsing when the file is missing or its name lacks an .apk
        // ending in any letter case; for example "App.APK" passes.
        if (!file.exists() || !filePath.toLowerCase().endsWith(".apk")) {
            return null;
        }
        // 通过反射获取PackageParser类
        String PATH_PackageParser = "android.content.pm.PackageParser";
        String PATH_AssetManager = "android.content.res.AssetManager";
        try {
            // Any failure in the reflective steps below reaches the catch at the end, which logs
            // it and rethrows it to the caller.
            Class pkgParserCls = Class.forName(PATH_PackageParser);
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = filePath;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // PackageParser.Package mPkgInfo = packageParser.parsePackage(new
            // File(apkPath), apkPath, metrics, 0);
            typeArgs = new Class[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;
            // The lookup needs exactly the parameter types (File, String, DisplayMetrics, int);
            // any other signature throws NoSuchMethodException.
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(filePath);
            valueArgs[1] = filePath;
            valueArgs[2] = metrics;
            // Flags 0 and default display metrics are all this parse is given.
            valueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
            if (pkgParserPkg == null) {
                return null;
            }

            // 应用程序信息包, 用于获取包内的一些信息, 这里主要拿它来获取资源信息
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            if (appInfoFld.get(pkgParserPkg) == null) {
                return null;
            }
            ApplicationInfo info2 = (ApplicationInfo) appInfoFld.get(pkgParserPkg);

            // 新建一个指向该APK路径的AssetManager
            Class assetManagerCls = Class.forName(PATH_AssetManager);
            // A fresh AssetManager gets the APK path added, so resources read through it resolve
            // from the APK file rather than from this app.
            Object assetMag = assetManagerCls.newInstance();
            typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method assetMag_addAssetPathMtd = assetManagerCls.getDeclaredMethod("addAssetPath", typeArgs);
            valueArgs = new Object[1];
            valueArgs[0] = filePath;
            assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
            // 用反射实例化一个带有AssetManager参数的Resources, 用来读取APK内的label
            Class resCls = Resources.class;
            Resources mRes = ctx.getResources();
            typeArgs = new Class[3];
            // The constructor is looked up by the runtime classes of the objects passed, so it
            // matches only when these are exactly the declared parameter types of the Resources
            // constructor.
            typeArgs[0] = assetMag.getClass();
            typeArgs[1] = mRes.getDisplayMetrics().getClass();
            typeArgs[2] = mRes.getConfiguration().getClass();
            Constructor resCt = resCls.getConstructor(typeArgs);
            valueArgs = new Object[3];
            valueArgs[0] = assetMag;
            valueArgs[1] = mRes.getDisplayMetrics();
            valueArgs[2] = mRes.getConfiguration();
            // From here mRes reads from the APK, while the display metrics and configuration still
            // come from the context's own Resources.
            mRes = (Resources) resCt.newInstance(valueArgs);

            info = new ApkInfo();
            PackageManager pm = ctx.getPackageManager();
            // Version data comes from a separate archive read; if it returns null the version
            // fields stay unset and the rest is still filled in.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                info.setVersionCode(packageInfo.versionCode);
                info.setVersionName(packageInfo.versionName);
            }
            if (info2 != null) {
                if (0 != info2.labelRes) {
                    // A non-zero labelRes is looked up in the APK's own resources built above; the
                    // other branch asks PackageManager for the label.
                    String apkName = (String) mRes.getText(info2.labelRes);// 拿apk的label
                    info.setApkName(apkName);
                } else {
                    // 有些APK在AndroidManifest中有可能没有明确给出android:label属性
                    String apkName = pm.getApplicationLabel(info2).toString();
                    info.setApkName(apkName);
                }
                info.setFilePath(file.getAbsolutePath());
                String fileName = file.getName();
                // Only the last extension is cut off, so "app.v2.apk" becomes "app.v2"; a name
                // with no dot is kept whole.
                if (fileName.contains(".")) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                    info.setFileName(fileName);
                } else {
                    info.setFileName(fileName);
                }
                String packageName = info2.packageName;
                //向app传packageName
                info.setPackageName(packageName);
            } else {
                return null;
            }
            return info;
        } catch (Exception e) {
            LogX.je(TAG, e);
            // The exception is logged and rethrown unchanged, so the caller sees the failure
            // instead of a null result.
            throw e;
        }
    }


    /**
     * 判断程序是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns at most the top task; the app counts as in the foreground
        // when that task's top activity has this app's package name.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        if (appProcesses.size() > 0) {
            LogX.i(context, "top Activity package = " + appProcesses.get(0).topActivity.getPackageName());
            if (context.getPackageName().equals(appProcesses.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Activity是否在前台
     *
     * @param activity
     * @return
     */
    public static boolean isActivityOnForeground(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);

        if (appProcesses.size() > 0) {
            String topActivityName = appProcesses.get(0).topActivity.getClassName();
            LogX.i(activity, "top Activity name = " + topActivityName);
            Activity parent = activity.getParent();
            // Compares full class names, so an activity also counts as in the foreground when its
            // parent activity is the top one.
            if (activity.getClass().getName().equals(topActivityName)
                    || (parent != null && parent.getClass().getName().equals(topActivityName))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 安装
     *
     * @param context
     * @param file
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when the context is not an Activity; the package-archive MIME type
        // routes the file URI to the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 根据action name来判断是否存在某个Activity.
     *
     * @param context
     * @param actionName
     * @return
     */
    public static boolean isExistAction(Context context, String actionName) {
        PackageManager pm = context.getPackageManager();
        Intent action = new Intent(actionName);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, so the
        // result says whether a plain Intent with this action can be started.
        List<ResolveInfo> list = pm.queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 根据activityName来判断是否存在某个Activity.
     *
     * @param context
     * @param pkgName
     * @param activityName
     * @return
     */
    public static boolean isExistActivity(Context context, String pkgName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(pkgName, activityName);
        // resolveActivity gives null when no activity with this package and class name exists.
        return context.getPackageManager().resolveActivity(intent, 0) == null ? false : true;
    }

    public static void OpenSoftware(Activity activity, String PACKAGENAME) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // When the package has no launch intent, the null return means nothing is started; any
            // exception from starting it is logged and swallowed.
            Intent intent = packageManager.getLaunchIntentForPackage(PACKAGENAME);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            LogX.je(TAG, e);
        }
    }

    /**
     * 判断APP是否安装
     */
    public static boolean isAppInstall(Context context, String urlpath) {
        boolean installed = false;
        PackageManager manager = context.getPackageManager();
        // Linear scan over all installed packages, matching urlpath exactly against each package
        // name.
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        for (int i = 0, size = pinfo.size(); i < size; i++) {
            PackageInfo info = pinfo.get(i);
            if (info.applicationInfo.packageName.equals(urlpath)) {
                installed = true;
                break;
            }
        }
        return installed;
    }

    /**
     * 判断app是否已安装
     */
    public static boolean isExistPackageName(Context ctx, String pkgName) {
        boolean isExist = false;
        // A null or empty name gives false without any query.
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept
                // their data; a missing package throws NameNotFoundException and gives false.
                ctx.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
                isExist = true;
            } catch (PackageManager.NameNotFoundException e) {
                isExist = false;
            }
        }
        return isExist;
    }

    /**
     * 修改文件夹权限
     */
    public static void execMethod(Context c, String path) {
        // Paths outside "/data/data/" are left untouched.
        if (path.startsWith("/data/data/")) {
            String pkgName = c.getPackageName();

            String chmod = "chmod";
            String mode = "755";

            try {
                String command[] = new String[3];
                command[0] = chmod;
                command[1] = mode;
                command[2] = path;
                // Each chmod is waited for, so the mode is applied when this method returns.
                runAndWait(command);

                // 从该路径本身开始，逐级向上处理包名目录下的路径
                File file = new File(path);
                File parent = file;
                while (true) {
                    // Walks up until a path no longer contains the package name. For
                    // /data/data/pkg/files/a.apk: a.apk gets 755, files and pkg get 711, and
                    // /data/data stops the loop.
                    if (null == parent || !parent.getPath().contains(pkgName))
                        return;

                    command[0] = chmod;
                    // Directories get 711, so other users can pass through them but not list them;
                    // files, including the path itself, get 755.
                    command[1] = parent.isDirectory() ? "711" : mode;
                    command[2] = parent.getPath();
                    runAndWait(command);

                    parent = parent.getParentFile();

                }
            } catch (Throwable t) {
                // Any failure, including an interrupted wait, is logged and ends the walk at that
                // point.
                LogX.je(TAG, t);
            }
        }
    }


    /**
     * Runs one command and waits for it to exit; the finally blocks close all three streams and
     * destroy the process even if waitFor throws.
     */
    private static void runAndWait(String[] command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        try {
            process.waitFor();
        } finally {
            try {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            } finally {
                process.destroy();
            }
        }
    }

    /**
     * 安装APK
     */
    public static void installApk(Context context, File apkFile) {
        // Permissions are changed first so that the installer, running as another process, can
        // pass through the package directories and read the file.
        ApkUtil.execMethod(context, apkFile.getAbsolutePath());
        // 安装应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * APP卸载
     *
     * @param context
     * @param packageName 程序包名
     */
    public static void uninstallAPK(Context context, String packageName) {
        // 通过程序的包名创建URI
        Uri packageURI = Uri.parse("package:" + packageName);
        // 创建Intent意图
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        // 执行卸载程序
        context.startActivity(intent);
    }

    /**
     * 获得当前app的版本号
     *
     * @return
     */
    public static int getVersionCode(Context ctx) {
        String pkgName = ctx.getPackageName();
        // Uses this app's own package name.
        return getVersionCode(ctx, pkgName);
    }

    /**
     * 指定app包名获取版本号
     */
    public static int getVersionCode(Context ctx, String pkgName) {
        // -1 is returned for a null or empty name or when the package is not installed.
        int versionCode = -1;
        if (pkgName != null && !"".equals(pkgName)) {
            PackageInfo info = getPackageInfo(ctx, pkgName);
            if (info != null) {
                versionCode = info.versionCode;
            }
        }
        return versionCode;
    }

    /**
     * 获取当前App的版本号
     *
     * @return
     */
    public static String getVersionName(Context ctx) {
        String pkgName = ctx.getPackageName();
        return getVersionName(ctx, pkgName);
    }

    /**
     * 获取指定app版本号：根据app包名
     */
    public static String getVersionName(Context ctx, String pkgName) {
        // "-1" is returned for a null or empty name or when the package is not found; a found
        // package may still give a null versionName.
        String versionName = "-1";
        if (pkgName != null && !"".equals(pkgName)) {
            PackageInfo info = getPackageInfo(ctx, pkgName);
            if (info != null) {
                versionName = info.versionName;
            }
        }
        return versionName;
    }

    /**
     * 获取app包信息：根据包名
     *
     * @param pkgName
     * @return
     */
    public static PackageInfo getPackageInfo(Context ctx, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = ctx.getPackageManager();
            // Flags 0 read only the basic package info; a missing package is logged under
            // "APKUtils" and null is returned.
            packageInfo = manager.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogX.je("APKUtils", e);
        }
        return packageInfo;
    }

    /**
     * 获取指定预置app的签名
     * @param ctx
     * @param pkgName
     * @return
     */
    public static String getSignature(Context ctx, String pkgName) {
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                PackageManager manager = ctx.getPackageManager();
                // GET_SIGNATURES fills the signatures array; only the first signature is hashed,
                // and the result is its MD5 digest as lowercase hex.
                PackageInfo info = manager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                byte[] data = null;
                if (null != info.signatures && info.signatures.length > 0) {
                    Signature sig = info.signatures[0];
                    data = sig.toByteArray();// x509cert 签名证书
                }
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(data);
                byte[] digest = md.digest();
                return toHex(digest);
            } catch (PackageManager.NameNotFoundException e) {
                LogX.je(TAG, e);
            } catch (NoSuchAlgorithmException e) {
                LogX.je(TAG, e);
            }
        }
        // Reached for a null or empty name or after a caught exception.
        return "";
    }

    /**
     * 获取目前app签名，指定文件路径
     * @param ctx
     * @param filePath pkg apk文件路径
     * @return
     */
    public static String getSignatureByApk(Context ctx, String filePath) {
        // 通过反射获取PackageParser类
        String PATH_PackageParser = "android.content.pm.PackageParser";
        PackageInfo packageInfo;
        String md5 = "";
        try {
            // Parses the file through PackageParser in the same way getApkFileInfo does.
            Class pkgParserCls = Class.forName(PATH_PackageParser);
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Constructor pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = filePath;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            typeArgs = new Class[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(filePath);
            valueArgs[1] = filePath;
            valueArgs[2] = metrics;
            valueArgs[3] = 0;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);

            //使用反射调用collectCertificates方法
            Class<?>[] cls1 = null;
            // Finds the nested class named "Package" among the parser's public member classes to
            // build the (Package, int) parameter types for collectCertificates.
            Class<?>[] cls2 = pkgParserCls.getClasses();
            for (Class<?> clas : cls2) {
                if (clas.getSimpleName().equals("Package")) {
                    cls1 = new Class<?>[]{clas, int.class};
                }
            }
            Method method_signature = pkgParserCls.getDeclaredMethod(
                    "collectCertificates", cls1);
            // Invoked first so the parsed package holds its certificates when generatePackageInfo
            // runs with the signatures flag.
            method_signature.invoke(pkgParser, pkgParserPkg, 0);

            //应用程序签名
            //正式的PackageInfo信息
            //源码中64代表PackageManager.GET_SIGNATURES
            Method packageInfo_method = pkgParserCls.getDeclaredMethod(
                    "generatePackageInfo",
                    new Class[]{cls1[0], int[].class, int.class, long.class,
                            long.class});
            // null for the int array and the two zero longs fill the remaining parameters; 64 is
            // the flag described above.
            packageInfo = (PackageInfo) packageInfo_method.invoke(pkgParser,
                    pkgParserPkg, null, 64, 0, 0);

            byte[] data = null;
            if (null != packageInfo.signatures
                    && packageInfo.signatures.length > 0) {
                Signature sig = packageInfo.signatures[0];
                data = sig.toByteArray();// x509cert 签名证书
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            byte[] digest = md.digest();
            md5 = toHex(digest);
        } catch (Exception e) {
            // Any failure is logged and the initial empty string is returned.
            LogX.je(TAG, e);
        }
        return md5;
    }

    /**
     * 字节数组转换为十六进制字符串
     *
     * @param buffer
     * @return
     */
    public static String toHex(byte[] buffer) {
        // Each byte becomes two lowercase hex digits, high nibble first; masking with 240 before
        // the shift keeps the sign from spreading. For example, byte -1 gives (255 & 240) >> 4 =
        // 15 and 255 & 15 = 15, so "ff", and byte 10 gives "0a".
        StringBuffer sb = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            sb.append(Character.forDigit((buffer[i] & 240) >> 4, 16));
            sb.append(Character.forDigit(buffer[i] & 15, 16));
        }
        return sb.toString();
    }

}

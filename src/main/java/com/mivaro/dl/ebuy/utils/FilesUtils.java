/*
 * Helpers for files on external storage: creating and emptying the cache directory, measuring a
 * directory tree and formatting its size, turning image URIs into file paths, checking that
 * storage is mounted or a file is non-empty, and saving a Bitmap to a file. formatCacheMeasure
 * depends on getCacheMeasure adding into the static mCacheMeasure field, which it reads and then
 * resets.
 */
package com.mivaro.dl.ebuy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件操作管理类
 */

public class FilesUtils {

    /**
     * This path is worked out once, when the class loads, from the external storage path at that
     * moment.
     */
    public static final String CACHE_DRECTORY = Paths.networkCacheDirectory();
    private static final int CACHESIZE0 = 1024;
    private static final int CACHESIZE1 = 1024 * 1024;
    private static final int CACHESIZE2 = 1024 * 1024 * 1024;
    private static final String SDCARD = "/sdcard";
    private static final String SDCARD_MNT = "/mnt/sdcard";
    private static final String CACHE_MEASURE_FORMATE = "0.0";
    /**
     * Running total of bytes filled by getCacheMeasure. It is static, so every caller of
     * formatCacheMeasure shares it.
     */
    private static double mCacheMeasure;

    /**
     * 功能：创建图片缓存目录
     *
     * @param
     * @return void
     */
    public static void createCacheDir() {
        // This builds the same path as CACHE_DRECTORY. mkdirs also creates any missing parent
        // directories, and a failure is only logged.
        File mCacheDir = new File(Paths.networkCacheDirectory());
        if (!mCacheDir.exists()) {
            if (mCacheDir.mkdirs()) {

            } else {
                LogX.e("make file dir fail", "");
            }
        } else {
            if (mCacheDir.isDirectory()) {

            }
        }
    }

    /**
     * 功能：清除缓存文件
     *
     * @param path 需要清除文件路径
     * @return void
     */
    public static void deleteCacheFiles(String path) {
        File file = new File(path);
        File[] allFiles = file.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read; in that case
        // there is nothing to delete.
        if (null == allFiles) {
            return;
        }
        for (int i = 0; i < allFiles.length; i++) {
            if (allFiles[i].isDirectory()) {
                // An empty subdirectory is deleted here. A non-empty one is emptied by the
                // recursive call, which then deletes the subdirectory itself because it is not the
                // cache root.
                if (allFiles[i].listFiles().length == 0) {
                    if (!allFiles[i].delete()) {
                        LogX.e("file delete fail", "file delete fail");
                    }
                } else {
                    deleteCacheFiles(allFiles[i].getAbsolutePath());
                }
            } else {
                allFiles[i].delete();
            }
        }
        // Example: calling this on CACHE_DRECTORY empties it but keeps the directory, while any
        // other directory is also removed once it is empty. If a file fails to delete, it stays,
        // and so does its directory.
        if (!file.getAbsolutePath().equals(CACHE_DRECTORY) && file.listFiles().length == 0) {
            if (!file.delete()) {
                LogX.e("file delete fail", "file delete fail");
            }
        }
    }

    /**
     * 功能：格式化缓存值
     *
     * @param path 缓存文件路径
     * @return 缓存大小格式化信息
     */
    public static String formatCacheMeasure(String path) {
        DecimalFormat df = new DecimalFormat(CACHE_MEASURE_FORMATE);
        // Adds the byte size of every file under path into mCacheMeasure.
        getCacheMeasure(path);
        String size = null;

        // A total of zero, which includes a missing or empty directory, returns null instead of a
        // size string.
        if (mCacheMeasure == 0) {
            mCacheMeasure = 0;
        } else {
            // Example: 1536 bytes gives "1.5K", 500 bytes gives "0.5K", and 3,145,728 bytes gives
            // "3.0M". The single decimal place comes from the "0.0" pattern.
            if (mCacheMeasure < CACHESIZE1) {
                size = df.format((double) mCacheMeasure / CACHESIZE0) + "K";
            } else if (mCacheMeasure < CACHESIZE2) {
                size = df.format((double) mCacheMeasure / CACHESIZE1) + "M";
            } else {
                size = df.format((double) mCacheMeasure / CACHESIZE2) + "G";
            }
            mCacheMeasure = 0;
        }
        return size;
    }

    /**
     * 功能：获取文件大小
     *
     * @param path 文件路径
     * @return void
     */
    private static void getCacheMeasure(String path) {
        File file = new File(path);
        File[] allFiles = file.listFiles();
        if (null == allFiles) {
            return;
        }
        for (int i = 0; i < allFiles.length; i++) {
            if (allFiles[i].isDirectory()) {
                getCacheMeasure(allFiles[i].getAbsolutePath());
            } else {
                mCacheMeasure = mCacheMeasure + allFiles[i].length();
            }
        }
    }

    /**
     * 功能：从非法URI获取绝对路径
     *
     * @param mUri URI
     * @return URI路径
     */
    public static String getAbsolutePathFromNoStandardUri(Uri mUri) {
        String filePath = null;

        String mUriString = mUri.toString();
        mUriString = Uri.decode(mUriString);

        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;

        if (mUriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + mUriString.substring(pre1.length());
        } else if (mUriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + mUriString.substring(pre2.length());
        }
        return filePath;
    }

    /**
     * 功能：Android4.4版本以上提供获取绝对路径
     *
     * @param uri     URI
     * @param context 上下文
     * @return 绝对路径
     */
    public static String getAbsoluteImagePathAPIabove19(Uri uri, Context context) {
        String filePath = null;
        String id = null;
        String uripath = uri.getPath().toString();

        // The id is the text after the last ':' when the path has one, and the last path segment
        // otherwise. Example: "/document/image:42" and "/external/images/media/42" both give "42".
        if (uripath.contains(":")) {
            id = uripath.substring(uripath.lastIndexOf(":") + 1);
        } else {
            id = uripath.substring(uripath.lastIndexOf("/") + 1);
        }
        String columns = MediaStore.Images.Media.DATA;
        String selection = MediaStore.Images.Media._ID + " = ?";
        Uri queryUri = Uri.parse("content://media/external/images/media");

        ContentResolver mContentResolver = context.getContentResolver();
        // Finds the row with this _ID in the external MediaStore images table and reads its DATA
        // column, which holds the file path. If no row matches, the result is null.
        Cursor mCursor = mContentResolver.query(queryUri, null, selection, new String[]{id}, null);
        if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            filePath = mCursor.getString(mCursor.getColumnIndex(columns));
        }
        mCursor.close();

        return filePath;
    }

    /**
     * 功能：检查SD卡是否存在
     *
     * @return SD卡是否存在
     */
    public static boolean isExistSdCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 功能：判断文件是否存在
     *
     * @param filePath 文件路径
     * @return 文件是否存在
     */
    public static boolean isExsitPic(String filePath) {
        // A zero-length file is deleted and reported as missing; if that delete fails, the result
        // is still false.
        boolean isExist = false;
        File f = new File(filePath);
        if (f.exists()) {
            if (f.length() == 0) {
                if (!f.delete()) {
                    LogX.e("isExists", "文件删除失败");
                } else {
                    isExist = false;
                }
            } else {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 功能：保存Bitmap到文件
     *
     * @param bitName      文件名
     * @param mBitmap      Bitmap对象
     * @param isCheckSdcard 是否检查SD卡存在
     * @throws IOException IO异常
     */
    public static void saveMyBitmap(String bitName, Bitmap mBitmap, boolean isCheckSdcard, Bitmap.CompressFormat type) throws IOException {
        FileOutputStream fOut;
        // If the bitmap is null, or if isCheckSdcard is true and the card is not mounted, the
        // method returns without writing anything and without throwing.
        if (mBitmap == null) {
            return;
        }

        if (isCheckSdcard && !isExistSdCard()) {
            return;
        }

        // Any existing file at the path is deleted and then created again empty, so old content is
        // never kept. Each step that fails throws an IOException.
        File f = new File(bitName.trim());

        if (f.exists() && !f.delete()) {
            throw new IOException("delete dir fail.");
        }

        if (!f.getParentFile().exists() && !f.getParentFile().mkdirs()) {
            throw new IOException("make parent dir fail.");
        }

        if (!f.createNewFile()) {
            throw new IOException("make new dir fail.");
        }

        fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            LogX.e("FileNotFoundException", e.getMessage());
            throw e;
        }
        mBitmap.compress(type, 75, fOut);
        try {
            if (fOut != null) {
                fOut.flush();
                fOut.close();
            }
        } catch (IOException e) {
            LogX.e("IOException", e.getMessage());
            throw e;
        }
    }
}

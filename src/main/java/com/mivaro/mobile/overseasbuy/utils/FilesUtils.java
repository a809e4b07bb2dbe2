/*
 * Manages the on-disk network cache, turning image Uris into file paths, and checking and saving
 * bitmap files. createCacheDir, deleteCacheFiles and formatCacheMeasure work on directory trees
 * through File.listFiles. deleteCacheFiles keeps the top folder only when its path equals
 * CACHE_DRECTORY. The Uri helpers return an absolute path or null. saveMyBitmap replaces any
 * existing file and throws IOException when a step fails.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mivaro.mobile.overseasbuy.image.Paths;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FilesUtils {

    private static final int CACHESIZE0 = 1 * 1024;
    private static final int CACHESIZE1 = 1 * 1024 * 1024;
    /**
     * 1024^3 = 1073741824, which still fits in an int.
     */
    private static final int CACHESIZE2 = 1 * 1024 * 1024 * 1024;
    private static final String CACHE_MEASURE_FORMATE = "0.0";
    /**
     * 缓存路径
     */
    public static final String CACHE_DRECTORY = new StringBuilder().append(Paths.networkCacheDirectory()).toString();
    private static final String SDCARD = "/sdcard";
    private static final String SDCARD_MNT = "/mnt/sdcard";

    /**
     * 创建缓存文件目录
     */
    public static void createCacheDir() {
        File file = new File(Paths.networkCacheDirectory());
        if (!file.exists()) {
            // A failure to create the directory is only logged, and callers are not told.
            if (!file.mkdirs()) {
                LogX.e("make file dir fail", "");
            }
        } else {
            if (file.isDirectory()) {
                //do nothing
            }
        }
    }

    /**
     * 清空指定目录的文件，不包含此目录
     * @param path path
     */
    public static void deleteCacheFiles(String path) {
        File file = new File(path);
        File deleteFile[] = file.listFiles();
        if (deleteFile != null) {
            for (int i = 0; i < deleteFile.length; i++) {
                if (deleteFile[i].isDirectory()) {
                    //如果是目录，判断是否有文件，没有则删除，有则递归遍历
                    if (deleteFile[i].listFiles().length == 0) {
                        if (!deleteFile[i].delete()) {
                            LogX.e("file delete fail", "file delete fail");
                        }
                    } else {
                        deleteCacheFiles(deleteFile[i].getAbsolutePath());
                    }
                } else {
                    deleteFile[i].delete();
                }
            }
            // The comparison is an exact string match on the absolute path. Any other folder is
            // removed here once it has been emptied.
            if (!file.getAbsolutePath().equals(CACHE_DRECTORY)) {
                //不是顶层cache目录才删除文件夹
                if (file.listFiles().length == 0) {
                    if (!file.delete()) {
                        LogX.e("file delete fail", "file delete fail");
                    }
                }
            }
        }
    }


    /**
     * 计算目录大小，K  M
     * @param path path
     * @return String
     */
    public static String formatCacheMeasure(String path) {
        long cacheMeasure = getCacheMeasure(path);
        String measureStr = "";
        // An empty or missing tree gives "" instead of "0.0K". Otherwise the value is shown with
        // one decimal, so 1536 bytes gives "1.5K" and 3145728 gives "3.0M".
        if (cacheMeasure == 0) {
            measureStr = "";
        } else {
            DecimalFormat df = new DecimalFormat(CACHE_MEASURE_FORMATE);
            if (cacheMeasure < CACHESIZE1) {
                measureStr = (new StringBuilder()).append(df.format(cacheMeasure / (double) CACHESIZE0)).append("K").toString();
            } else
                if (cacheMeasure < CACHESIZE2) {
                    measureStr = (new StringBuilder()).append(df.format(cacheMeasure / (double) CACHESIZE1)).append("M").toString();
                } else {
                    measureStr = (new StringBuilder()).append(df.format(cacheMeasure / (double) CACHESIZE2)).append("G").toString();
                }
        }
        return measureStr;
    }

    /**
     * 得到单个文件大小，递归计算父目录
     * @param path path
     * @return long
     */
    private static long getCacheMeasure(String path) {
        long measure = 0;
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so those give 0. Subfolders
        // are summed recursively.
        File splitFile[] = file.listFiles();
        if (splitFile != null) {
            for (int i = 0; i < splitFile.length; i++) {
                if (splitFile[i].isDirectory()) {
                    measure += getCacheMeasure(splitFile[i].getAbsolutePath());
                } else {
                    measure += splitFile[i].length();
                }

            }
        }
        return measure;
    }


    /**
     * 对于非标准的Uri进行路径获取，
     * @param uri uri
     * @return null or absPath
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        String filePath = null;

        String uriString = uri.toString();
        // The Uri is decoded first so escaped characters such as %20 match the real file name.
        uriString = Uri.decode(uriString);

        String pre1 = "file://" + SDCARD + File.separator;
        String pre2 = "file://" + SDCARD_MNT + File.separator;

        if (uriString.startsWith(pre1)) {
            filePath = Environment.getExternalStorageDirectory().getPath() +
                    File.separator + uriString.substring(pre1.length());
        } else if (uriString.startsWith(pre2)) {
            filePath = Environment.getExternalStorageDirectory().getPath() +
                    File.separator + uriString.substring(pre2.length());
        }

        return filePath;
    }

    /**
     * 安卓4.4以上使用以下方法，从路径获得图片，主要是<b>uri</b>的保存
     *
     * @param uri     uri
     * @param context context
     * @return path or null
     */
    public static String getAbsoluteImagePathAPIabove19(Uri uri, Context context) {
        String uripath = uri.getPath().toString();
        String path = null;
        String id;
        // For a document path such as "/document/image:42" the id is the text after the last
        // colon, "42". For "/external/images/media/42" it is the last segment, also "42".
        if (uripath.contains(":")) {
            id = uripath.substring(uripath.lastIndexOf(":") + 1);
        } else {
            id = uripath.substring(uripath.lastIndexOf("/") + 1);
        }

        String selection = MediaStore.Images.Media._ID + " = ?";
        Uri queryUri = Uri.parse("content://media/" + "external" + "/images/media");
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(queryUri, null, selection, new String[]{id}, null);
        // Only the first matching row is read. With no match, path stays null.
        if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
            path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }

        mCursor.close();

        return path;
    }

    /**
     * 检查本地文件--base64file
     * @param FilePath FilePath
     * @return boolean
     */
    public static boolean isExsitPic(String FilePath) {
        File file = new File(FilePath);
        boolean flag = false;
        if (file.exists()) {
            // A zero-length file counts as missing and is deleted. A failed delete is only logged,
            // and the result is still false.
            if (file.length() == 0) {
                if (!file.delete()) {
                    LogX.e("isExists", "文件删除失败");
                }
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 检查SD卡是否存在--io
     * @return boolean
     */
    public static boolean isExistSdCard() {
        return Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 保存图片方法--io
     * @param bitName      bitName
     * @param mBitmap      mBitmap
     * @param needCheckSDCard needCheckSDCard
     * @param formatType   formatType
     * @throws java.io.IOException IOException
     */
    public static void saveMyBitmap(String bitName, Bitmap mBitmap, boolean needCheckSDCard, Bitmap.CompressFormat formatType) throws IOException {

        // Nothing is written when the bitmap is null, or when the SD card check is requested and
        // storage is not mounted.
        if (null != mBitmap && (!needCheckSDCard || isExistSdCard())) {
            File f = new File(bitName.trim());
            // 判断文件完整性
            if (f.exists() && (!f.delete())) {
                throw new IOException("delete dir fail.");
            }
            // 判断文件夹是否存在
            if ((!f.getParentFile().exists()) && (!f.getParentFile().mkdirs())) {
                throw new IOException("make parent dir fail.");
            }
            if (!f.createNewFile()) {
                throw new IOException("make new dir fail.");
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                LogX.e("FileNotFoundException", e.getMessage());
                throw e;
            }
            // Quality 75 applies to lossy formats such as JPEG and WEBP, while PNG ignores it. The
            // stream is flushed and closed right after.
            mBitmap.compress(formatType, 75, fOut);
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    LogX.e("IOException", e.getMessage());
                    throw e;
                }
            }
        }
    }

}

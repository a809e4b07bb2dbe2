/*
 * Builds storage paths under the external storage root by joining strings; nothing is created on
 * disk.
 */
package com.mivaro.dl.ebuy.utils;

import android.os.Environment;

/**
 * 文件路径管理类
 */
public class Paths {
    /**
     * 功能說明：获取网络缓存目录
     */
    public static String networkCacheDirectory() {
        // Gives the image directory followed by "/cache", which FilesUtils uses as its cache root.
        return cacheDirectory() + "/cache";
    }

    /**
     * 功能說明：获取数据存储根目录
     */
    public static String networkDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.overseasbuy";
    }

    /**
     * 功能說明：获取图片缓存目录
     */
    public static String cacheDirectory() {
        return Environment.getExternalStorageDirectory() + "/suning.overseasbuy/image";
    }

    /**
     * 功能說明：获取图片缓存目录
     */
    public static String cacheDirectorye() {
        // This method and exceptionDirectory use a different root folder from the one used by
        // networkDirectory and cacheDirectory.
        return Environment.getExternalStorageDirectory() + "/suninge.overseasbuy/ebuy_image";
    }

    /**
     * 功能說明：获取崩溃异常缓存log目录
     */
    public static String exceptionDirectory() {
        return Environment.getExternalStorageDirectory() + "/suninge.overseasbuy/exception";
    }
}

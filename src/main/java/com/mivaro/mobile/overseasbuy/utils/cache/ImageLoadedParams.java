/*
 * Result record handed to ImageLoadCallBack and OnLoadCompleteListener: the load time, or one of
 * the marker values for memory, SD card or error, plus a response code and an error message.
 */
package com.mivaro.mobile.overseasbuy.utils.cache;

public class ImageLoadedParams {
    // 文件是从缓存中读取的，并没有从网络下载
    public final static long DURATION_MEMORY = 0L;
    // 文件是由SDCard中读取
    public final static long DURATION_SDCARD = -1L;
    // 文件读取错误，文件无法找打，内存溢出等
    public final static long DURATION_ERROR = -2L;
    // 加载一个文件的花费时间
    public long loadDuration;
    // 网络请求response响应码
    public int responseCode;
    // 如果异常，抛出的错误信息
    public String errorMessage;


    public ImageLoadedParams(final long loadDuration) {
        // Response code -1 and an empty message; ImageLoader passes 0, the memory marker, for
        // bitmaps it already had in cache.
        this(loadDuration, -1, "");
    }

    public ImageLoadedParams(final long loadDuration, final int responseCode, final String exception) {
        this.loadDuration = loadDuration;
        this.responseCode = responseCode;
        this.errorMessage = exception;
    }

}

/*
 * Builds absolute path strings under the device's external storage root for the image loader's
 * cache and related folders. Nothing is created on disk, and each call recomputes its string.
 */
package com.mivaro.mobile.overseasbuy.image;

import android.os.Environment;

/**
 * IMAGELOADER 缓存路径生成器
 */
public class Paths
{
	public static String networkCacheDirectory( )
	{
		// Appends one more level to cacheDirectory(), so this path is always a subfolder of the
		// image cache path.
		return cacheDirectory () + "/cache";
	}

	public static String networkDirectory( )
	{
		return Environment.getExternalStorageDirectory () + "/suning.overseasbuy";
	}

	public static String cacheDirectory( )
	{
		return Environment.getExternalStorageDirectory () + "/suning.overseasbuy/image";
	}
	
    public static String cacheDirectorye( )
    {
        return Environment.getExternalStorageDirectory () + "/suninge.overseasbuy/ebuy_image";
    }
    
    public static String exceptionDirectory( )
    {
        return Environment.getExternalStorageDirectory () + "/suninge.overseasbuy/exception";
    }
}

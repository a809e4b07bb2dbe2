package com.mivaro.mobile.overseasbuy.utils;

import android.graphics.Bitmap;

import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;

/**
 * Image load call back.
 * <p/>
 */
public interface ImageLoadCallBack {
    /**
     * Call when image load.
     * @param bitmap Bitmap
     * @param imageUrl String
     * @param observer ImageLoadedParams
     */
    void onLoadCompleted(Bitmap bitmap, String imageUrl, ImageLoadedParams observer);
}

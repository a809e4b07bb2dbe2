/*
 * Holds decoded bitmaps in memory, keyed by URL, for Volley's ImageLoader; the LruCache drops the
 * least recently used entries once their summed byte sizes pass the cap.
 */
package com.mivaro.mobile.paysdk.core.imagework;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for ImageWorker, bounded to an eighth of the VM's memory (by bytes).
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public BitmapCache() {
        // The cap is in bytes, so a 256 MB heap limit gives a 32 MB cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts bytes to match maxSize's unit; a bitmap 100 px tall with 400-byte rows
                // counts 40,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}

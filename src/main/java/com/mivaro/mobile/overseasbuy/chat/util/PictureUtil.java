/*
 * Decodes a local image file as a reduced bitmap in two passes. The first pass reads only the
 * image's bounds. A sample size is then worked out from them against a 480 by 800 target, and the
 * file is decoded again at that size.
 */
package com.mivaro.mobile.overseasbuy.chat.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 聊天图片的缩略图解码
 */
public class PictureUtil {

    /** 缩略图的目标尺寸 */
    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;

    /**
     * 按目标尺寸计算采样率：宽或高超过目标时缩小，取两边比例中较小的一个
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Example: a 3000 high by 1000 wide image gives round(3.75)=4 and round(2.08)=2, so
            // the sample size is 2. A 900 by 500 image rounds both ratios to 1, so it is not
            // reduced.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 解码本地图片的缩略图；文件不存在或不是图片时返回 null
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so this pass allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        // This must be cleared again, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}

package com.mivaro.mobile.overseasbuy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivaro.mobile.sdk.utils.FunctionUtils;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /** The image file at path decoded, or null when it is missing, unreadable or too big for memory. */
    public static Bitmap getBitmapFromSd(String path) {
        try {
            return FunctionUtils.getBitmapFromSd(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** A copy of bitmap with its corners rounded by the radii roundPx (x) and roundPy (y). */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx, float roundPy) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPy, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}

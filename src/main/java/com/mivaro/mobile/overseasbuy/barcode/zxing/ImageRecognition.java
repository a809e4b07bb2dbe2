/*
 * Decodes a barcode or QR code from an image file. scanningImage reads only the image bounds
 * first, picks a power-of-two sample size so the decoded bitmap's longer side is at most MAX_SIDE,
 * then hands that bitmap to scanningBitmap. scanningBitmap turns the pixels into a luminance
 * source and runs ZXing's MultiFormatReader up to twice, first with a hybrid binarizer and then
 * with a global histogram one, returning the first result found or null.
 */
package com.mivaro.mobile.overseasbuy.barcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 识别图片文件中的条码或二维码
 */
public class ImageRecognition {

    /** 解码前把图片缩到较长边不超过该像素 */
    private static final int MAX_SIDE = 1024;

    /**
     * 识别图片
     *
     * @param path 图片文件路径
     * @return 识别结果，未识别出或图片无法读取时为null
     */
    public Result scanningImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the longer side divided by the sample size fits; a 4000x3000 picture goes
        // 4000, 2000, then 1000, giving sampleSize 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return scanningBitmap(bitmap);
    }

    private Result scanningBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer picks thresholds per local block, which copes with uneven light; on
            // failure the same source and hints are tried with GlobalHistogramBinarizer's single
            // threshold for the whole image.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            // 再用全局直方图二值化试一次
        }
        try {
            return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        }
    }
}

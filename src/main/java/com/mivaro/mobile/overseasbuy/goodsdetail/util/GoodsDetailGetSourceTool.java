package com.mivaro.mobile.overseasbuy.goodsdetail.util;

import android.content.Context;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the goods detail pages that ship with the app (html files under assets/).
 */
public class GoodsDetailGetSourceTool {

    private static final String TAG = "GoodsDetailGetSourceTool";

    /**
     * Returns the whole asset file as UTF-8 text, or "" when the file can't be read.
     */
    public static String readTextFile(Context context, String fileName) {
        InputStream is = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            is = context.getAssets().open(fileName);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            LogX.e(TAG, e.getMessage());
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogX.e(TAG, e.getMessage());
                }
            }
        }
    }
}

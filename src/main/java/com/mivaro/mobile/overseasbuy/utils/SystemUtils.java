package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversion.
 */
public class SystemUtils {

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenW_H(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return DimenUtils.dip2px(context, dp);
    }
}

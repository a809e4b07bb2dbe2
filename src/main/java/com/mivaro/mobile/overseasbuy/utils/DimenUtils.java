package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;

/**
 * Screen metrics and unit conversion.
 */
public class DimenUtils {

    /** The display metrics of the context's resources (screen width and height in pixels). */
    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return SearchUtil.dip2px(context, dp);
    }

    /** sp to pixels, rounded. */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * getMetrics(context).scaledDensity + 0.5f);
    }
}

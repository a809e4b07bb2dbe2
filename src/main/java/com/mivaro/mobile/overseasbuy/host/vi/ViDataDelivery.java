package com.mivaro.mobile.overseasbuy.host.vi;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * VI视觉规范的数据委托类：屏幕宽高及相对设计图的缩放比例
 */
public final class ViDataDelivery {

    /**
     * 屏幕宽度（像素）
     */
    protected int mScreenWidth;
    /**
     * 屏幕高度（像素）
     */
    protected int mScreenHeight;
    /**
     * 屏幕宽度与设计图宽度之比
     */
    protected double mWidthScale;

    protected ViDataDelivery(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 横屏时取短边作为宽度，与竖屏的设计图对应
        mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        mWidthScale = (double) mScreenWidth / ViSettingConstants.HIFI_WIDTH;
    }
}

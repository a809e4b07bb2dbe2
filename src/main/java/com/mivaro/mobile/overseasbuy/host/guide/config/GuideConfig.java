/*
 * Holds guide carousel constants and lazily derives a rotation pivot from the screen size
 * EBuyViManager reports, caching each coordinate in a static field.
 */
package com.mivaro.mobile.overseasbuy.host.guide.config;

import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;

public final class GuideConfig {

    // 轮播图的页数
    public static final int PAGE_NUM = 3;
    // 旋转最大度数
    public static final float MAX_ROTATE_DEGREES = 60.0f;

    // 是否使用旋转效果
    public static final boolean USING_ROTATE = true;

    private static int sRotatePx = -1;
    private static int sRotatePy = -1;

    public static int getRotatePx() {
        // -1 means not yet computed; any result at or below zero is computed again on the next
        // call.
        if (sRotatePx <= 0) {
            sRotatePx = EBuyViManager.getManager().getScreenWidth() / 2;
        }
        return sRotatePx;
    }

    public static int getRotatePy() {
        if (sRotatePy <= 0) {
            // The pivot lies below the screen: a 1080x1920 screen gives 360 + 1920 = 2280.
            sRotatePy = (EBuyViManager.getManager().getScreenWidth() / 3)
                    + EBuyViManager.getManager().getScreenHeight();
        }
        return sRotatePy;
    }
}

package com.mivaro.mobile.overseasbuy.host.vi;

/**
 * VI视觉规范的设置常量
 */
public final class ViSettingConstants {

    /**
     * 设计图的宽度（像素）
     */
    public static final int HIFI_WIDTH = 720;

    /**
     * 设计图中的字号
     */
    public enum EBuyTextSize {
        _24PX, _26PX, _30PX
    }

    /**
     * 字号对应设计图中的像素值，下标为 {@link EBuyTextSize#ordinal()}
     */
    public static final int[] TEXT_SIZE_MAPPING = { 24, 26, 30 };

    private ViSettingConstants() {
    }
}

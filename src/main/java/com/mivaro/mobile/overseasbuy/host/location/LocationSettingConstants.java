/*
 * Default zero distance and time thresholds, plus the coordinate and address types
 * LocationExecutor sets.
 */
package com.mivaro.mobile.overseasbuy.host.location;

/**
 * 定位相关的默认配置。
 */
public interface LocationSettingConstants {

    int DEFAULT_DISTANCE_THRESHOLD = 0;
    int DEFAULT_TIME_THRESHOLD = 0;

    String COOR_TYPE_BAIDU = "bd09ll";

    /**
     *  返回的地址信息类型。
     */
    String ADDR_TYPE = "all";
}

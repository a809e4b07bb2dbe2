package com.mivaro.mobile.overseasbuy.order.logisticsmap.config;

import com.mivaro.mobile.overseasbuy.R;

/**
 * Logistics of tracking the map a central control table
 * Uniform management of the definition of the constants used in the map
 */
public interface LogisticsMapConstants {

    // Line request succeeded
    int LOGISTICS_LINE_SUCCESS = 1;
    // Request over the line failed
    int LOGISTICS_LINE_FAIL = 2;
    // Color of the completed part of the route
    String COMPLETE_LINE_COLOR = "#319c26";
    // Color of the uncompleted part of the route
    String UNCOMPLETE_LINE_COLOR = "#808080";
    // Tracking the road through the thickness of
    int LINE_WIDTH = 7;

    /**
     * Z index of the starting point
     */
    int START_ZINDEX = 10;

    /**
     * Planned Route Planning K Route Map
     */
    int PLAN_K_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_k_point;

    /**
     * The actual route for the planning route map
     */
    int PLAN_S_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_s_point;

    /**
     * The actual route for the route planning route map
     */
    int PLAN_L_POINT_MARKER_RES_ID = R.drawable.logisticsmap_plan_l_point;

    /**
     * Z index of the customer location marker
     */
    int CUSTOMER_ZINDEX = 98;

    /**
     * User vicinity of the logistics tracking user location marker
     */
    int CUSTOMER_POINT_MARKER_RES_ID = R.drawable.logisticsmap_customer_point;

    /**
     * Z index of the current location marker
     */
    int NOW_ZINDEX = 99;

    /**
     * Logistics tracking the current location of the current location of the marker display
     */
    int NOW_POINT_MARKER_RES_ID = R.drawable.logisticsmap_now_point;

    /**
     * Z index of the delivery man marker
     */
    int DELIVERY_MAN_ZINDEX = 100;

    // 第一次进入地图的缩放级别
    float FIRST_MAP_ZOOM_LEVEL = 14f;

    // 显示目标地点的缩放级别
    float TARGET_MAP_ZOOM_LEVEL = 16f;

    /**
     * Maximum length of the delivery man name
     */
    int DELIVERY_MAN_NAME_MAX_LENGTH = 8;

    /**
     * Map debug mode
     */
    boolean MAP_DEBUG_MODE = false;
}

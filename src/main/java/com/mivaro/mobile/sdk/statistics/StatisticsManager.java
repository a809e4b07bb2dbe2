/*
 * Holds static switches that the statistics helpers read on each call: PerfTool's reporting switch
 * and sample percentage, HTTP instrumentation, and the instrumented client and handler choice.
 */
package com.mivaro.mobile.sdk.statistics;

import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 类描述：Statistics管理类
 */
public class StatisticsManager {
    private static String TAG = "StatisticsManager";
    public static boolean perfSwitch = false;
    public static int perfPercent = 100;
    public static boolean mHttpStatisticsEnable = false;
    public static boolean mMAAEnable = false;

    /**
     * 设置客户端性能采集开关
     */
    public static void setPerfSwitch(String open) {
        // Only the string "0" turns collection on; any other value, null included, turns it off.
        if ("0".equals(open)) {
            perfSwitch = true;
        } else {
            perfSwitch = false;
        }
    }

    /**
     * 设置客户端性能采集比例（客户端随机值采集）
     */
    public static void setPerfPercent(String percent) {
        try {
            // Non-numeric input keeps the previous value. No range is enforced, so 0 or less stops
            // every send and 100 or more lets every record through.
            perfPercent = Integer.parseInt(percent);
        } catch (NumberFormatException e) {
            LogX.je(TAG, e);
        }
    }

    /**
     * 设置HTTP统计
     */
    public static void setHttpStatisticsEnable(boolean enable) {
        mHttpStatisticsEnable = enable;
    }

    /**
     * 设置maa开关
     */
    public static void setMAAEnable(boolean enable) {
        mMAAEnable = enable;
    }
}

package com.mivaro.mobile.overseasbuy.host.location;

/**
 * 两个经纬度坐标之间的距离计算。
 */
public class DistanceUtil {

    /**
     * 地球平均半径，单位米。
     */
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * 计算两点间的球面距离（半正矢公式）。
     *
     * @param lat1 第一点纬度
     * @param lon1 第一点经度
     * @param lat2 第二点纬度
     * @param lon2 第二点经度
     * @return 距离，单位米
     */
    public static double getDistanceWith2Point(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}

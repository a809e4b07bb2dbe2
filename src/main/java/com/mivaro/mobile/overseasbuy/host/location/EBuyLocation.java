/*
 * Plain holder for one location result: timestamp, city id, coordinates and Chinese place names.
 * Fields are public and mutable, and LocationDataDelivery hands out its single instance directly.
 */
package com.mivaro.mobile.overseasbuy.host.location;

public class EBuyLocation {

    /**
     * 上一次成功定位的时间戳
     */
    public long locateTimeMillion;
    /**
     * 上一次成功定位城市编码
     */
    public String cityId;
    /**
     * 上一次成功定位的纬度
     */
    public double latitude;
    /**
     * 上一次成功定位的经度
     */
    public double longitude;
    /**
     * 定位的中文省份
     */
    public String province;
    /**
     * 定位的中文城市名
     */
    public String cityName;
    /**
     * 定位的中文地区
     */
    public String district;
    /**
     * 定位的中文街道
     */
    public String street;
}

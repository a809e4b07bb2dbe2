/*
 * Mutable holder for province, city and district code/name pairs that AreaDao fills in place. Each
 * clear method nulls one pair, and clear() nulls all three.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area;

public class AreaBean {
    /** 省编码 */
    public String provinceCode;
    /** 省名字 */
    public String provinceName;
    /** 市编码  */
    public String cityCode;
    /** 市名字 */
    public String cityName;
    /** 区(客户选择的最小区域)编码 */
    public String districtCode;
    /** 区(客户选择的最小区域)名字 */
    public String districtName;

    public void clearProvince() {
        provinceCode = null;
        provinceName = null;
    }

    public void clearCity() {
        cityCode = null;
        cityName = null;
    }

    public void clearDistrict() {
        districtCode = null;
        districtName = null;
    }

    public void clear() {
        clearProvince();
        clearCity();
        clearDistrict();
    }
}

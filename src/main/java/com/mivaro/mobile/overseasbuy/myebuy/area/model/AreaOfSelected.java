/*
 * Carries the province, city, district and street a user picked, each as a code and a name, in a
 * Serializable object so it can travel as an intent extra.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.model;

import java.io.Serializable;

/**
 * 选中的省、市、区、街道，作为 "areaOfSelected" 附加数据返回给调用页面
 */
public class AreaOfSelected implements Serializable {

    /**
     * An explicit version id, so serialized copies don't depend on the default id the JVM would
     * otherwise compute from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field has a setter only and starts as null until it is set.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String districtCode;
    private String districtName;
    private String streetCode;
    private String streetName;

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}

/*
 * Serializable holder for one store: its site code and name, its street address, and the id and
 * name of its province, city and district, plus its distance from the user. Each id and name pair
 * is stored as two separate strings. Every field has a getter and a setter, so the store can be
 * filled from a reply first and given its distance later.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * A store (site) near the user: where it is (province, city, district, address), its code and
 * name, and its distance from the user in km once the location manager has worked it out.
 */
public class StoreInfos implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Ids and names are independent fields; nothing here keeps an id matched to its name.
     */
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String provinceId;
    private String provinceName;
    private String siteCode;
    private String siteName;
    /**
     * A float in km that stays 0 until setStoreDistance is called. An unset distance therefore
     * reads the same as a store at the user's own spot.
     */
    private float storeDistance;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public float getStoreDistance() {
        return storeDistance;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setStoreDistance(float storeDistance) {
        this.storeDistance = storeDistance;
    }
}

/*
 * Serializable holder for one delivery address: its id, free-text detail, recipient name, two
 * phone numbers, and an id/name pair for each of four region levels from province down to town.
 * Because it is Serializable, the whole object can travel in an Intent extra or a Bundle. The
 * accessors only read and write fields, with no checks or trimming, so any field stays null until
 * it is set.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.model;

import java.io.Serializable;

/**
 * 团购支付页的收货地址: the address picked on the group settle page, posted by
 * GroupConfirmAddressRequest and handed to the address screen.
 */
public class GroupAddressBean implements Serializable {

    /**
     * Identifies the saved address; the text fields below describe it.
     */
    private String addressId;
    private String addressDetail;
    private String userName;
    /**
     * Mobile number, kept apart from the landline number in telePhone; either may be empty.
     */
    private String cellPhone;
    private String telePhone;
    /**
     * Each region id is paired with the name field after it, but they are set separately, so a
     * caller changing one must set its partner too.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    /**
     * Lowest region level, below district.
     */
    private String townId;
    private String townName;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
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

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }
}

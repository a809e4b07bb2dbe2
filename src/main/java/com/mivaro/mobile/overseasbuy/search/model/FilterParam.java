package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

/**
 * The filter choices that the filter page edits and hands back to the search result page (intent
 * extra "param"). Getters return the fields as stored, so an unset value is null. overseas and
 * freeShip hold "-1" for off; on is "1" for overseas and "2" for free shipping.
 */
public class FilterParam implements Serializable {

    private static final long serialVersionUID = 3051274683291546378L;

    // 搜索词
    private String keyword;

    // 三级类目
    private String categoryCode;

    // 所在地城市
    private String cityCode;

    // 促销类型
    private String discount;

    // 保税
    private String overseas;

    // 包邮
    private String freeShip;

    public String getKeyword() {
        return keyword;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOverseas() {
        return overseas;
    }

    public void setOverseas(String overseas) {
        this.overseas = overseas;
    }

    public String getFreeShip() {
        return freeShip;
    }

    public void setFreeShip(String freeShip) {
        this.freeShip = freeShip;
    }
}

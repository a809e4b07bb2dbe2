/*
 * Holds alliance discount fields read from one JSON object through the base class's getString, so
 * a missing key gives an empty string rather than null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

/**
 * 联盟优惠信息
 */
public class Cart2AllianceDiscountInfo extends Cart2BaseModel {

    /**
     * 联盟手机号
     */
    public String alliancePhone;

    /**
     * 联盟优惠金额
     */
    public String allianceDiscountAmount;

    /**
     * 联盟优惠描述
     */
    public String allianceVoucherDesc;

    /**
     * Reads three keys with the same names as the fields.
     */
    public Cart2AllianceDiscountInfo(JSONObject js) {
        this.alliancePhone = this.getString(js, "alliancePhone");
        this.allianceDiscountAmount = this.getString(js, "allianceDiscountAmount");
        this.allianceVoucherDesc = this.getString(js, "allianceVoucherDesc");
    }
}

/*
 * Copies one order line's identifiers and amounts from its JSON object into string fields through
 * the base class getString helper, with no conversion or checks, so amounts keep the text form the
 * response used.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

public class Cart2OrderItemInfo extends Cart2BaseModel {
    public String itemNo;
    public String orderItemId;
    public String totalAmount;
    public String payAmount;
    public String integralAmount;
    public String integralQuantity;
    public String cardAmount;
    public String couponAmount;
    public String voucherTotalAmount;
    public String deliveryFee;
    public String srvFee;

    /**
     * Each field is filled from the JSON key of the same name, so renaming a field here does not
     * change which key is read.
     */
    public Cart2OrderItemInfo(JSONObject json) {
        itemNo = getString(json, "itemNo");
        orderItemId = getString(json, "orderItemId");
        totalAmount = getString(json, "totalAmount");
        payAmount = getString(json, "payAmount");
        integralAmount = getString(json, "integralAmount");
        integralQuantity = getString(json, "integralQuantity");
        cardAmount = getString(json, "cardAmount");
        couponAmount = getString(json, "couponAmount");
        voucherTotalAmount = getString(json, "voucherTotalAmount");
        deliveryFee = getString(json, "deliveryFee");
        srvFee = getString(json, "srvFee");
    }
}

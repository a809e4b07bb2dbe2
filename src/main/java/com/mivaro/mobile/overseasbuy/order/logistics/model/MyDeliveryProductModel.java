/*
 * Holds the id, name and part number of one product in a delivery. MyDeliveryDetailModel reads
 * each one from a JSON object while it walks "prodList".
 */
package com.mivaro.mobile.overseasbuy.order.logistics.model;

import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * 物流详情商品信息bean
 *
 */
public class MyDeliveryProductModel extends MyOrderBaseModel{

    /**
     * 商品id
     */
    private String prodId;
    /**
     * 商品名称
     */
    private String prodName;

    private String partNumber;

    public MyDeliveryProductModel(JSONObject jsonObject) {
        super();
        // Keys match the field names, and values are kept as getString returns them.
        prodId = getString(jsonObject, "prodId");
        prodName = getString(jsonObject, "prodName");
        partNumber=getString(jsonObject, "partNumber");
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getPartNumber() {
        return partNumber;
    }

}

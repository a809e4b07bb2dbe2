/*
 * Builds the order result from a response object. The orderInfo object fills the order IDs, pay
 * code and pay amount, and these stay null when that object is absent. Each object entry in
 * orderItemInfos becomes a Cart2OrderItemInfo, and entries that are not objects are skipped.
 * itemList is always created, so it is empty rather than null when the array is missing.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart2OrderInfo extends Cart2BaseModel {
    public String preOrderId;
    public String orderId;
    public String payCode;
    public String payAmount;
    /** 订单项 */
    public List<Cart2OrderItemInfo> itemList;

    public Cart2OrderInfo(JSONObject json) {
        //订单信息
        JSONObject orderInfoJson = getJSONObject(json, "orderInfo");
        if (orderInfoJson != null) {
            preOrderId = getString(orderInfoJson, "preOrderId");
            orderId = getString(orderInfoJson, "orderId");
            payCode = getString(orderInfoJson, "payCode");
            payAmount = getString(orderInfoJson, "payAmount");
        }
        //订单项信息
        itemList = new ArrayList<>();
        JSONArray infoDataArray = getJSONArray(json, "orderItemInfos");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject orderItemInfoJson = getJSONObject(infoDataArray, i);
                if (orderItemInfoJson != null) {
                    itemList.add(new Cart2OrderItemInfo(orderItemInfoJson));
                }
            }
        }
    }
}

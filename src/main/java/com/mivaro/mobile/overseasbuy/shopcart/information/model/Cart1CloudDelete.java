/*
 * Parses a delete reply by reading five string fields straight from the given object. No nested
 * object is expected here, unlike the add reply, and any missing key reads as an empty string.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import org.json.JSONObject;

/**
 * 类说明: 删除商品对象
 */
public class Cart1CloudDelete extends Cart1BaseModel {
    public String customerNo;		    // 客户ID
    public String tempCartId;	        // 购物车ID
    // 客户端标识（Y：成功 N：失败）
    public String isSuccess;
    // 错误码
    public String errorCode;
    // 错误信息
    public String errorMessage;

    public Cart1CloudDelete(JSONObject jsonObject) {
        customerNo = getString(jsonObject, "customerNo");
        tempCartId = getString(jsonObject, "tempCartId");
        isSuccess = getString(jsonObject, "isSuccess");
        errorCode = getString(jsonObject, "errorCode");
        errorMessage = getString(jsonObject, "errorMessage");
    }
}

/*
 * Holds one error entry. Each of the three fields reads as an empty string when its key is
 * missing, so none is null after construction.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import org.json.JSONObject;

/**
 * 类说明: 错误信息实体类
 */
public class Cart1CloudErrorInfo extends Cart1BaseModel {
    public String itemNo;
    public String errorCode;
    public String errorMessage;

    public Cart1CloudErrorInfo(JSONObject jsonObject) {
        itemNo = jsonObject.optString("itemNo", "");
        errorCode = jsonObject.optString("errorCode", "");
        errorMessage = jsonObject.optString("errorMessage", "");
    }
}

/*
 * Carries one cart error, either read from JSON with empty-string defaults or built locally from a
 * code and a message.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

/**
 * 异常信息
 */
public class Cart2ErrorInfo extends Cart2BaseModel {

    /**
     * 产品编号
     */
    public String itemNo;

    /**
     * 异常代码
     */
    public String errorCode;

    /**
     * 异常消息
     */
    public String errorMessage;

    public Cart2ErrorInfo(JSONObject j) {
        this.itemNo = j.optString("itemNo", "");
        this.errorCode = j.optString("errorCode", "");
        this.errorMessage = j.optString("errorMessage", "");
    }

    /**
     * The arguments are stored as given, so a null stays null here, and itemNo is empty.
     */
    public Cart2ErrorInfo(String errorCode, String errorMessage) {
        this.itemNo = "";
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}

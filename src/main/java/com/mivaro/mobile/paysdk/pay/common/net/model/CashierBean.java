package com.mivaro.mobile.paysdk.pay.common.net.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One reply of the cashier server: the result code ("0000" is success) and message, the older
 * success flag and message, and responseData converted to the class the request asked for.
 */
public class CashierBean {

    private boolean success;
    private String message;
    private String responseCode;
    private String responseMsg;
    private Object responseData;
    private JSONObject jsonObject;

    /**
     * Parses a reply body. dataClass null keeps responseData as it came (JSONObject, JSONArray,
     * String ...).
     */
    public static CashierBean parse(String body, Class<?> dataClass) {
        CashierBean bean = new CashierBean();
        JSONObject json = JSON.parseObject(body);
        if (json == null) {
            return null;
        }
        bean.jsonObject = json;
        bean.responseCode = json.getString("responseCode");
        bean.responseMsg = json.getString("responseMsg");
        bean.message = json.getString("message");
        bean.success = json.containsKey("success") ? json.getBooleanValue("success") : "0000".equals(bean.responseCode);
        if (json.get("responseData") != null) {
            bean.responseData = dataClass == null ? json.get("responseData") : json.getObject("responseData", dataClass);
        }
        return bean;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message != null ? message : responseMsg;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public Object getResponseData() {
        return responseData;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return String.valueOf(jsonObject);
    }
}

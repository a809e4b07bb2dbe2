/*
 * Parses the SMS verification code response into the pay order ID, authPK, SMS session ID and
 * masked phone number, and also keeps the whole JSON object. After parsing, the parsed fields have
 * getters only. The stored JSON object also has a setter.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码实体
 *
 */
public class QuickPaySmsBean extends ModelBean {

    private String payOrderId;
    private String authPK;
    private String smsSessionId;
    private String maskPhone;
    private JSONObject jsonObject;

    public QuickPaySmsBean(JSONObject json) {
        super(json);
    }

    @Override
    protected void json2Bean(JSONObject json) throws JSONException {
        setJsonObject(json);
        if (json.has("payOrderId")) {
            payOrderId = JsonUtils.getString(json, "payOrderId");
        }
        if (json.has("authPK")) {
            authPK = JsonUtils.getString(json, "authPK");
        }
        if (json.has("smsSessionId")) {
            smsSessionId = JsonUtils.getString(json, "smsSessionId");
        }
        if (json.has("maskPhone")) {
            maskPhone = JsonUtils.getString(json, "maskPhone");
        }
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getAuthPK() {
        return authPK;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}

/*
 * Extracts the payment security values from a nested "security" object inside the given JSON: pay
 * password, UUID string, signature and sign time. It also keeps the outer JSON object exactly as
 * received. The parsed values have getters only.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全信息实体
 *
 */
public class SecurityBean extends ModelBean {

    private String payPwd;
    private String uuidStr;
    private String signature;
    private String signTime;
    private JSONObject jsonObject;

    public SecurityBean(JSONObject json) {
        super(json);
    }

    @Override
    protected void json2Bean(JSONObject json) throws JSONException {
        setJsonObject(json);
        if(json.has("security")){
            JSONObject securityJsonObject = json.getJSONObject("security");
            if(securityJsonObject.has("payPwd")){
                payPwd = JsonUtils.getString(securityJsonObject, "payPwd");
            }
            if(securityJsonObject.has("uuidStr")){
                uuidStr = JsonUtils.getString(securityJsonObject, "uuidStr");
            }
            if(securityJsonObject.has("signature")){
                signature = JsonUtils.getString(securityJsonObject, "signature");
            }
            if(securityJsonObject.has("signTime")){
                signTime = JsonUtils.getString(securityJsonObject, "signTime");
            }
        }
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public String getSignature() {
        return signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}

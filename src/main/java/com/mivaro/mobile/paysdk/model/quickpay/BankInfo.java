/*
 * Holds one bank card's display data parsed from a JSON object: bank ID, short and full names,
 * card type code, initial letter and icon address. json2Bean copies each key only when it is
 * present, so an absent key leaves its field null. The setters let callers change values after
 * parsing. Because the class is Serializable, instances can be passed or stored through Java
 * serialization.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息
 */
public class BankInfo extends ModelBean implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable as long as the field layout stays
     * compatible. Change it when fields change in an incompatible way.
     */
    private static final long serialVersionUID = 1L;

    private String bankRescId;  // 银行ID

    private String eBankNameAbbr;// 银行简介名称

    private String eBankName;// 银行全称

    private String cardType;// 卡类型银行卡类型（1借记卡2信用卡，3存折）

    private String initial;// 银行首字母

    private String bankIconUrl;//银行小图标地址

    public BankInfo(JSONObject json) {
        super(json);
    }

    /**
     * Checks has() before each read, so a missing key leaves its field unchanged instead of
     * failing. Values are read through JsonUtils.getString. cardType keeps the raw code string,
     * for example "2" for a credit card, and is not converted to a number or a label here.
     */
    @Override
    protected void json2Bean(JSONObject json) throws JSONException {
        if (json.has("bankRescId")) {
            bankRescId = JsonUtils.getString(json, "bankRescId");
        }
        if (json.has("eBankNameAbbr")) {
            eBankNameAbbr = JsonUtils.getString(json, "eBankNameAbbr");
        }
        if (json.has("eBankName")) {
            eBankName = JsonUtils.getString(json, "eBankName");
        }
        if (json.has("cardType")) {
            cardType = JsonUtils.getString(json, "cardType");
        }
        if (json.has("initial")) {
            initial = JsonUtils.getString(json, "initial");
        }
        if (json.has("bankIconUrl")) {
            bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
        }
    }

    public String getBankRescId() {
        return bankRescId;
    }

    public void setBankRescId(String bankRescId) {
        this.bankRescId = bankRescId;
    }

    public String geteBankNameAbbr() {
        return eBankNameAbbr;
    }

    public void seteBankNameAbbr(String eBankNameAbbr) {
        this.eBankNameAbbr = eBankNameAbbr;
    }

    public String geteBankName() {
        return eBankName;
    }

    public void seteBankName(String eBankName) {
        this.eBankName = eBankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }
}

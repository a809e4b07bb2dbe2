/*
 * Parses the response of a signed-card check into bank identity, card type (as a code and as
 * Chinese text), icon address, a readOnly flag and a list of bank property entries. json2Bean
 * reads the flat keys when they are present. It turns each element of the bankPropertyInfoList
 * array into a BankPropertyInfo, which parses its own four keys the same way. All values are
 * exposed through getters only.
 */
package com.mivaro.mobile.paysdk.model.quickpay;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约卡校验返回
 */
public class SignCardCheck extends ModelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bankRescId;//银行资源ID

    private String bankName;//银行全称

    private String bankNameAbbr;//银行简称

    private String cardType;//银行卡类型（1借记卡2信用卡，3存折）

    private String cardTypeCn;//银行卡类型中文（1借记卡2信用卡，3存折）

    private String bankIconUrl;//银行小图标地址

    private boolean readOnly; //readOnly   bool    是否需要展示身份正及银行卡正面照 true：只填卡号展示 false：需要拍照识别


    /**
     * Null when the response has no bankPropertyInfoList key. An empty list when the array exists
     * but has no elements.
     */
    private List<BankPropertyInfo> bankPropertyInfoList;//属性列表

    public SignCardCheck(JSONObject json) {
        super(json);
    }

    @Override
    protected void json2Bean(JSONObject json) throws JSONException {
        if (json.has("bankRescId")) {
            bankRescId = JsonUtils.getString(json, "bankRescId");
        }
        if (json.has("bankName")) {
            bankName = JsonUtils.getString(json, "bankName");
        }
        if (json.has("bankNameAbbr")) {
            bankNameAbbr = JsonUtils.getString(json, "bankNameAbbr");
        }
        if (json.has("cardType")) {
            cardType = JsonUtils.getString(json, "cardType");
        }
        if (json.has("cardTypeCn")) {
            cardTypeCn = JsonUtils.getString(json, "cardTypeCn");
        }
        if (json.has("bankIconUrl")) {
            bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
        }
        // readOnly is a primitive, so without the key it stays false. The field comment maps false
        // to the case where photo recognition is needed.
        if (json.has("readOnly")) {
            readOnly= JsonUtils.getBoolean(json, "readOnly");
        }
        // Builds a new list in array order, replacing any earlier one. getJSONArray and
        // getJSONObject throw JSONException if the value is not an array or an element is not an
        // object, which stops the parse. For a two-element array, i runs 0 and 1, and the list
        // ends with two entries.
        if (json.has("bankPropertyInfoList")) {
            JSONArray jsonArray = json.getJSONArray("bankPropertyInfoList");
            bankPropertyInfoList = new ArrayList<BankPropertyInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BankPropertyInfo bankPropertyInfo = new BankPropertyInfo(jsonArray.getJSONObject(i));
                bankPropertyInfoList.add(bankPropertyInfo);
            }
        }
    }

    public String getBankRescId() {
        return bankRescId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameAbbr() {
        return bankNameAbbr;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeCn() {
        return cardTypeCn;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List<BankPropertyInfo> getBankPropertyInfoList() {
        return bankPropertyInfoList;
    }

    /**
     * An inner, non-static class, so each instance belongs to an enclosing SignCardCheck;
     * json2Bean creates them that way. Its fields are package-private, so code in this package can
     * read them directly as well as through the getters.
     */
    public class BankPropertyInfo extends ModelBean implements Serializable {
        private static final long serialVersionUID = 1L;
        String elementKind;//属性
        String elementKey;
        String validateRule;
        String defultVale;

        public BankPropertyInfo(JSONObject json) {
            super(json);
        }

        /**
         * Uses the same presence-checked reads as the outer class, so absent keys leave fields
         * null. The key strings, including "defultVale", must match the response exactly for a
         * value to be picked up.
         */
        @Override
        protected void json2Bean(JSONObject json) throws JSONException {
            if (json.has("elementKind")) {
                elementKind = JsonUtils.getString(json, "elementKind");
            }
            if (json.has("elementKey")) {
                elementKey = JsonUtils.getString(json, "elementKey");
            }
            if (json.has("validateRule")) {
                validateRule = JsonUtils.getString(json, "validateRule");
            }
            if (json.has("defultVale")) {
                defultVale = JsonUtils.getString(json, "defultVale");
            }
        }

        public String getElementKind() {
            return elementKind;
        }

        public String getElementKey() {
            return elementKey;
        }

        public String getValidateRule() {
            return validateRule;
        }

        public String getDefultVale() {
            return defultVale;
        }
    }
}

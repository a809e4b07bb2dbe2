/*
 * Turns one product object from a search response into a serializable bean of public fields. The
 * outer constructor copies the top-level keys and splits the contract string. When an
 * "extenalFileds" object is present, it also builds an ExtendFieldsBean. That constructor writes
 * back into the outer overseasVendor, isHwg, isPPTv, isSpecial and productAttr fields, so these
 * keep their defaults unless the extension object exists.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>Description:[每个商品基本信息] </p>
 */
public class SearchProductBean implements Serializable {

    private static final long serialVersionUID = -4042680481029837100L;
    public String catentdesc;
    public String auxdescription;
    public String partnumber;
    public String catentryId;
    public String supplierNum;
    public String inventory;
    public String saleStatus;
    public boolean suningSale;
    public String countOfarticle;
    public String praiseRate;
    public boolean isSpecial = false;
    public boolean isPPTv = false;

    public String contractInfos;
    public String contractNo; // 合作编号
    public String treatyType;
    public String buyType;
    public boolean isHwg = false; // 是不是海外购商品
    public String productAttr;
    public String overseasVendor; // 海外购字段
    public AdGoodsModel adGoodsModel;
    public ExtendFieldsBean extendFieldsBean;

    /**
     * Non-static so its constructor can set the enclosing product's fields; it has to be created
     * from a SearchProductBean instance, as the constructor below does.
     */
    public class ExtendFieldsBean implements Serializable {
        public String bundleType; // 标识pptv

        public ExtendFieldsBean(JSONObject extenalFileds) {
            JSONArray overseas = extenalFileds.optJSONArray("overseas");
            if (overseas != null && overseas.length() > 0) {
                // 有内容说明是海外购
                overseasVendor = overseas.optString(0);
                if (!SnTextUtils.isEmpty(overseasVendor))
                    isHwg = true;
            }

            bundleType = extenalFileds.optString("bundleType");
            // Only the bundleType strings "6" and "7" set isPPTv; any other value, or a missing
            // key read as "", leaves it false.
            if ("6".equals(bundleType) || "7".equals(bundleType))
                isPPTv = true;

            // isSpecial becomes true only when the key holds a JSON object; a string or number
            // value makes optJSONObject return null, and isSpecial is then set to false.
            if (extenalFileds.has("specialSoll")) {
                JSONObject act = extenalFileds.optJSONObject("specialSoll");
                isSpecial = act == null ? false : true;
            }

            JSONArray attrs = extenalFileds.optJSONArray("attrShow");
            if (attrs != null && attrs.length() > 0) {
                productAttr = attrs.optJSONObject(0).optString("attrValue");
            }
        }
    }

    public SearchProductBean() {

    }

    public SearchProductBean(JSONObject goods) {
        catentdesc = goods.optString("catentdesc");
        auxdescription = goods.optString("auxdescription");
        partnumber = goods.optString("partnumber");
        catentryId = goods.optString("catentryId");
        supplierNum = goods.optString("supplierNum");
        inventory = goods.optString("inventory");
        saleStatus = goods.optString("saleStatus");
        suningSale = goods.optBoolean("suningSale");
        countOfarticle = goods.optString("countOfarticle");
        // A missing count or the literal "0.0" is normalized to "0", so a zero count reaches the
        // view in one form.
        if (SnTextUtils.isEmpty(countOfarticle) || "0.0".equals(countOfarticle)) {
            countOfarticle = "0";
        }
        praiseRate = goods.optString("praiseRate");
        contractInfos = goods.optString("contractInfos");
        if(SnTextUtils.isEmpty(contractInfos)) {
            contractInfos = "";
        } else {
           // Example: "A@B@C" gives contractNo "B", treatyType "B", buyType "C", while "A@B" gives
           // contractNo and buyType "B" and treatyType "A". A string with no "@" leaves all three
           // null.
           String[] splitInfos = contractInfos.split("@");
            if(splitInfos.length >= 2){
                contractNo = splitInfos[1];
                buyType = splitInfos[splitInfos.length - 1];
                treatyType = splitInfos[splitInfos.length - 2];
            }
        }

        // 扩展字段
        JSONObject extenalFileds = goods.optJSONObject("extenalFileds");
        if (extenalFileds != null) {
            extendFieldsBean = new ExtendFieldsBean(extenalFileds);
        }
    }
}

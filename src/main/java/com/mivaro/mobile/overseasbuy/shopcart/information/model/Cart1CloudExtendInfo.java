/*
 * Reads one item's warranty fields, as the class comment names them, from an object, and reads its
 * pay types from a separate array the caller passes in.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 延保返回商品信息实例类
 */
public class Cart1CloudExtendInfo extends Cart1BaseModel {

    // 可用支付类型
    public List<String> availablePayTypeList;
    public String itemNo;
    // 延保商品编码
    public String cmmdtyCode;
    // 延保名称
    public String cmmdtyName;
    // 延保数量
    public String cmmdtyQty;
    // 延保价格
    public String warrantyPrice;
    // 延保类型
    public String warrantyType;
    // 延保时间：年
    public String warrantyYear;

    public Cart1CloudExtendInfo(JSONObject jsonObject, JSONArray array) {
        itemNo = getString(jsonObject, "itemNo");
        cmmdtyCode = getString(jsonObject, "cmmdtyCode");
        cmmdtyName = getString(jsonObject, "cmmdtyName");
        cmmdtyQty = getString(jsonObject, "cmmdtyQty");
        warrantyPrice = getString(jsonObject, "warrantyPrice");
        warrantyType = getString(jsonObject, "warrantyType");
        warrantyYear = getString(jsonObject, "warrantyYear");
        // The pay type list is always created, and a null array leaves it empty. Only JSON object
        // entries add a value, one availablePayType string each, which is an empty string if that
        // key is missing.
        availablePayTypeList = new ArrayList<String>();
        if(array != null) {
            for(int i = 0; i < array.length(); i++) {
                JSONObject cloud = getJSONObject(array, i);
                if(cloud != null) {
                    availablePayTypeList.add(getString(cloud, "availablePayType"));
                }
            }
        }
    }
}

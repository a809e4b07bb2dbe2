/*
 * Parses an add-to-cart reply: header fields come from a nested cartHeadInfo object, and error
 * entries come from a top-level errorInfos array.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明: 加入购物车实体类
 */
public class Cart1CloudAdd extends Cart1BaseModel {
    public String customerNo;		// 客户ID
    public String tempCartId;	// 购物车ID
    public String cartTotalQty;	// 购物车数量
    // 客户端标识（Y：加入成功 N：加入失败）
    public String isSuccess;
    // 错误信息
    public List<Cart1CloudErrorInfo> errorInfoList;

    public Cart1CloudAdd(JSONObject jsonObject) {
        JSONObject data = getJSONObject(jsonObject, "cartHeadInfo");
        // Without cartHeadInfo the four header fields stay null rather than empty, so a caller
        // comparing isSuccess must put the literal first, as in "Y".equals(isSuccess).
        if(data != null) {
            customerNo = getString(data, "customerNo");
            tempCartId = getString(data, "tempCartId");
            cartTotalQty = getString(data, "cartTotalQty");
            isSuccess = getString(data, "isSuccess");
        }
        // The list is always created, so it is empty rather than null when errorInfos is missing;
        // entries that are not JSON objects are skipped.
        errorInfoList = new ArrayList<Cart1CloudErrorInfo>();
        JSONArray infoArray = getJSONArray(jsonObject, "errorInfos");
        if(infoArray != null) {
            for(int i = 0; i < infoArray.length(); i++) {
                JSONObject cloud = getJSONObject(infoArray, i);
                if(cloud != null) {
                    Cart1CloudErrorInfo error = new Cart1CloudErrorInfo(cloud);
                    errorInfoList.add(error);
                }
            }
        }
    }
}

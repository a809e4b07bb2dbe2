/*
 * Turns one shop entry of the order-settlement JSON into a shop model with its product list. The
 * constructor reads the shop's supplier code, name and shipping price, then walks "itemList". Each
 * item either adds itself or, if it carries a non-empty "xnPackageList", adds only those package
 * entries. The finished list is handed to the parent class through setProductInfoList.
 */
package com.mivaro.mobile.overseasbuy.model.balance;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * B店模型
 */
public class BalanceCShopInfo extends BalanceShopInfo {

    /**
     * Missing keys fall back to empty strings; the shop name comes from "cShopName" and the
     * freight from "shipPrice".
     */
    public BalanceCShopInfo(JSONObject jsonObject) {
        setSupplierCode(jsonObject.optString("supplierCode", ""));
        setSupplierName(jsonObject.optString("cShopName", ""));
        setFreight(jsonObject.optString("shipPrice", ""));

        List<BalanceProductInfo> balanceProductInfoList = new ArrayList<BalanceProductInfo>();

        JSONArray shopList = jsonObject.optJSONArray("itemList");
        if (shopList != null && shopList.length() != 0) {

            for (int i = 0; i < shopList.length(); i++) {
                //产品
                BalanceProductInfo balanceProductInfo = new BalanceProductInfo(shopList.optJSONObject(i));
                // An item with packages is replaced by them: item A with no packages and item B
                // with two give [A, B's package 0, B's package 1]. The parent object is built in
                // both cases, but it is only kept when it has no packages.
                JSONArray xnPackageList = shopList.optJSONObject(i).optJSONArray("xnPackageList");
                if (xnPackageList == null || xnPackageList.length() == 0){
                balanceProductInfoList.add(balanceProductInfo);
                }

                if (xnPackageList != null && xnPackageList.length() != 0) {
                    for (int j = 0; j < xnPackageList.length(); j++) {
                        BalanceProductInfo xnInfo = new BalanceProductInfo(xnPackageList.optJSONObject(j));
                        balanceProductInfoList.add(xnInfo);
                    }
                }

            }
        }
        // An absent or empty "itemList" still leaves an empty, non-null product list.
        setProductInfoList(balanceProductInfoList);
    }


}

/*
 * Builds the single self-run shop from the settlement's "itemList" array. The supplier name comes
 * from a string resource, and the code and freight are blank. Each item is flattened into products
 * in this order: the item itself (only when it has no "xnPackageList"), then its "accessoryList",
 * then its "smallPackageList", then its "xnPackageList". For example, an item with one accessory
 * and two packages yields [accessory, package 0, package 1]. The caller passes a non-null,
 * non-empty array.
 */
package com.mivaro.mobile.overseasbuy.model.balance;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceSelfShopInfo extends BalanceShopInfo {

    /**
     * 初始化商品array
     * @param selfSupportProductList
     */
    public BalanceSelfShopInfo(JSONArray selfSupportProductList) {
        // The supplier code is blank here, so getShopProductCodeList pairs every product of this
        // shop with an empty code.
        setSupplierCode("");
        setSupplierName(StringUtil.getString(R.string.act_myebuy_suning_shop));
        setFreight("");

        List<BalanceProductInfo> balanceProductInfoList = new ArrayList<BalanceProductInfo>();

        int productListSize = selfSupportProductList.length();
        for (int i = 0; i < productListSize; i++) {
            JSONObject jsonObject = selfSupportProductList.optJSONObject(i);
            BalanceProductInfo balanceProductInfo = new BalanceProductInfo(jsonObject);
            JSONArray xnPackageList = jsonObject.optJSONArray("xnPackageList");
            // A parent item with packages is still constructed but dropped; its package entries
            // stand in for it further down.
            if (xnPackageList == null || xnPackageList.length() == 0){
                balanceProductInfoList.add(balanceProductInfo);
            }

            JSONArray accessoryList = jsonObject.optJSONArray("accessoryList");
            if (accessoryList != null && accessoryList.length() != 0) {
                for (int j = 0; j < accessoryList.length(); j++) {
                    BalanceProductInfo accessoryInfo = new BalanceProductInfo(accessoryList.optJSONObject(j));
                    balanceProductInfoList.add(accessoryInfo);
                }
            }

            // 组合商品
            JSONArray smallPackageList = jsonObject.optJSONArray("smallPackageList");
            if (smallPackageList != null && smallPackageList.length() != 0) {
                for (int j = 0; j < smallPackageList.length(); j++) {
                    BalanceProductInfo smallInfo = new BalanceProductInfo(smallPackageList.optJSONObject(j));
                    balanceProductInfoList.add(smallInfo);
                }
            }

            // Package entries are added last, after the item's accessories and combination parts.
            if (xnPackageList != null && xnPackageList.length() != 0) {
                for (int j = 0; j < xnPackageList.length(); j++) {
                    BalanceProductInfo xnInfo = new BalanceProductInfo(xnPackageList.optJSONObject(j));
                    balanceProductInfoList.add(xnInfo);
                }
            }

        }
        setProductInfoList(balanceProductInfoList);
    }
}

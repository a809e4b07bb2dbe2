/*
 * Holds the whole settlement page model: the price totals, the invoice flags and an ordered list
 * of shops. The JSON constructor adds at most one self-run shop built from "itemList", then one
 * BalanceCShopInfo for each JSON object in "cShopList". Two private markers record which of those
 * sources were present, and isCOrder and isAllCShop read them back. The model travels between
 * Android components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.mivaro.mobile.overseasbuy.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 结算页信息
 */
public class BalanceInfo implements Parcelable {

    public String energySave;
    public String userPayAllPrice;
    public String totalShipPrice;
    public String snShipCharge;
    public String productAllPrice;
    public String totalDiscount;
    public String canUseEleInvoice;
    public String canUseNoInvoice;
    public String eleInvoiceIsDefault;
    public List<BalanceShopInfo> balanceShopInfoList;
    private String isCOrder;
    private String hasSnProdcut;// 是否包含苏宁自营商品

    /**
     * 初始化结算信息
     *
     * @param jsonObject
     */
    public BalanceInfo(JSONObject jsonObject) {
        energySave = jsonObject.optString("powerFlag", "");// 节能减排
        // When a key is missing, the money fields default to "0.00", the invoice flags to "0" and
        // energySave to "". None of these fields is ever null after parsing.
        userPayAllPrice = jsonObject.optString("userPayAllPrice", "0.00");// 用户支付商品总价——用户使用国货币支付的费用(包括运费)
        totalShipPrice = jsonObject.optString("totalShipPrice", "0.00");// 运费费用总和(用户支付的全部运费)
        snShipCharge = jsonObject.optString("snShipCharge", "0.00");// 苏宁收取运费——为所有运费的总和
        productAllPrice = jsonObject.optString("productAllPrice", "0.00");// 所有商品总和
        totalDiscount = jsonObject.optString("totalDiscount", "0.00");// 总优惠——所有优惠之和
        canUseEleInvoice = jsonObject.optString("canUseEleInvoice", "0");// 电子发票是否可用
        canUseNoInvoice = jsonObject.optString("canUseNoInvoice", "0");// 不开发票是否可用
        eleInvoiceIsDefault = jsonObject.optString("eleInvoiceIsDefault", "0");// 是否默认电子发票

        balanceShopInfoList = new ArrayList<BalanceShopInfo>();

        // The self-run shop always comes first in balanceShopInfoList, ahead of any cShopList
        // entries.
        JSONArray selfSupportProductList = jsonObject.optJSONArray("itemList");
        if (selfSupportProductList != null && selfSupportProductList.length() > 0) {
            // Stays null when "itemList" is absent or empty, and isAllCShop treats that null as
            // "no self-run products".
            hasSnProdcut = "1";
            BalanceShopInfo balanceShopInfo = new BalanceSelfShopInfo(selfSupportProductList);
            balanceShopInfoList.add(balanceShopInfo);
        }

        JSONArray cShopList = jsonObject.optJSONArray("cShopList");
        if (cShopList != null && cShopList.length() > 0) {
            // Set as soon as the array is non-empty, even if none of its elements turns out to be
            // a JSON object and no shop gets added.
            isCOrder = "1";
            for (int i = 0; i < cShopList.length(); i++) {
                if (cShopList.optJSONObject(i) != null) {
                    BalanceShopInfo balanceShopInfo = new BalanceCShopInfo(cShopList.optJSONObject(i));
                    balanceShopInfoList.add(balanceShopInfo);
                }
            }
        }
    }

    /**
     * The reads mirror writeToParcel field for field, including the shop list placed between the
     * invoice flags and the two markers. Reordering either side shifts every later value.
     */
    public BalanceInfo(Parcel source) {
        energySave = source.readString();
        userPayAllPrice = source.readString();
        totalDiscount = source.readString();
        productAllPrice = source.readString();
        totalShipPrice = source.readString();
        snShipCharge = source.readString();
        canUseEleInvoice = source.readString();
        canUseNoInvoice = source.readString();
        eleInvoiceIsDefault = source.readString();
        balanceShopInfoList = new ArrayList<BalanceShopInfo>();
        source.readList(balanceShopInfoList, BalanceShopInfo.class.getClassLoader());

        isCOrder = source.readString();
        hasSnProdcut = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(energySave);
        dest.writeString(userPayAllPrice);
        dest.writeString(totalDiscount);
        dest.writeString(productAllPrice);
        dest.writeString(totalShipPrice);
        dest.writeString(snShipCharge);
        dest.writeString(canUseEleInvoice);
        dest.writeString(canUseNoInvoice);
        dest.writeString(eleInvoiceIsDefault);
        dest.writeList(balanceShopInfoList);

        dest.writeString(isCOrder);
        dest.writeString(hasSnProdcut);
    }

    /**
     * 是否包含B店订单
     *
     * @return
     */
    public boolean isCOrder() {
        // True only when a non-empty "cShopList" was parsed.
        return "1".equals(isCOrder);
    }

    /**
     * 是否全B店订单
     *
     * @return
     */
    public boolean isAllCShop() {
        // True whenever no self-run products were parsed. With "itemList" of two entries this is
        // false. With only "cShopList", or with neither array, it is true.
        return !"1".equals(hasSnProdcut);
    }

    /**
     * Concatenates each shop's (supplier code, product code) pairs in shop order, so the self-run
     * shop's pairs come first. An empty or null shop list yields an empty list.
     */
    public ArrayList<SNNameValuePair> getShopProductCodeList() {
        ArrayList<SNNameValuePair> list = new ArrayList<SNNameValuePair>();
        if (balanceShopInfoList != null && balanceShopInfoList.size() > 0) {
            for (BalanceShopInfo shop : balanceShopInfoList) {
                list.addAll(shop.getShopProductCodeList());
            }
        }
        return list;
    }

    public static final Parcelable.Creator<BalanceInfo> CREATOR = new Parcelable.Creator<BalanceInfo>() {
        @Override
        public BalanceInfo createFromParcel(Parcel source) {
            return new BalanceInfo(source);
        }

        @Override
        public BalanceInfo[] newArray(int size) {
            return null;
        }
    };
}

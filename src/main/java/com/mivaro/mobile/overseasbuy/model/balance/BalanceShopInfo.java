/*
 * Base shop model for the settlement page: a supplier code, a name, a freight string and a list of
 * products. Subclasses fill it through the protected constructor and the setters. The Cart2
 * constructor copies it straight from a cart shop and its products. getShopProductCodeList turns
 * each product into a (supplier code, product code) pair. The model is Parcelable, and the Parcel
 * constructor reads in the same order writeToParcel writes.
 */
package com.mivaro.mobile.overseasbuy.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算页店铺模型
 */
public class BalanceShopInfo implements Parcelable {
    private String supplierCode;
    private String supplierName;
    private String freight;
    private List<BalanceProductInfo> balanceProductInfoList;

    /**
     * Leaves every field null, so subclasses must call the setters, including setProductInfoList.
     */
    protected BalanceShopInfo() {
    }

    /**
     * Reads code, name and freight, then the product list, matching writeToParcel; changing one
     * order without the other corrupts the result.
     */
    public BalanceShopInfo(Parcel source) {
        supplierCode = source.readString();
        supplierName = source.readString();
        freight = source.readString();
        balanceProductInfoList = new ArrayList<BalanceProductInfo>();
        source.readList(balanceProductInfoList, BalanceProductInfo.class.getClassLoader());
    }

    /**
     * Every pair uses this shop's supplierCode, so two products give two pairs with the same code.
     * A null or empty product list gives an empty result.
     */
    public ArrayList<SNNameValuePair> getShopProductCodeList() {
        ArrayList<SNNameValuePair> list = new ArrayList<SNNameValuePair>();
        if (balanceProductInfoList != null && balanceProductInfoList.size() > 0) {
            for (BalanceProductInfo product : balanceProductInfoList) {
                SNNameValuePair pair = new SNNameValuePair(supplierCode, product.getProductCode());
                list.add(pair);
            }
        }
        return list;
    }

    /**
     * Copies the cart shop's code, name and delivery fee, and wraps each cart product in a new
     * BalanceProductInfo in the same order.
     */
    public BalanceShopInfo(Cart2ShopInfo shopInfo, List<Cart2ProductInfo> productInfoList) {
        supplierCode = shopInfo.shopCode;
        supplierName = shopInfo.shopName;
        freight = shopInfo.shopDeliveryFee;

        balanceProductInfoList = new ArrayList<BalanceProductInfo>();
        for (Cart2ProductInfo productInfo : productInfoList) {
            BalanceProductInfo info = new BalanceProductInfo(productInfo);
            balanceProductInfoList.add(info);
        }
    }

    /**
     * Null-safe, unlike getProductInfoList: it returns 0 before any list has been set.
     */
    public int getProductSize(){
        return balanceProductInfoList == null ? 0 : balanceProductInfoList.size();
    }

    public String getSupplierCode() {
         return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Returns the internal list itself, so callers' changes affect this shop.
     */
    public List<BalanceProductInfo> getProductInfoList() {
        return balanceProductInfoList;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setProductInfoList(List<BalanceProductInfo> balanceProductInfoList) {
        this.balanceProductInfoList = balanceProductInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(supplierCode);
        dest.writeString(supplierName);
        dest.writeString(freight);
        dest.writeList(balanceProductInfoList);
    }

    public static final Parcelable.Creator<BalanceShopInfo> CREATOR = new Parcelable.Creator<BalanceShopInfo>() {
        @Override
        public BalanceShopInfo createFromParcel(Parcel source) {
            return new BalanceShopInfo(source);
        }

        @Override
        public BalanceShopInfo[] newArray(int size) {
            return null;
        }
    };
}

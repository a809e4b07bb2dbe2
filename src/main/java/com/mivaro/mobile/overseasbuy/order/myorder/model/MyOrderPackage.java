/*
 * Models one package of an order as parsed from a JSON entry: the parent order's id and supplier
 * code, the package's products as MyProductOrderDetail objects, its comma-separated order item ids
 * and its confirm-receipt flag. The JSON constructor fills empty item ids from the products. The
 * Parcel constructor, writeToParcel and CREATOR let a package travel in a Parcel, restoring the
 * same five fields in the same order.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单的一个C店包裹：包裹里的商品、这些商品的行项目号（确认收货按包裹提交），以及是否已确认收货。
 */
public class MyOrderPackage extends MyOrderBaseModel implements Parcelable {

    private String orderId;
    private String supplierCode;
    /** 包裹内商品行项目号，逗号分隔 */
    private String orderItemIds;
    /** "true"待确认收货（可确认），"false"已确认收货 */
    private String isconfirmReceipt;
    private List<MyProductOrderDetail> productList;

    /**
     * One entry of "cShopOrderList". orderId and supplierCode come from the order. When the entry
     * has no "orderItemIds", the ids are its products' orderItemIds joined with commas.
     */
    public MyOrderPackage(JSONObject json, String orderId, String supplierCode) {
        // Every product built below receives this same orderId.
        this.orderId = orderId;
        this.supplierCode = supplierCode;
        // getString, getJSONArray and getJSONObject are inherited from MyOrderBaseModel. A null
        // itemList leaves the product list empty, and null array elements are skipped.
        this.orderItemIds = getString(json, "orderItemIds");
        this.isconfirmReceipt = getString(json, "isconfirmReceipt");
        // The list is created before parsing, so getProductList never returns null, even when
        // itemList is absent.
        productList = new ArrayList<MyProductOrderDetail>();
        JSONArray itemArray = getJSONArray(json, "itemList");
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemJson = getJSONObject(itemArray, i);
                if (itemJson != null) {
                    productList.add(new MyProductOrderDetail(itemJson, orderId));
                }
            }
        }
        // Example: with no orderItemIds and product ids A1, empty and B2, the result is "A1,B2";
        // empty ids are skipped and no leading comma is written.
        if (TextUtils.isEmpty(orderItemIds)) {
            StringBuilder ids = new StringBuilder();
            for (MyProductOrderDetail product : productList) {
                if (!TextUtils.isEmpty(product.getOrderItemId())) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(product.getOrderItemId());
                }
            }
            orderItemIds = ids.toString();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public MyOrderPackage(Parcel in) {
        orderId = in.readString();
        supplierCode = in.readString();
        orderItemIds = in.readString();
        isconfirmReceipt = in.readString();
        // readList fills an existing list, so the list must be created first; elements are read
        // with MyProductOrderDetail's class loader.
        productList = new ArrayList<MyProductOrderDetail>();
        in.readList(productList, MyProductOrderDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; a new field goes at the
        // same place in both.
        dest.writeString(orderId);
        dest.writeString(supplierCode);
        dest.writeString(orderItemIds);
        dest.writeString(isconfirmReceipt);
        dest.writeList(productList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<MyOrderPackage> CREATOR = new Creator<MyOrderPackage>() {
        @Override
        public MyOrderPackage createFromParcel(Parcel source) {
            return new MyOrderPackage(source);
        }

        @Override
        public MyOrderPackage[] newArray(int size) {
            return new MyOrderPackage[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getOrderItemIds() {
        return orderItemIds;
    }

    public String getIsconfirmReceipt() {
        return isconfirmReceipt;
    }

    public List<MyProductOrderDetail> getProductList() {
        return productList;
    }
}

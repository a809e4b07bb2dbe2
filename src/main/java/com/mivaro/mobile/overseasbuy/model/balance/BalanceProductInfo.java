/*
 * Holds one line of the balance page as six strings, built either from a JSON item of the balance
 * answer or from a cart line, and carried between screens through Parcel. Only getters are
 * exposed, so each field is set once, in a constructor.
 */
package com.mivaro.mobile.overseasbuy.model.balance;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;

import org.json.JSONObject;

/**
 * 结算页商品模型: one line of the balance (order confirm) page.
 */
public class BalanceProductInfo implements Parcelable {
    private String productCode;
    private String goodsName;
    private String num;
    private String price;
    private String returnInfo;
    private String orderItemId;

    /**
     * From one item of the balance answer. Missing keys give "".
     */
    public BalanceProductInfo(JSONObject jsonObject) {
        productCode = jsonObject.optString("productCode", "");
        goodsName = jsonObject.optString("goodsName", "");
        num = jsonObject.optString("num", "");
        price = jsonObject.optString("price", "");
        returnInfo = jsonObject.optString("returnInfo", "");
        orderItemId = jsonObject.optString("orderItemId", "");
    }

    /**
     * From a cart line: its commodity code, name, quantity, sales price and item number. A cart
     * line holds no return terms, so returnInfo is "".
     */
    public BalanceProductInfo(Cart2ProductInfo productInfo) {
        productCode = productInfo.cmmdtyCode;
        goodsName = productInfo.cmmdtyName;
        // The quantity is turned into text with String.valueOf, so a quantity of 2 is stored as
        // "2".
        num = String.valueOf(productInfo.cmmdtyQty);
        price = productInfo.salesPrice;
        returnInfo = "";
        orderItemId = productInfo.itemNo;
    }

    /**
     * Public Parcel constructor, also used by CREATOR; it reads the six strings in the order
     * writeToParcel writes them, so both lists must change together.
     */
    public BalanceProductInfo(Parcel source) {
        productCode = source.readString();
        goodsName = source.readString();
        num = source.readString();
        price = source.readString();
        returnInfo = source.readString();
        orderItemId = source.readString();
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    /**
     * Returns orderItemId, which holds the cart's item number when the line was built from a cart
     * line.
     */
    public String getorderItemId() {
        return orderItemId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the Parcel constructor reads back.
        dest.writeString(productCode);
        dest.writeString(goodsName);
        dest.writeString(num);
        dest.writeString(price);
        dest.writeString(returnInfo);
        dest.writeString(orderItemId);
    }

    /**
     * Required by Parcelable to rebuild lines, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<BalanceProductInfo> CREATOR = new Parcelable.Creator<BalanceProductInfo>() {
        @Override
        public BalanceProductInfo createFromParcel(Parcel source) {
            return new BalanceProductInfo(source);
        }

        @Override
        public BalanceProductInfo[] newArray(int size) {
            return new BalanceProductInfo[size];
        }
    };
}

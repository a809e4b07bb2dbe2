/*
 * Holds one coupon as thirteen string fields and moves it between screens through Parcel. It can
 * start empty and be filled by setters, be read from a JSON object, or be rebuilt from a Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them. No field
 * is checked or converted beyond what the JSON read does.
 */
package com.mivaro.mobile.overseasbuy.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A coupon (gift card, point or shop coupon) offered or used on the balance page.
 */
public class CouponModel implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String balance;
    private String decription;
    private String endDate;
    private String serialNum;
    private String exclusive;
    private String usedAmount;
    private String platFormUse;
    private String couponTmpId;
    private String vendorCode;
    private String vendorName;

    /**
     * Leaves every field null until its setter is called.
     */
    public CouponModel() {
    }

    /**
     * From a coupon of the order answer, under the same keys the coupon lists use (description for
     * the text). Missing keys give "".
     */
    public CouponModel(JSONObject json) {
        // A null json throws NullPointerException before any field is set.
        id = json.optString("id", "");
        name = json.optString("name", "");
        type = json.optString("type", "");
        // optString turns non-string values into text, so a numeric balance of 50 is stored as
        // "50".
        balance = json.optString("balance", "");
        // The key is description while the field is decription; both names must stay as they are
        // for this read to keep working.
        decription = json.optString("description", "");
        endDate = json.optString("endDate", "");
        serialNum = json.optString("serialNum", "");
        exclusive = json.optString("exclusive", "");
        usedAmount = json.optString("usedAmount", "");
        platFormUse = json.optString("platFormUse", "");
        couponTmpId = json.optString("couponTmpId", "");
        vendorCode = json.optString("vendorCode", "");
        vendorName = json.optString("vendorName", "");
    }

    /**
     * Parcel data is read by position: these thirteen reads must match the writes in writeToParcel
     * one for one, or values land in the wrong fields. A field written as null comes back as null.
     */
    private CouponModel(Parcel source) {
        id = source.readString();
        name = source.readString();
        type = source.readString();
        balance = source.readString();
        decription = source.readString();
        endDate = source.readString();
        serialNum = source.readString();
        exclusive = source.readString();
        usedAmount = source.readString();
        platFormUse = source.readString();
        couponTmpId = source.readString();
        vendorCode = source.readString();
        vendorName = source.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getExclusive() {
        return exclusive;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public String getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }

    public String getPlatFormUse() {
        return platFormUse;
    }

    public void setPlatFormUse(String platFormUse) {
        this.platFormUse = platFormUse;
    }

    public String getCouponTmpId() {
        return couponTmpId;
    }

    public void setCouponTmpId(String couponTmpId) {
        this.couponTmpId = couponTmpId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the private Parcel constructor reads back; a new field
        // must go at the same position in both.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(balance);
        dest.writeString(decription);
        dest.writeString(endDate);
        dest.writeString(serialNum);
        dest.writeString(exclusive);
        dest.writeString(usedAmount);
        dest.writeString(platFormUse);
        dest.writeString(couponTmpId);
        dest.writeString(vendorCode);
        dest.writeString(vendorName);
    }

    /**
     * Required by Parcelable: the framework uses it to rebuild coupons, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<CouponModel> CREATOR = new Parcelable.Creator<CouponModel>() {
        @Override
        public CouponModel createFromParcel(Parcel source) {
            return new CouponModel(source);
        }

        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };
}

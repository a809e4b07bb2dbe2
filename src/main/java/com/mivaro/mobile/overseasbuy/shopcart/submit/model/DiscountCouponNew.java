/*
 * Models a coupon with public fields. It adds the fields oldCouponType and couponKind, plus a list
 * of fused coupon numbers taken from the "fusionCouponList" JSON array. Instances are filled from
 * plain JSON, voucher-code JSON, a Cart2CouponUseInfo or a Parcel. couonKindText, validDate and
 * reasonDesc turn raw codes and timestamps into display strings, and the Parcel write and read
 * orders must match.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 优惠券Entity
 */
public class DiscountCouponNew extends DiscountModel implements Parcelable {

    public String couponNum;
    public String couponName;
    public String couponType;
    public String balance;
    public String amount;
    public String couponRule;
    public String validityBeginning;
    public String validityEnding;
    public String exclusionFlag;
    public String status;
    public String usefulFlag;
    public String longDesc;
    public String coupontmpId;
    public String isPlatform;
    public String shopCode;
    public String shopName;
    public String oldCouponType;
    /**
     * A code that couonKindText turns into a kind label. DiscountGroup uses the same codes for its
     * headings.
     */
    public String couponKind;
    public String reasonDesc;
    /**
     * Coupon numbers taken from the "couponNumber" key of each object in the JSON
     * "fusionCouponList" array. The field stays null when the array is absent or the coupon comes
     * from the voucher or Cart2CouponUseInfo constructors.
     */
    public List<String> fusionCouponList;

    public DiscountCouponNew(JSONObject json) {
        couponNum = getString(json, "couponNum");
        couponName = getString(json, "couponName");
        couponType = getString(json, "couponType");
        balance = getString(json, "balance");
        amount = getString(json, "amount");
        couponRule = getString(json, "couponRule");
        validityBeginning = getString(json, "validityBeginning");
        validityEnding = getString(json, "validityEnding");
        exclusionFlag = getString(json, "exclusionFlag");
        status = getString(json, "status");
        usefulFlag = getString(json, "usefulFlag");
        longDesc = getString(json, "longDesc");
        coupontmpId = getString(json, "coupontmpId");
        isPlatform = getString(json, "isPlatform");
        shopCode = getString(json, "shopCode");
        shopName = getString(json, "shopName");
        oldCouponType = getString(json, "oldCouponType");
        couponKind = getString(json, "couponKind");
        reasonDesc = getString(json, "reasonDesc");
        // A missing array leaves the list null. Array entries that are not objects are skipped,
        // and optString adds "" for an object without "couponNumber".
        JSONArray fusionCouponArray = getJSONArray(json, "fusionCouponList");
        if (fusionCouponArray != null) {
            int length = fusionCouponArray.length();
            fusionCouponList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                JSONObject couponJson = fusionCouponArray.optJSONObject(i);
                if (couponJson != null) {
                    fusionCouponList.add(couponJson.optString("couponNumber"));
                }
            }
        }
    }

    /**
     * The boolean is never read; it only selects this overload. It uses the "couponNo" and
     * "usedAmount" keys, and it sets the three newer fields to "" instead of reading them.
     */
    public DiscountCouponNew(JSONObject json, boolean isVoucherCode) {
        couponNum = getString(json, "couponNo");
        couponName = getString(json, "couponName");
        couponType = getString(json, "couponType");
        balance = getString(json, "usedAmount");
        amount = getString(json, "amount");
        couponRule = getString(json, "couponRule");
        validityBeginning = getString(json, "validityBeginning");
        validityEnding = getString(json, "validityEnding");
        exclusionFlag = getString(json, "exclusionFlag");
        status = getString(json, "status");
        usefulFlag = getString(json, "usefulFlag");
        longDesc = getString(json, "longDesc");
        coupontmpId = getString(json, "coupontmpId");
        isPlatform = getString(json, "isPlatform");
        shopCode = getString(json, "shopCode");
        shopName = getString(json, "shopName");
        // A missing or empty flag defaults to "1", so the coupon counts as useable.
        if (TextUtils.isEmpty(usefulFlag)) {
            usefulFlag = "1";
        }
        oldCouponType = "";
        couponKind = "";
        reasonDesc = "";
    }

    /**
     * Fields with no matching value in the source become "" rather than null, and usefulFlag is
     * "1". fusionCouponList is left null.
     */
    public DiscountCouponNew(Cart2CouponUseInfo coupon) {
        couponNum = coupon.couponNo;
        couponName = coupon.couponName;
        couponType = coupon.couponType;
        balance = coupon.payAmount;
        amount = coupon.totalAmount;
        couponRule = coupon.useRuleDesc;
        validityBeginning = coupon.effectiveTime;
        validityEnding = coupon.expireTime;
        exclusionFlag = "";
        status = "";
        usefulFlag = "1";
        longDesc = "";
        coupontmpId = "";
        isPlatform = "";
        shopCode = "";
        shopName = "";
        oldCouponType = "";
        couponKind = "";
        reasonDesc = "";
    }

    @Override
    public int getType() {
        return TYPE_COUPON;
    }

    @Override
    public boolean isUseable() {
        return "1".equals(usefulFlag);
    }

    public String couonKindText() {
        // Codes "0", "1", "5" and "6" have their own labels; null or any other code gives the
        // generic "优惠券".
        return "0".equals(couponKind) ? "云券" : "1".equals(couponKind) ? "易券" : "5".equals(couponKind) ? "运费券" : "6".equals(couponKind) ? "无敌券" : "优惠券";
    }

    public String validDate() {
        // An empty end gives "", and an empty start returns the end unchanged. Otherwise the text
        // before the first space of each value is kept, with "-" turned into ".". For example,
        // "yyyy-MM-dd HH:mm:ss" for both gives "yyyy.MM.dd--yyyy.MM.dd". A value of only spaces
        // splits to an empty array, so both full values are joined. A value starting with a space
        // has an empty first part and is joined without the dot replacement.
        String date = !TextUtils.isEmpty(validityEnding) ?
                (TextUtils.isEmpty(validityBeginning) ? validityEnding :
                        ((validityBeginning.split(" ").length <= 0 || validityEnding.split(" ").length <= 0) ?
                                validityBeginning + "--" + validityEnding :
                                !TextUtils.isEmpty(validityBeginning.split(" ")[0]) && !TextUtils.isEmpty(validityEnding.split(" ")[0]) ?
                                        validityBeginning.split(" ")[0].replaceAll("-", ".") + "--" + validityEnding.split(" ")[0].replaceAll("-", ".") :
                                        validityBeginning.split(" ")[0] + "--" + validityEnding.split(" ")[0])) :
                "";
        return date;
    }

    public String reasonDesc() {
        // Codes "1" to "7" map to text, where "7" is a delivery-method mismatch. Unlike
        // DiscountCoupon.getReasonDesc, null or unknown codes give "" here.
        return "1".equals(reasonDesc) ? "未达到开始时间" : "2".equals(reasonDesc) ? "商品范围不符合" : "3".equals(reasonDesc) ? "商品数量限制不符合" : "4".equals(reasonDesc) ? "金额不符合" : "5".equals(reasonDesc) ? "示例配送商品无运费" : "6".equals(reasonDesc) ? "自提无需用券" : "7".equals(reasonDesc) ? "配送方式不符合" : "";
    }

    public static final Creator<DiscountCouponNew> CREATOR = new Creator<DiscountCouponNew>() {
        @Override
        public DiscountCouponNew createFromParcel(Parcel source) {
            return new DiscountCouponNew(source);
        }

        @Override
        public DiscountCouponNew[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponNum);
        dest.writeString(couponName);
        dest.writeString(couponType);
        dest.writeString(balance);
        dest.writeString(amount);
        dest.writeString(couponRule);
        dest.writeString(validityBeginning);
        dest.writeString(validityEnding);
        dest.writeString(exclusionFlag);
        dest.writeString(status);
        dest.writeString(usefulFlag);
        dest.writeString(longDesc);
        dest.writeString(coupontmpId);
        dest.writeString(isPlatform);
        dest.writeString(shopCode);
        dest.writeString(shopName);
        dest.writeString(oldCouponType);
        dest.writeString(couponKind);
        dest.writeString(reasonDesc);
        dest.writeList(fusionCouponList);
    }

    public DiscountCouponNew(Parcel source) {
        couponNum = source.readString();
        couponName = source.readString();
        couponType = source.readString();
        balance = source.readString();
        amount = source.readString();
        couponRule = source.readString();
        validityBeginning = source.readString();
        validityEnding = source.readString();
        exclusionFlag = source.readString();
        status = source.readString();
        usefulFlag = source.readString();
        longDesc = source.readString();
        coupontmpId = source.readString();
        isPlatform = source.readString();
        shopCode = source.readString();
        shopName = source.readString();
        oldCouponType = source.readString();
        couponKind = source.readString();
        reasonDesc = source.readString();
        // A fresh list is always created before readList fills it, so after a parcel round trip
        // fusionCouponList is non-null even where a JSON constructor left it null.
        fusionCouponList = new ArrayList<>();
        source.readList(fusionCouponList, DiscountCoupon.class.getClassLoader());
    }

}

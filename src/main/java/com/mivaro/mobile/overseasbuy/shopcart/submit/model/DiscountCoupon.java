/*
 * Models one discount coupon for order submission, built from a JSON object keyed by "couponNum",
 * from a voucher-code JSON keyed by "couponNo" and "usedAmount", from a Cart2CouponUseInfo, or
 * from a Parcel. Every field is kept as a String, and the flag fields count as set only when they
 * equal "1". The isExclusion(DiscountCoupon) method combines the platform, shop and exclusion
 * tests to decide whether two coupons can be applied together. The writeToParcel method and the
 * Parcel constructor must use the same field order, and getReasonDesc turns the stored reason code
 * into display text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @description 优惠券Entity
 */
public class DiscountCoupon extends DiscountModel implements Parcelable {
    /**
     * The source of getKey, which prefixes it with "coupon_". It is read from "couponNum" by the
     * plain JSON constructor and from "couponNo" by the voucher-code constructor.
     */
    private String couponNum;
    private String couponName;
    private String couponType;
    /**
     * Read from "balance", from "usedAmount" for voucher codes, or from payAmount for a
     * Cart2CouponUseInfo.
     */
    private String balance;
    private String amount;
    private String couponRule;
    private String validityBeginning;
    private String validityEnding;
    /**
     * Only the value "1" makes isExclusion() true.
     */
    private String exclusionFlag;
    private String status;
    /**
     * Only the value "1" makes isUseable() true. The voucher-code constructor and the
     * Cart2CouponUseInfo constructor default this field to "1".
     */
    private String usefulFlag;
    private String longDesc;
    private String coupontmpId;
    private String isPlatform;
    /**
     * A non-empty value makes the coupon a shop coupon in isCShop(), and the same-shop test in
     * isExclusion(DiscountCoupon) compares it.
     */
    private String shopCode;
    /**
     * Holds a reason code that getReasonDesc maps to text, not the text itself.
     */
    private String reasonDesc;
    private String shopName;

    /**
     * 克隆
     */
    public DiscountCoupon clone(DiscountCoupon coupons) {
        DiscountCoupon coup = new DiscountCoupon();
        coup.amount = coupons.amount;
        coup.balance = coupons.balance;
        coup.couponName = coupons.couponName;
        coup.couponNum = coupons.couponNum;
        coup.couponRule = coupons.couponRule;
        coup.coupontmpId = coupons.coupontmpId;
        coup.couponType = coupons.couponType;
        coup.exclusionFlag = coupons.exclusionFlag;
        coup.isPlatform = coupons.isPlatform;
        coup.longDesc = coupons.longDesc;
        coup.reasonDesc = coupons.reasonDesc;
        coup.shopCode = coupons.shopCode;
        coup.status = coupons.status;
        coup.usefulFlag = coupons.usefulFlag;
        coup.validityBeginning = coupons.validityBeginning;
        coup.validityEnding = coupons.validityEnding;
        coup.shopName = coupons.shopName;
        return coup;
    }

    /**
     * Leaves every field null; clone uses it before filling the fields.
     */
    public DiscountCoupon() {
    }

    public DiscountCoupon(JSONObject json) {
        couponNum = getString(json, "couponNum");
        couponName = getString(json, "couponName");
        couponType = getString(json, "couponType");
        balance = getString(json, "balance");
        amount = getString(json, "amount");
        couponRule = getString(json, "couponRule");
        validityBeginning = getString(json, "validityBeginning");
        validityEnding = getString(json, "validityEnding");
        // Timestamps longer than 19 characters that end in ".0" lose that suffix. For example, a
        // 21-character "yyyy-MM-dd HH:mm:ss.0" value becomes the 19-character "yyyy-MM-dd
        // HH:mm:ss". The null check skips an absent value.
        if (validityBeginning != null && validityBeginning.length() > 19 && validityBeginning.endsWith(".0")) {
            validityBeginning = validityBeginning.replace(".0", "");
        }
        if (validityEnding != null && validityEnding.length() > 19 && validityEnding.endsWith(".0")) {
            validityEnding = validityEnding.replace(".0", "");
        }
        exclusionFlag = getString(json, "exclusionFlag");
        status = getString(json, "status");
        usefulFlag = getString(json, "usefulFlag");
        longDesc = getString(json, "longDesc");
        coupontmpId = getString(json, "coupontmpId");
        isPlatform = getString(json, "isPlatform");
        shopCode = getString(json, "shopCode");
        // These two fields are read only when the key is present, so otherwise they stay null. A
        // null reasonDesc makes getReasonDesc return "其他原因".
        if (json.has("reasonDesc")) {
            reasonDesc = getString(json, "reasonDesc");
        }
        if (json.has("shopName")) {
            shopName = getString(json, "shopName");
        }
    }

    /**
     * The boolean is never read; it only selects this overload. Unlike the plain JSON constructor,
     * this one uses the "couponNo" and "usedAmount" keys, does no ".0" trimming, and reads
     * reasonDesc and shopName without checking that the keys exist.
     */
    public DiscountCoupon(JSONObject json, boolean isVoucherCode) {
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
        // A missing or empty flag defaults to "1", so a voucher-code coupon counts as useable
        // unless the server sends another value.
        if (TextUtils.isEmpty(usefulFlag)) {
            usefulFlag = "1";
        }
        reasonDesc = getString(json, "reasonDesc");
        shopName = getString(json, "shopName");
    }

    /**
     * Maps couponNo, payAmount, totalAmount, useRuleDesc, effectiveTime and expireTime onto the
     * coupon fields. The remaining flags become "" and usefulFlag becomes "1", so the coupon is
     * useable but is neither a platform, shop nor exclusive coupon. reasonDesc and shopName stay
     * null.
     */
    public DiscountCoupon(Cart2CouponUseInfo coupon) {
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
    }

    @Override
    public int getType() {
        return TYPE_COUPON;
    }

    @Override
    public boolean isUseable() {
        // Null or any value other than "1" yields false.
        return "1".equals(usefulFlag);
    }

    /**
     * 是否与另一张券互斥
     */
    public boolean isExclusion(DiscountCoupon other) {
        // Since && binds tighter than ||, this is true when any of four pairs holds: platform with
        // shop, shop with platform, two exclusive coupons, or this is a shop coupon with the same
        // shopCode as other. For example, two shop coupons with the same shopCode clash even when
        // neither is flagged exclusive. shopCode.equals is reached only after isCShop() has shown
        // it is non-empty, and a null other.shopCode gives false.
        return isPlatform() && other.isCShop() //平台与店铺
                || isCShop() && other.isPlatform()
                || isExclusion() && other.isExclusion() //互斥与互斥
                || isCShop() && shopCode.equals(other.shopCode) //相同店铺
                ;
    }

    /**
     * 是否互斥
     */
    public boolean isExclusion() {
        return "1".equals(exclusionFlag);
    }

    /**
     * 是平台
     */
    public boolean isPlatform() {
        return "1".equals(isPlatform);
    }

    /**
     * C店
     */
    public boolean isCShop() {
        // TextUtils.isEmpty treats both null and "" as empty, so either value means this is not a
        // shop coupon.
        return !TextUtils.isEmpty(shopCode);
    }

    public String getKey() {
        // String concatenation gives "coupon_123" for couponNum "123", and "coupon_null" when
        // couponNum is null.
        return PREFIX_COUPON + couponNum;
    }

    public static final Creator<DiscountCoupon> CREATOR = new Creator<DiscountCoupon>() {
        @Override
        public DiscountCoupon createFromParcel(Parcel source) {
            return new DiscountCoupon(source);
        }

        @Override
        public DiscountCoupon[] newArray(int size) {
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
        dest.writeString(reasonDesc);
        dest.writeString(shopName);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public DiscountCoupon(Parcel source) {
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
        reasonDesc = source.readString();
        shopName = source.readString();
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public String getValidityBeginning() {
        return validityBeginning;
    }

    public void setValidityBeginning(String validityBeginning) {
        this.validityBeginning = validityBeginning;
    }

    public String getValidityEnding() {
        return validityEnding;
    }

    public void setValidityEnding(String validityEnding) {
        this.validityEnding = validityEnding;
    }

    public String getExclusionFlag() {
        return exclusionFlag;
    }

    public void setExclusionFlag(String exclusionFlag) {
        this.exclusionFlag = exclusionFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUsefulFlag() {
        return usefulFlag;
    }

    public void setUsefulFlag(String usefulFlag) {
        this.usefulFlag = usefulFlag;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getCoupontmpId() {
        return coupontmpId;
    }

    public void setCoupontmpId(String coupontmpId) {
        this.coupontmpId = coupontmpId;
    }

    public String getIsPlatform() {
        return isPlatform;
    }

    public void setIsPlatform(String isPlatform) {
        this.isPlatform = isPlatform;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getReasonDesc() {
        // Codes "1" to "6" each map to fixed text; for example, "4" gives "金额不符合". Null, "" or any
        // other code gives "其他原因".
        return TextUtils.isEmpty(reasonDesc) ? new String("其他原因") : (reasonDesc.equals("1") ? new String("未达到开始时间") : reasonDesc.equals("2") ? new String("商品范围不符合") : reasonDesc.equals("3") ? new String("商品数量限制不符合") : reasonDesc.equals("4") ? new String("金额不符合") : reasonDesc.equals("5") ? new String("示例配送商品无运费") : reasonDesc.equals("6") ? new String("自提无需用券") : new String("其他原因"));
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}

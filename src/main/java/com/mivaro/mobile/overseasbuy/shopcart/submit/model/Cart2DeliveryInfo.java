/*
 * Holds a delivery address or a store pickup choice for submitting an order. It is built either
 * from a server JSON object or from an Intent returned by address management. canSaveInfo then
 * checks that every address, receiver and pickup field needed to save is filled, handing the
 * pickup rules to isDeliverTypeRight. isInfoIncomplete is a looser check on the receiver and
 * region names. Fields the chosen constructor doesn't set stay null, which TextUtils.isEmpty
 * treats as empty.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 配送信息
 *
 */
public class Cart2DeliveryInfo extends Cart2BaseModel {
    /**
     * Neither constructor sets idNumber, so it stays null unless it is assigned from outside.
     */
    public String idNumber;
    /**
     * 配送方式
     */
    public String deliveryType;

    /**
     * 省code
     */
    public String provinceCode;

    /**
     * 省名称
     */
    public String provinceName;

    /**
     * 市code
     */
    public String cityCode;

    /**
     * 市名称
     */
    public String cityName;

    /**
     * 县区code
     */
    public String districtCode;

    /**
     * 县区名称
     */
    public String districtName;

    /**
     * 街道code
     */
    public String townCode;

    /**
     * 街道名称
     */
    public String townName;

    /**
     * 详细地址
     */
    public String detailAddress;

    /**
     * 地址id
     */
    public String addressCode;

    /**
     * 送达区域code
     */
    public String deliverRegionCode;

    /**
     * 邮编
     */
    public String postalCode;

    /**
     * 收货人
     */
    public String receiverName;

    /**
     * 收货人手机
     */
    public String receiverMobile;

    /**
     * 收货人座机
     */
    public String receiverTel;

    /**
     * 自提配送类型：01.pickupShop自提 02.转展店
     */
    public String pickupType;

    /**
     * 门店自提localCode
     */
    public String selfTakeLocaleCode;

    /**
     * 门店自提shopCode
     */
    public String selfTakeShopCode;

    /**
     * 是否是之前保存的地址
     */
    public String hasSavedInfo;


    /**
     * addressCode, deliverRegionCode, postalCode and idNumber are not read here and stay null, so
     * canSaveInfo returns false for an object built this way until addressCode is set.
     */
    public Cart2DeliveryInfo(JSONObject j) {
        this.hasSavedInfo = this.getString(j, "hasSavedInfo");
        this.provinceCode = this.getString(j, "provinceCode");
        this.provinceName = this.getString(j, "provinceName");
        this.cityCode = this.getString(j, "cityCode");
        this.cityName = this.getString(j, "cityName");
        this.districtCode = this.getString(j, "districtCode");
        this.districtName = this.getString(j, "districtName");
        this.townCode = this.getString(j, "townCode");
        this.townName = this.getString(j, "townName");
        this.detailAddress = this.getString(j, "detailAddress");
        this.receiverName = this.getString(j, "receiverName");
        this.receiverMobile = this.getString(j, "receiverMobile");
        this.receiverTel = this.getString(j, "receiverTel");
        this.deliveryType = this.getString(j, "deliveryType");
        this.pickupType = this.getString(j, "pickupType");
        this.selfTakeLocaleCode = this.getString(j, "selfTakeLocaleCode");
        this.selfTakeShopCode = this.getString(j, "selfTakeShopCode");
    }

    /**
     * 从地址管理里传入的配送信息
     *
     * @param intent
     */
    public Cart2DeliveryInfo(Intent intent, String type) {
        // A null intent leaves every field null, deliveryType included.
        if (intent == null) {
            return;
        }
        this.deliveryType = type;

        this.provinceCode = intent.getStringExtra("province");
        this.provinceName = intent.getStringExtra("provinceName");
        this.cityCode = intent.getStringExtra("cityCode");
        this.cityName = intent.getStringExtra("cityName");
        this.districtCode = intent.getStringExtra("district");
        this.districtName = intent.getStringExtra("districtName");
        this.townCode = intent.getStringExtra("town");
        this.townName = intent.getStringExtra("townName");
        this.detailAddress = intent.getStringExtra("addressContent");
        this.addressCode = intent.getStringExtra("addressId");

        String cityLesCode = intent.getStringExtra("hygCityCode");
        String districtLesCode = intent.getStringExtra("hygDistrictCode");
        String townLesCode = intent.getStringExtra("hygTownCode");
        // String concatenation turns a missing extra into the text null; e.g. city "01", a missing
        // district and town "03" give "01null03".
        this.deliverRegionCode = cityLesCode + districtLesCode + townLesCode;
        this.postalCode = intent.getStringExtra("postalCode");
        this.receiverName = intent.getStringExtra("name");
        this.receiverMobile = intent.getStringExtra("phonenumber");
        this.receiverTel = "";
        // Takes the pickup branch when deliveryType is "02". A null type throws
        // NullPointerException here.
        if ("02".endsWith(this.deliveryType)) {
            // A siteType of "6" gives pickup type "02", and any other or missing siteType gives
            // "01".
            this.pickupType = "6".equals(intent.getStringExtra("siteType")) ? "02"
                    : "01";
            String deliverRegionCode = "";
            if (intent.hasExtra("jurstCode")) {
                deliverRegionCode = intent.getStringExtra("jurstCode");
            }
            // Only a jurstCode longer than two characters replaces the region code, and its last
            // two characters become townCode; e.g. "32010203" gives "03". Otherwise the
            // concatenated region and the town extra are kept.
            if (!TextUtils.isEmpty(deliverRegionCode) && deliverRegionCode.length() > 2) {
                this.deliverRegionCode = deliverRegionCode;
                this.townCode = deliverRegionCode.substring(
                        deliverRegionCode.length() - 2,
                        deliverRegionCode.length());
            }
            // Both pickup codes take the same siteCode extra, so the "01" and "02" checks in
            // isDeliverTypeRight pass or fail together for an object built here.
            this.selfTakeLocaleCode = this.selfTakeShopCode = intent
                    .getStringExtra("siteCode");
            if (detailAddress != null) {
                // townName becomes the text before the first space of the address; e.g. "AreaA
                // Street 5" gives "AreaA". An address with no space gives the whole address.
                this.townName = detailAddress.split(" ")[0];
            }
        }
    }

    /**
     * 是否可以保存信息
     *
     * @return
     */
    public boolean canSaveInfo(int overSeasType) {
        // Every listed field must be non-empty. A postal code is required only when overSeasType
        // is positive, so 0 skips it and 1 requires it. The pickup rules run only after all the
        // field checks pass.
        return !TextUtils.isEmpty(this.provinceCode)
                && !TextUtils.isEmpty(this.provinceName)
                && !TextUtils.isEmpty(this.cityCode)
                && !TextUtils.isEmpty(this.cityName)
                && !TextUtils.isEmpty(this.districtCode)
                && !TextUtils.isEmpty(this.districtName)
                && !TextUtils.isEmpty(this.townCode)
                && !TextUtils.isEmpty(this.townName)
                && !TextUtils.isEmpty(this.detailAddress)
                && !TextUtils.isEmpty(this.addressCode)
                && !TextUtils.isEmpty(this.receiverName)
                && !TextUtils.isEmpty(this.receiverMobile)
                && this.isDeliverTypeRight()
                && !(overSeasType > 0 && TextUtils.isEmpty(this.postalCode));
    }

    /**
     * A type other than "02" passes. For "02", an empty pickupType fails, "01" needs either
     * self-take code, "02" needs the locale code, and any other pickupType passes.
     */
    private boolean isDeliverTypeRight() {
        boolean flag = true;
        if (this.deliveryType.equals("02")) {
            if (TextUtils.isEmpty(this.pickupType)) {
                return false;
            }
            if ("01".equals(this.pickupType)) {
                flag = !TextUtils.isEmpty(this.selfTakeLocaleCode)
                        || !TextUtils.isEmpty(this.selfTakeShopCode);
            } else if ("02".equals(this.pickupType)) {
                flag = !TextUtils.isEmpty(this.selfTakeLocaleCode);
            }
        }
        return flag;
    }

    /**
     * 信息不全
     *
     * @return
     */
    public boolean isInfoIncomplete() {
        // Checks only the receiver's name and mobile plus the province, city and district names,
        // so codes, town and detail address may still be empty when this returns false.
        return TextUtils.isEmpty(this.receiverName)
                || TextUtils.isEmpty(this.receiverMobile)
                || TextUtils.isEmpty(this.provinceName)
                || TextUtils.isEmpty(this.cityName)
                || TextUtils.isEmpty(this.districtName);
    }

}

/*
 * Holds one delivery or pickup address as public string fields and builds it from JSON, a store
 * record, an address-book bean, a Bundle or a Parcel. Each source maps its own field names onto
 * the same fifteen fields and leaves blanks where it has no data. The check methods test different
 * required sets for a receiver, a pickup address and a shipping address. The two getAddress
 * overloads build display text from the stored parts.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;

import org.json.JSONObject;

/**
 * 收件地址类
 */
public class AddressInfo implements Parcelable {

    public String provinceId;// 省id
    public String provinceName;// 省name
    public String cityId;// 市id
    public String cityName;// 市name
    public String districtId;// 区id
    public String districtName;// 区name
    public String name;// 收货人
    public String cellphone;// 手机
    public String telephone;// 电话
    public String addressId;// 地址id
    public String siteCode;// 门店的编号
    public String siteName;// 门店的名称
    public String townId;// 乡id
    public String townName;// 乡名
    public String detail;// 详细地址
    /**
     * Rebuilds instances through the Parcel constructor, which must read fields in the same order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return null;
        }
    };

    /**
     * Missing keys become "" rather than null, so the empty checks treat absent and blank values
     * alike.
     */
    public AddressInfo(JSONObject jsonObject) {
        provinceId = jsonObject.optString("provinceId", "");
        provinceName = jsonObject.optString("provinceName", "");
        cityId = jsonObject.optString("cityId", "");
        cityName = jsonObject.optString("cityName", "");
        districtId = jsonObject.optString("districtId", "");
        districtName = jsonObject.optString("districtName", "");
        name = jsonObject.optString("name", "");
        cellphone = jsonObject.optString("cellphone", "");
        telephone = jsonObject.optString("telephone", "");
        addressId = jsonObject.optString("addressId", "");
        siteCode = jsonObject.optString("siteCode", "");
        siteName = jsonObject.optString("siteName", "");
        townId = jsonObject.optString("townId", "");
        townName = jsonObject.optString("townName", "");
        detail = jsonObject.optString("detail", "");
    }

    /**
     * A store carries no receiver, phone or town data, so those fields are blank. The site code
     * fills both siteCode and addressId, and the store address becomes detail.
     */
    public AddressInfo(StoreInfos infos) {
        provinceId = infos.getProvinceId();
        provinceName = infos.getProvinceName();
        cityId = infos.getCityId();
        cityName = infos.getCityName();
        districtId = infos.getDistrictId();
        districtName = infos.getDistrictName();
        name = "";
        cellphone = "";
        telephone = "";
        addressId = infos.getSiteCode();
        siteCode = infos.getSiteCode();
        siteName = infos.getSiteName();
        townId = "";
        townName = "";
        detail = infos.getAddress();
    }

    /**
     * The single tel value fills both phone fields, and addressContent fills both siteName and
     * detail.
     */
    public AddressInfo(AddressBean info) {
        provinceId = info.province;
        provinceName = info.provinceName;
        cityId = info.city;
        cityName = info.cityName;
        districtId = info.district;
        districtName = info.districtName;
        name = info.recipient;
        cellphone = info.tel;
        telephone = info.tel;
        addressId = info.addressNo;
        siteCode = info.siteCode;
        siteName = info.addressContent;
        townId = info.town;
        townName = info.townName;
        detail = info.addressContent;
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them, so reordering either side
     * swaps field values.
     */
    public AddressInfo(Parcel in) {
        provinceId = in.readString();
        provinceName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        districtId = in.readString();
        districtName = in.readString();
        name = in.readString();
        cellphone = in.readString();
        telephone = in.readString();
        addressId = in.readString();
        siteCode = in.readString();
        siteName = in.readString();
        townId = in.readString();
        townName = in.readString();
        detail = in.readString();
    }

    /**
     * Each key is read only if present, otherwise "", although a key present with a null value
     * still yields null. The isOld flag picks the source of addressId and siteName. The old layout
     * uses "addressNo" and "shop". The new one uses "addressId", copies detail into siteName and
     * clears the province, city and district names.
     */
    public AddressInfo(boolean isOld, Bundle bundle) {
        name = bundle.containsKey("name") ? bundle.getString("name") : "";
        cellphone = bundle.containsKey("phonenumber") ? bundle.getString("phonenumber") : "";
        telephone = bundle.containsKey("phonenumber") ? bundle.getString("phonenumber") : "";
        provinceId = bundle.containsKey("province") ? bundle.getString("province") : "";
        provinceName = bundle.containsKey("provinceName") ? bundle.getString("provinceName") : "";
        cityId = bundle.containsKey("cityCode") ? bundle.getString("cityCode") : "";
        cityName = bundle.containsKey("cityName") ? bundle.getString("cityName") : "";
        districtId = bundle.containsKey("district") ? bundle.getString("district") : "";
        districtName = bundle.containsKey("districtName") ? bundle.getString("districtName") : "";
        townId = bundle.containsKey("town") ? bundle.getString("town") : "";
        townName = bundle.containsKey("townName") ? bundle.getString("townName") : "";
        siteCode = bundle.containsKey("shopCode") ? bundle.getString("shopCode") : "";
        detail = bundle.containsKey("address") ? bundle.getString("address") : "";

        if (isOld) {
            addressId = bundle.containsKey("addressNo") ? bundle.getString("addressNo") : "";
            siteName = bundle.containsKey("shop") ? bundle.getString("shop") : "";
        } else {
            provinceName = "";
            cityName = "";
            districtName = "";
            addressId = bundle.containsKey("addressId") ? bundle.getString("addressId") : "";
            siteName = detail;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format shared with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(districtId);
        dest.writeString(districtName);
        dest.writeString(name);
        dest.writeString(cellphone);
        dest.writeString(telephone);
        dest.writeString(addressId);
        dest.writeString(siteCode);
        dest.writeString(siteName);
        dest.writeString(townId);
        dest.writeString(townName);
        dest.writeString(detail);

    }

    /**
     * A receiver needs only a name and a cellphone.
     */
    public boolean receiverOk() {
        return verifyAddressEmpty(name, cellphone);
    }

    /**
     * A pickup address needs the site code, receiver name, cellphone, city, district and site
     * name, and any empty one fails the check.
     */
    public boolean pickAddressOK() {
        return verifyAddressEmpty(siteCode, name, cellphone, cityId, districtId, siteName);
    }

    /**
     * A shipping address needs the address id, receiver name, cellphone, city, district, town and
     * detail.
     */
    public boolean shipAddressOK() {
        return verifyAddressEmpty(addressId, name, cellphone, cityId, districtId, townId, detail);
    }

    /**
     * Returns false at the first null or empty value and true otherwise, including when no values
     * are passed.
     */
    private boolean verifyAddressEmpty(String... params) {
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the province, city and district names with no separators. It then appends siteName
     * when the mode is -2, the pick mode value in DeliveryAndPayInfo, and detail for any other
     * mode. For example, names "A", "B", "C" with detail "D" and mode 0 give "ABCD".
     */
    public String getAddress(int lastShipMode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(provinceName).append(cityName).append(districtName);
        if (lastShipMode == -2) {
            buffer.append(siteName);
        } else {
            buffer.append(detail);
        }
        return buffer.toString();
    }

    /**
     * Joins site name and detail with one space. A null field is appended by StringBuffer as the
     * text "null".
     */
    public String getAddress() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(siteName).append(" ").append(detail);
        return buffer.toString();
    }

}

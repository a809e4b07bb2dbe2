/*
 * Holds one shipping address as public string fields. It can be built from an AddressInfo, a
 * parsed JSON map, an org.json object, or as a copy of another instance. Each constructor that
 * takes a source also fills address by joining the province, city, district and town names and the
 * detail text with no separators. Static helpers pull a single address or a list out of a parent
 * parcel stored under a key.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model;

import com.mivaro.mobile.overseasbuy.model.BaseBean;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddressBean extends BaseBean {

    /**
     * Every field starts as "", so the no-argument constructor and copyNewAdress never leave a
     * field null on their own.
     */
    public String addressNo = "";
    public String province = "";
    public String provinceName = "";
    public String city = "";
    public String cityName = "";
    public String district = "";
    public String districtName = "";
    public String town = "";
    public String townName = "";
    public String addressContent = "";
    public String recipient = "";
    public String tel = "";
    public String usedByEasilyBuy = "";
    public String preferFlag = "";
    public String siteCode = "";
    public String address = "";

    public String addressPartDetail = "";

    public AddressBean() {

    }

    /**
     * AddressInfo has no counterpart for usedByEasilyBuy or preferFlag, so both are set blank.
     */
    public AddressBean(AddressInfo addressInfo) {
        addressNo = addressInfo.addressId;
        province = addressInfo.provinceId;
        provinceName = addressInfo.provinceName;
        city = addressInfo.cityId;
        cityName = addressInfo.cityName;
        district = addressInfo.districtId;
        districtName = addressInfo.districtName;
        town = addressInfo.townId;
        townName = addressInfo.townName;
        addressContent = addressInfo.detail;
        recipient = addressInfo.name;
        tel = addressInfo.cellphone;
        usedByEasilyBuy = "";
        preferFlag = "";
        siteCode = addressInfo.siteCode;

        // Example: names "A", "B", "C", "" and detail "D" give "ABCD". A null part would be
        // appended as the text null, since that is how StringBuffer appends a null String.
        StringBuffer addressSb = new StringBuffer();
        addressSb.append(provinceName).append(cityName).append(districtName).append(townName).append(addressContent);
        address = addressSb.toString();
    }

    public AddressBean(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        // Reads each key through the inherited getString, using the same keys that the org.json
        // constructor below reads.
        addressNo = this.getString("addressNo", jsonParcel);
        province = this.getString("province", jsonParcel);
        provinceName = this.getString("provinceName", jsonParcel);
        city = this.getString("city", jsonParcel);
        cityName = this.getString("cityName", jsonParcel);
        district = this.getString("district", jsonParcel);
        districtName = this.getString("districtName", jsonParcel);
        town = this.getString("town", jsonParcel);
        townName = this.getString("townName", jsonParcel);
        addressContent = this.getString("addressContent", jsonParcel);
        recipient = this.getString("recipient", jsonParcel);
        tel = this.getString("tel", jsonParcel);
        usedByEasilyBuy = this.getString("usedByEasilyBuy", jsonParcel);
        preferFlag = this.getString("preferFlag", jsonParcel);
        siteCode = this.getString("siteCode", jsonParcel);

        StringBuffer addressSb = new StringBuffer();
        addressSb.append(provinceName).append(cityName).append(districtName).append(townName).append(addressContent);
        address = addressSb.toString();
    }

    public AddressBean(JSONObject data) {
        // optString returns "" for a missing key, so absent fields end up empty rather than null.
        addressNo = data.optString("addressNo");
        province = data.optString("province");
        provinceName = data.optString("provinceName");
        city = data.optString("city");
        cityName = data.optString("cityName");
        district = data.optString("district");
        districtName = data.optString("districtName");
        town = data.optString("town");
        townName = data.optString("townName");
        addressContent = data.optString("addressContent");
        recipient = data.optString("recipient");
        tel = data.optString("tel");
        usedByEasilyBuy = data.optString("usedByEasilyBuy");
        preferFlag = data.optString("preferFlag");
        siteCode = data.optString("siteCode");

        StringBuffer addressSb = new StringBuffer();
        addressSb.append(provinceName).append(cityName).append(districtName).append(townName).append(addressContent);
        address = addressSb.toString();
    }

    /**
     * Copies the fifteen source fields one by one. address and addressPartDetail are not copied
     * and stay "" in the new instance.
     */
    public AddressBean copyNewAdress() {
        AddressBean ab = new AddressBean();
        ab.addressNo = addressNo;
        ab.province = province;
        ab.provinceName = provinceName;
        ab.city = city;
        ab.cityName = cityName;
        ab.district = district;
        ab.districtName = districtName;
        ab.town = town;
        ab.townName = townName;
        ab.addressContent = addressContent;
        ab.recipient = recipient;
        ab.tel = tel;
        ab.usedByEasilyBuy = usedByEasilyBuy;
        ab.preferFlag = preferFlag;
        ab.siteCode = siteCode;
        return ab;
    }

    public static AddressBean getBean(String key, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        AddressBean data = null;
        // Returns null when getJsonMap finds no map under the key; otherwise it builds the bean
        // from that nested map.
        Map<String, DefaultJSONParser.JSONDataHolder> dataMap = getJsonMap(key, jsonParcel);
        if (dataMap != null) {
            data = new AddressBean(dataMap);
        }
        return data;
    }

    public static ArrayList<AddressBean> getListBean(String key,
                                                     Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        // Returns null when no list exists under the key, and an empty list when the key exists
        // but nothing is added.
        ArrayList<AddressBean> list = null;
        List<Map<String, DefaultJSONParser.JSONDataHolder>> dataListJson = getJsonList(key, jsonParcel);
        if (dataListJson != null) {
            int size = dataListJson.size();
            list = new ArrayList<AddressBean>();
            // The loop starts at index 1, so element 0 is never converted. A list of size 1
            // therefore yields an empty result.
            for (int i = 1; i < size; i++) {
                AddressBean dataBean = new AddressBean(dataListJson.get(i));
                list.add(dataBean);
            }
        }
        return list;
    }
}

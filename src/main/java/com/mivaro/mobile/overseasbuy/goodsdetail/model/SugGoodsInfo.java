/*
 * Builds one recommended-goods entry from a map of parsed JSON values, reading each field by its
 * key with an empty-string fallback through getData. Only the constructor normalises: vendorId
 * loses an all-zero code and price goes through formatPrice, while the setters afterwards store
 * whatever they are given. A null map leaves every field null rather than empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 推荐商品
 */

public class SugGoodsInfo {

    /**
     * Fallback used by formatPrice whenever the formatted price comes out as "0" or empty.
     */
    public static final String DEFAULT_PRICE = "0.00";
    // 商品号
    private String sugGoodsCode;
    // 商品号
    private String sugGoodsId;
    // 商品名称
    private String sugGoodsName;
    // 推荐语
    private String handwork;
    // 店铺码
    private String vendorId;
    // 售价
    private String price;

    /**
     * vendorId is read into a local first so the all-zero code can be cleared before storing, e.g.
     * "0000000000" becomes "" while any other code is kept as is.
     */
    public SugGoodsInfo(Map<String, DefaultJSONParser.JSONDataHolder> map) {
        if (map != null) {
            String shopCode = getData(map, "vendorId", "");
            sugGoodsCode = getData(map, "sugGoodsCode", "");
            sugGoodsId = getData(map, "sugGoodsId", "");
            sugGoodsName = getData(map, "sugGoodsName", "");
            handwork = getData(map, "handwork", "");
            if ("0000000000".equals(shopCode)) {
                shopCode = "";
            }
            vendorId = shopCode;
            price = formatPrice(getData(map, "price", ""));
        }
    }

    /**
     * Returns defaultValue only when the key is absent; a present key yields whatever the holder's
     * getString returns, so a present but empty value is not replaced.
     */
    private String getData(Map<String, DefaultJSONParser.JSONDataHolder> map, String key,
                           String defaultValue) {
        String value = defaultValue;
        if (map.containsKey(key)) {
            value = map.get(key).getString();
        }
        return value;
    }

    /**
     * Checks for "0" or empty before stripping commas, so a null from StringUtil.formatePrice
     * becomes DEFAULT_PRICE and never reaches replace; e.g. a formatted "1,299.00" ends up as
     * "1299.00".
     */
    private String formatPrice(String price) {
        String tempSmallPrice = StringUtil.formatePrice(price);
        if ("0".equals(tempSmallPrice) || TextUtils.isEmpty(tempSmallPrice)) {
            tempSmallPrice = DEFAULT_PRICE;
        }
        tempSmallPrice = tempSmallPrice.replace(",", "");
        return tempSmallPrice;
    }

    public String getSugGoodsCode() {
        return sugGoodsCode;
    }

    public void setSugGoodsCode(String sugGoodsCode) {
        this.sugGoodsCode = sugGoodsCode;
    }

    public String getSugGoodsId() {
        return sugGoodsId;
    }

    public void setSugGoodsId(String sugGoodsId) {
        this.sugGoodsId = sugGoodsId;
    }

    public String getSugGoodsName() {
        return sugGoodsName;
    }

    public void setSugGoodsName(String sugGoodsName) {
        this.sugGoodsName = sugGoodsName;
    }

    public String getHandwork() {
        return handwork;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the value raw, without formatPrice, so commas or a zero price are kept as given.
     */
    public void setPrice(String price) {
        this.price = price;
    }

}

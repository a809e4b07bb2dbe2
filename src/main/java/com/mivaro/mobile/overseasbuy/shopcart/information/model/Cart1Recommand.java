/*
 * Holds one recommended product read from a JSON object and exposes it through getters, building
 * its image URL from the goods code on each call. The list position is not in the JSON; callers
 * store it afterwards with setPosition.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;

import org.apache.http.util.TextUtils;
import org.json.JSONObject;

public class Cart1Recommand extends Cart1BaseModel {

    private String sugGoodsCode;
    private String sugGoodsId;
    private String sugGoodsName;
    private String handwork;
    private String vendorId;
    private String sugGoodsDes;
    private String price;
    private String promotionInfo;
    /**
     * Like promotionInfo and sugGoodsDes, this is read in the constructor but no getter here
     * returns it.
     */
    private String persent;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public Cart1Recommand(JSONObject json) {
        sugGoodsCode = getString(json, "sugGoodsCode");
        sugGoodsId = getString(json, "sugGoodsId");
        sugGoodsName = getString(json, "sugGoodsName");
        handwork = getString(json, "handwork");
        vendorId = getString(json, "vendorId");
        sugGoodsDes = getString(json, "sugGoodsDes");
        price = getString(json, "price");
        promotionInfo = getString(json, "promotionInfo");
        persent = getString(json, "persent");
    }

    public String getName() {
        return sugGoodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        String url;
        // The size argument is "400" when the high-quality image setting is on and "200"
        // otherwise; the goods code and the value 1 are passed the same way in both cases.
        if (SuningFunctionUtils.isGetHighQuality()) {

           url = ImageURIBuilder.buildImgURI(sugGoodsCode, 1, "400");
        } else {
            url = ImageURIBuilder.buildImgURI(sugGoodsCode, 1, "200");
        }
        return url;
    }

    public String getProductCode() {
        return sugGoodsCode;
    }

    public String getProdcutId() {
        return sugGoodsId;
    }

    public String getSupplierCode() {
        // A vendorId that is null or of length zero is replaced by the fixed ten-digit zero code,
        // so callers always get a non-null supplier code.
        return TextUtils.isEmpty(vendorId) ? "0000000000" : vendorId;
    }

    /**
     * 为了记住当前推荐商品的位置
     *
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getHandwork() {
        return handwork;
    }


}

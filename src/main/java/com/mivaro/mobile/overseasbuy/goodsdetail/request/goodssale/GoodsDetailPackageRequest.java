/*
 * Builds the request for the goods detail page's package list. setParam stores and pads the
 * product and vendor codes along with the city, category and record count. getPostParams then
 * sends these values as named pairs to the configured guess-like address plus a fixed action.
 * setParam must run before getPostParams, because the pairs read the fields it sets.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 详情套餐
 */
public class GoodsDetailPackageRequest extends JSONRequest {
    private String partNumber;    //商品ID
    private String vendorCode;    //供应商代码
    private String cityId;        //城市ID
    private String catGroupId;    //一级分类ID
    private String count;     //所返回的商品记录数

    public GoodsDetailPackageRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParam(String productCode, String vendorCode, String cityId, String catGroupId, String count) {
        this.partNumber = productCode;
        this.vendorCode = vendorCode;
        this.cityId = cityId;
        this.catGroupId = catGroupId;
        this.count = count;

        // productCode must not be null. A code shorter than ten characters gets exactly nine
        // leading zeros, so the nine-digit 123456789 becomes the 18-character 000000000123456789,
        // and a five-character code becomes fourteen.
        if (partNumber.length() < 10) {
            partNumber = "000000000" + partNumber;
        }
        // vendorCode must not be null. A code under ten characters gets two leading zeros, so an
        // eight-character code becomes ten. The check reads the parameter, which still holds the
        // unpadded value.
        if (vendorCode.length() < 10) {
            this.vendorCode = "00" + vendorCode;
        }
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        pairList.add(new SuningNameValuePair("parameter", partNumber));
        pairList.add(new SuningNameValuePair("vendorId", vendorCode));
        pairList.add(new SuningNameValuePair("catGroupId", catGroupId));
        pairList.add(new SuningNameValuePair("cityId", cityId));
        // sceneIds is the same on every call. Only the other five pairs vary with setParam.
        pairList.add(new SuningNameValuePair("sceneIds", "8-10"));
        pairList.add(new SuningNameValuePair("count", count));
        return pairList;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mGoodsGuessLikeUrl;
    }

    @Override
    public String getAction() {
        return "recommend/paramsBiz.jsonp";
    }
}

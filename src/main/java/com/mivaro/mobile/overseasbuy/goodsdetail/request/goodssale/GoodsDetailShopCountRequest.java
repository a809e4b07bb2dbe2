/*
 * Requests the number of stores offering a product in a city and district. setParam shortens the
 * product code before getPrefix writes it, with the location, into a path under the configured pds
 * address. Post pairs are empty and the action is blank, so setParam must run first.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情门店数量
 */
public class GoodsDetailShopCountRequest extends JSONRequest {
    private String goodsCode;     //商品code
    private String cityCode;
    private String distriCode;        //区id


    public GoodsDetailShopCountRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParam(String goodsCode, String cityid, String district) {
        this.goodsCode = goodsCode;
        this.cityCode = cityid;
        this.distriCode = district;

        // goodsCode must not be null. An 18-character code is cut to its last nine characters, so
        // 000000000123456789 becomes 123456789. Codes of other lengths are kept.
        if (this.goodsCode.length() == 18) {
            this.goodsCode = this.goodsCode.substring(9);
        }


    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().pdsUrl);
        urlBuffer.append("pds-web/app/getShopListInfo_");
        // The two fixed numeric segments and the closing _2.html appear in every path, as in
        // ..._10052_10051_123456789_cityCode_distriCode_2.html.
        urlBuffer.append("10052");
        urlBuffer.append("_");
        urlBuffer.append("10051");
        urlBuffer.append("_");
        urlBuffer.append(goodsCode);
        urlBuffer.append("_");
        urlBuffer.append(cityCode);
        urlBuffer.append("_");
        urlBuffer.append(distriCode);
        urlBuffer.append("_");
        urlBuffer.append("2.html");


        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}

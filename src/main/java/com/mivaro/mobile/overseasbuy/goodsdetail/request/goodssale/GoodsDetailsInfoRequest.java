/*
 * Requests a product's illustrated detail content by product code and ISBN. setParam shortens
 * 18-character codes and replaces a null ISBN with an empty string. getPrefix then writes both
 * values into a path under the configured pds address, with no post pairs or action added.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品图文详情
 */
public class GoodsDetailsInfoRequest extends JSONRequest {
    private String partNumber;    //商品ID
    private String isbnCode;        //ISBN码

    public GoodsDetailsInfoRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParam(String productCode, String isbnCode) {
        this.partNumber = productCode;
        // With no ISBN the path ends itemBigInfo_123456789_.html. It keeps the underscore
        // separator rather than the text null.
        this.isbnCode = isbnCode == null ? "" : isbnCode;

        // productCode must not be null. An 18-character code keeps its last nine characters, and
        // others are left as they are.
        if (partNumber.length() == 18) {
            partNumber = partNumber.substring(9);
        }
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();
        return pairList;
    }

    @Override
    public String getPrefix() {
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().pdsUrl);
        url.append("pds-web/app/itemBigInfo_");
        url.append(partNumber);
        url.append("_");
        url.append(isbnCode);
        url.append(".html");

        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}

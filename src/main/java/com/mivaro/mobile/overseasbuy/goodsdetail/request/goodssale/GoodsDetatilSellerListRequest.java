/*
 * Requests the list of sellers offering a product in a city and district. setParams, plural unlike
 * the setters of the other requests here, widens a nine-character product code to eighteen.
 * getPrefix then writes it, with the location, into a path under the configured static address.
 * Post pairs are empty and the action is blank.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品卖家列表
 */
public class GoodsDetatilSellerListRequest extends JSONRequest implements IStrutsAction {
    private String productCode;  //商品code
    private String cityCode;     //市ID
    private String district;  // 区Id

    public GoodsDetatilSellerListRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParams(String productCode, String cityCode, String district) {
        this.productCode = productCode;
        this.cityCode = cityCode;
        this.district = district;
        // Unlike the requests that cut 18-character codes to nine, this path uses the long form,
        // so 123456789 becomes 000000000123456789. A null code stays null, and codes of other
        // lengths are not changed.
        if (productCode != null && productCode.length() == 9) {
            this.productCode = "000000000" + productCode;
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
        url.append(SuningEBuyConfig.getInstance().staticUrl);
        // Example tail: psl_10052_10051_000000000123456789_cityCode_district__.html, with an empty
        // segment between the district and .html.
        url.append("psl_10052");
        url.append("_");
        url.append("10051");
        url.append("_");
        url.append(productCode);
        url.append("_");
        url.append(cityCode);
        url.append("_");
        url.append(district);
        url.append("_");
        url.append("_");
        url.append(".html");
        return url.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}

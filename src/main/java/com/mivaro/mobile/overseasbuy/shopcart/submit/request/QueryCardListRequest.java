/*
 * Fetches the gift card list from the card-coupon action under the shared cart prefix, sending no
 * post fields.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询礼品卡列表
 */
public class QueryCardListRequest extends JSONRequest {

    public QueryCardListRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cardcoupon/private/queryGiftCardList.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Each call returns a new empty list, so there is nothing to configure before sending.
        return new ArrayList<>();
    }
}

/*
 * Builds the POST that submits a shop review, using mStoreOrderPrefix instead of the reviewUrl
 * used by the other submit requests. Every value comes from the PublishShopEvaParam given to
 * setParams, which must be non-null before getPostParams runs. The body holds the quality and
 * logistics stars, an optional service star, the anonymity flag, the order ids, the commodity code
 * and the text.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishShopEvaParam;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交店铺评价
 */
public class PublishShopEvaluateRequest extends JSONRequest implements IStrutsAction {
    private PublishShopEvaParam mPublishShopEvaParam;

    public PublishShopEvaluateRequest(IHttpListener observer) {
        super(observer);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mStoreOrderPrefix;
    }

    @Override
    public String getAction() {
        return "comment/private/mobile/saveStoreComment.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("qualityStar", mPublishShopEvaParam.qualityStar));
        nvps.add(new SuningNameValuePair("logisticStar", mPublishShopEvaParam.logisticStar));
        // serviceStar is dropped only when it equals the empty string, so "" sends seven pairs and
        // "4" sends eight.
        if(!"".equals(mPublishShopEvaParam.serviceStar))
             nvps.add(new SuningNameValuePair("serviceStar", mPublishShopEvaParam.serviceStar));
        nvps.add(new SuningNameValuePair("anonFlag", mPublishShopEvaParam.anonFlag));
        nvps.add(new SuningNameValuePair("orderId", mPublishShopEvaParam.orderId));
        nvps.add(new SuningNameValuePair("orderItemId", mPublishShopEvaParam.orderItemId));
        nvps.add(new SuningNameValuePair("commodityCode", mPublishShopEvaParam.commodityCode));
        nvps.add(new SuningNameValuePair("content", mPublishShopEvaParam.content));
        return nvps;
    }

    public void setParams(PublishShopEvaParam publishShopEvaParam) {
        mPublishShopEvaParam = publishShopEvaParam;
    }
}

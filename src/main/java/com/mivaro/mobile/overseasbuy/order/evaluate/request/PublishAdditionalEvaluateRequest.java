/*
 * Builds the POST that adds a follow-up text to an existing product review. The caller supplies
 * the text and the review id through setParams. getPrefix and getAction give reviewUrl and the
 * insertAgainReview action, and getPostParams sends four pairs: the two supplied values plus fixed
 * device-type and source-system values.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交追加评价的请求类
 */
public class PublishAdditionalEvaluateRequest extends JSONRequest implements IStrutsAction {

    public PublishAdditionalEvaluateRequest(IHttpListener observer) {
        super(observer);
    }

    private String mTextContent;
    private String mProductReviewId;


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().reviewUrl;
    }

    @Override
    public String getAction() {
        return "mobile/insertAgainReview.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("againContent", mTextContent));
        nvps.add(new SuningNameValuePair("commodityReviewId", mProductReviewId));
        nvps.add(new SuningNameValuePair("deviceType", "5"));
        nvps.add(new SuningNameValuePair("sourceSystem", "android"));
        return nvps;
    }

    /**
     * The text comes first and the review id second; swapping them would send the text as
     * commodityReviewId.
     */
    public void setParams(String textContent, String productReviewId) {
        mTextContent = textContent;
        mProductReviewId = productReviewId;
    }
}

/*
 * Requests the content of a review that has already been written, encoding the review ids and
 * commodity codes into the URL path rather than as parameters. setParams must run before the URL
 * is built, because getPrefix reads both fields. getAction is empty and the post body holds no
 * pairs.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 单个已评论商品评论详情请求
 */
public class GetOneEvaluatedContentRequest extends JSONRequest implements IStrutsAction {

    public GetOneEvaluatedContentRequest(IHttpListener observer) {
        super(observer);
    }

    private String reviewIds;
    private String commodityCodes;

    @Override
    public String getPrefix() {
        // For example, review ids "R1" and codes "C1" give reviewUrl +
        // "mobile/getReviewContent/R1-C1-.htm". The dash before .htm is part of the pattern.
        StringBuffer String = new StringBuffer();
        String.append(SuningEBuyConfig.getInstance().reviewUrl).append("mobile/getReviewContent/");
        String.append(reviewIds);
        String.append("-");
        String.append(commodityCodes);
        String.append("-");
        String.append(".htm");
        return String.toString();
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        return nvps;
    }

    public void setParams(String reviewIds, String commodityCodes) {
        this.reviewIds = reviewIds;
        this.commodityCodes = commodityCodes;
    }

}

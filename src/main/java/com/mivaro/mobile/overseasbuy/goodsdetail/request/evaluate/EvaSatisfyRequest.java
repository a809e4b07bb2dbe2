/*
 * Marks a review as useful through an action path on the review base URL that carries the review
 * id. Nothing is posted in the body.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情页-点击评论有用
 */

public class EvaSatisfyRequest extends JSONRequest implements IStrutsAction {
    private int reviewId;

    public EvaSatisfyRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().reviewUrl;
    }

    @Override
    public String getAction() {
        // The id is concatenated as a decimal int, so id 123 gives "mobile/addUseful/123-.do".
        // Before setParams runs, the default 0 gives "mobile/addUseful/0-.do".
        return "mobile/addUseful/" + reviewId + "-.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    public void setParams(int reviewId) {
        this.reviewId = reviewId;
    }
}

/*
 * Checks with the server whether one order line has already been reviewed. Only the order item id
 * comes from setParams. The user id is read from the application's current user info each time
 * getPostParams runs, so a signed-in user must be present at that point.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 校验订单行是否已评价的请求类
 */
public class VerifyEvaluateRequest extends JSONRequest implements IStrutsAction {

    public VerifyEvaluateRequest(IHttpListener observer) {
        super(observer);
    }


    private String mOrderItemId;

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().newEvaluateUrl;
    }

    @Override
    public String getAction() {
        return "ajax/validateIsReview.htm";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("orderItemId", mOrderItemId));
        // The customer number is sent under the key cmfUserId.
        nvps.add(new SuningNameValuePair("cmfUserId", SuningEBuyApplication.getInstance().mUserInfo.custNum));
        nvps.add(new SuningNameValuePair("deviceType", "5"));
        return nvps;
    }

    public void setParams(String orderItemId) {
        mOrderItemId = orderItemId;
    }
}

/*
 * Requests coupon rule details. The prefix is the coupon detail URL from config, and the action
 * embeds three values that setParams(String, String, String) supplies before getAction is called.
 * The timeout duration is 20000 and the post list is empty.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取优惠券规则详情
 *
 *         FileName: TicketRuleDetailsRequest.java
 */
public class TicketRuleDetailsRequest extends JSONRequest {

    public TicketRuleDetailsRequest(IHttpListener httpListener) {
        super(httpListener);
    }

    @Override
    protected int getTimeOutDuration() {
        return 20000;
    }

    public void setParams() {

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mQuanDetialUrl;
    }

    @Override
    public String getAction() {

        // Example: R1, C1 and M1 give couponURD_R1_C1_M1_.do; a value never set by setParams is
        // written as null by string concatenation.
        return "couponURD_" + couponRulesId + "_" +
                couponNo + "_" + memberId + "_.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        return nvps;
    }

    /**
     * All three stay null until setParams(String, String, String) runs; the no-argument setParams
     * does not change them.
     */
    private String couponRulesId;
    private String couponNo;
    private String memberId;

    public void setParams(String id, String coupon, String member) {
        couponRulesId = id;
        couponNo = coupon;
        memberId = member;
    }
}

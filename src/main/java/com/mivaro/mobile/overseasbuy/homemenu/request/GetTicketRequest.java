/*
 * Coupon-claim request whose whole address is a URL the caller passes to setParams(String) before
 * use. The action is empty, the timeout duration is 20000, and a single fixed chanId post
 * parameter is sent.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 领取优惠券
 *
 *         FileName: GetTicketRequest.java
 */
public class GetTicketRequest extends JSONRequest {


    public GetTicketRequest(IHttpListener httpListener) {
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
        // Stays null until setParams(String) has been called.
        return quan_url;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        // The value 43 is a fixed literal and is the only post parameter.
        nvps.add(new SuningNameValuePair("chanId", "43"));

        return nvps;
    }

    /**
     * Package-private and written only by setParams(String); the no-argument setParams leaves it
     * unchanged.
     */
    String quan_url;
    public void  setParams(String url) {
        quan_url = url;
    }
}

/*
 * Builds the request that posts an order id and a courier id to the courier-info action under the
 * configured API URL. The caller creates it with a listener and calls setParam, and the base
 * request then reads the prefix, action and post parameters.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourierInfoRequest extends JSONRequest implements IStrutsAction {
    private String mOrderId,mCourierId,mCmfUserId,mOmsOrderId;

    public CourierInfoRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
    }
    /**
     * Call this before the parameters are built, or both values are still null when getPostParams
     * reads them.
     */
    public void setParam(String orderId,String courierId){
        this.mOrderId=orderId;
        this.mCourierId=courierId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "wapdata/private/courier/getcourierinfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        // The pairs go in this order: orderId first, then courierId.
        list.add(new BasicNameValuePair("orderId",mOrderId));
        list.add(new BasicNameValuePair("courierId",mCourierId));
        return list;
    }
}

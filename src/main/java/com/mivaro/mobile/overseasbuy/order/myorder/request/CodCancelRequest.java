/*
 * Builds the POST request for the action SNMobileRetCashOnDeliverypp under the member request
 * prefix. setParams must run before getPostParams. That method turns the four stored values, plus
 * fixed store, catalog and tkbs entries, into the parameter list.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CodCancelRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mOrderItemsId;
    private String mThxqh;
    private String mThyy;

    public CodCancelRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileRetCashOnDeliverypp";
    }

    /**
     * The arguments are stored in the same order as they are later posted, after the fixed
     * entries.
     */
    public void setParams(String orderId, String orderItemsId, String thxqh, String thyy) {
        this.mOrderId = orderId;
        this.mOrderItemsId = orderItemsId;
        this.mThxqh = thxqh;
        this.mThyy = thyy;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        // tkbs is always 4 from this class and is never taken from the caller.
        nvps.add(new BasicNameValuePair("tkbs", "4"));
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        nvps.add(new BasicNameValuePair("orderItemsId", mOrderItemsId));
        nvps.add(new BasicNameValuePair("thxqh", mThxqh));
        // Only this value uses the project's own pair type instead of BasicNameValuePair, so any
        // different handling that type gives applies to thyy alone.
        nvps.add(new SuningNameValuePair("thyy", mThyy));
        return nvps;
    }

}

/*
 * Posts one order id with a fixed order channel to redPackageManageCmd under the cart request
 * prefix, to ask about that order's pay red package. The order id is fixed at construction. No
 * timeout override is made, so the base JSONRequest timeout applies.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @类名 GetPayRedPackageRequest
 */
public class GetPayRedPackageRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;

    public GetPayRedPackageRequest(IHttpListener listener,String orderId) {
        super(listener);
        this.mOrderId = orderId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "redPackageManageCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList();
        list.add(new SuningNameValuePair("orderChannel", "1"));
        // Sent without trim(), unlike the order id in the submit requests.
        list.add(new SuningNameValuePair("orderId", mOrderId));
        return list;
    }

}

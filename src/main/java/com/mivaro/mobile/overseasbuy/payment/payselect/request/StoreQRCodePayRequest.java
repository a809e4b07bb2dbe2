/*
 * Sends a store order URL, received at construction, to the confirm action under the cloud cart
 * prefix, together with a fixed terminal id.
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
 * 线下扫码支付
 *
 */
public class StoreQRCodePayRequest extends JSONRequest implements IStrutsAction {

    private String mStoreOrderURL;

    /**
     * Kept exactly as given; no encoding or check is done on it here.
     */
    public StoreQRCodePayRequest(IHttpListener listener, String storeOrderURL) {
        super(listener);
        mStoreOrderURL = storeOrderURL;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "storeOrder/private/confirmStoreOrder.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new list is built on every call, so repeated calls never accumulate pairs.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new SuningNameValuePair("terminalId", "13"));
        list.add(new SuningNameValuePair("storeOrderURL", mStoreOrderURL));

        return list;
    }
}

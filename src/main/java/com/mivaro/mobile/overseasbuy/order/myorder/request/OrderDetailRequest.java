/*
 * Builds the order detail request for the member request prefix, posting the store, order id and
 * supplier code. A packageFlag pair is added between them only when the stored status code is one
 * of eight listed values. setParams must run before getPostParams, which decides on the flag
 * afresh on every call.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderDetailRequest extends JSONRequest implements IStrutsAction {
    private String mOrderId;
    private String mSupplierCode;
    private String mStatusCode;

    public OrderDetailRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String orderId, String supplierCode, String statusCode) {
        this.mOrderId = orderId;
        this.mSupplierCode = supplierCode;
        this.mStatusCode = statusCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNIphoneNewMyOrderDisplayView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        // Logs the status code at debug level each time the parameters are built.
        LogX.d("---------------", "---------------statusCode---------------" + mStatusCode);
        // equals is called on the literals, so a null status code just fails every test. For
        // example, "WD" adds packageFlag, while "A" or null leaves it out.
        if ("C".equals(mStatusCode) || "D".equals(mStatusCode) || "F".equals(mStatusCode)
                || "E".equals(mStatusCode) || "WD".equals(mStatusCode) || "SD".equals(mStatusCode)
                || "SC".equals(mStatusCode) || "SOMED".equals(mStatusCode)) {
            nvps.add(new BasicNameValuePair("packageFlag", "packageFlag"));
        }
        // supplierCode comes after the optional flag, so its place in the list moves by one
        // depending on the status.
        nvps.add(new BasicNameValuePair("supplierCode", mSupplierCode));
        return nvps;
    }
}

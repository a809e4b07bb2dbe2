/*
 * Queries the default invoice through the cart-prefixed invoice action, posting a fixed catalogId
 * and invoice type, the operation "query" and an empty taxTitle. There is no instance state, so
 * every instance builds the same four parameters.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * function:查询发票信息
 */
public class QueryInvoiceRequest extends JSONRequest implements IStrutsAction {
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    /**
     * Only enableShowNetworkError(false) is called here. Unlike ConfirmDeliverAddressRequest,
     * parser error display is not changed.
     */
    public QueryInvoiceRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowNetworkError(false);
    }


    @Override
    public String getAction() {
        return "SNMTDefaultInvoiceCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("invoiceType", "0"));
        nameValuePairs.add(new BasicNameValuePair("operation", "query"));
        // taxTitle is posted even though it is empty, so the key is always present.
        nameValuePairs.add(new BasicNameValuePair("taxTitle", ""));

        return nameValuePairs;

    }

}

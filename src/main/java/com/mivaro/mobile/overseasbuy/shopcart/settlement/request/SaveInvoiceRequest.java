/*
 * Sends a save operation for the invoice title, together with fixed catalog and invoice-type
 * values. setParam stores the title before the request is sent.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 保存发票信息
 */
public class SaveInvoiceRequest extends JSONRequest implements IStrutsAction {
    private String taxTitle;

    public SaveInvoiceRequest(IHttpListener listener) {
        super(listener);
        // Unlike the other settlement requests here, which call enableShowAll(true), this one
        // turns off only the network-error display.
        enableShowNetworkError(false);
    }

    public SaveInvoiceRequest setParam(String taxTitle) {
        // Returns this so construction and setParam can be chained in one expression.
        this.taxTitle = taxTitle;
        return this;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMTDefaultInvoiceCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("invoiceType", "0"));
        params.add(new BasicNameValuePair("operation", "save"));
        // Uses SuningNameValuePair rather than BasicNameValuePair, as SubmitOrderRequest does for
        // taxTitle and the order remark. The value is null if setParam was never called.
        params.add(new SuningNameValuePair("taxTitle", taxTitle));
        return params;
    }
}

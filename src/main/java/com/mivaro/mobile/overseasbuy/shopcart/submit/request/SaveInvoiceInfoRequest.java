/*
 * Sends invoice details from a Cart2InvoiceInfo to the cart2 recInvoiceInfo endpoint under the
 * cloud cart prefix. setParams copies ten invoice fields into mParams, which getPostParams returns
 * unchanged as the form body; the constructor only creates the empty list and turns off parser
 * error display.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2InvoiceInfo;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SaveInvoiceInfoRequest extends JSONRequest {
    private List<NameValuePair> mParams;

    public SaveInvoiceInfoRequest(IHttpListener listener) {
        super(listener);
        this.enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/recInvoiceInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    /**
     * Appends one pair per field with no conditions, so each call adds all ten keys and a second
     * call on the same request duplicates them. invoiceInfo itself must be non-null because its
     * fields are read directly.
     */
    public void setParams(Cart2InvoiceInfo invoiceInfo) {

        mParams.add(new AvoidNullNameValuePair("invoiceType", invoiceInfo.invoiceType));
        mParams.add(new AvoidNullNameValuePair("invoiceTitle", invoiceInfo.invoiceTitle));
        mParams.add(new AvoidNullNameValuePair("taxPayerNo", invoiceInfo.taxPayerNo));
        mParams.add(new AvoidNullNameValuePair("regAddr", invoiceInfo.regAddr));
        mParams.add(new AvoidNullNameValuePair("regPhone", invoiceInfo.regPhone));
        mParams.add(new AvoidNullNameValuePair("accntBank", invoiceInfo.accntBank));
        mParams.add(new AvoidNullNameValuePair("bankAccntNum", invoiceInfo.bankAccntNum));
        mParams.add(new AvoidNullNameValuePair("taxPayerAddr", invoiceInfo.taxPayerAddr));
        mParams.add(new AvoidNullNameValuePair("taxPayerName", invoiceInfo.taxPayerName));
        // The key text is taxpayerPhone with a lower-case p while the model field is
        // taxPayerPhone; the key string is what the server receives.
        mParams.add(new AvoidNullNameValuePair("taxpayerPhone", invoiceInfo.taxPayerPhone));
    }
}

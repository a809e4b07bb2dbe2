/*
 * Queries invoice info for a cart by posting customerNo and cart2No to the cart2 action under the
 * shared cart prefix.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryInvoiceInfoRequest extends JSONRequest {

    /**
     * Along with cart2No, this is read only inside getPostParams, at the moment the body is built.
     */
    private String customerNo;
    private String cart2No;

    public QueryInvoiceInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/queryInvoiceInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A new list on each call, holding two pairs in the order customerNo, cart2No, with the
        // values the fields have at that time.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("customerNo", customerNo));
        nvps.add(new SuningNameValuePair("cart2No", cart2No));
        return nvps;
    }

    public void setParams() {

    }
}

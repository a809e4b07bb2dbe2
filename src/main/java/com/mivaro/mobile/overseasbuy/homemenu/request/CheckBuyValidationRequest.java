/*
 * Builds a request that sends no post parameters. Its prefix is a validation URL read from the
 * config singleton on each call. Its action is a dash-joined path made from the three values given
 * to the constructor.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:CheckBuyValidationRequest
 */
public class CheckBuyValidationRequest extends JSONRequest {
    private String productCode;
    private String vendorCode;
    private String grppurId;

    public CheckBuyValidationRequest(IHttpListener httpListener, String productCode, String vendorCode, String grppurId) {
        super(httpListener);
        this.enableShowAll(false);
        this.productCode = productCode;
        this.vendorCode = vendorCode;
        this.grppurId = grppurId;
    }

    @Override
    public String getPrefix() {
        return getAPIUrl();
    }

    @Override
    public String getAction() {
        // Example: product P1, vendor V1 and group G1 give checkBuyValidation-P1-V1-G1-2-.htm;
        // each value is appended as given, with no encoding.
        StringBuffer sb = new StringBuffer();
        sb.append("checkBuyValidation-");
        sb.append(productCode).append("-");
        sb.append(vendorCode).append("-");
        sb.append(grppurId).append("-");
        sb.append("2-.htm");
        return sb.toString();
    }

    private String getAPIUrl() {
        return SuningEBuyConfig.getInstance().obCheckBuyValidationURL;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Returns null instead of a list, so this request adds no parameters of its own.
        return null;
    }
}

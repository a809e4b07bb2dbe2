/*
 * Saves an alliance phone number through the cart2 action under the shared cart prefix. setParams
 * adds the phone as the only body pair and must run before the request is sent.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 *保存联盟手机
 */
public class SaveAlliancePhoneInfoRequest extends JSONRequest {

    /**
     * Starts empty and is returned as is by getPostParams. Each setParams call appends, so two
     * calls send alliancePhone twice.
     */
    private List<NameValuePair> mParams;

    public SaveAlliancePhoneInfoRequest(IHttpListener l) {
        super(l);
        enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/recAlliancePhoneHideInfo.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    public void setParams(String alliancePhone) {
        // The phone string is wrapped as given, with no format check here.
        mParams.add(new AvoidNullNameValuePair("alliancePhone", alliancePhone));
    }

}

/*
 * Defines the POST that confirms a mobile number with a verification code on the member service.
 * setParams stores the phone and the code. getPostParams sends them as phone1 and validCode,
 * together with a fixed storeId and pageFlag. The processor calls setParams before httpPost so
 * that the form is complete.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ConfirmMobileAccountRequest extends JSONRequest implements IStrutsAction {
    private String mPhone;
    private String mValidCode;

    public ConfirmMobileAccountRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String phone, String validCode) {
        this.mPhone = phone;
        this.mValidCode = validCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneConfirmMobileAccountpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        final List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        // These keys are the names the server reads, so the phone is sent as phone1, not phone.
        nvps.add(new SuningNameValuePair("pageFlag", "ActivateMobileView"));
        nvps.add(new SuningNameValuePair("phone1", mPhone));
        nvps.add(new SuningNameValuePair("validCode", mValidCode));
        return nvps;
    }
}

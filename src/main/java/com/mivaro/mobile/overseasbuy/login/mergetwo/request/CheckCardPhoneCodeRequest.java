/*
 * Posts a phone number and the verification code the user typed to the fusion2 validation endpoint
 * under the configured API base URL. The listener goes to the base class. The prefix, action and
 * post parameters supplied here describe the request, and both values are sent exactly as they
 * were passed to the constructor.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 离线卡验证验证码
 */
public class CheckCardPhoneCodeRequest extends JSONRequest implements IStrutsAction {
    String mobilenum;
    String authcode;

    public CheckCardPhoneCodeRequest(IHttpListener listener, String mobilenum, String authcode) {
        super(listener);
        this.mobilenum = mobilenum;
        this.authcode = authcode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        // This fusion2 path is the only difference from CheckRegisterPhoneCodeRequest, which sends
        // the same two parameters to fusion1.
        return "app/fusion2/validateauthcode.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("mobilenum", mobilenum));
        nvps.add(new SuningNameValuePair("authcode", authcode));
        return nvps;
    }

}

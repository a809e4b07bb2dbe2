/*
 * Posts a phone number and the verification code entered during registration to the fusion1
 * validation endpoint under the configured API base URL. The listener goes to the base class, and
 * the mobilenum and authcode parameters are sent unchanged.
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
 * 注册验证验证码
 */
public class CheckRegisterPhoneCodeRequest extends JSONRequest implements IStrutsAction {
    String mobilenum;
    String authcode;

    public CheckRegisterPhoneCodeRequest(IHttpListener listener, String mobilenum, String authcode) {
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
        // This fusion1 path is the only difference from CheckCardPhoneCodeRequest, which sends the
        // same parameters to fusion2.
        return "app/fusion1/validateauthcode.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("mobilenum", mobilenum));
        nvps.add(new SuningNameValuePair("authcode", authcode));
        return nvps;
    }

}

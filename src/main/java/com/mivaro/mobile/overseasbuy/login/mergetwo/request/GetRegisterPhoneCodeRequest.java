/*
 * Asks the server to send a registration verification code to a phone number, posting only
 * mobilenum to the fusion1 send endpoint under the configured API base URL.
 * CheckRegisterPhoneCodeRequest posts to the fusion1 validation path that sits beside this one.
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
 * 注册获取验证码
 */
public class GetRegisterPhoneCodeRequest extends JSONRequest implements IStrutsAction {
    String mobilenum;

    public GetRegisterPhoneCodeRequest(IHttpListener listener, String mobilenum) {
        super(listener);
        this.mobilenum = mobilenum;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        // Sends the same single parameter as GetCardPhoneCodeRequest; only the fusion1 segment
        // differs.
        return "app/fusion1/sendauthcode.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("mobilenum", mobilenum));
        return nvps;
    }

}

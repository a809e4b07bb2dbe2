/*
 * Creates a b2c account for an offline card. It posts the card number, the mobile number, a
 * password encrypted with the b2c key, a fixed channel value and the verification code to the
 * registration endpoint. It is the one request here that encrypts with EncrytUtil.encryptB2C.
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
 * @title 离线卡与b2c账户创建
 */

public class RegisterCaraAccountRequest extends JSONRequest implements IStrutsAction {

    private String cardNo; //离线卡卡号
    private String mobile; //手机号
    private String password; //密码
    private String verifyCode; //验证码

    public RegisterCaraAccountRequest(IHttpListener listener, String cardNo, String mobile, String password, String verifyCode) {
        super(listener);

        this.cardNo = cardNo;
        this.mobile = mobile;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "app/register/registerCardAccount.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("cardNo", cardNo));
        nvps.add(new SuningNameValuePair("mobile", mobile));
        // encryptB2C picks the production or the other key from the current environment and yields
        // an empty string if encryption throws, so the parameter is always present.
        nvps.add(new SuningNameValuePair("password", EncrytUtil.encryptB2C(password)));
        // The channel is a constant, the same for every call, and is not taken from the
        // constructor.
        nvps.add(new SuningNameValuePair("channel", "208000200040"));
        nvps.add(new SuningNameValuePair("verifyCode", verifyCode));
        return nvps;
    }
}

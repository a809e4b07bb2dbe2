/*
 * Checks an offline-card account's password by posting the account number and an encrypted
 * password to the member-fusion endpoint. The password goes through EncrytUtil.encryptMemCenter,
 * which picks its key from the current environment. An empty password is not encrypted; an empty
 * password field is sent instead. The timeout for this request is set to twenty seconds.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 离线卡验证密码
 */
public class CheckOffLineRequest extends JSONRequest implements IStrutsAction {

    private String mAccount;
    private String mPwd;

    private static String preKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZnlkciI+qxNATzQOOcU8rxtfJxlbjRKEhoz1WhuAFuCe6ZHEh85UjGiG0FN0oBCKoC4aprTlzNDEr/cU2bzTJELhs9xoU80Um364GY0zbMr1qnnSouyv0Wb/sgrB/cTDmw8HNiX77mCmX+R4Un/6Xj3BBpm52CHn3RXI9HeE/xwIDAQAB";
    private static String prdKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfLFdpnfoplwpq2KMcWe/bqMw9+C3dOkvHxOgjr0jxDr4ZIRniISG8um0yEktIXHczcMZTKvAoqmR4xzwBaYepZHM6fkXIJmNx7OxFUvK7euYyoSnk5cZAkAh/xR91YrmSMU2XiHSn/32yyDuGUvkLz4BeOnyg8cWhDT2o26vK8QIDAQAB";


    public CheckOffLineRequest(IHttpListener listener, String account, String pwd) {
        super(listener);
        mAccount = account;
        mPwd = pwd;
    }

    @Override
    protected int getTimeOutDuration() {
        // Returns 20000; the 20 * 1000 form reads as twenty seconds given in milliseconds.
        return 20 * 1000;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "memberfusion/checkOffLinePw.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The account number is sent as given, with no account-type detection, unlike the binding
        // and locate requests.
        nvps.add(new SuningNameValuePair("accountNum", mAccount));
        // TextUtils.isEmpty treats null and "" alike, so either one is sent as an empty string
        // rather than encrypted, and the password parameter is present in every case.
        if (TextUtils.isEmpty(mPwd)) {
            nvps.add(new SuningNameValuePair("password", ""));
        } else {
            nvps.add(new SuningNameValuePair("password", EncrytUtil.encryptMemCenter(mPwd)));
        }
        return nvps;
    }


}

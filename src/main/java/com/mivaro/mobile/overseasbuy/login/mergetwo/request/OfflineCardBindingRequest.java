/*
 * Binds an offline card to an existing b2c account. It posts the card number, the account alias
 * with its derived type, and the password encrypted with the member-centre key. Unlike
 * CheckOffLineRequest, it passes the password to EncrytUtil.encryptMemCenter in every case, with
 * no branch for an empty value.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @title 离线卡与b2c绑定
 */
public class OfflineCardBindingRequest extends JSONRequest implements IStrutsAction {

    private String cardNo; //离线卡卡号
    private String aliasName; //账号
    private String password; //密码


    public OfflineCardBindingRequest(IHttpListener listener, String cardNo, String aliasName, String password) {
        super(listener);

        this.cardNo = cardNo;
        this.aliasName = aliasName;
        this.password = password;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "memberfusion/offlineCardBinding.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("cardNo", cardNo));
        // The alias type is derived from aliasName at post time, so the two parameters describe
        // the same account string.
        nvps.add(new SuningNameValuePair("aliasType", StringUtil.getAccountType(aliasName)));
        nvps.add(new SuningNameValuePair("aliasName", aliasName));
        // The member-centre key, not the b2c key, encrypts this password; if encryption throws, an
        // empty string is posted in its place.
        nvps.add(new SuningNameValuePair("password", EncrytUtil.encryptMemCenter(password)));
        return nvps;
    }

}

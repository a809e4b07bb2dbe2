/*
 * Merges an offline card with a b2c account without a password. It posts the card number, the
 * account alias and the alias type derived from it to the mergeOfflineMember endpoint. The first
 * three parameters match OfflineCardBindingRequest, but they go to a different action and no
 * password field is sent.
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
 * @title 离线卡与b2c绑定  不用输入密码
 */
public class OfflineCardBindingWithOutPwRequest extends JSONRequest implements IStrutsAction {

    private String cardNo; //离线卡卡号
    private String aliasName; //账号


    public OfflineCardBindingWithOutPwRequest(IHttpListener listener, String cardNo, String aliasName) {
        super(listener);

        this.cardNo = cardNo;
        this.aliasName = aliasName;

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "memberfusion/mergeOfflineMember.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("cardNo", cardNo));
        // aliasType is derived from aliasName when the parameters are built, so the two stay in
        // step even if the alias is changed before posting.
        nvps.add(new SuningNameValuePair("aliasType", StringUtil.getAccountType(aliasName)));
        nvps.add(new SuningNameValuePair("aliasName", aliasName));
        return nvps;
    }

}

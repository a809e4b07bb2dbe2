/*
 * Looks up a member by an account alias, posting the alias together with an alias type derived
 * from it to the member-fusion locate endpoint under the configured API base URL.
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
 * @title 查询会员
 */
public class LocateMemberRequest extends JSONRequest implements IStrutsAction {

    private String aliasName;

    public LocateMemberRequest(IHttpListener listener, String aliasName) {
        super(listener);

        this.aliasName = aliasName;

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "memberfusion/locatemember.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // StringUtil.getAccountType computes the type from aliasName while the parameters are
        // built, so aliasType and aliasName always describe the same string, and the type comes
        // first in the list.
        nvps.add(new SuningNameValuePair("aliasType", StringUtil.getAccountType(aliasName)));
        nvps.add(new SuningNameValuePair("aliasName", aliasName));
        return nvps;
    }
}

/*
 * Asks for check-in rule info using the same URL prefix as the other sign-in requests and the
 * "getCheckRuleInfo.do?" action. The only posted value is the userId. Because it has no setter and
 * no state, it can be built and sent without any setup calls.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Signin request to prepare sign in.  <br>
 */

public class PrepareSigninRequest extends JSONRequest implements IStrutsAction {
    public PrepareSigninRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mSigninRequestUrl;
    }

    @Override
    public String getAction() {
        return "getCheckRuleInfo.do?";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        // The userId is read at the moment the parameters are built, so a login that happens after
        // construction is still picked up; without user info it is an empty string.
        list.add(new SuningNameValuePair(
                "userId",
                SuningEBuyApplication.getInstance().mUserInfo == null ? ""
                        : SuningEBuyApplication.getInstance().mUserInfo.userId));
        return list;
    }
}

/*
 * Posts an empty form to memberbaseinfo/private/memberdetinfo.do under mApiUrl. Unlike most
 * sibling requests it does not override the timeout, so the base default applies.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 客户基础信息接口
 */
public class GetMemberInfoRequest extends JSONRequest implements
		IStrutsAction {
	public GetMemberInfoRequest(IHttpListener httpListener) {
		super( httpListener );
		enableShowAll( false );
	}

    @Override
    public String getPrefix() {

        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    /**
     * LoginRequest appends this same path to its service field when the LoginMI switch is 1.
     */
    @Override
	public String getAction() {
        return "memberbaseinfo/private/memberdetinfo.do";
	}

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

}

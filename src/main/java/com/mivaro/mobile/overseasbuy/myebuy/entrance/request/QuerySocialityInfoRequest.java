/*
 * Describes the social info request, sent to the mApiUrl prefix from the config singleton with a
 * fixed private action path and an empty post body; showAll is turned off in the constructor.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 查询社交信息
 */
public class QuerySocialityInfoRequest extends JSONRequest implements IStrutsAction{
	public QuerySocialityInfoRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mApiUrl;
	}
	
	@Override
	public String getAction() {
		return "appbuy/social/private/querySocialityInfo.do";
	}

	/**
	 * Returns a new empty list on each call, so nothing is shared between sends.
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		return param;
	}
}

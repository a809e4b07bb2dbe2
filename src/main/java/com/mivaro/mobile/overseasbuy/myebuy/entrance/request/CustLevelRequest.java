/*
 * Describes the customer level lookup as overrides of the JSONRequest hooks: a prefix from the
 * config singleton, a fixed private action path, and a two-parameter post body, with showAll
 * turned off at construction.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CustLevelRequest extends JSONRequest implements IStrutsAction{
	public CustLevelRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mApiMtsWebUrl;
	}
	
	@Override
	public String getAction() {
		return "custlv/private/getCustLevel.do";
	}

	/**
	 * Builds a new list on each call; cardNo and callback always go out as empty strings, so every
	 * send carries the same body.
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		ps.add(new SuningNameValuePair("cardNo",""));
		ps.add(new SuningNameValuePair("callback",""));
		return ps;
	}
}

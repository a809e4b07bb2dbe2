/*
 * Describes the request for the integral activity list. getPrefix appends nvps/ to the configured
 * mApiMtsWebUrl, getAction gives getNvp.do, and getPostParams supplies a single type pair. The
 * listener passed to the constructor receives the response; GetIntegralActivesProcessor passes
 * itself.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetIntegralActivesRequest extends JSONRequest implements IStrutsAction {

	private static final String PARAM_TYPE = "type";

	/**
	 * This is the fixed value sent as the type parameter. Nothing in this class changes it.
	 */
	private String mType = "jifenleyuan";

	public GetIntegralActivesRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(true);
	}

	@Override
	public String getPrefix() {
		SuningEBuyConfig projectConf = SuningEBuyConfig.getInstance();
		return projectConf.mApiMtsWebUrl + "nvps/";
	}

	@Override
	public String getAction() {
		return "getNvp.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new SuningNameValuePair(PARAM_TYPE, mType));
		return nameValuePairs;
	}

}

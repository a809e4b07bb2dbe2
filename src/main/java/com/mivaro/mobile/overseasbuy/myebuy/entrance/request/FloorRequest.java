/*
 * Describes the request that fetches floor data: the prefix comes from the config singleton's
 * mApiUrl, the action path is fixed, and no post parameters are sent.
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
 * 我的苏宁-查询楼层信息
 */

public class FloorRequest extends JSONRequest implements IStrutsAction{

	public FloorRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}

	/**
	 * Reads the config singleton on every call, so a prefix changed after construction is still
	 * picked up.
	 */
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mApiUrl;
	}

	@Override
	public String getAction() {
		return "appbuy/fetchEbuyFloors.html";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		return param;
	}
}

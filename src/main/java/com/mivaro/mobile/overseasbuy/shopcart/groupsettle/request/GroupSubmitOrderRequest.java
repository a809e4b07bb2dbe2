/*
 * Submits the group order to a config-supplied URL. The only parameter this class adds is a
 * constant storeId, so every instance builds the same one-element list.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交订单
 *
 */
public class GroupSubmitOrderRequest extends JSONRequest {

	public GroupSubmitOrderRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(true);
	}


	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupSubmitOrderUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		return nvps;
	}

}

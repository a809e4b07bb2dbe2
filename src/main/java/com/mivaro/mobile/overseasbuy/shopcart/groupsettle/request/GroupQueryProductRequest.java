/*
 * Sends a query-product request to a config-supplied URL with three constant parameters: storeId,
 * catalogId and a fromStep view name. The class keeps no state and has no setter, so each call to
 * getPostParams builds a fresh list with identical contents.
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
 * 查询(单个)商品信息
 *
 */
public class GroupQueryProductRequest extends JSONRequest {

	public GroupQueryProductRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowParserError(false);
	}


	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupqQueryProductUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("fromStep", "SNDepositeGroupOrderDetailView"));
		return nvps;
	}
}

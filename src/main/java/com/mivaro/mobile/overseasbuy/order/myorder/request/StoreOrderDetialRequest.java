/*
 * Requests the details of one order item from the store-order service. getPrefix appends a fixed
 * path to the configured store-order prefix. getPostParams posts the two ids stored by setParams,
 * together with a fixed store id and a fixed order source system value.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StoreOrderDetialRequest extends JSONRequest implements IStrutsAction {

	public StoreOrderDetialRequest(IHttpListener listener) {
		super(listener);
	}
	
	private String omsOrderId, omsOrderItemId;
	
	/**
	 * Call this before the request builds its parameters; otherwise both id fields are null when
	 * getPostParams runs.
	 */
	public void setParams(String omsOrderId, String omsOrderItemId) {
		this.omsOrderId = omsOrderId;
		this.omsOrderItemId = omsOrderItemId;
	}
	
	@Override
	public String getPrefix() {
		// The path segment is concatenated on every call, so the configured prefix itself is never
		// changed.
		return SuningEBuyConfig.getInstance().mStoreOrderPrefix + "myorder/private/";
	}

	@Override
	public String getAction() {
		return "queryOrderInfoByOrderID.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storeId", "10052"));
		params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
		params.add(new BasicNameValuePair("omsOrderItemId", omsOrderItemId));
		params.add(new BasicNameValuePair("orderSourceSystem", "1"));
		return params;
	}

}

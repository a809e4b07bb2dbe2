/*
 * Sends an order-cancel request using the configured HTTPS prefix. The order id stored by
 * setParams is posted with a fixed store id and a flag naming the order list as the caller.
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

public class UnCodCancelRequest extends JSONRequest implements IStrutsAction {

	private String mOrderId;
	
	public UnCodCancelRequest(IHttpListener listener) {
		super(listener);
	}
	
	/**
	 * Must run before getPostParams, or the orderId field is posted with a null value.
	 */
	public void setParams(String orderid) {
		mOrderId = orderid;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpsPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneAppOrderCancelpp";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> mValuePairs = new ArrayList<NameValuePair>();
		mValuePairs.add(new BasicNameValuePair("storeId", "10052"));
		mValuePairs.add(new BasicNameValuePair("orderId", mOrderId));
		// Tells the server which screen the cancel came from; it is always "orderList" here.
		mValuePairs.add(new BasicNameValuePair("fromFlag", "orderList"));
		return mValuePairs;
	}

}

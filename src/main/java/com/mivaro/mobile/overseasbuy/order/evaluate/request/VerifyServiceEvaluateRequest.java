/*
 * Describes a JSON request that sends an order's identifiers to the review service's
 * getServerReviewFlag action. The caller sets all three values with setParams before the request
 * is sent. getPrefix reads the base address from the shared config singleton on each call, and
 * getPostParams turns the stored fields into form pairs.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class VerifyServiceEvaluateRequest extends JSONRequest implements IStrutsAction {

	private String omsorderId;
	private String orderOnlineFlag;
	private String shopId;

	public VerifyServiceEvaluateRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	/**
	 * Stores the values as given and checks none of them, so a null reaches getPostParams
	 * unchanged.
	 */
	public void setParams(String id, String orderOnlineFlag, String shopId) {
		this.omsorderId = id;
		this.orderOnlineFlag = orderOnlineFlag;
		this.shopId = shopId;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().reviewUrl;
	}

	@Override
	public String getAction() {
		return "mobile/getServerReviewFlag.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The first argument of setParams is posted under the key omsOrderId, not id.
		nvps.add(new SuningNameValuePair("omsOrderId", omsorderId));
		nvps.add(new SuningNameValuePair("orderOnlineFlag", orderOnlineFlag));
		nvps.add(new SuningNameValuePair("shopId", shopId));
		return nvps;
	}

}

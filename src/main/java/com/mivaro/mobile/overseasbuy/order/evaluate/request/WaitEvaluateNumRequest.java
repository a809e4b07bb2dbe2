/*
 * Asks the review service for the pending-review count. The request takes no input: getPostParams
 * always posts the fixed order type "3" and an empty callback. The base address is read from the
 * config singleton's review URL on each call.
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

public class WaitEvaluateNumRequest extends JSONRequest implements IStrutsAction{

	public WaitEvaluateNumRequest(IHttpListener httpListener) {
		super(httpListener);
		// Passes false to enableShowAll, as the list requests beside it do.
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().reviewUrl;
	}
	
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("orderType", "3"));
		nvps.add(new SuningNameValuePair("callback", ""));
		return nvps;
	}

	@Override
	public String getAction() {
		return "mobile/myPendReviewCnt.do";
	}

}

/*
 * Requests one page of the pending-review list from the review service. setParams records the
 * order type and the page, using page one when none is given. getPostParams posts both values plus
 * an empty callback field.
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

public class WaitEvaluateNewRequest extends JSONRequest implements
		IStrutsAction {
	private String orderType;
	private String mCurrentPage;

	public WaitEvaluateNewRequest(IHttpListener httpListener) {
		super(httpListener);
		// Passes false to enableShowAll on the base request for every instance.
		enableShowAll(false);
	}

	public void setParams(String orderType, String currentPage) {
		this.orderType = orderType;
		mCurrentPage = currentPage;
		// Only null falls back to "1", so setParams(type, null) asks for the first page; an empty
		// string is kept as is.
		if (mCurrentPage == null) {
			mCurrentPage = "1";
		}
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().reviewUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("orderType", orderType));
		nvps.add(new SuningNameValuePair("currentPage", mCurrentPage));
		// The callback field is always sent, always with an empty value.
		nvps.add(new SuningNameValuePair("callback",""));
		return nvps;
	}

	@Override
	public String getAction() {
		return "mobile/myPendReviewList.do";
	}

}

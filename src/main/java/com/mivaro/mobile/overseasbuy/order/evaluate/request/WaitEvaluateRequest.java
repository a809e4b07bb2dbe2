/*
 * Fetches one page of orders awaiting a product review from the newer evaluation service.
 * setParams fixes the page and defaults to page one. Each getPostParams call posts that page, a
 * page size of five and supportCStore set to "1".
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

public class WaitEvaluateRequest extends JSONRequest implements IStrutsAction {
	private String mCurrentPage;
	public WaitEvaluateRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}
	
	public void setParams(String currentPage){
		mCurrentPage=currentPage;
		// Only null is replaced. If setParams is never called, the field stays null and
		// getPostParams posts a null page.
		if (mCurrentPage==null) {
			mCurrentPage="1";
		}
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().newEvaluateUrl;
	}

	@Override
	public String getAction() {
		return "ajax/my_product_review_orderShow.htm";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("currentPage", mCurrentPage));
		// The page size is fixed here rather than taken from the caller.
		nvps.add(new SuningNameValuePair("pageSize",
				"5"));
		nvps.add(new SuningNameValuePair("supportCStore",
				"1"));
		return nvps;
	}
}

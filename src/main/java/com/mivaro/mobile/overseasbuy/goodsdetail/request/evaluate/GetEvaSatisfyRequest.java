/*
 * Reads a review's useful-reply count through an action path on the review base URL that carries
 * the review id. The body is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 商品详情页-获得评论有用数
 */

public class GetEvaSatisfyRequest extends JSONRequest implements IStrutsAction {
	private int reviewId;

	public GetEvaSatisfyRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().reviewUrl;
	}

	@Override
	public String getAction() {
		// Uses the same path shape as the add-useful request but ends in ".htm". Id 123 yields
		// "mobile/getUsefulReplyCnt/123-.htm", and id 0 is used if setParams is never called.
		return "mobile/getUsefulReplyCnt/" + reviewId + "-.htm";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
	public void setParams(int reviewId){
		this.reviewId=reviewId;
	}
}

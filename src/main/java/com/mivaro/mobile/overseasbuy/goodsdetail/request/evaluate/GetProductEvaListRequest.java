/*
 * Pages through a product's review list from the review base URL, with a status string and a page
 * number in the path. setParams must supply an EvaluateProduct before getPrefix runs, because its
 * type fields are read directly and a null one throws NullPointerException.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 评价列表
 */
public class GetProductEvaListRequest extends JSONRequest implements IStrutsAction {

	private EvaluateProduct mEveluateInfo;
	private String status;
	private int loadPageNum;

	public GetProductEvaListRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	public void setParams(EvaluateProduct evaluateInfo, String status, int pageNum) {
		mEveluateInfo = evaluateInfo;
		this.status = status;
		loadPageNum = pageNum;
	}

	@Override
	public String getPrefix() {
		final StringBuffer url = new StringBuffer();
		url.append(SuningEBuyConfig.getInstance().reviewUrl).append("mobile/getReviewList/");
		url.append(mEveluateInfo.prdType);
		url.append("-");
		url.append(mEveluateInfo.prdTypeVal);
		url.append("-");
		// This second dash leaves an empty slot between the type value and the status. Type "A",
		// value "B", status "S" and page 2 give
		// "mobile/getReviewList/A-B--S-2-default-10-----.htm", where "default" and 10 are fixed.
		url.append("-");
		url.append(status);
		url.append("-");
		url.append(loadPageNum);
		url.append("-");
		url.append("default");
		url.append("-");
		url.append("10");
		url.append("-----.htm");
		return url.toString();
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		return new ArrayList<NameValuePair>();
	}

}

/*
 * Requests the review labels for one product, carrying the product code in the address rather than
 * in the body. getPrefix builds the whole address, getAction returns empty and getPostParams
 * returns an empty list. Because of this, setParams must run before getPrefix is read.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class WaitEvaluateTagRequest extends JSONRequest implements IStrutsAction {
	
	private String cmmdtyCode;

	public WaitEvaluateTagRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}
	
	public void setParams(String cmmdtyCode){
		this.cmmdtyCode = cmmdtyCode;
	}

	@Override
	public String getPrefix() {
		// 完整地址由商品编码拼接而成, getAction 为空
		StringBuffer url = new StringBuffer();
		url.append(SuningEBuyConfig.getInstance().reviewUrl)
				.append("mobile/reviewLabels/");
		// With the code ABC the result is the review URL followed by mobile/reviewLabels/ABC-.htm.
		// The empty append adds nothing after the hyphen, and a null code is appended as the text
		// null.
		url.append(cmmdtyCode);
		url.append("-");
		url.append("");
		url.append(".htm");
		return url.toString();
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
}

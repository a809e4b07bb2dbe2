/*
 * Fetches the top labels of a product's evaluations from a static JSON address on the new
 * evaluation base URL. setParams stores the product code, supplier code and product type, and
 * getPrefix joins them with dashes. No body is posted and getAction is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 标签请求
 */
public class EveluateToplabelsRequest extends JSONRequest {

	private String mProductCode;
	private String mSupplierCode;
	private String prdType;

	public EveluateToplabelsRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	public void setParams(String productCode, String supplierCode, String prdType) {
		mProductCode = productCode;
		mSupplierCode = supplierCode;
		this.prdType = prdType;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;

	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public String getPrefix() {
		final StringBuffer url = new StringBuffer();
		url.append(SuningEBuyConfig.getInstance().newEvaluateUrl).append("json/product_toplabels/");
		// The product code appears twice, in the first and fourth slots. Code "A", supplier "S"
		// and type "T" give "json/product_toplabels/A-S-T-A-.html", and any unset value appears as
		// "null".
		url.append(mProductCode);
		url.append("-");
		url.append(mSupplierCode);
		url.append("-");
		url.append(prdType);
		url.append("-");
		url.append(mProductCode);
		url.append("-");
		url.append(".html");
		return url.toString();
	}

}

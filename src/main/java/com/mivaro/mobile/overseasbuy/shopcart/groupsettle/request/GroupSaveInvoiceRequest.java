/*
 * Saves invoice data by posting a fixed invoiceType of "0" and a tax title to a config-supplied
 * URL. Callers set the title with setParam before the request is built, because getPostParams
 * reads the field at call time.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 保存发票信息
 *
 */
public class GroupSaveInvoiceRequest extends JSONRequest {

	/**
	 * This is null until setParam runs; a null or empty title is still added as the taxTitle pair.
	 */
	private String taxTitle;
	public GroupSaveInvoiceRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(true);
	}


	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupSaveInvoiceUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("invoiceType", "0"));
		nvps.add(new SuningNameValuePair("taxTitle", taxTitle));
		return nvps;
	}

	public void setParam(String taxTitle) {
		this.taxTitle = taxTitle;
	}
}

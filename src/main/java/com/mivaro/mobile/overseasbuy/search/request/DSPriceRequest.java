/*
 * Builds a price lookup URL for one product. Every input, plus the saved city code and a fixed
 * channel, is joined into the path with dashes. setParams fills the fields and pads nine-character
 * part numbers, then getAction assembles and logs the address. Because the fields start as empty
 * strings, an unset value leaves an empty slot between dashes instead of the text "null". No post
 * parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DSPriceRequest extends JSONRequest implements IStrutsAction {
	
	private String partnumber = "";
	private String productId = "";
	private String customNo = "";
	private String type = ""; 
	private String supplierCode = "";
	/**
	 * Fixed channel code, placed in the path between the supplier code and the customer number.
	 */
	private static final String CHANNEL = "321";		//渠道号

	public DSPriceRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowWithoutNetwork(true);
		enableShowParserError(false);
		enableShowNetworkError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		// The city code is read from stored preferences, with "9173" passed as the default when
		// none is saved.
		StringBuffer sbf = new StringBuffer();
		// 商品编码_商品ID-城市编码-商品类型-商家编码-渠道编码-会员编号-xxx.json
		sbf.append(SuningEBuyConfig.getInstance().mDSPriceUrl)
		   .append(partnumber).append("_").append(productId).append("-")
		   .append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173")).append("-")
		   .append(type).append("-")
		   .append(supplierCode).append("-")
		   .append(CHANNEL).append("-")
		   .append(customNo).append("-")
		   .append("xxx.json");
		// Logs the finished URL at info level. toString is called again for the return, so the
		// logged and returned strings match.
		LogX.i("ds-price-url:::", sbf.toString());
		return sbf.toString();
	}
	
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
	
	public void setParams(String partNumber, String productId, String custNo, String type, String supplierNo) {		
		// A null or empty argument is ignored, so that field keeps its previous value, which is an
		// empty string on a fresh instance. A nine-character part number gets nine zeros in front,
		// e.g. "123456789" becomes "000000000123456789". Any other length is stored unchanged.
		if (!TextUtils.isEmpty(partNumber)) {
			this.partnumber = (partNumber.length() == 9 ? "000000000" + partNumber : partNumber);
		}
		if (!TextUtils.isEmpty(productId)) {
			this.productId = productId;
		}
		if (!TextUtils.isEmpty(custNo)) {
			this.customNo = custNo;
		}
		if (!TextUtils.isEmpty(type)) {
			this.type = type;
		}
		if (!TextUtils.isEmpty(supplierNo)) {
			this.supplierCode = supplierNo;
		}
	}
}

/*
 * Sends actionCode, productCode, venderCode and purchaseType to
 * jsonp/appoint/checkQualificationStatusForJson.do under yushouUrl. setParams normalises the
 * inputs before they are stored, padding short codes with leading zeros and turning nulls into
 * empty strings or a default vendor code. It must run before getPostParams.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckBespeakCredentialRequest extends JSONRequest implements IStrutsAction {

	private String productCode;
	private String venderCode;
	private String purchaseType;
	private String actionCode;

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("actionCode", actionCode));
		nvps.add(new SuningNameValuePair("productCode", productCode));
		nvps.add(new SuningNameValuePair("venderCode", venderCode));
		nvps.add(new SuningNameValuePair("purchaseType", purchaseType));
		return nvps;
	}

	@Override
	public String getAction() {
		return "jsonp/appoint/checkQualificationStatusForJson.do";
	}

	public CheckBespeakCredentialRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}

	/**
	 * Examples: product "12345" (under 10 characters) becomes "00000000012345" and one of 10 or
	 * more is kept; vendor "1234567" (under 9) becomes "001234567"; a null or empty vendor becomes
	 * "0000000000". A null action code, product code or purchase type becomes "", and an empty
	 * product code stays "".
	 */
	public void setParams(String actionCode, String pNumber, String shopCode, String purchaseType) {
		this.actionCode = actionCode == null ? "" : actionCode;
		productCode = pNumber == null ? "" : pNumber;
		venderCode = shopCode;
		this.purchaseType = purchaseType == null ? "" : purchaseType;
		if (!TextUtils.isEmpty(productCode)) {
			if (productCode.length() < 10) {
				productCode = "000000000" + productCode;
			}
		}
		if (TextUtils.isEmpty(venderCode)) {
			venderCode = "0000000000";
		} else {
			if (venderCode.length() < 9) {
				venderCode = "00" + venderCode;
			}
		}
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().yushouUrl;
	}

}

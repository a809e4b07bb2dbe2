/*
 * Builds the detail request for the action SNMobilePrePayOrderDetailView under the member request
 * prefix. It posts the same keys by the same rule as the regular order detail request: storeId and
 * orderId, a packageFlag pair only for certain status codes, then supplierCode.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReserveOrderDetailRequest extends JSONRequest implements IStrutsAction {
	private String mOrderId;
	private String mSupplierCode;
	private String mStatusCode;

	public ReserveOrderDetailRequest(IHttpListener listener) {
		super(listener);
	}

	public void setParams(String orderId, String supplierCode, String statusCode) {
		this.mOrderId = orderId;
		this.mSupplierCode = supplierCode;
		this.mStatusCode = statusCode;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNMobilePrePayOrderDetailView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("storeId", "10052"));
		nvps.add(new BasicNameValuePair("orderId", mOrderId));
		// Logs the status code at debug level on every build of the parameters.
		LogX.d("---------------", "---------------statusCode---------------" + mStatusCode);
		// A null or unlisted code skips the flag, so "SC" adds it and "B" does not. The eight
		// codes match those in the order detail request.
		if ("C".equals(mStatusCode) || "D".equals(mStatusCode) || "F".equals(mStatusCode)
				|| "E".equals(mStatusCode) || "WD".equals(mStatusCode) || "SD".equals(mStatusCode)
				|| "SC".equals(mStatusCode) || "SOMED".equals(mStatusCode)) {
			nvps.add(new BasicNameValuePair("packageFlag", "packageFlag"));
		}
		// supplierCode always comes last, after the flag if one was added.
		nvps.add(new BasicNameValuePair("supplierCode", mSupplierCode));
		return nvps;
	}
}

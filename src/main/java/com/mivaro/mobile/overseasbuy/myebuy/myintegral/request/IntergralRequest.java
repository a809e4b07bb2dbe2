/*
 * Describes the point-totals request that IntergralRequestProcessor sends with httpGet, using the
 * configured HTTPS prefix, the SNMobileAchievementInquireViewpp action and fixed storeId and
 * catalogId parameters.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class IntergralRequest extends JSONRequest implements IStrutsAction {

	public IntergralRequest(IHttpListener httpListener) {
		super(httpListener);
		// Called in the constructor so the setting applies before any send made through this
		// instance.
		enableShowAll(false);
	}

	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpsPrefix;
	}

	public String getAction() {
		return "SNMobileAchievementInquireViewpp";
	}

	public List<NameValuePair> getPostParams() {
		// A new list is built per call with the same two constant values, so nothing here depends
		// on the user or on call order.
		final List<NameValuePair> httpParams = new ArrayList<>();
		httpParams.add(new SuningNameValuePair("storeId", "10052"));
		httpParams.add(new SuningNameValuePair("catalogId", "10051"));
		return httpParams;
	}

}

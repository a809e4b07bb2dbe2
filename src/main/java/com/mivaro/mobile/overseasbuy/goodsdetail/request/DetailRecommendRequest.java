/*
 * Asks the recommendation address for items related to one product code, adding the app's current
 * city code plus fixed sceneIds and count values. The action part is empty, so the request goes to
 * the configured address itself.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DetailRecommendRequest extends JSONRequest implements IStrutsAction {

	private String mProductCode;

	public DetailRecommendRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
		// Passes false to the base class's enableShowAll switch.
		enableShowAll(false);
	}

	public void setParams(String productCode) {
		this.mProductCode = productCode;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mRecommendUrl;
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("parameter", mProductCode));
		// The city code is read when the parameter list is built, not in setParams, so a city
		// change between the two is picked up.
		nvps.add(new SuningNameValuePair("cityId", SuningEBuyApplication.getInstance().getCityCode()));
		nvps.add(new SuningNameValuePair("sceneIds", "10-17"));
		nvps.add(new SuningNameValuePair("count", "18"));
		return nvps;
	}
}

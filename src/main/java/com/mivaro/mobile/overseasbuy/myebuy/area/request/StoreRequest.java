/*
 * Requests the shops for a city and district from httpPrefix with the "SNiPhoneAppGetShopsView"
 * action. setParams must run before getPostParams, which sends storeId, districtCode and cityCode
 * in that order. It adds isCPickUp only when the stored preference is non-empty.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 *获取店铺列表;
 */
public class StoreRequest extends JSONRequest implements IStrutsAction {
	private String cityCode;
	private String districtCode;
	public StoreRequest(IHttpListener listener) {
		super(listener);
	}

	public void setParams(String cityCode, String districtCode) {
		this.cityCode = cityCode;
		this.districtCode = districtCode;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneAppGetShopsView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("districtCode", districtCode));
		nvps.add(new SuningNameValuePair("cityCode", cityCode));
		String isCPickUp = isCPickUp();
		// TextUtils.isEmpty is true for null or "", so the default "" leaves the parameter out.
		if(!TextUtils.isEmpty(isCPickUp))   
			nvps.add(new SuningNameValuePair("isCPickUp", isCPickUp ));
		return nvps;
	} 
	private String isCPickUp() {
		// The preference is read each time the parameters are built, so a change takes effect on
		// the next request.
		return SuningEBuyConfig.getInstance().getPreferencesVal("isCPickUp", "");
	}
}

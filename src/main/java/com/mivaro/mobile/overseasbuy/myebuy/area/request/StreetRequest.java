/*
 * Requests the towns of a district as a static file under staticUrl, named from the id given to
 * setParams. For example, id "300" gives "snmtTown_10052_300_.html". setParams must be called
 * first, or the name contains "null". No POST parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 *获得街道信息;
 */
public class StreetRequest extends JSONRequest implements IStrutsAction {
	
	private String mDistrictID;
	
	public StreetRequest(IHttpListener listener) {
		super(listener);
	}

	public void setParams(String districtID) {
		mDistrictID = districtID;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().staticUrl;
	}

	@Override
	public String getAction() {
		return "snmtTown_10052_" + mDistrictID + "_.html";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
}

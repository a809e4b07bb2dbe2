/*
 * Describes a JSON request to the member prefix with the fixed action SNMTOrderCenterListView,
 * asking for a one-entry order listing. Every parameter is a constant, so each send is identical,
 * and showAll is disabled at construction.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class WPOrderRequest extends JSONRequest implements IStrutsAction{
	public WPOrderRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}
	
	@Override
	public String getAction() {
		return "SNMTOrderCenterListView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// page 1 with pageSize 1 limits the reply to the first single record. storeId, selectTime
		// and status are fixed values that no caller can change.
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		ps.add(new SuningNameValuePair("storeId","10052"));
		ps.add(new SuningNameValuePair("selectTime","all"));
		ps.add(new SuningNameValuePair("status","M"));
		ps.add(new SuningNameValuePair("page","1"));
		ps.add(new SuningNameValuePair("pageSize","1"));
		return ps;
	}
}

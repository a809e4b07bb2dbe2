/*
 * Describes a JSON request to the member prefix with a fixed action name and a constant post body;
 * showAll is disabled on construction.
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

public class YouHuiQuanRequest extends JSONRequest implements IStrutsAction{
	public YouHuiQuanRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}
	
	@Override
	public String getAction() {
		return "SNiPhoneMySuningIndexAjaxViewpp";
	}

	/**
	 * Only storeId is sent, with the same constant value used in WPOrderRequest, so the body never
	 * varies between calls.
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> ps = new ArrayList<NameValuePair>();
		ps.add(new SuningNameValuePair("storeId","10052"));
		return ps;
	}
}

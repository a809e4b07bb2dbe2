/*
 * Defines the balance query on the member service for the logged-in user. getPostParams reads the
 * user id from the application's shared user info each time it is called, so that info must be
 * filled in before the request is sent. The store id is fixed.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class YfbBalanceRequest  extends JSONRequest implements  IStrutsAction{

	public YfbBalanceRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneAppBalanceViewNewpp";
	}

	/*
	 * 参数 ?storeId=10052&userId=abc
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		// The user id is read when the form is built rather than when the request is constructed,
		// so it reflects the user info at that moment.
		nvps.add(new SuningNameValuePair("userId", SuningEBuyApplication.getInstance().mUserInfo.userId));
		return nvps;
	}


}

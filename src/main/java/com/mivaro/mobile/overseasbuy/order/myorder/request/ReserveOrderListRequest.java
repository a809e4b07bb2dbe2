/*
 * Builds the POST request for one page of pre-paid orders. The prefix comes from the shared config
 * singleton and the action name is fixed. getPostParams assembles the form fields, so setParams
 * must be called first: the page number is trimmed there, and a null page would throw
 * NullPointerException.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReserveOrderListRequest extends JSONRequest implements IStrutsAction {

	private String mUserId;
	private String mSelectTime;
	private String mSatus;
	private String mCurrentPage;
	
	public ReserveOrderListRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNMobilePrePayOrderListView";
	}

	/**
	 * Only the page number is read later. The other three values are stored but never placed in
	 * the posted form.
	 */
	public void setParams(String userId, String selecttime, String status, String pageNum) {
		mUserId = userId;
		mSelectTime = selecttime;
		mSatus = status;
		mCurrentPage = pageNum;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> mValuePairs = new ArrayList<NameValuePair>();
		mValuePairs.add(new BasicNameValuePair("storeId", "10052"));
		// The user id comes from the application's logged-in user info, not from the userId passed
		// to setParams.
		mValuePairs.add(new BasicNameValuePair("userId", SuningEBuyApplication.getInstance().mUserInfo.logonID));
		// Trimming strips stray whitespace, so " 2 " is posted as "2".
		mValuePairs.add(new BasicNameValuePair("pageNumber", mCurrentPage.trim()));

		return mValuePairs;
	}

}

/*
 * Builds POST parameters for the order list action on the member request prefix. setParams stores
 * the filters. getPostParams sends fixed store and catalog ids, the logged-in user's logonID, and
 * the trimmed time, status and page values.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatOrderListRequest extends JSONRequest implements IStrutsAction{
	private String mSatus;
	private String mUserId;
	private String mCurrentPage;
	private String mSelectTime;
	/**
	 * 请求类
	 */
	public ChatOrderListRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
		enableShowAll(false);
	}
	
	public void setParams(String userId,String selectTime, String status,String page){
		this.mUserId = userId;
		this.mSelectTime = selectTime;
		this.mSatus = status;
		this.mCurrentPage = page;
	}
	
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNMTNewGetSortOrderListView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nameValuePairs= new ArrayList<>();

		// storeId and catalogId are fixed constants, not values taken from setParams.
		nameValuePairs.add(new BasicNameValuePair("storeId","10052"));
		nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("userId", SuningEBuyApplication.getInstance().mUserInfo.logonID));
        // setParams must have supplied non-null time, status and page values, because each one is
        // trimmed here. Trimming drops surrounding spaces, so " 2 " is sent as "2".
        nameValuePairs.add(new BasicNameValuePair("selectTime", mSelectTime.trim()));
        nameValuePairs.add(new BasicNameValuePair("status", mSatus.trim()));
        nameValuePairs.add(new BasicNameValuePair("pageNumber", mCurrentPage.trim()));

		return nameValuePairs;
	}

}

/*
 * Builds the POST body for a recommendation query: the constructor creates an empty pair list,
 * setParams fills it with the user id, the device id, up to two caller values and fixed scene,
 * city and count fields, and getPostParams returns that same list. setParams has to run before the
 * request is sent, or the body is empty.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QueryRecommendRequest extends JSONRequest {

	public QueryRecommendRequest(IHttpListener listener){
		super(listener);
		enableShowParserError(false);
		// getPostParams hands back this very list rather than a new one, so whatever setParams
		// appends is what gets posted, and pairs from every call to setParams accumulate here.
		mParams = new ArrayList<NameValuePair>();
	}
	private List<NameValuePair> mParams;

    @Override
    public String getPrefix(){
        return SuningEBuyConfig.getInstance().mShopCartRecommandUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }



	/**
	 * 设置参数
	 */
	public void setParams(ArrayList<SNNameValuePair> parameterList) {
		// Without user info the "u" pair is still sent, with an empty value.
		UserInfo mUserInfo = SuningEBuyApplication.getInstance().mUserInfo;
		String mUserId = "";
		if (mUserInfo != null) {
			mUserId = mUserInfo.userId;
		}
		mParams.add(new SuningNameValuePair("u", mUserId));
		mParams.add(new SuningNameValuePair("c", SuningEBuyApplication.getInstance().getDeviceId_2()));
		if (parameterList == null || parameterList.isEmpty()) {
			mParams.add(new SuningNameValuePair("parameters", ""));
		} else {
			// only the first two parameters are sent
			int i = 0;
			for (NameValuePair item : parameterList) {
				// The counter is incremented before the check, so with three items the first two
				// are added, each under the repeated key "parameters", and the third hits the
				// break.
				if (++i > 2) {
					break;
				}
				mParams.add(new SuningNameValuePair("parameters", item.getValue()));
			}
		}
        mParams.add(new SuningNameValuePair("sceneIds", "18-2"));
        String cityIdTemp = "9173";
        // The literal is only the fallback handed to the preference lookup for "cityCode".
        cityIdTemp = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", cityIdTemp);
        mParams.add(new SuningNameValuePair("cityId", cityIdTemp));
		mParams.add(new SuningNameValuePair("count", "6"));

	}
}

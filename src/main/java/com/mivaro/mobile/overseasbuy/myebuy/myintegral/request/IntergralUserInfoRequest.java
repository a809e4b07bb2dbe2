/*
 * Describes the card-info request that IntergralUserInfoProcessor sends with httpPost, built from
 * the member request prefix in config and the SNMobilePreCardInfoModifypp action.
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

public class IntergralUserInfoRequest extends JSONRequest implements IStrutsAction {
	public IntergralUserInfoRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	public String getAction() {
		return "SNMobilePreCardInfoModifypp";
	}

	public List<NameValuePair> getPostParams() {
		// Returns a fresh list each call with storeId and catalogId as in IntergralRequest, plus a
		// constant dealFlg of "0"; no user data is added here.
		final List<NameValuePair> httpParams = new ArrayList<>();
		httpParams.add(new SuningNameValuePair("storeId", "10052"));
		httpParams.add(new SuningNameValuePair("catalogId", "10051"));
		httpParams.add(new SuningNameValuePair("dealFlg", "0"));
		return httpParams;
	}

}

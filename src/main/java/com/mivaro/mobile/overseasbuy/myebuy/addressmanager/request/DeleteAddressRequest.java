/*
 * Builds the POST that deletes one address by id under the member request prefix, sending a fixed
 * storeId and the id.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeleteAddressRequest extends JSONRequest implements IStrutsAction {

	private String mAddressId;

	public DeleteAddressRequest(IHttpListener listener) {
		super(listener);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {

		return "SNiPhoneAppAddressDeletepp";
	}

	/**
	 * Must be called before getPostParams. Otherwise mAddressId is still null, and that null is
	 * what goes into the addressId pair.
	 */
	public void setParams(String addressId) {
		mAddressId = addressId;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
		nameValuePairs.add(new BasicNameValuePair("addressId", mAddressId));
		return nameValuePairs;
	}

}

/*
 * Builds the POST that creates an address under the member request prefix. setParams stores every
 * value, and getPostParams turns them into pairs. The required strings are trimmed, two of them
 * are URL-encoded, a default flag picks one of two fixed preferFlag codes, and the optional fields
 * are added only when non-empty.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class NewAddressRequest extends JSONRequest implements IStrutsAction {

	private String mUserId, mState, mCity, mAddressField1, mAddressField2, mAddress1, mFirstName, mPhone1;
	private String supportZT;
	private boolean isDefaultAdress;
	private String mPostalCode;

	public NewAddressRequest(IHttpListener listener) {
		super(listener);
	}

	/**
	 * The first parameter, named addressId, is stored in mUserId and sent as memberId.
	 */
	public void setParams(String addressId, String state, String city, String addressField1, String addressField2, String address1, String firstName, String phone1, boolean isdefaultAdress, String supportzt, String postalCode) {
		mUserId = addressId;
		mState = state;
		mCity = city;
		mAddressField1 = addressField1;
		mAddressField2 = addressField2;
		mAddress1 = address1;
		mFirstName = firstName;
		mPhone1 = phone1;
		isDefaultAdress = isdefaultAdress;
		supportZT = supportzt;
		mPostalCode = postalCode;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneAppAddressAddpp";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// trim() is called on each required field, so setParams must have supplied non-null values
		// for all of them before the parameters are built.
		nameValuePairs.add(new SuningNameValuePair("memberId", mUserId.trim(), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("state", mState.trim(), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("city", mCity.trim(), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("addressField1", mAddressField1.trim(), "utf-8"));
		// addressField2 is optional and is left out when it is null or "".
		if (!TextUtils.isEmpty(mAddressField2)) {
			nameValuePairs.add(new SuningNameValuePair("addressField2", mAddressField2.trim(), "utf-8"));
		}
		// address1 and firstName are URL-encoded with the one-argument URLEncoder.encode, which
		// uses the platform's default charset, before being wrapped in the pair.
		nameValuePairs.add(new SuningNameValuePair("address1", URLEncoder.encode(mAddress1.trim()), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("firstName", URLEncoder.encode(mFirstName.trim()), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("phone1", mPhone1.trim(), "utf-8"));
		nameValuePairs.add(new SuningNameValuePair("storeId", "10052", "utf-8"));
		// The default flag chooses which of two fixed preferFlag strings is posted. One of them is
		// always sent.
		if (isDefaultAdress) {
			nameValuePairs.add(new SuningNameValuePair("preferFlag", "100000000010", "utf-8"));
		} else {
			nameValuePairs.add(new SuningNameValuePair("preferFlag", "100000000020", "utf-8"));
		}
		if (!TextUtils.isEmpty(supportZT)) {
			// This pair is built without the "utf-8" argument that every other pair here passes.
			nameValuePairs.add(new SuningNameValuePair("supportZT", supportZT));
		}
        // The postal code is sent as zipCode, untrimmed, and only when it is non-empty.
        if (!TextUtils.isEmpty(mPostalCode)) {
            nameValuePairs.add(new SuningNameValuePair("zipCode", mPostalCode, "utf-8"));
        }
		return nameValuePairs;
	}

}

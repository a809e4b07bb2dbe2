/*
 * Builds the POST that updates an existing address under the member request prefix. It follows the
 * same pattern as the create request: setParams stores values, and getPostParams trims and encodes
 * them into pairs. The differences are that it posts addressId, not memberId, and that supportZT
 * carries the "utf-8" argument. The optional addressField2, supportZT and zipCode pairs are sent
 * only when non-empty.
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

public class UpdateAddressRequest extends JSONRequest implements IStrutsAction {
    private String mAddressId, mState, mCity, mAddressField1, mAddressField2, mAddress1, mFirstName, mPhone1;
    private boolean isDefaultAdress;
    private String supportZt;
    private String postalCode;

    public UpdateAddressRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * All eleven values must be set before the request is posted, because getPostParams reads them
     * without checking for null.
     */
    public void setParams(String addressId, String state, String city, String addressField1, String addressField2, String address1, String firstName, String phone1, boolean isdefaultAdress, String supportZt, String postalCode) {
        mAddressId = addressId;
        mState = state;
        mCity = city;
        mAddressField1 = addressField1;
        mAddressField2 = addressField2;
        mAddress1 = address1;
        mFirstName = firstName;
        mPhone1 = phone1;
        isDefaultAdress = isdefaultAdress;
        this.supportZt = supportZt;
        this.postalCode = postalCode;
    }

    @Override
    public String getPrefix() {// 网络请求前缀
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppAddressUpdateV2";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The required strings are trimmed, so a null value for any of them makes trim throw.
        nameValuePairs.add(new SuningNameValuePair("addressId", mAddressId.trim(), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("state", mState.trim(), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("city", mCity.trim(), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("addressField1", mAddressField1.trim(), "utf-8"));
        // addressField2 is optional; null or "" leaves it out of the POST.
        if (!TextUtils.isEmpty(mAddressField2)) {
            nameValuePairs.add(new SuningNameValuePair("addressField2", mAddressField2.trim(), "utf-8"));
        }
        // These two fields are URL-encoded with the platform default charset before the pair
        // receives them, exactly as the create request does.
        nameValuePairs.add(new SuningNameValuePair("address1", URLEncoder.encode(mAddress1.trim()), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("firstName", URLEncoder.encode(mFirstName.trim()), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("phone1", mPhone1.trim(), "utf-8"));
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052", "utf-8"));
        // Exactly one of two fixed preferFlag strings is always sent, chosen by the
        // default-address flag.
        if (isDefaultAdress) {
            nameValuePairs.add(new SuningNameValuePair("preferFlag", "100000000010", "utf-8"));
        } else {
            nameValuePairs.add(new SuningNameValuePair("preferFlag", "100000000020", "utf-8"));
        }
        if (!TextUtils.isEmpty(supportZt)) {
            nameValuePairs.add(new SuningNameValuePair("supportZT", supportZt, "utf-8"));
        }
        // UpdateAddressProcessor passes "" when its Intent lacks postalCode, and that empty value
        // skips the zipCode pair here.
        if (!TextUtils.isEmpty(postalCode)) {
            nameValuePairs.add(new SuningNameValuePair("zipCode", postalCode, "utf-8"));
        }
        return nameValuePairs;
    }

}

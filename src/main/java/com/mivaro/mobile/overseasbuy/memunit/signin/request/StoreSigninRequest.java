/*
 * Asks whether the user can check in at a given store, by posting userId, distance,
 * latitudeAndLongitude and storeId to the "isStroreCheckin.do?" action under the shared sign-in
 * prefix. setParameter must run before getPostParams, or the three location values are posted as
 * null.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Store sign in request to judge user's store sign in ability in current store.   <br>
 */

public class StoreSigninRequest extends JSONRequest implements IStrutsAction {
    private String mUserid;
    private String distance;//距离
    private String latitudeAndLongitude;//地理位置
    private String storeId;//门店号

    public StoreSigninRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mSigninRequestUrl;
    }

    @Override
    public String getAction() {
        // The action string is sent exactly as written, so any change here changes the endpoint
        // that is called.
        return "isStroreCheckin.do?";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        // Sends an empty string instead of failing when the application has no user info.
        list.add(new SuningNameValuePair(
                "userId",
                SuningEBuyApplication.getInstance().mUserInfo == null ? ""
                        : SuningEBuyApplication.getInstance().mUserInfo.userId));
        list.add(new SuningNameValuePair("distance", distance)); // 距离
        list.add(new SuningNameValuePair("latitudeAndLongitude",
                latitudeAndLongitude)); // 经纬度
        list.add(new SuningNameValuePair("storeId", storeId)); // 门店号
        return list;
    }

    /**
     * Takes three positional values in the order distance, latitudeAndLongitude, storeId, for
     * example ("500", lat/lng text, store number). Fewer than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setParameter(String... param) {
        distance = param[0];
        latitudeAndLongitude = param[1];
        storeId = param[2];
    }
}

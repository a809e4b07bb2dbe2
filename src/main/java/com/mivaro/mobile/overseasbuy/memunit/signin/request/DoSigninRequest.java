/*
 * Builds the form parameters for the check-in call. The URL is made from the config prefix and the
 * "checkin.do?" action. A caller first passes six positional values to setParameter, and
 * getPostParams then turns them, together with the current userId, into named pairs. If
 * setParameter is skipped, the pairs carry null values.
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
 * Signin request to sign in.   <br>
 */

public class DoSigninRequest extends JSONRequest implements IStrutsAction {
    private String mUserid;
    private String checkType;//签到方式
    private String distance;//距离
    private String latitudeAndLongitude;//地理位置
    private String storeId;//门店号
    private String activityId;//活动号
    private String custNum;

    public DoSigninRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        // Reads the prefix from the config singleton each time it is called, and uses the same
        // prefix as the other two sign-in requests.
        return SuningEBuyConfig.getInstance().mSigninRequestUrl;
    }

    @Override
    public String getAction() {
        return "checkin.do?";
    }

    /**
     * Needs at least six values in this fixed order: checkType, distance, latitudeAndLongitude,
     * storeId, activityId, custNum. Fewer values throw ArrayIndexOutOfBoundsException, and any
     * extra values are ignored.
     */
    public void setParameter(String... param) {
        checkType = param[0];
        distance = param[1];
        latitudeAndLongitude = param[2];
        storeId = param[3];
        activityId = param[4];
        custNum = param[5];
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        // The userId comes from the application's user info when the list is built, and it is sent
        // as an empty string when no user info is present.
        list.add(new SuningNameValuePair(
                "userId",
                SuningEBuyApplication.getInstance().mUserInfo == null ? ""
                        : SuningEBuyApplication.getInstance().mUserInfo.userId));

        list.add(new SuningNameValuePair("checkType", checkType));
        list.add(new SuningNameValuePair("distance", distance));
        list.add(new SuningNameValuePair("latitudeAndLongitude",
                latitudeAndLongitude));
        list.add(new SuningNameValuePair("storeId", storeId));
        // activityId is sent under the key checkCodeId, not activityId.
        list.add(new SuningNameValuePair("checkCodeId", activityId));
        list.add(new SuningNameValuePair("custNum", custNum));
        return list;
    }
}

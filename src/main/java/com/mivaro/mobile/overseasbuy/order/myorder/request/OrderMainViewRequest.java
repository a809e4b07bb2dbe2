/*
 * Builds the POST request for the order status view action, sending a user id and a time selection
 * under the member request prefix. getPostParams trims both stored strings, so setParams must have
 * been given non-null values first or a NullPointerException follows.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderMainViewRequest extends JSONRequest implements IStrutsAction {

    private String mUserId;
    private String mSelectTime;

    public OrderMainViewRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String userId, String selectTime) {
        this.mUserId = userId;
        this.mSelectTime = selectTime;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {

        return "SNiPhoneAppOrderStatusViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        // Trimming drops stray spaces at either end, so " 123 " is posted as "123".
        nvps.add(new BasicNameValuePair("userId", mUserId.trim()));
        nvps.add(new BasicNameValuePair("selectTime", mSelectTime.trim()));

        return nvps;
    }

}

/*
 * Builds the quick-pay SDK submit request for one order. It posts to the same action as
 * PaySubmitRequest over the https prefix, but sends SDK flags instead of policy choices, password
 * and SMS code. setParams must set the order id before getPostParams, and the call gets a
 * 90-second timeout.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EpaSDKPayRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;

    public EpaSDKPayRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    protected int getTimeOutDuration() {
        return 90 * 1000;
    }

    public void setParams(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobilePaySubmitpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("supportEppPayV2", "1"));
        list.add(new BasicNameValuePair("newSdkFlag", "1"));

        list.add(new BasicNameValuePair("storeId", "10052"));
        list.add(new BasicNameValuePair("catalogId", "10051"));
        list.add(new BasicNameValuePair("langId", "-7"));
        // trim() requires a non-null order id.
        list.add(new BasicNameValuePair("orderId", mOrderId.trim()));
        list.add(new BasicNameValuePair("policyId", "11613"));
        list.add(new BasicNameValuePair("subpolicyid", "20001"));
        list.add(new BasicNameValuePair("sdkFlag", "13"));
        // Joins five "|"-separated parts: the fixed "MOBILE", "02" and "01", then the app's
        // version name and the source channel id. The result reads
        // "MOBILE|02|01|<version>|<channel>", the same layout PaySubmitRequest sends.
        list.add(new BasicNameValuePair("paymentChannel", new StringBuffer().append("MOBILE|02|01|").append(SuningEBuyApplication.getInstance().getVersionName()).append("|").append(FunctionUtils.SOURCE_CHANNEL_ID).toString()));
        return list;
    }
}

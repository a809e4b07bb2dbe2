/*
 * Submits an order for payment: the constructor fixes a pay mode string, setParams stores the
 * order id, and getPostParams combines both with fixed store, catalog and language ids and a
 * channel string. setParams must be called before the parameters are read, since a null order id
 * makes trim throw a NullPointerException.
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

public class UnionPayRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mPayMode;

    public UnionPayRequest(IHttpListener listener, String data) {
        super(listener);
        mPayMode = data;
    }

    @Override
    protected int getTimeOutDuration() {
        // Evaluates to 90000.
        return 1000 * 30 * 3;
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
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("storeId", "10052"));
        postParams.add(new BasicNameValuePair("catalogId", "10051"));
        postParams.add(new BasicNameValuePair("langId", "-7"));
        postParams.add(new BasicNameValuePair("orderId", mOrderId.trim()));
        // The mode picks the policy pair: "eppWapPay" sends 11613 with 20001 and no prepay fields;
        // "cyberPay" sends 11611 with 18004 and any other mode 11611 with 18003, both followed by
        // the three prepay fields. A null mode throws here.
        if (mPayMode.equals("eppWapPay")) {
            postParams.add(new BasicNameValuePair("policyId", "11613"));
            postParams.add(new BasicNameValuePair("subpolicyid", "20001"));
        } else {
            postParams.add(new BasicNameValuePair("policyId", "11611"));
            if (mPayMode.equals("cyberPay")) {
                postParams.add(new BasicNameValuePair("subpolicyid", "18004"));
            } else {
                postParams.add(new BasicNameValuePair("subpolicyid", "18003"));
            }
            postParams.add(new BasicNameValuePair("prepay", ""));
            postParams.add(new BasicNameValuePair("isPrepay", "false"));
            postParams.add(new BasicNameValuePair("eppPayPwd", ""));
        }
        // The value joins five fields with "|": the three fixed leading fields "MOBILE", "02" and
        // "01", then the app version name and the source channel id.
        postParams.add(new BasicNameValuePair("paymentChannel", "MOBILE|02|01|" + SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID));
        return postParams;
    }
}

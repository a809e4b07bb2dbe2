/*
 * Builds a paged order query for the SNMTMobileOrderQuerypp action under the plain http prefix,
 * ten per page. It is the only request in this package that does not implement IStrutsAction.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhoneRechargeRequest extends JSONRequest {

    private String mAccountNO;
    private String mCurrentPage;

    public PhoneRechargeRequest(IHttpListener listener) {
        super(listener);
        this.enableShowAll(false);
    }

    public void setParams(String currentPage) {
        this.mCurrentPage = currentPage;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpPrefix;
    }

    @Override
    public String getAction() {

        return "SNMTMobileOrderQuerypp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The account number is read from the application's current user each time the parameters
        // are built, so setParams supplies only the page.
        mAccountNO = SuningEBuyApplication.getInstance().mUserInfo.custNum;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("accountNO", mAccountNO));
        // The partner value and the page count of 10 are fixed for every call.
        nvps.add(new BasicNameValuePair("partner", "SN_ANDROID"));
        nvps.add(new BasicNameValuePair("currentPage", mCurrentPage));
        nvps.add(new BasicNameValuePair("pageNum", "10"));

        return nvps;
    }

}

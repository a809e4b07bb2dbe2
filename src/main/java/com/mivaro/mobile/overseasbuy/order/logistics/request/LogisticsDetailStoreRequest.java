/*
 * Looks up logistics info by one sale number, using an action under the member request prefix.
 * setParams stores the number, and getPostParams sends it after fixed store and catalog ids.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class LogisticsDetailStoreRequest extends JSONRequest implements IStrutsAction {

    /**
     * This field holds the value passed to setParams. It is sent under the key saleNum, not under
     * its own name.
     */
    private String mSAPOrderNO;

    public LogisticsDetailStoreRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
    }


    public void setParams(String sapOrderNo) {
        mSAPOrderNO = sapOrderNo;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileLogisticsInfoViewpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("catalogId", "10051"));
        // The value is null if setParams has not run yet.
        nvps.add(new SuningNameValuePair("saleNum", mSAPOrderNO));
        return nvps;
    }

}

/*
 * Builds a fee payment query posted to the https prefix, the only request here that uses that
 * prefix. Every pair is made through the project's own name-value pair type. setParams stores the
 * type and time range codes, and the account number comes from the application's current user when
 * the parameters are built.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class QuerySDMRequest extends JSONRequest implements IStrutsAction {
    private String  mTypeCode;  // 订单类型代码	
    private String  mTimeRange; // 查询时间范围代码 
    
	public QuerySDMRequest(IHttpListener listener) {
        super(listener);
        this.enableShowAll(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppFeePaymentQueryView";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("typeCode", mTypeCode));
        // accountNo is looked up at build time, so it reflects whoever is logged on then, not
        // whoever was logged on when setParams ran.
        nvps.add(new SuningNameValuePair("accountNo", SuningEBuyApplication.getInstance().mUserInfo.custNum));
        nvps.add(new SuningNameValuePair("timeRange", mTimeRange));
        return nvps;
    }

	public void setParams(String page, String typecode, String timerange) {
		mTypeCode=typecode;
		mTimeRange=timerange;
	}
}

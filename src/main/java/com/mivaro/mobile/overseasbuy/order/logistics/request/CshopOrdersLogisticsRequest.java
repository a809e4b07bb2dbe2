/*
 * Requests logistics info for one order from a given shop vendor, using an action under the member
 * request prefix. The caller sets the order id and vendor code through setParams. getPostParams
 * then sends them after two fixed store and catalog ids.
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

public class CshopOrdersLogisticsRequest extends JSONRequest implements IStrutsAction {
	
	/**
	 * Both fields stay null until setParams is called.
	 */
	private String mOrderId, mCshopVendorCode;

	public CshopOrdersLogisticsRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
	}
	
	public void setParams(String orderId, String cshopVendorCode){
		mOrderId = orderId;
		mCshopVendorCode = cshopVendorCode;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNIPhoneCShopOrdersLogisticsInfoViewpp";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // storeId and catalogId are constants and always come first, whatever values were set.
        nvps.add(new SuningNameValuePair("storeId", "10052"));
        nvps.add(new SuningNameValuePair("catalogId", "10051"));
        nvps.add(new SuningNameValuePair("orderId", mOrderId));
        nvps.add(new SuningNameValuePair("cshopVendorCode", mCshopVendorCode));
        return nvps;
	}

}

/*
 * Posts a part number and shop id to checkProductFavorited.do under the favorites base address,
 * with a timeout that overrides the base default. Both values come only from the two-argument
 * setParams.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class IsOrNoCollectRequestNew extends JSONRequest {
    private String mPartnumber ;
    private String mShopId ;
    
    /**
     * Replaces the base class timeout with 20000.
     */
    @Override
    protected int getTimeOutDuration() {
        return 20000;
    }

	public IsOrNoCollectRequestNew(IHttpListener iHttpListener) {
		super(iHttpListener);
	}

	public void setParams(String partnumber, String shopId) {
		this.mPartnumber = partnumber ;
		this.mShopId = shopId ;
	}

	/**
	 * Leaves both fields untouched, or null if the two-argument form never ran.
	 */
	public void setParams() {
		
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mVipFavoritePrefix;
	}

	@Override
	public String getAction() {
		return "checkProductFavorited.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("partnumber", mPartnumber));
		nvps.add(new SuningNameValuePair("shopId", mShopId));
		// An empty callback value is sent on every call.
		nvps.add(new SuningNameValuePair("callback", ""));
		return nvps;
	}

}

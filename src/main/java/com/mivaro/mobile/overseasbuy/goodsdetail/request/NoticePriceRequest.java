/*
 * Builds a price-drop notification request for a product detail view. Callers fill the fields
 * through setParams, and the request reads them back when it is asked for its endpoint and form
 * body. The endpoint is the web base URL from the shared config plus a fixed action path, and the
 * body mixes caller values with constant ones.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 降价通知
 */

public class NoticePriceRequest extends JSONRequest implements IStrutsAction {
	String custNum;
	String partnumber;
	String shopId;
	String favoritePrice;
	String expectedPrice;
	String cityId;
	
	public NoticePriceRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mWebUrl;
	}

	@Override
	public String getAction() {
		return "favorite/private/getReduceInfo.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// Eight pairs are sent in this order. The entrance, the channel and an empty email are
		// constants. Any field not set through setParams is handed to its pair as null.
		final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("partnumber", partnumber));
		nvps.add(new SuningNameValuePair("entrance", "productDetail"));
		nvps.add(new SuningNameValuePair("channel", "MobileClient"));
		nvps.add(new SuningNameValuePair("shopId", shopId));
		nvps.add(new SuningNameValuePair("favoritePrice", favoritePrice));
		nvps.add(new SuningNameValuePair("expectedPrice", expectedPrice));
		nvps.add(new SuningNameValuePair("cityId", cityId));
		nvps.add(new SuningNameValuePair("email", ""));
		return nvps;
	}
	
	public void setParams(String custNum,String partnumber,String shopId, String favoritePrice, String expectedPrice, String cityId) {
		this.custNum=custNum;
		this.partnumber=partnumber;
		this.shopId=shopId;
		this.favoritePrice=favoritePrice;
		this.expectedPrice=expectedPrice;
		this.cityId=cityId;
	}

}

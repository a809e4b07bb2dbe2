/*
 * Takes five values through setParams and posts them, together with two fixed literal fields, to
 * the SNMTDepositeGroupAddCartCmd action under the cart base address. Values are sent exactly as
 * stored, with no defaults for null or empty input.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 定金拼开团商品加购物车请求
 *
 */
public class DepositeGroupAddCartRequest extends JSONRequest {
	private String mActId;
	private String mProN;
	private String mPartNumber;
	private String mCityCode;
	private String mProductId;
	
	public DepositeGroupAddCartRequest(IHttpListener iHttpListener){
		super(iHttpListener);
	}
	
	/**
	 * Arguments map to posted names in this order: actId, proN, partNumber, then cityCode as
	 * "cityId" and productId as "catEntryId_1".
	 */
	public void setParams(String actId, String proN, String partNumber, String cityCode, String productId) {
		mActId = actId;
		mProN = proN;
		mPartNumber = partNumber;
		mCityCode = cityCode;
		mProductId = productId;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mCartReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNMTDepositeGroupAddCartCmd";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// storeId and catalogId are fixed literals, identical for every call, and come before the
		// per-call values.
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("actId", mActId));
		nvps.add(new SuningNameValuePair("proN", mProN));
		nvps.add(new SuningNameValuePair("partNumber", mPartNumber));
		nvps.add(new SuningNameValuePair("cityId", mCityCode));
		nvps.add(new SuningNameValuePair("catEntryId_1", mProductId));

		return nvps;
	}
}

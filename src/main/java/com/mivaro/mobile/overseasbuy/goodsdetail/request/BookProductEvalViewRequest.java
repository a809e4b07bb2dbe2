/*
 * Sets up a call to the SNiPhoneBookAppraiseConsultView action under httpPrefix. setParams stores
 * page number, page size, model type, product id and a status, and getPostParams sends them with
 * the status under the key appraiseLevel, plus a fixed storeId. Every value is passed through as a
 * string, with no checks or defaults.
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

public class BookProductEvalViewRequest extends JSONRequest implements IStrutsAction {

	private String mPageNum;
	private String mPageSize;
	private String modelType;
	private String mProductId;
	private String mStatus;
	
	public BookProductEvalViewRequest(IHttpListener httpListener) {
		super(httpListener);
	}
	

	/**
	 * No argument is defaulted, so a null status or page value gives a pair with a null value.
	 */
	public void setParams(String pageNum, String pageSize, String odelType, String productId,
						  String status) {
		mPageNum = pageNum;
		mPageSize = pageSize;
		modelType=odelType;
		mProductId = productId;
		mStatus = status;
	}
	
	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneBookAppraiseConsultView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("modelType", modelType));
		nvps.add(new SuningNameValuePair("productId", mProductId));
		nvps.add(new SuningNameValuePair("pageNum", mPageNum));
		nvps.add(new SuningNameValuePair("pageSize", mPageSize));
		// A constant, not taken from setParams.
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("appraiseLevel", mStatus));
		return nvps;
	}

	
}

/*
 * Fetches a .html list for a product in a city from a path built from the configured base, the
 * trimmed product code and the city code. Nothing is posted. setParams also decides whether the
 * base class's enableShowAll switch is on, overriding the false set in the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class NearSampleListRequest extends JSONRequest implements
		IStrutsAction {

	private String mProductCode;
	private String cityCode;
	private String latitude;
	private String longitude;
	
	public NearSampleListRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
		enableShowAll(false);
	}

    @Override
    public String getPrefix() {
    	StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(SuningEBuyConfig.getInstance().mUrl);
		// Example: product "123456789" and city "025" give base +
		// "shops/getSampleStores_123456789_025.html".
		mStringBuffer.append("shops/getSampleStores_");
		mStringBuffer.append(mProductCode);
		mStringBuffer.append("_");
		mStringBuffer.append(cityCode);

		mStringBuffer.append(".html");
		return mStringBuffer.toString();
    }

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		return null;
	}
	
	/**
	 * Null or empty inputs become "", so the path never contains "null" once this has run. A
	 * product code longer than 10 characters loses its first nine characters, e.g.
	 * "000000000123456789" becomes "123456789"; codes of 10 or fewer characters are kept whole.
	 */
	public void setParams(String productCode, String cityId, String latitude, String longitude,boolean isCanLoadMore) {
		this.mProductCode = TextUtils.isEmpty(productCode) ? "": productCode;
		this.cityCode = TextUtils.isEmpty(cityId) ? "": cityId;
		this.latitude = TextUtils.isEmpty(latitude) ? "": latitude;
		this.longitude = TextUtils.isEmpty(longitude) ? "": longitude;

		if (mProductCode.length() > 10) {
			mProductCode = mProductCode.substring(9);
		}
		setEnableShowAll(isCanLoadMore);
	}
	
	public void setEnableShowAll(boolean enableShowAll){
		enableShowAll(enableShowAll);
	}

}

/*
 * Adds one product to favorites by posting fixed channel and entrance fields plus an "addFavList"
 * field. That field holds a one-element JSON array of part number, shop id and price. setParams
 * only stores values, while getPostParams applies defaults and assembles the array, so setParams
 * must run first.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class InterestItemAddRequest extends JSONRequest implements
		IStrutsAction {

	private String mProductCode;
	private String mCityCode;
	private String mProductId;
	private String mVendorCode;
	private String mPrice;

	public InterestItemAddRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mApiUrl;
	}

	@Override
	public String getAction() {
		return "favorite/private/addProductFavorite.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("channel", "2"));
		nvps.add(new SuningNameValuePair("entrance", "productDetail"));
		String shopid;
		// An empty vendor code is sent as ten zeros.
		if (!TextUtils.isEmpty(mVendorCode)) {
			shopid = mVendorCode;
		} else {
			shopid = "0000000000";
		}
		//替换{"partnumber":"000000000068688601","shopId":"0000000000"}
		String template1 = "\"TEMP_NAME\":\"TEMP_VALUE\"";
		String template2 = "\"TEMP_NAME\":\"TEMP_VALUE\"";
		String template3 = "\"TEMP_NAME\":\"TEMP_VALUE\"";
		// A null or empty price is written back to the field as "". This keeps the replacement
		// below from receiving null, and the field stays "" on later calls.
		if (TextUtils.isEmpty(mPrice)) {
			mPrice = "";
		}
		StringBuffer sb = new StringBuffer();
		//组装结果类似于：[{"partnumber":"000000000068688601","shopId":"0000000000","favoritePrice":""}]
		sb.append("[{")
				.append(template1.replace("TEMP_NAME", "partnumber").replace("TEMP_VALUE", mProductCode))
				.append(",")
				.append(template2.replace("TEMP_NAME", "shopId").replace("TEMP_VALUE", shopid))
				.append(",")
                .append(template3.replace("TEMP_NAME", "favoritePrice").replace("TEMP_VALUE",mPrice))
				.append("}]");
		nvps.add(new SuningNameValuePair("addFavList", sb.toString()));
		return nvps;
	}

	/**
	 * Stores all five values as given, without defaults; defaults for vendor and price are applied
	 * only when the body is built.
	 */
	public void setParams(String productCode, String prodId, String cityId,
						  String vendorCode, String price) {
		this.mProductCode = productCode;
		this.mProductId = prodId;
		this.mCityCode = cityId;
		this.mVendorCode = vendorCode;
		this.mPrice = price;
	}
	
}

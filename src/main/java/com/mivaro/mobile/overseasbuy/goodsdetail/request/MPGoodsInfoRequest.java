/*
 * Fetches a product's .html data from a path built from the configured base, the shop code and the
 * product code. Nothing is posted.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public class MPGoodsInfoRequest extends JSONRequest {

	private String mShopCode;
	private String mProductCode;
	
	public MPGoodsInfoRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
	}
	
	/**
	 * The argument order is product first, then vendor. An empty vendor code is replaced by ten
	 * zeros before the path is built.
	 */
	public void setParam(String productCode, String vendorCode) {
		mShopCode = vendorCode;
		mProductCode = productCode;
		if (TextUtils.isEmpty(mShopCode)) {
			mShopCode = "0000000000";
		}
	}

	@Override
	public String getPrefix() {
		// Example: product "123" with an empty vendor gives base +
		// "mp/client/0000000000/123.html".
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(SuningEBuyConfig.getInstance().mUrl);
		sbuf.append("mp/client/");
		sbuf.append(mShopCode);
		sbuf.append("/");
		sbuf.append(mProductCode);
		sbuf.append(".html");
		return sbuf.toString();
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		return null;
	}

}

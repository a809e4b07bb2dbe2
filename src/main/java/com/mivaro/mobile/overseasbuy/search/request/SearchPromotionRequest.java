/*
 * Builds a promotion lookup URL for one item from its product id, part number, city, activity id
 * and supplier code, with the order info appended as a query string. The remote switch
 * "sscxkgswitchContent" chooses between two layouts for the segments around the city code.
 * setParams turns each null or empty input into an empty string. No post parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SearchPromotionRequest extends JSONRequest implements
		IStrutsAction {

	private String partnumber;
	private String activeId;
	private String supplierCode;
	private String productId;
	private String orderInfo;

	public SearchPromotionRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		StringBuffer sbf = new StringBuffer();
		sbf.append(SuningEBuyConfig.getInstance().searchPromotion)
				.append("_").append(productId).append("_").append(partnumber);
		// The switch is read with default "0". When it reads "1" the city is wrapped as "_2_" +
		// city + "_2_", otherwise as "_1_" + city + "__". With product P, part N, city C, activity
		// A, supplier S, order O and the switch off, the result is base +
		// "_P_N_1_C__A_MOBILE_S.html?orderInfo=O".
		if ("1".equals(SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("sscxkgswitchContent", "0"))) {
			sbf.append("_2_");
		}else {
			sbf.append("_1_");
		}
		sbf.append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
		if ("1".equals(SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("sscxkgswitchContent", "0"))) {
			sbf.append("_2_");
		}else {
			sbf.append("__");
		}
		// orderInfo is appended without URL encoding, so it must already be a usable query value.
		sbf.append(activeId)
				.append("_")
				.append("MOBILE")
				.append("_")
				.append(supplierCode)
				.append(".html")
				.append("?orderInfo=")
				.append(orderInfo);
		return sbf.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	/**
	 * 
	 * 设置请求参数
	 * 
	 * @param partNumber
	 *            商品编码
	 * @param activeId
	 *            活动ID
	 * @param supplierCode
	 *            商家编码
	 * @param productId
	 *            货品ID
	 */
	public void setParams(String partNumber, String activeId,
			String supplierCode, String productId, String orderInfo) {
		// Each argument is normalized the same way. After this method has run, getAction appends
		// no "null" text for any of the five fields.
		if (TextUtils.isEmpty(partNumber)) {
			this.partnumber = "";
		} else {
			this.partnumber = partNumber;
		}
		if (TextUtils.isEmpty(activeId)) {
			this.activeId = "";
		} else {
			this.activeId = activeId;
		}
		if (TextUtils.isEmpty(supplierCode)) {
			this.supplierCode = "";
		} else {
			this.supplierCode = supplierCode;
		}
		if (TextUtils.isEmpty(productId)) {
			this.productId = "";
		} else {
			this.productId = productId;
		}
		if (TextUtils.isEmpty(orderInfo)) {
			this.orderInfo = "";
		} else {
			this.orderInfo = orderInfo;
		}
	}

}

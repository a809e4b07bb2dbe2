/*
 * Carries the order shown at checkout: total fee, order type, supported channels, the title and
 * description texts, and two order identifiers. All seven fields are strings copied verbatim from
 * the JSON passed to the constructor. No amount is parsed and no channel list is split here, so
 * callers interpret the formats themselves.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo extends ModelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the server's text, so a value like "12.50" is not converted to a number or rounded
	 * here.
	 */
	private String totalFee;
	private String orderType;
	/**
	 * Stored as one unsplit string, so any parsing of several channels is left to the reader.
	 */
	private String supportPayChannel;
	private String subDesc;
	private String mainTitle;
	/**
	 * payOrderId and tradeOrderId are separate keys and are stored independently, and neither one
	 * is derived from the other.
	 */
	private String payOrderId;
	private String tradeOrderId;

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	
	public String getSupportPayChannel() {
		return supportPayChannel;
	}

	public void setSupportPayChannel(String supportPayChannel) {
		this.supportPayChannel = supportPayChannel;
	}

	public String getSubDesc() {
		return subDesc;
	}

	public void setSubDesc(String subDesc) {
		this.subDesc = subDesc;
	}

	public String getMainTitle() {
		return mainTitle;
	}

	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getTradeOrderId() {
		return tradeOrderId;
	}

	public void setTradeOrderId(String tradeOrderId) {
		this.tradeOrderId = tradeOrderId;
	}

	public OrderInfo(JSONObject json) {
		super(json);
	}

	/**
	 * Every key is optional, and a missing key leaves its field null when the object comes from
	 * the constructor. The read order does not matter because no field depends on another.
	 */
	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("totalFee")) {
			this.totalFee = JsonUtils.getString(json,
					"totalFee");
		}
		if (json.has("orderType")) {
			this.orderType = JsonUtils.getString(json, "orderType");
		}
		if (json.has("supportPayChannel")) {
			this.supportPayChannel = JsonUtils.getString(json, "supportPayChannel");
		}
		if (json.has("payOrderId")) {
			this.payOrderId = JsonUtils.getString(json, "payOrderId");
		}
		if (json.has("subDesc")) {
			this.subDesc = JsonUtils.getString(json, "subDesc");
		}
		if (json.has("mainTitle")) {
			this.mainTitle = JsonUtils.getString(json, "mainTitle");
		}
		if (json.has("tradeOrderId")) {
			this.tradeOrderId = JsonUtils.getString(json, "tradeOrderId");
		}
			
	}
}

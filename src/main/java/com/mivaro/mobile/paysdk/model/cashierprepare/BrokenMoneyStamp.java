/*
 * Models one payment option from a cashier-prepare response, with a usable flag, a checked marker,
 * and balance and quota kept as strings. It is filled either through its setters after the
 * no-argument constructor, or by passing a JSONObject, where json2Bean copies whichever of the
 * four keys are present.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokenMoneyStamp extends ModelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String balance;
	private String quota;
	private boolean isUsable;
	private String checked;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public boolean isUsable() {
		return isUsable;
	}

	public void setUsable(boolean isUsable) {
		this.isUsable = isUsable;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	/**
	 * Leaves the strings null and isUsable false, for callers that fill the object through
	 * setters.
	 */
	public BrokenMoneyStamp() {
		super();
	}

	public BrokenMoneyStamp(JSONObject json) {
		super(json);
	}

	/**
	 * Each key is copied only when has() reports it, so an absent key keeps the field's current
	 * value; balance and quota stay text, so no rounding happens here.
	 */
	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("isUsable")) {
			this.isUsable = JsonUtils.getBoolean(json,
					"isUsable");
		}
		if (json.has("checked")) {
			this.checked = JsonUtils.getString(json,
					"checked");
		}
		if (json.has("balance")) {
			this.balance = JsonUtils.getString(json,
					"balance");
		}
		if (json.has("quota")) {
			this.quota = JsonUtils.getString(json, "quota");
		}
	}

}

/*
 * Models an account-balance payment option: a usable flag, a checked marker, a balance string and
 * two per-bill limit values. json2Bean reads the flat keys directly, and then reads the limits
 * from a nested quota object instead of from the top level.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EppAccountStamp extends ModelBean implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	private String balance;
	private String perBillStatus;
	private String perBillMax;
	private boolean isUsable;
	private String checked;
	
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getPerBillStatus() {
		return perBillStatus;
	}
	public void setPerBillStatus(String perBillStatus) {
		this.perBillStatus = perBillStatus;
	}
	public String getPerBillMax() {
		return perBillMax;
	}
	/**
	 * Sets the same field that getPerBillMax returns and that json2Bean fills from
	 * quota.perBillMax.
	 */
	public void setPerBillHeapMax(String perBillMax) {
		this.perBillMax = perBillMax;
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

	public EppAccountStamp(JSONObject json) {
		super(json);
	}

	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("isUsable")) {
			this.isUsable = JsonUtils.getBoolean(json, "isUsable");
		}
		if (json.has("checked")) {
			this.checked = JsonUtils.getString(json, "checked");
		}
		if (json.has("balance")) {
			this.balance = JsonUtils.getString(json, "balance");
		}
		// Here quota is a nested object, not a flat string as in BrokenMoneyStamp, and a null
		// result skips both limits. For example, {"quota":{"perBillMax":"500"}} sets perBillMax to
		// "500" and leaves perBillStatus null.
		JSONObject json_quota = JsonUtils.getObject(json, "quota");
		if (json_quota != null) {
			if (json_quota.has("perBillStatus")) {
				this.perBillStatus = JsonUtils.getString(json_quota, "perBillStatus");
			}
			if (json_quota.has("perBillMax")) {
				this.perBillMax = JsonUtils.getString(json_quota, "perBillMax");
			}
		}
	}
	
}

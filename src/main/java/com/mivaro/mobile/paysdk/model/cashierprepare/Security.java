/*
 * Holds the security settings that decide which checks a payment needs: three boolean flags for
 * jotPay, SDK SMS check and payment password, plus the SMS-check quota and jotPay credit as
 * strings. A JSONObject is passed to the constructor, and json2Bean copies each key that is
 * present.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Security extends ModelBean implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	/**
	 * jotPayEnabled and jotPayCredit are read from separate keys, so the credit string can be set
	 * while the flag stays false.
	 */
	private boolean jotPayEnabled;
	private boolean isReqSDKSmsCheck;
	private boolean isReqPaymentPwd;
	/**
	 * Kept as text, and no comparison against any amount is made in this class.
	 */
	private String eppSmsChkQuota;
	private String jotPayCredit;
	
	public String getJotPayCredit() {
		return jotPayCredit;
	}

	public void setJotPayCredit(String jotPayCredit) {
		this.jotPayCredit = jotPayCredit;
	}

	public boolean isJotPayEnabled() {
		return jotPayEnabled;
	}

	public void setJotPayEnabled(boolean jotPayEnabled) {
		this.jotPayEnabled = jotPayEnabled;
	}

	public boolean isReqPaymentPwd() {
		return isReqPaymentPwd;
	}

	public boolean isReqSDKSmsCheck() {
		return isReqSDKSmsCheck;
	}

	public void setReqSDKSmsCheck(boolean isReqSDKSmsCheck) {
		this.isReqSDKSmsCheck = isReqSDKSmsCheck;
	}

	public void setReqPaymentPwd(boolean isReqPaymentPwd) {
		this.isReqPaymentPwd = isReqPaymentPwd;
	}

	public String getEppSmsChkQuota() {
		return eppSmsChkQuota;
	}

	public void setEppSmsChkQuota(String eppSmsChkQuota) {
		this.eppSmsChkQuota = eppSmsChkQuota;
	}

	public Security(JSONObject json) {
		super(json);
	}

	/**
	 * Each flag stays false and each string stays null when its key is absent. For example,
	 * {"isReqPaymentPwd":true} sets only that flag.
	 */
	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("jotPayEnabled")) {
			this.jotPayEnabled = JsonUtils.getBoolean(json, "jotPayEnabled");
		}
		if (json.has("isReqSDKSmsCheck")) {
			this.isReqSDKSmsCheck = JsonUtils.getBoolean(json, "isReqSDKSmsCheck");
		}
		if (json.has("isReqPaymentPwd")) {
			this.isReqPaymentPwd = JsonUtils.getBoolean(json, "isReqPaymentPwd");
		}
		if (json.has("eppSmsChkQuota")) {
			this.eppSmsChkQuota = JsonUtils.getString(json, "eppSmsChkQuota");
		}
		if (json.has("jotPayCredit")) {
			this.jotPayCredit = JsonUtils.getString(json, "jotPayCredit");
		}
	}

}

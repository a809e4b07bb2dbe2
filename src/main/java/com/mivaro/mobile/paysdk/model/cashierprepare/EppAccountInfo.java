/*
 * Holds the account-holder details from a cashier-prepare response: activation and first-login
 * flags, plus nickname, auth flag, frozen state, user name, account number and member id as
 * strings. The only constructor takes a JSONObject and passes it to ModelBean, and json2Bean reads
 * each key independently, so the order of the checks does not matter. The setters exist for later
 * changes by callers.
 */
package com.mivaro.mobile.paysdk.model.cashierprepare;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EppAccountInfo extends ModelBean implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	private boolean isActivate;
	private boolean isFirstLogin;
	private String nickName;
	private String authFlag;
	private String isFrozen;
	private String userName;
	private String accountNo;
	private String memberId;
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isActivate() {
		return isActivate;
	}

	public void setActivate(boolean isActivate) {
		this.isActivate = isActivate;
	}

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	/**
	 * Returns the raw string stored from the isFrozen key, not a boolean, so callers must compare
	 * its text themselves.
	 */
	public String isFrozen() {
		return isFrozen;
	}

	public void setFrozen(String isFrozen) {
		this.isFrozen = isFrozen;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * This is the only constructor, so every instance is created from a JSON object and has no
	 * no-argument form.
	 */
	public EppAccountInfo(JSONObject json) {
		super(json);
	}

	/**
	 * Reads two boolean keys and six string keys, each only when present. For example,
	 * {"isActivate":true,"userName":"u1"} sets just those two fields and leaves nickName,
	 * accountNo and memberId null and isFirstLogin false.
	 */
	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		if (json.has("isActivate")) {
			this.isActivate = JsonUtils.getBoolean(json, "isActivate");
		}
		if (json.has("isFirstLogin")) {
			this.isFirstLogin = JsonUtils.getBoolean(json, "isFirstLogin");
		}
		if (json.has("nickName")) {
			this.nickName = JsonUtils.getString(json, "nickName");
		}
		if (json.has("authFlag")) {
			this.authFlag = JsonUtils.getString(json, "authFlag");
		}
		if (json.has("isFrozen")) {
			this.isFrozen = JsonUtils.getString(json, "isFrozen");
		}
		if (json.has("userName")) {
			this.userName = JsonUtils.getString(json, "userName");
		}
		
		if (json.has("accountNo")) {
			this.accountNo = JsonUtils.getString(json, "accountNo");
		}
		
		if (json.has("memberId")) {
			this.memberId = JsonUtils.getString(json, "memberId");
		}
	}
	
}

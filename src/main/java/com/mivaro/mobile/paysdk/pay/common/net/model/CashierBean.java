/*
 * Wraps a generic cashier server response. json2Bean keeps a reference to the raw JSON and reads
 * errorCode, message with HTML removed, and success. It then replaces the encrypted "data" string
 * in that same object with its decrypted JSON object. The data field is never filled by parsing,
 * only by setData. The decrypted payload is therefore reached through getJsonObject.
 */
package com.mivaro.mobile.paysdk.pay.common.net.model;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.model.ModelBean;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.JsonUtils;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierBean extends ModelBean {

	private static final String TAG = CashierBean.class.getSimpleName();

	private boolean success;
	private String message;
	private String errorCode;
	private Object data;
	private JSONObject jsonObject;

	public CashierBean() {
	}

	public CashierBean(JSONObject json) {
		super(json);
	}

	@Override
	protected void json2Bean(JSONObject json) throws JSONException {
		// Stored before "data" is rewritten; since it is the same object, the stored JSON ends up
		// holding the decrypted payload.
		setJsonObject(json);
		if (json.has("errorCode")) {
			errorCode = JsonUtils.getString(json, "errorCode");
		}
		if (json.has("message")) {
			message = FunctionUtils.removeHtml(JsonUtils.getString(json,
					"message"));
		}
		if (json.has("success")) {
			// success stays false when the key is absent.
			success = JsonUtils.getBoolean(json, "success");
		}
		if (json.has("data")) {
			// Starts empty, so a null "data", an empty string, or a failed decrypt or parse all
			// leave {} under "data".
			JSONObject jsonObject = new JSONObject();
			if (!json.isNull("data")) {
				try {
					String data = JsonUtils.getString(json,
							"data");
					if (!TextUtils.isEmpty(data)) {
						String originalData = SdkEncrypt
								.pbeLocalDecrypt(data);
						LogUtils.d("CashierBean data", originalData);
						jsonObject = new JSONObject(originalData);
					}
				} catch (Exception e) {
					LogUtils.e(TAG, "json error");
				}
			}
			// Overwrites the original encrypted string in the caller's JSON object, not a copy.
			json.put("data", jsonObject);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Returns null after parsing unless setData was called, because json2Bean never assigns this
	 * field.
	 */
	public Object getData() {
		return data;
	}

	/**
	 * The pay.* screens read errorCode, message and data under these names.
	 */
	public String getResponseCode() {
		return errorCode;
	}

	public String getResponseMsg() {
		return message;
	}

	public Object getResponseData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	@Override
	public String toString() {
		// Prints the stored response, which after parsing carries the decrypted data rather than
		// the encrypted string.
		return jsonObject.toString();
	}
}

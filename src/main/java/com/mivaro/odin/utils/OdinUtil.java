/*
 * Talks to the device-binding service. initOdin posts the fingerprint and its three parts and, on
 * success, hands the reply to DataUtil.saveNewOdin, which stores the bound key. validateOdin sends
 * that stored key to the validation endpoint by GET, and only logs when no key is stored. setEnv
 * sets a shared static name that getOdinUrl reads on every call, so it must be set before initOdin
 * to change the binding URL.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.odin.net.CustomHttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class OdinUtil {
	private static final String ODDINURL = "https://device.example/sslserver/device/binding.do";
	private static final String ODDINURL_SIT = "https://10.27.84.227/sslserver/device/binding.do";
	private static final String VALIDATEODDINURL = "http://validation.example/mtss-web/testValidation/validateKey.do";
	/**
	 * A null or empty value selects the production binding URL; "sit" or "pre" selects the test
	 * one.
	 */
	private static String mEnv = null;

	public static void validateOdin(Context context) {
		CustomHttpRequest customHttpRequest = new CustomHttpRequest(context);
		String odin = DataUtil.getLocalOdin(context);
		if (!TextUtils.isEmpty(odin)) {

			NameValuePair valueValue = new BasicNameValuePair("key", odin);

			customHttpRequest.httpGetByHttpClient(getValidateUrl(),
					new CustomHttpRequest.DataCallback() {

						@Override
						public void onSuccess(String result) {

						}

						@Override
						public void onFail() {

						}
					}, valueValue);

		} else {
			Log.i("OdinUtil", "odin is null");
		}
	}

	public static void initOdin(final Context context) {

		CustomHttpRequest customHttpRequest = new CustomHttpRequest(context);
		NameValuePair valueType = new BasicNameValuePair("type", "Android");
		NameValuePair valueOdin = new BasicNameValuePair("odin",
				DeviceUtil.getDeviceInfo(context));
		NameValuePair valueAndroidId = new BasicNameValuePair("androidId",
				DeviceUtil.getAndroidID(context));
		NameValuePair valueMac = new BasicNameValuePair("mac",
				DeviceUtil.getWLANMACAddress(context));
		NameValuePair valueIMEI = new BasicNameValuePair("imei",
				DeviceUtil.getIMEI(context));

		customHttpRequest.httpPostByHttpClient(getOdinUrl(),
				new CustomHttpRequest.DataCallback() {

					@Override
					public void onSuccess(String result) {

						try {
							// A reply that is not valid JSON, or lacks a needed field, throws
							// JSONException. The exception is only logged, and any stored key is
							// left unchanged.
							DataUtil.saveNewOdin(context, result);
						} catch (JSONException e) {
							Log.e("OdinUtil", "failed to parse odin response", e);
						}
					}

					@Override
					public void onFail() {

					}
				}, valueType, valueOdin, valueAndroidId, valueMac, valueIMEI);
	}

	public static void setEnv(String env) {
		mEnv = env;
	}

	private static String getOdinUrl() {
		String odinUrl = "";
		if (TextUtils.isEmpty(mEnv)) {
			odinUrl = ODDINURL;
		} else if (mEnv.equals("sit") || mEnv.equals("pre")) {
			odinUrl = ODDINURL_SIT;
		} else {
			odinUrl = ODDINURL;
		}
		return odinUrl;
	}

	private static String getValidateUrl() {
		String validateUrl = "";
		if (!TextUtils.isEmpty(mEnv)) {
			mEnv.equals("sit");
			mEnv.equals("pre");
		}
		validateUrl = VALIDATEODDINURL;
		return validateUrl;
	}
}

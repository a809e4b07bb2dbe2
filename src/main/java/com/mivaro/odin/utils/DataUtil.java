/*
 * Keeps one device key in the default shared preferences under a fixed name. saveNewOdin parses a
 * JSON reply and, only when its success field reads "true", rewrites the second part of the key
 * with a fixed suffix, encrypts it with the DeviceUtil fingerprint, and saves it. getLocalOdin
 * reads the value back, returning "" when it is absent, and clearLocalOdin overwrites it with "".
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {
	private static final String TAG = "DataUtil";
	private static final String SUNING_ODIN = "com.mivaro.odin";
	private static final String TEMP_KEY = "opc7w";
	
	private static void save(Context context, String newOdin) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString(SUNING_ODIN, newOdin).commit();

	}
	
	public static String getLocalOdin(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getString(SUNING_ODIN, "");
	}
	
	public static void clearLocalOdin(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putString(SUNING_ODIN, "").commit();
	}

	public static void saveNewOdin(Context context, String result)
			throws JSONException {
		JSONObject json = new JSONObject(result);
		Log.i(TAG, "result " + json.get("success").toString());

		// A reply without a success field throws JSONException here, and nothing is saved.
		String success = json.get("success").toString();
		if ("true".equals(success)) {
			// The key field must contain an underscore. Without one, the array has a single
			// element and reading index 1 throws.
			String[] randomArray = json.get("key").toString().split("_");
			String randomNum = randomArray[0];
			String randomKey = randomArray[1];
			// 用固定后缀替换随机key的末尾部分
			randomKey = randomKey.substring(0, randomKey.length()
					- TEMP_KEY.length());
			// The suffix replaces as many trailing characters as it has, so the key keeps its
			// length: a 12-character key keeps its first 7 and gains the 5-character suffix.
			StringBuffer newKey = new StringBuffer();
			newKey.append(randomKey);
			newKey.append(TEMP_KEY);

			String desOdin = DesUtil.encrypt(newKey.toString(),
					DeviceUtil.getDeviceInfo(context));

			// Stored as the plain first part, then an underscore, then the encrypted text.
			save(context, randomNum + "_" + desOdin);
		}
	}

}

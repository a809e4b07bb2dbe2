/*
 * Builds a device fingerprint by joining the Android ID, the IMEI and the Wi-Fi MAC address in
 * that order, then padding with zeros. Any identifier that cannot be read, or reads empty, is
 * replaced by a random UUID. getUUID keeps that UUID in a private preferences file under a key for
 * each identifier, so the same substitute comes back on later calls.
 */
package com.mivaro.odin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
	
	private final static String DEVICE_UUID = "device_uuid";
	private final static String ANDROIDID_UUID = "androidid_uuid";
	private final static String IMEI_UUID = "imei_uuid";
	private final static String MAC_UUID = "mac_uuid";


	public static String getAndroidID(Context context) {
		String androidID = "";
		// If the first lookup throws, the same lookup is tried once more. If that also throws, the
		// stored substitute UUID is returned at once.
		try {
			androidID = Settings.System.getString(context.getContentResolver(),
					Settings.System.ANDROID_ID);
		} catch (Exception e) {
			try {
				androidID = Settings.System.getString(
						context.getContentResolver(),
						Settings.System.ANDROID_ID);
			} catch (Exception ex) {
				androidID = getUUID(context, ANDROIDID_UUID);
				return androidID;
			}
			
		}

		if (TextUtils.isEmpty(androidID)) {
			androidID = getUUID(context, ANDROIDID_UUID);
		}
		return androidID;
	}

	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = "";

		// getDeviceId throws SecurityException when the phone-state permission is missing; that
		// case is treated like an empty IMEI.
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			imei = "";
		}
		if (TextUtils.isEmpty(imei)) {
			imei = getUUID(context, IMEI_UUID);
		}
		return imei;
	}

	public static String getWLANMACAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		String macAdd = "";
		// A null connection info and an empty address both fall back to the stored substitute.
		if (info != null) {
			macAdd = info.getMacAddress();
			if (TextUtils.isEmpty(macAdd)) {
				macAdd = getUUID(context, MAC_UUID);
			}
		} else {
			macAdd = getUUID(context, MAC_UUID);
		}
		return macAdd;
	}
	
	public static String getDeviceInfo(Context context) {
		StringBuffer deviceInfo = new StringBuffer();
		deviceInfo.append(getAndroidID(context));
		deviceInfo.append(getIMEI(context));
		deviceInfo.append(getWLANMACAddress(context));
		int len = deviceInfo.length();
		String temp = "000000000000000000000000000000000000000000000000";
		// A short result is padded with zeros to exactly 48 characters, e.g. 40 characters gain 8
		// zeros.
		if (len < 48) {
			deviceInfo.append(temp.substring(0, 48 - len));
		}
		if (len > 48) {
			deviceInfo.append(temp.substring(0, len - 48));
		}
		
		String devid = deviceInfo.toString();
		
		return devid;
	}

	private static String getUUID(Context context, String uuidType) {
		String uuid = "";
		SharedPreferences mShare = context.getSharedPreferences(
				DEVICE_UUID, Context.MODE_PRIVATE);

		// When no preferences object is available, a fresh UUID is returned without being stored,
		// so it differs on each call.
		if (mShare != null) {
			uuid = mShare.getString(uuidType, "");
			if (TextUtils.isEmpty(uuid)) {
				uuid = UUID.randomUUID().toString();
				mShare.edit().putString(uuidType, uuid).commit();
			}

		} else {
			uuid = UUID.randomUUID().toString();
		}
		return uuid;
	}

}

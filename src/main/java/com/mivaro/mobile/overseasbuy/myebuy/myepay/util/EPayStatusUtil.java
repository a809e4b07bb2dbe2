/*
 * Decides whether the current user must go through account activation and, if so, opens
 * YfbActivateActivity. The intent carries the user's name, mobile number, mobile-binding state and
 * logon ID type, all read from the application singleton's user info. Every overload checks the
 * same status field and returns true only when it starts the screen, so callers can stop their own
 * flow on true and carry on when it is false. The Context overloads fire and forget, while the
 * Activity overloads use startActivityForResult so the caller's onActivityResult receives the
 * given request code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbActivateActivity;

public class EPayStatusUtil {
	/**
	 * Delegates with an empty turnToName, so the activation screen receives "" rather than null.
	 */
	public static boolean gotoActivate(Context context) {
		return gotoActivate(context, "");
	}
	public static boolean gotoActivate(Context context, String turnToName) {
		// Any status other than exactly "1", null included, counts as not activated and opens the
		// screen; "1" returns false without starting anything.
		if (!"1".equals(SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat)) {
			Intent intent = new Intent(context, YfbActivateActivity.class);
			intent.putExtra("turnToName", turnToName);
			intent.putExtra("name", SuningEBuyApplication.getInstance().mUserInfo.partyName);
			intent.putExtra("mobile", SuningEBuyApplication.getInstance().mUserInfo.mobileNum);
			intent.putExtra("isBindMobile",SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat);//是否绑定手机
			String logonId=SuningEBuyApplication.getInstance().mUserInfo.logonID;//登录ID
			boolean isEmail=(!TextUtils.isEmpty(logonId) && logonId.contains("@"))? true:false;//是否是邮箱
			intent.putExtra("logonIdType",isEmail?"0":"1");//0邮箱，1手机
			context.startActivity(intent);
			return true;
		}
		return false;
	}
	public static boolean gotoActivate(Activity context, int requestCode, String turnToName) {
		// Passes -1 as the resultCode extra when the caller supplies none.
		return gotoActivate(context, requestCode, -1, turnToName);
	}
	public static boolean gotoActivate(Activity context, int requestCode, int resultCode, String turnToName) {
		if (!"1".equals(SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat)) {
			Intent intent = new Intent(context, YfbActivateActivity.class);
			intent.putExtra("turnToName", turnToName);
			intent.putExtra("resultCode", resultCode);
			intent.putExtra("name", SuningEBuyApplication.getInstance().mUserInfo.partyName);
			intent.putExtra("mobile", SuningEBuyApplication.getInstance().mUserInfo.mobileNum);
			intent.putExtra("isBindMobile",SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat);//是否绑定手机
			String logonId=SuningEBuyApplication.getInstance().mUserInfo.logonID;//登录ID
			boolean isEmail=(!TextUtils.isEmpty(logonId)	&& logonId.contains("@"))? true:false;//是否是邮箱
			intent.putExtra("logonIdType",isEmail?"0":"1");//0邮箱，1手机

			context.startActivityForResult(intent, requestCode);
			return true;
		}
		return false;
	}
	/**
	 * Differs from the String variant by putting the Message into the intent in place of a
	 * turnToName extra, which this overload never sets.
	 */
	public static boolean gotoActivate(Activity context, int requestCode, int resultCode, Message resultData) {
		if (!"1".equals(SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat)) {
			Intent intent = new Intent(context, YfbActivateActivity.class);
			intent.putExtra("resultData", resultData);
			intent.putExtra("resultCode", resultCode);
			intent.putExtra("name", SuningEBuyApplication.getInstance().mUserInfo.partyName);
			intent.putExtra("mobile", SuningEBuyApplication.getInstance().mUserInfo.mobileNum);
			intent.putExtra("isBindMobile",SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat);//是否绑定手机

			String logonId=SuningEBuyApplication.getInstance().mUserInfo.logonID;//登录ID
			boolean isEmail=(!TextUtils.isEmpty(logonId) && logonId.contains("@"))? true:false;//是否是邮箱
			intent.putExtra("logonIdType",isEmail?"0":"1");//0邮箱，1手机
			context.startActivityForResult(intent, requestCode);
			return true;
		}
		return false;
	}
}

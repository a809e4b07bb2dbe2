/*
 * Watches the SMS content provider and, while enabled, copies a six-digit code from the newest
 * unread inbox message into an EditText. The owning activity calls onActivityCreate to register
 * and onActivityDestroy to unregister. onVFTCodeRequestReuslt turns reading on or off and clears
 * the field, and onToLogin turns it off. Each change notification queries unread inbox messages
 * again, newest first, and acts only on the first row.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @ClassName SMSContent
 * @Description SMS观察者
 *
 */
public class SMSContent extends ContentObserver {
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	private static final Uri SMS_URI = Uri.parse("content://sms/");
	private Activity mmActivity;
	private boolean mmLoadEnabled; /* 是否读取验证码 */
	private EditText mmEditText; /* 显示验证码的地方 */

	public SMSContent(Handler handler, Activity activity, EditText editText) {
		super(handler);
		this.mmActivity = activity;
		this.mmLoadEnabled = false;
		this.mmEditText = editText;
	}

	/**
	 * 注册短信的内容观察者
	 */
	public void onActivityCreate() {
		// Because notifyForDescendants is true, changes under any sms/ sub-URI, including the
		// inbox, trigger onChange.
		mmActivity.getContentResolver().registerContentObserver(SMS_URI, true,
				this);
	}

	/**
	 * 释放短信的内容观察者
	 */
	public void onActivityDestroy() {
		mmActivity.getContentResolver().unregisterContentObserver(this);
	}

	/**
	 * 切换读取验证码开关
	 */
	public void onVFTCodeRequestReuslt(boolean status) {
		this.mmLoadEnabled = status;

		if (mmEditText != null) {
			mmEditText.setText("");
		}
	}

	/**
	 * 去登录fuc
	 */
	public void onToLogin() {
		onVFTCodeRequestReuslt(false);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		if (mmEditText == null)
			return;

		/* 是否发生了读取验证码请求 */
		if (this.mmLoadEnabled) {
			String[] projection = new String[] { "_id", "address", "body",
					"read" };/* 查询的字段 */

			String selection = "read=?"; /* 查询的条件 */
			String[] selectionArgs = { "0" };/* 条件的值 */
			String sortOrder = "_id desc";/* 查询后的排序 */

			// managedQuery ties the cursor to the activity's lifecycle, which is why it is not
			// closed here.
			Cursor cursor = mmActivity.managedQuery(SMS_INBOX_URI, projection,
					selection, selectionArgs, sortOrder);

			if (cursor != null && cursor.moveToFirst()) {
				String patternSendStr = mmActivity
						.getString(R.string.act_cart2_vtf_sms_pattern);

				String smsbody = cursor.getString(cursor
						.getColumnIndex("body"));

				// The body must contain the resource pattern string; then a body with "123456"
				// yields 123456, while "1234567" gives no match because the lookarounds reject a
				// longer run of digits.
				if (smsbody.contains(patternSendStr)) {
					// 匹配出六位连续数字;前后都不是数字
					Pattern continuousNumberPattern = Pattern
							.compile("(?<![0-9])([0-9]{6})(?![0-9])");
					Matcher matcher = continuousNumberPattern.matcher(smsbody);

					if (matcher.find()) {
						mmEditText.setText(matcher.group());
						ContentValues values = new ContentValues();
						values.put("read", "1");

						/* 将短信标记为已读 */
						mmActivity.getContentResolver().update(
								SMS_INBOX_URI,
								values,
								"_id=?",
								new String[] { String.valueOf(cursor
										.getInt(0)) });
					}
				}
			}
		}
	}
}

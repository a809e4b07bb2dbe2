/*
 * Decides from saved preferences whether to start an automatic logon and, if it does, runs a Login
 * whose outcome is passed on. autoLogin reads the isAutoLogon flag and the saved account. Missing
 * credentials switch the preference off through cancelLogin; otherwise sendLoginReq runs and the
 * static isAutoLogining flag is raised. Success notifies the optional listener, broadcasts
 * AUTO_LOGIN_SUCCESS and signals a login-state change; failure only broadcasts AUTO_LOGIN_FAIL.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.UpdateStateResolver;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.UUID;

/**
 * 自动登录
 */
@Deprecated
public class AutoLogin {

	private LoginListener mLoginListener;
	/**
	 * Static, so it is shared by every AutoLogin instance. A second call while a logon is running
	 * returns true without sending another request.
	 */
	public static boolean isAutoLogining = false;
	private Context mContext;

	/**
	 * 发送广播
	 */
	private void sendBroadcast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		mContext.sendBroadcast(intent);
	}

	/**
	 * constructor
	 */
	public AutoLogin(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置登录监听器
	 */
	public void setLoginListener(LoginListener loginListener) {
		mLoginListener = loginListener;
	}

	/**
	 * 自动登录
	 * 
	 * @return 返回true表示正在自动登录
	 */
	public boolean autoLogin() {
		boolean isAutoLogon = SuningEBuyConfig.getInstance().getPreferencesVal("isAutoLogon", false);
		LogX.i(this, "isAutoLogon===========>" + isAutoLogon);

		boolean ret;

		// 判断是否需要自动登录
		if (isAutoLogon && !isAutoLogining) { // 是

			String account = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
			String pwd = "";
			if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(account)) {
				cancelLogin();
				ret = false;
			} else { // 执行自动登录
				sendLoginReq(account, pwd);

				isAutoLogining = true;
				ret = true;
			}

		} else { // 否
			// When auto logon is off or already under way, the result only reports whether a run
			// is in progress.
			if (isAutoLogining) { // 正在自动登录
				ret = true;
			} else { // 未正在自动登录
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 取消自动登录
	 */
	private void cancelLogin() {
		// Clearing the preference makes later autoLogin calls return false until something sets
		// isAutoLogon again.
		SuningEBuyConfig.getInstance().putPreferencesVal("isAutoLogon", false);
		isAutoLogining = false;
	}

	/**
	 * 自动登录
	 */
	private void sendLoginReq(String account, String password) {
		Login login = new Login(mContext);
		login.setLoginListener(new Login.LoginListener() {

			// 登录成功时
			public void onLoginSuccess() {
				// The listener is optional, but the broadcast and state notifications below are
				// sent even when none is set.
				if (mLoginListener != null) {
					mLoginListener.onLoginSuccess();
				}

				// 发送自动登录成功的广播
				sendBroadcast("android.intent.action.AUTO_LOGIN_SUCCESS");

				// The same login-change URI goes both to content observers and to
				// UpdateStateResolver, so listeners on either path see the change.
				mContext.getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE, null);
				UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE);

			}

			// 登录失败时
			public void onLoginFail(Message msg) {

				// 发送自动登录失败的广播
				sendBroadcast("android.intent.action.AUTO_LOGIN_FAIL");
			}
		});

		// Each attempt passes a new random UUID to Login.login.
		String uuid = UUID.randomUUID().toString();
		login.login(account, password, uuid, null);
	}
}

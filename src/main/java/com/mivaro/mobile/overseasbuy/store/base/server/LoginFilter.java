/*
 * Checks login before an action: when logged in, the caller proceeds at once; otherwise the login
 * screen is shown, and its outcome arrives later through a Handler that calls the success or
 * cancel callback.
 */
package com.mivaro.mobile.overseasbuy.store.base.server;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;

/**
 * 判断是否登录, 如果未登录则跳转到登录流程, 如果登录成功则定制回调函数
 * 
 */
public class LoginFilter {
	private BaseFragmentActivity mActivity;
	private OnLoginCheckCallback mLoginCallback;

	public LoginFilter(BaseFragmentActivity activity, OnLoginCheckCallback loginCallback) {
		mActivity = activity;
		mLoginCallback = loginCallback;
	}

	/**
	 * Returns true only when already logged in; false means the outcome will come through the
	 * callback instead.
	 */
	public boolean doLoginFilter() {
		boolean needNext = false;
		if (mActivity.isLogin()) {
			needNext = true;
		} else {
			mActivity.showLoginView(mLoginHandler);
			needNext = false;
		}
		return needNext;
	}

	private Handler mLoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
				// The callback may be null, in which case login results are simply dropped.
				if (mLoginCallback != null) {
					mLoginCallback.onLoginSuccess();
				}
				break;
			case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
				if (mLoginCallback != null) {
					mLoginCallback.onLoginCancel();
				}
				break;
			// Shows the login view again with this same handler, so its next result still reaches
			// the callback.
			case SuningEbuyHandleMessage.SEND_LOGON:
				mActivity.showLoginView(this);
				break;
			}
		};
	};

	public interface OnLoginCheckCallback {
		void onLoginSuccess();

		void onLoginCancel();
	}
}

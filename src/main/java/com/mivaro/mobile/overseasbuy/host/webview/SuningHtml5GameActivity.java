/*
 * Shows a web page in an HTML5WebView, taking its URL from the "MobilePlaying" switch value. If
 * the URL asks for login and the user is not logged in, the page is not loaded yet; a SEND_LOGON
 * message goes to mLogonHandler, which starts autoLogin with that same handler. When the handler
 * later gets MSG_JUMPACTIVITY it loads the stored mLoadUrl, and on CANCEL_LOGIN_UNJUMP it closes
 * the activity. mLoadUrl is the state shared between onCreate and the handler.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.sdk.statistics.WebviewStatisticsUtils;

public class SuningHtml5GameActivity extends BaseFragmentActivity {
	HTML5WebView mWebView;
	private String mLoadUrl;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		mWebView = new HTML5WebView(this);
		// The switch value defaults to an empty string, so a missing switch and an empty one both
		// take the toast branch and no page is loaded.
		mLoadUrl = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("MobilePlaying", "");
		setContentView(mWebView.getLayout());
		
		if(TextUtils.isEmpty(mLoadUrl)){
			displayToast(R.string.request_no_data);
		}else{	
			// This is a plain substring test, so the flag counts anywhere in the URL, in the query
			// or elsewhere.
			if(mLoadUrl.contains("isSNMobileLogin=1")){
				if(!isLogin()){
					// The handler is built as a field initializer, so it exists before onCreate
					// runs. The message is queued on the main looper and handled only after
					// onCreate returns.
					mLogonHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
				}else{
	        		WebviewStatisticsUtils.loadUrl(mWebView, mLoadUrl);
				}
			}else{
        		WebviewStatisticsUtils.loadUrl(mWebView, mLoadUrl);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view shows a custom view, back only hides that view and consumes the
		// event; otherwise the default back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 269 starts the auto login, 285 loads the page, 291 closes the activity
	private Handler mLogonHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.SEND_LOGON:
				hideInnerLoadView();
				autoLogin(this);
				break;
			case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
				finish();
				break;
			case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
				WebviewStatisticsUtils.loadUrl(mWebView, mLoadUrl);
				break;
			default:
				break;
			}
		}
	};
}

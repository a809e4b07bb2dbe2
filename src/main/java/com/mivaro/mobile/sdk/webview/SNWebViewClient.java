/*
 * Extends WebViewClient to forward page start, redirect and error events to the owning web view,
 * and to answer HTTP auth challenges from a token table. onPageStarted sets isCurrentlyLoading and
 * onPageFinished clears it. Errors therefore reach mWebview.onReceivedError only during a load,
 * and only the first finish after a start reaches super. Redirects go through urlLoading: on API
 * 11 and above it is called from shouldOverrideUrlLoading, below that from onPageStarted.
 */
package com.mivaro.mobile.sdk.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.ClipboardManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * <p>
 * Description: 自定义webviewClient
 * <p>
 */
public class SNWebViewClient extends WebViewClient {

	protected SuningWebView mWebview;
	protected Context mContext;
	protected SuningWebView.OnLoginStateListener mOnLoginStateListener;
	/**
	 * Set on the first finished load and never reset in this class.
	 */
	protected boolean isLoadedOneFinish = false;
	/**
	 * Tokens keyed by host followed by realm; the empty key matches any challenge as the last
	 * resort. Hashtable serialises access.
	 */
	private Hashtable<String, AuthenticationToken> authenticationTokens = new Hashtable<String, AuthenticationToken>();

	public SNWebViewClient(Context context, SuningWebView mSuingWebView) {
		super();
		this.mContext = context;
		this.mWebview = mSuingWebView;
	}

	/**
	 * <p>
	 * Description: 应用内登录监听
	 * <p>
	 */
	public void setOnLoginStateListener(SuningWebView.OnLoginStateListener onLoginStateListener) {
		this.mOnLoginStateListener = onLoginStateListener;
	}

	public void sendLoginMessage(String callBack) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogX.d(this, "onPageStarted url==" + url);
		super.onPageStarted(view, url, favicon);
		isCurrentlyLoading = true;
		mWebview.onBeforePageLoad(view, url);
		// Below API 11, redirects are checked here, because shouldOverrideUrlLoading then returns
		// false without handling them.
		if (Build.VERSION.SDK_INT < 11) // API 11 以下
			urlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogX.d(this, "onPageFinished url==" + url);
		// Extra finish callbacks after one start are ignored, so super runs once per load.
		if (isCurrentlyLoading) {
			isCurrentlyLoading = false;
			isLoadedOneFinish = true;
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// With verification on, the load is cancelled and a toast is shown; a subclass returning
		// false from isVerifySsl lets the load proceed.
		if (isVerifySsl()) {
			handler.cancel();
			ToastUtil.showMessage(mContext, "SSL\u05a4\ufffd\ufffd\ufffd\ucce3");
		} else {
			handler.proceed();
		}
	}

	/**
	 * 
	 * <p>
	 * Description: 页面跳转
	 * <p>
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogX.d(this, "shouldOverrideUrlLoading url==" + url);
		boolean flag = false;
		if (Build.VERSION.SDK_INT >= 11 ) { // API 11 及以上
			// 判断url是否携带"yaoyiyaofuzhi"
			if (url.contains("yaoyiyaofuzhi")) {
				// Everything after content= is the text to copy; for
				// "p?yaoyiyaofuzhi&content=abc", content is "abc".
				String content = url.substring(
						url.indexOf("content=") + "content=".length(),
						url.length());
				// The marker is cut off together with a leading ? or &; if neither precedes it,
				// the cut is at the bare marker, so the example gives oriUrl "p".
				int markIndex = url.indexOf("?yaoyiyaofuzhi");
				if (markIndex < 0) {
					markIndex = url.indexOf("&yaoyiyaofuzhi");
				}
				String oriUrl = url.substring(0,
						markIndex >= 0 ? markIndex : url.indexOf("yaoyiyaofuzhi"));
				try {
					// The clipboard text is content followed by the stripped URL, decoded as
					// UTF-8, giving "abcp" in the example; if decoding fails, oriUrl stays the
					// stripped URL alone.
					oriUrl = URLDecoder.decode(content + oriUrl, "utf-8");
				} catch (UnsupportedEncodingException e) {
					LogX.w(this, e.getMessage());
				}
				
				ClipboardManager cmb = (ClipboardManager) mContext
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(oriUrl);
				LogX.w(this, oriUrl);
				ToastUtil.showMessage(mContext, "\ufffd\ufffd\ufffd\u01b3\u0279\ufffd");
				// Returning true stops the WebView from navigating to the marker URL.
				flag = true;
			} else {
				flag = urlLoading(view, url);
			}
		}
		return flag;
	}

	boolean isCurrentlyLoading;
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// description 此参数在api中表示错误描述
		LogX.d(this, "onReceivedError errorCode==" + errorCode
								+ ";description==" + description
								+ ";failingUrl==" + failingUrl);
		// Errors outside an active load are only logged.
		if (isCurrentlyLoading) {
			mWebview.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * 
	 * <p>
	 * Description: 拦截某些url
	 * <p>
	 */
	public boolean urlLoading(WebView view, String url) {
		return mWebview.handleRedirect(view, url);
	}

	/**
	 * 
	 * <p>
	 * Description: SSL证书是否需要验证
	 * <p>
	 */
	protected boolean isVerifySsl() {
		return true;
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		AuthenticationToken token = getAuthenticationToken(host, realm);
		if (token != null)
			handler.proceed(token.getUserName(), token.getPassword());
		else
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	/**
	 * 
	 * <p>
	 * 
	 * Description: 验证方法
	 * <p>
	 */
	public void setAuthenticationToken(AuthenticationToken authenticationToken,
			String host, String realm) {

		if (host == null) {
			host = "";
		}

		if (realm == null) {
			realm = "";
		}

		// A null host or realm counts as empty, so a token set with both null is stored under the
		// empty key.
		authenticationTokens.put(host.concat(realm), authenticationToken);
	}

	/**
	 * 
	 * <p>
	 * 
	 * Description: 验证方法
	 * <p>
	 */
	public AuthenticationToken removeAuthenticationToken(String host,
			String realm) {
		return authenticationTokens.remove(host.concat(realm));
	}

	/**
	 * 
	 * <p>
	 * 
	 * Description: 验证方法
	 * <p>
	 */
	public AuthenticationToken getAuthenticationToken(String host, String realm) {
		// Lookup tries host plus realm, then host alone, then realm alone, then the empty key; for
		// host "h" and realm "r" the keys tried are "hr", "h", "r" and "".
		AuthenticationToken token = authenticationTokens.get(host.concat(realm));

		if (token == null) {
			// try with just the host
			token = authenticationTokens.get(host);

			// try with just the realm
			if (token == null) {
				token = authenticationTokens.get(realm);
			}

			// fall back to the entry that matches any host
			if (token == null) {
				token = authenticationTokens.get("");
			}
		}
		return token;
	}

	/**
	 * 
	 * <p>
	 * 
	 * Description: 验证方法
	 * <p>
	 */
	public void clearAuthenticationTokens() {
		authenticationTokens.clear();
	}

}

/*
 * Request subclass that performs the HTTP exchange in httpConnect, which Request's httpGet and
 * httpPost hand to a thread pool, and relays the outcome to one IHttpListener. httpConnect builds
 * the URL from getUrl(). For GET it appends getParamStr output; for POST it sends the same pairs
 * as a form entity. It then waits for the response code and passes the entity to notifySuccess.
 * Every caught error goes through notifyFailureWithToast, which may show a toast and record the
 * interface error before calling notifyFailure. Both notify methods hand mBindObj to the listener
 * and do nothing when no listener is set.
 */
package com.mivaro.dl.ebuy.dynamicload.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.core.ISuningHttpConnection;
import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;

/**
 * <p>
 * Json请求类，在Request的基础上增加了对请求的监听和参数的处理。<br>
 * Request提供了以下特性： <br>
 * <ul>
 * <li>1.可指定Http请求的监听器Listener，增加对请求回传结果的处理方式。
 * <li>
 * <li>2.增加了对网络线程的创建。</li>
 * <li>3.参数漫游，在回调方法中，可拦截该请求的相关参数。</li>
 * </ul>
 * </p>
 */
public abstract class JSONRequest extends Request {

	/**
	 * 回调时函数。
	 */
	private IHttpListener mListener;

	private Context mContext;

	/**
	 * 构造函数，需要传入一个{@link IHttpListener IHttpListener}对象，来对http请求做一个监听。<br>
	 * 并设置默认的网络超时时间(DURATION)30秒。<BR>
	 * 
	 * @param listener
	 *            http的监听对象。
	 * @param isPost
	 *            未使用。
	 * @param context
	 */
	@Deprecated
	public JSONRequest(IHttpListener listener, boolean isPost, Context context) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		// Turns on the no-network toast, which Request leaves off by default.
		enableShowWithoutNetwork(true);
	}

	/**
	 * 构造函数，需要传入一个{@link IHttpListener IHttpListener}对象，来对http请求做一个监听。<br>
	 * 并设置默认的网络超时时间(DURATION)30秒。<BR>
	 * 
	 * @param listener
	 *            http的监听对象。
	 * @param context
	 */
	public JSONRequest(IHttpListener listener, Context context) {
		super(context);
		this.mContext = context;
		this.mListener = listener;
		enableShowWithoutNetwork(true);
	}

	/**
	 * Leaves the listener null, so results are ignored until setListener is called.
	 */
	public JSONRequest(Context context) {
		super(context);
		this.mContext = context;
		enableShowWithoutNetwork(true);
	}

	/**
	 * 设置http的监听器。
	 * 
	 * @param listener
	 *            Http监听器。
	 */
	public void setListener(IHttpListener listener) {
		this.mListener = listener;
	}

	/**
	 * 请求出错信息是否显示出来。
	 * 
	 * @param enableShowParserError
	 *            boolean 是否启用显示提示
	 */
	@Override
	public void enableShowParserError(boolean enableShowParserError) {
		// Only an HttpListener has this switch; other IHttpListener types ignore the call.
		if (mListener != null) {
			if (mListener instanceof HttpListener) {
				((HttpListener) mListener)
						.enableShowParserError(enableShowParserError);
			}
		}
	}

	/**
	 * 获取编码方式。返回空字符串时使用默认编码。
	 */
	public String getEntityCodeFormat() {
		// An empty result makes POST bodies use the connection's default encoding; any other value
		// is passed on to setUrlEncodedFormEntity.
		return "";
	}

	/**
	 * 设置连接属性。
	 * 
	 * @param conn
	 *            要设置的Http连接。
	 */
	public void setConnectionProperty(ISuningHttpConnection conn) {

	}

	@Override
	protected void httpConnect(boolean isPost) {
		getPrefix();
		getAction();
		// This stays -1 when a failure happens before the server answers, and that value reaches
		// the failure callback.
		int responseCode = -1;
		long start = System.currentTimeMillis();
		ISuningHttpConnection conn = null;
		try {
			StringBuffer sb = new StringBuffer();
			String url = getUrl();
			sb.append(url);
			setHttpUrl(url);

			List<NameValuePair> nvps = this.getPostParams();

			// GET carries the pairs in the query string; a null list leaves the URL bare.
			if (!isPost && nvps != null) {
				sb.append(getParamStr(nvps));
			}

			LogX.d(this, "*****(" + (isPost ? "Post" : "Get") + ") URL : "
					+ sb.toString());

			conn = mHttpFactory.createConnection(sb.toString(), isPost);
			setConnectionProperty(conn);
			if (conn == null) {
				throw new IOException("conn is null;");
			}

			if (isPost) {
				// A POST without parameters is rejected; the RuntimeException is caught below and
				// reported as a failure with message "Exception".
				if (nvps == null) {
					throw new RuntimeException(
							"Request params may not be null in post method.");
				}
				String codeFormat = getEntityCodeFormat();
				if (TextUtils.isEmpty(codeFormat)) {
					conn.setUrlEncodedFormEntity(nvps);
				} else {
					conn.setUrlEncodedFormEntity(nvps, codeFormat);
				}
			}

			LogX.d(this, "*****Request Param Time : "
					+ (System.currentTimeMillis() - start));

			long tm_req = System.currentTimeMillis();
			responseCode = conn.getResponseCode();
			LogX.d(this, "*****Request Time : "
					+ (System.currentTimeMillis() - tm_req));

			// 时间 start 解析开始时间.
			long tm_parser = System.currentTimeMillis();

			HttpEntity entity = null;
			// The not-logged-in status skips handleResponseStatusCode and the real body; instead
			// the listener parses a built JSON object whose errorCode is 5015.
			if (responseCode == 5015) {// 未登录,返回模拟的数据.
				String loginStr = "{\"isSuccess\":\"0\",\"errorCode\":\"5015\",\"errorMessage\":\"未登录\", \"msg\":\"isFail\", \"errorDesc\":\"未登录\"}";
				entity = new StringEntity(loginStr, "UTF-8");
			} else {
				conn.handleResponseStatusCode(responseCode);

				entity = conn.getResponseEntity();
			}
			// The listener parses the entity synchronously here, before finally closes the
			// connection.
			notifySuccess(entity);

			LogX.d(this, "*****Parse Time : "
					+ (System.currentTimeMillis() - tm_parser));
		} catch (ConnectTimeoutException e1) {
			// Connect and read timeouts report the same message, so listeners cannot tell them
			// apart by text.
			notifyFailureWithToast(responseCode, "SocketTimeoutException");
			LogX.jw("SocketTimeoutException", e1);
		} catch (SocketTimeoutException e1) {
			notifyFailureWithToast(responseCode, "SocketTimeoutException");
			LogX.jw("SocketTimeoutException", e1);
		} catch (IOException e) {
			notifyFailureWithToast(responseCode, e.toString());
			LogX.jw("IOException", e);
		} catch (Exception e) {
			notifyFailureWithToast(responseCode, "Exception");
			LogX.jw("Exception", e);
		} catch (OutOfMemoryError e) {
			// Running out of memory while reading or parsing is also turned into a failure
			// callback instead of propagating.
			notifyFailureWithToast(responseCode, "Exception");
			LogX.jw("OutOfMemoryError", e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (IOException e) {
				notifyFailureWithToast(responseCode, "close IOException");
				LogX.jw("IOException", e);
			}
		}

		LogX.d(this, "*****Time Slide : "
				+ (System.currentTimeMillis() - start));
	}

	@Override
	protected void notifySuccess(HttpEntity entity) {
		if (mListener != null) {
			mListener.onHttpSuccess(entity, mBindObj);
		}
	}

	/**
	 * Gives an HttpListener the final URL; other listener types are not told.
	 */
	protected void setHttpUrl(String url) {
		if (mListener != null) {
			if (mListener instanceof HttpListener) {
				((HttpListener) mListener).setHttpUrl(url);
			}
		}
	}

	protected void notifyFailureWithToast(int errorCode, String errorMsg) {
		// Only the toast and the PerfTool record depend on enableShowNetworkError; the listener is
		// notified either way.
		if (enableShowNetworkError) {
			ToastUtil.showMessage(mContext,
					"服务器好像出错了，正在玩命处理中···");
			PerfTool.onIntfError(getUrl(), errorCode);
			LogX.d(this, "network error" + this.getClass().getName());
		}
		notifyFailure(errorCode, errorMsg);
	}

	@Override
	protected void notifyFailure(int errorCode, String errorMsg) {
		if (mListener != null) {
			mListener.onHttpFailure(errorCode, errorMsg, mBindObj);
		}
	}

	/**
	 * 将Post的参数转换为Get的参数。
	 * 
	 * @param nvps
	 *            要转换的参数。
	 * @return 返回转换后的字符串。样式为"?a=b&b=c&..."
	 */
	protected String getParamStr(List<NameValuePair> nvps) {
		StringBuffer params = new StringBuffer();
		if (nvps != null) {
			if (nvps.size() > 0) {
				params.append('?');
			}
			for (NameValuePair nvp : nvps) {
				// The '?' makes the length 1 before the first pair, so '&' is added only between
				// pairs. For example, [a=1, b=2] gives ?a=1&b=2, and an empty or null list gives
				// an empty string.
				if (params.length() > 1) {
					params.append('&');
				}
				params.append(nvp.getName());
				params.append('=');
				params.append(nvp.getValue());
			}
		}

		return params.toString();
	}

	/**
	 * Post请求需重写此方法。
	 * 
	 * @return 要上传的post参数。
	 */
	public abstract List<NameValuePair> getPostParams();
}

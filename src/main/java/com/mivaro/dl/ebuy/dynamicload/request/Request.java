/*
 * Abstract base for an HTTP call that checks connectivity, then hands a thread running httpConnect
 * to NetworkManager's thread pool. With no active network, httpGet and httpPost create no thread,
 * optionally toast network_withoutnet, and call notifyFailure at once with code 0 on the caller's
 * thread. The constructor fetches the connection factory from NetworkManager and sets its timeout
 * from getTimeOutDuration(). Subclasses supply the URL parts, the connection and the two notify
 * callbacks. bindData stores objects those callbacks can pass back.
 */
package com.mivaro.dl.ebuy.dynamicload.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.core.IHttpConnectionFactory;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import org.apache.http.HttpEntity;

/**
 * <p>
 * 请求基类，请求的构建复杂之后，使用Request统一管理请求行为，优化请求参数的设置问题。<br>
 * Request是对NetworkManager的进一步封装和扩展，使用Request能帮助提高开发效率，<br>
 * 减少一些不必要的代码量。 <br>
 * Request提供了以下特性： <br>
 * <ul>
 * <li>1.可指定Http请求的监听器Listener，增加对请求回传结果的处理方式。
 * <li>
 * <li>2.增加了对网络线程的创建。</li>
 * <li>3.参数漫游，在回调方法中，可拦截该请求的相关参数。</li>
 * <li>4.自动提示网络不存性，无需手动设置。</li>
 * </ul>
 * </p>
 * 
 */
public abstract class Request {
	/**
	 * 提示网络不存在的状态码(0)。
	 */
	public static final int ERRORCODE_WITHOUTNET = 0;

	/**
	 * 默认的超时时间(30秒)。
	 */
	protected static final int DURATION = 30 * 1000;

	/**
	 * Http的连接工厂。
	 */
	protected IHttpConnectionFactory mHttpFactory;

	/**
	 * 要绑定的对象。
	 */
	protected Object[] mBindObj;

	/**
	 * Used both as the no-network toast text and as the failure message; because it is public,
	 * callers can replace it per request.
	 */
	public String network_withoutnet = "网络好像不大给力哦，检查一下您的网络再试吧！";

	protected boolean isTimeRecordOpen = false;

	private Context mContext;

	/**
	 * 构造函数，并设置默认的超时时间(DURATION)30秒
	 */
	public Request(Context context) {
		this.mContext = context;
		mHttpFactory = NetworkManager.getInstance(context)
				.getConnectionFactory();
		// This is called from the constructor, so an override runs before subclass fields are set
		// and should return a value that does not depend on them.
		mHttpFactory.setTimeOut(getTimeOutDuration());
	}

	protected int getTimeOutDuration() {
		return DURATION;
	}

	public abstract String getPrefix();

	public abstract String getAction();

	/**
	 * Prefix and action are joined as they are, with no separator added: prefix "p/" and action
	 * "q" give "p/q".
	 */
	public String getUrl() {
		String prefix = getPrefix();
		String action = getAction();
		return prefix + action;
	}

	/**
	 * <p>
	 * 以post的方式请求数据。
	 * </p>
	 * 
	 * @return 返回所创建的线程如果网络不存在的话，则返回null
	 */
	public Thread httpPost() {
		Thread thread = null;
		if (checkNetwork()) {
			thread = new Thread() {
				@Override
				public void run() {
					httpConnect(true);
				}
			};
			NetworkManager.getInstance(mContext).getThreadPool()
					.execute(thread);
		} else {
			if (enableShowWithoutNetwork) {
				ToastUtil.showMessage(mContext, network_withoutnet);
			}
			// Unlike httpGet, the POST path also records the no-network interface error.
			PerfTool.onIntfError(getUrl(), PerfConstants.INTFERROR_NNET);
			// This is called synchronously, so the listener sees the failure before httpPost
			// returns.
			this.notifyFailure(ERRORCODE_WITHOUTNET, network_withoutnet);
		}
		return thread;
	}

	/**
	 * <p>
	 * 以Get的方式请求数据。
	 * </p>
	 * 
	 * @return 返回所创建的线程如果网络不存在的话，则返回null。
	 */
	public Thread httpGet() {
		Thread thread = null;
		if (checkNetwork()) {
			thread = new Thread() {
				@Override
				public void run() {
					httpConnect(false);
				}
			};
			NetworkManager.getInstance(mContext).getThreadPool()
					.execute(thread);
		} else {
			if (enableShowWithoutNetwork) {
				ToastUtil.showMessage(mContext, network_withoutnet);
			}
			this.notifyFailure(ERRORCODE_WITHOUTNET, network_withoutnet);
		}
		return thread;
	}

	/**
	 * 使用post或者get的方式连接服务器。
	 * 
	 * @param isPost
	 *            true or false。
	 */
	protected abstract void httpConnect(boolean isPost);

	/**
	 * 当服务器响应法正常时处理的方式。
	 * 
	 * @param entity
	 *            响应的网络实体。
	 */
	protected abstract void notifySuccess(final HttpEntity entity);

	/**
	 * 当网络出现异常的情况下，通知请求的发送方。
	 * 
	 * @param errorCode
	 *            错误代码。
	 * @param errorMsg
	 *            错误消息。
	 */
	protected abstract void notifyFailure(final int errorCode,
			final String errorMsg);

	/**
	 * <p>
	 * 使得网络是否可用。
	 * </p>
	 * 
	 * @return
	 */
	protected boolean checkNetwork() {
		boolean result = false;
		NetworkInfo network = getActiveNetwork(mContext);
		// Availability here means only that getActiveNetwork returned non-null; a null context
		// also yields false.
		if (network != null) {
			result = true;
		}
		LogX.d(this, "network state：the network is " + (result ? "" : "not ")
				+ "active");
		LogX.d(this, "network state：the network type is "
				+ NetUtils.getNetType(mContext));

		return result;
	}

	/**
	 * <p>
	 * 绑定数据，在处理http的回调时，会将这些对象原样返回，<br>
	 * 在某些场景下（如单个Activity中，乱序返回的业务逻辑），<br>
	 * 能更方便的区分出当前回调的是哪个请求的返回。
	 * </p>
	 * 
	 * @param bindObj
	 *            绑定的对象。
	 */
	public void bindData(Object... bindObj) {
		// A call with no arguments, bindData(), passes a zero-length array, which is accepted;
		// only a null array is refused.
		if (bindObj == null) {
			throw new IllegalArgumentException(
					"If you wana bing something to your request, please don't bind null to her.");
		}
		// JSONRequest passes this array to the listener with each success and failure callback.
		mBindObj = bindObj;
	}

	/**
	 * Off by default, so a bare Request stays silent when offline; JSONRequest constructors turn
	 * it on.
	 */
	private boolean enableShowWithoutNetwork = false;
	protected boolean enableShowNetworkError = true;

	/**
	 * 无网络不存在，是否显示提示。
	 * 
	 * @param enableShowWithoutNetwork
	 *            boolean 是否启用显示提示
	 */
	public void enableShowWithoutNetwork(boolean enableShowWithoutNetwork) {
		this.enableShowWithoutNetwork = enableShowWithoutNetwork;
	}

	/**
	 * 请求出错是否显示出来。
	 * 
	 * @param enableShowNetworkError
	 *            boolean
	 */
	public void enableShowNetworkError(boolean enableShowNetworkError) {
		this.enableShowNetworkError = enableShowNetworkError;
	}

	/**
	 * 请求出错信息是否显示出来。
	 * 
	 * @param enableShowParserError
	 *            boolean 是否启用显示提示
	 */
	public void enableShowParserError(boolean enableShowParserError) {
	}

	/**
	 * 网络不存在，请求出错信息或者请求出错是否显示出来。
	 * 
	 * @param enable
	 *            boolean
	 */
	protected void enableShowAll(boolean enable) {
		enableShowWithoutNetwork(enable);
		enableShowNetworkError(enable);
		// enableShowParserError does nothing in this class, so the third call only matters in
		// subclasses that override it, such as JSONRequest.
		enableShowParserError(enable);
	}

	/**
	 * 获取当前网络的状态。
	 * 
	 * @param context
	 *            上下文数据。
	 * @return 获取当前的网络状态返回NetworkInfo对象，如果网络不存在的话，返回null。
	 */
	public NetworkInfo getActiveNetwork(Context context) {
		// Returns null for a null context or when the system gives no ConnectivityManager.
		if (context != null) {
			ConnectivityManager mConnMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnMgr != null) {
				return mConnMgr.getActiveNetworkInfo();
			}
		}
		return null;
	}
}

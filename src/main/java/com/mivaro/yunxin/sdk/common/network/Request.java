/*
 * Base for asynchronous HTTP requests that holds the connection factory, the switches for error
 * prompts and the data bound to callbacks. Callers set options and call bindData, then call
 * httpPost or httpGet. Both check for an active network. Without one they report failure at once
 * on the calling thread; with one they queue httpConnect on the NetworkManager thread pool.
 * Subclasses supply the URL parts, the connection logic and the success and failure callbacks.
 */
package com.mivaro.yunxin.sdk.common.network;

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

public abstract class Request {
    /** 无网络时的错误代码 */
    public static final int ERRORCODE_WITHOUTNET = 0;

    /** 无网络时的提示文案 */
    public String network_withoutnet = "网络好像不大给力哦，检查一下您的网络再试吧！";

    /** 连接超时时间 */
    protected static final int DURATION = 30 * 1000;

    /**
     * Null until bindData is called; passed unchanged to the listener callbacks.
     */
    protected Object[] mBindObj;// 额外数据
    protected IHttpConnectionFactory mHttpFactory; // 连接工厂

    protected boolean isTimeRecordOpen = false;
    /**
     * False here, but every JSONRequest constructor sets it to true.
     */
    private boolean enableShowWithoutNetwork = false;
    protected boolean enableShowNetworkError = true;

    private Context mContext;

    public Request(Context context) {
        mContext = context;
        mHttpFactory = NetworkManager.getInstance(mContext).getConnectionFactory();
        // getTimeOutDuration is called from this constructor, so a subclass override runs before
        // the subclass's own fields are set and should not read them.
        mHttpFactory.setTimeOut(getTimeOutDuration());
    }

    protected int getTimeOutDuration() {
        return DURATION;
    }

    public String getUrl() {
        String prefix = getPrefix();
        String action = getAction();
        return prefix + action;
    }

    /**
     * get prefix of url
     */
    public abstract String getPrefix();

    /**
     * get action of url
     */
    public abstract String getAction();

    /**
     * do http connect
     *
     * @param isPost use what way to request, true is post, false is get
     */
    protected abstract void httpConnect(boolean isPost);

    /**
     * handle the success request
     */
    protected abstract void notifySuccess(HttpEntity entity);

    /**
     * handle the error request
     */
    protected abstract void notifyFailure(int errorCode, String errorStr);

    /**
     * doing http post at another thread
     *
     * @return the started thread, or null when there is no network
     */
    public Thread httpPost() {
        // Without a network, notifyFailure runs synchronously on the caller's thread before null
        // is returned.
        if (!checkNetwork()) {
            if (this.enableShowWithoutNetwork) {
                ToastUtil.showMessage(mContext, network_withoutnet);
            }
            // 无网络时上报接口错误
            PerfTool.onIntfError(getUrl(), PerfConstants.INTFERROR_NNET);
            notifyFailure(Request.ERRORCODE_WITHOUTNET, network_withoutnet);
            return null;
        }
        // The Thread is only handed to the pool as a Runnable; the pool calls run, so this object
        // is never started as a thread of its own.
        Thread thread = new Thread() {
            @Override
            public void run() {
                httpConnect(true);
            }
        };
        // execute returns at once; httpConnect and the callbacks it makes happen later on a pool
        // thread.
        NetworkManager.getInstance(mContext).getThreadPool().execute(thread);
        return thread;
    }

    /**
     * doing http get at another thread
     *
     * @return the started thread, or null when there is no network
     */
    public Thread httpGet() {
        if (!checkNetwork()) {
            if (this.enableShowWithoutNetwork) {
                ToastUtil.showMessage(mContext, network_withoutnet);
            }
            // The listener receives ERRORCODE_WITHOUTNET (0) and the no-network text as the error
            // string.
            notifyFailure(Request.ERRORCODE_WITHOUTNET, network_withoutnet);
            return null;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                httpConnect(false);
            }
        };
        NetworkManager.getInstance(mContext).getThreadPool().execute(thread);
        return thread;

    }

    /**
     * 检查当前是否有活动的网络
     */
    protected boolean checkNetwork() {
        boolean isAvailable = false;
        NetworkInfo info = this.getActiveNetwork(mContext);
        // Any non-null active NetworkInfo counts as available; its connected state is not checked,
        // and a null context gives false.
        if (info != null) {
            isAvailable = true;
        }

        LogX.d(this, "network state：the network is " + (isAvailable ? "" : "not ") + "active");
        LogX.d(this, "network state：the network type is " + NetUtils.getNetType(mContext));
        return isAvailable;
    }

    /**
     * 绑定监听的数据
     */
    public void bindData(Object... bindObj) {
        // Only an explicit null array is rejected; bindData() with no arguments stores an empty
        // array.
        if (bindObj == null) {
            throw new IllegalArgumentException(
                    "If you wana bing something to your request, please don't bind null to her.");
        }
        mBindObj = bindObj;
    }

    /**
     * 设置是否显示网络不可用
     *
     * @param enable false: 不显示, true: 显示
     */
    public void enableShowWithoutNetwork(boolean enable) {
        enableShowWithoutNetwork = enable;
    }

    /**
     * 设置是否显示网络错误提示
     *
     * @param enable false: 不显示, true: 显示(默认)
     */
    public void enableShowNetworkError(boolean enable) {
        enableShowNetworkError = enable;
    }

    /**
     * 设置是否显示解析错误提示
     *
     * @param enable false: 不显示, true: 显示
     */
    public void enableShowParserError(boolean enable) {

    }

    /**
     * 设置是否显示 网络不可以用、网络错误、解析错误 的提示
     */
    protected void enableShowAll(boolean enable) {
        enableShowWithoutNetwork(enable);
        enableShowNetworkError(enable);
        // Dispatches to any subclass override; in JSONRequest it forwards the flag to an
        // HttpListener.
        enableShowParserError(enable);
    }

    /**
     * 得到当前活动的网络信息
     */
    public NetworkInfo getActiveNetwork(Context context) {
        // Returns null when there is no context or no connectivity service, which checkNetwork
        // treats as no network.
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

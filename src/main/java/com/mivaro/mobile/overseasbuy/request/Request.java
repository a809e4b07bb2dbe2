package com.mivaro.mobile.overseasbuy.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.core.IHttpConnectionFactory;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import org.apache.http.HttpEntity;

public abstract class Request {

    /**
     * Default value returned by getTimeOutDuration.
     */
    protected static final int DURATION = 30000;

    /**
     * Status code reported when there is no network. It differs from the -1 used when no response
     * code was read.
     */
    public static final int ERRORCODE_WITHOUTNET = 0;

    protected Object[] mBindObj;
    /**
     * Used both as the offline toast text and as the error message passed to notifyFailure.
     */
    public String network_withoutnet = "\u7f51\u7edc\u597d\u50cf\u4e0d\u5927\u7ed9\u529b\u54e6\uff0c\u68c0\u67e5\u4e00\u4e0b\u60a8\u7684\u7f51\u7edc\u518d\u8bd5\u5427\uff01";
    protected boolean isTimeRecordOpen = false;

    private boolean enableShowWithoutNetwork = false;
    protected boolean enableShowNetworkError = true;


    protected IHttpConnectionFactory mHttpFactory;

    /**
     * All the Action request should override this method, and provides the URL prefix used for network processing.<br>
     *
     * @return String : URL address prefix.
     */
    public abstract String getPrefix();

    /**
     * All HTTP communication base on the URL which is composed with Action and its prefix.
     * Override this method to obtain the action of a request.
     *
     * @return String : the action part of the URL.
     */
    public abstract String getAction();

    /**
     * Default constructor.
     */
    public Request() {
        // getTimeOutDuration is called here, before subclass fields are initialised, so an
        // override must not read instance fields.
        final Context context = SuningEBuyApplication.getInstance().getApplicationContext();
        mHttpFactory = NetworkManager.getInstance(context).getConnectionFactory();
        mHttpFactory.setTimeOut(getTimeOutDuration());
    }

    /**
     * 如果某一个接口比较特殊 这里 override一下就可以
     *
     * @return
     */
    protected int getTimeOutDuration() {
        return Request.DURATION;
    }

    /**
     * Prefix and action are joined without a separator, so one of them must supply any slash.
     */
    public String getUrl() {
        String prefix = getPrefix();
        String action = getAction();
        return prefix + action;
    }

    /**
     * Http POST execute entrance
     */
    public Thread httpPost() {
        Thread t = null;
        // When offline, no thread is created, null is returned, and the failure is delivered
        // synchronously on the calling thread.
        if (checkNetwork()) {
            // Http Connection Thread entity
            t = new Thread() {
                public void run() {
                    httpConnect(true);
                }
            };
            NetworkManager.getInstance(SuningEBuyApplication.getInstance().getApplicationContext()).getThreadPool().execute(t);
        } else {
            if (enableShowWithoutNetwork) {
                ToastUtil.showMessage(SuningEBuyApplication.getInstance(), network_withoutnet);
            }
            //增加断网后的统计
            PerfTool.onIntfError(getUrl(), PerfConstants.INTFERROR_NNET);
            // Status 0 marks the offline case for listeners.
            notifyFailure(ERRORCODE_WITHOUTNET, network_withoutnet);
        }
        return t;
    }

    /**
     * Http GET execute entrance
     */
    public Thread httpGet() {
        Thread t = null;
        if (checkNetwork()) {
            // Http Connection Thread entity
            t = new Thread() {
                public void run() {
                    httpConnect(false);
                }
            };
            NetworkManager.getInstance(SuningEBuyApplication.getInstance().getApplicationContext()).getThreadPool().execute(t);
        } else {
            if (enableShowWithoutNetwork) {
                ToastUtil.showMessage(SuningEBuyApplication.getInstance(), network_withoutnet);
            }
            notifyFailure(ERRORCODE_WITHOUTNET, network_withoutnet);
        }
        return t;
    }

    /**
     * Http connect function, and it must execute in a Thread.
     */
    protected abstract void httpConnect(boolean isPost);

    /**
     * Check if network is activity.
     */
    protected boolean checkNetwork() {
        final Context context = SuningEBuyApplication.getInstance().getApplicationContext();
        NetworkInfo ni = getActiveNetwork(context);
        // The check only requires that some active network info exists; its connected state is not
        // examined.
        boolean ret = false;
        if (null != ni) {
            ret = true;
        }

        LogX.d(this, new StringBuilder().append("network state\uFF1Athe network is ").append(ret ? "" : "not ")
                .append("active").toString());
        LogX.d(this,
                "network state\uFF1Athe network type is " + NetUtils.getNetType(SuningEBuyApplication.getInstance().getApplicationContext()));
        return ret;
    }

    /**
     * Binder to binding some object for further transportation.
     * The bound data will be passed to the listener callbacks on success or failure.<br>
     *
     * @param bindObj to be bound data.
     * @notice Note that the input parameter must not be null.
     */
    public void bindData(Object... bindObj) {
        // Calling bindData() with no arguments binds an empty array. Only an explicit null array
        // is rejected. If nothing is bound, listeners receive null.
        if (null == bindObj) {
            throw new IllegalArgumentException("If you wana bing something to your request, please don't bind null to " +
                    "her.");
        }
        this.mBindObj = bindObj;
    }

    /**
     * Enable / disable show toast when without network
     *
     * @param enableShowWithoutNetwork
     */
    public void enableShowWithoutNetwork(boolean enableShowWithoutNetwork) {
        this.enableShowWithoutNetwork = enableShowWithoutNetwork;
    }

    /**
     * Enable / disable show toast when  network conn error.<br/>
     *
     * @param enableShowNetworkError
     */
    public void enableShowNetworkError(boolean enableShowNetworkError) {
        this.enableShowNetworkError = enableShowNetworkError;
    }

    /**
     * Enable / disable show toast when parser error<br/>
     * need override in subclass. <br/>
     *
     * @param enableShowParserError
     */
    public void enableShowParserError(boolean enableShowParserError) {
    }

    /**
     * Notify the success message.
     *
     * @param entity  HttpEntity object contained all of the http response.
     *                Proper to use {@link org.apache.http.util.EntityUtils#toString(org.apache.http.HttpEntity)} to convert the entity
     *                to a String like JSON object.
     */
    protected abstract void notifySuccess(HttpEntity entity);

    /**
     * Notify the failure message.
     *
     * @param statusCode http response status code, may be positive value, -1 for default
     * @param errMsg     error message information.
     */
    protected abstract void notifyFailure(int statusCode, String errMsg);

    /**
     * Convenient method, enable / disable show all msg<br/>
     * including {@link #enableShowWithoutNetwork(boolean)}，{@link #enableShowNetworkError(boolean)}，{@link
     * #enableShowParserError(boolean)}<br/>
     *
     * @param enableShowAll
     */
    protected void enableShowAll(boolean enableShowAll) {
        // enableShowParserError only works once a listener is set, so subclasses call this after
        // passing the listener to the constructor. Called after the JSONRequest constructor, it
        // overrides the offline toast that constructor enables.
        enableShowWithoutNetwork(enableShowAll);
        enableShowNetworkError(enableShowAll);
        enableShowParserError(enableShowAll);
    }

    /**
     * Return currently available network info.Return null if no network
     * connectivity.
     *
     * @param context application context to get {@link ConnectivityManager}.
     */
    public NetworkInfo getActiveNetwork(Context context) {
        // Returns null when there is no context, no connectivity service or no active network.
        if (null != context) {
            ConnectivityManager mConnMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != mConnMgr) {
                return mConnMgr.getActiveNetworkInfo();
            }
        }
        return null;
    }
}

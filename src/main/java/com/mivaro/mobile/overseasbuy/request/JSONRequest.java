/*
 * Base for requests whose response is handed to an IHttpListener. httpGet or httpPost in Request
 * runs httpConnect on a pool thread, which builds the URL from getPrefix and getAction, appends
 * getPostParams as a query for GET or sends them as a form body for POST, and sets cookies and
 * area codes on the NetworkManager singleton before opening the connection. The response entity
 * goes to onHttpSuccess. Every exception, and OutOfMemoryError, goes through
 * notifyFailureWithToast to onHttpFailure, always with the objects given to bindData.
 */
package com.mivaro.mobile.overseasbuy.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.core.ISuningHttpConnection;
import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.odin.utils.DataUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.BasicClientCookie;

public abstract class JSONRequest extends Request {
    /**
     * With no listener, success and failure callbacks are skipped without error.
     */
    private IHttpListener mListener;
    /**
     * see getUrl below
     */
    String url;

    @Deprecated
    public JSONRequest(IHttpListener listener, boolean isPost) {
        // isPost is not used; the method is chosen only by calling httpGet or httpPost.
        super();
        mListener = listener;
        enableShowWithoutNetwork(true);
    }

    public JSONRequest(IHttpListener listener) {
        super();
        mListener = listener;
        // Each constructor turns on the no-network toast; subclasses may switch it off afterwards,
        // as enableShowAll(false) does.
        enableShowWithoutNetwork(true);
    }

    public JSONRequest() {
        super();
        enableShowWithoutNetwork(true);
    }

    public void setListener(IHttpListener listener) {
        mListener = listener;
    }

    /**
     * Enable / disable show parser error message.
     * Only takes effect when the listener is a {@link HttpListener}.
     *
     * @param enableShowParserError
     */
    public void enableShowParserError(boolean enableShowParserError) {
        if (mListener == null) {
            return;
        }

        // Listeners of any other type ignore the flag.
        if (mListener instanceof HttpListener) {
            ((HttpListener) mListener).enableShowParserError(enableShowParserError);
        }
    }

    /**
     * Override to get the params entity format, null or "" means default, but "gbk" or "utf-8" means decoding by given.
     *
     * @return
     */
    public String getEntityCodeFormat() {
        return "";
    }

    /**
     * 设置http连接的必要参数或属性。
     * 调用时序早于setUrlEncodedFormEntity方法(post)
     *
     * @param conn
     */
    public void setConnectionProperty(ISuningHttpConnection conn) {

    }

    /**
     * Http connect processor, and it is executed in sub-thread.
     * All exceptions and {@link OutOfMemoryError} are caught and reported as failures.
     */
    @Override
    protected void httpConnect(boolean isPost) {
        // Declared outside the try so the finally block can close it.
        ISuningHttpConnection conn = null;

        getPrefix();
        getAction();
        // The status stays -1 when failure comes before a response code is read, so the listener
        // gets -1 and a toast is shown because -1 is not 200.
        int statusCode = -1;

        final long REQUEST_START_TIME = System.currentTimeMillis();

        try {

            // Construct the URL
            StringBuffer u = new StringBuffer();
            // The field holds prefix plus action without the query string; the error log in
            // notifyFailureWithToast prints it.
            url = getUrl();
            u.append(url);
            setHttpUrl(url);
            List<NameValuePair> nvps = getPostParams();

            // For POST the params are kept out of the URL and are written into the body further
            // down.
            if (!isPost && null != nvps) {
                u.append(getParamStr(nvps));
            }

            LogX.d(this, new StringBuilder().append("*****(").append(isPost ? "Post" : "Get").append(") URL : ")
                    .append(u.toString()).toString());
            NetworkManager networkManager = NetworkManager.getInstance(SuningEBuyApplication.getInstance());
            // Both cookies carry the same DataUtil.getLocalOdin value, scoped to the domain of the
            // full URL.
            networkManager.addCookie(genToken2Cookie(u.toString()));
            networkManager.addCookie(genTokenHWCookie(u.toString()));
            // These are read from preferences on every request, falling back to fixed defaults
            // when unset.
            String cityCodeB2C = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
            String cityCodePD = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode_pd", "025");
            String cityCodeMDM = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode_mdm", "1000173");
            String districtCode = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
            networkManager.setCityCode(cityCodeB2C, cityCodePD, cityCodeMDM);
            networkManager.setDistrictCode(districtCode);
            conn = mHttpFactory.createConnection(u.toString(), isPost);
            // The hook is called before the null check, so overrides may receive null; it runs
            // before any form entity is written.
            setConnectionProperty(conn);
            if (null != conn) {
                if (isPost) {
                    if (null == nvps) {
                        // This is caught by the generic Exception handler and reported with the
                        // message "Exception".
                        throw new RuntimeException("Request params may not be null in post method.");
                    }

                    String enCodeFormat = getEntityCodeFormat();

                    if (TextUtils.isEmpty(enCodeFormat)) {
                        conn.setUrlEncodedFormEntity(nvps);
                    } else {
                        conn.setUrlEncodedFormEntity(nvps, enCodeFormat);
                    }
                }
            } else {
                // This reaches the IOException handler, which passes e.toString() as the message.
                throw new IOException("conn is null;");
            }
            final long REQUEST_START_PARAM_TIME = System.currentTimeMillis();

            LogX.d(this, new StringBuilder().append("*****Request Param Time : ")
                    .append(REQUEST_START_PARAM_TIME - REQUEST_START_TIME).toString());

            statusCode = conn.getResponseCode();

            final long REQUEST_END_PARAM_TIME = System.currentTimeMillis();

            HttpEntity entity = null;
            // 添加未登录业务提示
            if (statusCode == 5015) {
                String tipStr = StringUtil.getString(R.string.act_logon_business_unlogin);
                entity = new StringEntity(tipStr, "UTF-8");
            } else {
                // An exception thrown while handling the status code skips the success callback
                // and lands in the catch chain below.
                conn.handleResponseStatusCode(statusCode);
                entity = conn.getResponseEntity();
            }

            // The callback runs on the worker thread, and the connection is closed only after it
            // returns. An exception thrown by the listener is caught below and reported as a
            // failure.
            notifySuccess(entity);

            LogX.d(this,
                    new StringBuilder().append("*****Parse Time : ").append(System.currentTimeMillis() - REQUEST_END_PARAM_TIME).toString());
        } catch (ConnectTimeoutException e) {
            notifyFailureWithToast(statusCode, "SocketTimeoutException");
            LogX.jw("SocketTimeoutException", e);
        } catch (SocketTimeoutException e) {
            notifyFailureWithToast(statusCode, "SocketTimeoutException");
            LogX.jw("SocketTimeoutException", e);

        } catch (IOException e) {
            notifyFailureWithToast(statusCode, e.toString());
            LogX.jw("IOException", e);

        } catch (Exception e) {
            notifyFailureWithToast(statusCode, "Exception");
            LogX.jw("Exception", e);

        } catch (OutOfMemoryError e) {
            notifyFailureWithToast(statusCode, "Exception");
            LogX.jw("OutOfMemoryError", e);
        } finally {
            if (null != conn) {
                try {
                    conn.close();
                } catch (IOException e) {
                    notifyFailureWithToast(statusCode, "close IOException");
                    LogX.jw("IOException", e);
                }
            }
        }
        LogX.d(this,
                new StringBuilder().append("*****Time Slide : ").append(System.currentTimeMillis() - REQUEST_START_TIME).toString());
    }

    private Cookie genToken2Cookie(String url) {
        BasicClientCookie cookieToken = new BasicClientCookie("ebuyapptoken", DataUtil.getLocalOdin(SuningEBuyApplication.getInstance()));
        // The domain comes from the full URL, query string included.
        cookieToken.setDomain(NetUtils.obtainDomain(url));
        return cookieToken;
    }


    private Cookie genTokenHWCookie(String url) {
        BasicClientCookie cookieToken = new BasicClientCookie("_device_session_id", DataUtil.getLocalOdin(SuningEBuyApplication.getInstance()));
        cookieToken.setDomain(NetUtils.obtainDomain(url));
        return cookieToken;
    }

    @Override
    protected void notifySuccess(HttpEntity entity) {
        if (null != mListener) {
            // mBindObj is null unless bindData was called.
            mListener.onHttpSuccess(entity, mBindObj);
        }
    }

    protected void setHttpUrl(String url) {
        if (mListener == null) {
            return;
        }

        // Only an HttpListener receives the URL, and the URL it gets has no query string.
        if (mListener instanceof HttpListener) {
            ((HttpListener) mListener).setHttpUrl(url);
        }
    }

    protected void notifyFailureWithToast(final int statusCode, String errMsg) {
        // With network errors disabled, no toast, performance report or log is produced, but the
        // listener is still notified.
        if (enableShowNetworkError) {
            if (statusCode != 200) {
                ToastUtil.showMessage(SuningEBuyApplication.getInstance().getString(R.string.network_neterror));
            }
            // getUrl rebuilds prefix plus action, so the report carries no query string.
            PerfTool.onIntfError(getUrl(), statusCode);
            LogX.d(this, "network error" + this.getClass().getName() + "\t" + url);
        }
        notifyFailure(statusCode, errMsg);
    }

    @Override
    protected void notifyFailure(int statusCode, String errMsg) {
        if (null != mListener) {
            mListener.onHttpFailure(statusCode, errMsg, mBindObj);
        }
    }

    /**
     * Subclasses override to return the pairs of all http post params.
     *
     * @return the name value pairs of the request
     */
    public abstract List<NameValuePair> getPostParams();

    /**
     * Return params string in given name value pairs. For example, if the name
     * value pairs are a = "1", b = "2", we will return "?a=1&b=2".
     *
     * @param nvps List<NameValuePair> object.
     * @return String of connecting name value pair.
     */
    protected String getParamStr(List<NameValuePair> nvps) {
        final StringBuffer params = new StringBuffer();
        if (null != nvps) {
            if (nvps.size() > 0) {
                // Names and values are appended raw, not URL-encoded, so callers must encode them;
                // an empty list yields "" with no '?'.
                params.append('?');
            }
            for (Iterator<NameValuePair> it = nvps.iterator(); it.hasNext(); ) {
                // Right after the '?' the length is 1, so no '&' goes before the first pair.
                if (params.length() > 1) {
                    params.append('&');
                }
                NameValuePair nvp = it.next();
                params.append(nvp.getName());
                params.append('=');
                params.append(nvp.getValue());
            }
        }
        return params.toString();
    }

}

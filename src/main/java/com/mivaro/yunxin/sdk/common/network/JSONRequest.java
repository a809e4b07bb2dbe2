/*
 * Sends one HTTP request and hands the response body to an IHttpListener. Request.httpPost or
 * httpGet runs httpConnect on a pool thread. httpConnect joins getPrefix and getAction into the
 * URL. For GET it appends getPostParams as a query string; for POST it sends them as a URL-encoded
 * form body. The response entity then goes to the listener through notifySuccess. A failure at any
 * step ends in notifyFailureWithToast, which may show a toast and report the error before calling
 * onHttpFailure, and each callback also passes the mBindObj set through bindData.
 */
package com.mivaro.yunxin.sdk.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.core.ISuningHttpConnection;
import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

public abstract class JSONRequest extends Request {

    /**
     * Kept here because the context in Request is private; it is used for the error toast.
     */
    private Context mContext;

    private IHttpListener mListener;

    /**
     * For POST this must not be null, or httpConnect throws inside its try and reports failure
     * "Exception"; for GET, null means no query string.
     */
    public abstract List<NameValuePair> getPostParams();

    /**
     * @deprecated use JSONRequest(IHttpListener listener, Context context)
     */
    @Deprecated
    public JSONRequest(IHttpListener listener, boolean isPost, Context context) {
        super(context);
        mContext = context;
        this.mListener = listener;
        enableShowWithoutNetwork(true);
    }

    public JSONRequest(IHttpListener listener, Context context) {
        super(context);
        mContext = context;
        this.mListener = listener;
        enableShowWithoutNetwork(true);
    }

    /**
     * With no listener, success and failure callbacks are dropped until setListener is called.
     */
    public JSONRequest(Context context) {
        super(context);
        mContext = context;
        enableShowWithoutNetwork(true);
    }

    public void setListener(IHttpListener listener) {
        this.mListener = listener;
    }

    @Override
    public void enableShowParserError(boolean enableShowParserError) {
        // Only an HttpListener can take this setting; any other listener ignores it.
        if (mListener != null && mListener instanceof HttpListener) {
            ((HttpListener) mListener).enableShowParserError(enableShowParserError);
        }
    }

    /**
     * An empty value means the library default charset; a non-empty one is used both for the POST
     * form body and for encoding GET query values.
     */
    public String getEntityCodeFormat() {
        return "";
    }

    /**
     * Hook called right after the connection is created and before the body is set, so it may
     * receive null when the factory returns none.
     */
    public void setConnectionProperty(ISuningHttpConnection conn) {
    }

    @Override
    protected void httpConnect(boolean isPost) {
        getPrefix();
        getAction();
        ISuningHttpConnection conn = null;
        // Stays -1 if anything fails before the response code is read, so those failure callbacks
        // get -1.
        int httpCode = -1;
        long startTime = System.currentTimeMillis();
        try {
            StringBuffer fullUrl = new StringBuffer();
            String url = getUrl();
            fullUrl.append(url);
            // The listener gets the URL without the GET query string.
            setHttpUrl(url);
            List<NameValuePair> params = this.getPostParams();
            if (!isPost && params != null) {//get方法将参数添加到URL后面
                fullUrl.append(getParamStr(params));
            }
            LogX.d(this, "*****(" + (isPost ? "Post" : "Get") + ") URL : " + fullUrl.toString());
            conn = mHttpFactory.createConnection(fullUrl.toString(), isPost);
            setConnectionProperty(conn);
            if (conn == null) {
                throw new IOException("conn is null;");
            }
            if (isPost) {
                if (params != null) {
                    String codeForm = getEntityCodeFormat();
                    if (TextUtils.isEmpty(codeForm)) {
                        conn.setUrlEncodedFormEntity(params);
                    } else {
                        conn.setUrlEncodedFormEntity(params, codeForm);
                    }
                } else {
                    // Thrown inside the try, so catch (Exception) turns it into a failure callback
                    // with "Exception" rather than a crash of the pool thread.
                    throw new RuntimeException("Request params may not be null in post method.");
                }
            }
            LogX.d(this, "*****Request Param Time : " + (System.currentTimeMillis() - startTime));
            long startRequest = System.currentTimeMillis();
            httpCode = conn.getResponseCode();
            LogX.d(this, "*****Request Time : " + (System.currentTimeMillis() - startRequest));
            long startParse = System.currentTimeMillis();
            LogX.e(this, ("*****Response Code : " + httpCode));
            HttpEntity entity = null;
            // Status 5015 skips handleResponseStatusCode and yields a fixed JSON body, so the
            // listener sees an ordinary success whose content carries errorCode 5015.
            if (httpCode == 5015) {// 未登陆
                String jsonStr = "{\"isSuccess\":\"0\",\"errorCode\":\"5015\",\"errorMessage\":\"未登录\", \"msg\":\"isFail\", \"errorDesc\":\"未登录\"}";
                entity = new StringEntity(jsonStr, "UTF-8");
            } else {
                conn.handleResponseStatusCode(httpCode);
                entity = conn.getResponseEntity();
            }
            notifySuccess(entity);
            LogX.d(this, "*****Parse Time : " + (System.currentTimeMillis() - startParse));
        } catch (ConnectTimeoutException e) {
            notifyFailureWithToast(httpCode, "SocketTimeoutException");
            LogX.jw("SocketTimeoutException", e);
        } catch (SocketTimeoutException e) {
            notifyFailureWithToast(httpCode, "SocketTimeoutException");
            LogX.jw("SocketTimeoutException", e);
        } catch (IOException e) {
            notifyFailureWithToast(httpCode, e.toString());
            LogX.jw("IOException", e);
        } catch (Exception e) {
            notifyFailureWithToast(httpCode, "Exception");
            LogX.jw("Exception", e);
        } catch (OutOfMemoryError e) {
            notifyFailureWithToast(httpCode, "Exception");
            LogX.jw("OutOfMemoryError", e);
        } finally {
            if (conn != null) {
                try {
                    // Runs after either callback, so a failed close can give the listener a
                    // failure call after a success call.
                    conn.close();
                } catch (IOException e) {
                    notifyFailureWithToast(httpCode, "close IOException");
                    LogX.jw("IOException", e);
                }
            }
        }
        LogX.d(this, "*****Time Slide : " + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void notifySuccess(HttpEntity entity) {
        if (mListener != null) {
            mListener.onHttpSuccess(entity, mBindObj);
        }
    }

    protected void setHttpUrl(String url) {
        if (mListener != null && mListener instanceof HttpListener) {
            ((HttpListener) mListener).setHttpUrl(url);
        }
    }

    protected void notifyFailureWithToast(int httpCode, String errorStr) {
        // The toast and the PerfTool report depend on enableShowNetworkError (true by default);
        // the listener is notified either way.
        if (this.enableShowNetworkError) {
            ToastUtil.showMessage(mContext, "服务器好像出错了，正在玩命处理中···");
            PerfTool.onIntfError(getUrl(), httpCode);
            LogX.d(this, "network error" + getClass().getName());
        }
        notifyFailure(httpCode, errorStr);
    }

    @Override
    protected void notifyFailure(int httpCode, String errorStr) {
        if (mListener != null) {
            mListener.onHttpFailure(httpCode, errorStr, mBindObj);
        }
    }

    /**
     * Names and values are URL-encoded in the charset a POST form body would use. [a=1, b=2] gives
     * "?a=1&b=2". An empty or null list gives "". The length check works because '?' is already the
     * first character.
     */
    protected String getParamStr(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuffer stringBuffer = new StringBuffer();
        String charset = TextUtils.isEmpty(getEntityCodeFormat()) ? HTTP.DEFAULT_CONTENT_CHARSET : getEntityCodeFormat();
        if (params != null) {
            if (params.size() > 0) {
                stringBuffer.append('?');
            }
            Iterator<NameValuePair> iterator = params.iterator();
            while (iterator.hasNext()) {
                if (stringBuffer.length() > 1) {
                    stringBuffer.append('&');
                }
                NameValuePair nvp = iterator.next();
                stringBuffer.append(URLEncoder.encode(nvp.getName(), charset));
                stringBuffer.append('=');
                // String.valueOf turns a null value into "null", so pairs [a=1, b=null] give
                // "?a=1&b=null".
                stringBuffer.append(URLEncoder.encode(String.valueOf(nvp.getValue()), charset));
            }
        }
        return stringBuffer.toString();
    }
}

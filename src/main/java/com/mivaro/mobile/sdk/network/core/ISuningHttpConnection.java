package com.mivaro.mobile.sdk.network.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * http链接.
 */
public interface ISuningHttpConnection {

    /** HTTP请求方法GET. */
    public static final String METHOD_GET = "GET";

    /** HTTP请求方法HEAD. */
    public static final String METHOD_HEAD = "HEAD";

    /** HTTP请求方法POST. */
    public static final String METHOD_POST = "POST";

    /** The Constant HTTP_OK. */
    public static final int HTTP_OK = 200;

    /** The Constant HTTP_BAD_REQUEST. */
    public static final int HTTP_BAD_REQUEST = 400;

    /** The Constant HTTP_UNACCEPTABLE. */
    public static final int HTTP_UNACCEPTABLE = 406;

    /** The Constant HTTP_NOT_MODIFIED. */
    public static final int HTTP_NOT_MODIFIED = 304;

    /** 5015/未登录, 只适用自己的服务器. */
    public static final int BUSINESS_UNLOGIN = 5015;

    /** The Constant HTTP_CREATED. */
    public static final int HTTP_CREATED = 201;

    /** The Constant HTTP_NO_CONTENT. */
    public static final int HTTP_NO_CONTENT = 204;

    /** The Constant HTTP_MOVED_PERM. */
    public static final int HTTP_MOVED_PERM = 301;

    /** The Constant HTTP_MOVED_TEMP. */
    public static final int HTTP_MOVED_TEMP = 302;

    /** The Constant HTTP_SEE_OTHER. */
    public static final int HTTP_SEE_OTHER = 303;

    /** The Constant HTTP_TEMP_REDIRECT. */
    public static final int HTTP_TEMP_REDIRECT = 307;

    /** The Constant HTTP_UNAUTHORIZED. */
    public static final int HTTP_UNAUTHORIZED = 401;

    /** The Constant HTTP_FORBIDDEN. */
    public static final int HTTP_FORBIDDEN = 403;

    /** The Constant HTTP_NOT_FOUND. */
    public static final int HTTP_NOT_FOUND = 404;

    /** The Constant HTTP_CONFLICT. */
    public static final int HTTP_CONFLICT = 409;

    /** The Constant HTTP_REQUEST_TIMEOUT. */
    public static final int HTTP_REQUEST_TIMEOUT = 408;

    /** The Constant HTTP_LENGTH_REQUIRED. */
    public static final int HTTP_LENGTH_REQUIRED = 411;

    /** The Constant HTTP_REQUEST_TOO_LARGE. */
    public static final int HTTP_REQUEST_TOO_LARGE = 413;

    /** The Constant HTTP_UNSUPPORTED_MEDIA_TYPE. */
    public static final int HTTP_UNSUPPORTED_MEDIA_TYPE = 415;

    /** The Constant HTTP_MULTI_STATUS. */
    public static final int HTTP_MULTI_STATUS = 207;

    /** The Constant HTTP_INTERNAL_ERROR. */
    public static final int HTTP_INTERNAL_ERROR = 500;

    /** The Constant HTTP_NOT_IMPLEMENTED. */
    public static final int HTTP_NOT_IMPLEMENTED = 501;

    /** The Constant HTTP_BAD_GATEWAY. */
    public static final int HTTP_BAD_GATEWAY = 502;

    /** The Constant HTTP_SERVICE_UNAVAILABLE. */
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;

    /** The Constant HTTP_UNKNOW_HOST. */
    public static final int HTTP_UNKNOW_HOST = 99;

    /** 报头关键字Cookie. */
    public static final String HEADER_KEY_COOKIE = "Cookie";

    /** 报头关键字Set-Cookie. */
    public static final String HEADER_KEY_SET_COOKIE = "Set-Cookie";

    /** 报头关键字User-Agent. */
    public static final String HEADER_KEY_USER_AGENT = "User-Agent";

    /** 报头关键字Accept-Charset. */
    public static final String HEADER_KEY_ACCEPT_CHARSET = "Accept-Charset";

    /** 报头关键字Accept. */
    public static final String HEADER_KEY_ACCEPT = "Accept";

    /** 报头关键字Location. */
    public static final String HEADER_KEY_LOCATION = "Location";

    /** HTTP包(POST)头中的Content-Type. */
    public static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";

    /** HTTP包(POST)头中的Content-Length. */
    public static final String HEADER_KEY_CONTENT_LENGTH = "Content-Length";

    /**
     * 添加HTTP报头.
     * 
     * @param field 报头关键字
     * @param newValue 报头参数值
     * @throws IOException Signals that an I/O exception has occurred.
     */
    void setConnectionProperty(String field, String newValue) throws IOException;

    /**
     * Handle response status code.
     * 
     * @param status the status
     * @throws IOException Signals that an I/O exception has occurred.
     */
    void handleResponseStatusCode(int status) throws IOException;

    /**
     * Gets the response message.
     * 
     * @return the response message
     * @throws IOException Signals that an I/O exception has occurred.
     */
    String getResponseMessage() throws IOException;

    /**
     * Gets the response entity.
     * 
     * @return the response entity
     * @throws IOException Signals that an I/O exception has occurred.
     */
    HttpEntity getResponseEntity() throws IOException;

    /**
     * Gets the header field.
     * 
     * @param pos the pos
     * @return the header field
     * @throws IOException Signals that an I/O exception has occurred.
     */
    String getHeaderField(int pos) throws IOException;

    /**
     * Gets the header field.
     * 
     * @param key the key
     * @return the header field
     * @throws IOException Signals that an I/O exception has occurred.
     */
    String getHeaderField(String key) throws IOException;

    /**
     * Gets the header field key.
     * 
     * @param pos the pos
     * @return the header field key
     * @throws IOException Signals that an I/O exception has occurred.
     */
    String getHeaderFieldKey(int pos) throws IOException;

    /**
     * Gets the response code.
     * 
     * @return the response code
     * @throws IOException Signals that an I/O exception has occurred.
     */
    int getResponseCode() throws IOException;

    /**
     * Gets the uRI.
     * 
     * @return the uRI
     */
    URI getURI();

    /**
     * 设置form表单数据.
     * 
     * @param params the params
     * @param charset the charset
     * @throws IOException Signals that an I/O exception has occurred.
     */
    void setUrlEncodedFormEntity(List<NameValuePair> params, String charset)
            throws IOException;

    /**
     * 设置form表单数据.
     * 
     * @param params the params
     * @throws IOException Signals that an I/O exception has occurred.
     */
    void setUrlEncodedFormEntity(List<NameValuePair> params) throws IOException;

    /**
     * Gets the content type.
     * 
     * @return the content type
     * @throws IOException Signals that an I/O exception has occurred.
     */
    String getContentType() throws IOException;

    /**
     * Gets the length.
     * 
     * @return the length
     * @throws IOException Signals that an I/O exception has occurred.
     */
    long getLength() throws IOException;

    /**
     * Close.
     * 
     * @throws IOException Signals that an I/O exception has occurred.
     */
    void close() throws IOException;

    /**
     * Open output stream.
     * 
     * @return the data output stream
     * @throws IOException Signals that an I/O exception has occurred.
     */
    DataOutputStream openDataOutputStream() throws IOException;

    /**
     * Open data input stream.
     * 
     * @return the data input stream
     * @throws IOException Signals that an I/O exception has occurred.
     */
    DataInputStream openDataInputStream() throws IOException;

    /**
     * Checks if is https.
     * 
     * @return true, if is https
     */
    boolean isHttps();

    /*
     * Get protocol string
     */
    String getProtocolName();

    /**
     * Notify timeout.
     */
    void notifyTimeout();

}

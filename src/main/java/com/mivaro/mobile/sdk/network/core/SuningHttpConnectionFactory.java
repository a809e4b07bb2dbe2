/*
 * Builds HTTP connections over a shared SuningHttpClient and a cookie store owned by the factory.
 * createConnection creates the client lazily through ensureClient, then wraps a GET or POST in a
 * SuningHttpConnection. A connection sends nothing until a response getter calls getResponse.
 * getResponse attaches any buffered POST body, executes the request, caches the result in a
 * SuningHttpResponse, retries some transport failures up to three times each, and records a
 * negative code when it gives up. Callers must therefore set headers and body before reading
 * status, headers or body. A static counter tracks open connections, and factory close() detaches
 * the client and shuts it down on another thread.
 */
package com.mivaro.mobile.sdk.network.core;

import android.os.Build;
import android.util.Log;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.mobile.sdk.webview.SNCookieManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class SuningHttpConnectionFactory extends BaseConnectionFactory implements IHttpConnectionFactory {

	/**
	 * Built once at class load from the Android release, the default locale's language and the
	 * device model; it is public and non-final, so each factory copies whatever value it holds at
	 * construction into userAgent.
	 */
	public static String DEFAULT_USER_AGENT = "Mozilla/5.0(Linux; U;SNEBUY-APP; Android "
			+ Build.VERSION.RELEASE + "; " + Locale.getDefault().getLanguage() + "; " + Build.MODEL
			+ ") AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

	/**
	 * Passed to SuningHttpClient.newInstance along with the user agent when ensureClient builds
	 * the client.
	 */
	private static final int MAX_WORKER_THREAD_COUNT = 24;
	/**
	 * Response header name; getResponseCode reports a 200 response that carries this header as
	 * 5015.
	 */
	private static final String PASSPORT_LOGIN_FLAG = "passport.login.flag";
	/**
	 * Shared by all factories; it rises in each connection constructor and falls at most once per
	 * connection in close, both under the class lock.
	 */
	private static int numOpenConnection = 0;

	/**
	 * Null until the first createConnection and again after close(); connections read it at
	 * request time and throw an IOException when it is null.
	 */
	private SuningHttpClient mClient;
	private String userAgent = DEFAULT_USER_AGENT;
	/**
	 * Reattached to the client on every ensureClient call, so cookies added through addCookie
	 * reach later requests; close() drops it and ensureClient recreates an empty one.
	 */
	private CookieStore mCookieStore;

	/**
	 * Passes the name HttpWorks to the base factory and starts with an empty cookie store; the
	 * client is created only by createConnection.
	 */
	public SuningHttpConnectionFactory() {
		super("HttpWorks");
		LogX.d(this, "DEFAULT_USER_AGENT : " + DEFAULT_USER_AGENT);
		mCookieStore = new BasicCookieStore();
	}

	/**
	 * One request per instance: configuration methods set headers or a body on the pending
	 * request, the first response getter executes it, and later getters reuse the cached response.
	 */
	class SuningHttpConnection implements ISuningHttpConnection {

		private HttpUriRequest request;
		private SuningHttpResponse response;
		private boolean closed;
		private ByteArrayOutputStream baos;
		private UrlEncodedFormEntity mEntity;

		/**
		 * Each of the three counters below is tested against this limit on its own, so one failure
		 * kind can send the request up to four times; all three reset after a successful execute.
		 */
		private int maxRetryTimes = 3;
		private int mRetryTimes = 0;
		private int mHttpRetryTimes = 0;
		private int mSSLExceptionRetryTimes = 0;

		/**
		 * Any exception from building the request, such as a malformed URL, is rethrown as an
		 * IOException, and the open-connection count rises only when construction succeeds.
		 */
		private SuningHttpConnection(String url, boolean bPost) throws IOException {
			try {
				if (bPost) {
					request = new HttpPost(url);
				} else {
					request = new HttpGet(url);
				}
			} catch (Exception e) {
				throw new IOException("URISyntaxException in HttpUriRequest, post=" + bPost + ", url=" + url);
			}
			synchronized (SuningHttpConnectionFactory.class) {
				numOpenConnection++;
			}
		}

		@Override
		public URI getURI() {
			return request.getURI();
		}

		/**
		 * A response with no HttpResponse counts as empty, as after a recorded failure, so a later
		 * call sends the request again; each retry recurses into this method and so replaces
		 * response with a fresh object.
		 */
		private SuningHttpResponse getResponse() throws IOException {

			if (response != null && !response.isEmpty()) {
				return response;
			}

			// create a new connection
			response = new SuningHttpResponse();

			LogX.d(this, "=======gzip=====>modifyRequestToAcceptGzipResponse");
			// Asks for gzip; openDataInputStream unwraps the body with GZIPInputStream when the
			// response is gzip-encoded.
			SuningHttpClient.modifyRequestToAcceptGzipResponse(request);

			// Copied to a local so that a factory close() that nulls mClient during the request
			// cannot change the client this call uses.
			SuningHttpClient lClient = mClient;
			if (lClient == null) {
				throw new IOException("Connection factory closed.");
			}

			try {
				LogX.i(this, "via proxy : " + lClient.isViaProxy());

				// A form entity from setUrlEncodedFormEntity wins over bytes written to
				// openDataOutputStream; both setters reject GET requests, so these casts run only
				// on posts.
				if (mEntity != null) {
					((HttpPost) request).setEntity(mEntity);
					LogX.d(this, "request entity : " + EntityUtils.toString(((HttpPost) request).getEntity()));
				} else if (baos != null) {
					// The buffer is copied at send time, so bytes written to the output stream
					// after the first response getter are not sent.
					ByteArrayEntity entity = new ByteArrayEntity(baos.toByteArray());
					((HttpPost) request).setEntity(entity);
					LogX.d(this, "request entity : " + EntityUtils.toString(((HttpPost) request).getEntity()));
				}

				HttpHost proxy = null;
				// The proxy target is the request's own host and port, or the default port of its
				// scheme when the URL names none.
				if (lClient.isViaProxy()) {
					URI url = request.getURI();
					String scheme = url.getScheme();
					int port = url.getPort();
					if (port == -1) {
						port = lClient.getConnectionManager().getSchemeRegistry().getScheme(scheme).getDefaultPort();
					}
					proxy = new HttpHost(url.getHost(), port, scheme);
				}

				// 统计接口添加cookie
				if (request.getURI().toString().contains("checkin.do?")) {
					// For URLs containing checkin.do?, showCookie joins the client's cookies into
					// an explicit Cookie header, which replaces any Cookie header set earlier.
					CookieStore cookieStore = lClient.getCookieStore();
					String cookie = showCookie(cookieStore);
					request.setHeader("Cookie", cookie);
				}

				if (proxy == null) {
					response.mHttpResponse = lClient.execute(request);
				} else {
					response.mHttpResponse = lClient.execute(proxy, request);
				}

                // Runs only after execute succeeds; a failure jumps to the catch blocks below and
                // skips it.
                SNCookieManager.syncCookie(NetworkManager.getInstance().getContext());

				// 网络在开启情况下HttpClient正常返回时，清空重试次数归零
				mRetryTimes = 0;
				mHttpRetryTimes = 0;
				mSSLExceptionRetryTimes = 0;

			} catch (NoHttpResponseException e) {
				LogX.d("dev.user", "dev.user" + " NoHttpResponseException=");

				// 网络在开启情况下HttpClient发生错误,再重试
				if (mHttpRetryTimes++ < maxRetryTimes) {
					// Example: the fourth NoHttpResponseException in a row finds the counter at 3,
					// fails the test and records -2 instead of recursing.
					return getResponse();
				} else {
					LogX.printStackTrace(e);
					response.mHttpResponseCode = -2;
				}
			} catch (SocketException e) {
				LogX.d(this, e.getMessage());
				// 网络在开启情况下HttpClient发生错误,再重试
				if (e.getMessage().contains("Broken pipe") && mRetryTimes++ < maxRetryTimes) {
					// Only socket errors whose message contains Broken pipe are retried; any other
					// SocketException records -3 at once.
					LogX.jw(this, new SocketException("--> Broken pipe retry times: " + mRetryTimes));
					return getResponse();
				} else {
					LogX.printStackTrace(e);
					response.mHttpResponseCode = -3;
				}

			} catch (SSLException e) {
				LogX.d("dev.user", "dev.user" + " NoHttpResponseException=");
				// 网络在开启情况下HttpClient发生错误,再重试
				if (mSSLExceptionRetryTimes++ < maxRetryTimes) {
					// SSL failures have their own counter and record -4 once their retries run
					// out.
					return getResponse();
				} else {
					LogX.printStackTrace(e);
					response.mHttpResponseCode = -4;
				}
			} catch (IOException e) {
				// Other I/O failures and any remaining exception are never retried; they record -5
				// or -6, and the method returns a response that has no HttpResponse.
				LogX.printStackTrace(e);
				response.mHttpResponseCode = -5;
			} catch (Exception e) {
				LogX.printStackTrace(e);
				response.mHttpResponseCode = -6;
			}
			return response;
		}

		/**
		 * Reads out any remaining body, then lowers the open count at most once thanks to closed,
		 * even when consuming fails and an IOException is thrown.
		 */
		@Override
		public synchronized void close() throws IOException {
			try {
				if (response != null && response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
			} catch (Exception e) {
				throw new IOException("Connection closed.  # of open connections=" + numOpenConnection);
			} finally {
				if (!closed) {
					closed = true;
					synchronized (SuningHttpConnectionFactory.class) {
						numOpenConnection--;
					}
				}
			}
		}

		/**
		 * Returns an empty string when the entity declares no Content-Type.
		 */
		@Override
		public String getContentType() throws IOException {
			Header header = getResponse().getEntity().getContentType();
			String headerValue = "";
			if (header != null) {
				headerValue = header.getValue();
			}
			return headerValue;
		}

		/**
		 * Positions that are negative or past the last header give an empty string instead of an
		 * exception; getHeaderFieldKey below applies the same bounds to header names.
		 */
		@Override
		public String getHeaderField(int pos) throws IOException {
			Header[] headers = getResponse().getAllHeaders();
			Header header = null;
			if (pos < headers.length && pos >= 0) {
				header = headers[pos];
			}
			String headerValue = "";
			if (header != null) {
				headerValue = header.getValue();
			}
			return headerValue;
		}

		/**
		 * Uses the first header with this name and gives an empty string when there is none.
		 */
		@Override
		public String getHeaderField(String key) throws IOException {
			Header header = getResponse().getFirstHeader(key);
			String headerValue = "";
			if (header != null) {
				headerValue = header.getValue();
			}
			return headerValue;
		}

		@Override
		public String getHeaderFieldKey(int pos) throws IOException {
			Header[] headers = getResponse().getAllHeaders();
			Header header = null;
			if (pos < headers.length && pos >= 0) {
				header = headers[pos];
			}
			String headerValue = "";
			if (header != null) {
				headerValue = header.getName();
			}
			return headerValue;
		}

		@Override
		public long getLength() throws IOException {
			return getResponse().getEntity().getContentLength();
		}

		@Override
		public String getProtocolName() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Returns the HTTP status, or 5015 when a 200 carries the passport.login.flag header, or
		 * the negative code from getResponse when no response arrived, or 99 if an
		 * UnknownHostException reaches this method; for example, a 200 with that header becomes
		 * 5015, which handleResponseStatusCode accepts as success.
		 */
		@Override
		public int getResponseCode() throws IOException {
			int statusCode = 0;

			try {
				SuningHttpResponse lResponse = getResponse();

				if (null != lResponse && null != lResponse.getStatusLine()) {
					statusCode = getResponse().getStatusLine().getStatusCode();

					Header[] headers = lResponse.getHeaders(PASSPORT_LOGIN_FLAG);
					int headersLen = headers.length;
					if (HttpStatus.SC_OK == statusCode && 0 != headersLen) {
						LogX.d(this, headers[0].getName() + "=" + headers[0].getValue());
						statusCode = 5015;
					}

				} else {
					// Reached only when no HttpResponse exists, so this is the code that
					// getResponse's failure handling recorded.
					statusCode = lResponse.mHttpResponseCode;
				}

			} catch (UnknownHostException e) {
				statusCode = 99;
			}

			return statusCode;
		}

		/**
		 * Reads the whole body as text through openDataInputStream, so a gzip body is decompressed
		 * first.
		 */
		@Override
		public String getResponseMessage() throws IOException {
			return FunctionUtils.inputStream2String(openDataInputStream());
		}

		@Override
		public boolean isHttps() {
			return "https".equals(request.getURI().getScheme());
		}

		@Override
		public void notifyTimeout() {
		}

		@Override
		public HttpEntity getResponseEntity() throws IOException {
			// Null when the request failed, because an empty SuningHttpResponse returns no entity.
			return getResponse() != null ? getResponse().getEntity() : null;
		}

		@Override
		public DataInputStream openDataInputStream() throws IOException {
			// Unwraps the body only when the server marked it gzip-encoded.
			InputStream inputStream = getResponse().getEntity().getContent();
			Header encoding = getResponse().getEntity().getContentEncoding();
			if (encoding != null && encoding.getValue().toLowerCase(Locale.US).contains("gzip")) {
				inputStream = new GZIPInputStream(inputStream);
			}
			return new DataInputStream(inputStream);
		}

		@Override
		public DataOutputStream openDataOutputStream() throws IOException {
			// The stream only fills an in-memory buffer; getResponse sends the bytes when a
			// response getter first runs, and only if no form entity was set.
			if (!(request instanceof HttpPost)) {
				throw new IOException("Can't open output stream on a GET to " + request.getURI());
			}
			baos = new ByteArrayOutputStream();
			return new DataOutputStream(baos);
		}

		@Override
		public void setUrlEncodedFormEntity(List<NameValuePair> params) throws IOException {
			if (!(request instanceof HttpPost)) {
				throw new IOException("Can't open output stream on a GET to " + request.getURI());
			}

			mEntity = new UrlEncodedFormEntity(params);
		}

		@Override
		public void setUrlEncodedFormEntity(List<NameValuePair> params, String encoding) throws IOException {
			if (!(request instanceof HttpPost)) {
				throw new IOException("Can't open output stream on a GET to " + request.getURI());
			}

			mEntity = new UrlEncodedFormEntity(params, encoding);
		}

		@Override
		public void setConnectionProperty(String key, String value) throws IOException {
			// skip setting of the "Content-Length" and
			// "Transfer-Encoding" headers
			if (HTTP.CONTENT_LEN.equals(key) || HTTP.TRANSFER_ENCODING.equals(key)) {
				return;
			}
			// setHeader replaces any earlier value under the same name instead of adding a second
			// header.
			request.setHeader(key, value);
		}

		/**
		 * Return HTTP status message
		 * 
		 * 
		 * @return string
		 */
		private String getCause(int statusCode) {

			// Returns the status number, a colon and the cause text: 404 gives 404: followed by
			// the not-found sentence, unlisted codes such as 5015 give 5015:, and 304 leaves cause
			// null and so gives 304:null.
			String cause = null;
			switch (statusCode) {
			// 无法连接
			case 99:
				cause = "Check your physical connection. Also it may come out when use android emulator send many many requests, just restart the emulator may solve the problem.";
				break;
			case HttpStatus.SC_NOT_MODIFIED:
				break;

			case HttpStatus.SC_BAD_REQUEST:
				cause = "The request was invalid.  An accompanying error message will explain why. This is the status code will be returned during rate limiting.";
				break;

			case HttpStatus.SC_UNAUTHORIZED:
				cause = "Authentication credentials were missing or incorrect.";
				break;

			// authorization failed
			case HttpStatus.SC_FORBIDDEN:
				cause = "The request is understood, but it has been refused.  An accompanying error message will explain why.";
				break;

			// not found
			case HttpStatus.SC_NOT_FOUND:
				cause = "The URI requested is invalid or the resource requested, such as a user, does not exists.";
				break;

			case HttpStatus.SC_NOT_ACCEPTABLE:
				cause = "Http request is unacceptable.";
				break;

			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				cause = "Http server internal error.";
				break;

			case HttpStatus.SC_BAD_GATEWAY:
				cause = "Http bad gateway error.";
				break;

			case HttpStatus.SC_SERVICE_UNAVAILABLE:
				cause = "Service Unavailable: The ebuy servers are up, but overloaded with requests. Try again later.";
				break;

			case HttpStatus.SC_MOVED_TEMPORARILY:
				cause = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\u03b4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00b5\ufffd\u00bc!";
				break;

			default:
				cause = "";
			}
			return statusCode + ":" + cause;
		}

		@Override
		public void handleResponseStatusCode(int statusCode) throws IOException {
			Log.i("", "statusCode = " + statusCode);
			String message = getCause(statusCode);

			switch (statusCode) {
			// success we want to return right away
			case HttpStatus.SC_OK:
			case 5015:
				return;

			case HttpStatus.SC_NOT_MODIFIED:
				throw new IOException(message);

			case HttpStatus.SC_BAD_REQUEST:
				throw new IOException(message);

			case HttpStatus.SC_UNAUTHORIZED:
				throw new IOException(message);

			// authorization failed
			case HttpStatus.SC_FORBIDDEN:
				throw new IOException(message);

			// not found
			case HttpStatus.SC_NOT_FOUND:
				throw new IOException(message);

			case HttpStatus.SC_NOT_ACCEPTABLE:
				throw new IOException(message);

			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
				throw new IOException(message);

			case HttpStatus.SC_BAD_GATEWAY:
				throw new IOException(message);

			case HttpStatus.SC_SERVICE_UNAVAILABLE:
				throw new IOException(message);

			// 无法连接
			case 99:
				throw new IOException(message);

			default:
				throw new IOException(message);
			}
		}

	}

	@Override
	public ISuningHttpConnection createConnection(String url, boolean post) throws IOException {
		// Because the client is ensured here, a connection created after close() gets a fresh
		// client with an empty cookie store.
		this.ensureClient();

		return new SuningHttpConnection(url, post);
	}

	@Override
	public void setProxy(HttpHost proxy) {

		if (mClient != null) {
			mClient.enableProxy(proxy);
		}
	}

	public void clearProxy() {
		if (mClient != null) {
			mClient.disableProxy();
		}
	}

	@Override
	public void setTimeOut(int timeoutms) {
		if (mClient != null) {
			HttpParams params = mClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, timeoutms);
			HttpConnectionParams.setSoTimeout(params, timeoutms);
		}
	}

	@Override
	public SuningHttpClient getClient() {
		return mClient;
	}

	@Override
	public int isNetworkAvailable() {
		// Returns a fixed value without checking the device.
		return 2;
	}

	/**
	 * Applies only when ensureClient next builds a client; an existing client keeps its user
	 * agent.
	 */
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Synchronized so that concurrent first calls build one client; the cookie store is reattached
	 * on every call, not just on creation.
	 */
	private synchronized void ensureClient() {
		if (mClient == null) {
			if (mCookieStore == null) {
				mCookieStore = new BasicCookieStore();
			}
			mClient = SuningHttpClient.newInstance(userAgent, MAX_WORKER_THREAD_COUNT);
		}

		mClient.setCookieStore(mCookieStore);
	}

	/**
	 * Nulls both fields under the lock and runs lClient.close() on a new thread, so this method
	 * returns without waiting; connections that later try to send throw Connection factory closed.
	 */
	public void close() {
		final SuningHttpClient lClient;
		synchronized (this) {
			lClient = mClient;
			mCookieStore = null;
			mClient = null;
		}
		if (lClient != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					lClient.close();
				}
			}).start();
		}
	}

	/**
	 * Both cookie methods do nothing after close() until ensureClient recreates the store.
	 */
	public void clearCookie() {
		if (mCookieStore != null) {
			mCookieStore.clear();
		}
	}

	public void addCookie(Cookie cookie) {
		if (mCookieStore != null) {
			mCookieStore.addCookie(cookie);
		}
	}

	public CookieStore getCookieStore() {
		return mCookieStore;
	}

	/**
	 * 统计接口添加cookie
	 * 
	 * @param cookieStore
	 */
	private synchronized String showCookie(CookieStore cookieStore) {
		// Copies the list before iterating, then joins the cookies as name=value pairs, each
		// followed by a semicolon and a space: a=1 and b=2 give a=1; b=2; and an empty store gives
		// an empty string.
		List<Cookie> cookieList = new ArrayList<Cookie>();
		cookieList.addAll(cookieStore.getCookies());

		StringBuilder cookies = new StringBuilder();
		for (Cookie cookie : cookieList) {
			cookies.append(cookie.getName()).append("=").append(cookie.getValue());
			cookies.append("; ");
		}

		return cookies.toString();

	}

}

/*
 * Copies cookies from the shared HTTP client's cookie store into the Android WebView cookie jar,
 * and writes single cookies for city, district or any given cookie. Each writer derives a domain
 * from the load URL through getDomain and picks a target URL through getCookieUrl. It then sets
 * the cookie with CookieManager and calls CookieSyncManager.sync. The static prefixes chosen by
 * setEnv feed both the fallback domain and the login check, so setEnv has to run first for a
 * non-default environment. The writers are synchronized static methods and so share the class
 * lock.
 */
package com.mivaro.mobile.sdk.webview;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.CopiedIterator;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.utils.UrlUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class SNCookieManager {
	
	private static final String TAG = "WebViewUtils";
	/**
	 * Fallback URL used by getDomain when no load URL is given; setEnv replaces it.
	 */
	private static String httpPrefix = "http://www.shop.example";
	/**
	 * URL whose WebView cookies verificateLoginState inspects; setEnv replaces it.
	 */
	private static String passPortPrefix = "https://passport.shop.example";
	
	/**
	 * Matching ignores case; any other value, including null, leaves both prefixes unchanged.
	 */
	public static void setEnv(String env){
		if("sit".equalsIgnoreCase(env)){
			httpPrefix = "http://b2csit.shop-test.example";
			passPortPrefix = "https://passport.shop.example";
		}else if("pre".equalsIgnoreCase(env)){
			httpPrefix = "http://b2cpre.shop-test.example";
			passPortPrefix = "https://passportpre.shop-test.example";
		}else if("prd".equalsIgnoreCase(env)){
			httpPrefix = "http://www.shop.example";
			passPortPrefix = "https://passport.shop.example";
		}
	}

	/**
	 * 
	 * <p>
	 * Description: 验证登录态
	 * <p>
	 */
	public static boolean verificateLoginState(Context context) {
		CookieManager cookieManager = CookieManager.getInstance();
		String cookiesStr = cookieManager.getCookie(passPortPrefix);
		LogX.d(TAG, "verificateLoginState cookie=" + cookiesStr);
		// Logged in means the passport cookie string contains a TGC entry; no cookie at all yields
		// false.
		return cookiesStr != null && cookiesStr.contains("TGC=");
	}
	
	/**
	 * 
	 * <p>
	 * Description: 获取根据loadUrl获取相对应的域名(ip或domain)
	 * <p>
	 */
	public static String getDomain(String loadUrl){
		// An empty or null URL falls back to httpPrefix, so the result then depends on the
		// environment set by setEnv.
		if(TextUtils.isEmpty(loadUrl))
			loadUrl = httpPrefix;
		String domain = null;
		String domainTemp = UrlUtils.obtainHost(loadUrl);
		// An IP host is returned as-is; a named host goes through UrlUtils.obtainDomain2.
		if(NetUtils.isIpAddress(domainTemp)){
			domain = domainTemp;
		}else{
			domain = UrlUtils.obtainDomain2(domainTemp);
		}
		return domain;
	}
	
	/**
	 * 
	 * <p>
	 * Description: 同步cookie
	 * <p>
	 */
	public synchronized static void syncCookie(Context context) {
		// With a null load URL the domain comes from httpPrefix, and each cookie is set against
		// the domain picked by getCookieDomain.
		syncCookie(context, null);
	}

	/**
	 * 
	 * <p>
	 * Description: 同步cookie
	 * <p>
	 */
	public synchronized static void syncCookie(Context context,String loadUrl) {
		NetworkManager httpManager = NetworkManager.getInstance(context);
		CookieStore cookieStore = httpManager.getCookieStore();
		// With no store or an empty store nothing is copied and sync is skipped as well.
		if (cookieStore == null)
			return;
		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null || cookies.size() == 0)
			return;
		Iterator<Cookie> it = null;
		// The iterator is built while holding the list's monitor; the loop below runs without it.
		synchronized (cookies) {
			it = new CopiedIterator(cookies.iterator());
		}
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		String domain = getDomain(loadUrl);
		String cookieUrl = getCookieUrl(loadUrl,domain);
		while (it.hasNext()) {
			final Cookie cookie = it.next();
				String cookieDomain = getCookieDomain( loadUrl, cookie, domain);
				String name = cookie.getName();
				// Names are trimmed, and blank names are skipped.
				if (name == null || (name = name.trim()).length() == 0) {
					continue;
				}
				String value = cookie.getValue();
				// Values are trimmed; blank values, any JSESSIONID cookie and any value containing
				// DEL are not copied.
				if (value == null || (value = value.trim()).length() == 0
						|| "JSESSIONID".equalsIgnoreCase(name)
						|| value.contains("DEL")) {
					continue;
				}
				final StringBuilder cookieStr = new StringBuilder();
				cookieStr.append(name).append("=").append(value)
						.append("; domain=").append(cookieDomain);
				LogX.d(TAG, "syncCookie " + cookieStr.toString());
				// With no load URL the cookie domain itself serves as the URL; otherwise the host
				// parsed from the load URL is used.
				if(TextUtils.isEmpty(loadUrl))
					cookieManager.setCookie(cookieDomain, cookieStr.toString());
				else cookieManager.setCookie(cookieUrl, cookieStr.toString());
			}
		// Flushes the cookies just set so they are persisted.
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		syncManager.sync();
	}

	/**
	 * 
	 * <p>
	 * Description: 同步城市cookie
	 * <p>
	 */
	public synchronized static void addCityCookie(Context context,String loadUrl,String cityCode) {
	
		String domain = getDomain(loadUrl);
		String cookieUrl = getCookieUrl(loadUrl,domain);
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		StringBuilder cookieStr = new StringBuilder();
		// A null cityCode is appended as the text null, as StringBuilder does.
		cookieStr.append("cityId").append("=").append(cityCode);
		// Unlike syncCookie, no space follows the semicolon, and the derived domain is used
		// instead of any cookie's own domain.
		cookieStr.append(";domain=");
		cookieStr.append(domain);
		cookieManager.setCookie(cookieUrl, cookieStr.toString());
		
		// Read back only for the log line.
		String cookiesStr = cookieManager.getCookie(cookieUrl);
		LogX.d(TAG, "city cookie=" + cookiesStr);
		syncManager.sync();
	}
	/**
	 * 
	 * <p>
	 * Description: 同步city2.0
	 * <p>
	 */
	public synchronized static void addNewCityCookie(Context context,String loadUrl,String encoderCityCodes) {
		String domain = getDomain(loadUrl);
		String cookieUrl = getCookieUrl(loadUrl,domain);
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		StringBuilder cookieStr = new StringBuilder();
		// Same steps as addCityCookie under the newCity name; the value is written unchanged, with
		// no encoding here.
		cookieStr.append("newCity").append("=").append(encoderCityCodes);
		cookieStr.append(";domain=");
		cookieStr.append(domain);
		cookieManager.setCookie(cookieUrl, cookieStr.toString());
		
		String cookiesStr = cookieManager.getCookie(cookieUrl);
		LogX.d(TAG, "newCity cookie=" + cookiesStr);
		syncManager.sync();
	}

	/**
	 * 
	 * <p>
	 * Description: 同步district cookie
	 * <p>
	 */
	public synchronized static void addDistrictCookie(Context context,String loadUrl,String districtCode) {
		String domain = getDomain(loadUrl);
		String cookieUrl = getCookieUrl(loadUrl,domain);
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		StringBuilder cookieStr = new StringBuilder();
		// Same steps as addCityCookie under the districtId name.
		cookieStr.append("districtId").append("=").append(districtCode);
		cookieStr.append(";domain=");
		cookieStr.append(domain);
		cookieManager.setCookie(cookieUrl, cookieStr.toString());
		
		String cookiesStr = cookieManager.getCookie(cookieUrl);
		LogX.d(TAG, "district cookie=" + cookiesStr);
		syncManager.sync();
	}
	
	/**
	 * 
	 * <p>
	 * Description: 添加cookie
	 * <p>
	 */
	public synchronized static void addCookie(Context context,String loadUrl, Cookie cookie) {
		String domain = getDomain(loadUrl);
		String cookieUrl = getCookieUrl(loadUrl,domain);
		CookieSyncManager syncManager = CookieSyncManager
				.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		StringBuilder cookieStr = new StringBuilder();
		cookieStr.append(cookie.getName());
		cookieStr.append("=").append(cookie.getValue());
		cookieStr.append(";domain=");
		// The domain attribute comes from the cookie itself, while the target URL still comes from
		// loadUrl or the derived domain.
		cookieStr.append(cookie.getDomain());
		cookieManager.setCookie(cookieUrl, cookieStr.toString());
		
		String cookiesStr = cookieManager.getCookie(cookieUrl);
		LogX.d(TAG, "city cookie=" + cookiesStr);
	
		syncManager.sync();
	}

	/**
	 * 
	 * <p>
	 * Description: 获取cookie 的url
	 * <p>
	 */
	private static String getCookieUrl(String loadUrl, String domain2) {
		String cookieUrl;
		// For an empty load URL the bare domain serves as the URL; otherwise only the load URL's
		// host is used.
		if(TextUtils.isEmpty(loadUrl))
			cookieUrl = domain2;
		else cookieUrl = UrlUtils.obtainHost(loadUrl);
		return cookieUrl;
	}

	/**
	 * 
	 * <p>
	 * Description: 获取cookie 的domain
	 * <p>
	 */
	private static String getCookieDomain(String loadUrl,Cookie cookie, String domain) {
		String cookieDomain;
		// A null derived domain falls back to a fixed default domain.
		if(domain == null)
			cookieDomain = ".shop.example";
		else cookieDomain = domain;
		String domain2 = cookie.getDomain();
		// Only when no load URL was given does a cookie's own non-empty domain replace the derived
		// one; with a load URL the derived domain always wins.
		if(TextUtils.isEmpty(loadUrl) && !TextUtils.isEmpty(domain2)){
			cookieDomain = domain2;
		}
		return cookieDomain;
	}
	
	/**
	 * 
	 * <p>
	 * Description: 清除cookie
	 * <p>
	 */
	public synchronized static void clearCookie(Context context) {
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		try {
			// Expired and session cookies are removed and persistent unexpired ones stay; a
			// failure is logged and sync still runs.
			cookieManager.removeExpiredCookie();
			cookieManager.removeSessionCookie();
		} catch (Exception e) {
			LogX.je(TAG, e);
		}
		syncManager.sync();
	}
}

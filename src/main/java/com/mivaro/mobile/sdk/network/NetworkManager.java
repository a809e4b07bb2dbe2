package com.mivaro.mobile.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.core.SuningHttpConnectionFactory;
import com.mivaro.mobile.sdk.webview.SNCookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * The Class NetworkManager.
 */
public class NetworkManager {

    /** The Constant THREADS_IN_THREADPOOL. */
    private static final int THREADS_IN_THREADPOOL = 20;

    /** The instance. */
    private static NetworkManager instance;

    /** The m thread pool. */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(THREADS_IN_THREADPOOL);

    /** The connection factory. */
    private SuningHttpConnectionFactory connectionFactory = new SuningHttpConnectionFactory();

    /** The context. */
    private Context context;

    /** The Environment we use for the application. */
    public String environment;

    
    private String cityCode;
    private String districtCode;
    /**
     * Gets the single instance of NetworkManager.
     * 
     * @return single instance of NetworkManager
     */
    public static NetworkManager getInstance() {
        // Returns null until getInstance(Context) has created the instance once.
        return instance;
    }

    /**
     * Gets the single instance, creating it if needed.
     * 
     * @param context the context
     * @return the network manager
     */
    public static NetworkManager getInstance(Context context) {
        // Only the first caller's context is kept; later contexts passed here are ignored, so use
        // setContext to replace it.
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    /**
     * Instantiates a new network manager.
     * 
     * @param context the context
     */
    private NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Gets the connection factory.
     * 
     * @return the connection factory
     */
    public SuningHttpConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    /**
     * Sets the context.
     * 
     * @param context the new context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Gets the context.
     * 
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Gets the thread pool.
     * 
     * @return the thread pool
     */
    public ExecutorService getThreadPool() {
        return mThreadPool;
    }

    /**
     * Close.
     */
    public void close() {
        // Does nothing while the factory has no client yet, so close can be called before any
        // request was made.
        if (connectionFactory != null && connectionFactory.getClient() != null) {
            connectionFactory.close();
        }
    }

    /**
     * Gets the cookie store.
     * 
     * @return the cookie store
     */
    public CookieStore getCookieStore() {
        return connectionFactory.getCookieStore();
    }

    /**
     * Gets the cookie.
     * 
     * @param cookieName the cookie name
     * @return the cookie
     */
    public synchronized Cookie getCookie(String cookieName) {
        if (connectionFactory != null) {
            CookieStore cookieStore = connectionFactory.getCookieStore();
            if (cookieStore != null) {
                List<Cookie> cookieList = cookieStore.getCookies();
                if (cookieList != null) {
                    Iterator<Cookie> iterator = cookieList.iterator();
                    while (iterator.hasNext()) {
                        Cookie tmpCookie = null;
                        try {
                            // A concurrent change to the store during iteration is logged and that
                            // step yields no cookie, so the loop moves on instead of throwing.
                            tmpCookie = iterator.next();
                        } catch (ConcurrentModificationException e) {
                            LogX.printStackTrace(e);
                        }

                        if (tmpCookie != null) {

                            // Names compare case-insensitively, and cookieName must not be null.
                            // The first match wins; null is returned when nothing matches or no
                            // store exists.
                            if (cookieName.equalsIgnoreCase(tmpCookie.getName())) {
                                return tmpCookie;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clear cookie.
     */
    public void clearCookie() {
        if (connectionFactory != null && connectionFactory.getClient() != null) {
            connectionFactory.clearCookie();
        }
        // Webview cookies are cleared even when the HTTP client has not been created.
        SNCookieManager.clearCookie(context);
        // The saved city and district codes are added back after the clear, so these cookies
        // outlive clearCookie; empty codes are skipped.
        addCityCode(cityCode);
        addDistrictCode(districtCode);
    }

    /**
     * Enable proxy.
     * 
     * @param url the url
     * @param port the port
     */
    public synchronized void enableProxy(String url, int port) {
        // url is used as a host name, and HttpHost defaults the scheme to http.
        HttpHost h = new HttpHost(url, port);
        connectionFactory.setProxy(h);
    }

    /**
     * Disable proxy.
     */
    public synchronized void disableProxy() {
        connectionFactory.setProxy(null);
    }

    /**
     * Sets the city code.
     * 
     * @param cityCodeB2C the new B2C city code
     * @param cityCodePD the new PD city code
     * @param cityCodeMDM the new MDM city code
     */
    public void setCityCode(String cityCodeB2C, String cityCodePD, String cityCodeMDM) {
        // Only the B2C code is stored for clearCookie to restore; the PD and MDM codes are not
        // kept.
        this.cityCode = cityCodeB2C;
        addCityCode(cityCode);
        addNewCityCode(cityCodeB2C, cityCodePD, cityCodeMDM); 
    }
    /**
     * add city code to cookie
     * @param cityCode
     */
    private void addCityCode(String cityCode) {
        // A null or empty code adds nothing.
        if (!TextUtils.isEmpty(cityCode)) {
            String domain = SNCookieManager.getDomain(null);
            BasicClientCookie cityCookie = new BasicClientCookie("cityId", cityCode);
            cityCookie.setDomain(domain);
            // The same value goes to both the HTTP client store and the webview store, so requests
            // and web pages send it alike.
            connectionFactory.addCookie(cityCookie);
            SNCookieManager.addCityCookie(context, null, cityCode);

        }
    }
    /**
     * add NewCity code to cookie
     * @param cityCodeB2C
     * @param cityCodePD
     * @param cityCodeMDM
     */
    private void addNewCityCode (String cityCodeB2C, String cityCodePD, String cityCodeMDM) {
        
        // Only the B2C code is checked; a null PD or MDM code becomes the text "null". For
        // example, PD "10", MDM "20" and B2C "30" give "10_20_30".
        if(!TextUtils.isEmpty(cityCodeB2C)) {
            String cityCodes = cityCodePD+"_"+cityCodeMDM+"_"+cityCodeB2C;
            try {
                cityCodes = URLEncoder.encode(cityCodes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this branch is not reached; if it were, no
                // newCity cookie would be set.
                return;
            }
            String domain = SNCookieManager.getDomain(null);
            BasicClientCookie cityCookie = new BasicClientCookie("newCity", cityCodes);
            cityCookie.setDomain(domain);
            connectionFactory.addCookie(cityCookie);
            SNCookieManager.addNewCityCookie(context,null,cityCodes);
        }
    }

    
    /**
     * Sets the district code.
     * 
     * @param districtCode the new district code
     */
    public void setDistrictCode(String districtCode) {
        // Kept so clearCookie can add the district cookie back.
        this.districtCode = districtCode;
        addDistrictCode(districtCode);
    }
    /**
     * add district code to cookie
     * @param districtCode
     */
    private void addDistrictCode(String districtCode) {
        if (!TextUtils.isEmpty(districtCode)) {
            String domain = SNCookieManager.getDomain(null);
            BasicClientCookie cityCookie = new BasicClientCookie("districtId", districtCode);
            cityCookie.setDomain(domain);
            connectionFactory.addCookie(cityCookie);
            SNCookieManager.addDistrictCookie(context, null, districtCode);

        }
    }
    /**
     * Adds the cookie
     * @param cookie
     */
    public void addCookie(Cookie cookie) {
        // Written to both the HTTP client store and the webview store.
        connectionFactory.addCookie(cookie);
        SNCookieManager.addCookie(context, null, cookie);
    }

    /**
     * Sets the time out.
     * 
     * @param timeOut the new time out
     */
    public void setTimeOut(final int timeOut) {
        connectionFactory.setTimeOut(timeOut);
    }
    

}

/*
 * Holds static state for the whole process: an Application reference and a shared
 * DefaultHttpClient that is created on first use. setApplication (an instance method) and
 * setmContext both write the same static field. getInstance returns the value stored last, or null
 * if neither has been called.
 */
package com.mivaro.mobile.paysdk;

import android.app.Application;

import com.mivaro.mobile.paysdk.core.net.util.CashierHttpClient;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

public class CashierApplication {

    private static Application mContext;

    public void setApplication(Application cfApp) {
        mContext = cfApp;
    }

    public static Application getInstance() {
        return mContext;
    }
    
    private static DefaultHttpClient mHttpClient;

    public static DefaultHttpClient getmHttpClient() {
        // Created once on first request, then returned to every later caller.
        if (null == mHttpClient) {
            mHttpClient = CashierHttpClient.createHttpClient();
        }
        return mHttpClient;
    }
    public static void setCookies(CookieStore cookieStore) {
        if (mHttpClient == null) {
            // Creates the client first if needed, so a cookie store set before any request is
            // kept.
            mHttpClient = CashierHttpClient.createHttpClient();
        }
        mHttpClient.setCookieStore(cookieStore);
    }
    public static void setmContext(Application mContext) {
        CashierApplication.mContext = mContext;
    }

}

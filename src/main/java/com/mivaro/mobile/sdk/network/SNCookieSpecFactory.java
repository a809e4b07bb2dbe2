package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

/**
 * A {@link CookieSpecFactory} for the custom cookie policy.
 */
public class SNCookieSpecFactory implements CookieSpecFactory {

    /** The Constant TAG. */
    public final static String TAG = "SNCookieSpecFactory";

    /* (non-Javadoc)
     * @see org.apache.http.cookie.CookieSpecFactory#newInstance(org.apache.http.params.HttpParams)
     */
    public CookieSpec newInstance(HttpParams params) {
        // Returns a new SNCookieSpec on every call and ignores params, so every client using this
        // policy gets the same rules.
        return new SNCookieSpec();
    }
}

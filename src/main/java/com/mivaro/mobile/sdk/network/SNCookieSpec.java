package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;

/**
 * Browser-compatible cookie rules that keep a cookie even when its domain does not match the host
 * it came from: requests may reach the shop through an IP address or an accelerating proxy, and
 * the shop's cookies name its own domain.
 */
@SuppressWarnings("deprecation")
public class SNCookieSpec extends BrowserCompatSpec {

    @Override
    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
        if (cookie == null || cookie.getName() == null || cookie.getName().length() == 0) {
            throw new MalformedCookieException("Cookie name may not be empty");
        }
    }
}

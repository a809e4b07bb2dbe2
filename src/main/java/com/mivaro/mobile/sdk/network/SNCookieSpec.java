package com.mivaro.mobile.sdk.network;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BrowserCompatSpec;

/**
 * Browser-compatible cookie rules that also refuse a cookie without a name. A cookie whose domain
 * or path does not match the host and path it came from is refused, as BrowserCompatSpec does.
 */
@SuppressWarnings("deprecation")
public class SNCookieSpec extends BrowserCompatSpec {

    @Override
    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
        if (cookie == null || cookie.getName() == null || cookie.getName().length() == 0) {
            throw new MalformedCookieException("Cookie name may not be empty");
        }
        super.validate(cookie, origin);
    }
}

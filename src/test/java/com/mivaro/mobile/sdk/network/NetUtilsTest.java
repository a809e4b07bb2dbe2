package com.mivaro.mobile.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;

public class NetUtilsTest {

    /** Cookies set for a request go to the shop's whole domain, or to the bare IP. */
    @Test
    public void cookieDomainOfUrl() {
        assertEquals(".shop.example", NetUtils.obtainDomain("http://m.shop.example:8080/a/b?c=d"));
        assertEquals(".shop-test.example", NetUtils.obtainDomain("https://user@cartsit.shop-test.example"));
        assertEquals("192.0.2.7", NetUtils.obtainDomain("http://192.0.2.7:9080/x"));
        assertEquals("localhost", NetUtils.obtainDomain("localhost"));
    }

    /** The cookie policy keeps a host's cookies for its own domain and refuses one for another domain. */
    @Test
    public void cookieSpecRefusesAnotherDomain() throws Exception {
        CookieOrigin origin = new CookieOrigin("m.shop.example", 80, "/", false);
        BasicClientCookie cookie = new BasicClientCookie("a", "1");
        cookie.setDomain(".shop.example");
        new SNCookieSpec().validate(cookie, origin);
        cookie.setDomain(".shop-test.example");
        try {
            new SNCookieSpec().validate(cookie, origin);
            fail("cookie of another domain kept");
        } catch (MalformedCookieException expected) {
        }
    }
}

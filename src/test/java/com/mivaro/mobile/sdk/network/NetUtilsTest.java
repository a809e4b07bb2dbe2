package com.mivaro.mobile.sdk.network;

import static org.junit.Assert.assertEquals;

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
}

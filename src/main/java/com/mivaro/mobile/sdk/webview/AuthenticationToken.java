package com.mivaro.mobile.sdk.webview;

/**
 * A user name and password that SNWebViewClient answers an HTTP authentication request with.
 */
public class AuthenticationToken {

    private final String userName;
    private final String password;

    public AuthenticationToken(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}

/*
 * Callback for a login outcome, with no failure details.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

public interface LoginListener {
    void onLoginSuccess();
    void onLoginFail();
}

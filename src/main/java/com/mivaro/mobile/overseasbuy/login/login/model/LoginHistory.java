/*
 * Plain holder for one saved login, with one getter and one setter for each field; nothing here
 * checks the date format or changes the password.
 */
package com.mivaro.mobile.overseasbuy.login.login.model;

/**
 * 历史登录记录：用户名、加密后的密码和登录时间(yyyy-MM-dd HH:mm:ss)
 */
public class LoginHistory {

    private String userName;

    private String password;

    private String date;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

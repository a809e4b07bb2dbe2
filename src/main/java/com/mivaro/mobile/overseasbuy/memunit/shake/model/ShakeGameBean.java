/*
 * Public-field holder for whether the shake game is open, its message, link and two picture
 * addresses.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.model;

/**
 * 摇一摇活动是否开启及其入口信息
 */
public class ShakeGameBean {
    public String activeMsg;
    public String activeUrl;
    public String androidSmallPic;
    public String androidBigPic;
    /** 只有 activeUrl 非空时为 true */
    public boolean isOn = false;
}

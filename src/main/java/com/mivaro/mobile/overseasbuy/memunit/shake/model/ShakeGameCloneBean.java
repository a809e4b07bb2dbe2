/*
 * Public-field holder for a clone check answer: error fields, message and link.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.model;

/**
 * 摇一摇克隆校验结果
 */
public class ShakeGameCloneBean {
    public String errorCode;
    public String errorMsg;
    public String cloneMsg;
    public String cloneUrl;
}

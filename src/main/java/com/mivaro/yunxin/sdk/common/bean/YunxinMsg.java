/*
 * Holds one message's content, type, time and numeric id behind plain accessors with no checks or
 * conversions.
 */
package com.mivaro.yunxin.sdk.common.bean;

/**
 * 云信相关信息
 */
public class YunxinMsg {
    private String mContent;
    private String mMsgType;
    /**
     * mContent and mMsgType start null, but the time starts as the string "100" and the int id
     * starts at 0 until their setters run.
     */
    private String mMsgTime = "100";
    private int mMsgId;

    public YunxinMsg() {

    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public void setMsgType(String msgType) {
        mMsgType = msgType;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public void setMsgTime(String msgTime) {
        mMsgTime = msgTime;
    }

    public String getMsgTime() {
        return mMsgTime;
    }

    public void setMsgId(int msgId) {
        mMsgId = msgId;
    }

    public int getMsgId() {
        return mMsgId;
    }

}

/*
 * Plain holder for one chat message: sender name, date, text, direction, the outgoing number, and
 * two flags, one for a failed send and one for a timeout warning. Values arrive through the full
 * constructor or the setters and are read back through getters. Name and date have setters but no
 * getters here.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

/**
 * 一条聊天消息。msgType 为 true 表示收到的消息（客服），false 表示自己发出的消息。
 * 图片消息的 text 以 "file:" 开头，后接本地路径。
 */
public class ChatMsgEntity {

    private String name;
    private String date;
    private String text;
    /**
     * Defaults to true, so an entity built with the no-argument constructor counts as a received
     * message until setMsgType(false) is called.
     */
    private boolean msgType = true;
    /** 发出消息的编号，发送失败时据此找到这一条 */
    private int id;
    /**
     * Marks a message whose send failed; it stays false unless set through the constructor or
     * setErrorMsg.
     */
    private boolean errorMsg;
    /** 超时提醒消息，避免重复提醒 */
    private boolean isWarningMsg;

    public ChatMsgEntity() {
    }

    public ChatMsgEntity(String name, String date, String text, boolean msgType, int id, boolean errorMsg) {
        this.name = name;
        this.date = date;
        this.text = text;
        this.msgType = msgType;
        this.id = id;
        this.errorMsg = errorMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getMsgType() {
        return msgType;
    }

    public void setMsgType(boolean msgType) {
        this.msgType = msgType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(boolean errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean getIsWarningMsg() {
        return isWarningMsg;
    }

    public void setIsWarningMsg(boolean isWarningMsg) {
        this.isWarningMsg = isWarningMsg;
    }
}

/*
 * Holds one pending chat item: a text message, an optional file attachment and its send id.
 */
package com.mivaro.mobile.overseasbuy.chat.model;

import java.io.File;

public class WaitListInfo {
	String waitMessage;//等待发送的文字消息
	File waitFile;//附件
	/**
	 * Defaults to 0 until setSendMsgId is called.
	 */
	private int sendMsgId = 0;
	public String getWaitMessage() {
		return waitMessage;
	}
	public void setWaitMessage(String waitMessage) {
		this.waitMessage = waitMessage;
	}
	public File getWaitFile() {
		return waitFile;
	}
	public void setWaitFile(File waitFile) {
		this.waitFile = waitFile;
	}
	
	public int getSendMsgId() {
		return sendMsgId;
	}
	public void setSendMsgId(int sendMsgId) {
		this.sendMsgId = sendMsgId;
	}
	
}

/*
 * Holds one pushed message, filled either through setters or from a parsed JSON object map. It is
 * Serializable so that PullMsgCenter can pass it as the pushmsg extra of the notification intent.
 */
package com.mivaro.mobile.overseasbuy.host.push.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.Map;

/**
 * There is no equals or hashCode override, so hashCode is identity-based and differs for each
 * instance; PullMsgCenter uses it for request codes and notification ids.
 */
public class MsgBean implements Serializable {

	private String messageContent;

	private String messageId;

	private String adId;

	private String adTypeCode;

	private String activityTitle;

	private String activityRule;

	private String messageName;

	/**
	 * Leaves every field null, unlike the map constructor.
	 */
	public MsgBean() {
		super();
	}

	/**
	 * Each missing key gives an empty string rather than null, so PullMsgCenter's
	 * TextUtils.isEmpty checks treat a missing messageId or messageContent the same as an empty
	 * one. A key that is present is read through getString on its holder.
	 */
	public MsgBean(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
		super();
		messageContent = jsonParcel.containsKey("messageContent") ? jsonParcel.get("messageContent").getString() : "";
		messageId = jsonParcel.containsKey("messageId") ? jsonParcel.get("messageId").getString() : "";
		adId = jsonParcel.containsKey("adId") ? jsonParcel.get("adId").getString() : "";
		adTypeCode = jsonParcel.containsKey("adTypeCode") ? jsonParcel.get("adTypeCode").getString() : "";
		activityTitle = jsonParcel.containsKey("activityTitle") ? jsonParcel.get("activityTitle").getString() : "";
		activityRule = jsonParcel.containsKey("activityRule") ? jsonParcel.get("activityRule").getString() : "";
		messageName = jsonParcel.containsKey("messageName") ? jsonParcel.get("messageName").getString() : "";
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAdTypeCode() {
		return adTypeCode;
	}

	public void setAdTypeCode(String adTypeCode) {
		this.adTypeCode = adTypeCode;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityRule() {
		return activityRule;
	}

	public void setActivityRule(String activityRule) {
		this.activityRule = activityRule;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

}

/*
 * Plain holder for a channel's id, name and icon resource id; neither constructor sets channelId.
 */
package com.mivaro.mobile.overseasbuy.chat.model;

/**
 * @Description : 频道管理中用到的实体类
 */
public class ChannelItem {
	public String channelId;
	public String chanelName;
	public int iconSourceId;

	public ChannelItem(String chanelName, int iconSourceId) {
		this.chanelName = chanelName;
		this.iconSourceId = iconSourceId;
	}

	public ChannelItem() {

	}
}

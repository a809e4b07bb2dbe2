/*
 * Serializable holder of two int values, a title and a content, each with a plain getter and
 * setter; both read 0 until set.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

public class ZhengpinInfo implements Serializable{
private int zhengpinTitle;

private int zhengpinContent;

public int getZhengpinTitle() {
	return zhengpinTitle;
}

public void setZhengpinTitle(int zhengpinTitle) {
	this.zhengpinTitle = zhengpinTitle;
}

public int getZhengpinContent() {
	return zhengpinContent;
}

public void setZhengpinContent(int zhengpinContent) {
	this.zhengpinContent = zhengpinContent;
}

}

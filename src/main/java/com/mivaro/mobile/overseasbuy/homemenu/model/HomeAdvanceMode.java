/*
 * Serializable advert block for the home page. It holds a title, a link, a picture URL, an arrow
 * flag, the page type and page code, text and time colours, and a nested list of picture-and-text
 * entries. Every accessor reads or writes its field directly.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页MODE广告
 */
public class HomeAdvanceMode implements Serializable {

	private static final long serialVersionUID = 8864775522525674451L;

	private String advanceName;// 标题文字
	private String advanceUrl;// 链接地址
	private String advancePicUrl;// 图片文字
	private String arrawFlag;// 左向右的标识
	private String pageType;// 页面类型
	/**
	 * Both colours are kept as strings, and nothing here parses or validates them.
	 */
	private String textColor;// 文字颜色
	private String timeColor;// 时间颜色
	private String pageCode;// 模版内容ID
	/**
	 * This list stays null until setPicAndTextMode runs. The caller's list is stored by reference,
	 * so later changes to it show up here.
	 */
	private ArrayList<HomePicAndTextMode> picAndTextMode;// 图文数据list

	public String getTimeColor() {
		return timeColor;
	}

	public void setTimeColor(String timeColor) {
		this.timeColor = timeColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getAdvanceName() {
		return advanceName;
	}

	public void setAdvanceName(String advanceName) {
		this.advanceName = advanceName;
	}

	public String getAdvanceUrl() {
		return advanceUrl;
	}

	public void setAdvanceUrl(String advanceUrl) {
		this.advanceUrl = advanceUrl;
	}

	public String getAdvancePicUrl() {
		return advancePicUrl;
	}

	public void setAdvancePicUrl(String advancePicUrl) {
		this.advancePicUrl = advancePicUrl;
	}

	public String getArrawFlag() {
		return arrawFlag;
	}

	public void setArrawFlag(String arrawFlag) {
		this.arrawFlag = arrawFlag;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public ArrayList<HomePicAndTextMode> getPicAndTextMode() {
		return picAndTextMode;
	}

	public void setPicAndTextMode(ArrayList<HomePicAndTextMode> picAndTextMode) {
		this.picAndTextMode = picAndTextMode;
	}

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}
}

/*
 * Serializable holder for one home-menu entry, with string fields that each stay null until their
 * setter runs.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * One theme or category entry of the home menu. elementDesc is the page code that the entry opens.
 */
public class HomeMenusInfoMode implements Serializable {

	/**
	 * The fixed id lets saved copies deserialize again as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 6622542157558261462L;
	private String elementDesc;
	private String elementName;
	private String picUrl;
	private String imgUrl;
	private String linkUrl;

	public String getElementDesc() {
		return elementDesc;
	}

	public void setElementDesc(String elementDesc) {
		this.elementDesc = elementDesc;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}

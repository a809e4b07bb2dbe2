/*
 * Serializable holder for one picture-and-text item, with string fields that stay null until set.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * One item of a picture-and-text floor: title, description, picture, link and its order.
 */
public class HomePicAndTextMode implements Serializable {

	/**
	 * The fixed id keeps earlier serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 7807204393613181612L;
	private String elementDesc;
	private String elementName;
	private String linkUrl;
	private String picUrl;
	/**
	 * Stays 0 until setSequence runs, so items that are never set all share the same order value.
	 */
	private int sequence;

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

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}

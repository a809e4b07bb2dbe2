package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * A country tag: its name and flag picture. InitialProcessor keys the picture by the name.
 */
public class CountryMode implements Serializable {

	private static final long serialVersionUID = 6129963502905658070L;
	private String elementName;
	private String picUrl;

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}

package com.mivaro.mobile.overseasbuy.host.webview.model;

/**
 * Plain holder for share fields. All fields are public and stay null unless set.
 */
public class ShareInfo {

	// context
	public String context;
	// type
	public String appType;

	// title
	public String title;

	// shareurl
	public String shareurl;

	// shareimg
	public String shareimg;
}

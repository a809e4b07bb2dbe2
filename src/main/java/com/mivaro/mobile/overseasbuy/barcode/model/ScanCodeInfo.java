/*
 * Holds one scan history record: the name, URL, product code and time strings that ScanBrowserDao
 * copies from each row, plus an in-memory selection flag.
 */
package com.mivaro.mobile.overseasbuy.barcode.model;

import java.io.Serializable;

/**
 * 
 * 二维码解析信息表
 * 
 */

public class ScanCodeInfo implements Serializable {

	private static final long serialVersionUID = 12341L;

	private String scanName;

	private String scanURL;

	private String scanProductCode;

	private String time;

	/**
	 * Not stored in the table; getBrowserList never sets it, so every loaded record starts
	 * unselected.
	 */
	private boolean isselected = false;

	public String getScanName() {
		return scanName;
	}

	public void setScanName(String scanName) {
		this.scanName = scanName;
	}

	public String getScanURL() {
		return scanURL;
	}

	public void setScanURL(String scanURL) {
		this.scanURL = scanURL;
	}

	public String getScanProductCode() {
		return scanProductCode;
	}

	public void setScanProductCode(String scanProductCode) {
		this.scanProductCode = scanProductCode;
	}

	public boolean getIsselected() {
		return isselected;
	}

	public void setIsselected(boolean isselected) {
		this.isselected = isselected;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}

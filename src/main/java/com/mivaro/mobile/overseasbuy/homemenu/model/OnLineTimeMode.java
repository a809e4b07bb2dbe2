/*
 * Serializable record that pairs a user id with an online time, a spike time and a percent, all
 * kept as Strings with plain accessors.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

public class OnLineTimeMode implements Serializable {

	/**
	 * This class uses serial version 1, while the other models in this package share a longer
	 * fixed value.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	
	private String onLineTime;
	
	private String spikeTime;
	
	/**
	 * The percent is text, so it must be parsed before any arithmetic.
	 */
	private String percent;

	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getOnLineTime() {
		return onLineTime;
	}

	
	public void setOnLineTime(String onLineTime) {
		this.onLineTime = onLineTime;
	}

	
	public String getPercent() {
		return percent;
	}

	
	public void setPercent(String percent) {
		this.percent = percent;
	}

	
	public String getSpikeTime() {
		return spikeTime;
	}

	
	public void setSpikeTime(String spikeTime) {
		this.spikeTime = spikeTime;
	}
	
	

}

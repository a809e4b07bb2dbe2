/*
 * Holds one row of point-list data, either a date separator built from one string or an entry with
 * image URL, name and value.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.model;

public class Integral {
	private static final String TYPE_DATE = Integral.class.getSimpleName();
	private String imageUrl;
	private String cmdName;
	private String value;

	/**
	 * Stores the time in cmdName and marks value with the class's simple name, which isDateType
	 * checks with endsWith.
	 */
	public Integral(String time) {
		cmdName = time;
		value = TYPE_DATE;
	}

	public Integral(String imageUrl, String cmdName, String value) {
		this.imageUrl = imageUrl;
		this.cmdName = cmdName;
		this.value = value;
	}

	public boolean isDateType() {
		return value.endsWith(TYPE_DATE);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCmdName() {
		return cmdName;
	}

	public String getValue() {
		return value;
	}

}

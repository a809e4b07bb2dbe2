/*
 * Serializable holder for a city and its province, with codes and names as strings that callers
 * fill in.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

public class CityModel implements Serializable{
	private static final long serialVersionUID = -2204814588616136452L;
	public String provinceCode;
	public String provinceName;
	public String cityNo;
	public String cityName;
}

/*
 * Holds a province code and name read from the provinceCode and provinceName keys; missing keys
 * give empty strings.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ProvinceModel implements Serializable{
	private static final long serialVersionUID = -2204814588616136452L;
	public String provinceCode;
	public String provinceName;
	
	public ProvinceModel(JSONObject json) {
		this.provinceCode = json.optString("provinceCode");
		this.provinceName = json.optString("provinceName");
	}
}

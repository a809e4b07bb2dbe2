/*
 * Holds one trending search word read from the word key into hotwords, together with its type,
 * link and id.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Function:热词
 */
public class HotWordModel implements Serializable {

	private static final long serialVersionUID = 4673416740677403212L;


	public String hotwords;
	public String type;
	public String url ;
	public int id;
	
	public HotWordModel() {
		super();
	}

	public HotWordModel(JSONObject jObject) {
		super();
		hotwords = jObject.optString("word");
		type = jObject.optString("type");
		url = jObject.optString("url");
		// A missing or non-numeric id becomes 0.
		id = jObject.optInt("id");
	}
	
	
}

/*
 * Wraps one past search keyword. The JSON constructor reads it from the keyname key, while the
 * no-argument constructor leaves it null until setHistoryWord is called.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Function:历史搜索记录模型
 */
public class HistoryModel implements Serializable {

	private static final long serialVersionUID = 4673416740677403212L;

	private String historyWord;
	
	public HistoryModel(JSONObject jObject) {
		
		this.historyWord = jObject.optString("keyname");
	}
	
	public HistoryModel() {
		
	}

	public String getHistoryWord() {
		return historyWord;
	}

	public void setHistoryWord(String historyWord) {
		this.historyWord = historyWord;
	}
}

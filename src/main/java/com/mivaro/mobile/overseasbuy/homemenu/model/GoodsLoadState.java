/*
 * Serializable cache entry for home-page goods. It records the page code, page type, page id and
 * model id the goods came from, the total number of pages, and the goods rows loaded so far as raw
 * JSON holder maps. The constructor fills every field at once, and the setters replace the fields
 * one by one.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**   首页商品缓存Mode **/
public class GoodsLoadState implements Serializable {
	/**
	 * The fields have package access, so classes in this package can read or change them without
	 * the accessors.
	 */
	String pageCode;
	String pageType;
	String pageId;
	String modelFullId;
	/**
	 * Nothing here compares the total page count with the rows held in hold.
	 */
	int totalPages;
	/**
	 * This starts as an empty list, but the constructor and setHold store the caller's list
	 * itself. The list is shared rather than copied, and it becomes null if null is passed in.
	 */
	ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> hold = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
	/**
	 * @param pageCode
	 * @param pageType
	 * @param pageId
	 * @param modelFullId
	 * @param totalPages 总分页数
	 * @param hold
	 */
	public GoodsLoadState(String pageCode, String pageType, String pageId,
			String modelFullId, int totalPages, ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> hold) {
		this.pageCode = pageCode;
		this.pageType = pageType;
		this.pageId = pageId;
		this.modelFullId = modelFullId;
		this.totalPages = totalPages;
		this.hold = hold;
	}

	public String getPageCode() {
		return pageCode;
	}

	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getModelFullId() {
		return modelFullId;
	}

	public void setModelFullId(String modelFullId) {
		this.modelFullId = modelFullId;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> getHold() {
		return hold;
	}

	public void setHold(ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> hold) {
		this.hold = hold;
	}
}

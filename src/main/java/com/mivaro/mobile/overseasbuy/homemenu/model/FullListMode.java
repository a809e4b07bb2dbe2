/*
 * Serializable result of a whole-page request: a page type, one HomeMenus with menus, badge data
 * and activities, and a list of goods rows that are left as maps of parsed JSON holders instead of
 * typed models.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** 全部页面接口信息MODE */
public class FullListMode implements Serializable {

	private static final long serialVersionUID = 8864775522525674451L;

	private String pageType;// 页面类型
	private HomeMenus homeMenus;// 省略了itemMode这一层数据 主要里面的数据
	/**
	 * Each map is one goods entry whose values are still DefaultJSONParser holders, so callers
	 * unwrap each value before use.
	 */
	private List<Map<String, DefaultJSONParser.JSONDataHolder>> goodsList;
	
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	public HomeMenus getHomeMenus() {
		return homeMenus;
	}
	public void setHomeMenus(HomeMenus homeMenus) {
		this.homeMenus = homeMenus;
	}
	public List<Map<String, DefaultJSONParser.JSONDataHolder>> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<Map<String, DefaultJSONParser.JSONDataHolder>> goodsList) {
		this.goodsList = goodsList;
	}
}

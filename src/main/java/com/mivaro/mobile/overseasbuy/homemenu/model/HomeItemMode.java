/*
 * Serializable model of one home-page section. It holds lists of adverts, picture-and-text entries
 * and goods areas (HomeGoodsMode), plus the page type, model id, selected page id, page code, a
 * version string, and total and flash counts.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeItemMode implements Serializable {

	private static final long serialVersionUID = 8864775522525674451L;
	/**
	 * All three lists stay null until their setters run, so check for null before iterating them.
	 */
	private ArrayList<HomeAdvanceMode> advanceList;// 广告集合
	private ArrayList<HomePicAndTextMode> picAndTextList;// 图文模版MODE
	private ArrayList<HomeGoodsMode> goodsList;// 商品显示区域数据
	private String pageType;// 页面类型
	private int modelFullId;// 固定ID
	/**
	 * The page id is an int here but a String in GoodsLoadState, so moving it between the two
	 * needs a conversion.
	 */
	private int pageId;// 商品分页所选页面ID
	private String version; // 预售or普通商品
	private String pageCode;// 分页内容ID
	/**
	 * Both counts default to 0 when they are never set.
	 */
	private int totalCount;
	private int flashTotal;

	public String getPageCode() {
		return pageCode;
	}
	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public ArrayList<HomeAdvanceMode> getAdvanceList() {
		return advanceList;
	}
	public void setAdvanceList(ArrayList<HomeAdvanceMode> advanceList) {
		this.advanceList = advanceList;
	}
	public ArrayList<HomePicAndTextMode> getPicAndTextList() {
		return picAndTextList;
	}
	public void setPicAndTextList(ArrayList<HomePicAndTextMode> picAndTextList) {
		this.picAndTextList = picAndTextList;
	}
	public ArrayList<HomeGoodsMode> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(ArrayList<HomeGoodsMode> goodsList) {
		this.goodsList = goodsList;
	}
	public String getPageType() {
		return pageType;
	}
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	public int getModelFullId() {
		return modelFullId;
	}
	public void setModelFullId(int modelFullId) {
		this.modelFullId = modelFullId;
	}
	public int getPageId() {
		return pageId;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getFlashTotal() {
		return flashTotal;
	}
	public void setFlashTotal(int flashTotal) {
		this.flashTotal = flashTotal;
	}
}

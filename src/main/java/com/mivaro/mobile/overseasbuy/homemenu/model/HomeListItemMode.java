package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of theme goods with its paging data. It is cached whole, so it stays serializable.
 * The goods list starts empty, so a page that carried no goods adds nothing.
 */
public class HomeListItemMode implements Serializable {

	private static final long serialVersionUID = 2874727848297679744L;
	private int flashTotal;
	private boolean lastPage;
	private int pageNo;
	private int pageSize;
	private int totalCount;
	private ArrayList<HomeGoodsMode> goodsList = new ArrayList<HomeGoodsMode>();

	public int getFlashTotal() {
		return flashTotal;
	}

	public void setFlashTotal(int flashTotal) {
		this.flashTotal = flashTotal;
	}

	public boolean getLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<HomeGoodsMode> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<HomeGoodsMode> goodsList) {
		this.goodsList = goodsList;
	}
}

package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable summary of reviews: a count, a good rate, lists of review entries and labels, and a
 * show count. Numbers default to 0 and 0.0 and the lists to null.
 */
public class EveluateGeneralInfo implements Serializable {

    private static final long serialVersionUID = 122312L;
    private int reviewCount;

    /**
     * The range and scale of this rate are not enforced here, and any value is stored.
     */
    private double goodRate;
    private List<FirstGoodEveluateInfo> mReviewList;

    private List<EveLuateToplabel> mLabelList;

    private int orderShowCount;

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public double getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(double goodRate) {
		this.goodRate = goodRate;
	}

	public List<FirstGoodEveluateInfo> getmReviewList() {
		return mReviewList;
	}

	/**
	 * Keeps the caller's list reference without copying, so later edits to that list show through
	 * the getter.
	 */
	public void setmReviewList(List<FirstGoodEveluateInfo> mReviewList) {
		this.mReviewList = mReviewList;
	}

	public List<EveLuateToplabel> getmLabelList() {
		return mLabelList;
	}

	public void setmLabelList(List<EveLuateToplabel> mLabelList) {
		this.mLabelList = mLabelList;
	}

	public int getOrderShowCount() {
		return orderShowCount;
	}

	public void setOrderShowCount(int orderShowCount) {
		this.orderShowCount = orderShowCount;
	}

    
    
}

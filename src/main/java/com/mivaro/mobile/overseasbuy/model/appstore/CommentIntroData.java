/*
 * Summarises app ratings with an average score, per-rating shares held as Strings, and a total
 * count.
 */
package com.mivaro.mobile.overseasbuy.model.appstore;

import java.util.Arrays;

public class CommentIntroData {
	private float average;
	private String[] ratingPer;
	private int count;
	public float getAverage() {
		return average;
	}
	public void setAverage(float average) {
		this.average = average;
	}
	public String[] getRatingPer() {
		return ratingPer;
	}
	public void setRatingPer(String[] ratingPer) {
		this.ratingPer = ratingPer;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * Arrays.toString prints the array's elements, for example [60, 30, 10], or "null" when
	 * ratingPer was never set.
	 */
	@Override
	public String toString() {
		return "CommentIntroData [average=" + average + ", ratingPer="
				+ Arrays.toString(ratingPer) + ", count=" + count + "]";
	}

	
	
}

/*
 * Wheel adapter over a fixed list of date strings, one wheel item per entry.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import com.mivaro.mobile.overseasbuy.view.wheel.WheelAdapter;

import java.util.ArrayList;

public class ReturnApplyDateAdapter implements WheelAdapter {

	private ArrayList<String> mDateList;
	
	public ReturnApplyDateAdapter(ArrayList<String> dateList) {
		this.mDateList = dateList;
	}

	@Override
	public int getItemsCount() {
		return mDateList.size();
	}
	
	@Override
	public String getItem(int index) {
		// An index past the end falls back to the first date, so the list must be non-empty.
		if (index < mDateList.size()) {
			return mDateList.get(index);
		}
		return mDateList.get(0);
	}

	@Override
	public int getMaximumLength() {
		return mDateList.size();
	}
}

/*
 * Reuses the AreaActivity screen but opens straight on the district step for a province and city
 * that were already chosen. The province and city tabs are locked, so only a district can be
 * picked.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 区县地址选择页
 * 
 */
public class DistrictNewActivity extends AreaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化按钮 (省市不能点击)
	 */
	protected void initButton(){
		super.initButton();
		// Disabling the tabs, blocking clicks and focus, and clearing their background leaves the
		// province and city tabs as plain labels.
		btnProvince.setSelected(false);
		btnProvince.setEnabled(false);
		btnProvince.setClickable(false);
		btnProvince.setFocusable(false);
		btnProvince.setBackgroundColor(getResources().getColor(R.color.transparent));
		btnCity.setEnabled(false);
		btnCity.setClickable(false);
		btnCity.setFocusable(false);
		btnCity.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	/**
	 * 获取之前选择的省市，显示区县列表
	 */
	@Override
	public void getCity(){
		// Does nothing unless hasCity is set. Otherwise it selects only the district tab and loads
		// districts for mAreaBean.cityCode.
		if(hasCity){
			btnProvince.setSelected(false);
			btnCity.setSelected(false);
			btnDistrict.setSelected(true);
			btnStreet.setSelected(false);
			updateTabView(DISTRICT);
			btnProvince.setText(mAreaBean.provinceName);
			btnCity.setText(mAreaBean.cityName);
			updateDistrict(mAreaBean.cityCode);
		}
	}
}

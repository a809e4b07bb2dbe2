/*
 * Shows a list of records for one of three query types named by the intent's "queryCode" extra,
 * choosing the statistics and page titles from resources. After the layout is set and the list
 * view found, onCreate starts a user-info request with a callback that gets this activity and the
 * code. setAdapter stores an adapter and attaches it to that list.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.logger.LogX;

public class MyQuerySDMListAcitivity extends BaseFragmentActivity {

	// Query type codes passed in the "queryCode" extra
	public static String typeCode01 = "01";
	public static String typeCode02 = "02";
	public static String typeCode03 = "03";
	private PullUpLoadListView listView;
	private SdmListAdapter adapter;
	String queryType = "3";

	/**
	 * Needs listView, which onCreate assigns, so it can only run after onCreate.
	 */
	final void setAdapter(SdmListAdapter newAdapter) {
		adapter = newAdapter;
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mTypeCode = getIntent().getStringExtra("queryCode");
		LogX.e("mTypeCode=====>", mTypeCode);
		String mTitleNa = "";
		String mPageTitle = "";
		// The intent must carry "queryCode"; any value other than "01", "02" or "03" leaves both
		// titles as empty strings.
		if (mTypeCode.equals(typeCode01)) {
			mTitleNa = getResources().getString(R.string.sdm_records_statistic_electric);
			mPageTitle = getResources().getString(R.string.sdm_records_title_electric);
		}
		if (mTypeCode.equals(typeCode02)) {
			mTitleNa = getResources().getString(R.string.sdm_records_statistic_water);
			mPageTitle = getResources().getString(R.string.sdm_records_title_water);
		}
		if (mTypeCode.equals(typeCode03)) {
			mTitleNa = getResources().getString(R.string.sdm_records_statistic_gas);
			mPageTitle = getResources().getString(R.string.sdm_records_title_gas);
		}

		setContentView(2130903203, true);
		setPageStatisticsTitle(mTitleNa);
		setPageTitle(mPageTitle);
		setBackBtnVisibility(View.VISIBLE);
		listView = (PullUpLoadListView) findViewById(R.id.listView);
		getUserInfo(new UserInfoCallback(this, mTypeCode));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with a repeat count of zero, finishes the activity; false is
		// returned in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

}

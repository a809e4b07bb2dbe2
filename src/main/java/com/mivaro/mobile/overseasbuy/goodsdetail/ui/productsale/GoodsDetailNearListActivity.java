/*
 * Base screen for nearby-store lists. It builds the shared list layout, keeps the current city
 * code and name, and lets the user pick another city. Subclasses call initData once ready.
 * initData loads the saved city, prefers a located city when one is known, and asks the subclass
 * for data through getNearStoreListData. Tapping the title or the refresh icon opens CityActivity,
 * and a different city returned from it reloads the list. Subclasses also supply the click
 * statistics hook.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.CityActivity;

public abstract class GoodsDetailNearListActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final int SELECT_CITY_REQUEST_CODE = 291;
	public ListView mLvStore;
	public LinearLayout mLlNoStore;
	public TextView mTvNoStore;
	private TextView mTvTitle;
	private ImageView mIvRefresh;
	private ImageView mIvBack;
	public String mCityCode;
	public String mCityName;
	public TextView mTvExperience;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_near_store_list_layout);
		setIsUseSatelliteMenu(false);
		initView();
	}

	private void initView() {
		mLvStore = (ListView) findViewById(R.id.lv_near_store_list);
		mTvTitle = (TextView) findViewById(R.id.tv_near_store_title);
		mIvRefresh = (ImageView) findViewById(R.id.iv_near_store_refresh);
		mIvBack = (ImageView) findViewById(R.id.iv_near_store_back);
		mTvExperience = (TextView) findViewById(R.id.tv_near_store_experience);
		mLlNoStore = (LinearLayout) findViewById(R.id.ll_no_store_list);
		mTvNoStore = (TextView) findViewById(R.id.tv_no_near_store);

		mIvBack.setOnClickListener(this);
		mIvRefresh.setOnClickListener(this);
		mTvTitle.setOnClickListener(this);
		// The title stays empty until initData sets the city name.
		mTvTitle.setText("");
	}

	public void initData() {
		// Reads the stored city code and name, falling back to these defaults when nothing is
		// stored.
		mCityCode = SuningEBuyConfig.getInstance().getPreferencesVal(
				"cityCode",
				"9173");
		mCityName = SuningEBuyConfig.getInstance().getPreferencesVal("city", getString(R.string.goods_detail_send_city));
		getLocationData();
	}

	private void getLocationData() {
		EBuyLocation eBuyLocation = null;
		eBuyLocation = EBuyLocationManager.getManager().getLocationData();
		// A located city with a non-empty id replaces the stored one, and the request is flagged
		// true. Otherwise the stored city is used and the flag is false.
		if (eBuyLocation != null && !TextUtils.isEmpty(eBuyLocation.cityId)) {
			mCityCode = eBuyLocation.cityId;
			mCityName = eBuyLocation.cityName;
			getNearStoreListData(true);
		} else {
			getNearStoreListData(false);
		}
		mTvTitle.setText(mCityName);
		// Starts a location request with a null listener. This screen does not wait for its
		// result.
		EBuyLocationManager.getManager().locate(null);
	}

	private void selectCity() {
		Intent intentCity = new Intent();
		intentCity.setClass(this, CityActivity.class);
		intentCity.putExtra("storeHomeIntent", true);
		intentCity.putExtra("cityCode", mCityCode);
		startActivityForResult(intentCity, SELECT_CITY_REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the title and the refresh icon record the click, then open city selection.
		case R.id.tv_near_store_title:
		case R.id.iv_near_store_refresh:
			setclictBuriedPoint();
			selectCity();
			break;
		case R.id.iv_near_store_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == SELECT_CITY_REQUEST_CODE) {
				String cityCode = data.getExtras().getString("cityCode");
				// Reloads only when the returned code differs from the current one, and nothing
				// changes if mCityCode is null. The list request passes false, as for a city that
				// was not located.
				if (mCityCode != null && !mCityCode.equals(cityCode)) {
					mCityCode = cityCode;
					getNearStoreListData(false);
					String cityName = data.getExtras().getString("city");
					mTvTitle.setText(cityName);
				}
			}
		}
	}

	public abstract void getNearStoreListData(boolean dingwei);

	public abstract void setclictBuriedPoint();
}

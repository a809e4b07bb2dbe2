/*
 * Shows stores in a city that carry a given product as a horizontal Gallery, and lists the
 * selected store's goods below it. onCreate binds the views and reads the product and shop codes
 * from the launching intent and a saved city from preferences. It then prefers the located city if
 * one is known and requests the store list through a processor that replies to this activity's
 * handler. handleMessage shows either the gallery or the empty layout. Selecting a gallery item
 * updates the page counter and swaps in a goods adapter for that store. Picking a different city
 * through CityActivity sends the request again.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailStoreTestListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.CityActivity;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

public class GoodsDetailTStoreTestActrivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private ImageView mIvStoreTestBack;
	private TextView mIvCityChange;
	private LinearLayout mGlyStoreTestLayout;
	private Gallery mGlyToStoreTest;
	private TextView mTvToStorePage;
	private PullUpLoadListView mGvStoreTestGoodsList;
	private LinearLayout mLlStoreTestNo;
	private GoodsDetailTStoreTestAdapter mAdapter;
	private GoodsdetailStoreTestGoodsAdapter mGoodsAdapter;
	private String productCode;
	private String shopCode;
	private String mCityCode;
	private String mCityName;

	private ArrayList<StoreInfos> dataList;

	private boolean isFirst = true;
	/**
	 * Matched in onActivityResult to recognise the city picker's reply.
	 */
	private static final int SELECT_CITY_REQUEST_CODE = 293;
	/**
	 * Opens the store detail for the tapped gallery item, passing its site code and name.
	 */
	private AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			StatisticsTools.setClickEvent("1280101");
			String storeid = dataList.get(position).getSiteCode();
			String storeName = dataList.get(position).getSiteName();
			Intent intent = new Intent(GoodsDetailTStoreTestActrivity.this,
					StoreDetailActivity.class);
			intent.putExtra("storeId", storeid);
			intent.putExtra("storeName", storeName);
			startActivity(intent);
		}

	};

	private AdapterView.OnItemSelectedListener mOnItemSelected = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Ignores selections outside the loaded list. The counter is one-based, so the third
			// of five stores shows 3/5.
			if (null != dataList && position < dataList.size()) {
				StatisticsTools.setClickEvent("1280102");
				int page = position + 1;
				mTvToStorePage.setText(page + "/" + dataList.size());
				getStoreGoods(dataList.get(position).getSiteCode());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	};

	@Override
	public void handleMessage(Message msg) {
		// Skips all view updates once the activity is finishing. The loading view shown by
		// getNearStoreListData is hidden for both outcomes.
		if (!isFinishing()) {
			hideInnerLoadView();
			switch (msg.what) {
				case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_SUCCESS :
					dataList = (ArrayList<StoreInfos>) msg.obj;
					// A null or empty list is treated like a failed request: the empty layout
					// replaces the gallery.
					if (null == dataList || dataList.size() <= 0) {
						mLlStoreTestNo.setVisibility(View.VISIBLE);
						mGlyStoreTestLayout.setVisibility(View.GONE);
					} else {
						mLlStoreTestNo.setVisibility(View.GONE);
						mGlyStoreTestLayout.setVisibility(View.VISIBLE);
						getTestStoreListSuccess();
					}
					break;
				case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_FAIL :
					mLlStoreTestNo.setVisibility(View.VISIBLE);
					mGlyStoreTestLayout.setVisibility(View.GONE);

					break;
			}
		}

	}

	/**
	 * Recycles the previous goods adapter before building one for this store, so only one goods
	 * adapter is held at a time.
	 */
	private void getStoreGoods(String StoreId) {
		if (null != mGoodsAdapter) {
			mGoodsAdapter.recycle();
			mGoodsAdapter = null;
		}
		mGoodsAdapter = new GoodsdetailStoreTestGoodsAdapter(this, StoreId);
		mGvStoreTestGoodsList.setAdapter(mGoodsAdapter);
	}

	/**
	 * Needs a non-empty dataList, which handleMessage checks first. It loads goods for the first
	 * store and sets the counter to 1/size.
	 */
	private void getTestStoreListSuccess() {
		mAdapter.setDataList(dataList);
		mTvToStorePage.setText("1/" + dataList.size());
		getStoreGoods(dataList.get(0).getSiteCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodsdetail_to_store_test_layout);
		setPageStatisticsTitle(getResources().getString(
				R.string.act_goods_detail_test_store_name));
		findView();
		getData();
		getLocationData();

	}

	@Override
	protected void onDestroy() {
		
		// Releases both adapters before the superclass teardown.
		if (null != mGoodsAdapter) {
			mGoodsAdapter.recycle();
			mGoodsAdapter = null;
		}
		if (null != mAdapter) {
			mAdapter.clearData();
			mAdapter = null;
		}
		super.onDestroy();
	}

	private void findView() {
		mIvStoreTestBack = (ImageView) findViewById(R.id.iv_goodsdetail_store_test_back);
		mIvCityChange = (TextView) findViewById(R.id.iv_goodsdetail_city_change);
		mGlyStoreTestLayout = (LinearLayout) findViewById(R.id.gly_goodsdetail_store_test_layout);
		mGlyToStoreTest = (Gallery) findViewById(R.id.gly_goodsdetail_to_store_test);
		mTvToStorePage = (TextView) findViewById(R.id.tv_goodsdetail_to_store_page);
		mGvStoreTestGoodsList = (PullUpLoadListView) findViewById(R.id.gv_goodsdetail_store_test_goods_list);
		mLlStoreTestNo = (LinearLayout) findViewById(R.id.ll_goodsdetail_store_test_no);
		// Over-scroll on the inner list is turned off only above API level 8.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			mGvStoreTestGoodsList.getListView().setOverScrollMode(
					View.OVER_SCROLL_NEVER);
		}

		mGlyToStoreTest.setOnItemClickListener(mOnItemClick);
		mGlyToStoreTest.setOnItemSelectedListener(mOnItemSelected);

		mIvCityChange.setOnClickListener(this);
		mIvStoreTestBack.setOnClickListener(this);
		// The gallery adapter starts empty and receives the store list in getTestStoreListSuccess.
		mAdapter = new GoodsDetailTStoreTestAdapter(this);
		mGlyToStoreTest.setAdapter(mAdapter);

	}

	private void getData() {
		Intent mIntent = getIntent();
		productCode = mIntent.getStringExtra("productCode");
		shopCode = mIntent.getStringExtra("shopCode");
		// Saved city code and name, each with a fallback, used when no located city is available.
		mCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode",
				"9173");
		mCityName = SuningEBuyConfig.getInstance().getPreferencesVal("city",
				getString(R.string.goods_detail_send_city));
	}

	private void getLocationData() {

		EBuyLocation location = EBuyLocationManager.getManager()
				.getLocationData();
		// A located city replaces the saved one, and the request asks for sorting; otherwise the
		// saved city is sent unsorted. A fresh location fix is requested afterwards with no
		// callback, after the store request has already gone out.
		if (null != location && !TextUtils.isEmpty(location.cityId)) {
			mCityCode = location.cityId;
			mCityName = location.cityName;
			mIvCityChange.setText(mCityName);
			getNearStoreListData(true);
		} else {
			getNearStoreListData(false);
		}
		EBuyLocationManager.getManager().locate(null);
	}

	private void getNearStoreListData(boolean isneedSort) {
		EBuyLocation mEBuyLocation = EBuyLocationManager.getManager()
				.getLocationData();

		// Sends the city, product, shop and the location's coordinates as strings; the reply
		// reaches handleMessage through mHandler.
		new GoodsDetailStoreTestListProcessor(mHandler).sendRequest(mCityCode,
				productCode, shopCode,
				String.valueOf(mEBuyLocation.longitude),
				String.valueOf(mEBuyLocation.latitude), isneedSort);
		displayInnerLoadView();

	}

	/**
	 * Opens the product detail for one goods item, with its product and shop codes as extras.
	 */
	public void gotoCargory(String goodsCode, String shopCode) {
		StatisticsTools.setClickEvent("1280104");
		Intent intent = new Intent();
		intent.setClass(this, CargoDetailActivity.class);
		intent.putExtra("productCode", goodsCode);
		intent.putExtra("shopCode", shopCode);
		startActivity(intent);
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
			case R.id.iv_goodsdetail_store_test_back :
				finish();
				break;
			case R.id.iv_goodsdetail_city_change : {
				StatisticsTools.setClickEvent("1280103");
				selectCity();
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on a result that carries data for the city request, and reloads only when the
		// city code changed. The reload is unsorted, and the label takes the returned city name.
		// If the returned code equals the current one, nothing happens.
		if (data != null) {
			if (requestCode == SELECT_CITY_REQUEST_CODE) {
				String city = data.getExtras().getString("cityCode");
				if (mCityCode != null && !mCityCode.equals(city)) {
					mCityCode = city;
					getNearStoreListData(false);
					mIvCityChange.setText(data.getExtras()
							.getString("city"));
				}
			}
		}
	}
}

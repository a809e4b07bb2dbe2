/*
 * Lists nearby stores that have a sample of the product named by the productCode extra. onCreate
 * sets the page statistics title and runs initData. initData closes the screen when the code is
 * missing; otherwise it lets the base class pick a city and call getNearStoreListData. That method
 * builds a NearSampleListProcessor with mHandler, and handleMessage shows the returned list or the
 * no-sample panel. Tapping a row opens StoreDetailActivity for that store.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.NearSampleListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 附近样品列表
 */
public class GoodsDetailNearSampleListActivity extends GoodsDetailNearListActivity implements View.OnClickListener {

	private GoodsDetailNearSampleListAdapter mNearSampleListAdapter;
	private String productCode;
	private ArrayList<StoreInfos> nearStoreList;

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the screen starts finishing are ignored. Otherwise the
		// loading view is hidden, whatever the result.
		if (!isFinishing()) {
			hideInnerLoadView();
			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_SUCCESS: // 获取附近样品数据成功
				// The success message carries the store list in obj. A null or empty list still
				// ends in the no-sample panel.
				nearStoreList = (ArrayList<StoreInfos>) msg.obj;
				prototypeSuccess();

				break;
			case SuningEbuyHandleMessage.MSG_GOODS_PROTOTYPE_FAIL: // 返回无附近样品数据
				mLvStore.setVisibility(View.GONE);
				mLlNoStore.setVisibility(View.VISIBLE);
				mTvNoStore.setText(getString(R.string.act_goods_no_sample_list));
				mTvExperience.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	private void prototypeSuccess() {
		if (nearStoreList != null && nearStoreList.size() > 0) {
			// The adapter and click listener are created once and reused on later reloads, such as
			// after a city change.
			if (mNearSampleListAdapter == null) {
				mNearSampleListAdapter = new GoodsDetailNearSampleListAdapter(this);
				mLvStore.setAdapter(mNearSampleListAdapter);
				mLvStore.setOnItemClickListener(onItemlistener);
			}
			mNearSampleListAdapter.setData(nearStoreList);
			mLvStore.setVisibility(View.VISIBLE);
			mLlNoStore.setVisibility(View.GONE);
			mTvExperience.setVisibility(View.VISIBLE);
			mTvExperience.setText(getString(R.string.act_goods_detail_experience));
		} else {
			mLvStore.setVisibility(View.GONE);
			mLlNoStore.setVisibility(View.VISIBLE);
			mTvNoStore.setText(getString(R.string.act_goods_no_sample_list));
			mTvExperience.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageStatisticsTitle(getResources().getString(R.string.act_goods_detail_near_sample_name));
		initData();
	}

	@Override
	public void initData() {
		productCode = getIntent().getStringExtra("productCode");
		if (TextUtils.isEmpty(productCode)) {
			this.finish();
		} else {
			// The no-store panel stays visible until a result arrives.
			mLlNoStore.setVisibility(View.VISIBLE);
			super.initData();
		}
	}

	@Override
	public void getNearStoreListData(boolean isneed) {
		displayInnerLoadView();
		NearSampleListProcessor mNearSampleListProcessor = new NearSampleListProcessor(mHandler);
		// The city code comes from the base class, and isneed passes on whether that city was
		// located. The two empty strings and true are passed as they stand.
		mNearSampleListProcessor.setParams(productCode, mCityCode, "", "", true, isneed);
	}

	@Override
	public void setclictBuriedPoint() {
		StatisticsTools.setClickEvent("122302");
	}

	/**
	 * Item 点击监听
	 */
	AdapterView.OnItemClickListener onItemlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StatisticsTools.setClickEvent("122301");
			// position indexes nearStoreList directly, the same list the adapter draws its rows
			// from.
			String storeid = nearStoreList.get(position).getSiteCode();
			String storeName = nearStoreList.get(position).getSiteName();
			Intent intent = new Intent(GoodsDetailNearSampleListActivity.this, StoreDetailActivity.class);
			// Every extra this screen received is forwarded, with the store id and name added.
			intent.putExtras(getIntent().getExtras());
			intent.putExtra("storeId", storeid);
			intent.putExtra("storeName", storeName);
			startActivity(intent);
		}
	};
}

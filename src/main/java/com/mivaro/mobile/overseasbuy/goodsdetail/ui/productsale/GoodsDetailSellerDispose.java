/*
 * Shows the list of sellers for a product inside a container on the goods detail screen, and lets
 * the user switch seller or close the list. The constructor inflates the list layout into the
 * given container and wires its back button, shadow area and row taps. setAndGetData stores the
 * shop JSON array and the product info, then refreshUI passes them to the adapter together with a
 * fare map keyed by vendor code. A row tap asks the activity for that seller's goods info, and
 * every close path goes through the goods detail dispose object's closeSellerLayout.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Fareinfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 *商品详情商家列表界面
 *
 */
public class GoodsDetailSellerDispose implements View.OnClickListener {

	private CargoDetailActivity mActivity;
	private GoodsDetailGoodsDetialDispose mGoodsDetialDispose;
	private LayoutInflater mInflater;
	private LinearLayout mClusterLayout;
	private TextView mTvSellerShadow, mTvSellerCount;
	private ImageView mIvSellerBack;
	private ListView mSellerList;
	private JSONArray shopList;
	private boolean isGetData = false;
	private ProductInfo mProductInfo;
	private GoodsDetailSellerListAdapter mSellerListAdapter;
	public GoodsDetailSellerDispose(CargoDetailActivity mActivity, GoodsDetailGoodsDetialDispose mGoodsDetialDispose, LinearLayout mClusterLayout) {
		this.mActivity = mActivity;
		this.mGoodsDetialDispose = mGoodsDetialDispose;
		this.mClusterLayout = mClusterLayout;
		mInflater = LayoutInflater.from(mActivity);
		// With a non-null root, inflate attaches the layout to mClusterLayout and returns that
		// container, so initCompones looks up the views inside the container.
		View view = mInflater.inflate(R.layout.goodsdetail_seller_list_layout, mClusterLayout);
		initCompones(view);
	}

	/**
	 * Expects mProductInfo to be non-null because it is dereferenced directly. The adapter is
	 * created on the first call and reused on later calls, so repeated refreshes only swap its
	 * data.
	 */
	private void refreshUI() {
		isGetData = true;
		if(mSellerListAdapter == null){
			mSellerListAdapter = new GoodsDetailSellerListAdapter(mActivity);
			mSellerList.setAdapter(mSellerListAdapter);
		}
		int size=0;
		if(mProductInfo.FareinfoList!=null){
		    size = mProductInfo.FareinfoList.size();
		}
		// Fares are indexed by vendorCode so the adapter can look one up per row. If two Fareinfo
		// entries share a code, the later one replaces the earlier one.
		Map<String,Fareinfo> fareMap=new HashMap<String, Fareinfo>();
		for(int i=0;i<size;i++){
			fareMap.put(mProductInfo.FareinfoList.get(i).vendorCode,mProductInfo.FareinfoList.get(i));
		}
		mSellerListAdapter.setSellerListData(shopList, fareMap, mProductInfo.vendorCode);
		// Shows the row count in brackets, for example "(3)" for three shops, and "(0)" when there
		// is no list.
		if(shopList != null)
			mTvSellerCount.setText("(" + shopList.length() + ")");
		else
			mTvSellerCount.setText("(" + 0 + ")");
	}
	private void initCompones(View view) {
		mTvSellerShadow = (TextView) view.findViewById(R.id.tv_goodsdetail_seller_shadow);
		mTvSellerCount = (TextView) view.findViewById(R.id.tv_goodsdetail_seller_count);
		mIvSellerBack = (ImageView) view.findViewById(R.id.iv_goodsdetail_seller_back);
		mSellerList = (ListView) view.findViewById(R.id.goodsdetail_seller_list);
		mIvSellerBack.setOnClickListener(this);
		mTvSellerShadow.setOnClickListener(this);
		mSellerList.setOnItemClickListener(mListItemClick);
	}

	/**
	 * Clears the flag that refreshUI sets, so the next data load starts from false.
	 */
	public void setGetData() {
		isGetData = false;
	}

	/**
	 * Replaces both the previous shop list and the previous product info, then redraws at once.
	 */
	public void setAndGetData(JSONArray shopList,ProductInfo	productInfo) {
		this.shopList=shopList;
		this.mProductInfo=productInfo;
		refreshUI();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goodsdetail_seller_shadow:
			StatisticsTools.setClickEvent("1210803");
			mGoodsDetialDispose.closeSellerLayout();
			break;
		case R.id.iv_goodsdetail_seller_back://返回
			StatisticsTools.setClickEvent("1210802");
			mGoodsDetialDispose.closeSellerLayout();
			break;

		}
	}

	/**
	 * The length check ignores taps at positions the current shopList does not cover.
	 */
	private AdapterView.OnItemClickListener mListItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(shopList != null && shopList.length() > position){
				StatisticsTools.setClickEvent("1210801");
				String shopCode=shopList.optJSONObject(position).optString("vendorCode");
                // Rewrites this code the same way the adapter does, so the request uses the code
                // the list marks as selected.
                if("SN_001".equals(shopCode)){
                	shopCode="0000000000";
                }
				mActivity.sendGoodsInfoRequest("", shopCode);
				// Closes the list after the request is sent, matching the back and shadow clicks.
				mGoodsDetialDispose.closeSellerLayout();
			}
		}
	};
}

/*
 * Shows a grid of recommended goods for a product, or an empty layout when none come back. The
 * first onLoadViewListener call after construction or clearFlag asks DetailRecommendProcessor for
 * recommendations by goodsCode. mHandler passes the reply to the success or fail path, which
 * rebuilds the adapter from the returned list. Tapping an item reports statistics, then opens
 * CargoDetailActivity for the tapped good, looked up in the same list.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.DetailRecommendProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SugGoodsInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailGuessLikeAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LoadChildViewListener;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.List;

/**
 * 商品详情 - 你可能喜欢
 */
public class GoodsDetailGuessLikeView extends LinearLayout implements LoadChildViewListener {

	/**
	 * Guards onLoadViewListener so that only one request is sent until clearFlag resets it.
	 */
	private boolean isFirstLoad = true;
	private GoodsdetailGuessGridView mGdvguessLike;

	private GoodsDetailGuessLikeAdapter mGuessLikeAdapter;

	private List<SugGoodsInfo> mSugGoodsInfolist;
	private LinearLayout mLlNoguessLike;
	private ScrollView mGuessLikeScrollView;

	private ProductInfo mProductInfo;

	private Context mContext;

	/**
	 * position indexes mSugGoodsInfolist, the same list the adapter was built from. The statistics
	 * are sent before the activity starts, and the sale source is set before startActivity.
	 */
	private AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StatisticsTools.setClickEvent("1210154");
			onRecommendation(position);
			SugGoodsInfo mSugGoodsInfo = mSugGoodsInfolist.get(position);
			Intent intent = new Intent(mContext, CargoDetailActivity.class);
			intent.putExtra("productCode", mSugGoodsInfo.getSugGoodsCode());
			intent.putExtra("shopCode", mSugGoodsInfo.getVendorId());
			SuningFunctionUtils.setSaleSourse(mContext.getString(R.string.cp_goods_detial_recommend));
			mContext.startActivity(intent);

		}
	};

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取猜你喜欢成功
			case SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_SUCCESS:
				// The processor's success obj is cast to the suggestion list without a check.
				getRecommendGoodsSuccess((List<SugGoodsInfo>) msg.obj);
				break;
			// 获取猜你喜欢失败
			case SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_FAILED:
				getRecommendGoodsFail();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Inflates the recommendation layout, hands the outer scroll view to the grid and attaches the
	 * item click listener.
	 */
	public GoodsDetailGuessLikeView(Context context, GoodsDetailScrollView scrollView) {
		super(context);
		mContext = context;
		View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.goodsdetail_guess_like_layout, null);
		mGdvguessLike = (GoodsdetailGuessGridView) mView.findViewById(R.id.gdv_goodsdetail_guess_like);
		mGuessLikeScrollView = (ScrollView) mView.findViewById(R.id.sll_goodsdetail_guess_like);
		mLlNoguessLike = (LinearLayout) mView.findViewById(R.id.ll_goodsdetail_no_guess_like);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mView, params);
		mGdvguessLike.setparentView(scrollView);
		mGdvguessLike.setOnItemClickListener(onItem);
	}

	@SuppressWarnings("unchecked")
	private void getRecommendGoodsSuccess(Object obj) {
		// The list is kept even when null or empty, and the click listener reads from it.
		mSugGoodsInfolist = (List<SugGoodsInfo>) obj;
		if (mSugGoodsInfolist != null && mSugGoodsInfolist.size() > 0) {
			mLlNoguessLike.setVisibility(GONE);
			mGuessLikeScrollView.setVisibility(VISIBLE);
			// Any previous adapter is recycled before a new one replaces it.
			if (mGuessLikeAdapter != null) {
				mGuessLikeAdapter.recycle();
				mGuessLikeAdapter = null;
			}
			mGuessLikeAdapter = new GoodsDetailGuessLikeAdapter(mContext);
			mGuessLikeAdapter.setSugGoodsList(mSugGoodsInfolist);
			mGdvguessLike.setAdapter(mGuessLikeAdapter);

		} else {
			mLlNoguessLike.setVisibility(VISIBLE);
			mGuessLikeScrollView.setVisibility(GONE);
		}
	}

	private void getRecommendGoodsFail() {
		// Shows the empty layout and drops the adapter, but mSugGoodsInfolist keeps its last
		// value.
		mLlNoguessLike.setVisibility(VISIBLE);
		mGuessLikeScrollView.setVisibility(GONE);
		if (mGuessLikeAdapter != null) {
			mGuessLikeAdapter.recycle();
			mGuessLikeAdapter = null;
		}
	}

	private void requestRecommendGoods() {
		DetailRecommendProcessor processor = new DetailRecommendProcessor(mHandler);
		// Needs mProductInfo, set by onLoadViewListener, and sends goodsCode only.
		processor.sendRequest(mProductInfo.goodsCode);
	}

	/*
	 * 返回GirdView的视图
	 */
	public ScrollView getGridView() {
		return mGuessLikeScrollView;
	}

	@Override
	public void clearFlag() {
		isFirstLoad = true;
	}

	@Override
	public void onLoadViewListener(ProductInfo productInfo) {
		// Later calls are ignored and keep the first ProductInfo until clearFlag runs.
		if (isFirstLoad) {
			isFirstLoad = false;
			mProductInfo = productInfo;
			requestRecommendGoods();
		}
	}

	/**
	 * 释放数据
	 */
	public void clearData() {
		// Empties the shared list in place before dropping it. isFirstLoad is not reset here, so
		// clearFlag is also needed before another request can be sent.
		if (mSugGoodsInfolist != null) {
			mSugGoodsInfolist.clear();
			mSugGoodsInfolist = null;
		}
		if (mGuessLikeAdapter != null) {
			mGuessLikeAdapter.recycle();
			mGuessLikeAdapter = null;
		}

	}

	/**
	 * Builds eight "$@$"-joined values in the order of the key list. Example: goodsCode and
	 * tapped item code "000000000123456789", position 2, not a book, not a C shop gives
	 * "prd$@$123456789$@$recbuybuy$@$1-2$@$p$@$0000000000$@$123456789$@$null".
	 */
	private void onRecommendation(int position) {
		// Reads mProductInfo from the last load and the list entry at position, which the click
		// handler uses.
		StringBuilder statisticStr = new StringBuilder();
		if (mProductInfo.isbook) {
			statisticStr.append("sprd");
		} else {
			statisticStr.append("prd");
		}
		statisticStr.append("$@$");
		if (TextUtils.isEmpty(mProductInfo.goodsCode)) {
			statisticStr.append("null");
		} else {
			// replace removes every run of nine zeros, not only leading ones, so "12000000000345"
			// becomes "12345".
			String productCode = mProductInfo.goodsCode.replace("000000000", "");
			statisticStr.append(productCode);
		}
		statisticStr.append("$@$");
		statisticStr.append("recbuybuy");
		statisticStr.append("$@$");
		statisticStr.append("1-");
		// The zero-based grid position is written as is, so the first item reads "1-0".
		statisticStr.append(position);
		statisticStr.append("$@$");
		statisticStr.append("p");
		statisticStr.append("$@$");
		if (mProductInfo.isCshop) {
			statisticStr.append(mProductInfo.vendorCode);
		} else {
			// Goods from outside a C shop report a fixed ten-digit placeholder store id.
			statisticStr.append("0000000000");
		}
		statisticStr.append("$@$");
		String sugGoodsCode = mSugGoodsInfolist.get(position).getSugGoodsCode();
		if (TextUtils.isEmpty(sugGoodsCode)) {
			statisticStr.append("null");
		} else {
			String productCode = sugGoodsCode.replace("000000000", "");
			statisticStr.append(productCode);
		}
		statisticStr.append("$@$");
		statisticStr.append("null");
		StatisticsProcessor.setCustomEvent(
			"recommendation",
			"pagetype$@$productid$@$module$@$position$@$picortext$@$recstoreid$@$recproductid$@$recsource",
			statisticStr.toString());
	}
}

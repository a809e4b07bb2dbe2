/*
 * Loads the goods list for one page code and passes it to both a Handler and a GoodsListAdapter.
 * sendRequest issues a HomeGoodsDetailRequest, adding the stored city code when there is one. On a
 * good reply, onDataSuccess takes the products from the last productList model and works out a
 * page count. It then caches the result as a GoodsLoadState under pageCode in preferences and
 * notifies the Handler and the adapter. onDataFail reads that cache back, so the adapter can show
 * the last good list flagged as a network failure.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.GoodsLoadState;
import com.mivaro.mobile.overseasbuy.homemenu.request.HomeGoodsDetailRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsListAdapter;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 右侧商品列表请求数据处理回调类
 */
public class HomeGoodsDetailProcessor extends SuningEBuyProcessor {
	private Handler mHandler;
	private String cityId;
	private String pageCode;
	private GoodsListAdapter mAdapter;

	public HomeGoodsDetailProcessor(Handler handler, String menuType, String pageCode, GoodsListAdapter adapter) {
		this.mHandler = handler;
		this.pageCode = pageCode;
		this.mAdapter = adapter;
		// The city is read once at construction, so a later city change is not seen by this
		// instance; the second argument is the fallback when no cityCode is stored.
		cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
	}

	public void sendRequest() {
		// With no usable city, the request is built from the page code alone.
		if (TextUtils.isEmpty(cityId)) {
			HomeGoodsDetailRequest mRequest = new HomeGoodsDetailRequest(this, pageCode);
			mRequest.httpGet();
		} else {
			HomeGoodsDetailRequest mRequest = new HomeGoodsDetailRequest(this, pageCode, cityId);
			mRequest.httpGet();
		}
	}

	@Override
	public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
		String success = jsonParcel.get("code").getString();
		String pageMsg = jsonParcel.get("msg").getString();
		Log.d("goods", "onDataSuccess--HomeGoodsProcessor-->>" + success + "msg:" + pageMsg);
		int pageId = 0;
		String pageType = "";
		String modelFullId = "0";
		int totalPages = 0;
		int totalCount = 0;
		// This is never set elsewhere in the method, so it adds 0 to the page count.
		int salesLimitedTotal = 0;
		if (!TextUtils.isEmpty(success)) {
			if ("1".equals(success)) {
				// 解析data
				Map<String, JSONDataHolder> dataJO = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
				if (dataJO != null) {
					pageId = dataJO.get("pageId").getInt();
					pageType = dataJO.get("pageType").getString();
					totalCount = dataJO.get("totalCount").getInt();
					List<Map<String, JSONDataHolder>> modelListJA = dataJO.get("modelList").getList();
					if (modelListJA != null) {
						Map<String, JSONDataHolder> productListJO = null;
						// If several models hold a productList, each one overwrites the previous,
						// so only the last is used; advertisement entries are read and then
						// dropped.
						for (int i = 0; i < modelListJA.size(); i++) {
							// 解析modelListJA
							Map<String, JSONDataHolder> modelListJO = modelListJA.get(i);
							if (modelListJO.containsKey("advertisement")) {
								// 广告暂时不要
								modelListJO.get("advertisement").getJsonObjectMap();
							} else if (modelListJO.containsKey("productList")) {
								// 商品列表
								productListJO = modelListJO.get("productList").getJsonObjectMap();
							}
						}
						ArrayList<Map<String, JSONDataHolder>> dataList = new ArrayList<Map<String, JSONDataHolder>>();
						if (productListJO != null) {
							// The int id is turned into text here; it stays "0" when no
							// productList model exists.
							modelFullId = productListJO.get("modelFullId").getInt() + "";
							if (productListJO.get("tag") != null) {
								List<Map<String, JSONDataHolder>> productListJA = productListJO.get("tag").getList();
								if (productListJA != null && !productListJA.isEmpty()) {
									for (int i = 0; i < productListJA.size(); i++) {
										// 解析productList
										Map<String, JSONDataHolder> productListJOTemp = productListJA.get(i);
										dataList.add(productListJOTemp);
									}
								}
							}
						}
						// Each page holds ten items beyond those already received, and a remainder
						// adds one more page.
						totalPages = getTotalPages(totalCount, salesLimitedTotal, dataList.size());
						GoodsLoadState goodsLoadState = new GoodsLoadState(pageCode, pageType, pageId + "", modelFullId, totalPages,
								dataList);
						// Caching before notifying lets a later onDataFail for the same pageCode
						// replay this list.
						SuningEBuyConfig.getInstance().putPreferencesObj(pageCode, goodsLoadState);
						Message message = mHandler.obtainMessage();
						message.what = HomeMenuConstants.MSG_HOME_GOODS_DETAIL_SUCCESS;
						message.obj = dataList;
						mHandler.sendMessage(message);

						mAdapter.setParams(pageId + "", modelFullId, pageType, totalPages);
						mAdapter.setNetExecption(false, pageCode);
						mAdapter.loadCompleted(true, dataList);
						// Returning here leaves the shared failure tail below for replies with a
						// code other than "1", no data, or no modelList.
						return;
					}
				}

			}
		}

		// Code 10001 carries the server msg text, and the adapter gets a completed load with no
		// data.
		Message message = mHandler.obtainMessage();
		message.what = 10001;
		message.obj = pageMsg;
		mHandler.sendMessage(message);
		mAdapter.setNetExecption(false, pageCode);
		mAdapter.onLoadCompleted(true, null);
	}

	/**
	 * For example, totalCount 35 with 10 products gives pTotal 25, so 1 + 2 + 1 = 4 pages;
	 * totalCount 10 with 10 products gives pTotal 0, which leaves 1 page.
	 */
	private int getTotalPages(int totalCount, int salesLimitedTotal, int productTotal) {
		int totalPages = 1;
		int pTotal = (totalCount + salesLimitedTotal - productTotal);
		if (pTotal > 0) {
			totalPages += pTotal / 10;
			if (pTotal % 10 != 0) {
				totalPages += 1;
			}
		}
		return totalPages;
	}

	@Override
	public void onDataFail(int errorCode, String failMsg) {
		mHandler.sendEmptyMessage(HomeMenuConstants.MSG_HOME_GOODS_DETAIL_FAIL);
		GoodsLoadState goodsLoadState = (GoodsLoadState) SuningEBuyConfig.getInstance().getPreferencesObj(pageCode);

		// With a cached state, the adapter gets the last good list and its paging values; without
		// one, it gets an unsuccessful, empty load.
		if (goodsLoadState != null) {
			mAdapter.setNetExecption(true, goodsLoadState.getPageCode());
			mAdapter.setParams(goodsLoadState.getPageId(), goodsLoadState.getModelFullId(), goodsLoadState.getPageType(), goodsLoadState.getTotalPages());
			mAdapter.onLoadCompleted(true, goodsLoadState.getHold());
		} else {
			mAdapter.setNetExecption(true, pageCode);
			mAdapter.onLoadCompleted(false, null);
		}
		// A second empty message follows the adapter update in both branches.
		mHandler.sendEmptyMessage(11112);

	}

}

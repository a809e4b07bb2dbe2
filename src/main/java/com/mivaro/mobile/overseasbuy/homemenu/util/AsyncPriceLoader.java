/*
 * Supplies PriceModel results per product code from a caller-owned map, requesting prices through
 * GetPriceProcessor when needed and caching whatever model the reply carries. The two
 * getPriceFromNet overloads differ. The one with activityPrice and payPrice always sends a request
 * and caches every outcome. The shorter one checks the map itself and handles fewer reply codes.
 */
package com.mivaro.mobile.overseasbuy.homemenu.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.GetPriceProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.PriceModel;

import java.util.Map;

/**
 * 类描述：获取价格的异步请求的管理类
 * @see AsyncPriceLoader
 */
public class AsyncPriceLoader {

	/**
	 * 策略方法：有则根据情况，及时做出相应处理；没有则去发送请求，获取价格结果，并做相应处理
	 * @param priceMap	存储商品价格的Map集合
	 * @param partnumber	商品编码
	 * @param vendorCode	商家ID
	 * @param activityPrice	供应商输入的活动价格或单品、组合，预约、团购，抢购活动的活动价格
	 * @param payPrice	服务的价格
	 * @param callBack	回调接口
	 */
	public synchronized void loadPrice(Map<String, PriceModel> priceMap, String partnumber, String vendorCode, String activityPrice, 
			String payPrice, LoaderCallBack<PriceModel> callBack) {
		if (priceMap.containsKey(partnumber)) {
			PriceModel model = priceMap.get(partnumber);
			// A null model or a price of "-1" counts as unusable, so it is fetched again instead
			// of returned.
			if (model != null && !"-1".equals(model.getPrice())) {
				callBack.callBack(model);
			} else {
				getPriceFromNet(priceMap, partnumber, vendorCode, activityPrice, payPrice, callBack);
			}
		} else {
			getPriceFromNet(priceMap, partnumber, vendorCode, activityPrice, payPrice, callBack);
		}

	}

	/**
	 * 直接发送请求，获取价格结果，并做相应处理
	 * @param priceMap	存储商品价格的Map集合
	 * @param partnumber	商品ID（商品编码）
	 * @param vendorCode	商家ID
	 * @param activityPrice	供应商输入的活动价格或单品、组合，预约、团购，抢购活动的活动价格
	 * @param payPrice	服务的价格
	 * @param callBack	回调接口
	 */
	public void getPriceFromNet(final Map<String, PriceModel> priceMap, final String partnumber, String vendorCode, 
			String activityPrice, String payPrice,  final LoaderCallBack<PriceModel> callBack) {
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HomeMenuConstants.MSG_GET_PRICE_SUCCESS:
					// Success, failure and no-result all cache msg.obj unchanged and pass it on.
					// The next loadPrice refetches the cached model only if it is null or priced
					// "-1".
					PriceModel price = (PriceModel) msg.obj;
					priceMap.put(partnumber, price);
					callBack.callBack(price);
					break;
				case HomeMenuConstants.MSG_GET_PRICE_FAIL:
					PriceModel price2 = (PriceModel) msg.obj;
					priceMap.put(partnumber, price2);
					callBack.callBack(price2);
					break;
				case HomeMenuConstants.MSG_GET_PRICE_NO_RESULT:
					PriceModel price3 = (PriceModel) msg.obj;
					priceMap.put(partnumber, price3);
					callBack.callBack(price3);
					break;

				default:
					break;
				}
			}
		};
		GetPriceProcessor processor = new GetPriceProcessor(mHandler);
		processor.requestPrice(partnumber, vendorCode, activityPrice, payPrice);
	}
	/**
	 * 直接发送请求，获取价格结果，并做相应处理
	 * @param priceMap	存储商品价格的Map集合
	 * @param partnumber	商品ID（商品编码）
	 * @param vendorCode	商家ID
	 * @param callBack	回调接口
	 */
	public void getPriceFromNet(final Map<String, PriceModel> priceMap, final String partnumber, String vendorCode,  final LoaderCallBack<PriceModel> callBack) {
		Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only success and no-result are handled here; any other reply code leaves the map
				// untouched and the callback uncalled.
				switch (msg.what) {
				case HomeMenuConstants.MSG_GET_PRICE_SUCCESS:
					PriceModel mPriceModel = (PriceModel) msg.obj;
					priceMap.put(partnumber, mPriceModel);
					callBack.callBack(mPriceModel);

					break;
				case HomeMenuConstants.MSG_GET_PRICE_NO_RESULT:
						// A no-result reply is replaced by a new model priced "", which loadPrice
						// treats as usable because it is not "-1".
						PriceModel mPriceModel2 = new PriceModel();
						mPriceModel2.setPrice("");
						priceMap.put(partnumber, mPriceModel2);
						callBack.callBack(mPriceModel2);

					break;
				default:
					break;
				}
			}
		};
		// Any entry already in the map, even a null model, is returned without a request.
		if (priceMap.containsKey(partnumber)) {
			PriceModel model = priceMap.get(partnumber);
			callBack.callBack(model);
		} else {
			GetPriceProcessor processor = new GetPriceProcessor(mHandler);
			processor.requestPrice(partnumber, vendorCode);
		}
	}
}

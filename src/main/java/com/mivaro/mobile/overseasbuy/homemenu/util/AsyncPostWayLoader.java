/*
 * Resolves a product's delivery method through a per-product cache and reports the string through
 * the callback. It asks the server only when the cached value is missing or empty.
 */
package com.mivaro.mobile.overseasbuy.homemenu.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.PostWayProcessor;

import java.util.Map;

/**
 * 类描述：获取配送方式的异步请求管理类
 * @see AsyncPostWayLoader
 */
public class AsyncPostWayLoader {

	/**
	 * 策略方法：没有则发送请求，获取结果；有则根据情况，做相应处理
	 * @param postWayMap	配送方式的Map集合（解决多个商品的配送方式问题）
	 * @param productCode	商品ID（商品编码）
	 * @param venderCode	商家ID
	 * @param callBack	回调接口
	 */
	public synchronized void loadPostWay(Map<String, String> postWayMap, String productCode, String venderCode, LoaderCallBack<String> callBack) {
		if (postWayMap.containsKey(productCode)) {
			String postWay = postWayMap.get(productCode);
			// TextUtils.isEmpty treats null and "" alike, so either one causes a new request.
			if (!TextUtils.isEmpty(postWay)) {
				callBack.callBack(postWay);
			}else {
				getPostWayFromNet(postWayMap, productCode, venderCode, callBack);
			}
		}else {
			getPostWayFromNet(postWayMap, productCode, venderCode, callBack);
		}
		
	}
	
	/**
	 * 直接发送请求，获取配送信息
	 * @param postWayMap	配送方式的Map集合（解决多个商品的配送方式问题）
	 * @param productCode	商品ID（商品编码）
	 * @param venderCode	商家ID
	 * @param callBack	回调接口
	 */
	public void getPostWayFromNet(final Map<String, String> postWayMap, final String productCode, final  String venderCode, final LoaderCallBack<String> callBack) {
		// The Handler is created on the calling thread, so that thread needs a Looper, and the
		// reply is handled on it.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HomeMenuConstants.MSG_POSTWAY_SUCCESS:
					// A successful but empty reply is cached too, and it will likewise be
					// refetched next time.
					String returnmsg = (String) msg.obj;
					postWayMap.put(productCode, returnmsg);
					callBack.callBack(returnmsg);
					break;
				case HomeMenuConstants.MSG_POSTWAY_FAIL:
					// Caching "" on failure makes the next loadPostWay retry, while the callback
					// gets null.
					postWayMap.put(productCode, "");
					callBack.callBack(null);
					break;

				default:
					break;
				}
			}
		};
		PostWayProcessor processor = new PostWayProcessor(mHandler);
		processor.sendRequest(productCode, venderCode);
	}
}

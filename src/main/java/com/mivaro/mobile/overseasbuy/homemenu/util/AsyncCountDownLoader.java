/*
 * Fetches server time for a product and picks a flash-sale state from it, then either starts a
 * countdown thread or answers the callback at once. countDownMap records the state per product
 * code. startCountDown reads it so that a product gets a new request only when it has no entry yet
 * or its last fetch failed (state "5").
 */
package com.mivaro.mobile.overseasbuy.homemenu.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.CurrentTimeProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.CurrentTimeModel;
import com.mivaro.mobile.overseasbuy.homemenu.time.CountDonwManager;
import com.mivaro.mobile.overseasbuy.homemenu.time.CountDownThread;

import java.util.Map;

/**
 * 类描述：获取时间及倒计时的异步请求的管理类
 * 
 * @see AsyncCountDownLoader
 */
public class AsyncCountDownLoader {

	/**
	 * 统一的方法：获取服务器时间，并开始倒计时
	 * 
	 * @param countDownMap
	 *            倒计时状态的Map集合
	 * @param partNum
	 *            商品ID（商品编码）
	 * @param activityBegin
	 *            抢购开始的时间戳
	 * @param activityEnd
	 *            抢购结束的时间戳
	 * @param previewBegindt
	 *            预览开始的时间戳
	 * @param previewEnddt
	 *            预览结束的时间戳
	 * @param callBack
	 *            回调接口
	 */
	public synchronized void startCountDown(Map<String, String> countDownMap, String partNum, long activityBegin, long activityEnd, long previewBegindt, long previewEnddt,
			LoaderCallBack<CurrentTimeModel> callBack) {
		if (countDownMap.containsKey(partNum)) {
			String state = countDownMap.get(partNum);
			// Any stored state other than "5" means a countdown already ran or is running, so
			// nothing is sent and the callback is not called.
			if ("5".equals(state)) {
				getCurrentTime(countDownMap, partNum, activityBegin, activityEnd, previewBegindt, previewEnddt, callBack);
			}
		} else {
			getCurrentTime(countDownMap, partNum, activityBegin, activityEnd, previewBegindt, previewEnddt, callBack);
		}

	}

	/**
	 * 统一的方法：获取服务器时间，并开始倒计时
	 * 
	 * @param countDownMap
	 *            倒计时状态的Map集合
	 * @param partNum
	 *            商品ID（商品编码）
	 * @param activityBegin
	 *            抢购开始的时间戳
	 * @param activityEnd
	 *            抢购结束的时间戳
	 * @param previewBegindt
	 *            预览开始的时间戳
	 * @param previewEnddt
	 *            预览结束的时间戳
	 * @param callBack
	 *            回调接口
	 */
	private void getCurrentTime(final Map<String, String> countDownMap, final String partNum, final long activityBegin, final long activityEnd, final long previewBegindt,
			final long previewEnddt, final LoaderCallBack<CurrentTimeModel> callBack) {
		Handler mHandler;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HomeMenuConstants.MSG_CURRENT_TIME_SUCCESS:
					long current = (Long) msg.obj;
					CurrentTimeModel model = new CurrentTimeModel();
					model.setProductCode(partNum);
					long before;
					long forward;
					// Before the sale starts, state "1" needs both preview timestamps set (not
					// -1), otherwise it is "2". Both count down before seconds to the start, then
					// forward seconds of sale: current 1,000,000, begin 1,060,000 and end
					// 1,360,000 give before 60 and forward 300.
					if (current < activityBegin) {
						if (previewBegindt != -1 && previewEnddt != -1) {
							model.setState("1");
							// Integer division truncates to whole seconds, so 59,999 ms left
							// becomes 59.
							before = (activityBegin - current) / 1000;
							forward = (activityEnd - activityBegin) / 1000;
							countDownMap.put(partNum, model.getState());
							CountDonwManager.newInstance().startCountDown(new CountDownThread(countDownMap, before, forward, model, callBack));
						} else {
							model.setState("2");
							before = (activityBegin - current) / 1000;
							forward = (activityEnd - activityBegin) / 1000;
							countDownMap.put(partNum, model.getState());
							CountDonwManager.newInstance().startCountDown(new CountDownThread(countDownMap, before, forward, model, callBack));
						}
					} else {
						// Both bounds are strict, so current equal to activityBegin, or at or past
						// activityEnd, falls to state "4" with no countdown.
						if (current > activityBegin && current < activityEnd) {
							model.setState("3");
							// Only the seconds left until the end are counted, through the shorter
							// CountDownThread constructor.
							before = (activityEnd - current) / 1000;
							countDownMap.put(partNum, model.getState());
							CountDonwManager.newInstance().startCountDown(new CountDownThread(countDownMap, before, model, callBack));

						} else {
							model.setState("4");
							countDownMap.put(partNum, model.getState());
							callBack.callBack(model);
						}
					}
					break;
				case HomeMenuConstants.MSG_CURRENT_TIME_FAIL:
					CurrentTimeModel model1 = new CurrentTimeModel();
					model1.setProductCode(partNum);
					model1.setState("5");
					model1.setCountDown("-1");
					// Storing "5" lets the next startCountDown call retry the time request.
					countDownMap.put(partNum, model1.getState());
					callBack.callBack(model1);
					break;

				default:
					break;
				}
			}
		};
		CurrentTimeProcessor processor = new CurrentTimeProcessor(mHandler);
		processor.sendRequest();
	}
}

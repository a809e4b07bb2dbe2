/*
 * Counts a sale timer down once per second on a worker thread and applies each tick on the
 * Handler's thread. On that thread the model's state moves from 1 or 2 to 3 and then to 4, or to 0
 * when the map marks the product as sold out. Each tick then formats the remaining seconds into
 * the model and passes the model to the callback. The count and the over flag are shared between
 * the loop and the handler, and every change to the count is made under the instance lock.
 */
package com.mivaro.mobile.overseasbuy.homemenu.time;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.model.CurrentTimeModel;
import com.mivaro.mobile.overseasbuy.homemenu.util.LoaderCallBack;

import java.util.Map;

public class CountDownThread extends Thread implements Runnable {

	private static final int COUNT_DONW = 9999;

	private volatile long count;

	/**
	 * Length of the state 3 phase in seconds, loaded into count when state 1 or 2 runs out.
	 */
	private long saleCount;

	private volatile boolean over = false;

	final LoaderCallBack<CurrentTimeModel> callBack;

	final CurrentTimeModel model;
	
	final Map<String, String> countDownMap;

	public CountDownThread(Map<String, String> countDownMap, long time, long saleCount, CurrentTimeModel model,
			LoaderCallBack<CurrentTimeModel> callBack) {
		super();
		this.count = time;
		this.callBack = callBack;
		this.model = model;
		this.saleCount = saleCount;
		this.countDownMap = countDownMap;
	}

	/**
	 * saleCount stays 0 here, so the state 3 phase that follows states 1 or 2 restarts from 0.
	 */
	public CountDownThread(Map<String, String> countDownMap, long time, CurrentTimeModel model,
			LoaderCallBack<CurrentTimeModel> callBack) {
		super();
		this.count = time;
		this.callBack = callBack;
		this.model = model;
		this.countDownMap = countDownMap;
	}

	@Override
	public void run() {
		try {
			while (!interrupted() && !over) {
				synchronized (this) {
					count = count - 1;// 倒计时总事件
				}
				// The message is sent after the decrement, so the first callback already shows the
				// starting time minus one second.
				mHandler.sendEmptyMessage(COUNT_DONW);
				Thread.sleep(1000L);// 设定倒计时间隔时间，
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Built with no Looper argument, this Handler binds to the looper of the thread that
	 * constructs the CountDownThread, so construction must happen on a looper thread such as the
	 * main thread.
	 */
	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNT_DONW:
				// When the count reaches 0 or below in state 1 or 2, the state becomes 3 and counting
				// restarts from saleCount. When it reaches 0 or below in state 3, the state becomes 4 and
				// counting stops.
				synchronized (CountDownThread.this) {
				if (count <= 0
						&& ("1".equals(model.getState()) || "2".equals(model
								.getState()))) {
					//进入抢购
					model.setState("3");
					model.setStateChange(true);
					count = saleCount;
				} else if (count <= 0 && "3".equals(model.getState())) {
					// 活动结束
					model.setState("4");
					model.setStateChange(true);
					over = true;
					interrupted();
				}
				}
				
				// This check runs after the state step, so a "0" entry for this product overrides
				// state 3 or 4 and stops counting on this tick.
				if(countDownMap.containsKey(model.getProductCode())){
					//0:表示已抢光
					String countDownOutSomeType = countDownMap.get(model.getProductCode());
					if("0".equals(countDownOutSomeType)){
						model.setState(countDownOutSomeType);
						over = true;
						interrupted();
					}
				}
				model.setCountDown(getCountDonw(count));
				callBack.callBack(model);
				break;
			}
		};
	};

	/** 获取倒计时格式化String :天 时:分:秒 */

	private String getCountDonw(long longtime) {
		// Splits seconds into days, hours, minutes and seconds, each padded to two digits; for
		// example 90061 gives 1 day, remainder 3661, then 1 hour, remainder 61, then 1 minute and
		// 1 second, printed as 01天01:01:01.
		int secs = 1 * 24 * 60 * 60;
		int secm = 1 * 60 * 60;
		int sech = 1 * 60;
		StringBuffer sb = new StringBuffer();
		if (longtime / secs < 10) { //天
			sb.append(0);
		}
		sb.append((longtime / secs) + "天");
		if ((longtime % secs) / secm < 10) {//小时
			sb.append(0);
		}
		sb.append(((longtime % secs) / secm) + ":");

		if (((longtime % secs) % secm) / sech < 10) {//分
			sb.append(0);
		}
		sb.append((((longtime % secs) % secm) / sech) + ":");

		if (((longtime % secs) % secm) % sech < 10) {//秒
			sb.append(0);
		}
		sb.append((((longtime % secs) % secm) % sech));
		return sb.toString();
	}
}

/*
 * Sends a buy-validity request for a product and turns the reply into a Boolean callback, which is
 * true only when the success message carries "1".
 */
package com.mivaro.mobile.overseasbuy.homemenu.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.CheckBuyValidationProcessor;

/**
 * 类描述：检查购买有效性的异步请求的管理类
 * 
 * @see AsyncCheckBuyLoader
 */
public class AsyncCheckBuyLoader {

	public synchronized void checkBuyValidation(final String productCode, String venderCode, String grppurId, final LoaderCallBack<Boolean> callBack) {
		Handler mHandler;
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a Looper thread, and the callback runs there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HomeMenuConstants.MSG_CHECK_BUY_SUCCESS:
					
					String buyStatus = (String) msg.obj;
					// Any other status, including null, reports false.
					if ("1".equals(buyStatus)) {
						callBack.callBack(true);
					}else{
						callBack.callBack(false);
					}
					break;
				case HomeMenuConstants.MSG_CHECK_BUY_FAIL:
					callBack.callBack(false);
					break;

				default:
					break;
				}
			}
		};
		CheckBuyValidationProcessor processor = new CheckBuyValidationProcessor(mHandler);
		processor.sendRequest(productCode, venderCode, grppurId);
	}

}

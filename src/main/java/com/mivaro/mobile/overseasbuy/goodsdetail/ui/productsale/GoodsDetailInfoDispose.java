/*
 * Runs a once-a-second tick on its own HandlerThread and calls the subclass's showRemainderTime on
 * the thread that created this object. start launches the thread and sends the first message. Each
 * handled message posts the callback and schedules the next message one second later, so ticks
 * continue until quit stops the looper.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mivaro.mobile.sdk.logger.LogX;

public abstract class GoodsDetailInfoDispose implements Handler.Callback {
	
	private Handler mBackgroundHandler;
	
	private HandlerThread mUpdateThread;
	
	public static final int ONE_SECOND = 1000;

	private Handler nhandler = new Handler();

	@Override
	public final boolean handleMessage(Message msg) {
		nhandler.post(new Runnable() {

			@Override
			public void run() {
				showRemainderTime();
			}
		});
		LogX.e("MSG", "-----------------------send   ----");
		mBackgroundHandler.sendEmptyMessageDelayed(0, ONE_SECOND);
		return true;
	}
	
	public void start(){
		mUpdateThread = new HandlerThread("update");
		mUpdateThread.start();
		mBackgroundHandler = new Handler(mUpdateThread.getLooper(), this);
		mBackgroundHandler.sendEmptyMessage(0);
		LogX.e("MSG","-----------------------send   ----1");
	}
	
	public void quit(){
		if(mUpdateThread != null){
			mUpdateThread.quit();
			mUpdateThread = null;
		}
	}

	public abstract void showRemainderTime();
}

/*
 * Drives the countdown and button state of a timed sale from a BigSaleInfo. setData reads the
 * begin, end and current timestamps, picks the span to count down from the activity status and
 * starts a one-second Handler loop. Each tick subtracts a second from remainTime and redraws the
 * days, hours, minutes and seconds text. When the span runs out, a sale that has not started
 * switches to running and counts toward its end, and a running or sold-out one switches to ended
 * and stops the loop. setStatue switches the two buy buttons and the overlay between these states.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.sdk.logger.LogX;

public class MpCountdownDispose {
	/**
	 * Argument values for setStatue: ONE disables buying and shows the overlay, TWO enables buying
	 * and hides it.
	 */
	private final static int ONE = 1;
	private final static int TWO = 2;
	public final static int ONE_SECOND = 1000;
	private MpSaleViewHelp mMpSaleViewHelp;
    private Context mContext;
    private BigSaleInfo mBigSaleInfo;
    /**
     * Milliseconds left, lowered by ONE_SECOND on each tick.
     */
    private long remainTime = 0;//剩余时间
    //时间为将要开始 或者正在进行
    public static final String BIGSALE_RUSH_WILL_START = "1";
    public static final String BIGSALE_STARTING = "2";
    public static final String RBIGSALE_NUM_IDS_END = "3";// 返回状态为3代表抢罄
    public static final String RBIGSALE_TIME_IDS_END = "4";// 返回状态为4代表活动结束


	public MpCountdownDispose(MpSaleViewHelp mMpSaleViewHelp, Context mContext) {
		this.mMpSaleViewHelp = mMpSaleViewHelp;
		this.mContext = mContext;
	}
	
	/**
	 * Any n other than ONE or TWO leaves the buttons and overlay visibility as they are, but still
	 * sets the overlay text and scrolls the view by one pixel.
	 */
	public void setStatue(int n, String mTvShow) {
		if (n == ONE) {
		    mMpSaleViewHelp.mBtnMpAddCart.setEnabled(false);
		    mMpSaleViewHelp.mBtnMpImmediatelyBuy.setEnabled(false);
		    mMpSaleViewHelp.mBtnMpAddCart.setTextColor(mContext.getResources().getColor(R.color.pub_color_ten));
		    mMpSaleViewHelp.mBtnMpImmediatelyBuy.setTextColor(mContext.getResources().getColor(R.color.pub_color_ten));
		    mMpSaleViewHelp.mIvMpGoodsImage.setVisibility(View.VISIBLE);
		    mMpSaleViewHelp.mTvMpGoodsImage.setVisibility(View.VISIBLE);
		    
		} else if (n == TWO) {
		    mMpSaleViewHelp.mBtnMpAddCart.setEnabled(true);
		    mMpSaleViewHelp.mBtnMpImmediatelyBuy.setEnabled(true);
		    mMpSaleViewHelp.mBtnMpAddCart.setTextColor(Color.WHITE);
		    mMpSaleViewHelp.mBtnMpImmediatelyBuy.setTextColor(Color.WHITE);
		    mMpSaleViewHelp.mIvMpGoodsImage.setVisibility(View.GONE);
		    mMpSaleViewHelp.mTvMpGoodsImage.setVisibility(View.GONE);
		}
	    mMpSaleViewHelp.mSvMp.scrollBy(1, 1);
		mMpSaleViewHelp.mTvMpGoodsImage.setText(mTvShow);
	}
	
	public void setData(BigSaleInfo bigSaleInfo) {
		// Stops any loop from an earlier call first; otherwise two runnables would each subtract a
		// second per tick.
		clearHandler();
		mBigSaleInfo = bigSaleInfo;		
		try {
			long startTime = Long.parseLong(mBigSaleInfo.getGbBegindate());
			long endTime = Long.parseLong(mBigSaleInfo.getGbEnddate());
			long currentTime = Long.parseLong(mBigSaleInfo.getCurTime());
		    // Status "1" counts down to the start, "2" and "3" to the end; "4" and any other
		    // status show an all-zero time and start no loop.
		    if (BIGSALE_RUSH_WILL_START.equals(mBigSaleInfo.getDjhActiveStatus())) {
		    	remainTime = startTime - currentTime;
		    	setStatue(ONE, mContext.getString(R.string.act_goods_detail_mp_be_expected));
		    	// post runs the first tick at once, so remainTime loses its first second
		    	// immediately.
		    	nhandler.post(updateThread);
		    }else if (BIGSALE_STARTING.equals(mBigSaleInfo.getDjhActiveStatus())) {
		    	remainTime = endTime - currentTime;
		    	setStatue(TWO, "");
		    	nhandler.post(updateThread);
		    }else if (RBIGSALE_NUM_IDS_END.equals(mBigSaleInfo.getDjhActiveStatus())) {
		    	remainTime = endTime - currentTime;
		    	setStatue(ONE, mContext.getString(R.string.act_goods_detail_mp_rob_light));
		    	nhandler.post(updateThread);
		    }else if (RBIGSALE_TIME_IDS_END.equals(mBigSaleInfo.getDjhActiveStatus())) {
		    	setStatue(ONE, mContext.getString(R.string.goods_end));
		    	showTime();
		    }else {
		    	setStatue(ONE, "");
		    	showTime();
		    }
		} catch (NumberFormatException e) {
		    LogX.d("", "get time error");
		}
	    
	}
	    
    /**
     * Shows days, hours, minutes and seconds all as zero, with two digits for every unit but days.
     */
    private void showTime(){
	StringBuffer sbr = new StringBuffer();
	sbr.append(0);
	sbr.append(mContext.getString(R.string.app_date_day));
	sbr.append(0);
	sbr.append(0);
	sbr.append(mContext.getString(R.string.app_time_hour));
	sbr.append(0);
	sbr.append(0);
	sbr.append(mContext.getString(R.string.app_time_minute));
	sbr.append(0);
	sbr.append(0);
	sbr.append(mContext.getString(R.string.app_time_second));
	mMpSaleViewHelp.mTvMpTime.setText(sbr.toString());
    }
	    
	//更新时间runnable
 	public Handler nhandler = new Handler();
 	public Runnable updateThread = new Runnable() {
		public void run() {
			// Reschedules itself before updating, so the loop goes on every second until
			// removeCallbacks is called.
			nhandler.postDelayed(updateThread, ONE_SECOND);
			showRemainderTime();
		}
 	};
 	
 	
    /*************************************************************
     * 显示倒计时
     ****************************************************************/

    private void showRemainderTime() {
	// Example: remainTime 2500 drops to 1500 and then 500 on two ticks, and the next tick takes
	// this branch.
	if (remainTime < ONE_SECOND) {
		if(BIGSALE_RUSH_WILL_START.equals(mBigSaleInfo.getDjhActiveStatus())){
			getRemainingTime();
			// After this switch the loop keeps running, now counting down the span set by
			// getRemainingTime.
			mBigSaleInfo.setDjhActiveStatus(BIGSALE_STARTING);
			try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				
			}
			setStatue(TWO, "");
		}else if(BIGSALE_STARTING.equals(mBigSaleInfo.getDjhActiveStatus()) 
				|| RBIGSALE_NUM_IDS_END.equals(mBigSaleInfo.getDjhActiveStatus())){  //倒计时活动结束
			mBigSaleInfo.setDjhActiveStatus(RBIGSALE_TIME_IDS_END);
			// Only this branch ends the loop by itself.
			nhandler.removeCallbacks(updateThread);
			setStatue(ONE, mContext.getString(R.string.goods_end));
		}
	} else {
	    remainTime -= ONE_SECOND;
	    int[] times = getTimeFormat(remainTime);
	    StringBuffer sbr = new StringBuffer();
	    sbr.append(times[0]);
	    sbr.append(mContext.getString(R.string.app_date_day));
	    sbr.append(times[1]);
	    sbr.append(times[2]);
	    sbr.append(mContext.getString(R.string.app_time_hour));
	    sbr.append(times[3]);
	    sbr.append(times[4]);
	    sbr.append(mContext.getString(R.string.app_time_minute));
	    sbr.append(times[5]);
	    sbr.append(times[6]);
	    sbr.append(mContext.getString(R.string.app_time_second));
	    mMpSaleViewHelp.mTvMpTime.setText(sbr.toString());
	}
    }
	
    /**
     * Splits milliseconds into days and two-digit hours, minutes and seconds, dropping leftover
     * milliseconds. Example: 90061000 ms is 90061 s, giving {1, 0, 1, 0, 1, 0, 1}, shown as 1 day
     * 01 hours 01 minutes 01 seconds.
     */
    private int[] getTimeFormat(long betweenTime) {
		int[] times = new int[7];
		int ts = 0;
		int tm = 0;
		int th = 0;
		int d = 0;
		int h = 0;
		int m = 0;
		int s = 0;
		
		ts = (int) (betweenTime / 1000); //转成秒
		s = ts % 60;
		tm = ts / 60;
		m = tm % 60;
		th = tm / 60;
		h = th % 24;
		d = th / 24;
		
		times[0] = d;
		times[1] = h / 10;
		times[2] = h % 10;
		times[3] = m / 10;
		times[4] = m % 10;
		times[5] = s / 10;
		times[6] = s % 10;
		return times;
    }
    
    /**
     * Sets remainTime to the span from the begin date to the end date; a non-numeric date leaves
     * it unchanged.
     */
    public void getRemainingTime() {
		try {
			long endTime = Long.parseLong(mBigSaleInfo.getGbEnddate());
			long currentTime = Long.parseLong(mBigSaleInfo.getGbBegindate());
			remainTime = endTime - currentTime;
		} catch (NumberFormatException e) {
			LogX.d("", "get time error");
		}
	    
   }
    
    public void clearHandler(){
    	nhandler.removeCallbacks(updateThread);
    }
}

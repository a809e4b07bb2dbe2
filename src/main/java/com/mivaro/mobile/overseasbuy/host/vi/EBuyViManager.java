package com.mivaro.mobile.overseasbuy.host.vi;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

/**
 * VI视觉规范管理类
 * 
 * 
 */
public final class EBuyViManager {

	/**
	 * 委托数据获取类
	 */
	private ViDataDelivery mDataDelivery;
	/**
	 * 执行类
	 */
	private ViExecutor mExecutor;

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static EBuyViManager getManager() {
		return EBuyViManagerHolder.sManager;
	}
	
	private static class EBuyViManagerHolder {
		private static EBuyViManager sManager = new EBuyViManager(SuningEBuyApplication.getInstance());
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	private EBuyViManager(Context context) {
		mDataDelivery = new ViDataDelivery(context);
		mExecutor = new ViExecutor(mDataDelivery);
	}

	/**
	 * 设置控件实际的宽度（dp）
	 * 
	 * @param view
	 * @param hifiWidth
	 *            　设计图的宽度，可根据Size设定值
	 */
	public void viWidth(View view, double hifiWidth) {
		mExecutor.viWidth(view, hifiWidth);
	}

	/**
	 * 设置控件实际的高度（dp）
	 * 
	 * @param view
	 * @param hifiHeight
	 *            　设计图的高度，可根据Size设定值
	 */
	public void viHeight(View view, double hifiHeight) {
		mExecutor.viHeight(view, hifiHeight);
	}

	/**
	 * 设置控件实际的宽度(dp)和高度(dp)
	 * 
	 * @param view
	 * @param hifiWidth
	 * @param hifiHeight
	 */
	public void viWidthHeight(View view, double hifiWidth, double hifiHeight) {
		mExecutor.viWidth(view, hifiWidth);
		mExecutor.viHeight(view, hifiHeight);
	}

	/**
	 * 通过设计图宽度的倍数设置控件的宽度
	 * 
	 * @param view
	 * @param hifiWidthScale
	 */
	public void viWidthByScale(View view, double hifiWidthScale) {
		mExecutor.viWidthByScale(view, hifiWidthScale);
	}

	/**
	 * 通过设计图高度的倍数设置控件的高度
	 * 
	 * @param view
	 * @param hifiHeightScale
	 */
	public void viHeightByScale(View view, double hifiHeightScale) {
		mExecutor.viHeightByScale(view, hifiHeightScale);
	}

	/**
	 * 通过设计图的倍数设置控件的宽度和高度
	 * 
	 * @param view
	 * @param hifiWidthScale
	 * @param hifiHeightScale
	 */
	public void viWidthHeightByScale(View view, double hifiWidthScale, double hifiHeightScale) {
		mExecutor.viWidthByScale(view, hifiWidthScale);
		mExecutor.viHeightByScale(view, hifiHeightScale);
	}

	/**
	 * 当控件layout完之后，设置控件的高度
	 * 
	 * @param view
	 * @param hifiHeightWidthRatio
	 */
	public void viHeightOnLayouted(View view, double hifiHeightWidthRatio) {
		mExecutor.viHeightOnLayouted(view, hifiHeightWidthRatio);
	}

	/**
	 * 设置TextView的字体大小vi规范
	 * 
	 * @param textView
	 * @param textSize
	 */
	public void viTextSize(TextView textView, ViSettingConstants.EBuyTextSize textSize) {
		mExecutor.viTextSize(textView, textSize);
	}

	/**
	 * 获取在各个分辨率屏幕下的适配值
	 * 
	 * @param valueInHifi	设计图中的尺寸
	 * @return {@link ViExecutor#getViDimens(double)}
	 */
	public double getViDimens(double valueInHifi) {
		return mExecutor.getViDimens(valueInHifi);
	}
	
	/**
	 * 获取屏幕宽度（相对于布局xml）
	 * @return
	 */
	public int getScreenWidth() {
	    return mDataDelivery.mScreenWidth;
	}
	
	/**
	 * 获取屏幕高度（相对于布局xml）
	 * @return
	 */
	public int getScreenHeight() {
	    return mDataDelivery.mScreenHeight;
	}
}

/*
 * Dialog that lists the service notes that apply to a product, one layout row per known service
 * key. The constructor centres the window, sizes it from the screen, and removes the title.
 * onCreate inflates the layout and binds the five rows and the bottom button. showDialog stores
 * the key list and a threshold text, shows the dialog, hides every row, then showDialogContext
 * reveals the rows whose keys appear. The bottom button dismisses the dialog.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

import java.util.List;

/**
 * 服务说明自定义
 *
 */
public class GoodsDetailServiceDialog extends Dialog {
	/**
	 * 自提免运费
	 */
	public static  String SERVICE_ZITI_NO_FARE = "ziti";
	/**
	 * 三无产品
	 */
	public static  String SERVICE_NO_RETURN = "noReturn";
	/**
	 * 海外直邮支持货到付款
	 */
	public static  String SERVICE_PAY_SELF = "paySelf";
	/**
	 * 海外正品
	 */
	public static  String SERVICE_HAI_GENUINE = "hwGenuine";
	/**
	 * 满多少元不用运费
	 */
	public static  String SERVICE_YUAN_NOFARE = "yuanNoFare";
	private Context context;
	private LinearLayout mLlZitiNoFare;//自提免运费
	private LinearLayout mLlNoReasonReturn; //三无产品
	private LinearLayout mLlWaywordPay;//海外直邮支持货到付款
	private LinearLayout mLlHwBuy;//海外正品
	private LinearLayout mLlNoFare;//满多少元不用运费
	private TextView mTvNoFare;
	private TextView mTvNoFareContext;
	private TextView mBtndialogBottom;
	private List<String> serviceArray;
	private String nofareContext;
	/**
	 * Attached only to the bottom button in onCreate.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialogDismiss();
		}
	};
	public GoodsDetailServiceDialog(Context context) {
		super(context, R.style.dialog_near_store);
		this.context = context;
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		this.setCanceledOnTouchOutside(true);
		// Uses the shorter screen side so the width is the same in either orientation.
		int width= SuningEBuyApplication.getInstance().screenWidth;
		if(SuningEBuyApplication.getInstance().screenWidth>SuningEBuyApplication.getInstance().screenHeight){
			width= SuningEBuyApplication.getInstance().screenHeight;
		}
		// Multiplying before dividing keeps integer precision, since 640/720 alone would be 0. For
		// example, a 1080x1920 screen gives 1080*640/720 = 960.
		lp.width = width*640/720; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		// requestWindowFeature has to run before content is set. Here it runs in the constructor,
		// ahead of setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.goodsdetail_service_dialog_layout);
		mLlZitiNoFare = (LinearLayout)findViewById(R.id.ll_service_dialog_ziti_no_fare);
		mLlNoReasonReturn = (LinearLayout)findViewById(R.id.ll_service_dialog_no_reason_fare);
		mLlWaywordPay = (LinearLayout)findViewById(R.id.ll_service_dialog_wayword_pay);
		mLlHwBuy = (LinearLayout)findViewById(R.id.ll_service_dialog_hw_buy);
		mLlNoFare = (LinearLayout)findViewById(R.id.ll_service_dialog_no_fare);
		mTvNoFare = (TextView)findViewById(R.id.tv_service_dialog_no_fare);
		mTvNoFareContext = (TextView)findViewById(R.id.tv_service_dialog_no_fare_context);
		mBtndialogBottom = (TextView)findViewById(R.id.btn_service_dialog_bottom);
		mBtndialogBottom.setOnClickListener(clickListener);
		
	}
	/**
	 * 显示界面
	 * @param service 服务列表
	 * @param nofareContext 满多少钱免运费
	 */
	public void showDialog(List<String> service,String nofareContext){
		this.serviceArray  = service;
		this.nofareContext = nofareContext;
		// A null or empty list does nothing, so the dialog is never shown empty.
		if(serviceArray!=null&&serviceArray.size()>0){
			// show() runs first because the first show triggers onCreate, which binds the row
			// fields used on the next lines.
			this.show();
			// Hides every row first so that rows from an earlier call do not stay visible.
			mLlZitiNoFare.setVisibility(View.GONE);//自提免运费
			mLlNoReasonReturn.setVisibility(View.GONE);//三无产品
			mLlWaywordPay.setVisibility(View.GONE);//海外直邮支持货到付款
			mLlHwBuy.setVisibility(View.GONE);//海外正品
			mLlNoFare.setVisibility(View.GONE);//满多少元不用运费
			showDialogContext();
		}
		
	}
	private void showDialogContext(){
		int size=serviceArray.size();
		
		// Keys that match none of the constants are ignored, and a repeated key just sets the same
		// row visible again.
		for(int i=0;i<size;i++){
			if(SERVICE_ZITI_NO_FARE.equals(serviceArray.get(i))){//自提免运费
				mLlZitiNoFare.setVisibility(View.VISIBLE);
			}else if(SERVICE_NO_RETURN.equals(serviceArray.get(i))){//三无产品
				mLlNoReasonReturn.setVisibility(View.VISIBLE);
			}else if(SERVICE_PAY_SELF.equals(serviceArray.get(i))){//海外直邮支持货到付款
				mLlWaywordPay.setVisibility(View.VISIBLE);
			}else if(SERVICE_HAI_GENUINE.equals(serviceArray.get(i))){//海外正品
				mLlHwBuy.setVisibility(View.VISIBLE);
			}else if(SERVICE_YUAN_NOFARE.equals(serviceArray.get(i))&&!TextUtils.isEmpty(nofareContext)){//满多少元不用运费
				mLlNoFare.setVisibility(View.VISIBLE);
				mTvNoFare.setText(context.getString(R.string.act_goods_detail_from_man)+nofareContext+context.getString(R.string.act_goods_detail_ziyin_no_fare));
				mTvNoFareContext.setText(context.getString(R.string.act_goods_detail_from_man_context)+nofareContext+context.getString(R.string.act_goods_detail_ziyin_no_fare));
			}
		}
	}
	/**
	 * dismiss is only called while the dialog is showing.
	 */
	public void dialogDismiss(){
		if(isShowing())
		this.dismiss();
	}
}

/*
 * Builds a customer-service bar from an inflated layout. It handles the phone and enter-shop
 * clicks itself and hands the online-service button to a CustomServiceStatusDispose created in
 * setCustomerState. Call setIsSWL and setCompanyName before setCustomerState, which reads both.
 * Call setFactorySendFlag and setSuspensionBt only after it, since they use the dispatcher it
 * creates. The isshow flag set while choosing visibilities is read when the dispatcher calls
 * viewStatueChange, which hides the whole bar if isshow is false.
 */
package com.mivaro.mobile.overseasbuy.chat.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 各商品类型对应的客服view
 *
 * */
public class CustomerServiceView extends LinearLayout implements View.OnClickListener,
		CustomServiceStatusDispose.OnViewChangeListern {
	private LinearLayout mBtnService, mBtnTel;
	private LinearLayout toShopLayout;
	private ImageView serviceIcon, lineImage;
	private TextView serviceText, horizontalLine;
	private LayoutInflater mInflater;
	private View mCustomerServiceView;
	private Context mContext;
	private boolean isshow = false;
	private String supportCode;
	private String companyName;
	private boolean isCShop;
	private boolean isSWL = false;// 是否是绍我NB功能
	/**
	 * 状态分发类
	 * */
	private CustomServiceStatusDispose mCustomServiceStatusDispose;

	public CustomerServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout root's own params are dropped; the MATCH_PARENT
		// params given to addView replace them.
		mCustomerServiceView = mInflater.inflate(R.layout.view_customer_service, null);

		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mCustomerServiceView, params);

		// Runs after addView so that findViewById on this view can reach the inflated children.
		initView();
	}

	private void initView() {
		mBtnService = (LinearLayout) findViewById(R.id.onlineservice_layout);
		mBtnTel = (LinearLayout) findViewById(R.id.callservice_layout);
		toShopLayout = (LinearLayout) findViewById(R.id.into_shop_layout);

		serviceIcon = (ImageView) findViewById(R.id.onlineservice_icon);
		serviceText = (TextView) findViewById(R.id.onlineservice_text);
		lineImage = (ImageView) findViewById(R.id.callservice_onlineservice_line);
		horizontalLine = (TextView) findViewById(R.id.horizontal_line);

		mBtnTel.setOnClickListener(this);
		toShopLayout.setOnClickListener(this);
	}

	/**
	 * 设置控件变动与类型进行绑定初始化数据
	 */
	public void setCustomerState(boolean isCShop, String supportCode, String gId, String b2cGroupId, String classCode,
			String pageFrom, String orderId, String supportName, String productId, String productName) {
		this.isCShop = isCShop;
		this.supportCode = supportCode;
		// Runs after isCShop is assigned, because the visibility rules read it, and before the
		// dispatcher is created, which it does not use.
		setViewVisibility(pageFrom);
		if (isCShop) { // 不是苏宁商品时
			mCustomServiceStatusDispose = new CustomServiceStatusDispose(mContext, supportCode);
		} else { // 苏宁商品时
			mCustomServiceStatusDispose = new CustomServiceStatusDispose(mContext, gId, b2cGroupId, supportCode,
					classCode);
		}
		// 设置监听
		mCustomServiceStatusDispose.setOnViewChangeListern(this);
		// 设置在线客服按钮样式
		mCustomServiceStatusDispose.setButton(mBtnService, serviceIcon, serviceText, lineImage);
		// The seller name passed on is the caller's supportName when isCShop is true, otherwise a
		// fixed string resource.
		mCustomServiceStatusDispose.setData(productName, orderId, this.isCShop ? supportName
				: mContext.getString(R.string.act_myebuy_suning_shop), pageFrom, productId);
		// 如果是订单详情和退换货则隐藏横线
		if (CustomServiceStatusDispose.ORDER_CONSULT.equals(pageFrom)
				|| CustomServiceStatusDispose.RETURN_CONSULT.equals(pageFrom))
			horizontalLine.setVisibility(View.GONE);
		// Passes the isSWL value held when setCustomerState runs; a later setIsSWL call does not
		// reach the dispatcher.
		mCustomServiceStatusDispose.setIsSWL(isSWL);
	}

	/**
	 * 是否是绍我NB功能
	 *
	 * @param isSWL
	 */
	public void setIsSWL(boolean isSWL) {
		this.isSWL = isSWL;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * 设置厂商配送开关
	 *
	 * @param factorySendFlag
	 */
	public void setFactorySendFlag(String factorySendFlag) {
		// Throws NullPointerException if setCustomerState has not yet created the dispatcher.
		mCustomServiceStatusDispose.setFactorySendFlag(factorySendFlag);
	}

	/**
	 * 赋值悬浮按钮
	 */
	public void setSuspensionBt(View bt) {
		mCustomServiceStatusDispose.setSuspensionBt(bt);
	}

	/**
	 * 是否显示悬浮按钮
	 * 
	 * @return true或者false
	 */
	public boolean getCanShow() {
		// False until setCustomerState has run; after that the answer comes from the dispatcher's
		// static status for this context, not from this instance.
		return mCustomServiceStatusDispose == null ? false : CustomServiceStatusDispose.getCanShowStatus(mContext);
	}

	/**
	 * 根据不同的界面设置客服栏不同组件的显示
	 *
	 * */
	private void setViewVisibility(String pageFrom) {
		if (CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(pageFrom)) {// 4个频道界面
			mBtnTel.setVisibility(View.GONE);
			String cshop = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("Cshop", "");
			// The shop entry appears only when all three conditions hold; if the "Cshop" switch is
			// absent, the "" default leaves it hidden.
			if (isCShop && !TextUtils.isEmpty(companyName) && "1".equals(cshop)) {
				toShopLayout.setVisibility(View.VISIBLE);
				lineImage.setVisibility(View.VISIBLE);
				isshow = true;
			} else {
				toShopLayout.setVisibility(View.GONE);
				lineImage.setVisibility(View.GONE);
				isshow = false;
			}
		} else {// 普通界面||其他
			toShopLayout.setVisibility(View.GONE);
			// At this point the phone entry is hidden when isCShop is true and isSWL is not set,
			// and shown otherwise.
			if (isCShop && !isSWL) {
				mBtnTel.setVisibility(View.GONE);
				lineImage.setVisibility(View.GONE);
				isshow = false;
			} else {
				isshow = true;
				mBtnTel.setVisibility(View.VISIBLE);
				lineImage.setVisibility(View.VISIBLE);
			}
		}
		// Whichever branch ran, the phone entry and its divider end up GONE. isshow keeps the
		// value chosen above, and viewStatueChange checks that value later.
		mBtnTel.setVisibility(View.GONE);
		lineImage.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.callservice_layout:
			StatisticsTools.setClickEvent("730309");
			callService("4001234567");
			break;
		// 进入店铺
		case R.id.into_shop_layout:
			StatisticsTools.setClickEvent("121308");
			Intent intent = new Intent();
			// Example: "0012345678" becomes "12345678" for the shopid extra. Being shorter than
			// nine characters, it is then padded back to "0012345678" for the page URL, and the
			// field keeps that padded form for later clicks.
			if (supportCode.startsWith("00")) {
				supportCode = supportCode.substring(2);
			}
			intent.putExtra("from", CustomServiceStatusDispose.FOUR_GOODS_PAGE);
			intent.putExtra("shopid", supportCode);
			if (supportCode.length() < 9) {
				supportCode = "00" + supportCode;
			}
			intent.putExtra("isNeedClearTop", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("background", SuningEBuyConfig.getInstance().cshopUrlSit + supportCode + ".html?client=app");
			((BaseFragmentActivity) mContext).startWebview(intent);
			break;
		}
	}

	private void callService(String phonenumber) {
		// A null or blank number shows the generic error toast instead of starting a call.
		if (phonenumber == null || phonenumber.trim().length() == 0) {
			ToastUtil.showMessage(mContext.getString(R.string.act_myebuy_unknow_error));
			return;
		}
		try {
			// ACTION_CALL dials directly and needs the CALL_PHONE permission. A SecurityException
			// or a missing handler is caught below and shown as the same error toast.
			Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phonenumber));
			mContext.startActivity(phoneIntent);
		} catch (Exception e) {
			ToastUtil.showMessage(mContext.getString(R.string.act_myebuy_unknow_error));
		}
	}

	@Override
	public void viewStatueChange() {
		// 如果最后view都不显示了需要隐藏掉横线
		if (!isshow) {
			horizontalLine.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
	}

}

/*
 * Drives the after-sale service area of a goods detail screen: the constructor registers click
 * handling on the helper's service views and shows or hides the origin-country flag,
 * refreshServiceLayout fills the service row with the shop name, and a tap on the service arrow
 * opens a full-screen popup describing the after-sale service. Opening the popup shrinks the
 * detail scroll view with a scale animation, and the popup's dismiss listener plays the reverse
 * animation. Every click first passes a one-second debounce shared across instances.
 * refreshServiceLayout must run before the popup opens, because the popup reads the product stored
 * by that call.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ZhengPinActivity;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsDetailServiceDispose implements View.OnClickListener {

	private Activity mContext;

	/**
	 * Set only by refreshServiceLayout and read by the service row and the popup; it stays null
	 * until that call.
	 */
	private ProductInfo mProductInfo;



	private RelativeLayout serviceAfterSaleLayout;
	private TextView detailInfoServiceAfterSale;
	private TextView serviceIntruduce;
	private int phoneWidth;
	private PopupWindow popWindow;

	private GoodsDetailsViewHelp mGoodsDetailsViewHelp;

	private static final int DOUBLE_CLICK_INTERVAL = 1000;
	/**
	 * Static, so the debounce in isFastDoubleClick is shared by every instance rather than kept
	 * per screen.
	 */
	private static long lastClickTime;
	private int flag = 0;

	/**
	 * ZERO, ONE and TWO are the position extras for the three badge rows; ZERO is also the lower
	 * bound of the debounce window.
	 */
	private int ZERO = 0;
	private int ONE = 1;
	private int TWO = 2;

	/**
	 * Product passed to the constructor and used only there, for the country flag; it is separate
	 * from mProductInfo.
	 */
	private ProductInfo product;

	private ListView lvZhengpin;


	/**
	 * The helper's views must already be bound, since all four click targets and the flag views
	 * are used here.
	 */
	public GoodsDetailServiceDispose(Activity context,
			GoodsDetailsViewHelp goodsDetailsViewHelp, int width,
			ProductInfo product) {
		mContext = context;
		phoneWidth = width;
		this.product = product;
		mGoodsDetailsViewHelp = goodsDetailsViewHelp;
		mGoodsDetailsViewHelp.mIvServiceToRight.setOnClickListener(this);
		mGoodsDetailsViewHelp.mLlZhengping.setOnClickListener(this);
		mGoodsDetailsViewHelp.mLlZhiyou.setOnClickListener(this);
		mGoodsDetailsViewHelp.mLlTuihuo.setOnClickListener(this);


		ImageLoader loader = new ImageLoader(mContext,
				R.drawable.country_defualt);
		// With a country value, both flag views are shown and the flag image URL is looked up by
		// that value in a map held in the shared config preferences. If the map is absent, only
		// the text is set and no image is requested.
		if (!TextUtils.isEmpty(product.countyTemp)) {
			mGoodsDetailsViewHelp.mImgFlag.setVisibility(View.VISIBLE);
			mGoodsDetailsViewHelp.llCounty.setVisibility(View.VISIBLE);
			HashMap<String, String> countryMap = (HashMap<String, String>) SuningEBuyConfig
					.getInstance().getPreferencesObj("country_list_map");
			if (countryMap != null) {
				String urlFlag = countryMap.get(product.countyTemp);
				loader.loadImage(urlFlag, mGoodsDetailsViewHelp.mImgFlag);
			}
			mGoodsDetailsViewHelp.mTvFlag.setText(product.countyTemp);
		} else {
			mGoodsDetailsViewHelp.mImgFlag.setVisibility(View.GONE);
			mGoodsDetailsViewHelp.llCounty.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears both lists before rebuilding the service row, so repeated calls do not accumulate
	 * entries.
	 */
	public void refreshServiceLayout(ProductInfo productInfo) {
		mProductInfo = productInfo;
		mServiceInfolist.clear();
		serviceList.clear();
		afterSalesService();
	}

	private void afterSalesService() {
		// The row starts hidden and is shown only for a non-empty shop name; a null shop name
		// counts as empty.
		mGoodsDetailsViewHelp.mLlService.setVisibility(View.GONE);
		String shopName = null;
		shopName = mProductInfo.shopName == null ? "" : mProductInfo.shopName;

		if (mProductInfo.isSWL) {
			String mText = mContext.getResources().getString(R.string.user_feel_shop_name);
		} else if (!"2".equals(mProductInfo.isGwHwg)) {
			if (mProductInfo.isCshop) {
				StringBuffer strContext = new StringBuffer();
				strContext.append(shopName);
			} else {
				if ("1".equals(mProductInfo.factorySendFlag)) {
					String mText = mContext.getResources().getString(R.string.customer_service_text);
				} else {
					String mText = mContext.getResources().getString(R.string.user_feel_shop_name);
				}
			}
		}
		if (!TextUtils.isEmpty(shopName)) {
			mGoodsDetailsViewHelp.mLlService.setVisibility(View.VISIBLE);
			mGoodsDetailsViewHelp.mTvServiceContent.setText(shopName);
			// Caps the text width at the screen width minus 130dp in pixels; for example, 1080 px
			// minus 390 px at density 3 leaves 690 px.
			mGoodsDetailsViewHelp.mTvServiceContent.setMaxWidth(DimenUtils
					.getMetrics(mContext).widthPixels
					- DimenUtils.dip2px(mContext, 130));
		} else {
			mGoodsDetailsViewHelp.mLlService.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when less than 1000 ms have passed since the last accepted click; for example,
	 * last at 5000 and now 5600 gives 600, a duplicate. A rejected click does not move
	 * lastClickTime, so the window counts from the last accepted click. A difference of zero or
	 * below is accepted as a new click.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (ZERO < timeD && timeD < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onClick(View v) {
		if (isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
			// Zooms out the scroll view and keeps the end state through fillAfter, then builds the
			// popup. The after-sale text view exists only after showGoodsParamsPop runs, which is
			// why it is made visible afterwards.
			case R.id.iv_goodsdetail_service_to_right :
				StatisticsTools.setClickEvent("007003003");
				Animation mAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.scale_anim);
				mAnimation.setFillAfter(true);
				mGoodsDetailsViewHelp.mSlvScroll.startAnimation(mAnimation);
				showGoodsParamsPop(mContext);
				detailInfoServiceAfterSale.setVisibility(View.VISIBLE);
				break;
			// The three badge rows open the same activity and differ only in the position extra:
			// 0, 1 or 2.
			case R.id.ll_goodsdetails_zhengpin :
				StatisticsTools.setClickEvent("007005001");
				Intent intentZero = new Intent(mContext, ZhengPinActivity.class);
				intentZero.putExtra("position", ZERO);
				mContext.startActivity(intentZero);
				break;
			case R.id.ll_goodsdetails_zhigou :
				StatisticsTools.setClickEvent("007005002");
				Intent intentOne = new Intent(mContext, ZhengPinActivity.class);
				intentOne.putExtra("position", ONE);
				mContext.startActivity(intentOne);
				break;
			case R.id.ll_goodsdetails_tuihuo :
				StatisticsTools.setClickEvent("007005003");
				Intent intentTwo = new Intent(mContext, ZhengPinActivity.class);
				intentTwo.putExtra("position", TWO);
				mContext.startActivity(intentTwo);
				break;
			// This view belongs to the popup, so this case can fire only after the popup has been
			// built.
			case R.id.service_after_sale_layout :
				detailInfoServiceAfterSale.setVisibility(View.VISIBLE);
				break;
		}
	}

	@SuppressLint("InflateParams")
	private void showGoodsParamsPop(Activity context) {
		View view = context.getLayoutInflater().inflate(
				R.layout.layout_pop_goodsdetails_param, null);
		serviceAfterSaleLayout = (RelativeLayout) view
				.findViewById(R.id.service_after_sale_layout);
		detailInfoServiceAfterSale = (TextView) view
				.findViewById(R.id.detail_info_service_after_sale);
		serviceIntruduce = (TextView) view
				.findViewById(R.id.detail_info_service_intruduce);
		String productService = mProductInfo.service;
		// Null or empty service text falls back to a string resource; otherwise "</br>" tags are
		// removed, so "A</br>B" becomes "AB".
		if (productService == null || "".equals(productService)) {
			detailInfoServiceAfterSale.setText(context.getResources()
					.getString(R.string.service_after_sale));
		} else {
			productService = productService.replace("</br>", "");
			detailInfoServiceAfterSale.setText(productService);
		}
		String shopName = null;
		shopName = mProductInfo.shopName == null ? "" : mProductInfo.shopName;
		// The introduction is a prefix, then the shop name in double quotes, then a suffix;
		// without a shop name, a fixed quoted name takes its place.
		StringBuffer strContext = new StringBuffer();
		if (!TextUtils.isEmpty(shopName)) {
			strContext.append(context.getResources().getString(
					R.string.act_goods_detail_from));
			strContext.append("\"" + shopName + "\"");
			strContext.append(mContext.getString(R.string.customer_service_text4));
			serviceIntruduce.setText(strContext);
		} else {
			StringBuffer strContext1 = new StringBuffer();
			strContext1.append(context.getResources().getString(
					R.string.act_goods_detail_from));
			strContext1.append("\"示例商城\"");
			strContext1.append(mContext.getString(R.string.customer_service_text4));
			serviceIntruduce.setText(strContext1);
		}
		// Sends taps on the after-sale block back to onClick, so they also pass through the
		// debounce.
		serviceAfterSaleLayout.setOnClickListener(this);


		// Match-parent in both directions, so the popup covers the whole window.
		popWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);




		// Both the top strip and the close icon dismiss; the dismiss listener below plays the
		// reverse scale animation on the scroll view.
		view.findViewById(R.id.tv_service_top).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("007004001");
						popWindow.dismiss();
					}
				});
		view.findViewById(R.id.img_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("007004002");
						popWindow.dismiss();
					}
				});

		Animation tapAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.activity_slide_up_in);

		// The entry and exit transitions come from this style, separately from the scroll-view
		// scale animations.
		popWindow.setAnimationStyle(R.style.popWindow_animation);

		View holderView = context.getWindow().getDecorView();
		// Focusable lets the popup take key events, so Back closes it. Outside touches also
		// dismiss it. Every way of closing plays the reverse animation once, here.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Animation mAnimation = AnimationUtils.loadAnimation(
						mContext, R.anim.scale_anim_out);
				mAnimation.setFillAfter(true);
				mGoodsDetailsViewHelp.mSlvScroll.startAnimation(mAnimation);
			}
		});
		// Anchored to the decor view at the bottom, with no offset.
		popWindow.showAtLocation(holderView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Pairs an index into the adapter's imageArray with the label text for one row.
	 */
	private class ServiceInfo {
		public int imageCode;
		public String serviceContext;
	}

	/**
	 * Each row is inflated anew, without reusing convertView. imageCode must lie in 0 to 4, the
	 * range of imageArray, or getView throws an index exception.
	 */
	class ServiceLableAdapter extends BaseAdapter {
		private int[] imageArray = {R.drawable.public_return_dady_label,R.drawable.public_haiwai_label,R.drawable.public_self_pay_label, R.drawable.public_zi_ti_label,R.drawable.public_free_dady_label};
		@Override
		public int getCount() {
			return mServiceInfolist != null ? mServiceInfolist.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mServiceInfolist == null ? null : mServiceInfolist
					.get(position);
		}


		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({"ViewHolder", "InflateParams"})
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.goodsdetail_service_lable_item, null);
			ImageView ivlabel = (ImageView) view
					.findViewById(R.id.iv_goodsdetail_service_item_image);
			TextView tvlabel = (TextView) view
					.findViewById(R.id.tv_goodsdetail_service_item);
			ivlabel.setImageResource(imageArray[mServiceInfolist
					.get(position).imageCode]);
			tvlabel.setText(mServiceInfolist.get(position).serviceContext);
			return view;
		}
	}

	/**
	 * Both lists are emptied on each refreshServiceLayout call; mServiceInfolist backs
	 * ServiceLableAdapter.
	 */
	private ArrayList<ServiceInfo> mServiceInfolist = new ArrayList<ServiceInfo>();
	private ArrayList<String> serviceList = new ArrayList<String>();
}

/*
 * Fills in and toggles the promotion area of a product detail screen. setreturnMasonry starts each
 * round: it hides the three promotion rows, resets the shared mPromotionInfoList, may seed a
 * locally built "z" entry, and then either skips the network for book goods or sends a request
 * whose reply arrives on mHandler. The handler appends the server entries to that same list.
 * getPromotionInfoSuccess filters them by the product's activity type and copies the nested
 * entries of type "6" and "8" into side lists. getPromotionSort then reduces the list to at most
 * one entry each of types "4", "7" and "8", and showPromotion maps those onto the rows and decides
 * whether the whole area is visible.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailPromotionProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.PromotionInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * Acts as the click listener for the promotion views; findView registers it only on the coupon
 * row.
 */
public class GoodsDetailPromotionDispose implements View.OnClickListener {
	private CargoDetailActivity activity;
	private GoodsDetailGoodsDetialDispose mDetialDispose;
	public LinearLayout mLlPromotionParent; // 促销语
	private LinearLayout mLlPromotionLable; // 促销语
	private LinearLayout mLlPromotionLableTwo; // 促销语
	private TextView mIvPromotionTitleLableTwo; // 促销标签
	private TextView mIvPromotionTitleLable; // 促销标签
	private TextView mTvPromotionTitleContent; // 促销
	private TextView mTvPromotionTitleContentTwo; // 促销
	private LinearLayout mLlPromotionContentList; // 促销列表
	private LinearLayout mLlFullReductionLabel; // 满减Label
	private TextView mTvFullReductionText; // 满减
	private RelativeLayout mLlCouponsLabel;
	private TextView mGdvCouponsText; // 优惠券
	private LinearLayout mLlCFreeFareLabel; // 免运费Label
	private TextView mTvCFreeFareText; // 免运费
	private LinearLayout mLlReturnMasonryLabel; // 商品订单返鲜豆
	private TextView mTvReturnMasonryText; // 返鲜豆数量
	private LinearLayout mLlReturnQuanLabel;// 返现券
	private TextView mTvReturnQuanContext;// 返现券
	private LinearLayout mLlXnLabel;// 新能源按钮
	private View mIcdPromotion;// 促销区域
	private Button mTvXContextOne, mTvXContextTwo;

	/**
	 * Working list shared by every step: setreturnMasonry clears it, the handler appends to it,
	 * and getPromotionSort rewrites it in place before the views read it.
	 */
	private ArrayList<PromotionInfo> mPromotionInfoList = new ArrayList<PromotionInfo>();
	/**
	 * Flattened entries from each type "6" item's nested list; gotoXnPage indexes into it by
	 * button position, so its order decides which entry each button opens.
	 */
	private ArrayList<PromotionInfo> mXnList = new ArrayList<PromotionInfo>();
	/**
	 * Flattened entries from each type "8" item's nested list; openLayout only checks whether it
	 * is non-empty.
	 */
	private ArrayList<PromotionInfo> mCouponsList = new ArrayList<PromotionInfo>();
	private ProductInfo mProductInfo;

	/**
	 * Set to true by a tap on the parent row and false by a tap on the list corner;
	 * openOrCloseLayout reads it to show either the full list or the summary rows.
	 */
	private boolean isShowing = false;
	private BlockView blockPromotion;
	private TextView mIvPromotionTitleLableThree;
	private TextView mTvPromotionTitleContentThree;
	private LinearLayout mLlPromotionLableThree;

	/**
	 * Path prefix that gotoCoupons places between the configured pdsUrl and the underscore-joined
	 * product fields.
	 */
	private static String CouponsUrl = "pds-web/coupon/coupon_";
	private GoodsDetailsViewHelp viewHelp;

	/**
	 * The views are looked up at once, so the activity's content view must already be set;
	 * otherwise findViewById returns null and the listener registration at the end of findView
	 * throws.
	 */
	public GoodsDetailPromotionDispose(CargoDetailActivity activity, GoodsDetailGoodsDetialDispose detialDispose,
			GoodsDetailsViewHelp viewHelp) {
		this.activity = activity;
		this.viewHelp = viewHelp;
		this.mDetialDispose = detialDispose;
		findView(activity);
	}

	private void findView(CargoDetailActivity activity) {

		mIcdPromotion = activity.findViewById(R.id.icd_goodsdetail_promotion);
		mLlPromotionLable = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_promotion_content);
		mIvPromotionTitleLable = (TextView) activity.findViewById(R.id.tv_goodsdetail_promotion_title_lable);
		mTvPromotionTitleContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_promotion_title_content);
		mLlPromotionParent = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_promotion_parent);
		mLlPromotionLableTwo = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_promotion_content_two);
		mIvPromotionTitleLableTwo = (TextView) activity
				.findViewById(R.id.tv_goodsdetail_promotion_title_lable_two);
		mTvPromotionTitleContentTwo = (TextView) activity
				.findViewById(R.id.tv_goodsdetail_promotion_title_content_two);
		
		mIvPromotionTitleLableThree = (TextView) activity
				.findViewById(R.id.tv_goodsdetail_promotion_title_lable_three);
		mTvPromotionTitleContentThree = (TextView) activity
				.findViewById(R.id.tv_goodsdetail_promotion_title_content_three);
		mLlPromotionLableThree = (LinearLayout) activity
				.findViewById(R.id.ll_goodsdetail_promotion_content_three);
		 
		mLlPromotionLable.setOnClickListener(this);
	}

	/**
	 * Must be called before setreturnMasonry and before any handler reply, because both
	 * dereference mProductInfo without a null check.
	 */
	public void setGoodsInfo(ProductInfo productInfo) {
		this.mProductInfo = productInfo;
	}

	/**
	 * Province comes from preferences and defaults to "100". The processor reports back through
	 * mHandler, so the result is handled later on the handler's thread, not inside this call.
	 */
	private void getPromotionInfo() {
		String provinceId = SuningEBuyConfig.getInstance().getPreferencesVal(
				"provinceCode", "100");
		GoodsDetailPromotionProcessor mPromotionProcessor = new GoodsDetailPromotionProcessor(
				mHandler);
		mPromotionProcessor.sendRequest(mProductInfo.goodsCode,
				mProductInfo.vendorCode, provinceId, mProductInfo.cityCode,
				mProductInfo.netPrice, mProductInfo.sellingPrice,
				mProductInfo.salesOrg);
	}

	/**
	 * Runs only after a successful reply. The side lists are cleared first so that entries from a
	 * previous reply do not pile up.
	 */
	private void getPromotionInfoSuccess() {
		mXnList.clear();
		mCouponsList.clear();
		if (null != mPromotionInfoList && mPromotionInfoList.size() > 0) {
			int mSize = mPromotionInfoList.size();
			// Iterates backwards so that remove(i) never shifts an index that has not been visited
			// yet. For appointment goods with types [6, 7], i=1 keeps the 7 and i=0 removes the 6.
			for (int i = mSize - 1; i >= 0; i--) {
				// Big-sale goods keep only types "7" and "z", so [4, 7, z] becomes [7, z]. For
				// other goods, type "6" and "8" entries stay in the list and their nested lists
				// are copied out.
				if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE && "6".equals(mPromotionInfoList.get(i).activityTypeId)) {// 预约商品不展示新能源活动
					mPromotionInfoList.remove(i);
				}else if( mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE &&
						!"7".equals(mPromotionInfoList.get(i).activityTypeId)&&
						!"z".equals(mPromotionInfoList.get(i).activityTypeId)) {// 大约商品只保留免运费和返鲜豆
					mPromotionInfoList.remove(i);
				}else if ("6".equals(mPromotionInfoList.get(i).activityTypeId)) {// 新能源活动
					// Because the loop runs backwards, separate type "6" entries land in reverse
					// order: A(6,[a1]) at index 0 and B(6,[b1]) at index 1 give mXnList [b1, a1].
					mXnList.addAll(mPromotionInfoList.get(i).mPromotionInfolist);
				} else if ("8".equals(mPromotionInfoList.get(i).activityTypeId)) {// 优惠券
					mCouponsList
							.addAll(mPromotionInfoList.get(i).mPromotionInfolist);
				} 
			}
			// 促销语排序
			this.getPromotionSort();
			// Called after the sort because the sort may already have set mProductInfo.fare to "0"
			// for a free-shipping entry. It runs only when hasStorage is exactly "Y".
			if("Y".equals(mProductInfo.hasStorage)){//有货时展示运费
				mDetialDispose.showFareAndLogistics();
			}
			
		} else {
			getInfoFail();
		}

		showPromotion();

	}

	/**
	 * Still sorts before showing. The sort drops every type except "4", "7" and "8", so a list
	 * holding only the local "z" entry ends up empty and showPromotion hides the area.
	 */
	public void getInfoFail() {
		this.getPromotionSort();
		showPromotion();
	}

	/**
	 * 获取商品返鲜豆数量
	 * 
	 * @param returnMasonry
	 */
	public void setreturnMasonry(String returnMasonry) {
		// Rows are hidden first because showPromotion only ever turns rows on, so rows from a
		// previous product would otherwise stay visible.
		clearAllLayout();
		mPromotionInfoList.clear();
		// The entry's text is built as a prefix string, then the amount, then a suffix string, all
		// taken from resources.
		if (!TextUtils.isEmpty(returnMasonry)) {
			PromotionInfo mPromotionInfo = new PromotionInfo();
			StringBuffer strb = new StringBuffer();
			strb.append(activity.getString(R.string.buy_can_return));
			strb.append(returnMasonry);
			strb.append(activity.getString(R.string.act_shake_integral_sign_gcp3));
			mPromotionInfo.activityDescription = strb.toString();
			mPromotionInfo.activityTypeId = "z";
			mPromotionInfoList.add(mPromotionInfo);
		}
		// Book goods skip the request. The list then holds the "z" entry or nothing, and neither
		// has a row of its own.
		if (mProductInfo.acticityType == ProductInfo.BOOK_INFO_TYPE) {
			// 书籍不需要请求
			getInfoFail();
		} else {
			// 获取商品促销信息
			this.getPromotionInfo();
		}
	}

	/**
	 * Reduces mPromotionInfoList to at most three entries, in the fixed order "4", "7", "8", and
	 * drops every other type, including "z", "5" and "6". For example, input [8, z, 7, 4] becomes
	 * [4, 7, 8].
	 */
	private void getPromotionSort() {
		ArrayList<PromotionInfo> mPromotionInfoLists = new ArrayList<PromotionInfo>();
		PromotionInfo mFanquanInfo = new PromotionInfo();
		PromotionInfo mFanZhuanInfo = new PromotionInfo();
		PromotionInfo mManjianInfo = new PromotionInfo();
		PromotionInfo mFreeFareInfo = new PromotionInfo();
		PromotionInfo mCouponsInfo = new PromotionInfo();
		PromotionInfo mXnInfo = new PromotionInfo();
		int size = mPromotionInfoList.size();
		boolean mFanquanFlag = false, mManjianFlag = false, mFreeFareFlag = false, mCouponsFlag = false, mXnInfoFlag = false, mFanZhuanFlag = false;
		// If a type appears more than once, the last match in list order overwrites the earlier
		// ones, so only that one survives.
		for (int i = 0; i < size; i++) {
			 if ("4".equals(mPromotionInfoList.get(i).activityTypeId)) {// 满减
				mManjianFlag = true;
				mManjianInfo = mPromotionInfoList.get(i);
			} else if ("7".equals(mPromotionInfoList.get(i).activityTypeId)) {// 免运费
				mFreeFareFlag = true;
				mFreeFareInfo = mPromotionInfoList.get(i);
				// Side effect on the shared product: a free-shipping entry whose activityLink is
				// "1" forces fare to "0" before the fare is shown.
				if("1".equals(mFreeFareInfo.activityLink)){//免运费时运费设为0
					mProductInfo.fare ="0";
				}
			} else if ("8".equals(mPromotionInfoList.get(i).activityTypeId)) {// 优惠券
				mCouponsFlag = true;
				mCouponsInfo = mPromotionInfoList.get(i);
			} 
		}
		if (mFanquanFlag) {
			mPromotionInfoLists.add(mFanquanInfo);
		}
		if (mManjianFlag) {
			mPromotionInfoLists.add(mManjianInfo);
		}
		if (mFreeFareFlag) {
			mPromotionInfoLists.add(mFreeFareInfo);
		}
		if (mFanZhuanFlag) {
			mPromotionInfoLists.add(mFanZhuanInfo);
		}
		if (mCouponsFlag) {
			mPromotionInfoLists.add(mCouponsInfo);
		}
		if (mXnInfoFlag) {
			mPromotionInfoLists.add(mXnInfo);
		}
		// 清空列表
		mPromotionInfoList.clear();
		mPromotionInfoList.addAll(mPromotionInfoLists);
	}

	/**
	 * Each type owns one fixed row: "4" goes to row three, "7" to row two, and "8" to row one,
	 * which is the clickable coupon row. Rows for absent types keep whatever visibility
	 * clearAllLayout left them with.
	 */
	private void showPromotion() {

		if (mPromotionInfoList.size() > 0) {
			mLlPromotionParent.setVisibility(View.VISIBLE);
			// Padding is set only while the time layout is not on screen; otherwise the layout's
			// existing padding is kept.
			if (!viewHelp.mLlTimeLayout.isShown()) {
				mLlPromotionParent.setPadding(activity.getResources()
						.getDimensionPixelOffset(R.dimen.android_public_space_18px), 
						activity.getResources()
								.getDimensionPixelOffset(R.dimen.android_public_space_30px), 
								activity.getResources()
										.getDimensionPixelOffset(R.dimen.android_public_space_18px), 
										activity.getResources()
												.getDimensionPixelOffset(R.dimen.android_public_space_40px));
			}
			for (int i = 0; i < mPromotionInfoList.size(); i++) {

				if ("4".equals(mPromotionInfoList.get(i).activityTypeId)) {// 满减
					mLlPromotionLableThree.setVisibility(View.VISIBLE);
					mIvPromotionTitleLableThree.setText(activity.getResources()
							.getString(R.string.goodsdetails_promotion_manjian));
					mTvPromotionTitleContentThree
							.setText(mPromotionInfoList.get(i).activityDescription);
				} else if ("7".equals(mPromotionInfoList.get(i).activityTypeId)) {// 免运费
					mLlPromotionLableTwo.setVisibility(View.VISIBLE);
					mIvPromotionTitleLableTwo.setText(activity.getResources()
							.getString(R.string.act_goods_detail_free_fare));
					mTvPromotionTitleContentTwo
							.setText(mPromotionInfoList.get(i).activityDescription);
				} else if ("8".equals(mPromotionInfoList.get(i).activityTypeId)) {// 优惠券
					mLlPromotionLable.setVisibility(View.VISIBLE);
					mIvPromotionTitleLable.setText(activity.getResources()
							.getString(R.string.goodsdetails_promotion_lingquan));
					mTvPromotionTitleContent.setText("点击领取优惠券");
				}  
			}
		} else {
			mLlPromotionParent.setVisibility(View.GONE);
			mIcdPromotion.setVisibility(View.GONE);
		}

		// A second pass for the outer container. It stays hidden whenever the sale price text
		// equals the no-sales string, even if promotions exist, and it is shown only when the list
		// is non-empty.
		if (!activity.getString(R.string.no_sales).equals(
				viewHelp.mTvSalePrice.getText().toString().trim()) && mPromotionInfoList != null) {
			if (mPromotionInfoList.size() != 0) {
				mIcdPromotion.setVisibility(View.VISIBLE);
			}
		} else {
			mIcdPromotion.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the expanded views first and then the collapsed summary; an empty list hides the
	 * container instead.
	 */
	private void showPromotionList() {
		if (mPromotionInfoList.size() > 0) {
			mIcdPromotion.setVisibility(View.VISIBLE);
			openLayout();
			closeLayout();
		} else {
			mIcdPromotion.setVisibility(View.GONE);
		}
	}

	/**
	 * Summary by count: one entry fills only row one, two entries fill rows one and two, and three
	 * or more hide row two and hand the whole list to an adapter-backed block.
	 */
	private void closeLayout() {
		if (mPromotionInfoList.size() > 0) {
			closeDispose(mPromotionInfoList.get(0), mIvPromotionTitleLable,
					mTvPromotionTitleContent);
			if (mPromotionInfoList.size() == 1) {
				mLlPromotionLableTwo.setVisibility(View.GONE);
				blockPromotion.setVisibility(View.GONE);
			} else if (mPromotionInfoList.size() == 2) {
				mLlPromotionLableTwo.setVisibility(View.VISIBLE);
				blockPromotion.setVisibility(View.GONE);
				closeDispose(mPromotionInfoList.get(1),
						mIvPromotionTitleLableTwo, mTvPromotionTitleContentTwo);
			} else {
				mLlPromotionLableTwo.setVisibility(View.GONE);
				blockPromotion.setVisibility(View.VISIBLE);
				blockPromotion.removeAllViews();
				GoodsDetailPmtLableAdapter mPmtLableAdapter = new GoodsDetailPmtLableAdapter(
						activity, mPromotionInfoList);
				blockPromotion.setAdapter(mPmtLableAdapter);
			}
		}

	}

	/**
	 * Picks the title from the entry's type. Type "6" empties the content, type "8" uses a fixed
	 * resource text, and an unmatched type sets the title to "" while leaving the content as it
	 * was.
	 */
	private void closeDispose(PromotionInfo promotionInfo,
			TextView tvTitle, TextView tvContent) {
		String textString = "";

		if ("4".equals(promotionInfo.activityTypeId)) {// 满减
			textString = activity
					.getString(R.string.act_goods_detail_full_reduction);
			tvContent
					.setText(promotionInfo.activityDescription);
		} else if ("5".equals(promotionInfo.activityTypeId)) {// 返现券
			textString = activity.getString(R.string.act_goods_detail_return_quan);
			tvContent
					.setText(promotionInfo.activityDescription);
		} else if ("6".equals(promotionInfo.activityTypeId)) {// 新能源活动
			textString = activity.getString(R.string.act_goods_detail_xn);
			tvContent.setText("");
		} else if ("7".equals(promotionInfo.activityTypeId)) {// 免运费
			textString = activity.getString(R.string.act_goods_detail_free_fare);
			tvContent
					.setText(promotionInfo.activityDescription);
		} else if ("8".equals(promotionInfo.activityTypeId)) {// 优惠券
			textString = activity
					.getString(R.string.act_goods_detail_coupons);
			tvContent
					.setText(activity.getString(R.string.act_goods_detail_coupons_context));
		} else if ("z".equals(promotionInfo.activityTypeId)) {// 返现券--购物订单返鲜豆
			textString = activity
					.getString(R.string.act_goods_detail_return_masonry);
			tvContent
					.setText((promotionInfo.activityDescription));
		}

		tvTitle.setText(textString);
	}

	/**
	 * Shows the expanded label for each matching type. The two new-energy buttons show only the
	 * first two mXnList entries, and any further entries get no button.
	 */
	private void openLayout() {
		int size = mPromotionInfoList.size();
		if (mCouponsList.size() > 0) {
			mLlCouponsLabel.setVisibility(View.VISIBLE);
		}

		if (mXnList.size() > 0) {
			mLlXnLabel.setVisibility(View.VISIBLE);
			mTvXContextOne.setText(mXnList.get(0).activityDescription);
			mTvXContextOne.setVisibility(View.VISIBLE);
			if (mXnList.size() > 1) {
				mTvXContextTwo.setText(mXnList.get(1).activityDescription);
				mTvXContextTwo.setVisibility(View.VISIBLE);
			} else {
				mTvXContextTwo.setVisibility(View.GONE);
			}
		}

		for (int i = 0; i < size; i++) {
			if ("4".equals(mPromotionInfoList.get(i).activityTypeId)) {// 满减
				mLlFullReductionLabel.setVisibility(View.VISIBLE);
				mTvFullReductionText.setText(mPromotionInfoList.get(i).activityDescription);
			} else if ("5".equals(mPromotionInfoList.get(i).activityTypeId)) {// 返现券
				mLlReturnQuanLabel.setVisibility(View.VISIBLE);
				mTvReturnQuanContext
						.setText(mPromotionInfoList.get(i).activityDescription);
			}  else if ("7".equals(mPromotionInfoList.get(i).activityTypeId)) {// 免运费
				mLlCFreeFareLabel.setVisibility(View.VISIBLE);
				mTvCFreeFareText
						.setText(mPromotionInfoList.get(i).activityDescription);
			} else if ("z".equals(mPromotionInfoList.get(i).activityTypeId)) {// 返现券--购物订单返鲜豆
				mLlReturnMasonryLabel.setVisibility(View.VISIBLE);
				mTvReturnMasonryText
						.setText(mPromotionInfoList.get(i).activityDescription);
			}
		}
	}

	/**
	 * Hides only the three summary rows; the parent container and the outer container are left as
	 * they are.
	 */
	private void clearAllLayout() {
		mLlPromotionLable.setVisibility(View.GONE);
		mLlPromotionLableTwo.setVisibility(View.GONE);
		mLlPromotionLableThree.setVisibility(View.GONE);
	}

	/**
	 * Exactly one of the full list and the summary parent is visible after each call.
	 */
	private void openOrCloseLayout() {
		if (isShowing) {
			mLlPromotionContentList.setVisibility(View.VISIBLE);
			mLlPromotionParent.setVisibility(View.GONE);
		} else {
			mLlPromotionParent.setVisibility(View.VISIBLE);
			mLlPromotionContentList.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到优惠券页面
	 */
	public void gotoCoupons() {
		// A user who is not logged in is sent to checkIsLogin(4). A logged-in user with no product
		// set gets no action at all.
		if (Login.isLogin()) {
			if (mProductInfo != null) {
				String provinceCode = SuningEBuyConfig.getInstance()
						.getPreferencesVal("provinceCode", "100");
				// With city 025, province 100, goods 123, vendor 0, price 9.9 and org A, the
				// result is pdsUrl followed by "pds-web/coupon/coupon_025_100_123_0_9.9_A_1.html".
				StringBuffer url = new StringBuffer();
				url.append(SuningEBuyConfig.getInstance().pdsUrl);
				url.append(CouponsUrl);
				url.append(mProductInfo.cityCode);
				url.append("_");
				url.append(provinceCode);
				url.append("_");
				url.append(mProductInfo.goodsCode);
				url.append("_");
				url.append(mProductInfo.vendorCode);
				url.append("_");
				url.append(mProductInfo.sellingPrice);
				url.append("_");
				url.append(mProductInfo.salesOrg);
				url.append("_1");
				url.append(".html");

				gotoWebPage(url.toString());
			}
		} else {
			mDetialDispose.checkIsLogin(4);
		}

	}

	/**
	 * 用WebView打开网页
	 */
	private void gotoWebPage(String url) {
		// The url travels under the extra key "background", with isNeedClearTop false, and the
		// activity's startWebview opens it.
		Intent intent = new Intent();
		intent.putExtra("isNeedClearTop", false);
		intent.putExtra("background", url.toString());
		activity.startWebview(intent);
	}

	private void gotoXnPage(int point) {
		// The size check makes a tap on the second button do nothing when fewer than two entries
		// exist.
		if (mXnList != null && mXnList.size() > point) {
			StringBuffer url = new StringBuffer();
			url.append(SuningEBuyConfig.getInstance().mUrl);
			url.append("xngoods/xn_");
			url.append(mXnList.get(point).activityId);
			url.append("_1.html#");
			gotoWebPage(url.toString());
		}
	}

	@Override
	public void onClick(View v) {
		// Each case logs its click event before acting; the parent row expands the full list and
		// the list corner collapses it again.
		switch (v.getId()) {
		case R.id.ll_goodsdetail_promotion_parent:// 显示所有促销语的布局
			StatisticsTools.setClickEvent("1210150");
			isShowing = true;
			openOrCloseLayout();
			break;
		case R.id.ll_goodsdetail_promotion_content:// 促销语中的优惠券布局
			StatisticsTools.setClickEvent("007003001");
			gotoCoupons();
			break;
		case R.id.tv_goodsdetail_promotion_title_list:// 促销语列表角标
			StatisticsTools.setClickEvent("1210150");
			isShowing = false;
			openOrCloseLayout();
			break;
		case R.id.btn_goodsdetail_xn_one:// 新能源
			StatisticsTools.setClickEvent("1210113");
			gotoXnPage(0);
			break;
		case R.id.btn_goodsdetail_xn_two:// 新能源
			StatisticsTools.setClickEvent("1210113");
			gotoXnPage(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * this object, and every result callback runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Replies that arrive after the activity starts finishing are dropped, so the views of
			// a closing screen are never touched.
			if (activity.isFinishing() || msg == null) {
				return;
			}

			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_SUCCESS:// 促销信息获取成功
				if (msg.obj != null) {
					// The unchecked cast assumes the processor always sends an ArrayList of
					// PromotionInfo. Appending rather than replacing keeps any locally seeded "z"
					// entry in the list.
					mPromotionInfoList
							.addAll((ArrayList<PromotionInfo>) msg.obj);
					getPromotionInfoSuccess();
				} else {
					// A success message with no payload is handled exactly like a failed request.
					getInfoFail();
				}
				break;
			// On failure, the list is either empty or only the local "z" entry, and neither has a
			// row of its own.
			case SuningEbuyHandleMessage.MSG_GOODS_PROMOTION_INFO_FAIL:// 促销信息获取失败
				getInfoFail();
				break;

			default:
				break;
			}
		};
	};

}

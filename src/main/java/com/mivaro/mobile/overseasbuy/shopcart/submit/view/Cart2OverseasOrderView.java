/*
 * Builds the order block for one shop that does not use the fixed shop code: a title row with the
 * shop name and delivery fee, the shop's product rows, and a remark input box. getView runs the
 * three builders in order, so the title is child 0 and the product list goes at index 1, which
 * switchToVertical depends on. The builders read mShopInfo and mProductInfoList, which the base
 * class parserView sets, and images load only if an image loader has been set. Text typed into the
 * remark box is copied into mShopInfo.remarks on every change, after '<' and '>' are stripped and
 * the length is capped at 85.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.view.DelImgView;

public class Cart2OverseasOrderView extends Cart2ShopOrderView {
	private Context mContext;
	private DelImgView shopDelView;
	private View productView;
	public Cart2OverseasOrderView(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected View getView() {
		// With no shop or no products, the view is returned with no children added.
		if (mShopInfo == null || mProductInfoList == null || mProductInfoList.isEmpty()) {
			return this;
		}
		createTitleView();
		createProductListView();
		createAttachView();

		return this;
	}

	/**
	 * 创建标题
	 */
	private void createTitleView() {
		View titleLayout = inflate(R.layout.list_gtrans_item_top, null);
		ImageView ivShop = ((ImageView) titleLayout.findViewById(R.id.iv_shop));
		ivShop.setVisibility(View.GONE);
		TextView tvShopName = (TextView) titleLayout.findViewById(R.id.shopname);
		tvShopName.setText(mShopInfo.shopName);

		TextView tvYf = (TextView) titleLayout.findViewById(R.id.yf);
		// An empty fee, or one that parses to zero such as "0.00", shows the free-delivery text;
		// any other fee is formatted into the fare string.
		if (TextUtils.isEmpty(mShopInfo.shopDeliveryFee) || Double.parseDouble(mShopInfo.shopDeliveryFee) == 0) {
			tvYf.setText(getString(R.string.free_fare));
		} else {
			String price = StringUtil.formatePrice(mShopInfo.shopDeliveryFee);
			tvYf.setText(getString(R.string.fare_rmb, price));
		}
		TextView tvMerge = (TextView) titleLayout.findViewById(R.id.tv_merge);
		tvMerge.setVisibility(View.GONE);

		// The title is added first, with a top margin that separates it from the block above.
		addViewMarginTop(titleLayout);
	}

	/**
	 * 创建商品列表
	 */
	private void createProductListView() {
		// For more than one product, a horizontal strip is built and added, and then
		// switchToVertical at once removes it and puts one full row per product at index 1, just
		// below the title.
		if (mProductInfoList.size() > 1) {
			productView = getHorizontalProductView();
			productView.setEnabled(false);
			productView.setClickable(false);
			addViewWidthMatch(productView);
			switchToVertical(productView, 1);
			
		} else {
			// A single product gets one full row and no strip.
			View productView = getVerticalProductView(0);
			addViewWidthMatch(productView);
		}
	}

	/**
	 * 显示商品超过一个，布局可以打开列表的样式
	 */
	private View getHorizontalProductView() {
		int productSize = mProductInfoList.size();
		View productOrderLayout = inflate(R.layout.public_product_info_item_more, null);
		LinearLayout productListlayout = (LinearLayout) productOrderLayout.findViewById(R.id.product_layout_cart2);
		View moreProductIcon = productOrderLayout.findViewById(R.id.product_more_img);
		TextView tvProductNum = (TextView) productOrderLayout.findViewById(R.id.all_product_nums);
		// Above three products, the strip shows the more icon and the total quantity of all
		// products, not just the three shown; for example, quantities 1, 2, 1 and 3 give "7".
		if (productSize > 3) {
			moreProductIcon.setVisibility(View.VISIBLE);
			tvProductNum.setVisibility(View.VISIBLE);
			int productNum = 0;
			for (int i = 0; i < productSize; i++) {
				productNum += mProductInfoList.get(i).cmmdtyQty;
			}
			tvProductNum.setText(getString(R.string.act_cart2_opm_num, String.valueOf(productNum)));
		} else {
			moreProductIcon.setVisibility(View.GONE);
			tvProductNum.setVisibility(View.GONE);
		}

		for (int j = 0; j < productSize; j++) {
			// Only the first three products get a thumbnail.
			if (j == 3)
				break;
			Cart2ProductInfo productInfo = mProductInfoList.get(j);
			View productView = inflate(R.layout.product_item_self_deliver, null);
			ImageView productImg = (ImageView) productView.findViewById(R.id.public_item_product_img_more);
			String url = SearchUtil.getProducturl(productInfo.cmmdtyCode);
			loadImage(url, productImg);
			TextView tvNum = (TextView) productView.findViewById(R.id.product_item_more);
			// The quantity badge is hidden for a quantity of 1 and shows the count otherwise.
			if (productInfo.cmmdtyQty == 1) {
				tvNum.setVisibility(View.GONE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				tvNum.setText(getString(R.string.act_cart2_opm_pnum, productInfo.cmmdtyQty));
			}
			productListlayout.addView(productView);
		}

		return productOrderLayout;
	}

	private View getVerticalProductView(int position) {
		Cart2ProductInfo productInfo = mProductInfoList.get(position);
		View productOrderLayout = inflate(R.layout.public_product_info_item, null);
		// Rows after the first get an inset divider with a dashed background, set through
		// setMarginLeft.
		if (position != 0) {
			View divider = productOrderLayout.findViewById(R.id.info_divider_one);
			setMarginLeft(divider);
		}
		TextView productName = (TextView) productOrderLayout.findViewById(R.id.public_item_product_name);
		productName.setText(productInfo.cmmdtyName);

		TextView productPrice = (TextView) productOrderLayout.findViewById(R.id.public_item_product_price);
		String price;
		// A price in exponent form such as "1.5E3" goes through StringUtil.convertToNormal first,
		// so formatePrice gets a plain number.
		if (productInfo.salesPrice.contains("E")) {
			price = StringUtil.formatePrice(StringUtil.convertToNormal(productInfo.salesPrice));
		} else {
			price = StringUtil.formatePrice(productInfo.salesPrice);
		}
		productPrice.setText(getString(R.string.price_flag) + price);

		TextView productNum = (TextView) productOrderLayout.findViewById(R.id.public_item_product_num);
		productNum.setText(getString(R.string.cart_quntity_flag, productInfo.cmmdtyQty));

		ImageView productImg = (ImageView) productOrderLayout.findViewById(R.id.public_item_product_img);

		String url = SearchUtil.getProducturl(productInfo.cmmdtyCode);
		loadImage(url, productImg, R.drawable.default_background_small);
		return productOrderLayout;
	}

	/**
	 * 创建附言
	 */
	private void createAttachView() {
		View attachLayout = inflate(R.layout.layout_cart2_attach_overseas_shop, null);
		final EditText etAttach = (EditText) attachLayout.findViewById(R.id.et_cart2_oshop);
		shopDelView = (DelImgView) attachLayout.findViewById(R.id.et_cart2_edit_shop);
		shopDelView.setOperEditText(etAttach);
		// The delete image empties the remark box; setting the text to "" also fires the watcher,
		// so the remarks become empty too.
		shopDelView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etAttach.setText("");
			}
		});
		etAttach.addTextChangedListener(mAttachTextWatcher);
		// The character filter runs before the length filter, so stripped angle brackets do not
		// count toward the 85-character limit.
		etAttach.setFilters(new InputFilter[] { mCharacterFilter, mLenthFilter });
		addViewWidthMatch(attachLayout);
	}

	private TextWatcher mAttachTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mShopInfo.remarks = s.toString();
			// The limit toast shows only when the text reaches exactly 85 characters, which the
			// length filter makes the most it can hold.
			if (s.length() == 85) {
				ToastUtil.showMessage(getString(R.string.act_shopping_cart2_msg_most_word));
			}
		}
	};
	InputFilter mLenthFilter = new InputFilter.LengthFilter(85);
	InputFilter mCharacterFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Returns the source with every '<' and '>' dropped, so "a<b>" becomes "ab"; a new
			// buffer is always returned, so the input is always replaced and any spans on it are
			// lost.
			StringBuffer outStr = new StringBuffer();
			String sourceStr = source.toString();
			int size = sourceStr.length();
			if (size > 0) {
				char[] sourceArray = sourceStr.toCharArray();
				for (int i = 0; i < size; i++) {
					char c = sourceArray[i];
					if (c != '<' && c != '>') {
						outStr.append(c);
					}
				}
			}
			return outStr;
		}
	};

	private void switchToVertical(View horizonView, int index) {
		// The strip is removed first, so the index counts child positions without it and 1 lands
		// right after the title.
		removeView(horizonView);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < mProductInfoList.size(); i++) {
			View proView = getVerticalProductView(i);
			// Only the first row hides its product_more_next_img.
			if (i == 0) {
				proView.findViewById(R.id.product_more_next_img).setVisibility(View.GONE);
			}
			layout.addView(proView);
		}
		addView(layout, index);
	}
}

/*
 * Shows one product line of an order in a chat order list and, when enabled, opens an after-sale
 * chat for that product's shop. The constructor inflates the row layout and looks up its views.
 * setOrderItemProduct then stores the product and fills in its image, shop, name, price, quantity
 * and a localized status. setImageLoader must be called before setOrderItemProduct, or no product
 * image is requested. A click on the product area starts ChatActivity only while canClickItem is
 * true, and it needs the hosting context to be both a ChatOrderListActivity and a
 * BaseFragmentActivity.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.model.OrderItemProduct;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class ChatOrderItemView extends LinearLayout implements View.OnClickListener {
	private LinearLayout mSupplierLayout;
	private View mlayout;

	private TextView mProductInfoPrice;
	private TextView mProductInfoQuantity;

	private TextView mProductInfoName;

	private ImageView mProductIcon;

	private TextView mProductSupplier;

	private TextView mProductSupplierStatus;

	private TextView mProductTopLine;

	/**
	 * Must be set through setOrderItemProduct before the row can be clicked, since onClick reads
	 * its supplier fields.
	 */
	private OrderItemProduct mOrderItemProduct;

	private ImageView mRightView;
	private Context mContext;

	/**
	 * Order number passed to the chat screen as orderCode.
	 */
	private String mOrderId;

	/**
	 * 异步图片加载组件
	 */
	private ImageLoader mAsyncImageLoader;

	/**
	 * 图片的URL
	 */
	private String mImageURL;
	/**
	 * 是否可以被点击
	 */
	private boolean canClickItem;

	/**
	 * @return the canClickItem
	 */
	public boolean isCanClickItem() {
		return canClickItem;
	}

	/**
	 * @param canClickItem
	 *            the canClickItem to set
	 */
	public void setCanClickItem(boolean canClickItem) {
		this.canClickItem = canClickItem;
	}

	public ChatOrderItemView(Context context, AttributeSet attrs, String orderid, String orderTime,
			String orderPrice, String orderSate) {
		// Inflates the row into this LinearLayout at full width and height and resolves its views
		// right away, so the setters can be called as soon as the view is constructed.
		super(context, attrs);
		mContext = context;
		mOrderId = orderid;
		LinearLayout productView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_chat_order_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(productView, params);
		initComponet(productView);
	}

	private void initComponet(View productView) {
		mProductTopLine = (TextView) productView.findViewById(R.id.order_list_item_topline);
		mlayout = productView.findViewById(R.id.product_info_layout);
		// Only the product area is clickable, and clicks on it go to this view's onClick.
		mlayout.setOnClickListener(this);
		mProductSupplier = (TextView) productView.findViewById(R.id.product_supplier_text);
		mSupplierLayout = (LinearLayout) productView.findViewById(R.id.order_supplier_layout);
		mProductSupplierStatus = (TextView) productView.findViewById(R.id.product_supplier_status);
		mProductIcon = (ImageView) productView.findViewById(R.id.product_icon);
		mRightView = (ImageView) productView.findViewById(R.id.iv_toRight);

		mProductIcon = (ImageView) productView.findViewById(R.id.product_icon);
		mProductInfoName = (TextView) productView.findViewById(R.id.product_info_name);
		mProductInfoPrice = (TextView) productView.findViewById(R.id.product_info_price);
		mProductInfoQuantity = (TextView) productView.findViewById(R.id.product_info_quantity);
	}

	private void showOrderItemProduct() {
		// The image URL asks for size 160 or 100 depending on the high-quality setting. A null or
		// empty product code shows the default small picture instead.
		String productCode = mOrderItemProduct.getProductCode();
		if (productCode != null && !"".equals(productCode)) {
			if (SuningFunctionUtils.isGetHighQuality()) {
				mImageURL = ImageURIBuilder.buildImgURI(productCode, 1, "160");
			} else {
				mImageURL = ImageURIBuilder.buildImgURI(productCode, 1, "100");
			}
			// Without a loader no image request is made, and the icon keeps whatever it showed
			// before.
			if (mAsyncImageLoader != null) {
				mAsyncImageLoader.loadImage(mImageURL, mProductIcon, R.drawable.default_background_small);
			}
		} else {
			// 如果code为空,没有图片，显示默认小图片
			mProductIcon.setImageResource(R.drawable.default_background_small);
		}
		mProductSupplier.setText(mOrderItemProduct.getProductShop());
		mProductInfoName.setText(mOrderItemProduct.getProductName());
		// The price is built as HTML so the currency sign and the formatted amount both take the
		// same font color.
		Spanned price = Html.fromHtml("<font color=\"#fc7c26\">"
				+ "\uffe5"
				+ "</font>"
				+ "<font color=\"#fc7c26\">"
				+ StringUtil.formatePrice(mOrderItemProduct.getProductPrice()) + "</font>");
		mProductInfoPrice.setText(price);
		Spanned num = Html.fromHtml("<font color=\"#898989\">"
				+ StringUtil.formateNum(mOrderItemProduct.getProductNum()) + "</font>");
		// toString keeps only the characters of the spanned number, so the label and the quantity
		// are set as plain text.
		mProductInfoQuantity.setText(mContext.getResources().getString(R.string.number_text) + num.toString());
		mProductSupplierStatus.setText(getStatus(mOrderItemProduct.getSupplierOrderStatus()));
	}

	/**
	 * Maps a supplier order status code to a localized label. Codes are compared case-sensitively,
	 * so "e" and "E" give different labels. The ifs are independent, but the listed codes are
	 * distinct, so at most one matches. Any code not listed, including null, returns null.
	 */
	private String getStatus(String orderStatus) {
		String ordersStatus = null;
		if ("M".equals(orderStatus) || "M1".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.logistic_query_list_orderstatus_wait);
		}
		if ("SOMED".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.part_in_delivery);
		}
		if ("SD".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.already_in_delivery);
		}
		if ("SC".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.already_finished);
		}
		if ("WD".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.wait_delivery);
		}
		if ("M2".equals(orderStatus) || "M3".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.order_paying);
		}
		if ("C".equals(orderStatus) || "D".equals(orderStatus) || "E".equals(orderStatus) || "F".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.order_already_payment);
		}
		if ("X".equals(orderStatus) || "H".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.order_cancel_new);
		}
		if ("r".equals(orderStatus) || "G".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.order_return_finish);
		}
		if ("e".equals(orderStatus)) {
			ordersStatus = mContext.getResources().getString(R.string.exception_order_processing);
		}
		return ordersStatus;
	}

	public void setSupplierLayoutVisible(boolean isShow) {
		if (isShow) {
			mSupplierLayout.setVisibility(VISIBLE);
		} else {
			mSupplierLayout.setVisibility(GONE);
		}
	}

	public void setProductTopLineVisible(boolean isShow) {
		if (isShow) {
			mProductTopLine.setVisibility(VISIBLE);
		} else {
			mProductTopLine.setVisibility(GONE);
		}
	}

	public void setOrderItemProduct(OrderItemProduct orderItemProduct) {
		mOrderItemProduct = orderItemProduct;
		// Renders immediately, so the image loader has to be set first for the product image to
		// load.
		showOrderItemProduct();
	}

	public void setRightVisible(boolean isShow) {
		if (isShow) {
			mRightView.setVisibility(VISIBLE);
		} else {
			mRightView.setVisibility(GONE);
		}
	}

	/**
	 * 设置异步图片加载工具
	 * 
	 * @param asyncImageLoader
	 */
	public void setImageLoader(ImageLoader asyncImageLoader) {
		mAsyncImageLoader = asyncImageLoader;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_info_layout:
			// Clicks are ignored until setCanClickItem(true). The cast needs the hosting context
			// to be a ChatOrderListActivity, which supplies the gId.
			if (canClickItem) {
				goToChatOnline(mOrderItemProduct.getSupplierCode(), mOrderItemProduct.getSupplierSWL(),
						mOrderId, mOrderItemProduct.getProductShop(), ((ChatOrderListActivity) mContext).getgId());
			}
			break;
		default:
			break;
		}

	}
	/**
	 * 进入在线客服
	 */
	private void goToChatOnline(String orderSupplier, String shopType, String orderId, String shopName, String gId) {
		Intent mIntent = new Intent();
		// A supplier code combined with a shop type other than "true" opens a store chat that
		// carries shopCode. Otherwise the chat gets isCStore false and the gId. Example: supplier
		// "A" with type "false" gives isCStore true and isSWL false, while type "true" gives
		// isCStore false and isSWL true.
		if (!TextUtils.isEmpty(orderSupplier) && !"true".equals(shopType)) {
			mIntent.putExtra("shopCode", orderSupplier);
			mIntent.putExtra("isCStore", true);
		}else{
			mIntent.putExtra("isCStore", false);
			mIntent.putExtra("gId", gId);
		}
		mIntent.putExtra("isSWL", "true".equals(shopType));
		mIntent.putExtra("orderCode", orderId);
		mIntent.putExtra("shopName", shopName);
		mIntent.putExtra("comeFrompage", CustomServiceStatusDispose.AFTE_RSALE_SERVICE);
		mIntent.setClass(mContext, ChatActivity.class);
		// Launching is followed by finishing the hosting activity, which needs the context to be a
		// BaseFragmentActivity.
		mContext.startActivity(mIntent);
		((BaseFragmentActivity)mContext).finish();
	}
}

/*
 * Pages a list of orders from the network into a list view. Each row shows an order number, the
 * first ten characters of its last update, and one tappable product row for every item of every
 * supplier. loadPageData sends an order-list request whose JSON result comes back to onParseOver
 * or parserJSONError on this adapter. Those methods pass the parsed orderList to the base
 * adapter's onLoadCompleted, or post a login-needed or empty-result message to the handler. The
 * page count taken from a response drives hasMore, and tapping a product opens the logistics
 * detail screen with that order's, item's and supplier's identifiers.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.order.myorder.model.OrderItemProduct;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderListRequest;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.util.List;
import java.util.Map;

public class LogisticsQueryListAdapter extends SubpageAdatper<Map<String, JSONDataHolder>> implements
        IJSONParseListener {
	private String mSelectTime;
	private String mState;
	public static String mSalesNum;
	private LayoutInflater mInflater;
	private String mUserId;
	// 图片处理
	private ImageLoader mAsyncImageLoader;
	/**
	 * Number of pages reported by the last response that carried one; it is 0 until such a
	 * response arrives, and hasMore compares the next page number against it.
	 */
	private int totalPages = 0;
	private Handler mHandler;
	private LogisticsActivity mLogisticsActivity;

	public LogisticsQueryListAdapter(LogisticsActivity activity, Handler mHandler, String mUserCode, String mState,
			String mSelectTime, ImageLoader mAsyncImageLoader) {
		super(activity);
		this.mUserId = mUserCode;
		this.mState = mState;
		this.mSelectTime = mSelectTime;
		this.mHandler = mHandler;
		mLogisticsActivity = activity;
		this.mAsyncImageLoader = mAsyncImageLoader;
		mInflater = LayoutInflater.from(mLogisticsActivity);
	}

	/**
	 * Removes trailing zeros after a decimal point, then a dangling point: "12.500" becomes "12.5"
	 * and "12.00" becomes "12". A string whose first dot is not past the first character is
	 * returned unchanged, so "100" keeps its zeros.
	 */
	public static String subZeroAndDot(String s) {
		if (s.indexOf(".") > 0) {
			s = s.replaceAll("0+?$", "");// 去掉多余的0
			s = s.replaceAll("[.]$", "");// 如果最后一位是.则去掉
		}
		return s;
	}

	@Override
	public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
		if (isCancelLoad()) {
			return;
		}

		String isSuccess = jsonParcel.get("isSuccess").getString();
		try {
			if ("1".equals(isSuccess)) {
				String errorCode = jsonParcel.get("errorMsg").getString().trim();
				if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) {
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
				} else {
					String resultsize = jsonParcel.get("resultSetSize").getString().trim();
					// Returns without calling onLoadCompleted, so totalPages keeps its previous
					// value.
					if ("0".equals(resultsize) || TextUtils.isEmpty(resultsize)) {
						mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOGISTICS_EMPTY);
						return;
					}
					String numPages = jsonParcel.get("numberOfPages").getString();
					// A missing page count leaves totalPages unchanged while the orders are still
					// delivered.
					if (!TextUtils.isEmpty(numPages)) {
						totalPages = Integer.parseInt(numPages);
					}
					onLoadCompleted(true, jsonParcel.get("orderList").getList());
				}
			} else {
				onLoadCompleted(false, null);
			}
		} catch (Exception e) {
			LogX.je(this, e);
		}
	}

	@Override
	public void parserJSONError(int statusCode, String errorResult, Object... bindObj) {

		if (isCancelLoad()) {
			return;
		}

		onLoadCompleted(false, null);
	}

	@Override
	public void loadPageData(int loadPageNum) {
		DefaultJSONListener loadDataListener = new DefaultJSONListener(this);
		OrderListRequest listRequest = new OrderListRequest(loadDataListener);
		// Sends the user, time filter and state, the constant 1, and the page number from the base
		// adapter as a string.
		listRequest.setParams(mUserId, mSelectTime, mState, 1, loadPageNum + "");
		listRequest.httpGet();
	}

	@Override
	public boolean hasMore() {
		// With totalPages 3, a getLoadPageNum of 3 gives true and 4 gives false.
		return getLoadPageNum() <= totalPages;
	}

	@Override
	public View getSPView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_logistics, null);
			holder.saleaOrderNumber = (TextView) convertView.findViewById(R.id.salea_order_number);
			holder.salesPaymentStatus = (TextView) convertView.findViewById(R.id.sales_payment_status);
			holder.layProducts = (LinearLayout) convertView.findViewById(R.id.layProducts);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still holds the product views of the order it showed before, so they
			// are removed before this order's products are added.
			holder.layProducts.removeAllViews();
		}

		final String orderId = getString(position, "orderId");
		String lastUpdate = getString(position, "lastUpdate");
		// lastUpdate must be at least ten characters long; the empty string that getString returns
		// for a missing key would make substring throw.
		holder.salesPaymentStatus.setText(lastUpdate.substring(0, 10));
		holder.saleaOrderNumber.setText(mLogisticsActivity.getResources().getString(R.string.order_txt_num) + orderId);

		// A row whose supplierList has no list stops after the order header. Each supplier's
		// itemList is read without a null check.
		List<Map<String, JSONDataHolder>> listSuppiliers = mDataList.get(position).get("supplierList").getList();
		if (listSuppiliers == null) {
			return convertView;
		}

		int supplierLen = listSuppiliers.size();
		for (int j = 0; j < supplierLen; j++) {

			Map<String, JSONDataHolder> supplierMap = listSuppiliers.get(j);
			String shopName = supplierMap.get("supplierName").getString();
			String supplierCode = supplierMap.get("supplierCode").getString();
			List<Map<String, JSONDataHolder>> productList = supplierMap.get("itemList").getList();
			int len = productList.size();
			for (int k = 0; k < len; k++) {

				// Each item gets its own freshly inflated row. The values the click listener needs
				// are copied into final locals.
				OrderItemProduct product = new OrderItemProduct(productList.get(k));
				product.setProductShop(shopName);
				product.setSupplierCode(supplierCode);
				product.setOrderState(mState);
				final String goodCode = product.getProductCode();
				final String goodName = product.getProductName();
				String goodNum = StringUtil.formateNum(product.getProductNum());
				String goodPrice = product.getProductPrice();

				View view = mInflater.inflate(R.layout.list_item_logistics_product, null);
				ImageView productIcon = (ImageView) view.findViewById(R.id.sales_order_product_icon);

				TextView productName = (TextView) view.findViewById(R.id.salea_order_name);
				TextView productPrice = (TextView) view.findViewById(R.id.sales_payment_price);
				TextView productNum = (TextView) view.findViewById(R.id.sales_payment_num);

				LogX.d("-------------------", "-----productName-----" + goodName);
				productName.setText(goodName);
				productPrice.setText(mLogisticsActivity.getResources().getString(R.string.price)
						+ StringUtil.formatPrice2(goodPrice));

				productNum.setText(mLogisticsActivity.getResources().getString(R.string.number) + goodNum);

				final String mOrderItemId = product.getOrderItemId();
				final String code = supplierCode;
				String imgUrl;
				// The image is requested at size "160" when high quality is enabled and at "100"
				// otherwise.
				if (SuningFunctionUtils.isGetHighQuality()) {
					imgUrl = ImageURIBuilder.buildImgURI(goodCode, 1, "160");
				} else {
					imgUrl = ImageURIBuilder.buildImgURI(goodCode, 1, "100");
				}
				LogX.d("-------------------", "-----imgUrl-----" + imgUrl);
				final String productImgUrl = imgUrl;
				productIcon.setTag(imgUrl);
				mAsyncImageLoader.loadImage(imgUrl, productIcon, R.drawable.default_background_small);

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View _view) {
						Intent mIntent = new Intent(mLogisticsActivity, MyLogisticsDetailActivity.class);
						mIntent.putExtra("orderId", orderId);
						mIntent.putExtra("orderItemId", mOrderItemId);
						mIntent.putExtra("supplierCode", code);
						mIntent.putExtra("queryType", true);
						mIntent.putExtra("productName", goodName);
						mIntent.putExtra("productCode", goodCode);
						mIntent.putExtra("productImgUrl", productImgUrl);
						mLogisticsActivity.startActivity(mIntent);
					}
				});

				view.setBackgroundResource(R.drawable.pub_line_above_white_bg);
				holder.layProducts.addView(view);
				holder.layProducts.invalidate();
			}
		}

		return convertView;
	}

	/**
	 * Caches the order number view, the date view and the product container, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView salesPaymentStatus;
		TextView saleaOrderNumber;
		LinearLayout layProducts;
	}

	/**
	 * Returns "" rather than null when the row's map lacks the key.
	 */
	public String getString(int position, String key) {
		Map<String, JSONDataHolder> map = mDataList.get(position);
		if (map.containsKey(key))
			return mDataList.get(position).get(key).getString();
		return "";
	}
}

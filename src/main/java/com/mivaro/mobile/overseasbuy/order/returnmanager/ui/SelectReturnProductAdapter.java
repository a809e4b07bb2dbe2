/*
 * Lists the products of one order as rows, each with a return button, and starts preparing a
 * return when that button is tapped. The adapter is built around either a reserve-order detail or
 * a plain order detail. getView binds the image, name, price and quantity, and wires the button to
 * requestPreData. requestPreData packs order and product identifiers into an Intent and hands it,
 * with the shared Handler, to one of two processors. Results reach the screen only through that
 * Handler, after requestPreData has shown the inner loading view.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.PrepareReturnGoodsProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.ReturnApplyPrepareCProcessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class SelectReturnProductAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	private Context mContext;
	private ImageLoader mAsyncImageLoader;
	private List<MyProductOrderDetail> productList;
	private Handler mHandler;
	private MyOrderDetail mDetail;
	/**
	 * Each constructor sets only one of mDetail and mReserveDetail and leaves the other null;
	 * requestPreData tests mReserveDetail first, so a non-null value there selects the reserve
	 * branch.
	 */
	private MyReserveOrderDetail mReserveDetail;

	/**
	 * Reserve-order variant: requestPreData will read the order id, shop name, supplier code and
	 * getMswl flag from reserveDetail.
	 */
	public SelectReturnProductAdapter(Context context, MyReserveOrderDetail reserveDetail, Handler handler, ImageLoader asyncImageLoader, List<MyProductOrderDetail> productList) {
		mInflater = LayoutInflater.from(context);
		mAsyncImageLoader = asyncImageLoader;
		mContext = context;
		mHandler = handler;
		mReserveDetail = reserveDetail;
		this.productList = productList;
	}
	
	/**
	 * Plain-order variant: requestPreData reads the same fields from detail, which must be
	 * non-null for the button to work.
	 */
	public SelectReturnProductAdapter(Context context, MyOrderDetail detail, Handler handler, ImageLoader asyncImageLoader, List<MyProductOrderDetail> productList) {
        mInflater = LayoutInflater.from(context);
        mAsyncImageLoader = asyncImageLoader;
        mContext = context;
        mHandler = handler;
        mDetail = detail;
        this.productList = productList;
    }

	@Override
	public int getCount() {
		// The list is stored by reference without a null check, so the caller must pass a non-null
		// list, and later changes to it appear after notifyDataSetChanged.
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids do not distinguish items.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();

		// Rows are inflated only when no recycled view is offered; a recycled row reuses the
		// holder kept in its tag, so the findViewById lookups run once per row view.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.list_item_return_product, null);
			holder.viewProductName = (TextView) convertView.findViewById(R.id.product_name);
			holder.viewProductPrice = (TextView) convertView.findViewById(R.id.product_price);
			holder.viewProductNum = (TextView) convertView.findViewById(R.id.product_num);
			holder.viewProductIcon = (ImageView) convertView.findViewById(R.id.product_icon);
			holder.btnReturn = (TextView) convertView.findViewById(R.id.btn_review_eva_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyProductOrderDetail product = productList.get(position);
		// 是否使用高清图标志位
		String url = null;
		// The high-quality flag only switches the size argument passed to the URL builder, "160"
		// versus "100".
		if (SuningFunctionUtils.isGetHighQuality()) {
			url = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "160");
		} else {
			url = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "100");
		}

		// If the builder yields no URL, the icon gets the small default background instead of
		// starting an image load.
		if (url != null && !TextUtils.isEmpty(url)) {
			mAsyncImageLoader.loadImage(url, holder.viewProductIcon, R.drawable.default_backgroud);
		} else {
			holder.viewProductIcon.setBackgroundResource(R.drawable.default_background_small);
		}

		holder.viewProductName.setText(product.getProductName());
		// The price line is the currency sign followed by the formatted getTotalProduct value of
		// this product.
		holder.viewProductPrice.setText("￥" + StringUtil.formatePrice(product.getTotalProduct()));
		holder.viewProductNum.setText(mContext.getString(R.string.number_text) + StringUtil.formateNum(product.getQuantityInIntValue()));
		// The listener is set on every bind, not only on inflation, so a recycled row's button
		// acts on the product now shown at this position rather than the one it first displayed.
		holder.btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPreData(product);
			}
		});
		return convertView;
	}

	/**
	 * The context must be a BaseFragmentActivity, or the cast throws before any request is sent;
	 * the loading view is shown before either processor starts.
	 */
	private void requestPreData(MyProductOrderDetail product) {
		((BaseFragmentActivity) mContext).displayInnerLoadView();
		if (null != mReserveDetail) {
			Intent intent = new Intent();
			intent.putExtra("orderId", mReserveDetail.getOrderId());
			intent.putExtra("orderItemsId", product.getOrderItemId());
			intent.putExtra("saleStore", mReserveDetail.getcShopName());
			intent.putExtra("partNumber", product.getProductCode());
			intent.putExtra("orderDetail", mReserveDetail);
			// An empty supplier code, or a getMswl value of exactly "true", selects
			// PrepareReturnGoodsProcessor; any other order goes to ReturnApplyPrepareCProcessor.
			// Both receive the product total and code, the order detail and the same Intent
			// extras.
			if (TextUtils.isEmpty(mReserveDetail.getSupplierCode()) || "true".equals(mReserveDetail.getMswl())) {// 判断为B端还是C端
				PrepareReturnGoodsProcessor mProcessor = new PrepareReturnGoodsProcessor(mHandler, product.getTotalProduct(), product.getProductCode(), mReserveDetail);
				mProcessor.sendRequest(intent);
			} else {
				ReturnApplyPrepareCProcessor mProcessor = new ReturnApplyPrepareCProcessor(mHandler, product.getTotalProduct(), product.getProductCode(), mReserveDetail);
				mProcessor.sendRequest(intent);
			}
		} else {
			// This branch uses the same extras and the same processor choice as the reserve
			// branch, read from the plain order detail.
			Intent intent = new Intent();
			intent.putExtra("orderId", mDetail.getOrderId());
			intent.putExtra("orderItemsId", product.getOrderItemId());
			intent.putExtra("saleStore", mDetail.getcShopName());
			intent.putExtra("partNumber", product.getProductCode());
			intent.putExtra("orderDetail", mDetail);
			if (TextUtils.isEmpty(mDetail.getSupplierCode()) || "true".equals(mDetail.getMswl())) {// 判断为B端还是C端
				PrepareReturnGoodsProcessor mProcessor = new PrepareReturnGoodsProcessor(mHandler, product.getTotalProduct(), product.getProductCode(), mDetail);
				mProcessor.sendRequest(intent);
			} else {
				ReturnApplyPrepareCProcessor mProcessor = new ReturnApplyPrepareCProcessor(mHandler, product.getTotalProduct(), product.getProductCode(), mDetail);
				mProcessor.sendRequest(intent);
			}
		}
	}
	
	class ViewHolder {
		ImageView viewProductIcon;
		TextView viewProductName;
		TextView viewProductPrice;
		TextView viewProductNum;

		TextView btnReturn;
	}
}

/*
 * Renders one product row inside a confirmation package. The constructor stores the product and
 * image loader, then showProductView inflates the row, fills name, price and quantity, and starts
 * an image load keyed by product code. The fields are assigned before showProductView runs because
 * it reads both of them.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class MyOrderConfirmProductView extends LinearLayout {

	private ViewHolder holder; 
	private MyProductOrderDetail productDetail;
	private ImageLoader mImageLoader;
	
	
	public MyOrderConfirmProductView(Context context, AttributeSet attrs,MyProductOrderDetail detail,ImageLoader imageloader) {
		super(context, attrs);
		productDetail = detail;
		mImageLoader = imageloader;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(showProductView(inflater), params);
	}
	
	public View showProductView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_order_confirm_product_item, null);
		holder = new ViewHolder();
		holder.mViewProductIcon = (ImageView) view.findViewById(R.id.view_product_icon);
		holder.mViewProductName = (TextView) view.findViewById(R.id.view_product_name);
		holder.mViewProductQuantity = (TextView) view.findViewById(R.id.view_prodcut_quantity);
		holder.mViewProductPrice = (TextView) view.findViewById(R.id.view_prodcut_price);
		// An image is requested only for a non-null, non-empty product code; otherwise the icon
		// keeps whatever the layout sets.
		if(productDetail.getProductCode() != null && !"".equals(productDetail.getProductCode())) {
			String mImageURL;
				// The high-quality setting only changes the size string, "160" instead of "100";
				// the second argument is 1 in both cases.
				if(SuningFunctionUtils.isGetHighQuality()){
					mImageURL = ImageURIBuilder.buildImgURI(productDetail.getProductCode(), 1,"160");
				}else{
					mImageURL = ImageURIBuilder.buildImgURI(productDetail.getProductCode(), 1,"100");
				}
				
			// With a null loader the icon is not loaded, but the name, price and quantity are
			// still filled. default_background_small is handed to the loader along with the URL.
			if (mImageLoader != null) {
					mImageLoader.loadImage(mImageURL, holder.mViewProductIcon,
							R.drawable.default_background_small);
			}
		}
		holder.mViewProductName.setText(productDetail.getProductName());
		// Price is the total product amount formatted by StringUtil.formatPrice2 and prefixed with
		// "￥". Quantity is prefixed with "X", so a quantity of 3 shows as "X" followed by
		// formateNum's output for 3.
		holder.mViewProductPrice.setText("￥" + StringUtil.formatPrice2(productDetail.getTotalProduct()));
		holder.mViewProductQuantity.setText("X" + StringUtil.formateNum(productDetail.getQuantityInIntValue()));
		return view;
	}
	
	/**
	 * Here the holder only groups the lookups for this single view; it is not reused across rows
	 * as in an adapter.
	 */
	class ViewHolder {
		ImageView mViewProductIcon;
		TextView mViewProductName;
		TextView mViewProductPrice;
		TextView mViewProductQuantity;
	}

}

/*
 * Binds a list of products to rows that show a name, a price and a thumbnail. Rows are reused
 * through a tag holder. The backing list can be read, swapped with setList or emptied in place.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrowserHistoryAdapters extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private ImageLoader mImageLoader;

	/**
	 * Must stay non-null: getCount and getItem use it without a check.
	 */
	private List<Product> mItems;

	public BrowserHistoryAdapters(Context context, ImageLoader imageLoader) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mImageLoader = imageLoader;
		mItems = new ArrayList<Product>();
	}

	public List<Product> getList() {
		return mItems;
	}

	public void setList(List<Product> list) {
		this.mItems = list;
	}
	
	/**
	 * Empties the current list in place, which may be a list handed in through setList.
	 */
	public void clear() {
		if (mItems != null) {
			mItems.clear();
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView view;
		// New rows are inflated once, and their views are cached in a HolderView tag; recycled
		// rows reuse that tag.
		if (convertView == null) {
			view = new HolderView();
			convertView = mInflater.inflate(R.layout.list_item_browserhistory,
					null);
			view.mTvGoodsName = (TextView) convertView
					.findViewById(R.id.browser_history_item_title);
			view.mTvGoodsPrice = (TextView) convertView
					.findViewById(R.id.browser_history_item_price);
			view.mIvGoodsImage = (ImageView) convertView
					.findViewById(R.id.browser_history_item_image);
			convertView.setTag(view);
		} else {
			view = (HolderView) convertView.getTag();
		}
		Product product = (Product) getItem(position);
		if (product != null) {
			view.mTvGoodsName.setText(product.getProductName());
			// A price of "0" or "0.00" shows the zero-price prompt; any other value is shown after
			// the currency prefix. The price must not be null, since equals is called on it first.
			if (product.getSuningPrice().equals("0")
					|| "0.00".equals(product.getSuningPrice())) {
				view.mTvGoodsPrice.setText(R.string.price_is_zero_prompt);
			} else {
				StringBuffer sb = new StringBuffer();
				sb.append(mContext.getResources()
						.getString(R.string.global_yuan));
				sb.append(product.getSuningPrice());
				view.mTvGoodsPrice.setText(sb.toString());
			}

			String productCode = product.getProductCode();
			String imgURI = "";
			// The image size is "160" when high quality is enabled, otherwise "100".
			if (SuningFunctionUtils.isGetHighQuality()) {
				imgURI = ImageURIBuilder.buildImgURI(productCode, 1, "160");
			} else {
				imgURI = ImageURIBuilder.buildImgURI(productCode, 1, "100");
			}

			mImageLoader.loadImage(imgURI, view.mIvGoodsImage);
		}
		return convertView;
	}

	static class HolderView {
		ImageView mIvGoodsImage;

		TextView mTvGoodsName;

		TextView mTvGoodsPrice;
	}

}

/*
 * Fills list rows with small product cards, each showing a name, a price line with a colored tail,
 * and an image whose URL is built from the part number. Each row keeps a Holder in its tag, so
 * recycled rows skip the child lookups. A click anywhere in a row's product area walks up the view
 * tree to that Holder. It then uses the Holder's stored position to open the product detail page
 * for that item. The image loader is created with the adapter and released by recycle.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.dl.ebuy.dynamicload.model.SmallProduct;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

@SuppressLint("WrongViewCast")
public class SmallProductAdapters extends BaseAdapter {

	private Context mContext;
	private List<SmallProduct> mList;
	private LayoutInflater mInflater;
	private ImageLoader mImageLoader;
	public static final int STARTINDEX = 4;
	private LinearLayout mLayout;
	public SmallProductAdapters(Context context, List<SmallProduct> list,LinearLayout layout) {
		mContext = context;
		mList = list;
		mImageLoader = new ImageLoader(mContext);
		mInflater = LayoutInflater.from(mContext);
		mLayout = layout;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when no recycled view is passed in, and its child lookups are
		// cached in a new Holder. A reused row takes its Holder back from the tag instead.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.accessory_package_list_item, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.package_product_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.package_product_price);
			holder.tvEgoPrice = (TextView) convertView
					.findViewById(R.id.package_product_ego_price);
			holder.chkbox = (CheckBox) convertView.findViewById(R.id.package_product_chk);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.product_linear);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// With a null or empty list, the row is returned unfilled and keeps whatever a recycled
		// view last showed.
		if (mList != null && !mList.isEmpty()) { // 这里的position>=capacity
													// 执行重用逻辑
			int size = mList.size();
			int tempPosition = position;
			if (tempPosition> size - 1)
			{
				tempPosition = size%position;
			}
			// The position is saved on the Holder so the click listener can later tell which
			// product this row shows.
			holder.position = tempPosition;
			SmallProduct product = mList.get(tempPosition);

			holder.tvName.setText(product.getProductName());
			
			StringBuffer sb = new StringBuffer();
			sb.append(mContext.getResources().getString(R.string.package_price_hint03));
			sb.append(product.getProductPrice());
			String productPrice = sb.toString();
            SpannableStringBuilder style=new SpannableStringBuilder(productPrice);
            // The color span runs from character index 4 to the end, so the first four characters
            // of the hint-plus-price text keep the default color.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pub_color_seven)), 4, productPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvPrice.setText(style);
			holder.tvEgoPrice.setVisibility(View.GONE);
			holder.chkbox.setVisibility(View.GONE);
			// Each bind attaches a fresh listener. The listener holds no row state and reads the
			// position from the Holder at click time, so stale listeners on recycled rows still
			// open the current item.
			holder.linear.setOnClickListener(new ListViewListener());
			String imageUrl;
			// The quality setting chooses whether "160" or "100" is passed to the URL builder for
			// the same part number.
			if (SuningFunctionUtils.isGetHighQuality()) {
				imageUrl = ImageURIBuilder.buildImgURI(product.getPartNumber(),
		                1, "160");
			} else {
				imageUrl = ImageURIBuilder.buildImgURI(product.getPartNumber(),
		                1, "100");
			}

			holder.imageView.setTag(imageUrl);
			// An empty URL skips the loader and shows the local default picture with the same
			// FIT_XY scaling.
			if (!TextUtils.isEmpty(imageUrl)) {
				mImageLoader.loadImage(imageUrl, holder.imageView,R.drawable.default_background_small);
				holder.imageView.setScaleType(ScaleType.FIT_XY);
			} else {
				setDefaultBackground(holder.imageView);
			}


		}

		return convertView;
	}

	private void setDefaultBackground(ImageView imageView) {
		imageView.setImageResource(R.drawable.default_background_small);
		imageView.setScaleType(ScaleType.FIT_XY);
	}

	/**
	 * Per-row cache of child views plus the list position last bound, stored as the row view's
	 * tag.
	 */
	static class Holder {
		public int position;
		private TextView tvName;
		private TextView tvPrice;
		private TextView tvEgoPrice;
		private CheckBox chkbox;
		private ImageView imageView;
		private LinearLayout linear;
	}

	private class ListViewListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				Holder vh = SmallProductAdapters.this.getViewHolder(v);
				if (vh != null) {
					int position = vh.position;
					SmallProduct product = mList.get(position);
					// 列表详情
					Intent intent = new Intent();
					intent.setClass(mContext,CargoDetailActivity.class);
		    // The city code comes from stored preferences, with a fixed fallback when none is
		    // saved.
		    intent.putExtra("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
					intent.putExtra("productCode", product.getPartNumber());
					intent.putExtra("productId", product.getProductId());
					intent.putExtra("shopCode", product.getSupplierCode());
					intent.putExtra("pagetype", "detail");
					mContext.startActivity(intent);
				}
			}

	}

	/**
	 * The clicked view is the inner product layout, not the tagged row root. This method recurses
	 * through parents until it reaches a view whose tag is a Holder, which is normally the
	 * inflated row.
	 */
	public Holder getViewHolder(View v) {
		if (v.getTag() != null && (v.getTag() instanceof Holder)) {
			return (Holder) v.getTag();
		} else {
			return getViewHolder((View) v.getParent());
		}
	}

	/**
	 * Releases the loader's cached images and clears the reference. Calling it again does nothing,
	 * because of the null check.
	 */
	public void recycle() {
		if (mImageLoader != null) {
			// 清理缓存图片
			mImageLoader.destory();
			mImageLoader = null;
		}
	}

}

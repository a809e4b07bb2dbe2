/*
 * Gallery adapter that shows the images of one product code. notifyDataSetChanged(code, count)
 * sets the code and the number of items. getView builds each image URL from that code and the
 * position and loads it through the ImageLoader, which calls back when the load completes. Every
 * result is also copied into the optional animationImage: the bitmap, or the default drawable when
 * loading fails or no URL is built. That view therefore shows the item whose load finished last.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class MpImageAdapter extends BaseAdapter {
	private MpSaleActivity mContext;
	private ImageView animationImage;
	private ImageLoader mImageLoader;
	/**
	 * Zero until notifyDataSetChanged(code, count) is called, so the gallery starts empty.
	 */
	private int imageCount = 0;

	private String productCode;

	private class ViewHolder {
		ImageView imageView;
	}

	/**
	 * constructor, creates the image loader
     */
	public MpImageAdapter(MpSaleActivity context, int width, ImageView animationImage) {
		this.mContext = context;
		this.animationImage = animationImage;
		mImageLoader = new ImageLoader(mContext);
	}

	@Override
	public int getCount() {
		return imageCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_gallery_image_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.goodsDetailThumb);

			// Sizes are set only when a row is inflated, from the activity's width field. The
			// image is 13/16 of that width wide and 65/64 of it tall. With width 640 the image is
			// 520 x 650 and the item 640 x 650, the same size requested in the URL.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mContext.width * 13 / 16
					,mContext.width * 65 / 64);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			holder.imageView.setLayoutParams(rlp);
			convertView.setLayoutParams(new Gallery.LayoutParams(mContext.width, mContext.width * 65 / 64));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The URL uses image numbers starting at 1, so gallery position 0 asks for image 1.
		String imageUrl = ImageURIBuilder.buildMpImgURI(productCode, position+1, "520", "650");
		if (!TextUtils.isEmpty(imageUrl)) {
			holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);
			final ViewHolder holder1 = holder;
			mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_backgroud, new ImageLoader.OnLoadCompleteListener() {
				
				@Override
				public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams params) {
					// A missing or recycled bitmap falls back to the default drawable, centered.
					if (bitmap == null || bitmap.isRecycled()) {
						holder1.imageView.setImageResource(R.drawable.default_backgroud);
						holder1.imageView.setScaleType(ScaleType.CENTER_INSIDE);
						if (animationImage != null) {
							animationImage.setImageResource(R.drawable.default_backgroud);
							animationImage.setScaleType(ScaleType.CENTER_INSIDE);
						}
						
					} else {
						// A loaded image is stretched to fill the view.
						holder1.imageView.setScaleType(ScaleType.FIT_XY);
						((ImageView) view).setImageBitmap(bitmap);
						if (animationImage != null) {
							animationImage.setImageBitmap(bitmap);
							animationImage.setScaleType(ScaleType.FIT_XY);
						}
					}
				}
			});
		} else {
			holder.imageView.setImageResource(R.drawable.default_backgroud);
			holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);
			if (animationImage != null) {
				animationImage.setImageResource(R.drawable.default_backgroud);
				animationImage.setScaleType(ScaleType.CENTER_INSIDE);
			}
		}
		
		return convertView;
	}

	public void notifyDataSetChanged(String productcode, int count) {
		productCode = productcode;
		imageCount = count;
		// A count of zero or less is raised to 1, so one item is still shown: either the first
		// image or the placeholder.
		if(imageCount <= 0){
			imageCount = 1;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * releases the image loader
	 */
	public void recycle() {
		// The null check lets recycle be called more than once.
		if (mImageLoader != null) {
			mImageLoader.destory();
			mImageLoader = null;
		}
	}
}

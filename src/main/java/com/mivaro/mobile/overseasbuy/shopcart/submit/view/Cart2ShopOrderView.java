/*
 * Abstract base for one shop's order block, laid out as a vertical LinearLayout. Callers first set
 * the image loader and then call parserView, which stores the shop and its products and hands
 * control to the subclass getView to build the children. The remaining helpers give subclasses
 * shortcuts for inflating, adding with layout params, reading strings and loading images.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ShopInfo;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public abstract class Cart2ShopOrderView extends LinearLayout {

	protected List<Cart2ProductInfo> mProductInfoList;
	protected Cart2ShopInfo mShopInfo;
	protected LayoutInflater mLayoutInflater;
	protected ImageLoader mImageLoader;

	public Cart2ShopOrderView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Declared final, so every subclass has both data fields set before its getView reads them.
	 */
	public final View parserView(Cart2ShopInfo shopInfo, List<Cart2ProductInfo> productInfoList) {

		mShopInfo = shopInfo;
		mProductInfoList = productInfoList;
		return getView();
	}

	protected abstract View getView();

	public void setImageLoader(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}

	protected View inflate(int resource, ViewGroup root) {
		// With a null root, the inflated view is not attached, so callers add it themselves.
		return mLayoutInflater.inflate(resource, root);
	}

	protected View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		return mLayoutInflater.inflate(resource, root, attachToRoot);
	}

	protected void addViewWidthMatch(View v) {
		// LayoutParams here is LinearLayout.LayoutParams, because the class extends LinearLayout.
		addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected void addViewMarginTop(View v) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top margin comes from the pub_margin_or_padding_space_fifteen dimension.
		lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.pub_margin_or_padding_space_fifteen), 0, 0);
		addView(v, lp);
	}

	protected void setMarginLeft(View v) {
		// Replaces the view's existing layout params with full width and a left inset, and gives
		// the view the line_imaginary background.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(getResources().getDimensionPixelSize(R.dimen.ios_public_space_26px), 0, 0, 0);
		v.setBackgroundResource(R.drawable.line_imaginary);
		v.setLayoutParams(lp);
	}

	protected String getString(int id) {
		return getResources().getString(id);
	}

	protected String getString(int id, Object... formatArgs) {
		return getResources().getString(id, formatArgs);
	}

	protected void loadImage(String imageUrl, ImageView imageView) {
		// Without a loader, the call does nothing and the image view keeps what it already shows.
		if (mImageLoader != null) {
			mImageLoader.loadImage(imageUrl, imageView);
		}
	}

	protected void loadImage(String imageUrl, ImageView imageView, int loadingImageId) {
		if (mImageLoader != null) {
			// loadingImageId is passed to the loader together with the URL.
			mImageLoader.loadImage(imageUrl, imageView, loadingImageId);
		}
	}
}

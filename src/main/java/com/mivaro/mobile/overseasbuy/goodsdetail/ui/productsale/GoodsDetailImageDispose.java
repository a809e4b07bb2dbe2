/*
 * Drives the product image gallery and its row of position dots, both held by a
 * GoodsDetailsViewHelp. The constructor attaches a GoodsDetailImageAdapter and two listeners to
 * the gallery. refreshImage then stores the product code and image count, resets the dots and
 * passes the new count to the adapter. Selecting an item moves the highlighted dot, and clicking
 * one opens DetailImageSwitcherActivity at that position. clearData releases the adapter, and
 * after that refreshImage no longer updates it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.DetailImageSwitcherActivity;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 商品详情图片展示处理
 */
public class GoodsDetailImageDispose {
	private GoodsDetailImageAdapter mGoodsDetailImageAdapter;
	
	private GoodsDetailsViewHelp	mGoodsDetailsViewHelp;
	
	/**
	 * Image count after refreshImage, which is always at least 1. It stays 0 until refreshImage is
	 * first called.
	 */
	private int imageCount;
	
	private String productCode;
	private Context context;
	public static final int ONE_NUM = 1;
	public static final int ZERO_NUM = 0;
	private AdapterView.OnItemClickListener	mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Logs the click event code, then opens the image viewer only when checkCurrentNetWork
			// returns false. The context must be a BaseFragmentActivity, or the cast below throws.
			StatisticsTools.setClickEvent("007001001");
			BaseFragmentActivity activity = (BaseFragmentActivity)context;
			if(!activity.checkCurrentNetWork(context.getString(R.string.networkerror))){
				gotoImageList(position);
			}
		}
		
	};
	
	AdapterView.OnItemSelectedListener	mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Fires only after a fling settles, because initMainGallery turns off selection
			// callbacks during flings.
			updateGalleryEightIndicator(position);
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	public GoodsDetailImageDispose(Context context, GoodsDetailsViewHelp viewHelp){
		this.context = context;
		mGoodsDetailsViewHelp = viewHelp;
		mGoodsDetailImageAdapter = new GoodsDetailImageAdapter(context, viewHelp.mIvImageShow);
		viewHelp.mGlyImageShow.setAdapter(mGoodsDetailImageAdapter);
		viewHelp.mGlyImageShow.setOnItemClickListener(mOnItemClickListener);
		viewHelp.mGlyImageShow.setOnItemSelectedListener(mOnItemSelectedListener);
	}

	public void refreshImage(String sourceProductCode, int sourceImageCount){
		productCode = sourceProductCode; 
		int tempImageCount = sourceImageCount;
		// A count of 0 is treated as 1, so the adapter still gets one item and the viewer can
		// still be opened.
		if (sourceImageCount==ZERO_NUM){
			tempImageCount=ONE_NUM;
		}
		imageCount = tempImageCount;
		initMainGallery();
		if(mGoodsDetailImageAdapter != null){
			mGoodsDetailImageAdapter.notifyDataSetChanged(tempImageCount, sourceProductCode);
		}
		// With a single image the first dot is hidden again. initMainGallery already leaves every
		// dot hidden when the count is 1.
		if (tempImageCount == 1){
			mGoodsDetailsViewHelp.galleryImg0[0].setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化小点
	 */
	private void initMainGallery() {
		// Jumps back to the first image and hides every dot. It then shows one dot per image,
		// capped at the array length: with 8 dots, 3 images show 3 and 12 images show all 8. A
		// single image shows none.
		mGoodsDetailsViewHelp.mGlyImageShow.setSelection(0);
		int length = mGoodsDetailsViewHelp.galleryImg0.length;
		for (int i = 0; i < length; i++) {
			if(mGoodsDetailsViewHelp.galleryImg0[i] != null){
				mGoodsDetailsViewHelp.galleryImg0[i].setVisibility(View.GONE);
			}
		}
		if (imageCount > 1 && imageCount <= length) {
			for (int i = 0; i < imageCount; i++) {
				mGoodsDetailsViewHelp.galleryImg0[i].setVisibility(View.VISIBLE);
			}
		} else if(imageCount > length){
			for (int i = 0; i < length; i++) {
				mGoodsDetailsViewHelp.galleryImg0[i].setVisibility(View.VISIBLE);
			}
		}
		mGoodsDetailsViewHelp.mGlyImageShow.setCallbackDuringFling(false);
		updateGalleryEightIndicator(0);
	}
	
	/**
	 * 更新小点状态
	 * @param pos 当前位置
	 */
	private void updateGalleryEightIndicator(int pos) {

		int length = mGoodsDetailsViewHelp.galleryImg0.length;
		// Positions past the last dot leave the dots unchanged. Otherwise every dot is reset to
		// the normal image and only the dot at pos is highlighted.
		if (pos >= ZERO_NUM && pos < length) {
			for (int i = 0; i < length; i++) {
				mGoodsDetailsViewHelp.galleryImg0[i].setImageResource(R.drawable.goodsdetail_picture_nav_up);
			}
			mGoodsDetailsViewHelp.galleryImg0[pos].setImageResource(R.drawable.goodsdetail_picture_nav_on);
		}
	}
	
	// 跳转图片详情
	private void gotoImageList(int position) {
		// This is 0 only when refreshImage has not yet run, since refreshImage raises 0 to 1.
		if (imageCount > ZERO_NUM) {
			StatisticsTools.setClickEvent("1210101");
			Intent intent = new Intent();
			intent.setClass(context, DetailImageSwitcherActivity.class);
			// The viewer receives the count, the tapped position and the product code under these
			// extra keys.
			intent.putExtra("imageNum", imageCount);
			intent.putExtra("position", position);
			intent.putExtra("productCode", productCode);
			context.startActivity(intent);
		} else {
			((BaseFragmentActivity)context).displayAlertMessage(R.string.no_pictures);
		}
	}
	
	public void clearData(){
		// After this the adapter is null, so refreshImage skips the adapter update.
		if(mGoodsDetailImageAdapter != null){
			mGoodsDetailImageAdapter.recycle();
			mGoodsDetailImageAdapter = null;
		}
	}
}

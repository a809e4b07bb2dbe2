/*
 * Shows a full-width square ViewPager of photos loaded from the URL list in the launching intent,
 * with a scrollable thumbnail strip kept in step with it. Selecting a page marks the matching
 * thumbnail and scrolls it to the middle of the strip. Tapping a thumbnail moves the pager, which
 * in turn fires the page-selected path. Tapping a photo closes the screen. The page count comes
 * from the "pictureNum" extra, and pages index the "urlList" extra by position.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ImgeSwitchLayout;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.PhotoView;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.PhotoViewAttacher;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

public class SharedImageSwitcherActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * @Fields MAX_IMAGE_NUM :总轮播图数量
     */
    public static final int MAX_IMAGE_NUM = 8;

    public static final int ZERO_NUM = 0;

    private static final int ONE = 1;

    public float phoneDensity;

    public int phoneWidth = 0;

    public int phoneHeight = 0;

    private int mImageNum = ZERO_NUM;

    private int mPosition = ZERO_NUM;

    private HorizontalScrollView mGallery;

    private ImgeSwitchLayout mSwitchLayout;

    private ImageUrlSwichAdapter mImageAdapter;

    private ImageLoader mImageLoader;

    private ArrayList<String> urlList;

    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen metrics must be read before findView, because findView sizes the pager from
        // phoneWidth. Run any later, the pager would be laid out 0 by 0.
        iniSystemInfo();
        setContentView(R.layout.activity_shared_image);
        setIsUseSatelliteMenu(false);
        findView();
        initData();
    }

    private void findView() {
        mGallery = (HorizontalScrollView)findViewById(R.id.goods_img_small);
        mSwitchLayout = (ImgeSwitchLayout)findViewById(R.id.goods_detail_image_switcher);
        mViewPager = (ViewPager)findViewById(R.id.view_pager);
        mImageLoader = new ImageLoader(this);
        // The pager is made square at screen width, for example 1080 by 1080 on a screen 1080
        // pixels wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(phoneWidth, phoneWidth);
        mViewPager.setLayoutParams(params);
    }

    /**
     * @Description 初始化系统资源
     */
    private void iniSystemInfo() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        this.phoneWidth = metric.widthPixels;
        this.phoneHeight = metric.heightPixels;
        this.phoneDensity = metric.density;
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to zero pages and position zero. urlList must hold at least
        // pictureNum entries, since instantiateItem reads it by page index.
        mImageNum = intent.getIntExtra("pictureNum", ZERO_NUM);
        mPosition = intent.getIntExtra("picPosition", ZERO_NUM);
        urlList = intent.getStringArrayListExtra("urlList");
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mImageAdapter = new ImageUrlSwichAdapter(this, mImageNum, urlList, mImageLoader);
        mSwitchLayout.setAdapter(mImageAdapter);
        mSwitchLayout.setOnItemClickListener(this);
        // The start page is applied only after the adapter is set, so a position within pictureNum
        // can be shown. The thumbnail selection is then set to the same index.
        mViewPager.setCurrentItem(mPosition);
        mImageAdapter.setSelectPos(mPosition);
    }

    /**
     * @param pos
     * @Description 轮播图指示器
     */
    public void updateGalleryEightIndicator(final int pos) {
        // Positions at or past the page count are ignored, leaving the thumbnail selection
        // unchanged.
        if (pos >= mImageNum) {
            return;
        }
        mImageAdapter.setSelectPos(pos);
        // The adapter is assigned again so the strip redraws with the new selection.
        mSwitchLayout.setAdapter(mImageAdapter);
        // 将选中的缩略图滚动到屏幕中间
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Centers the chosen thumbnail. For example, with the thumbnail's left edge at
                // 600, the width from getWidth() at 720 and a thumbnail 120 wide, the scroll is
                // 600 - (720 - 120) / 2 = 300. The thumbnail's center then lands at 360.
                View v = mSwitchLayout.getChildAt(pos);
                int scrollPos = v.getLeft() - (getWidth() - v.getWidth()) / 2;
                mGallery.smoothScrollTo(scrollPos, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mImageLoader != null) {
            // The loader is released before the base class teardown runs.
            mImageLoader.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The clicked thumbnail must carry an Integer tag. A null tag fails when it is unboxed.
        int position = (Integer)v.getTag();
        mImageAdapter.setSelectPos(position);
        // The thumbnail selection is always updated, but the pager moves only for a valid page.
        // When the page actually changes, onPageSelected calls back into
        // updateGalleryEightIndicator.
        if (position < mImageNum) {
            mViewPager.setCurrentItem(position);
        }
    }

    public class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page is a new zoomable PhotoView. It shows the small placeholder centered while
            // loading or when no URL is given, and switches to FIT_CENTER once a real bitmap
            // arrives.
            final PhotoView photoView = new PhotoView(container.getContext());
            String imageUrl = urlList.get(position);
            if (!TextUtils.isEmpty(imageUrl)) {
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mImageLoader.loadImage(imageUrl, photoView, R.drawable.default_background_small, new ImageLoader.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams loadedParams) {
                        // A null or already recycled bitmap is treated as a failed load and shows
                        // the placeholder.
                        if (bitmap == null || bitmap.isRecycled()) {
                            photoView.setImageResource(R.drawable.default_background_small);
                            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        } else {
                            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ((ImageView)view).setImageBitmap(bitmap);
                        }
                    }

                });
            } else {
                photoView.setImageResource(R.drawable.default_background_small);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap anywhere on the photo closes the activity.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager's key for each page is the view itself, so destroyItem removes it directly
            // and isViewFromObject compares by identity.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the thumbnail strip in step with swipes in the pager.
            updateGalleryEightIndicator(position);
        }

    }
}

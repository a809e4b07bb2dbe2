/*
 * Shows a product's images full screen in a swipeable pager, with a row of thumbnails kept in step
 * with it. Intent extras give the product, the image count and the start page. Each page loads its
 * own image and caches the bitmap in imageCache, and the save handler reads that cache back.
 * Swiping updates showingItem and re-centres the thumbnail strip, and tapping a thumbnail moves
 * the pager. A tap on a page closes the screen, and a long press opens a dialog to save the shown
 * image, share the product or cancel.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.GoodsShareDialog;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.PhotoView;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.PhotoViewAttacher;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Bitmaps are held through soft references, so a cached image can be reclaimed when memory is
 * short, and a later save then finds nothing.
 */
public class DetailImageSwitcherActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final int MAX_IMAGE_NUM = 8;
    public static final int ZERO_NUM = 0;
    private static final int ONE = 1;
    public int phoneWidth = 0;
    public int phoneHeight = 0;
    public float phoneDensity;
    private ImgeSwitchLayout mSwitchLayout;
    private HorizontalScrollView mGallery;
    private String productCode;
    private Product beanData;
    private String fromClass;
    private int mImageNum = 0;
    private ImageLoader mImageLoader;
    private ImageSwichAdapter mImageAdapter;
    /**
     * Key is always the "400"-size URL for a 1-based image index, whichever URL was actually
     * loaded.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * 0-based index of the page last reported by onPageSelected; mPosition is only the start page
     * taken from the intent.
     */
    private int showingItem = 0;
    private int mPosition = 0;
    private GoodsShareDialog mGoodsShareDialog;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findView, which sizes the pager from phoneWidth; left at 0 the pager
        // would be laid out 0 by 0.
        iniSystemInfo();
        setContentView(R.layout.activity_view_pager);
        setIsUseSatelliteMenu(false);
        findView();
        initData();
    }

    private void findView() {
        mGallery = (HorizontalScrollView) findViewById(R.id.goods_img_small);
        mSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.goods_detail_image_switcher);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mImageLoader = new ImageLoader(this);
        // Makes the pager a square as wide as the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(phoneWidth, phoneWidth);
        mViewPager.setLayoutParams(params);
    }

    private void iniSystemInfo() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        phoneWidth = metric.widthPixels;
        phoneHeight = metric.heightPixels;
        phoneDensity = metric.density;
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys leave the defaults: zero images, start page 0 and null strings.
            beanData = (Product) getIntent().getSerializableExtra("productBean");
            productCode = bundle.getString("productCode");
            mImageNum = bundle.getInt("imageNum");
            fromClass = bundle.getString("fromClass");
            mPosition = bundle.getInt("position");
        }
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mImageAdapter = new ImageSwichAdapter(this, mImageNum, productCode, mImageLoader);
        mSwitchLayout.setAdapter(mImageAdapter);
        mSwitchLayout.setOnItemClickListener(this);
        // The strip selection is set directly as well, since this start page might not come back
        // through onPageSelected.
        mViewPager.setCurrentItem(mPosition);
        mImageAdapter.setSelectPos(mPosition);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            showingItem = position;
            updateGalleryEightIndicator(position);
        }
    }

    /**
     * Ignores positions at or past mImageNum, so the strip is only touched for pages it has.
     * Setting the adapter again redraws the strip with the new selection.
     */
    public void updateGalleryEightIndicator(final int pos) {
        if (pos < mImageNum) {
            mImageAdapter.setSelectPos(pos);
            mSwitchLayout.setAdapter(mImageAdapter);
            // Posted so that the re-added thumbnails are laid out before their sizes and offsets
            // are read.
            mHandler.post(new Runnable() {

                /*
                 * 居中
                 */
                @Override
                public void run() {
                    // 将图片滚动至中心
                    View v = mSwitchLayout.getChildAt(pos);
                    // 居中
                    int positionCenter = (getWidth() - v.getWidth()) / 2;
                    // Example: getWidth() 1080, thumbnail 200 wide with left 900 gives
                    // positionCenter 440 and a scroll of 460, which puts the thumbnail in the
                    // middle.
                    int scrollPos = v.getLeft() - positionCenter;
                    mGallery.smoothScrollTo(scrollPos, 0);
                }
            });
        }
    }

    /**
     * Handles the three buttons of the long-press dialog.
     */
    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_save_picture_to_sd) { // 保存到本地
                // Built the same way instantiateItem builds the cache key (1-based index, "400"),
                // so it finds the bitmap of the page on screen. A page whose image has not loaded,
                // or whose bitmap was reclaimed, gives the error toast.
                String imageUrl = ImageURIBuilder.buildImgURI(
                        productCode, showingItem + 1,
                        "400");
                SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
                if (softReference != null && softReference.get() != null) {
                    Bitmap bitmap = softReference.get();
                    if (bitmap != null) {
                        // The file name uses the 0-based index, one less than the index in the
                        // URL.
                        saveMyBitmap(productCode + "_" + showingItem, bitmap);
                    } else {
                        displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
                    }
                    // The dialog closes only when a cached bitmap was found. On the error path it
                    // stays open.
                    mGoodsShareDialog.dismiss();
                } else {
                    displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
                }
            } else if (v.getId() == R.id.btn_share_to_firend) { // 分享到朋友
                if (beanData != null) {
                    // Shares the product's first image, whichever page is showing, and does
                    // nothing when no product came with the intent.
                    String imageUrl = ImageURIBuilder.buildImgURI(
                            beanData.productCode, ONE,
                            "400");
                    LogX.i("分享图片=====", imageUrl + "=====");
                    Intent shareIntent = new Intent();
                    shareIntent.putExtra("imgUrl", imageUrl);
                    shareIntent.putExtra("title", beanData.getProductName());
                    shareIntent.putExtra("content", ShareUtil.getContent(beanData));
                    shareIntent.putExtra("webpageUrl", ShareUtil.getNormalUrl(beanData));
                    shareIntent.putExtra("shareFrom", 4354);
                    shareIntent.setClass(DetailImageSwitcherActivity.this, ShareActivity.class);
                    startActivity(shareIntent);
                    // The viewer closes once the share screen has been started.
                    finish();
                }
            } else if (v.getId() == R.id.btn_picture_cancal) { // 取消
                mGoodsShareDialog.dismiss();
            }
        }
    };

    /**
     * 保存图片 如果名字一样，后者覆盖前者
     */
    public void saveMyBitmap(String bitName, Bitmap mBitmap) {
        // A file with the same name is overwritten. Parent folders are created first so that the
        // stream can be opened.
        File file = new File(getSDPath() + "/Photo/" + bitName + ".png");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogX.e(this, e.toString());
            // After this failure the method still goes on and tries to open the stream. Only a
            // failed open stops it.
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_fail));
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            LogX.e(this, e.toString());
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_error));
            return;
        }
        // The bitmap is written out as a PNG.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            displayToast(getResources().getString(R.string.act_goods_detail_save_pic_success));
            // Below KitKat the whole external storage is announced with ACTION_MEDIA_MOUNTED. From
            // KitKat on, a scan of the saved file is requested instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                        .parse("file://" + Environment.getExternalStorageDirectory())));
            } else {
                String path = file.getAbsolutePath();
                MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            }
        } catch (IOException e) {
            LogX.e(this, e.toString());
        }
        // The stream is closed after flushing, even if the flush threw.
        try {
            fOut.close();
        } catch (IOException e) {
            LogX.e(this, e.toString());
        }
    }

    /**
     * 获取SD卡路径
     */
    public String getSDPath() {
        // Falls back to "/data/data/" when external storage is not mounted.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir != null ? sdDir.toString() : "/data/data/";
    }

    @Override
    protected void onDestroy() {
        // The image loader is released before the activity is torn down.
        if (mImageLoader != null) {
            mImageLoader.destory();
        }
        super.onDestroy();
    }

    /**
     * Creates one PhotoView per page on demand. The view itself is the page key, so
     * isViewFromObject compares by identity.
     */
    public class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageNum;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            String imageUrl = "";
            // Pages opened from "MpSaleActivity" load a 520 by 650 image URL. All other pages use
            // the "400" URL.
            if ("MpSaleActivity".equals(fromClass)) {
                imageUrl = ImageURIBuilder.buildMpImgURI(
                        productCode,
                        position + 1, "520",
                        "650");
            } else {
                imageUrl = ImageURIBuilder.buildImgURI(productCode, position + 1, "400");
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                // CENTER_INSIDE keeps the placeholder unscaled while loading. A loaded bitmap
                // switches to FIT_XY and fills the square page.
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                mImageLoader.loadImage(imageUrl, photoView, R.drawable.default_backgroud,
                        new ImageLoader.OnLoadCompleteListener() {

                            @Override
                            public void onLoadComplete(Bitmap bitmap, View view, String imageUrl, ImageLoadedParams params) {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    // Stored under the "400" key even when the other URL was
                                    // loaded, so the save lookup above can find it.
                                    imageCache.put(ImageURIBuilder.buildImgURI(productCode, position + 1, "400"), new SoftReference<Bitmap>(bitmap));
                                    photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ((ImageView) view).setImageBitmap(bitmap);
                                } else {
                                    photoView.setImageResource(R.drawable.default_backgroud);
                                    photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                            }
                        });
            } else {
                photoView.setImageResource(R.drawable.default_backgroud);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    DetailImageSwitcherActivity.this.finish();
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mGoodsShareDialog == null) {
                        mGoodsShareDialog = new GoodsShareDialog(DetailImageSwitcherActivity.this, mUpdateHeaderImageListener);
                    }
                    mGoodsShareDialog.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry an Integer tag, since a missing tag fails on unboxing. The
        // strip selection is set even for an index with no page, but the pager only moves within
        // range.
        int position = (Integer) v.getTag();
        mImageAdapter.setSelectPos(position);
        if (position < mImageNum) {
            mViewPager.setCurrentItem(position);
        }
    }
}

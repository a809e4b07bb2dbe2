/*
 * A full-screen viewer that shows large images in a one-step-per-fling gallery, with up to ten dot
 * indicators marking the current image. The constructor builds a processor around a Handler and
 * the adapter. Any message posted to that Handler refreshes the current adapter. onCreate then
 * reads the image count and start position from the intent bundle and hands the bundle to the
 * processor. The adapter takes its count from the processor and its URLs from mImageUrlList, which
 * is set only through setImageUrl. The screen is split into a square middle band and two equal
 * bands above and below; tapping either outer band closes the viewer.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.SharedPictureShowSwitcherProcessor;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.ImageLoadCallBack;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 大图显示
 */
public class SharedPictureShowSwitcherActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * @Fields MAX_IMAGE_NUM : 轮播图数量
     */
    public static final int MAX_IMAGE_NUM = 10;
    /**
     * @Fields ZERO_NUM : 初始0值
     */
    public static final int ZERO_NUM = 0;

    /**
     * Unused in the shown code.
     */
    private static final int TWO = 2;
    /**
     * @Fields screenWidth : 屏幕宽度
     */
    public static int screenWidth;
    /**
     * @Fields screenHeight : 屏幕高度
     */
    public static int screenHeight;
    /**
     * @Fields mImageNum : 图片数量
     */
    private int mImageNum = ZERO_NUM;
    /**
     * @Fields PIC_POSITION : 用户当前选择的位置
     */
    public static final String PIC_POSITION = "pic_position";
    /**
     * @Fields picPosition : 用户选择的真实位置
     */
    private int picPosition = ZERO_NUM;
    /**
     * @Fields mImageUrlList : 图片地址集合
     */
    private List<String> mImageUrlList;

    /**
     * Supplies the item count for BigImageAdapter and receives the intent bundle in requestImages.
     */
    private SharedPictureShowSwitcherProcessor mProcessor;

    /**
     * @Fields galleryImg0 : 轮播圆点
     */
    private ImageView[] galleryImg0;
    /**
     * @Fields mAsyncImageLoader : 异步加载工具
     */
    private AsyncImageLoader mAsyncImageLoader;

    /**
     * Created in the constructor and replaced in initData. The replacement is the one attached to
     * the gallery.
     */
    private BigImageAdapter mbAdapter;
    /**
     * @fields mHandler : 消息机制
     */
    private Handler mHandler;

    /**
     * @Description 图片缓存
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * @Fields mGb : 大图轮播
     */
    private OldCustomGallery mGb;

    private RelativeLayout mMiddleRelay;

    private RelativeLayout mTopLinear;

    private RelativeLayout mBottomLinear;

    /**
     * The constructor runs before onCreate, so no views exist yet. It only prepares the cache
     * directory, the refresh Handler, the adapter and the processor.
     */
    public SharedPictureShowSwitcherActivity() {
        //创建图片父级文件夹
        FilesUtils.createCacheDir();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored. Any message makes the gallery re-read the
                // adapter, using whatever adapter the field holds at that moment.
                mbAdapter.notifyDataSetChanged();
            }
        };
        mbAdapter = new BigImageAdapter(this);
        mProcessor = new SharedPictureShowSwitcherProcessor(this, mHandler, mbAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedpicture_image_switcher);
        setIsUseSatelliteMenu(false);
        initCompones();
        initData();
    }

    /**
     * @Description 初始化数据
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The processor gets the bundle before the count and position are read. Without a
            // bundle, both stay at zero.
            mProcessor.requestImages(bundle);
            mImageNum = bundle.getInt("imageNum");
            picPosition = bundle.getInt(SharedPictureShowSwitcherActivity.PIC_POSITION);
        }
        mbAdapter = new BigImageAdapter(this);
        mGb.setAdapter(mbAdapter);
        mGb.setVerticalFadingEdgeEnabled(false);
        mGb.setHorizontalFadingEdgeEnabled(false);
        // Every dot is hidden first, and initMainGallery then shows only as many as there are
        // images. The loops elsewhere index up to MAX_IMAGE_NUM, so GALLERY_IND_TEN needs at least
        // ten ids.
        galleryImg0 = new ImageView[PointConstant.GALLERY_IND_TEN.length];
        for (int i = 0, length = PointConstant.GALLERY_IND_TEN.length; i < length; i++) {
            galleryImg0[i] = (ImageView)findViewById(PointConstant.GALLERY_IND_TEN[i]);
            //默认所有圆点均不可见
            galleryImg0[i].setVisibility(View.GONE);
        }
        initMainGallery();
    }

    /**
     * @Description 初始化相关配置
     */
    private void initCompones() {
        mMiddleRelay = (RelativeLayout)findViewById(R.id.middle_relay);
        mTopLinear = (RelativeLayout)findViewById(R.id.top_linear);
        mBottomLinear = (RelativeLayout)findViewById(R.id.bottom_linear);
        mGb = (OldCustomGallery)findViewById(R.id.big_gallery);
        // Screen size is stored in static fields so the adapter can size each item to screenWidth.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth);
        // Each outer band takes half of the height left over by the square middle. For example, a
        // 720 by 1280 screen gives a middle of 720 and bands of (1280 - 720) / 2 = 280.
        int un_screenHeight = (screenHeight - screenWidth) / 2;
        LinearLayout.LayoutParams parms_height = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, un_screenHeight);

        mBottomLinear.setLayoutParams(parms_height);
        mMiddleRelay.setLayoutParams(parms);
        mTopLinear.setLayoutParams(parms_height);
        mTopLinear.setOnClickListener(this);
        mBottomLinear.setOnClickListener(this);

        mAsyncImageLoader = new AsyncImageLoader(this);
    }

    /**
     * @Description 初始化大图
     */
    private void initMainGallery() {
        // A negative count disables the gallery and shows no dots.
        if (mImageNum < ZERO_NUM) {
            mGb.setEnabled(false);
        } else {
            // Visible dots are capped at MAX_IMAGE_NUM. For example, 3 images show dots 0 to 2,
            // while 14 images show all ten.
            if (mImageNum > ZERO_NUM && mImageNum <= MAX_IMAGE_NUM) {
                // 显示轮播图
                for (int i = ZERO_NUM; i < mImageNum; i++) {
                    // 圆点可见
                    galleryImg0[i].setVisibility(View.VISIBLE);
                }
            } else if (mImageNum > MAX_IMAGE_NUM) {
                for (int i = ZERO_NUM; i < MAX_IMAGE_NUM; i++) {
                    galleryImg0[i].setVisibility(View.VISIBLE);
                }
            }
            // The start position is applied even when the count is zero. The selection listener is
            // added only when there is at least one image.
            mGb.setSelection(picPosition);
            if (mImageNum > ZERO_NUM) {
                // With callbacks off during a fling, the dot moves only after the gallery settles
                // on an item.
                mGb.setCallbackDuringFling(false);
                mGb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        updateGalleryEightIndicator(position);
                        mGb.setSelection(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
            }
        }
    }

    /**
     * @param pos
     * @Description 更新轮播图数量指示符
     */
    public void updateGalleryEightIndicator(final int pos) {
        // Only positions 0 to 9 have dots. A position such as 12 leaves the dots exactly as they
        // were.
        if (pos < ZERO_NUM || pos >= MAX_IMAGE_NUM) {
            return;
        }
        // 所有圆点先置为未选中图片, pos位置的圆点为选中图片
        for (int i = ZERO_NUM; i < MAX_IMAGE_NUM; i++) {
            galleryImg0[i].setImageResource(R.drawable.detail_yuandian_img);
        }
        galleryImg0[pos].setImageResource(R.drawable.detail_yuandian2_img);
    }

    /**
     * Not an override. It is not attached to any view in the shown code and always returns false.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu keeps the options menu from showing.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Any of the three band ids closes the viewer. Clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.middle_relay:
            case R.id.top_linear:
            case R.id.bottom_linear:
                this.finish();
                break;
        }
    }

    /**
     * @category 大图适配器
     */
    public class BigImageAdapter extends BaseAdapter {

        private Context mContext;

        public BigImageAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // The count comes from the processor, not from the list size. mImageUrlList must
            // therefore hold at least that many entries by the time getView runs.
            return mProcessor.getCount();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views handed back by the gallery are reused, so every branch below must set the
            // image again to avoid showing a stale bitmap.
            if (convertView == null) {
                convertView = new ImageView(mContext);
            }
            final ImageView iv = (ImageView)convertView;
            // Each item is as tall as the screen is wide, matching the square middle band.
            iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, screenWidth));
            if (mAsyncImageLoader == null) {
                mAsyncImageLoader = new AsyncImageLoader(mContext);
            }
            final String mImageUrl = mImageUrlList.get(position);
            // The tag records which URL the view was last bound to.
            iv.setTag(mImageUrl);
            if (!"".equals(mImageUrl)) {
                // loadDrawableCache returns a bitmap already held in imageCache, or null. On null,
                // the callback fills the view later when the load finishes.
                Bitmap image = mAsyncImageLoader.loadDrawableCache(true, imageCache, mImageUrl, new ImageLoadCallBack() {

                    @Override
                    public void onLoadCompleted(Bitmap bitmap, String imagepath, ImageLoadedParams loadedParams) {
                        if (bitmap != null && iv != null) {
                            // The callback draws only when a bitmap arrived, so a failed load
                            // keeps the default image set below.
                            setImageBackground(iv, bitmap);
                        }

                    }

                });
                if (image != null) {
                    setImageBackground(iv, image);
                } else {
                    // While the bitmap is still loading, the large default image is shown.
                    setDefaultBackground(iv);
                }
            } else {
                // An empty URL never starts a load and shows the default image.
                setDefaultBackground(iv);
            }
            return convertView;
        }

        private void setImageBackground(ImageView imageView, Bitmap bmp) {
            // Both loaded and default images are stretched to fill the item, without keeping their
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bmp);
        }

        private void setDefaultBackground(ImageView imageView) {
            imageView.setImageResource(R.drawable.default_background_big);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        /**
         * @Description 图片集合
         * @param listImageUrl
         */
        public void setImageUrl(List<String> listImageUrl) {
            // Writes the activity's shared list that getView reads by position. Nothing in the
            // adapter refreshes itself afterwards; a refresh comes only from a message on
            // mHandler.
            mImageUrlList = listImageUrl;
        }
    }

}

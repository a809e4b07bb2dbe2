/*
 * Looks up the widgets of the MpSaleActivity layout and keeps them in public fields, so the
 * activity can fill them with goods data later. The constructor does all lookups at once, then
 * sizes the image area and the bottom button text from the screen width. It also attaches a scroll
 * listener that fades the top bar in as the content scrolls. setViewPageParentLayoutHeight and
 * getStatusHeight are called from outside and read measured layout positions, so they give useful
 * values only after layout has run.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.MpScrollView;
import com.mivaro.mobile.overseasbuy.view.MyGridView;
import com.mivaro.mobile.overseasbuy.view.WebViewPager;

/**
 * MpSaleView 控件初始化
 */
public class MpSaleViewHelp {
    /**
     * The owning activity; its width field drives both the image-area height and the scroll fade
     * distance.
     */
    private MpSaleActivity mMpSaleActivity;

    /**
     * Construction does every lookup at once, so the activity's content view must already be set;
     * Activity.findViewById returns null otherwise, and the loop in iniView would then throw a
     * NullPointerException.
     */
    public MpSaleViewHelp(MpSaleActivity MpSaleActivity){
        mMpSaleActivity = MpSaleActivity;
        iniView(mMpSaleActivity);
    }
    public RelativeLayout mRlMainMpLayout;
    /*Mp top*/
    /**顶部*/
    public RelativeLayout mIvMpTop;
    /**返回*/
    public ImageView mIvMpBack;
    /**标题Textview*/
    public TextView mTvMpTitle;
    /**分享*/
    public ImageView mIvMpShare;
    /**客服*/
    public ImageView mIvMpCustomer;
    /*更多*/
    public ImageView mIvnaviYi;
    /*mpscoview*/
    public MpScrollView mSvMp;
    /**图片*/
    public RelativeLayout mRlMpGoodsImage;
    public Gallery mGlyMpGoodsImage;
    /**
     * Holds one indicator per id in PointConstant.GALLERY_IND, in the same order, and all are
     * hidden when the lookups finish.
     */
    public ImageView[] mIvMpgallery;
    public ImageView mIvMpGoodsImage;
    public TextView mTvMpGoodsImage;
    /*MP 自营标签 children*/
    public LinearLayout mLlMpPrice;
    public TextView mTvSaleprice;
    public TextView mTvSalepricelable;
    public TextView mTvEbuyprice;
    public TextView mTvMDiscount;
    public TextView mTvMpFreight;
    public TextView mTvCityContent;
    public TextView mTvFareEffectiveness;
    /*MP 限时购标签*/
    public LinearLayout mTvMpTimeLayout;
    public TextView mTvMpTime;
    public TextView mTvMpUndercarriage;
    /*品牌名*/
    public TextView mTvMpBrand;
    /*商品名*/
    public  TextView mTvMpGoodsName;
    /*商品参数*/
    public LinearLayout mLlMpCluster;
    /*颜色参数*/
    public LinearLayout mLlmpClusterColor;
    public TextView mTvmpClusterColor;
    public MyGridView mMgvmpClusterColor;
    /*版型参数*/
    public LinearLayout mLlmpClusterVersion;
    public TextView mTvmpClusterVersion;
    public MyGridView mMgvmpClusterVersion;
    /*加减*/
    public LinearLayout mLlMpNumber;
    public ImageView mIvmpSub;
    public EditText mEtmpAmount;
    public ImageView mIvmpAdd;
    /*不超过多少件*/
    public TextView mTvMpLimitNum;
    /*保证*/
    public TextView mTvMpSecurityGoodsinfo;
    public TextView mTvMpSecurityZheng;
    public TextView mTvMpSecurityCustomer;
    public LinearLayout mLlMpSecurity;
    public WebViewPager mVpMpSecurity;
    /*动画相关*/
    public ImageView animationImage;
    /*MP促销*/
    public TextView mTvMpPrompt;
    /**立即购买*/
    public Button mBtnMpImmediatelyBuy;
    /**客户服务*/
    public ImageView mIvMpCustService;
    /**加入购物车*/
    public Button mBtnMpAddCart;
    /**购物车*/
    public RelativeLayout mRlMpGotoCart;
    public TextView mTvMpGotoCart;
    /*底部*/
    public LinearLayout mLlMpBottom;
    /**
     * 该监听器用于获取滑动的变化距离
     */
    private MpScrollView.OnMpScrollChangedListener mOnScrollChangedListener = new MpScrollView.OnMpScrollChangedListener() {
        // Called on every scroll change of mSvMp; it maps the vertical offset to an opacity for
        // the title and the top bar background.
        @Override
        public void onScrollChanged() {
            if (mSvMp.getScrollY() > 0) {
                if (mSvMp.getScrollY() >= 0) {
                    float valueColor;
                    // The fade distance equals the image-area height set in setControlSize, so the
                    // bar is fully opaque once the goods image has scrolled away; for width 720
                    // the limit is 2*720*65/128 = 731 (integer division of 93600/128).
                    if (mSvMp.getScrollY() > (2 * mMpSaleActivity.width * 65 / 128)) {
                        valueColor = 1;
                    } else {
                        // Linear ramp from 0 to 1; with width 720 and scrollY 365, the value is
                        // 365/731, about 0.5.
                        valueColor = (float) (mSvMp.getScrollY() * 1.0 / (2 * mMpSaleActivity.width * 65 / 128));
                    }
                    ViewHelper.setAlpha(mTvMpTitle, valueColor);
                    // Converts the 0..1 value to a 0..255 drawable alpha; about 0.5 gives
                    // (int)127.
                    setLayoutAlpha((int) (valueColor * 255), 255 - (int) (valueColor * 255));
                }
            } else {
                // At the very top (scrollY 0) the bar background and title are made fully
                // transparent.
                setLayoutAlpha(0, 255);
                ViewHelper.setAlpha(mTvMpTitle, 0);
            }
        }
    };
    /**
     * Changes the alpha of the top bar's existing background drawable, so that view must have a
     * background set in the layout or getBackground returns null and this throws.
     */
    private void setLayoutAlpha(int layoutAlpha, int imageAlpha) {
        Drawable background = mIvMpTop.getBackground();
        background.setAlpha(layoutAlpha);
        mIvMpTop.setBackgroundDrawable(background);
    }

    /**
     * Silences the lint NewApi warning for calls in this method that are newer than the minimum
     * SDK.
     */
    @SuppressLint("NewApi")
    private void iniView(MpSaleActivity rootView) {
        // The count of gallery indicators is fixed by the length of PointConstant.GALLERY_IND, not
        // by the number of goods images.
        final int numOfImage = PointConstant.GALLERY_IND.length; //image数量
        mRlMainMpLayout = (RelativeLayout)rootView.findViewById(R.id.rl_main_mp_layout);
        /*MP top*/ /**顶部*/
        mIvMpTop = (RelativeLayout)rootView.findViewById(R.id.iv_goodsdetial_mp_top);
        /**返回*/
        mIvMpBack = (ImageView)rootView.findViewById(R.id.iv_goodsdetial_mp_back);
        /**标题Textview*/
        mTvMpTitle = (TextView)rootView.findViewById(R.id.tv_goodsdetial_mp_title);
        /**分享*/
        mIvMpShare = (ImageView)rootView.findViewById(R.id.iv_goodsdetial_mp_share);
        /**客服*/
        mIvMpCustomer = (ImageView)rootView.findViewById(R.id.iv_goodsdetial_mp_customer);
        /*更多*/
        mIvnaviYi = (ImageView) rootView.findViewById(R.id.iv_goodsdetail_more);

        mSvMp = (MpScrollView) rootView.findViewById(R.id.sv_goodsdetial_mp);
        /*image相关*/
        mRlMpGoodsImage = (RelativeLayout) rootView.findViewById(R.id.rl_goodsdetial_mp_goodsImage);
        mGlyMpGoodsImage = (Gallery) rootView.findViewById(R.id.gly_goodsdetial_mp_goodsImage);
        mIvMpgallery = new ImageView[PointConstant.GALLERY_IND.length];
        for (int i = 0; i < numOfImage; i++){
            mIvMpgallery[i] = (ImageView) rootView.findViewById(PointConstant.GALLERY_IND[i]);
            // The indicators start hidden; callers are expected to show only as many as there are
            // images.
            mIvMpgallery[i].setVisibility(View.GONE);
        }
        mIvMpGoodsImage = (ImageView) rootView.findViewById(R.id.iv_goodsdetial_mp_goodsImage);
        mTvMpGoodsImage = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_goodsImage);

        /*自营标签*/
        mLlMpPrice = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_price);
        mTvSaleprice = (TextView) rootView.findViewById(R.id.tv_goodsdetial_sale_price);
        mTvSalepricelable = (TextView) rootView.findViewById(R.id.tv_goodsdetial_sale_price_lable);
        mTvEbuyprice = (TextView) rootView.findViewById(R.id.tv_goodsdetial_ebuy_price);
        mTvMDiscount = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_discount);
        mTvMpFreight = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_freight);
        mTvCityContent = (TextView) rootView.findViewById(R.id.tv_goodsdetail_city_content);
        mTvFareEffectiveness = (TextView)rootView.findViewById(R.id.tv_goodsdetail_fare_effectiveness);
        /*限时购标签*/
        mTvMpTimeLayout = (LinearLayout) rootView.findViewById(R.id.tv_goodsdetial_mp_time_layout);
        mTvMpTime= (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_time);
        mTvMpUndercarriage = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_undercarriage);
        /*品牌*/
        mTvMpBrand = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_brand);
        /*商品名*/
        mTvMpGoodsName = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_name);
        /*商品参数*/
        mLlMpCluster = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_cluster);
        /*颜色参数*/
        mLlmpClusterColor = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_cluster_color);
        mTvmpClusterColor = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_cluster_color);
        mMgvmpClusterColor = (MyGridView) rootView.findViewById(R.id.mgv_goodsdetial_mp_cluster_color);
        /*版型参数*/
        mLlmpClusterVersion = (LinearLayout)rootView.findViewById(R.id.ll_goodsdetial_mp_cluster_version);
        mTvmpClusterVersion = (TextView) rootView.findViewById(R.id.tv_goodsdetial_mp_cluster_version);
        mMgvmpClusterVersion = (MyGridView) rootView.findViewById(R.id.mgv_goodsdetial_mp_cluster_version);
        /*加减*/
        mLlMpNumber = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_number);
        mIvmpSub = (ImageView) rootView.findViewById(R.id.iv_goodsdetial_mp_sub);
        mEtmpAmount = (EditText)rootView.findViewById(R.id.et_goodsdetial_mp_amount);
        mIvmpAdd = (ImageView)rootView.findViewById(R.id.iv_goodsdetial_mp_add);
        mTvMpLimitNum = (TextView)rootView.findViewById(R.id.tv_goodsdetial_mp_limit_num);
        /*保证*/
        mTvMpSecurityGoodsinfo = (TextView) rootView.findViewById(R.id.tv_goodsdetail_mp_security_goodsinfo);
        mTvMpSecurityZheng= (TextView) rootView.findViewById(R.id.tv_goodsdetail_mp_security_zheng);
        mTvMpSecurityCustomer = (TextView) rootView.findViewById(R.id.tv_goodsdetail_mp_security_customer);
        mLlMpSecurity = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_security);
        mVpMpSecurity = (WebViewPager) rootView.findViewById(R.id.vp_goodsdetial_mp_security);
        /*动画相关*/
        animationImage = (ImageView) rootView.findViewById(R.id.iv_goodsdetial_mp_animation);
        /*MP促销*/
        mTvMpPrompt= (TextView) rootView.findViewById(R.id.tv_goodsdetail_no_store_content);
        /**立即购买*/
        mBtnMpImmediatelyBuy  = (Button) rootView.findViewById(R.id.btn_goodsdetail_buy_now);
        /**客户服务*/
        mIvMpCustService = (ImageView) rootView.findViewById(R.id.Iv_goodsdetail_customer_service);
        /**加入购物车*/
        mBtnMpAddCart = (Button) rootView.findViewById(R.id.btn_goodsdetail_add_shopcart);
        /**购物车*/
        mRlMpGotoCart = (RelativeLayout) rootView.findViewById(R.id.rl_goodsdetail_shopcat);
        mTvMpGotoCart = (TextView) rootView.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);

        /*bottom*/
        mLlMpBottom = (LinearLayout) rootView.findViewById(R.id.ll_goodsdetial_mp_bottom);
        // setOverScrollMode exists from API 9 onward, hence the SDK_INT > FROYO guard.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            mSvMp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        /*中划线*/
        mTvEbuyprice.getPaint().setFlags(mTvEbuyprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Must run after mRlMpGoodsImage is looked up, because it replaces that view's layout
        // params.
        setControlSize(rootView);
        // The listener is attached only after mTvMpTitle and mIvMpTop are assigned, since the
        // callback reads both.
        mSvMp.setOnScrollChangedListener(mOnScrollChangedListener);
        setTextView(rootView);
    }

    /**
     * Makes the image container full width with height 2*width*65/128, a little more than the
     * width; for width 1080 that is 140400/128 = 1096 px after truncation. The params are
     * LinearLayout.LayoutParams, so the container's parent is expected to be a LinearLayout.
     */
    private void setControlSize(MpSaleActivity rootView) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2*rootView.width * 65 / 128);
        mRlMpGoodsImage.setLayoutParams(llp);
    }

    /**
     * Sizes the guarantee pager's container to the gap between the top bar and the bottom bar.
     * getBottom and getTop are 0 until layout has run, so this must be called after the views have
     * been measured and placed.
     */
    public void setViewPageParentLayoutHeight(MpSaleActivity rootView){
        int hSize1=mIvMpTop.getBottom();
        int hSize2=mLlMpBottom.getTop();
        // For example, with a top bar bottom at 96 and a bottom bar top at 1180, the height is
        // 1084 px.
        int xSzie=hSize2-hSize1;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, xSzie);
        mLlMpSecurity.setLayoutParams(llp);
    }
    /**
     * Scales the two bottom button labels with the real screen width, not the activity's width
     * field.
     */
    private void setTextView(MpSaleActivity rootView) {
        DisplayMetrics metric = new DisplayMetrics();
        rootView.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        /*底部*/
        float density = metric.density;// 密度（0.75 / 1 / 1.5）
        // setTextSize(float) takes sp. Dividing by density makes the result about 26 px per 720 px
        // of width at the default font scale. At width 1080 and density 3, 1080*26/2160 = 13 sp,
        // which is about 39 px.
        mBtnMpImmediatelyBuy.setTextSize(width*26/(density*720));
        mBtnMpAddCart.setTextSize(width*26/(density*720));
    }
    /**
     * 获取状态栏高度【标题栏的高度】
     */
    public int getStatusHeight(Activity activity) {
        // The first source is the top of the window's visible frame. It is 0 before the decor view
        // is laid out or when the status bar is hidden, so the later fallbacks exist for those
        // cases.
        int statusHeight = 0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusHeight = frame.top;
        if (0 == statusHeight){
            Class<?> dimenClass;
            try {
                // Fallback that reads the status_bar_height resource id from the platform's
                // internal dimen class by reflection and resolves it through the activity's
                // resources.
                dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                // Every listed exception from this reflective lookup is swallowed, leaving
                // statusHeight at 0 so that the next check applies.
                int statusBarHeightId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e1) {
            } catch (InstantiationException e2) {
            } catch (NumberFormatException e6) {
            } catch (IllegalArgumentException e3) {
            } catch (SecurityException e4) {
            } catch (NoSuchFieldException e5) {
            }
        }
        // 获取失败时使用默认高度
        if (statusHeight<=0){
            // The last fallback is a fixed 38 pixels, and density is not taken into account.
            statusHeight=38;
        }
        // The result is in pixels and is always greater than 0.
        return statusHeight;
    }
}

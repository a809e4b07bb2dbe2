/*
 * Looks up and holds the views of the goods detail screen shown by CargoDetailActivity, gives them
 * their starting look, and fades the top header in as the page scrolls. The constructor runs
 * findView. findView stores every view in a public field that the activity reads and writes
 * directly. It makes the gallery a square as wide as the screen, hides the gallery indicator
 * images, starts the header background and title fully transparent, and scales button and shop
 * text to the screen width. The activity must call iniView afterwards: only then are the scroll
 * listener and the go-to-top click attached. The scroll listener and the page listener read the
 * view fields, so both depend on findView having run.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailGallery;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailGraphicView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailParamsView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailScrollView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.ObScrollViewContainer;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.overseasbuy.view.CollapsibleTextView;
import com.mivaro.mobile.overseasbuy.view.WebViewPager;

public class GoodsDetailsViewHelp implements View.OnClickListener {

    /**
     * Image gallery at the top of the page; findView sets its width and height to the screen width
     * in pixels, so it is always square.
     */
    public GoodsDetailGallery mGlyImageShow;
    public TextView mIvActivitiesLabel;
    public TextView mTvGoodsName;
    public LinearLayout mTvPhoneLableLayout;
    public TextView mTvPhoneLable;
    public TextView mTvRealMachineExperience;
    public TextView mTvServiceContent;
    public TextView mTvSendContent;
    public BlockView mBvServiceLabel;
    public TextView mTvTimeTitle;
    public TextView mTvTimeContent;
    public TextView mTvNoStoreContent;
    public TextView mTvRefreshTitle;
    public ImageView mTvRefreshContent;
    public Button mBtnBuyNow;
    public Button mBtnAddShopCart;
    public Button mBtnSureBuy;
    public Button mBtnBuyNowTwo;
    public Button mBtnAddShopCartTwo;
    public TextView mTvFlag;
    public TextView mTvClusterContent;
    public LinearLayout mLlSellerLayout;
    public RelativeLayout mRlServiceheader;
    public LinearLayout mLlTimeLayout;
    public TextView mTvTitle;
    public RelativeLayout mRlRealMachineExperience;
    public RelativeLayout mRlHasBought;
    /**
     * Main scroll view of the page. iniView hooks the fading listener to it, and onClick scrolls
     * it back to the top.
     */
    public GoodsDetailScrollView mSlvScroll;
    /**
     * Container of the image area; only looked up here.
     */
    public RelativeLayout mLlTop;
    public RelativeLayout mRlGoShopcat;
    public LinearLayout mLlBottom;
    public RelativeLayout mRlCluster;
    public LinearLayout mLlService;
    public LinearLayout mLlSend;
    public ImageView mIvImageShow;
    public TextView mTvHasBought;
    public TextView mTvCityContent;
    public TextView mTvShopNumberName;
    public GoodsDetailParamsView mLlGoodsParams;
    public GoodsDetailGraphicView mLlGoodsDetails;
    public LinearLayout mLlGoodsInfoTab;
    public LinearLayout mLlGoodsInfoTabTop;
    public LinearLayout mLlGoodsIntroduce;
    public LinearLayout mLlShopInfo;
    public LinearLayout mLlZhengping;
    public LinearLayout mLlZhiyou;
    public LinearLayout mLlTuihuo;
    public TextView mTvScoreContent;
    public TextView mTvServiceAttitude;
    public TextView mTvLogisticsSpeed;
    public TextView mTvShopLowestPrice;
    public WebViewPager mWvpSecurity;
    public TextView mTvSecurityGoodsinfo;
    public TextView mTvSecurityGoodsinfoTop;
    public TextView mTvSecurityZheng;
    public TextView mTvSecurityZhengTop;
    public TextView mTvFareEffectiveness;
    public RelativeLayout mRlCity;
    public LinearLayout mLlO2oLayout;
    public RelativeLayout mRlgoShopLayout;
    public TextView mTvgoShopContext;
    public View mVO2oLine;
    public RelativeLayout mRlSpotGoods;
    public TextView mTvSpotGoodsContent;
    public View mVO2oLine1;
    public LinearLayout mLlClusterLayout;
    public ImageView mIvbtnBack;
    public LinearLayout mLlBottomOne;
    public LinearLayout mLlBottomTwo;
    public ImageView mIvnaviYi;
    public ImageView guessLikeup;
    public ImageView goBackToTop;
    public CheckBox mIvFavorImage;
    public ImageView mRlFavoriteBg;
    /**
     * Not assigned anywhere in this class, so it holds null unless other code sets it.
     */
    public GoodsDetailScrollView sclGoodsDetailView;
    public TextView mTvGoodsNumShopcart;
    public LinearLayout mLlPriceControl;
    public TextView mTvSalePrice;
    public TextView mTvSaleFormat;
    public TextView mTvReferencePrice;
    /**
     * Indicator images, one per id in PointConstant.GALLERY_IND and in the same order; all start
     * hidden.
     */
    public ImageView[] galleryImg0;
    public View mIcdPromotion;
    public View icdSchedule;

    public RelativeLayout mLlRefreshAppoint;

    public TextView mTvWhatIsschedule;

    public RelativeLayout mRlShopNumber;
    public TextView mTvShopContent;

    public TextView mTvShopName;
    public TextView mTvFlashShop;
    /** 商品详情原产国/品牌 **/
    public LinearLayout llCounty;
    public ImageView mIvLogisticsSpeed;
    public ImageView mIvServiceAttitude;
    public ImageView mIvScoreContent;
    public ImageView mIvCustomerService;
    public ImageView mIvGoTopcInfo;

    public ImageView mIvServiceToRight;

    public TextView tvPhoneLableContext;

    public RelativeLayout mRlGoodsName;

    public CollapsibleTextView mTvFeature;

    /**
     * Last page index seen by mOnPageChangedListener. It starts at 0, so the first reported page
     * that is not 0 counts as a change.
     */
    private int cutPage = 0;

    public static final int ZERO_NUM = 0;

    /**
     * Hosting activity; it is the source of the views and receives page-change callbacks.
     */
    private CargoDetailActivity activity;

    /**
     * Fades the header in as the page scrolls. The fade distance is the goods-name block's bottom
     * minus the header's bottom. The fraction scrolled over that distance is capped at 1 and used
     * for both the title alpha and the header background alpha (0–255). Example: the name bottom
     * is 900 and the header bottom is 150, so the distance is 750; at scrollY 375 the fraction is
     * 0.5, the title alpha is 0.5 and the background alpha is 127.
     */
    private GoodsDetailScrollView.OnScrollChangedListener mOnScrollChangedListener = new GoodsDetailScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // A bottom of 0 means the goods-name row has not been laid out yet, so the else branch
            // keeps the header fully transparent.
            if (mRlGoodsName.getBottom() > 0) {
                // Negative scroll values, such as overscroll, are skipped and leave the current
                // alpha unchanged.
                if (mSlvScroll.getScrollY() >= 0) {
                    float valueColor;
                    // Once the scroll passes the whole fade distance, the header stays fully
                    // opaque rather than going above 1.
                    if (mSlvScroll.getScrollY() > mRlGoodsName.getBottom() - mRlServiceheader.getBottom()) {
                        valueColor = 1;
                    } else {
                        // The scroll offset is multiplied by 1.0 so the division is done in
                        // floating point. Plain int division would give 0 for every scroll short
                        // of the full distance.
                        valueColor = (float) (mSlvScroll.getScrollY() * 1.0 / (mRlGoodsName.getBottom() - mRlServiceheader.getBottom()));
                    }
                    ViewHelper.setAlpha(mTvTitle, valueColor);
                    // The float is converted to an int on the 0–255 scale by truncation, so 0.5
                    // gives 127.
                    setLayoutAlpha((int) (valueColor * 255), 255 - (int) (valueColor * 255));
                }
            } else {
                setLayoutAlpha(0, 255);
                ViewHelper.setAlpha(mTvTitle, 0);
            }
        }
    };

    /**
     * Only layoutAlpha is applied, to the header's background drawable. The drawable is set back
     * as the background so the view uses the changed alpha.
     */
    private void setLayoutAlpha(int layoutAlpha, int imageAlpha) {
        Drawable myGrad = mRlServiceheader.getBackground();
        myGrad.setAlpha(layoutAlpha);
        mRlServiceheader.setBackgroundDrawable(myGrad);
    }

    /**
     * Tells the activity when the container switches pages. It passes true when the new index is
     * lower than the stored one (for example, 1 to 0) and false when it is higher (0 to 1).
     * Repeated reports of the same page are ignored.
     */
    private ObScrollViewContainer.OnPageChangedListener mOnPageChangedListener = new ObScrollViewContainer.OnPageChangedListener() {
        @Override
        public void onScrollChanged(int cuPage) {
            // Compares before storing, so the old index is still available to work out the
            // direction.
            if (cutPage != cuPage) {
                activity.pageChanged(cutPage >= cuPage);
                cutPage = cuPage;
            }
        }
    };

    /**
     * All views are looked up immediately. The activity's content view must already be set, or
     * findViewById returns null and the first call on a view throws.
     */
    public GoodsDetailsViewHelp(CargoDetailActivity activity) {
        this.activity = activity;
        findView(activity);
    }

    /**
     * 初始化id
     *
     * @param activity
     */
    private void findView(CargoDetailActivity activity) {
        // The same GALLERY_IND length sizes the array and bounds the loop, so every slot is
        // filled. Each id must resolve to an ImageView, or setVisibility throws on null.
        int length = PointConstant.GALLERY_IND.length;
        mRlServiceheader = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_serviceheader);
        mSlvScroll = (GoodsDetailScrollView) activity.findViewById(R.id.slv_goodsdetail_scroll);
        mGlyImageShow = (GoodsDetailGallery) activity.findViewById(R.id.gly_goodsdetail_image_show);
        mIvImageShow = (ImageView) activity.findViewById(R.id.iv_goodsdetail_image_show);
        // Width and height both come from the screen width in pixels. On a 1080-pixel-wide screen
        // the gallery is 1080×1080.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.getMetrics(activity).widthPixels,
                DimenUtils.getMetrics(activity).widthPixels);
        mGlyImageShow.setLayoutParams(params);
        galleryImg0 = new ImageView[PointConstant.GALLERY_IND.length];
        for (int i = 0; i < length; i++) {
            galleryImg0[i] = (ImageView) activity.findViewById(PointConstant.GALLERY_IND[i]);
            galleryImg0[i].setVisibility(View.GONE);
        }
        mRlGoodsName = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_goods_name);
        mTvGoodsName = (TextView) activity.findViewById(R.id.tv_goodsdetail_goods_name);
        mTvFeature = (CollapsibleTextView) activity.findViewById(R.id.tv_goodsdetail_feature);
        mLlPriceControl = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_price_control);
        mTvSalePrice = (TextView) activity.findViewById(R.id.tv_goodsdetail_sale_price);
        mTvSaleFormat = (TextView) activity.findViewById(R.id.tv_goodsdetail_sale_format);
        mTvReferencePrice = (TextView) activity.findViewById(R.id.tv_goodsdetail_reference_price);
        mIvActivitiesLabel = (TextView) activity.findViewById(R.id.tv_goodsdetail_activities_label);
        /** 商品详情原产国/品牌 **/

        llCounty = (LinearLayout) activity.findViewById(R.id.ll_country);
        // Flag image for the origin-country row. Its field is declared below the methods but is
        // filled here next to mTvFlag.
        mImgFlag = (ImageView) activity.findViewById(R.id.img_country);
        mTvFlag = (TextView) activity.findViewById(R.id.tv_country);
        mTvFlashShop = (TextView) activity.findViewById(R.id.tv_flash_shop);
        mLlZhengping = (LinearLayout) activity.findViewById(R.id.ll_goodsdetails_zhengpin);
        mLlZhiyou = (LinearLayout) activity.findViewById(R.id.ll_goodsdetails_zhigou);
        mLlTuihuo = (LinearLayout) activity.findViewById(R.id.ll_goodsdetails_tuihuo);

        mTvPhoneLableLayout = (LinearLayout) activity
                .findViewById(R.id.tv_goodsdetail_phone_lable_layout);
        mTvPhoneLable = (TextView) activity
                .findViewById(R.id.tv_goodsdetail_phone_lable);
        tvPhoneLableContext = (TextView) activity
                .findViewById(R.id.tv_goodsdetail_phone_lable_context);
        mRlHasBought = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_has_bought);
        mTvHasBought = (TextView) activity.findViewById(R.id.tv_goodsdetail_has_bought);
        mTvWhatIsschedule = (TextView) activity.findViewById(R.id.tv_goodsdetail_what_is_subscribe);
        mIcdPromotion = activity.findViewById(R.id.icd_goodsdetail_promotion);
        icdSchedule = activity.findViewById(R.id.icd_goodsdetail_schedule);
        mRlCity = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_city_fare_effectiveness);
        mTvCityContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_city_content);
        mTvFareEffectiveness = (TextView) activity.findViewById(R.id.tv_goodsdetail_fare_effectiveness);
        mRlCluster = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_cluster);
        mTvClusterContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_cluster_content);
        mIvServiceToRight = (ImageView) activity.findViewById(R.id.iv_goodsdetail_service_to_right);
        mLlService = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_service);
        mLlSend = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_send);
        mTvServiceContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_service_content);
        mTvSendContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_send_content);
        mBvServiceLabel = (BlockView) activity.findViewById(R.id.bv_goodsdetail_service_label);
        mLlO2oLayout = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_o2o_layout);
        mRlgoShopLayout = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_go_city_shop);
        mTvgoShopContext = (TextView) activity.findViewById(R.id.tv_goodsdetail_go_city_shop_content);
        mVO2oLine = activity.findViewById(R.id.v_goodsdetail_o2o_line);
        mRlSpotGoods = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_spot_goods);
        mTvSpotGoodsContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_spot_goods_content);
        mVO2oLine1 = activity.findViewById(R.id.v_goodsdetail_o2o_line1);
        mRlRealMachineExperience = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_real_machine_experience);
        mTvRealMachineExperience = (TextView) activity.findViewById(R.id.tv_goodsdetail_real_machine_experience_content);
        mLlShopInfo = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_shop_info);
        mTvShopName = (TextView) activity.findViewById(R.id.tv_goodsdetail_shop_name);
        mTvShopContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_shop_content);
        mTvScoreContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_score_content);
        mIvScoreContent = (ImageView) activity.findViewById(R.id.iv_goodsdetail_score);
        mTvServiceAttitude = (TextView) activity.findViewById(R.id.tv_goodsdetail_service_attitude_content);
        mIvServiceAttitude = (ImageView) activity.findViewById(R.id.iv_goodsdetail_service_attitude);
        mTvLogisticsSpeed = (TextView) activity.findViewById(R.id.tv_goodsdetail_logistics_speed_content);
        mIvLogisticsSpeed = (ImageView) activity.findViewById(R.id.iv_goodsdetail_logistics_speed);
        mRlShopNumber = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_shop_number);
        mTvShopNumberName = (TextView) activity.findViewById(R.id.tv_goodsdetail_shop_number_name);
        mTvShopLowestPrice = (TextView) activity.findViewById(R.id.tv_goodsdetail_shop_number_content);
        mTvSecurityGoodsinfo = (TextView) activity.findViewById(R.id.tv_goodsdetail_mp_security_goodsinfo);
        mTvSecurityZheng = (TextView) activity.findViewById(R.id.tv_goodsdetail_mp_security_zheng);
        mTvSecurityGoodsinfoTop = (TextView) activity.findViewById(R.id.tv_goodsdetail_mp_security_goodsinfo_top);
        mTvSecurityZhengTop = (TextView) activity.findViewById(R.id.tv_goodsdetail_mp_security_zheng_top);
        mLlGoodsInfoTab = (LinearLayout) activity.findViewById(R.id.ll_goodsdetial_mp_security_title);
        mLlGoodsInfoTabTop = (LinearLayout) activity.findViewById(R.id.ll_goodsdetial_mp_security_title_top);
        mLlTop = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetails_img);
        mLlBottom = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_bottom);
        mRlGoShopcat = (RelativeLayout) activity.findViewById(R.id.rl_goodsdetail_shopcat);
        mTvGoodsNumShopcart = (TextView) activity.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        mIvCustomerService = (ImageView) activity.findViewById(R.id.Iv_goodsdetail_customer_service);
        mBtnBuyNow = (Button) activity.findViewById(R.id.btn_goodsdetail_buy_now);
        mBtnAddShopCart = (Button) activity.findViewById(R.id.btn_goodsdetail_add_shopcart);
        mLlTimeLayout = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_time_layout);
        mTvTimeTitle = (TextView) activity.findViewById(R.id.tv_goodsdetail_time_title);
        mTvTimeContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_time_content);
        mTvNoStoreContent = (TextView) activity.findViewById(R.id.tv_goodsdetail_no_store_content);
        mLlRefreshAppoint = (RelativeLayout) activity.findViewById(R.id.ll_goodsdetail_refresh_appoint);
        mTvRefreshTitle = (TextView) activity.findViewById(R.id.tv_goodsdetail_refresh_title);
        mTvRefreshContent = (ImageView) activity.findViewById(R.id.tv_goodsdetail_refresh_content);
        mLlClusterLayout = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_cluster_layout);
        mIvbtnBack = (ImageView) activity.findViewById(R.id.iv_goodsdetail_main_back);
        mBtnBuyNowTwo = (Button) activity.findViewById(R.id.btn_goodsdetail_buy_now_two);
        mBtnAddShopCartTwo = (Button) activity.findViewById(R.id.btn_goodsdetail_add_shopcart_two);
        mBtnSureBuy = (Button) activity.findViewById(R.id.btn_goodsdetail_sure);
        goBackToTop = (ImageView) activity.findViewById(R.id.iv_goodsdetail_go_to_top);
        mLlBottomOne = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_bottom_one);
        mLlBottomTwo = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_bottom_two);
        mIvnaviYi = (ImageView) activity.findViewById(R.id.iv_goodsdetail_more);
        mTvTitle = (TextView) activity.findViewById(R.id.tv_goodsdetail_title);
        mIvFavorImage = (CheckBox) activity.findViewById(R.id.iv_goodsdetail_farvor);
        mRlFavoriteBg = (ImageView) activity.findViewById(R.id.iv_goodsdetail_farvor_bg);
        mLlGoodsParams = (GoodsDetailParamsView) activity.findViewById(R.id.v_details_info_params);
        mLlGoodsDetails = (GoodsDetailGraphicView) activity.findViewById(R.id.v_details_info);
        // Gives the graphic details view a reference to the parameters view, so both must be found
        // before this call.
        mLlGoodsDetails.setgParamsView(mLlGoodsParams);
        mLlSellerLayout = (LinearLayout) activity.findViewById(R.id.ll_goodsdetail_seller_layout);
        guessLikeup = (ImageView) activity.findViewById(R.id.iv_goodsdetail_guess_like_up);
        mIvGoTopcInfo = (ImageView) activity.findViewById(R.id.iv_goodsdetail_go_to_pc_info);

        // The single static image stays hidden by default.
        mIvImageShow.setVisibility(View.GONE);
        // Starting tag on the cluster and shop-number rows. Any code that reads these tags sees
        // "close" until it sets them again.
        mRlCluster.setTag("close");
        mRlShopNumber.setTag("close");
        // Starting alpha is 0, the same value the scroll listener gives at scrollY 0, so the
        // header shows no jump when scrolling begins.
        Drawable myGrad1 = mRlServiceheader.getBackground();
        myGrad1.setAlpha(0);
        mRlServiceheader.setBackgroundDrawable(myGrad1);
        // The strike-through flag is ORed in, so the paint's other flags such as anti-aliasing are
        // kept.
        mTvReferencePrice.getPaint().setFlags(mTvReferencePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The title starts invisible and is revealed only by the scroll listener.
        ViewHelper.setAlpha(mTvTitle, 0);
        // Returning true consumes every touch on this overlay. Touches do not reach views
        // underneath, and the overlay's own click handling does not run.
        mLlRefreshAppoint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Same touch-swallowing as the refresh overlay above, applied to the cluster layout.
        mLlClusterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Must run after the buttons and shop text views are found, since it changes their text
        // sizes.
        setTextView(activity);
    }

    /**
     * Scales text sizes by screen width: 26 units at a 720-wide reference for buttons and 30 for
     * shop text, divided by density. Example: a width of 1080 at density 3 gives 1080·26/2160 = 13
     * for buttons and 15 for shop text.
     */
    private void setTextView(CargoDetailActivity activity) {
        // setTextSize with one argument uses scaled pixels, so the user's font scale setting still
        // applies on top of this value.
        mBtnBuyNow.setTextSize(activity.phoneWidth * 26 / (activity.phoneDensity * 720));
        mBtnAddShopCart.setTextSize(activity.phoneWidth * 26 / (activity.phoneDensity * 720));
        mBtnBuyNowTwo.setTextSize(activity.phoneWidth * 26 / (activity.phoneDensity * 720));
        mBtnAddShopCartTwo.setTextSize(activity.phoneWidth * 26 / (activity.phoneDensity * 720));
        mBtnSureBuy.setTextSize(activity.phoneWidth * 26 / (activity.phoneDensity * 720));
        // Shop name and shop content use the larger base of 30, so they stay proportionally bigger
        // than the button text.
        mTvShopName.setTextSize(activity.phoneWidth * 30 / (activity.phoneDensity * 720));
        mTvShopContent.setTextSize(activity.phoneWidth * 30 / (activity.phoneDensity * 720));
    }

    /**
     * 控件属性设置
     *
     * @param activity
     */
    public void iniView(CargoDetailActivity activity) {
        int hSize1 = mRlServiceheader.getBottom();
        int hSize2 = mLlBottom.getTop();
        int hSize = hSize2 - hSize1;
        // Until this line runs, scrolling does not change the header or title alpha.
        mSlvScroll.setOnScrollChangedListener(mOnScrollChangedListener);
        // Within this class, only the go-to-top image is registered with this click listener.
        goBackToTop.setOnClickListener(this);
    }

    /**
     * Flag image of the origin-country row; findView assigns it from img_country.
     */
    public ImageView mImgFlag;

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Ids other than go-to-top fall to default and do nothing.
        switch (v.getId()) {
            case R.id.iv_goodsdetail_go_to_top://返回页面顶部
                // Jumps to the top without animation. The header's alpha follows only if the
                // scroll view reports this change to its listener.
                mSlvScroll.scrollTo(0, 0);
                break;
            default:
                break;
        }

    }
}

/*
 * Drives the price area, activity label, buy buttons and countdown of one big-sale product from a
 * BigSaleInfo and ProductInfo pair. setBigSaleInfo stores both and calls updatePage. updatePage
 * hides the sale views and rebuilds them through showGoodsPrice, which picks the label, sets the
 * buttons and hands off to showTimeDown. showTimeDown turns the sale status and timestamps into
 * remainTime and a caption. showRemainderTime counts remainTime down by 1000 per call and moves
 * the status from 1 to 2 to 3. mBuyDisabledByLabel, set by the label code, keeps later button
 * calls from enabling buying.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 商品详情大聚惠模块的处理类
 *
 */
public class GoodsDetailBigPartyDispose extends GoodsDetailInfoDispose {
    private Context mContext;

    private GoodsDetailsViewHelp mViewHelp;

    private GoodsDetailCountdownDispose mCountdownDispose;

    private GoodsDetailPromotionDispose promotion;

    /**
     * Remaining countdown in the same units as the begin, end and current timestamps; set by
     * showTimeDown or getRemainingTime and reduced by 1000 on each showRemainderTime call.
     */
    private long remainTime = 0;

    private ProductInfo mProductInfo;

    private BigSaleInfo mBigSaleInfo;

    /**
     * Caption sent with every countdown update; it changes from the start caption to the end
     * caption when status 1 turns into 2.
     */
    private String coundDownText = "";

    /**
     * True when the label routine has disabled buying for an unlisted attract type.
     */
    private boolean mBuyDisabledByLabel = false;

    /**
     * Sale status codes compared with getDjhActiveStatus: 1 not yet open, 2 running, 3 ended;
     * showRemainderTime writes 2 and 3 back into the BigSaleInfo.
     */
    private final static String BIGSALE_RUSH_WILL_START = "1";

    private final static String BIGSALE_STARTING = "2";

    private final static String RBIGSALE_TIME_IDS_END = "3";

    public GoodsDetailBigPartyDispose(Context context, GoodsDetailsViewHelp viewHelp,
                                      GoodsDetailCountdownDispose countdownDispose, GoodsDetailPromotionDispose promotion) {
        this.mContext = context;
        this.mViewHelp = viewHelp;
        this.mCountdownDispose = countdownDispose;
        this.promotion = promotion;
    }


    /**
     * mProductInfo is read without null checks in every later method, so it must be non-null; a
     * null bigSaleInfo drops the reference price, bought count and countdown.
     */
    public void setBigSaleInfo(BigSaleInfo bigSaleInfo, ProductInfo productInfo) {
        this.mBigSaleInfo = bigSaleInfo;
        this.mProductInfo = productInfo;
        updatePage();
    }

    /**
     * Every big-sale view is hidden first, so state from an earlier item does not linger where
     * showGoodsPrice leaves a view untouched.
     */
    public void updatePage() {
        mViewHelp.mLlPriceControl.setVisibility(View.GONE);
        mViewHelp.mRlHasBought.setVisibility(View.GONE);
        mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        showGoodsPrice();
    }

    /**
     * 设置显示商品价格
     */
    private void showGoodsPrice() {
        // An unparsable price counts as 0; anything at or below 0.0001, such as "0.00", takes the
        // branch that shows the no_sales text instead of a price.
        float price = 0;
        // Reset on every pass so a disable from an earlier item or status does not carry over;
        // reshlable sets it again when needed.
        mBuyDisabledByLabel = false;
        try {
            price = Float.parseFloat(mProductInfo.sellingPrice);
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price > 0.0001) {
            //---------------------显示销售价---------------------
            mViewHelp.mLlPriceControl.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setVisibility(View.VISIBLE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);//隐藏节日标签
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.VISIBLE);
            // May set mBuyDisabledByLabel through reshlable, which the showBottomBt call further
            // down reads.
            showActivityLable();
            String promotionPrice = "";
            promotionPrice = StringUtil.formatPrice(mProductInfo.sellingPrice);
            // Any commas in the formatted text are removed, e.g. "1,299.00" is shown as "1299.00".
            promotionPrice = promotionPrice.replace(",", "");
            mViewHelp.mTvSaleFormat.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setText(promotionPrice);

            // The reference price is hidden when it is empty, "0", there is no big-sale info, or
            // the attract type is 4-5; for 4-5, reshlable shows a saving line instead.
            if (!TextUtils.isEmpty(mProductInfo.referencePrice) &&
                    !"0".equals(mProductInfo.referencePrice) &&
                    mBigSaleInfo != null &&
                    !"4-5".equals(mBigSaleInfo.getAttractType())) {
                mViewHelp.mTvReferencePrice.setVisibility(View.VISIBLE);
                String netPrice = StringUtil.formatPrice(mProductInfo.referencePrice);
                netPrice = netPrice.replace(",", "");
                mViewHelp.mTvReferencePrice.setText(String.format(mContext.getString(R.string.group_price), netPrice));
            } else {
                mViewHelp.mTvReferencePrice.setVisibility(View.GONE);
            }
            // The bought line is group_buy_ok text plus the sale number plus
            // act_promotions_quick_buy_jian, with the same 4-5 exclusion as the reference price.
            if (mBigSaleInfo != null && !TextUtils.isEmpty(mBigSaleInfo.getSaleNum()) &&
                    !"4-5".equals(mBigSaleInfo.getAttractType())) {
                mViewHelp.mTvHasBought.setText(mContext.getString(R.string.group_buy_ok) + mBigSaleInfo.getSaleNum() + mContext.getString(R.string.act_promotions_quick_buy_jian));
                mViewHelp.mRlHasBought.setVisibility(View.VISIBLE);
            } else {
                mViewHelp.mRlHasBought.setVisibility(View.GONE);
            }
        } else {
            mViewHelp.mLlPriceControl.setVisibility(View.GONE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.no_sales));
            mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
        }
        // Buttons are enabled here first unless the label routine disabled them; showTimeDown may
        // disable them again by status, so this call must stay before it.
        showBottomBt(!mBuyDisabledByLabel);
        //大聚惠走该分支不需要显示任何促销标签
        mViewHelp.mLlTimeLayout.setVisibility(View.VISIBLE);
        promotion.mLlPromotionParent.setVisibility(View.GONE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        // Without big-sale info there are no timestamps, so the time layout made visible just
        // above is hidden again.
        if (mBigSaleInfo != null) {
            showTimeDown();
        } else {
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置显示布局
     */
    private void setLayout() {
        // End state for no stock or no sale: the countdown stops and a message replaces the time
        // rows. hasStorage "N" gives sorry_no_goods; any other value, including null, gives
        // sorry_no_sales and hides the price format view.
        quit();
        mCountdownDispose.setShowOrHidden(false);
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.VISIBLE);
        if ("N".equals(mProductInfo.hasStorage)) {
            mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_goods));
        } else {
            mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_sales));
            mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
        }
    }

    /**
     * Status 1 gets the label for a sale that has not opened; every other status goes to
     * reshlable, which also decides whether buying stays allowed.
     */
    private void showActivityLable() {
        mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);

        if (mBigSaleInfo == null) {
            mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(R.string.big_preferential));
            mViewHelp.mIvActivitiesLabel.setBackgroundResource(R.drawable.goodsdetail_label_big_party);
        } else if (BIGSALE_RUSH_WILL_START.equals(mBigSaleInfo.getDjhActiveStatus())) {
            if("4-7".equals(mBigSaleInfo.getAttractType())){//s码
                String s ="S码\n专享";
                SpannableString text = new SpannableString(s);
                // The first character ("S") is drawn at the 22pt size and the other four
                // characters of the five-character text at 18pt.
                int start = 1;
                int end = text.length();
                text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.ios_public_textsize_22pt)),0,start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.ios_public_textsize_18pt)),start,end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
                mViewHelp.mTvFlashShop.setText(text);
            }else{
                mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(R.string.be_about_to));
                mViewHelp.mIvActivitiesLabel.setBackgroundResource(R.drawable.goodsdetail_label_big_party);
                mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
            }
        } else {
            reshlable();//标签添加
        }
    }


    /**
     * 标签添加
     */
    private void reshlable() {
        // Also called from showRemainderTime when a status-1 countdown runs out; both callers
        // reach it only with a non-null mBigSaleInfo.
        mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);

        // Attract types 4-1 to 4-4 only show the flash-shop view and leave the price and buttons
        // as the caller set them.
        if ("4-4".equals(mBigSaleInfo.getAttractType()) ||
                "4-1".equals(mBigSaleInfo.getAttractType()) ||
                "4-2".equals(mBigSaleInfo.getAttractType()) ||
                "4-3".equals(mBigSaleInfo.getAttractType())) {
            mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
        } else if ("4-5".equals(mBigSaleInfo.getAttractType())) {
            mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            // The saving is pcPrice minus sellingPrice; selling "99" and pc "129" give 30.0,
            // formatted between better_prices and better_yuan. A null pcPrice falls back to the
            // selling price, so the difference is 0 and the line is hidden; an empty or
            // non-numeric price also hides it.
            float bp_price = 0, pc_price = 0;
            String s = mProductInfo.sellingPrice == null ? "" : mProductInfo.sellingPrice;
            String p = mProductInfo.pcPrice == null ? s : mProductInfo.pcPrice;

            try {
                bp_price = Float.parseFloat(s);
                pc_price = Float.parseFloat(p);
                if (bp_price < pc_price) {
                    String price = StringUtil.formatPrice(String.valueOf(pc_price - bp_price));
                    mViewHelp.tvPhoneLableContext.setText(mContext.getString(R.string.act_goods_detail_better_prices) + price + mContext.getString(R.string.act_goods_detail_better_yuan));
                } else {
                    mViewHelp.tvPhoneLableContext.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                mViewHelp.tvPhoneLableContext.setVisibility(View.GONE);
            }
        }else if("4-7".equals(mBigSaleInfo.getAttractType())){
            String s ="S码\n专享";
            SpannableString text = new SpannableString(s);
            int start = 1;
            int end = text.length();
            text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.ios_public_textsize_22pt)),0,start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.ios_public_textsize_18pt)),start,end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
            mViewHelp.mTvFlashShop.setText(text);
        } else {
            // Any other attract type, including null, hides the price rows and disables every buy
            // button; the flag keeps later showBottomBt calls from enabling them again.
            mViewHelp.mLlPriceControl.setVisibility(View.GONE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            mBuyDisabledByLabel = true;
            showBottomBt(false);
            mViewHelp.mTvFlashShop.setVisibility(View.GONE);
        }
        // Runs after every branch and overwrites the label text for isGwHwg items without changing
        // its visibility.
        if (!TextUtils.isEmpty(mProductInfo.isGwHwg)) {
            mViewHelp.mIvActivitiesLabel.setText(mContext.getString(R.string.hwg_shangou));
        }
    }

    /**
     * 显示倒计时
     */
    private void showTimeDown() {
        // curTime is parsed last, so on any parse failure all three values are 0. remainTime then
        // becomes 0, and the next showRemainderTime call moves straight to the status change.
        long startTime = 0, endTime = 0, currentTime = 0;
        try {
            startTime = Long.parseLong(mBigSaleInfo.getGbBegindate());
            endTime = Long.parseLong(mBigSaleInfo.getGbEnddate());
            currentTime = Long.parseLong(mBigSaleInfo.getCurTime());
        } catch (NumberFormatException e) {
            startTime = 0;
            endTime = 0;
        }
        if (BIGSALE_RUSH_WILL_START.equals(mBigSaleInfo.getDjhActiveStatus())) {  //抢购未开始,显示抢购即将开始
            // Begin 1,000,000 and cur 940,000 give 60,000, which is 60 calls of 1000 before the
            // status turns to 2.
            remainTime = startTime - currentTime;
            showBottomBt(false);
            coundDownText = mContext.getResources().getString(R.string.act_goods_detail_bp_start);
        } else if (BIGSALE_STARTING.equals(mBigSaleInfo.getDjhActiveStatus())) { //抢购进行中,显示抢购距离结束
            // A running sale without hasStorage "Y" ends here with the no-stock layout and no
            // countdown.
            if (!"Y".equals(mProductInfo.hasStorage)) {
                showBottomBt(false);
                setLayout();
                return;
            }
            remainTime = endTime - currentTime;
            // A disable from reshlable is kept, so unlisted attract types stay unbuyable while the
            // sale runs.
            showBottomBt(!mBuyDisabledByLabel);
            coundDownText = mContext.getResources().getString(R.string.act_goods_detail_bp_end);
        } else {                                                                                                 //抢购已经结束,不显示倒计时
            showBottomBt(false);
            mCountdownDispose.setShowOrHidden(false);
        }

        // Any status other than 3, including one not matched above, restarts the countdown through
        // quit then start with the current remainTime.
        if (!RBIGSALE_TIME_IDS_END.equals(mBigSaleInfo.getDjhActiveStatus())) {
            mCountdownDispose.setShowOrHidden(true);
            quit();
            start();
            mViewHelp.mLlTimeLayout.setVisibility(View.VISIBLE);
            promotion.mLlPromotionParent.setVisibility(View.GONE);
        } else {
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            quit();
        }
    }

    /**
     * 设置按钮的状态
     *
     * @param isEnable true 可用  false 不可用
     */
    private void showBottomBt(boolean isEnable) {
        // Sets the enabled state, text and colour of all five buy and cart buttons together, so
        // every caller gets the same look for a given flag.
        mViewHelp.mBtnBuyNow.setEnabled(isEnable);
        mViewHelp.mBtnAddShopCart.setEnabled(isEnable);
        mViewHelp.mBtnBuyNowTwo.setEnabled(isEnable);
        mViewHelp.mBtnAddShopCartTwo.setEnabled(isEnable);
        mViewHelp.mBtnSureBuy.setEnabled(isEnable);
        // Attract type 4-7 relabels the main buy button with goods_detail_s_ma_name; the other
        // texts are reset to their defaults on each call.
        if (mBigSaleInfo!=null && "4-7".equals(mBigSaleInfo.getAttractType())) {
            mViewHelp.mBtnBuyNow.setText(mContext.getString(R.string.goods_detail_s_ma_name));
        } else {
            mViewHelp.mBtnBuyNow.setText(mContext.getString(R.string.purchase_now));
        }
        mViewHelp.mBtnAddShopCart.setText(mContext.getString(R.string.goods_detail_add_cart));
        mViewHelp.mBtnBuyNowTwo.setText(mContext.getString(R.string.purchase_now));
        mViewHelp.mBtnAddShopCartTwo.setText(mContext.getString(R.string.goods_detail_add_cart));

        // A visible confirm button stays visible; otherwise the second buy and cart pair is shown.
        // The main pair is shown in both cases.
        if (mViewHelp.mBtnSureBuy.getVisibility() == View.VISIBLE) {
            mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
        } else {
            //加入购物车以及立即购买
            mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
            mViewHelp.mBtnBuyNowTwo.setVisibility(View.VISIBLE);
        }
        mViewHelp.mBtnBuyNow.setVisibility(View.VISIBLE);
        mViewHelp.mBtnAddShopCart.setVisibility(View.VISIBLE);

        if (isEnable) {
            //加入购物车以及立即购买
            mViewHelp.mBtnBuyNow.setTextColor(Color.WHITE);
            mViewHelp.mBtnAddShopCart.setTextColor(Color.WHITE);
            mViewHelp.mBtnBuyNowTwo.setTextColor(Color.WHITE);
            mViewHelp.mBtnAddShopCartTwo.setTextColor(Color.WHITE);
            //确认购买
            mViewHelp.mBtnSureBuy.setTextColor(Color.WHITE);
        } else {
            // Disabled buttons use the no_transparent_white colour instead of white.
            mViewHelp.mBtnBuyNow.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnAddShopCart.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnBuyNowTwo.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
            mViewHelp.mBtnAddShopCartTwo.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));

            mViewHelp.mBtnSureBuy.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
        }
    }

    /**
     * 获取大聚惠时间
     */
    public void getRemainingTime() {
        // Takes the whole sale span, end minus begin, not end minus the current time; begin 0 and
        // end 3,600,000 give 3,600,000. On a parse failure remainTime keeps its old value and only
        // a debug log is written.
        try {
            long endTime = Long.parseLong(mBigSaleInfo.getGbEnddate());
            long startTime = Long.parseLong(mBigSaleInfo.getGbBegindate());
            remainTime = endTime - startTime;
        } catch (NumberFormatException e) {
            LogX.d("", "get time error");
        }
    }

    @Override
    public void showRemainderTime() {
        // Below 1000 the current phase is over. Status 1 becomes 2 when in stock, with remainTime
        // from getRemainingTime, and otherwise shows the no-stock layout. Status 2 becomes 3,
        // shows 0 and stops the countdown, and status 3 does nothing. Otherwise 1000 is subtracted
        // and shown: 2500 shows 1500, then 500, and the next call switches phase.
        if (remainTime < 1000) {
            if (BIGSALE_RUSH_WILL_START.equals(mBigSaleInfo.getDjhActiveStatus())) {
                reshlable();//抢购未开抢的时候,标签添加
                if (!"Y".equals(mProductInfo.hasStorage)) {
                    setLayout();
                    showBottomBt(false);
                } else {
                    getRemainingTime();
                    // The new status is written into the shared BigSaleInfo, so later calls see
                    // the sale as running.
                    mBigSaleInfo.setDjhActiveStatus(BIGSALE_STARTING);
                    showBottomBt(!mBuyDisabledByLabel);
                    coundDownText = mContext.getResources().getString(R.string.act_goods_detail_bp_end);
                }
            } else if (BIGSALE_STARTING.equals(mBigSaleInfo.getDjhActiveStatus())) {
                mBigSaleInfo.setDjhActiveStatus(RBIGSALE_TIME_IDS_END);
                mCountdownDispose.setCoundDownTime(coundDownText, 0);
                quit();
                showBottomBt(false);
            }
        } else {
            remainTime = remainTime - 1000;
            mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
        }
    }

    /**
     * Hides the time, stock message, label, bought and schedule views and stops the countdown; the
     * price and buttons are left as they are.
     */
    public void clearCallBack() {
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        quit();
        mCountdownDispose.setShowOrHidden(false);

        mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
        mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
        mViewHelp.mRlHasBought.setVisibility(View.GONE);
        mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
    }
}

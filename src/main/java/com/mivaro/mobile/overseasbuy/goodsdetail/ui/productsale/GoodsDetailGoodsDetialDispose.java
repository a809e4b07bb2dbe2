/*
 * Drives a product detail screen for CargoDetailActivity: it fills the views held by
 * GoodsDetailsViewHelp from one ProductInfo, hands sections of the page to helper dispose objects,
 * and handles taps on the screen through onClick. Callers pass the product with
 * setGoodsInfoBaseOne first, then call setGoodsInfoBase to draw the static sections and
 * getAndShowAsynGoodsInfo to choose the sale-type helper and start the single-item, shop-rating
 * and shop-count requests. Those requests report back as messages to mHandler. Buy and add-to-cart
 * taps pass a login gate that saves the pending action in goflag, build a Cart1ProductInfo in
 * assembleData and hand it to AddCartFunction. The spec panel and the seller panel count as open
 * or closed by the "open"/"close" tags on their header views.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatActivity;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailCommProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailShopCountProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailShopGradeProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AccPackageInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ReservationInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ShopEveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubscribeInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.AddCartFunction;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.ThreeTabViewActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.OnVfyCodeViewListener;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailMenuManager;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.DistrictActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GoodsDetailGoodsDetialDispose implements View.OnClickListener {

    /* 产品信息 */
    public ProductInfo mProductInfo;
    /* 促销产品信息 */
    private BigSaleInfo mBigSaleInfo;
    /**
     * Kept with mBigSaleInfo so that reshDispose and later handlers can read the sale data from
     * the latest getAndShowAsynGoodsInfo call.
     */
    private ReservationInfo mReservationInfo;
    /**
     * Stored by getAndShowAsynGoodsInfo together with the big-sale and reservation data. The shown
     * code does not read it again.
     */
    private SubscribeInfo mSubscribeInfo;
    /* 上下文对象 */
    private CargoDetailActivity mActivity;
    /* 视图辅助类 */
	private GoodsDetailsViewHelp mViewHelp;
    /* 商品图片 */
    private GoodsDetailImageDispose mGoodsDetailImageDispose;
    /* 倒计时 */
    private GoodsDetailCountdownDispose countdownDispose;
    /* 大促 */
    private GoodsDetailBigPartyDispose mBigPartyDispose;
    /* 预约 */
    private GoodsDetailReservationDispose mReservationDispose;
    /* 订阅 */
    private GoodsDetailSubscribeDispose mSubscribeDispose;
    /* 普通产品显示 */
    private GoodsDetailOrdinarInfoDispose mOrdinarInfoDispose;
    /* 促销处理 */
    private GoodsDetailPromotionDispose mPmtDispose;
    /* 商品评价 */
    private GoodsDetailEveluateDispose mEveluateDispose;
    /* 售后服务 */
    private GoodsDetailServiceDispose mServiceDispose;
    /* 商品规格 */
    private GoodsDetailClusterDispose mClusterDispose;
    /* 商家信息 */
    private GoodsDetailSellerDispose mSellerDispose;
    /* O2O信息 */
    private GoodsDetailO2ODispose mGoodsDetailO2ODispose;
    /* 添加购物车的方法 */
    private AddCartFunction mAddCartFunction;
    /* 是否首次初始化监听 */
    private boolean isFirst = true;
    /**
     * Pending action to resume after login, using the same codes as checkIsLogin: 1 add to cart, 2
     * buy now, 3 customer service, 4 coupons, 5 special barcode binding. The value 0 means nothing
     * is pending. getLoginSuccess reads it and then resets it to 0.
     */
    private int goflag = 0;//登录成功后要继续执行的操作
    /* 上次点击时间 */
    private static long lastClickTime;
    /**
     * Named constants for the goflag action codes and for the switch cases that compare against
     * them.
     */
    private static final int THREE = 3;
    private static final int FOUR = 4;
    /* 滑动菜单管理 */
    private GoodsDetailMenuManager mMenuManager;
    /* 是否打开配件界面 */
    private boolean isOpenedCluster;
    /**
     * ZERO also serves as the lower bound in comparisons and as the substring start index.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int FIVE = 5;
    /**
     * Holds 1000, so isFastDoubleClick treats taps closer together than one second as duplicates.
     */
    private static final int FIVE_HUNDRED = 1000;
    /**
     * Raw seller list from setShopList. openSellerLayout hands it to GoodsDetailSellerDispose.
     */
    private JSONArray mShopList;
    //特殊条码弹框管理类
    public IDialogAccessor mSmaAlertAccessor;

    /**
     * Created lazily on the first verification-code result in addShopCartAfter and reused after
     * that.
     */
    private GdIdentifyingCodeDialog mGdIdentifyingCodeDialog;

    private int num;
    /* 加入购物车还是购买的标志 */
    private int addShopCartOrBuynow = 1;
    /**
     * Cart payload rebuilt by assembleData before each add or buy. The reservation-check handler
     * case reuses whatever the latest build left here.
     */
    private Cart1ProductInfo mCart1ProductInfo;
    //更改隐藏按钮
    private boolean isShowSurebt = false;

    /**
     * Builds the helpers that do not depend on a product, wires only the back button, shows the
     * saved province and city, and registers the special-barcode dialog. The other click listeners
     * wait for iniListener, which runs once the product data is known.
     */
    public GoodsDetailGoodsDetialDispose(CargoDetailActivity activity, GoodsDetailsViewHelp viewHelp) {
        mActivity = activity;
        mViewHelp = viewHelp;

        mGoodsDetailImageDispose = new GoodsDetailImageDispose(mActivity, mViewHelp);
        /* 初始化添加购物车 */
        mAddCartFunction = new AddCartFunction(mActivity, null);

        /* 促销处理 */
        mPmtDispose = new GoodsDetailPromotionDispose(mActivity, this, viewHelp);

        mViewHelp.mIvbtnBack.setOnClickListener(this);

        showGoodsCity();
        initDetailAlertAccessor();

    }

    /**
     * Runs when mHandler receives MSG_JUMPACTIVITY after login. It first asks the spec helper to
     * recheck eligibility, then replays the action saved in goflag. For example, an add-to-cart
     * tap while logged out stored 1, so this case calls clickAddShopcat again. The flag is cleared
     * afterwards so a later login message does not repeat the action.
     */
    private void getLoginSuccess() {
        if (mClusterDispose != null) {
            mClusterDispose.getEligible();
        }
        switch (goflag) {
            case ONE:
                clickAddShopcat();
                break;
            case TWO:
                clickBuynow();
                break;
            case THREE:
                getCostomServiceStatus();
                break;
            case FOUR:
                if (mPmtDispose != null) {
                    mPmtDispose.gotoCoupons();
                }
                break;
            case FIVE:
                gotoSmaBindPage();
                break;
            default:
                break;
        }
        goflag = 0;
    }

    /**
     * Requires mClusterDispose, which reshClusters creates during setGoodsInfoBase. A call made
     * before that throws on the null field.
     */
    public void setClusterDisposeStatus() {
        mClusterDispose.afterFreeNessEligible(true, "00");
    }

    /**
     * Receives results from the login flow and from the request processors created in this class.
     * The handler is bound to the thread that constructs this object, so view updates in these
     * cases happen on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /* 自动登录 */
                case 280:
                    // After the automatic login starts, goflag is set to 2, so a following
                    // MSG_JUMPACTIVITY resumes a buy-now.
                    mActivity.autoLogin(mHandler);
                    goflag = TWO;
                    break;
                /* 登录成功 */
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    getLoginSuccess();
                    break;
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    goflag = ZERO;
                    break;
                case 10008: {
                    // The cart is asked to refresh its quantity before the badge is redrawn from
                    // CartManager.
                    Cart1CloudInfo obj = (Cart1CloudInfo)msg.obj;
                    CartManager.getInstance().updateCartQuntity();
                    updateCartNum();
                    break;
                }
                case SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_SUCCESS:
                    promptlySnapped();
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_SERVICE_INFO_SUCCESS:
                    // Success and failure both redraw the service section. They differ only in the
                    // value passed to the promotion helper: the product's accountAmt, or an empty
                    // string.
                    mPmtDispose.setreturnMasonry(mProductInfo.accountAmt);
                    showServiceInfoSuccess();
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_SERVICE_INFO_FAIL:
                    mPmtDispose.setreturnMasonry("");
                    showServiceInfoSuccess();
                    break;
                /* 商家评分 */
                case SuningEbuyHandleMessage.MSG_GOODS_SHOP_EVLUE_SUCCESS: {
                    // A null ShopEveluateInfo is handled the same way as the failure case, which
                    // clears every rating text.
                    ShopEveluateInfo mShopEveluateInfo = (ShopEveluateInfo)msg.obj;
                    getShopEvlue(mShopEveluateInfo);
                    break;
                }
                case SuningEbuyHandleMessage.MSG_GOODS_SHOP_EVLUE_FAIL:
                    getShopEvlue(null);
                    break;
                /* 商家数量 */
                case SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_SUCCESS:
                // Success and failure share one path because getShopCountSuccess reads the count
                // from mProductInfo rather than from the message.
                case SuningEbuyHandleMessage.MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL:
                    getShopCountSuccess();
                    break;
                default:
                    break;
            }
        }
    };

    /** 显示评价信息 */
    private void getShopEvlue(ShopEveluateInfo mShopEveluateInfo) {
        // Shop names of 13 characters or more are cut to their first 13 characters plus "...". A
        // 20-character name shows 13 characters and the ellipsis, while a 12-character name shows
        // in full.
        if (null != mProductInfo.shopName) {
            if (mProductInfo.shopName.length() < 13) {
                mViewHelp.mTvShopName.setText(mProductInfo.shopName);
            } else {
                mViewHelp.mTvShopName.setText(mProductInfo.shopName.substring(ZERO, 13) + "...");
            }
        } else {
            mViewHelp.mTvShopName.setText("");
        }
        // The right arrow on the shop rating line is shown only when isCshop is true. gotoShop
        // also acts only in that case.
        Drawable rightDrawable = mActivity.getResources().getDrawable(R.drawable.public_icon_toright);
        rightDrawable.setBounds(ZERO, ZERO, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        if (mProductInfo.isCshop) {
            mViewHelp.mTvShopContent.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            mViewHelp.mTvShopContent.setCompoundDrawables(null, null, null, null);
        }
        if (null != mShopEveluateInfo) {
            mViewHelp.mTvShopContent.setText(mShopEveluateInfo.shopStar + mActivity.getString(R.string.app_time_minute));
            mViewHelp.mTvScoreContent.setText(mShopEveluateInfo.quality);
            mViewHelp.mTvServiceAttitude.setText(mShopEveluateInfo.attitude);
            mViewHelp.mTvLogisticsSpeed.setText(mShopEveluateInfo.deliverySpeed);

            // Each rating row takes its arrow and color from the matching percent string, as
            // decided in getShopEvlueImage.
            getShopEvlueImage(mViewHelp.mTvScoreContent, mViewHelp.mIvScoreContent, mShopEveluateInfo.qualityPercent);
            getShopEvlueImage(mViewHelp.mTvServiceAttitude, mViewHelp.mIvServiceAttitude, mShopEveluateInfo.attitudePercent);
            getShopEvlueImage(mViewHelp.mTvLogisticsSpeed, mViewHelp.mIvLogisticsSpeed, mShopEveluateInfo.deliverySpeedPercent);

        } else {
            mViewHelp.mTvShopContent.setText("");
            mViewHelp.mTvScoreContent.setText("");
            mViewHelp.mTvServiceAttitude.setText("");
            mViewHelp.mTvLogisticsSpeed.setText("");
        }
    }

    /**
     * 显示商品评分的箭头
     */
    private void getShopEvlueImage(TextView tvView, ImageView view, String evlue) {
        // A percent string that contains "-" gets the down arrow and one text color. Any other
        // string, including null, gets the up arrow and the other color. For example, "-2.3%" goes
        // down and "1.5%" goes up.
        if (evlue != null) {
            if (evlue.contains("-")) {
                view.setImageResource(R.drawable.goodsdetail_score_down);
                tvView.setTextColor(Color.parseColor("#6eb81f"));
            } else {
                view.setImageResource(R.drawable.goodsdetail_score_up);
                tvView.setTextColor(Color.parseColor("#e21d1d"));
            }
        } else {
            view.setImageResource(R.drawable.goodsdetail_score_up);
            tvView.setTextColor(Color.parseColor("#e21d1d"));
        }
    }

    /**
     * 处理商家数量
     */
    private void getShopCountSuccess() {
        // The count defaults to 1 when shopCount is null or does not parse, so the multi-seller
        // row stays hidden in those cases.
        int shopCount = 1;
        try {
            shopCount = Integer.parseInt(mProductInfo.shopCount == null ? "1" : mProductInfo.shopCount);
        } catch (NumberFormatException e) {
            // 解析失败时按一个商家处理
        }
        // Only a count above 1 shows the row. For "3", it shows "3" followed by the shop-count
        // suffix, plus the lowest price with its "from" suffix when lowPrice is not empty.
        if (shopCount > 1) {
            mViewHelp.mRlShopNumber.setVisibility(View.VISIBLE);
            mViewHelp.mTvShopNumberName.setText(mProductInfo.shopCount + mActivity.getString(R.string.act_goods_detail_shop_count));
            if (!TextUtils.isEmpty(mProductInfo.lowPrice)) {
                mViewHelp.mTvShopLowestPrice.setText(String.format(mActivity.getString(R.string.group_price), mProductInfo.lowPrice + mActivity.getString(R.string.act_goods_detail_from_start)));
            } else {
                mViewHelp.mTvShopLowestPrice.setText("");
            }
        } else {
            mViewHelp.mRlShopNumber.setVisibility(View.GONE);
        }

    }

    /**
     * 设置商家列表
     */
    public void setShopList(JSONArray shopList) {
        // Stored only. openSellerLayout passes the list to the seller helper the next time the
        // seller panel opens.
        mShopList = shopList;
    }

    /**
     * 获得基础数据
     */
    public void setGoodsInfoBaseOne(ProductInfo productInfo) {
        // Must run before setGoodsInfoBase and getAndShowAsynGoodsInfo, because every show method
        // reads mProductInfo without a null check.
        mProductInfo = productInfo;

        // Images load as soon as the code and image count are known, before the rest of the page
        // is drawn.
        mGoodsDetailImageDispose.refreshImage(productInfo.goodsCode, productInfo.goodsImageCount);

        showGoodsName();
    }

    /**
     * Redraws every section that depends only on mProductInfo. The helpers created here (spec,
     * evaluation, O2O) are created once and then reused, so calling this again after a product
     * switch refreshes them in place.
     */
    public void setGoodsInfoBase() {

        showGoodsName();
        showGoodsSelling();
        showGoodsCity();
        showFareAndLogistics();
        showGoodsClusters();

        reshClusters();
        showCostomService();
        // Click listeners are attached after the data-driven sections are drawn. The isFirst guard
        // keeps repeated calls from attaching them again.
        iniListener();
        showEvelInfo();
        showO2OInfo();
    }

    /**
     * 附近门店、到店试穿、实机体验
     */
    private void showO2OInfo() {
        // The O2O helper is created on first use and reused for later products.
        if (mGoodsDetailO2ODispose == null) {
            mGoodsDetailO2ODispose = new GoodsDetailO2ODispose(mActivity, mViewHelp);
        }

        mGoodsDetailO2ODispose.checkIsShowNearStore(mProductInfo);
    }

    /**
     * 初始化监听
     */
    private void iniListener() {
        // isFirst only goes from true to false, so all of these listeners are attached a single
        // time, however often setGoodsInfoBase runs.
        if (isFirst) {
            /* onClick回调监听 */
            mViewHelp.mIvCustomerService.setOnClickListener(this);
            mViewHelp.mRlGoShopcat.setOnClickListener(this);
            mViewHelp.mBtnBuyNow.setOnClickListener(this);
            mViewHelp.mBtnAddShopCart.setOnClickListener(this);
            mViewHelp.mRlGoodsName.setOnClickListener(this);
            mViewHelp.mRlCity.setOnClickListener(this);

            mViewHelp.mRlCluster.setOnClickListener(this);
            mViewHelp.mIvServiceToRight.setOnClickListener(this);
            mViewHelp.mRlSpotGoods.setOnClickListener(this);
            mViewHelp.mRlgoShopLayout.setOnClickListener(this);
            mViewHelp.mRlRealMachineExperience.setOnClickListener(this);

            mViewHelp.mTvShopContent.setOnClickListener(this);
            mViewHelp.mRlShopNumber.setOnClickListener(this);
            mViewHelp.mBtnSureBuy.setOnClickListener(this);
            mViewHelp.mBtnAddShopCartTwo.setOnClickListener(this);
            mViewHelp.mBtnBuyNowTwo.setOnClickListener(this);
            mViewHelp.mIvnaviYi.setOnClickListener(this);
            mViewHelp.mTvRefreshContent.setOnClickListener(this);
            mViewHelp.mIvGoTopcInfo.setOnClickListener(this);
            isFirst = false;
        }
    }

    /**
     * 显示商品名称
     */
    private void showGoodsName() {
        /* 是否海外购 */
        mViewHelp.mLlSend.setVisibility(View.GONE);
        // An empty isGwHwg is treated as a domestic product: the name is shown as is and the
        // ship-from line stays hidden by the line above. Any other value takes the overseas
        // branch.
        if (TextUtils.isEmpty(mProductInfo.isGwHwg)) {
            // 国内购商品
            if (mProductInfo.isCshop) {
                mViewHelp.mTvGoodsName.setText(mProductInfo.goodsName);
            } else {
                mViewHelp.mTvGoodsName.setText(mProductInfo.goodsName);
            }
        } else {
            // 海外购商品
            if ("2".equals(mProductInfo.isGwHwg) && null != mProductInfo.ownerPlace) {
                mViewHelp.mLlSend.setVisibility(View.VISIBLE);
                StringBuffer text = new StringBuffer();

                // The ship-from text width is capped at the screen width minus 130 dp.
                mViewHelp.mTvSendContent.setMaxWidth(DimenUtils.getMetrics(mActivity).widthPixels - DimenUtils.dip2px(mActivity, 130));

                if (mProductInfo.ownerPlace.indexOf("H") == ZERO) {
                    mViewHelp.mLlSend.setVisibility(View.VISIBLE);
                    mViewHelp.mTvSendContent.setText(mActivity.getString(R.string.act_goods_detail_ob_send));
                } else if ((mProductInfo.ownerPlace.indexOf("B") == ZERO || mProductInfo.ownerPlace.indexOf("L") == ZERO) &&
                        !TextUtils.isEmpty(mProductInfo.sendCityName)) {

                    text.append(mProductInfo.sendCityName);
                    // 有海外发货地
                    mViewHelp.mLlSend.setVisibility(View.VISIBLE);
                    mViewHelp.mTvSendContent.setText(text.toString());
                } else {
                    mViewHelp.mLlSend.setVisibility(View.GONE);
                }
            } else {
                mViewHelp.mLlSend.setVisibility(View.GONE);
            }
            mViewHelp.mTvGoodsName.setText(mProductInfo.goodsName);

            // The line count is only known after layout, so the check is posted to the view.
            // Overseas names that wrap to two or more lines are then fixed at two lines and end
            // with an ellipsis.
            mViewHelp.mTvGoodsName.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewHelp.mTvGoodsName.getLineCount() >= 2) {
                        mViewHelp.mTvGoodsName.setLines(2);
                        mViewHelp.mTvGoodsName.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });
        }

    }

    /**
     * 显示商品卖点
     */
    private void showGoodsSelling() {
        // An empty selling-point text hides the feature view. Otherwise the view shows between 2
        // and 4 lines, with up and down icons passed in for expanding and collapsing.
        if (!TextUtils.isEmpty(mProductInfo.goodsSelling)) {
            mViewHelp.mTvFeature.setEndStr("...   ");
            mViewHelp.mTvFeature.setMaxLine(4);
            mViewHelp.mTvFeature.setMinLine(2);
            mViewHelp.mTvFeature.setText(mProductInfo.goodsSelling
                    , mActivity, R.drawable.ob_img_goods_up
                    , R.drawable.ob_img_goods_down);
            mViewHelp.mTvFeature.setVisibility(View.VISIBLE);
        } else {
            mViewHelp.mTvFeature.setVisibility(View.GONE);
        }
    }

    /**
     * 显示所在城市
     */
    private void showGoodsCity() {
        // The address is read from saved preferences, using default resource strings when no value
        // is saved. The label shows the province and the city, each followed by two spaces.
        String cityName = SuningEBuyConfig.getInstance().getPreferencesVal("city", mActivity.getString(R.string.act_myebuy_address_default_city));
        String provinceName = SuningEBuyConfig.getInstance().getPreferencesVal("province", mActivity.getString(R.string.act_myebuy_address_default_province));
        SuningEBuyConfig.getInstance().getPreferencesVal("district", mActivity.getString(R.string.act_myebuy_address_default_district));
        mViewHelp.mTvCityContent.setText(provinceName + "  " + cityName + "  ");
    }

    /**
     * 显示运费、物流服务
     */
    public void showFareAndLogistics() {
        String fareLogistics = "";
        // The fare line is shown only for products with hasStorage "Y". Within that, a fare is
        // written only for isCshop products that are not isSWL and have a non-empty fare. In every
        // other case the line is hidden at the end.
        if ("Y".equals(mProductInfo.hasStorage)) {
            mViewHelp.mTvFareEffectiveness.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mProductInfo.fare) && mProductInfo.isCshop && !mProductInfo.isSWL) {
                // These zero-like spellings, and the free-shipping text itself, all show the
                // free-shipping label instead of a price.
                if ("".equals(mProductInfo.fare) || ".00".equals(mProductInfo.fare) ||
                        "0".equals(mProductInfo.fare) || "0.00".equals(mProductInfo.fare) ||
                        mActivity.getResources().getString(R.string.free_shipping).equals(mProductInfo.fare)) {
                    fareLogistics = mActivity.getResources().getString(R.string.free_shipping);
                } else {
                    // A fare that fails to parse keeps the value 0. A fare of zero or below writes
                    // nothing. For example, "12.5" shows the postage label followed by " ￥12.5",
                    // while "abc" or "-5" leave the text empty and hide the line.
                    double fare = ZERO;
                    try {
                        fare = Double.parseDouble(mProductInfo.fare);
                    } catch (NumberFormatException e) {
                        // 运费无法解析时不显示
                    }
                    if (fare > ZERO) {
                        fareLogistics = mActivity.getString(R.string.shoppingcart_portage) + " ￥" + mProductInfo.fare;
                    }
                }
            }

            if (!TextUtils.isEmpty(fareLogistics)) {
                mViewHelp.mTvFareEffectiveness.setText(Html.fromHtml(fareLogistics));
            } else {
                mViewHelp.mTvFareEffectiveness.setVisibility(View.GONE);
            }
        } else {
            mViewHelp.mTvFareEffectiveness.setVisibility(View.GONE);
        }
    }

    /**
     * 商品规格
     */
    public void showGoodsClusters() {
        // Builds a text such as "Red  64G  2" followed by the unit string. The color and version
        // parts are each skipped when they are empty.
        String clusters = "";

        if (!TextUtils.isEmpty(mProductInfo.colorName)) {
            clusters += mProductInfo.colorName + "  ";
        }

        if (!TextUtils.isEmpty(mProductInfo.versionName)) {
            clusters += mProductInfo.versionName + "  ";
        }

        // This writes back into the product, so an empty goodsCount becomes "1" for every later
        // reader, including assembleData.
        if (TextUtils.isEmpty(mProductInfo.goodsCount)) {
            mProductInfo.goodsCount = "1";
        }
        clusters += mProductInfo.goodsCount + mActivity.getString(R.string.act_promotions_quick_buy_jian);
        mViewHelp.mTvClusterContent.setText(clusters);
    }

    /**
     * 刷新规格数据
     */
    private void reshClusters() {
        // The spec helper is bound to the spec panel layout and created once. Later calls only
        // push the current product into it.
        if (mClusterDispose == null) {
            mClusterDispose = new GoodsDetailClusterDispose(mActivity, this, mViewHelp.mLlClusterLayout);
        }

        mClusterDispose.setClusterData(mProductInfo);
    }

    /**
     * 显示评价信息
     */
    private void showEvelInfo() {
        if (mEveluateDispose == null) {
            mEveluateDispose = new GoodsDetailEveluateDispose(mActivity);
        }

        // The seller helper exists only after the seller panel has been opened once. Until then,
        // only the evaluation data is fetched.
        mEveluateDispose.getEveluateData(mProductInfo);

        if (mSellerDispose != null) {
            mSellerDispose.setGetData();
        }

    }

    /*
     * 在线客服状态判断
     */
    private void showCostomService() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout when customer service is
        // unavailable.
        if (CustomServiceStatusDispose.getCanShowStatus(mActivity)) {
            mViewHelp.mIvCustomerService.setVisibility(View.VISIBLE);
        } else {
            mViewHelp.mIvCustomerService.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 异步得到商家数量
     */
    private void getShopCount() {
        // The processor gets mHandler and reports through MSG_GOODS_GET_SHOPNUMBER_SUCCESS or
        // MSG_GOODS_GET_SHOPNUMBER_GOODS_FAIL. Both messages lead to getShopCountSuccess.
        GoodsDetailShopCountProcessor mShopCount = new GoodsDetailShopCountProcessor(mHandler, mProductInfo, this);
        mShopCount.sendRequest(mProductInfo.goodsCode, mProductInfo.cityCode, mProductInfo.mXsection);
    }

    /**
     * 所有类型数据异步加载展示
     *
     * @param bigSaleInfo
     * @param reservationInfo
     * @param subscribeInfo
     */
    public void getAndShowAsynGoodsInfo(BigSaleInfo bigSaleInfo, ReservationInfo reservationInfo, SubscribeInfo subscribeInfo) {
        // The three info objects must be stored before reshDispose, because reshDispose passes
        // mBigSaleInfo to the big-sale helper.
        mBigSaleInfo = bigSaleInfo;
        mReservationInfo = reservationInfo;
        mSubscribeInfo = subscribeInfo;
        // The sale-type helpers are refreshed before the requests start, so the page shows the
        // right layout while the network results are still pending.
        reshDispose();
        /** 获取促销信息 */
        if (mPmtDispose != null) {
            mPmtDispose.setGoodsInfo(mProductInfo);
        }
        /** 获取商品单品信息 */
        GoodsDetailCommProcessor mCommProcessor = new GoodsDetailCommProcessor(mHandler, mProductInfo);
        // Results return to mHandler. The service-info success and failure messages handled there
        // redraw the after-sale section.
        mCommProcessor.sendRequest(mProductInfo.goodsCode, mProductInfo.vendorCode, mProductInfo.vendorType,
                mProductInfo.categoryCode, mProductInfo.factorySendFlag,
                mProductInfo.sizeAttribute, mProductInfo.sellingPrice, mProductInfo.snslt);
        /** 商家评分、商家数量 */
        getShopEval();
        getShopCount();
    }

    /**
     * 刷新销售方法
     */
    private void reshDispose() {

        // Leftover callbacks from a previously shown sale type are cleared first, so they cannot
        // act on the page after a product or type switch.
        clearCallBackData();
        // The bottom bar follows the spec panel state: bar two while the panel is open, bar one
        // otherwise.
        if (isClusterOpen()) {
            mViewHelp.mLlBottomOne.setVisibility(View.GONE);
            mViewHelp.mLlBottomTwo.setVisibility(View.VISIBLE);
        } else {
            mViewHelp.mLlBottomOne.setVisibility(View.VISIBLE);
            mViewHelp.mLlBottomTwo.setVisibility(View.GONE);
        }
        // The countdown helper is created once and handed to the big-sale helper, so both work on
        // the same time views.
        if (countdownDispose == null) {
            countdownDispose = new GoodsDetailCountdownDispose(mActivity, mViewHelp.mLlTimeLayout,
                    mViewHelp.mTvTimeTitle, mViewHelp.mTvTimeContent);

        }

        /** 判断商品类型 */
        if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE) { // 预约
            setReservationState();

            mViewHelp.mTvFlashShop.setVisibility(View.GONE);

        } else if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE) { // 大促

            mViewHelp.mTvFlashShop.setVisibility(View.VISIBLE);
            if (mBigPartyDispose == null) {
                mBigPartyDispose = new GoodsDetailBigPartyDispose(mActivity, mViewHelp, countdownDispose, mPmtDispose);
            }

            mBigPartyDispose.setBigSaleInfo(mBigSaleInfo, mProductInfo);
        } else if (mProductInfo.acticityType == ProductInfo.BOOK_INFO_TYPE) { // 订阅
            setReservationState();
            mViewHelp.mTvFlashShop.setVisibility(View.GONE);

        } else { // 普通商品
            if (mOrdinarInfoDispose == null) {
                mOrdinarInfoDispose = new GoodsDetailOrdinarInfoDispose(mActivity, mViewHelp);
            }

            mOrdinarInfoDispose.updatePage(mProductInfo);
            mViewHelp.mTvFlashShop.setVisibility(View.GONE);
        }

        // 埋点统计
        new GoodsDetailBuriedPointDispost(mActivity).startBuriedPoint(mProductInfo);
    }

    //配置预约信息
    public void setReservationState() {
        // Hides the countdown and sale format, replaces the price with the no-sales text, and
        // disables all five purchase buttons, so both bottom bars become inert.
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
        mViewHelp.mTvSalePrice.setText(mActivity.getResources().getString(R.string.no_sales));
        mViewHelp.mBtnBuyNow.setEnabled(false);
        mViewHelp.mBtnAddShopCart.setEnabled(false);
        mViewHelp.mBtnBuyNowTwo.setEnabled(false);
        mViewHelp.mBtnAddShopCartTwo.setEnabled(false);
        mViewHelp.mBtnSureBuy.setEnabled(false);
        mViewHelp.mBtnBuyNow.setTextColor(mActivity.getResources().getColor(R.color.no_transparent_white));
        mViewHelp.mBtnAddShopCart.setTextColor(mActivity.getResources().getColor(R.color.no_transparent_white));
        mViewHelp.mBtnBuyNowTwo.setTextColor(mActivity.getResources().getColor(R.color.no_transparent_white));
        mViewHelp.mBtnAddShopCartTwo.setTextColor(mActivity.getResources().getColor(R.color.no_transparent_white));
        mViewHelp.mBtnSureBuy.setTextColor(mActivity.getResources().getColor(R.color.no_transparent_white));
    }

    /**
     * 得到商家评分
     */
    private void getShopEval() {
        // The rating arrives at mHandler as MSG_GOODS_SHOP_EVLUE_SUCCESS with a ShopEveluateInfo,
        // or as the failure message.
        GoodsDetailShopGradeProcessor mShopGradeProcessor = new GoodsDetailShopGradeProcessor(mHandler);
        mShopGradeProcessor.sendRequest(mProductInfo.vendorCode);
    }

    /**
     * 清空回调方法（当切换时）
     */
    private void clearCallBackData() {

        // For ordinary products, clearing means hiding the out-of-stock text. The other helpers
        // each get clearCallBack, and every call is guarded so helpers not yet created are
        // skipped.
        if (mOrdinarInfoDispose != null) {
            mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        }

        if (mBigPartyDispose != null) {
            mBigPartyDispose.clearCallBack();
        }
        if (mReservationDispose != null) {
            mReservationDispose.clearCallBack();
        }
        if (mSubscribeDispose != null) {
            mSubscribeDispose.clearCallBack();
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Also releases image data, which clearCallBackData alone leaves in place.
        clearCallBackData();
        if (mGoodsDetailImageDispose != null) {
            mGoodsDetailImageDispose.clearData();
        }
    }

    /**
     * 售后服务显示隐藏
     */
    public void showServiceInfoSuccess() {
        // The service helper takes the product and screen width only when it is created. Later
        // calls pass the current product through refreshServiceLayout.
        if (mServiceDispose == null)
            mServiceDispose = new GoodsDetailServiceDispose(mActivity, mViewHelp, mActivity.phoneWidth,mProductInfo);
        mServiceDispose.refreshServiceLayout(mProductInfo);
    }

    /**
     * 判断连续2次点击时间不能小于1秒
     */
    public boolean isFastDoubleClick() {
        // lastClickTime is static, so every instance shares the one-second window. It only moves
        // on an accepted tap. For example, with a last tap at 10000 ms, a tap at 10400 is rejected
        // and a tap at 11200 is accepted and becomes the new reference. A difference of zero or
        // below is accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (ZERO < timeD && timeD < FIVE_HUNDRED) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 切换城市
     */
    private void changeCity() {
        StatisticsTools.setClickEvent("121302");
        // The district picker opens only with an active connected network. It receives the
        // product's city and district codes, and its result comes back to the activity with
        // request code 0.
        NetworkInfo info = NetUtils.getActiveNetwork(mActivity);
        if (info == null || !info.isConnected()) {
            mActivity.displayToast(R.string.network_error_hold_on_try);
        } else {
            if (mActivity != null) {
                Intent intent = new Intent(mActivity, DistrictActivity.class);
                intent.putExtra("cityCode", mProductInfo.cityCode);
                intent.putExtra("districtCode", mProductInfo.mXsection);
                mActivity.startActivityForResult(intent, 0);
            } else {
                mActivity.displayAlertMessage(R.string.can_not_switcher);
            }
        }
    }

    /** 去店铺 */
    private void gotoShop() {
        if (mProductInfo.isCshop) {
        	StatisticsTools.setClickEvent("121308");
            // The shop id extra gets the raw vendor code. Only the URL gets the padded form: a
            // code shorter than 9 characters is prefixed with "00", so an 8-character code becomes
            // 10 characters in the URL.
            String supportCode = mProductInfo.vendorCode;
            Intent intent = new Intent();
            intent.putExtra("from", CustomServiceStatusDispose.FOUR_GOODS_PAGE);
            intent.putExtra("shopid", supportCode);
            if (supportCode.length() < 9) {
                supportCode = "00" + supportCode;
            }
            intent.putExtra("isNeedClearTop", false);
            intent.putExtra("background", SuningEBuyConfig.getInstance().cshopUrlSit + supportCode + ".html?client=app");
            mActivity.startWebview(intent);
        }
    }

    /**
     * 收起配件说明界面
     */
    public void closeClusterLayout() {
        // Acts only when the tag is "open", so closing twice does nothing. Closing redraws the
        // spec summary, restores bottom bar one, clears the free-buy (installment) selection, and
        // empties payPeriods so a later cart build carries no installment.
        if ("open".equals(mViewHelp.mRlCluster.getTag())) {
            mViewHelp.mRlCluster.setTag("close");
            Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.activity_slide_up_out);
            mViewHelp.mLlClusterLayout.setVisibility(View.GONE);
            mViewHelp.mLlClusterLayout.startAnimation(myAnimation);
            showGoodsClusters();
            mViewHelp.mLlBottomOne.setVisibility(View.VISIBLE);
            mViewHelp.mLlBottomTwo.setVisibility(View.GONE);
            if (mClusterDispose != null) {
                mClusterDispose.clearFreeBuyStatus();
            }
            mProductInfo.payPeriods = "";
        }
    }

    /**
     * 打开配件说明界面
     */
    public void openClusterLayout(boolean isClick) {
        // Acts only when the tag is "close". isClick is true when a buy or add button opened the
        // panel: then only the confirm button shows. A tap on the spec row shows add-to-cart alone
        // for reservation and subscription products, and both buy and add for other products.
        if ("close".equals(mViewHelp.mRlCluster.getTag())) {
            if (mClusterDispose != null) {
                mClusterDispose.showPrice();
            }

            // isOpenedCluster is set here and in openSellerLayout, and nothing in this class
            // clears it. After the first opening, buy and add taps act directly instead of opening
            // the panel.
            isOpenedCluster = true;
            mViewHelp.mRlCluster.setTag("open");
            Animation myAnimation = AnimationUtils.loadAnimation(mActivity,
                    R.anim.activity_slide_up_in);
            mViewHelp.mLlClusterLayout.setVisibility(View.VISIBLE);
            mViewHelp.mLlClusterLayout.startAnimation(myAnimation);
            mViewHelp.mLlBottomOne.setVisibility(View.GONE);
            mViewHelp.mLlBottomTwo.setVisibility(View.VISIBLE);

            // Remembered so selectedFreePay can restore the confirm button when installment is
            // deselected.
            isShowSurebt = isClick;

            if (isClick) {
                mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
                mViewHelp.mBtnBuyNowTwo.setVisibility(View.GONE);
                mViewHelp.mBtnAddShopCartTwo.setVisibility(View.GONE);
            } else {
                if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE ||
                        mProductInfo.acticityType == ProductInfo.BOOK_INFO_TYPE) {
                    mViewHelp.mBtnSureBuy.setVisibility(View.GONE);
                    mViewHelp.mBtnBuyNowTwo.setVisibility(View.GONE);
                    mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
                } else {
                    mViewHelp.mBtnSureBuy.setVisibility(View.GONE);
                    mViewHelp.mBtnBuyNowTwo.setVisibility(View.VISIBLE);
                    mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 配件界面是否打开
     */
    public boolean isClusterOpen() {
        // Any tag other than "open", including null, counts as closed.
        return "open".equals(mViewHelp.mRlCluster.getTag());
    }

    /**
     * 收起商家列表界面
     */
    public void closeSellerLayout() {
        // Only the tag and visibility change here. The seller helper and its data are kept for the
        // next opening.
        if ("open".equals(mViewHelp.mRlShopNumber.getTag())) {
            mViewHelp.mRlShopNumber.setTag("close");
            Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.activity_slide_up_out);
            mViewHelp.mLlSellerLayout.setVisibility(View.GONE);
            mViewHelp.mLlSellerLayout.startAnimation(myAnimation);
        }
    }

    /**
     * 打开商家列表界面
     */
    public void openSellerLayout() {
        // Opening also marks isOpenedCluster, so after the seller list has been seen, buy or add
        // taps skip the spec panel. The seller helper is created on the first opening and gets the
        // latest shop list each time.
        if ("close".equals(mViewHelp.mRlShopNumber.getTag())) {
            isOpenedCluster = true;
            mViewHelp.mRlShopNumber.setTag("open");
            Animation myAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.activity_slide_up_in);
            mViewHelp.mLlSellerLayout.setVisibility(View.VISIBLE);
            mViewHelp.mLlSellerLayout.startAnimation(myAnimation);
            if (mSellerDispose == null) {
                mSellerDispose = new GoodsDetailSellerDispose(mActivity, this, mViewHelp.mLlSellerLayout);
            }
            mSellerDispose.setAndGetData(mShopList, mProductInfo);
        }
    }

    /**
     * 商家列表界面是否打开
     */
    public boolean isSellerOpen() {
        return "open".equals(mViewHelp.mRlShopNumber.getTag());
    }


    /**
     * All three panel buttons are hidden first and then the right ones are shown again. Choosing
     * installment shows only the confirm button with the installment text, and
     * checkBuyNowOrAddShopcat recognises that text as a buy.
     */
    public void selectedFreePay(boolean isselect) {
        mViewHelp.mBtnSureBuy.setVisibility(View.GONE);
        mViewHelp.mBtnBuyNowTwo.setVisibility(View.GONE);
        mViewHelp.mBtnAddShopCartTwo.setVisibility(View.GONE);

        if (isselect) {
            mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
            mViewHelp.mBtnSureBuy.setText(mActivity.getString(R.string.act_goods_detail_buy_staging));
        } else {
            // When the panel was opened from a buy or add tap, the plain confirm button comes
            // back. Otherwise big-sale and ordinary products get buy and add, and other types get
            // add only.
            if(isShowSurebt){
                mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
                mViewHelp.mBtnSureBuy.setText(mActivity.getString(R.string.act_cart2_confirm));
            }else{
                mViewHelp.mBtnSureBuy.setVisibility(View.GONE);

                if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE ||
                        mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE ) {
                    mViewHelp.mBtnBuyNowTwo.setVisibility(View.VISIBLE);
                    mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
                } else {
                    mViewHelp.mBtnBuyNowTwo.setVisibility(View.GONE);
                    mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
                }
                mViewHelp.mBtnSureBuy.setText(mActivity.getString(R.string.act_cart2_confirm));
            }
        }
    }

    /**
     * 组装购物车数据
     */
    private void assembleData() {

        // A fresh object is built on each call, so accessory choices and flags from an earlier
        // build are not carried over.
        mCart1ProductInfo = new Cart1ProductInfo();
        mCart1ProductInfo.orderItemId = "";
        mCart1ProductInfo.catentryId = "";
        mCart1ProductInfo.partNumber = getNotNull(mProductInfo.goodsCode);
        mCart1ProductInfo.productName = getNotNull(mProductInfo.goodsName);
        mCart1ProductInfo.itemPrice = mProductInfo.sellingPrice;
        // getNotNull maps null or empty values to "". goodsCount has usually been set to at least
        // "1" by showGoodsClusters.
        mCart1ProductInfo.quantity = getNotNull(mProductInfo.goodsCount);
        mCart1ProductInfo.cityId = getNotNull(mProductInfo.cityCode);
        // With no city on the product, the saved "cityCode" preference is used, with a fixed
        // fallback code.
        if ("".equals(mCart1ProductInfo.cityId)) {
            mCart1ProductInfo.cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        }
        mCart1ProductInfo.cityName = "";
        mCart1ProductInfo.powerFlag = "";
        mCart1ProductInfo.errorDesc = "";
        mCart1ProductInfo.canTake = "";
        mCart1ProductInfo.isChecked = "1";
        mCart1ProductInfo.isCanntCheck = "";
        mCart1ProductInfo.saleOrg = getNotNull(mProductInfo.salesOrg);
        // A vendor code made of ten zeros is sent as an empty supplier code.
        mCart1ProductInfo.supplierCode = "0000000000".equals(getNotNull(mProductInfo.vendorCode)) ? "" : getNotNull(mProductInfo.vendorCode);
        mCart1ProductInfo.packageType = "NORMALPRODUCT";

        //小件商品逻辑
        if("4".equals(mProductInfo.isPass)){
            mCart1ProductInfo.packageType = "SMALLPACKAGE";
        }
        // The special code depends first on big-sale type and then on priceType "1". promType is
        // true only for reservation products.
        if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE) {
        	mCart1ProductInfo.special = "7";
        } else if ("1".equals(mProductInfo.priceType)) {
        	mCart1ProductInfo.special = "9";
        } else {
        	mCart1ProductInfo.special = "0";
        }
        if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE) {
        	mCart1ProductInfo.promType = true;
        } else {
        	mCart1ProductInfo.promType = false;
        }
        mCart1ProductInfo.actId = getNotNull(mProductInfo.juId);
        mCart1ProductInfo.actCount = "";
        mCart1ProductInfo.groupCheckMsg = "";
        mCart1ProductInfo.dispatchMode = "";
        // The overseas flag follows isGwHwg: "2" and "1" each map to their own value, and anything
        // else maps to an empty flag.
        if ("2".equals(mProductInfo.isGwHwg)) {
        	mCart1ProductInfo.overSeasFlag = "927HWG";
        } else if("1".equals(mProductInfo.isGwHwg)){
        	mCart1ProductInfo.overSeasFlag = "927HWG1";
        }else{
            mCart1ProductInfo.overSeasFlag = "";
        }

        mCart1ProductInfo.shopName = getNotNull(mProductInfo.shopName);
        mCart1ProductInfo.accessoryVerifyId = "";
        mCart1ProductInfo.parentId = "";
        mCart1ProductInfo.accessoryList = new ArrayList<>();

        List<AccPackageInfo> mAccessoryList = null;
        if (mClusterDispose != null) {
            mAccessoryList = mClusterDispose.getAccessoryList();
        }

        // Copied from the product, where closeClusterLayout empties it. A close before the build
        // therefore drops any installment choice.
        mCart1ProductInfo.payPeriods = mProductInfo.payPeriods;

        //商品被选中的配件
        if (null != mAccessoryList && mAccessoryList.size() > ZERO) {

            int size = mAccessoryList.size();
            //配件商品集合
            List<Cart1ProductInfo> mAccessoryProductlist = new ArrayList<>();
            //被选中的配件编码拼接
            StringBuffer verifyId = new StringBuffer();
            StringBuffer massoccecebf = new StringBuffer();
            // verifyId joins the main code and each checked accessory code without separators. The
            // second buffer joins code_activityId pairs, each followed by "&". For goods "A1" with
            // checked "B2" (act "x") and "C3" (act "y"), this gives "A1B2C3" and "B2_x&C3_y&".
            verifyId.append(getNotNull(mProductInfo.goodsCode));
            for(AccPackageInfo subProduct:mAccessoryList){
                if(subProduct.checkedState){
                    verifyId.append(getNotNull(subProduct.sugGoodsCode));
                    massoccecebf.append(subProduct.sugGoodsCode).append("_").append(subProduct.activityId).append("&");
                }
            }
            // Each checked accessory becomes a child entry that copies city, special, overseas
            // flag and shop from the parent and points at the main code through parentId.
            // accessoryVerifyId is copied before the parent's value is filled in below, so the
            // children carry "".
            for (int i = ZERO; i < size; i++) {
                if (mAccessoryList.get(i).checkedState) {
                    Cart1ProductInfo cart1Product = new Cart1ProductInfo();
                    cart1Product.cityId = mCart1ProductInfo.cityId;
                    cart1Product.special = mCart1ProductInfo.special;
                    cart1Product.isChecked = "1";
                    cart1Product.overSeasFlag = mCart1ProductInfo.overSeasFlag;
                    cart1Product.shopName = mCart1ProductInfo.shopName;
                    cart1Product.parentId = getNotNull(mProductInfo.goodsCode);
                    cart1Product.accessoryVerifyId = mCart1ProductInfo.accessoryVerifyId;

                    cart1Product.partNumber = mAccessoryList.get(i).sugGoodsCode;
                    cart1Product.supplierCode = mAccessoryList.get(i).vendorId;
                    cart1Product.productName = mAccessoryList.get(i).GoodsName;
                    cart1Product.massocceceId = mAccessoryList.get(i).activityId;

                    mAccessoryProductlist.add(cart1Product);
                }
            }
            // When no accessory is checked, the parent keeps its empty accessory list and its
            // earlier package type.
            if (null != mAccessoryProductlist && mAccessoryProductlist.size() > ZERO) {
                /** 如果有配件 */

                mCart1ProductInfo.massocceceId = massoccecebf.toString();
                mCart1ProductInfo.accessoryVerifyId = verifyId.toString();
                mCart1ProductInfo.packageType = "ACCESSORYPACKAGE";
                mCart1ProductInfo.accessoryList = mAccessoryProductlist;
            }
        }
    }

    /**
     * 商品飞入购物车动画
     */
    public void rushProductNum() {
        // The image flies 100 px right and to phoneHeight minus 100 px down while shrinking from
        // full size to zero around its top-left corner. Both parts run for 600 ms together.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 100, 0, mActivity.phoneHeight-100);
        mTranslateAnimation.setDuration(600);
        //放大缩小
        ScaleAnimation myAnimationScale = new ScaleAnimation(
                1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        myAnimationScale.setDuration(600);
        animationSet.addAnimation(myAnimationScale);
        animationSet.addAnimation(mTranslateAnimation);
        // Any running flight animation is cleared first, so quick repeats restart from the start
        // position.
        mViewHelp.mIvImageShow.clearAnimation();
        mViewHelp.mIvImageShow.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mViewHelp.mIvImageShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The badge refresh and the success toast wait for the flight to finish.
                mViewHelp.mIvImageShow.setVisibility(View.GONE);
                updateCartNum();
                ToastUtil.showMessage(R.string.add_shopcart_success);
            }
        });
    }

    /**
     * 显示或隐藏购物车数量
     */
    public void updateCartNum() {
        // Zero or below hides the badge. Counts from 1 to 99 show the number, and anything above
        // 99 shows the capped string resource.
        int num = CartManager.getInstance().getCartQuntity();
        if (num > ZERO) {
            mViewHelp.mTvGoodsNumShopcart.setVisibility(View.VISIBLE);
            if (num > 99) {
                mViewHelp.mTvGoodsNumShopcart.setText(mActivity.getString(R.string.shoppingcart_tab_num_more_99));
            } else {
                mViewHelp.mTvGoodsNumShopcart.setText(String.valueOf(num));
            }
        } else {
            mViewHelp.mTvGoodsNumShopcart.setVisibility(View.GONE);
        }
    }

    /**
     * 字符串非空判断
     *
     * @param str
     * @return
     */
    private String getNotNull(String str) {
        // Both null and "" come back as "", so callers can store the result without null checks.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 立即购买
     */
    private void promptlySnapped() {
        // Uses the payload from the latest assembleData call. If no build has happened yet, a null
        // payload is passed.
        mAddCartFunction.qucikBuy(mCart1ProductInfo);
    }

    /**
     * 在线客服
     * 获取实时客服状态
     */
    private void getCostomServiceStatus() {
        // The chat screen opens only from the success callback. For isCshop products it receives
        // the vendor as shop code. Other products receive category and shop-code group details.
        // Both kinds then get the shared product fields.
        mActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                Intent mIntent = new Intent(mActivity, ChatActivity.class);
                if (mProductInfo.isCshop) {
                    mIntent.putExtra("shopCode", mProductInfo.vendorCode);
                    mIntent.putExtra("isCStore", true);
                } else {
                    mIntent.putExtra("b2cGroupId", mProductInfo.categoryId);
                    mIntent.putExtra("gId", "");
                    mIntent.putExtra("isCStore", false);
                    mIntent.putExtra("groupmember", mProductInfo.shopCode);
                    mIntent.putExtra("classCode", mProductInfo.categoryCode);
                }
                mIntent.putExtra("isSWL", mProductInfo.isSWL);
                mIntent.putExtra("productId", mProductInfo.goodsCode);
                mIntent.putExtra("comeFrompage", "fourGoodpage");
                mIntent.putExtra("goodsName", mProductInfo.goodsName);
                mIntent.putExtra("orderCode", "");
                mIntent.putExtra("shopName", mProductInfo.shopName);
                mIntent.putExtra("factorySendFlag",mProductInfo.factorySendFlag);

                mActivity.startActivity(mIntent);
            }
        });
    }

    /**
     * 加入购物车
     */
    private void addShopcart() {
        // The payload is built before the type check, so it reflects the spec panel state at tap
        // time. Only ordinary and big-sale products are added here, and big-sale adds wait for the
        // user-info success callback.
        assembleData();

        if (mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE) {
            // The click statistic depends on whether the seller list is open, so the same action
            // is recorded under two different codes.
            if(isSellerOpen()){
                StatisticsTools.setClickEvent("1210709");
            }else {
                StatisticsTools.setClickEvent("1210138");
            }
            mAddCartFunction.addCart(mCart1ProductInfo);
        } else if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE) {
            mActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                @Override
                public void sucess() {
                    if(isSellerOpen()){
                        StatisticsTools.setClickEvent("1210709");
                    }else {
                        StatisticsTools.setClickEvent("1210138");
                    }
                    mAddCartFunction.addCart(mCart1ProductInfo);
                }
            });
        }
        // The panel is closed and the verification uuid and code are cleared right away for every
        // product type, without waiting for the user-info callback.
        closeClusterLayout();
        mProductInfo.uuid = "";
        mProductInfo.verfifyCode = "";
    }

    /** 立即购买 */
    private void buyNow() {
        // Buy-now always waits for the user-info success callback. Within it, only ordinary and
        // big-sale products reach quick buy.
        assembleData();
        mActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                if(isSellerOpen()){
                    StatisticsTools.setClickEvent("1210710");
                }else {
                    StatisticsTools.setClickEvent("1210139");
                }
                if (mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE) {
                    mAddCartFunction.qucikBuy(mCart1ProductInfo);
                } else if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE) {
                    mAddCartFunction.qucikBuy(mCart1ProductInfo);
                }
            }
        });
        // These run right after the request is queued, as in addShopcart, so the next attempt
        // starts without the panel and without a verification code.
        closeClusterLayout();
        mProductInfo.uuid = "";
        mProductInfo.verfifyCode = "";
    }

    /**
     * The confirm button buys when the panel was opened from buy-now (flag 1) or when it shows the
     * installment text. Otherwise it adds to the cart. For example, an add tap sets flag 2, and
     * confirm then adds unless installment was selected.
     */
    private void checkBuyNowOrAddShopcat() {
        if (addShopCartOrBuynow == ONE || mActivity.getString(R.string.act_goods_detail_buy_staging).equals(mViewHelp.mBtnSureBuy.getText())) {
            buyNow();

        } else {
            addShopcart();
        }
    }
    /**
     * 点击立即购买回调
     */
    private void clickBuynow() {
        // A logged-out user is sent to login with action 2 saved, and getLoginSuccess calls this
        // method again afterwards. If the spec panel has never been opened, the first tap opens it
        // with only the confirm button and records buy as the pending choice.
        if (checkIsLogin(TWO)) {
            if (isOpenedCluster) {
                buyNow();
            } else {
                addShopCartOrBuynow = 1;
                openClusterLayout(true);
            }
        }
    }

    /**
     * 点击添加购物车回调
     */
    private void clickAddShopcat() {
        // 普通商品无需登录；其他商品未登录时跳出登录页面，登入后继续加入购物车
        if (mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE
                || checkIsLogin(ONE)) {
            if (isOpenedCluster) {
                addShopcart();
            } else {
                addShopCartOrBuynow = 2;
                openClusterLayout(true);
            }
        }
    }

    /**
     * 判断用户是否登陆
     *
     * @param flag 1:添加购物车 2：立即购买  3：在线客服 4：领取优惠券 5：特殊条码绑定
     */
    public boolean checkIsLogin(int flag) {
        // When logged out, this saves the flag, opens the login screen and gives LogonActivity
        // this class's handler, so login messages handled by mHandler, such as MSG_JUMPACTIVITY,
        // can resume the saved action. It returns false, and the caller does nothing more on this
        // tap.
        boolean isLogin = true;
        if (!Login.isLogin()) {
            isLogin = false;
            goflag = flag;
            FunctionUtils.redirectActivity(mActivity, LogonActivity.class);
            LogonActivity.mJumpActivityHandler = mHandler;
        }
        return isLogin;
    }

    /**
     * 跳转评论区
     */
    private void gotoMoreGoodsActivity() {
        // The evaluation tags go along only when the helper and its list exist. goodRate reads
        // mEveluateDispose without a null check, so the helper must already exist.
        Intent intents = new Intent(mActivity, ThreeTabViewActivity.class);
        intents.putExtra("ProductInfo", mProductInfo);
        if (null != mEveluateDispose && null != mEveluateDispose.mEveLuateToplabels) {
            intents.putParcelableArrayListExtra("eveLuateToplabels", (ArrayList) mEveluateDispose.mEveLuateToplabels);
        }
        if (null != mEveluateDispose.mEveluateGeneralInfo) {
            intents.putExtra("goodRate", mEveluateDispose.mEveluateGeneralInfo.getGoodRate());
        }
        mActivity.startActivity(intents);
    }

    private void gotoPcInfoActivity() {
        // Opens the picture-and-text detail screen with the product's detail URL.
        Intent intents = new Intent(mActivity, GoodsDetailPcInfoActivity.class);
        intents.putExtra("pcUrl", mProductInfo.detailUrl);
        mActivity.startActivity(intents);
    }


    /**
     * 按钮点击事件回调
     */
    @Override
    public void onClick(View v) {
        // Taps rejected by the one-second window are dropped completely, including their
        // statistics.
        if (!isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.rl_goodsdetail_goods_name:
                    StatisticsTools.setClickEvent("1210102");

                    break;
                case R.id.rl_goodsdetail_city_fare_effectiveness:
					StatisticsTools.setClickEvent("007001002");
                    changeCity();
                    break;
                case R.id.rl_goodsdetail_cluster:
                    /* 产品配件 */
                    StatisticsTools.setClickEvent("1210114");
                    openClusterLayout(false);
                    break;
                case R.id.tv_goodsdetail_shop_content:
                    /* 店铺 */
                    StatisticsTools.setClickEvent("1210104");
                    gotoShop();
                    break;
                case R.id.rl_goodsdetail_shop_number:
                    StatisticsTools.setClickEvent("1210105");
                    openSellerLayout();
                    break;

                case R.id.iv_goodsdetail_main_back:
                    /** 返回 */
                    StatisticsTools.setClickEvent("007003007");
                    mActivity.finish();

                    break;
                case R.id.iv_goodsdetail_more:
                    /** 分享 */
                    StatisticsTools.setClickEvent("007003004");
                    goShare();
                    break;
                case R.id.rl_goodsdetail_shopcat:
                    /** 跳转购物车 */
					StatisticsTools.setClickEvent("007003008");
                    mActivity.startCartActivity();
                    break;
                case R.id.Iv_goodsdetail_customer_service:
					StatisticsTools.setClickEvent("1210117");
					if (checkIsLogin(THREE)) {
						getCostomServiceStatus();
					}
					break;
				// There is no break here, so a tap on the first buy button records both statistic
				// codes before clickBuynow. The add-to-cart pair below falls through in the same
				// way.
				case R.id.btn_goodsdetail_buy_now:
					StatisticsTools.setClickEvent("007003010");
				case R.id.btn_goodsdetail_buy_now_two:
					StatisticsTools.setClickEvent("007007006");
					clickBuynow();
					break;
				case R.id.btn_goodsdetail_add_shopcart://加入购物车
					StatisticsTools.setClickEvent("007003009");
				case R.id.btn_goodsdetail_add_shopcart_two://加入购物车
					StatisticsTools.setClickEvent("007007005");
                     clickAddShopcat();
                    break;

                // The confirm button in bar two decides between buy and add in
                // checkBuyNowOrAddShopcat.
                case R.id.btn_goodsdetail_sure:
					StatisticsTools.setClickEvent("1210713");
					checkBuyNowOrAddShopcat();
                    break; 
                case R.id.iv_goodsdetail_go_to_pc_info:
					/* 图文详情 */
					StatisticsTools.setClickEvent("1210146");
					gotoPcInfoActivity();
                    break;
                default:
                    break;
            }
        }
    }

    private void goShare() {
        // A minimal Product is built for sharing, using the vendor code as both supplier and shop
        // code. The share image URL comes from the product code.
        Product beanData = new Product();
        beanData.promotionPrice = mProductInfo.sellingPrice;
        beanData.productCode = mProductInfo.goodsCode;
        beanData.productName = mProductInfo.goodsName;
        beanData.supplierCode = mProductInfo.vendorCode;
        beanData.shopCode = mProductInfo.vendorCode;
        String imageUrl = ImageURIBuilder.buildImgURI(beanData.productCode, 1, "400");
        Intent shareIntent = new Intent();
        shareIntent.putExtra("imgUrl", imageUrl);
        shareIntent.putExtra("title", beanData.getProductName());
        shareIntent.putExtra("content", ShareUtil.getContent(beanData));
        shareIntent.putExtra("shareWays", "1,2,3,4,5,6,8");
        shareIntent.putExtra("product", beanData);
        shareIntent.putExtra("shareFrom", 0x1102);
        shareIntent.putExtra("barcodeUrl", ShareUtil.getBarCodeUrl(beanData));
        shareIntent.setClass(mActivity, ShareActivity.class);
        mActivity.startActivity(shareIntent);
    }

    /**
     * 特殊条码
     */

    public void initDetailAlertAccessor() {
        //确定按钮监听
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin(FIVE)) {
                    gotoSmaBindPage();
                }
            }
        };
        //取消按钮监听
        View.OnClickListener subPosListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mSmaAlertAccessor = AlertUtil.registerMutableDialogAccessor(mActivity, posListener, subPosListener);
    }

    /**
     * 添加购物车后所有结果管理
     *
     * @param flag
     * @param mag
     * @param isAddshopCart 标识是否为加入购物车，否则为立即购买
     */
    public void addShopCartAfter(int flag, String mag, boolean isAddshopCart) {
        // Flag 1 shows the special-barcode prompt through mSmaAlertAccessor. Flag 2 shows the
        // verification-code dialog and tells it whether the attempt was an add or a buy. Any other
        // flag is ignored.
        switch (flag) {
            /** 商品不符合特殊条码 */
            case 1:
                showDialog(mActivity.getString(R.string.act_goods_detail_sma_promot), mSmaAlertAccessor, mActivity.getString(R.string.act_goods_detail_sma_cancle_bt), mActivity.getString(R.string.act_goods_detail_sma_ok_bt));
                break;
            case 2:
                if (null == mGdIdentifyingCodeDialog) {
                    mGdIdentifyingCodeDialog = new GdIdentifyingCodeDialog(mActivity, mOnCodeViewListener);
                }
                mGdIdentifyingCodeDialog.showDialog(isAddshopCart, mag);
                break;
            default:
                break;
        }
    }

    /**
     * After the code is entered, the uuid and the input are stored on the product and the original
     * add or buy tap path runs again. addShopcart and buyNow clear both values once they have
     * queued their request.
     */
    private OnVfyCodeViewListener mOnCodeViewListener = new OnVfyCodeViewListener() {
        //确定结果回调
        @Override
        public void OnCodeViewListener(String uuid, String inputStr, boolean isaddcart) {
            mProductInfo.uuid = uuid;
            mProductInfo.verfifyCode = inputStr;
            if (isaddcart) {
                clickAddShopcat();
            } else {
                clickBuynow();
            }
        }
    };

    /**
     * The binding page URL is the configured base URL with a fixed path and query appended. It
     * opens in the activity's web view without clearing the stack.
     */
    private void gotoSmaBindPage() {
        StringBuffer url = new StringBuffer();
        url.append(SuningEBuyConfig.getInstance().smaUrl);
        url.append("sma/m/toBind.htm?type=app");
        Intent intent = new Intent();
        intent.putExtra("isNeedClearTop", false);
        intent.putExtra("background", url.toString());
        mActivity.startWebview(intent);
    }

    /**
     * An empty title is passed. The two button labels go to the dialog utility in the order
     * cancleName, sureName.
     */
    public void showDialog(String error, IDialogAccessor mIDialogAccessor, String sureName, String cancleName) {
        AlertUtil.displayTitleMessageDialog(mActivity, mIDialogAccessor, "", error, cancleName, sureName);
    }
}

/*
 * Shows one product's detail page and lets the user buy it at once, add it to the cart or open
 * customer chat. Loading is a chain driven by handler messages: a base-info request by product
 * code or barcode, then, on the first pass, the district list for the saved city, then a combined
 * request for that city and district, and, for goods in stock, a fare and logistics request. Each
 * reply lands in handleMessage, which calls the next step and finally judgmentActivityType to
 * render. The product, its big-sale data and the stock flag hasStorage ("Y", "N", "X" or "Z") are
 * shared state that these steps rewrite in turn. Buy and add-to-cart go through a login check that
 * stores the pending action in btFlag and replays it once a login-success message arrives.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailFusionOneMpProcess;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailFusionTwoProcess;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailsInfoProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BigSaleInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.DetailImageSwitcherActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.DetailPageChangeAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailMpMenuManager;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.GoodsDetialDistrictProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.DistrictActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.BPSTools;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 明星单品详情
 */
@SuppressLint("NewApi")
public class MpSaleActivity extends BaseFragmentActivity implements View.OnClickListener {
    /** layout **/
    private MpSaleViewHelp mMpSaleViewHelp;
    /**
     * 屏幕长宽，密度
     */
    public int width = 0, height = 0;
    /**
     * Screen width, height and density are read in onCreate before iniPage, because the image
     * adapter is built with width and the add-to-cart animation uses both width and height.
     */
    public float density;
    /**
     * 底部介绍页当前位置
     */
    private int currIndex = 0;
    /**
     * gallery图片数量
     */
    private int mImageNum = 0;
    /** 创建集合对象 **/
    private ArrayList<View> intentArrayList;
    /** 产品信息 **/
    private String productId, productCode, shopCode, allianceId, barCode;
    /**
     * Product returned by the base-info request. Later steps fill in its city, district and C-shop
     * flag and may overwrite hasStorage, and every render step reads it, so the rendering methods
     * assume it is non-null.
     */
    private ProductInfo mProductInfo;
    /** 加入购物车的bean类 **/
    private Cart1ProductInfo mCart1ProductInfo;
    /** 底部介绍页 **/
    private MpIntroductionView mMpIntroductionView1, mMpIntroductionView2, mMpIntroductionView3;

    /** 倒计时处理 **/
    private MpCountdownDispose mMpCountdownDispose;
    /**
     * Big-sale data. It is reset to null on every new base-info reply and is set only through
     * setBigSaleInfo in the shown code. When it is still null at the fare step, the goods are
     * marked "Z" and cannot be bought.
     */
    private BigSaleInfo mBigSaleInfo;
    /** 数量判断 **/
    private GoodsNumberDispose mGoodsNumberDispose;
    /** 数值 **/
    private static final int TWO = 2;
    /**
     * ONE and TWO serve two roles. For setStatue they mean disable and enable the two action
     * buttons. As btFlag values, together with THREE, they mean buy now, add to cart and customer
     * service.
     */
    private static final int ONE = 1;
    private static final int THREE = 3;
    private static final int ZERO = 0;
    /**
     * Number of indicator dots under the gallery. More images than this are still shown, but only
     * the first eight get a dot.
     */
    private static final int MAX_IMAGE_NUM = 8;
    /** gallery适配器 **/
    private MpImageAdapter mMpImageAdapter;
    /** 更多按钮弹框 **/
    private GoodsDetailMpMenuManager mMenuManager;
    /**
     * Dialog accessor whose button finishes the activity, so confirming either load-failure dialog
     * closes the page.
     */
    private IDialogAccessor mGotoAlertAccessor;
    /** 区分跳转登录后要做的操作 **/
    private int btFlag = 0;

    /**
     * Time of the last accepted buy or add-to-cart tap. It is static, so it is shared by every
     * instance of this activity.
     */
    private static long lastClickTime = 0;
    private static final int ONE_SECOND = 1000;

    /**
     * ZERO_NUM is also the lower bound in isFastDoubleClick: a gap of zero or less, such as a tap
     * in the same millisecond or after the clock moved back, is not counted as a double tap.
     */
    private static final int ZERO_NUM = 0;
    /** 当前城市和区县编码 **/
    private String mCityCode;
    /**
     * City and district codes sent with the last combined request, stored together with mCityCode.
     * getGoodsShopInfoSuccess copies them into the product, so the cart bean and the city picker
     * use the values the reply was built for.
     */
    private String mXsection;
    /** mp商品集群 **/
    private MpGoodsCluster mMpGoodsCluster;
    /**
     * True until the first window focus, when the pager height is set.
     */
    private boolean isFirst = true;

    /**
     * 是否需要先获取区县列表
     */
    private boolean isTheFirstCity = true;

    /**
     * Becomes false after the first combined request; every later request restarts page
     * statistics.
     */
    private boolean isFirstSendRequest = true;

    /**
     * Suppresses the city-change reload in onResume on the first resume. It does the same on the
     * resume that follows a city picked in onActivityResult, which has already reloaded.
     */
    private boolean isFirstonResume = true;

    /**
     * Keys for the intent and the saved state; PRODUCT_CODE is also used when opening the image
     * switcher.
     */
    public static final String PRODUCT_CODE = "productCode";
    public static final String IMAGE_COUNT = "imageNum";

    /**
     * Set when a base-info request starts. The elapsed time is reported only when the page is
     * rendered without the fare step.
     */
    private long startTime = 0L;

    /**
     * Dispatches the replies of the loading chain and of the cart calls. Messages that arrive
     * after finish() are dropped, so no view is touched on a closing page. Every cart reply and
     * the login-cancel reply re-enable the buttons with setStatue(TWO), undoing the setStatue(ONE)
     * made when the tap was sent.
     */
    @Override
    public void handleMessage(Message msg) {
        if (this.isFinishing())
            return;
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_SUCCESS: // 查询商品信息成功
                getGoodsInfoSuccess(msg);
                break;
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK: // 查询商品信息失败
                hideInnerLoadView();
                // Both load failures show a dialog through mGotoAlertAccessor, so confirming it
                // finishes the page.
                String error = getString(R.string.no_relevant_information);
                this.showDialog(error, mGotoAlertAccessor, getString(R.string.pub_confirm));
                break;
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL: // 网络异常
                hideInnerLoadView();
                showDialog(getString(R.string.network_withoutnet), mGotoAlertAccessor, getResources().getString(R.string.pub_confirm));
                break;
            // The buttons are enabled again before getLoginSuccess replays the pending action,
            // with the goods bean, which a tap made before logging on did not build.
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:// 登录成功
                hideInnerLoadView();
                setStatue(TWO);
                getCart1ProductInfo();
                getLoginSuccess();
                break;
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS: // 获取区域信息成功
                @SuppressWarnings("unchecked")
                List<Area> areas = (List<Area>) msg.obj;
                getDistrictIdSuccess(areas);
                break;
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_FAIL:
                // isTheFirstCity is already false at this point, so this sends the combined
                // request with the district code already saved, or its default.
                getFusionfo();
                break;
            case SuningEbuyHandleMessage.MSG_GOODS_SHOP_INFO_SUCCESS: // 获取shop信息成功
                getGoodsShopInfoSuccess();
                break;
            // Fare and logistics success and failure take the same path. The sale rules in
            // getFareAddPrescriptionSuccess decide from whatever the product holds by then.
            case SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_SUCCESS:
            case SuningEbuyHandleMessage.MSG_GOODS_FARE_AND_LOGISTICS_FAIL:
                getFareAddPrescriptionSuccess();
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP: // 请求失败
                hideInnerLoadView();
                setStatue(TWO);
                break;
            case Cart1Constants.CLOUD_SETTLE_SUCCESS: // 快速购买成功
                hideInnerLoadView();
                setStatue(TWO);
                afterQuick(msg, true);
                break;
            case Cart1Constants.CLOUD_SETTLE_FAILURE: // 快速购买失败
                hideInnerLoadView();
                setStatue(TWO);
                afterQuick(msg, false);
                break;
            case Cart1Constants.CLOUD_ADD_SUCCESS: // 加入购物车成功
                hideInnerLoadView();
                setStatue(TWO);
                afterComrceAdd(msg, true);
                break;
            case Cart1Constants.CLOUD_ADD_FAILURE: // 加入购物车失败
                hideInnerLoadView();
                setStatue(TWO);
                afterComrceAdd(msg, false);
                break;
            default:
                hideInnerLoadView();
                break;
        }
    }

    /**
     * Screen metrics must be read before iniPage, which builds the image adapter with width. The
     * load request is sent last, after the views and listeners it will update exist and after
     * getPassData has set productCode, shopCode and barCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 性能统计 **/
        PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.GOODDETAIL, PerfConstants.TASK_ID.GOODDETAIL);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度
        height = metric.heightPixels; // 屏幕高度
        density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）

        setContentView(R.layout.goodsdetial_mp_sale_layout);
        setIsUseSatelliteMenu(false);
        initDetailActivity();
        iniPage();
        iniViewPage();
        getPassData(savedInstanceState);
        getGoodsBaseInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the four identifiers under the same keys that getPassData reads back.
        super.onSaveInstanceState(outState);
        outState.putString(PRODUCT_CODE, productCode);
        outState.putString("shopCode", shopCode);
        outState.putString("allianceId", allianceId);
        outState.putString("barCode", barCode);
    }

    /**
     * 获取传递过来的数据 and Intent中获取数据
     */
    private void getPassData(Bundle savedInstanceState) {
        // Intent extras are preferred; the saved bundle is read only when getIntent() returns
        // null.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            productCode = mIntent.getStringExtra(PRODUCT_CODE);
            shopCode = mIntent.getStringExtra("shopCode");
            allianceId = mIntent.getStringExtra("allianceId");
            barCode = mIntent.getStringExtra("barCode");
        } else if (savedInstanceState != null) {
            productCode = savedInstanceState.getString(PRODUCT_CODE);
            shopCode = savedInstanceState.getString("shopCode");
            allianceId = savedInstanceState.getString("allianceId");
            barCode = savedInstanceState.getString("barCode");
        }
        // Short product codes are left-padded with nine zeros. For example, "123456789" (nine
        // characters) becomes "000000000123456789". Codes of ten or more characters are kept
        // unchanged.
        if (!TextUtils.isEmpty(productCode) && productCode.length() < 10) {
            productCode = "000000000" + productCode;
        }
        // An empty shop code becomes ten zeros, while a missing (null) one becomes empty, so the
        // two cases reach the request differently.
        if ("".equals(shopCode)) {
            shopCode = "0000000000";
        }
        if (shopCode == null) {
            shopCode = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String mCity = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");

        // Reloads when the saved city no longer matches the one the product was loaded for. It
        // does not reload on the first resume, when the load from onCreate is still running, or
        // right after onActivityResult. isTheFirstCity is reset so the district list for the new
        // city is fetched first.
        if (mProductInfo != null && mCity != null && !mCity.equals(mProductInfo.cityCode)) {
            if (!isFirstonResume) {
                isTheFirstCity = true;
                getGoodsBaseInfo();
            }
        }
        // The cart count is refreshed on every resume, since the cart may have changed on other
        // pages.
        updateCartNum();
        isFirstonResume = false;
    }

    /**
     * onWindowFocusChanged 作用：获取高度===以逻辑点计算
     * 
     * @param hasFocus
     *            是否已经获得Focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: the pager parent height is set on the first focus, when the window has been
        // laid out.
        if (isFirst) {
            isFirst = false;
            mMpSaleViewHelp.setViewPageParentLayoutHeight(this);
        }
    }

    private void initDetailActivity() {
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // The accessor finishes the activity when its button is pressed; handleMessage passes it
        // to both load-failure dialogs.
        mGotoAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, clickListener, null);
    }

    /**
     * 页面初始化
     */
    private void iniPage() {
        // MpSaleViewHelp holds the views and must exist before the adapter, which takes its
        // animation image. Clicks on back, more, service, buy, add, cart and city all go to
        // onClick.
        mMpSaleViewHelp = new MpSaleViewHelp(this);
        mMpImageAdapter = new MpImageAdapter(this, width, mMpSaleViewHelp.animationImage);
        mMpSaleViewHelp.mGlyMpGoodsImage.setAdapter(mMpImageAdapter);
        mMpSaleViewHelp.mIvMpBack.setOnClickListener(this);
        mMpSaleViewHelp.mIvnaviYi.setOnClickListener(this);
        mMpSaleViewHelp.mIvMpCustService.setOnClickListener(this);
        mMpSaleViewHelp.mBtnMpImmediatelyBuy.setOnClickListener(this);
        mMpSaleViewHelp.mBtnMpAddCart.setOnClickListener(this);
        mMpSaleViewHelp.mRlMpGotoCart.setOnClickListener(this);
        mMpSaleViewHelp.mTvCityContent.setOnClickListener(this);
    }

    /**
     * 设置viewpage的跳转
     */
    private void iniViewPage() {
        // Three intro pages with indices 0 to 2. Their order in intentArrayList matches the tab
        // positions used by onPageSelected and MyOnClickListener.
        intentArrayList = new ArrayList<View>();
        mMpIntroductionView1 = new MpIntroductionView(this, mMpSaleViewHelp.mSvMp, null, 0);
        mMpIntroductionView2 = new MpIntroductionView(this, mMpSaleViewHelp.mSvMp, null, 1);
        mMpIntroductionView3 = new MpIntroductionView(this, mMpSaleViewHelp.mSvMp, null, 2);
        intentArrayList.add(mMpIntroductionView1);
        intentArrayList.add(mMpIntroductionView2);
        intentArrayList.add(mMpIntroductionView3);
        DetailPageChangeAdapter detailPageChangeAdapter = new DetailPageChangeAdapter(intentArrayList);
        mMpSaleViewHelp.mVpMpSecurity.setAdapter(detailPageChangeAdapter);
        mMpSaleViewHelp.mVpMpSecurity.setOnPageChangeListener(new MyOnPageChangeListener());
        mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setOnClickListener(new MyOnClickListener(0));
        mMpSaleViewHelp.mTvMpSecurityZheng.setOnClickListener(new MyOnClickListener(1));
        mMpSaleViewHelp.mTvMpSecurityCustomer.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * ViewPager监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int i, float v, int j) {
        }

        @Override
        public void onPageSelected(int i) {
            // A page loads its product content when selected, but only once a product exists;
            // before that, only the tab styles change. Each case styles the chosen tab with white
            // text on its selected background and the other two in grey.
            if (mProductInfo != null) {
                ((MpIntroductionView) intentArrayList.get(i)).showProductInfo(productId, productCode, "",
                        mProductInfo, mProductInfo.isbook);
            }
            currIndex = i;
            switch (i) {
                case 0:
                    StatisticsTools.setClickEvent("1210155");
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setTextColor(Color.WHITE);
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setBackgroundResource(R.drawable.ob_tab_left_d);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setBackgroundResource(R.drawable.goodsdetail_mp_security_mid_one);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setBackgroundResource(R.drawable.ob_tab_right_n);
                    break;
                case 1:
                    StatisticsTools.setClickEvent("1210156");
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setBackgroundResource(R.drawable.ob_tab_left_n);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setTextColor(Color.WHITE);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setBackgroundResource(R.drawable.goodsdetail_mp_security_mid_two);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setBackgroundResource(R.drawable.ob_tab_right_n);
                    break;
                case 2:
                    StatisticsTools.setClickEvent("1210157");
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityGoodsinfo.setBackgroundResource(R.drawable.ob_tab_left_n);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setTextColor(0xff707070);
                    mMpSaleViewHelp.mTvMpSecurityZheng.setBackgroundResource(R.drawable.goodsdetail_mp_security_mid_one);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setTextColor(Color.WHITE);
                    mMpSaleViewHelp.mTvMpSecurityCustomer.setBackgroundResource(R.drawable.ob_tab_right_d);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A tab click moves the pager to the tab's fixed index; the page listener then restyles the
     * tabs.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mMpSaleViewHelp.mVpMpSecurity.setCurrentItem(index);
        }
    }

    /**
     * mian gallery图片加载
     */
    private void initMainGallery() {
        // Hides all eight dots, then shows as many as there are images, up to eight: 5 images show
        // dots 0 to 4, and 12 images show all eight. A negative count disables the gallery. A
        // count of zero leaves the gallery enabled, with no dots and no selection listener.
        mImageNum = mProductInfo.goodsImageCount;
        mMpImageAdapter.notifyDataSetChanged(productCode, mImageNum);
        for (int i = 0; i < MAX_IMAGE_NUM; i++) {
            mMpSaleViewHelp.mIvMpgallery[i].setVisibility(View.GONE);
        }
        if (mImageNum < ZERO) {
            mMpSaleViewHelp.mGlyMpGoodsImage.setEnabled(false);
        } else {
            if (mImageNum > ZERO && mImageNum <= MAX_IMAGE_NUM) {
                for (int i = 0; i < mImageNum; i++) {
                    mMpSaleViewHelp.mIvMpgallery[i].setVisibility(View.VISIBLE);
                }
            } else if (mImageNum > MAX_IMAGE_NUM) {
                for (int i = 0; i < MAX_IMAGE_NUM; i++) {
                    mMpSaleViewHelp.mIvMpgallery[i].setVisibility(View.VISIBLE);
                }
            }
            // 默认选中第一个
            mMpSaleViewHelp.mGlyMpGoodsImage.setSelection(0);
            // With callbacks off during a fling, the selection listener fires once the gallery
            // settles, not for each image that passes.
            if (mImageNum > ZERO) {
                mMpSaleViewHelp.mGlyMpGoodsImage.setCallbackDuringFling(false);
                mMpSaleViewHelp.mGlyMpGoodsImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        updateGalleryEightIndicator(position);
                        mMpSaleViewHelp.mGlyMpGoodsImage.setSelection(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            mMpSaleViewHelp.mGlyMpGoodsImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                }
            });
        }
    }

    /**
     * 更新gallery指示器
     * 
     * @param i
     */
    public void updateGalleryEightIndicator(int i) {
        // Positions of eight and above are ignored, so with 12 images the last marked dot stays on
        // while images 9 to 12 are shown. Otherwise every dot is reset before the one at i is
        // marked.
        if (i >= 0 && i < MAX_IMAGE_NUM) {
            for (int index = 0; index < MAX_IMAGE_NUM; index++) {
                mMpSaleViewHelp.mIvMpgallery[index].setImageResource(R.drawable.goodsdetail_picture_nav_up);
            }
            mMpSaleViewHelp.mIvMpgallery[i].setImageResource(R.drawable.goodsdetail_picture_nav_on);
        }
    }

    /**
     * 显示提示弹窗
     */
    public void showDialog(String error, IDialogAccessor dialogAccessor, String pubConfirm) {
        // Title-less dialog with one button labelled pubConfirm; the accessor decides what that
        // button does.
        AlertUtil.displayTitleMessageDialog(this, dialogAccessor, null, error, pubConfirm, null);
    }

    /**
     * @Description:刷新页面Ui
     */
    private void refreshTheUi() {
        // Rebuilds the main area after each completed load. The status views are hidden first, and
        // showPrice turns on only those that apply. A new GoodsNumberDispose is made each time.
        // The purchase limit comes from limitCount only for a big-sale product in stock, an
        // unparsable value gives 0, and it is 0 in every other case. The goods cluster is created
        // once and reused.
        mMpSaleViewHelp.mTvMpGoodsName.setText(mProductInfo.goodsName);
        mMpSaleViewHelp.mTvMpUndercarriage.setVisibility(View.GONE);
        mMpSaleViewHelp.mTvSalepricelable.setVisibility(View.GONE);
        mMpSaleViewHelp.mTvMpPrompt.setVisibility(View.GONE);
        mMpSaleViewHelp.mLlMpPrice.setVisibility(View.GONE);
        showPrice();
        mGoodsNumberDispose = new GoodsNumberDispose(mMpSaleViewHelp.mIvmpSub, mMpSaleViewHelp.mIvmpAdd, mMpSaleViewHelp.mEtmpAmount,
                mMpSaleViewHelp.mTvMpLimitNum);
        if (mBigSaleInfo != null && "Y".equals(mProductInfo.hasStorage)) {
            int limitCount = 0;
            try {
                limitCount = Integer.parseInt(mProductInfo.limitCount);
            } catch (NumberFormatException e) {
            }
            mGoodsNumberDispose.resetData(mProductInfo, limitCount);
            mMpSaleViewHelp.mLlMpNumber.setVisibility(View.VISIBLE);
        } else {
            mGoodsNumberDispose.resetData(mProductInfo, ZERO_NUM);
            mMpSaleViewHelp.mLlMpNumber.setVisibility(View.VISIBLE);
        }
        if (mMpGoodsCluster == null) {
            mMpGoodsCluster = new MpGoodsCluster(mMpSaleViewHelp, this);
            mMpGoodsCluster.setItemClickListener(mItemClickListener);
        }
        mMpGoodsCluster.setDataAndRefresh(mProductInfo);
        // The pager stays on the tab the user last chose, and that page is refilled with the new
        // product.
        mMpSaleViewHelp.mVpMpSecurity.setCurrentItem(currIndex);
        ((MpIntroductionView) intentArrayList.get(currIndex)).showProductInfo(productId, productCode, "", mProductInfo,
                mProductInfo.isbook);
        updateCartNum();
    }

    /**
     * mp商品集群点击监听事件
     */
    private MpGoodsCluster.ItemClickListener mItemClickListener = new MpGoodsCluster.ItemClickListener() {

        @Override
        public void onItemClickListener(String product) {
            // Picking another item in the cluster reloads the page for its code. isTheFirstCity is
            // not reset, so the district step is skipped and the saved district is used.
            productCode = product;
            getGoodsBaseInfo();
        }

    };

    /**
     * 显示位置上的价格
     */
    private void showPrice() {
        // Chooses what the price area shows from hasStorage and the price. "X" shows the delisted
        // text in both places and disables the buttons. Otherwise, a price that formats to
        // anything but "0" is shown, with the countdown when big-sale data exists. A price that
        // formats to "0" hides the price and the countdown, shows the stock text, stops the
        // countdown and disables the buttons. A "Z" flag then adds its prompt and disables the
        // buttons, whichever branch ran.
        String gpPrice = "";
        if (mProductInfo != null) {
            gpPrice = mProductInfo.sellingPrice;
        }

        if (mMpCountdownDispose == null) {
            mMpCountdownDispose = new MpCountdownDispose(mMpSaleViewHelp, this);
        }
        // X代表已下架
        if ("X".equals(mProductInfo.hasStorage)) {
            mMpSaleViewHelp.mTvMpUndercarriage.setVisibility(View.VISIBLE);

            mMpSaleViewHelp.mTvMpPrompt.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvMpUndercarriage.setText(isHasGoods());
            mMpSaleViewHelp.mTvMpPrompt.setText(isHasGoods());
            setStatue(ONE);
        } else if (!"0".equals(StringUtil.formatPrice(gpPrice))) {
            if (mBigSaleInfo != null) {
                // If the goods are out of stock while the big-sale status is "2", the status is
                // changed to "3" before the countdown reads it.
                if ("N".equals(mProductInfo.hasStorage) && "2".equals(mBigSaleInfo.getDjhActiveStatus())) {
                    mBigSaleInfo.setDjhActiveStatus("3");
                }
                mMpSaleViewHelp.mTvMpTimeLayout.setVisibility(View.VISIBLE);
                mMpCountdownDispose.setData(mBigSaleInfo);
            } else {
                mMpSaleViewHelp.mTvMpTimeLayout.setVisibility(View.GONE);
            }
            mMpSaleViewHelp.mLlMpPrice.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvSaleprice.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvSalepricelable.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvSaleprice.setText(StringUtil.formatPrice(gpPrice));
        } else {
            mMpSaleViewHelp.mLlMpPrice.setVisibility(View.GONE);
            mMpSaleViewHelp.mTvMpTimeLayout.setVisibility(View.GONE);
            mMpSaleViewHelp.mTvMpUndercarriage.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvMpUndercarriage.setText(isHasGoods());
            mMpCountdownDispose.clearHandler();
            setStatue(ONE);
        }

        if ("Z".equals(mProductInfo.hasStorage)) {
            mMpSaleViewHelp.mTvMpPrompt.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvMpPrompt.setText(getString(R.string.sorry_no_sales));
            setStatue(ONE);
        }

    }

    /**
     * 按钮是否可点击
     */
    public void setStatue(int statue) {
        // ONE disables both action buttons and greys their text; TWO enables them with white text.
        // Any other value changes nothing.
        if (statue == ONE) {
            mMpSaleViewHelp.mBtnMpAddCart.setEnabled(false);
            mMpSaleViewHelp.mBtnMpImmediatelyBuy.setEnabled(false);
            mMpSaleViewHelp.mBtnMpAddCart.setTextColor(getResources().getColor(R.color.pub_color_ten));
            mMpSaleViewHelp.mBtnMpImmediatelyBuy.setTextColor(getResources().getColor(R.color.pub_color_ten));
        } else if (statue == TWO) {
            mMpSaleViewHelp.mBtnMpAddCart.setEnabled(true);
            mMpSaleViewHelp.mBtnMpImmediatelyBuy.setEnabled(true);
            mMpSaleViewHelp.mBtnMpAddCart.setTextColor(Color.WHITE);
            mMpSaleViewHelp.mBtnMpImmediatelyBuy.setTextColor(Color.WHITE);
        }
    }

    /**
     * 设置参考价和折扣
     */
    private void setEbuyPrice() {
        // Shows the reference price and the discount, computed as the selling price times 10 over
        // the reference price, rounded up to one decimal. For example, 50 against 60 gives 8.333…,
        // shown as 8.4, and 75 against 100 gives 7.5. Both views are made invisible, keeping their
        // space, in three cases: the reference is empty or formats to "0", it does not exceed the
        // selling price by at least 0.0001, or either price fails to parse.
        String gpPrice = mProductInfo.sellingPrice;
        String ebuyPrice = mProductInfo.referencePrice;
        if (!TextUtils.isEmpty(ebuyPrice) && !"0".equals(StringUtil.formatPrice(ebuyPrice))) {
            mMpSaleViewHelp.mTvEbuyprice.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvMDiscount.setVisibility(View.VISIBLE);
            mMpSaleViewHelp.mTvEbuyprice.setText(String.format(getString(R.string.group_price), StringUtil.formatPrice(ebuyPrice)));
            try {
                DecimalFormat df = new DecimalFormat("0.0");
                float gpPrices = Float.parseFloat(gpPrice);
                float ebuyPrices = Float.parseFloat(ebuyPrice);
                float discount = 10 * gpPrices / ebuyPrices;

                // 向上取整到一位小数
                df.setRoundingMode(RoundingMode.UP);
                if ((ebuyPrices - gpPrices) >= 0.0001) {
                    mMpSaleViewHelp.mTvMDiscount.setText(df.format(discount) + getString(R.string.flight_discount));
                } else {
                    mMpSaleViewHelp.mTvEbuyprice.setVisibility(View.INVISIBLE);
                    mMpSaleViewHelp.mTvMDiscount.setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException e) {
                mMpSaleViewHelp.mTvEbuyprice.setVisibility(View.INVISIBLE);
                mMpSaleViewHelp.mTvMDiscount.setVisibility(View.INVISIBLE);
            }
        } else {
            mMpSaleViewHelp.mTvEbuyprice.setVisibility(View.INVISIBLE);
            mMpSaleViewHelp.mTvMDiscount.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 判断是否有货
     */
    private String isHasGoods() {
        // Maps the stock flag to its label. "X", "N" and "Z" each have their own string; any other
        // flag, such as "Y", gives an empty string.
        String haveStore = "";
        if ("X".equals(mProductInfo.hasStorage)) {
            haveStore = getString(R.string.act_goods_detail_mp_xia_jia);
        } else if ("N".equals(mProductInfo.hasStorage)) {
            haveStore = getString(R.string.act_search_no_product);
        } else if ("Z".equals(mProductInfo.hasStorage)) {
            haveStore = getString(R.string.no_sales);
        }
        return haveStore;
    }

    /**
     * 显示当前城市
     */
    private void showGoodsCity() {
        // Reads the province, city and district names from the saved preferences, each with a
        // default from resources, and joins them with two spaces.
        String provinceName = SuningEBuyConfig.getInstance().getPreferencesVal("province", getString(R.string.act_myebuy_address_default_province));
        String cityName = SuningEBuyConfig.getInstance().getPreferencesVal("city", getString(R.string.act_myebuy_address_default_city));
        String districtName = SuningEBuyConfig.getInstance().getPreferencesVal("district", getString(R.string.act_myebuy_address_default_district));
        mMpSaleViewHelp.mTvCityContent.setText(provinceName + "  " + cityName + "  " + districtName);
    }

    /**
     * 切换城市
     */
    private void changeCityJump() {
        // The district picker starts from the loaded product's city and district and returns
        // through onActivityResult with request code 0. Without a connection, a toast is shown
        // instead.
        StatisticsTools.setClickEvent("121302");
        NetworkInfo info = NetUtils.getActiveNetwork(this);
        if (info != null && info.isConnected()) {
            Intent intent = new Intent(this, DistrictActivity.class);
            intent.putExtra("cityCode", mProductInfo.cityCode);
            intent.putExtra("districtCode", mProductInfo.mXsection);
            startActivityForResult(intent, 0);
        } else {
            displayToast(R.string.network_error_hold_on_try);
        }
    }

    /**
     * 根据productCode或者barCode获取商品基本信息
     */
    private void getGoodsBaseInfo() {
        // Starts a new load: the timer is reset, the request uses productCode when it is set and
        // barCode otherwise, and the loader is shown. If both are empty, no request is sent, but
        // the loader still appears.
        startTime = System.currentTimeMillis();
        // 获取商品信息
        GoodsDetailsInfoProcessor mGoodsDetailsInfoProcessor = new GoodsDetailsInfoProcessor(mHandler);
        if (!TextUtils.isEmpty(productCode)) {
            // 普通PRODOUCTCODE查询
            mGoodsDetailsInfoProcessor.sendRequest(productCode, "");
        } else if (!TextUtils.isEmpty(barCode)) {
            mGoodsDetailsInfoProcessor.sendRequest("", barCode);
        }
        displayInnerLoadView();
    }

    /**
     * 获取商品信息成功
     * 
     * @param msg
     */
    private void getGoodsInfoSuccess(Message msg) {
        // A reply without a product is turned into the out-of-stock message, whose dialog closes
        // the page. Big-sale data from a previous product is dropped here, so the fare step sees
        // only data set during this load. productCode takes the server's goods code, so a load
        // that started from a barcode continues by code.
        if ((msg.obj == null) || ((ProductInfo) msg.obj == null)) {
            // 错误提示对话框
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
            return;
        }
        mBigSaleInfo = null;
        mProductInfo = (ProductInfo) msg.obj;
        mProductInfo.barCode = barCode;
        productCode = mProductInfo.goodsCode;
        initMainGallery();
        // 查询商品基本信息整合接口
        getFusionfo();
    }

    /**
     * 区县列表成功返回
     * 
     * @param areas
     */

    private void getDistrictIdSuccess(List<Area> areas) {
        // Keeps the saved district when the new list contains it, updating only its name;
        // otherwise the first area becomes the saved district code and name. For example, a saved
        // "A" and a list [B, A] keep A, while a list [B, C] switches to B. A null or empty list
        // skips this step. Every path ends in getFusionfo, which is now past its first-city step.
        if ((areas == null) || (areas.size() <= ZERO)) {
            getFusionfo();
            return;
        }
        int size = areas.size();
        String mXsection = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
        for (int i = 0; i < size; i++) {
            Area mArea = areas.get(i);
            if (mArea != null && !TextUtils.isEmpty(mXsection) && mXsection.equals(mArea.districtCodeB2C)) {
                SuningEBuyConfig.getInstance().putPreferencesVal("district", mArea.districtName);
                getFusionfo();
                return;
            }
        }
        if (areas.get(0) != null) {
            SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", areas.get(0).districtCodeB2C);
            SuningEBuyConfig.getInstance().putPreferencesVal("district", areas.get(0).districtName);
        }
        getFusionfo();

    }

    /**
     * 检测城市 所属省份是否一致 若不一致 修改
     */
    private void checkProCode(String cityCode) {
        // Looks up the city in the local city table, newest row first. If a row exists, it stores
        // that row's province name, and writes the province code only when it differs from the
        // saved one. Query errors are ignored, leaving the saved province as it was, and the
        // cursor is closed in every case.
        String sql = "select * from " + "table_city" + " where " + "citycode_b2c" + "=" + cityCode + " order by " + "_id" + " desc";
        Cursor cursor = null;
        String provinceCode = SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode", "100");
        try {
            cursor = SuningEBuyConfig.getInstance().getDBHelper().doQuery(sql);
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    String proCode = cursor.getString(cursor.getColumnIndex("pro_code"));
                    if (!provinceCode.equals(proCode)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", proCode);
                        SuningEBuyConfig.getInstance().putPreferencesVal("province", cursor.getString(cursor.getColumnIndex("pro_name")));
                    } else {
                        SuningEBuyConfig.getInstance().putPreferencesVal("province", cursor.getString(cursor.getColumnIndex("pro_name")));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取fusion的信息：首次先获取当前城市的区县列表，之后按城市和区县请求商品整合信息
     */
    private void getFusionfo() {
        // Works in two phases. On the first call for a city, it syncs the province and asks for
        // the district list, whose reply calls back here. Later calls send the combined request
        // for the saved city and district and keep the codes in mCityCode and mXsection for
        // getGoodsShopInfoSuccess. Each request after the first pauses and resumes the statistics
        // session, and the page title is set to the title string plus productCode.
        String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        if (isTheFirstCity) {
            checkProCode(cityCode);
            GoodsDetialDistrictProcessor mDistrictProcessor = new GoodsDetialDistrictProcessor(mHandler);
            mDistrictProcessor.getDistrictList(cityCode);
            isTheFirstCity = false;
        } else {
            String xsection = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
            mCityCode = cityCode;
            mXsection = xsection;
            GoodsDetailFusionOneMpProcess mFusionOneProcess = new GoodsDetailFusionOneMpProcess(mHandler, mProductInfo, this);
            mFusionOneProcess.sendRequest(mProductInfo.goodsCode, shopCode, cityCode, xsection);
            if (!isFirstSendRequest) {
                onStatisticsPause();
                onStatisticsResume();
            }
            isFirstSendRequest = false;
            setPageStatisticsTitle(getResources().getString(R.string.act_goods_detail_mp_title) + productCode);
        }
    }

    /**
     * 获取shop信息成功
     */
    private void getGoodsShopInfoSuccess() {
        // Treats the product as a C-shop when vendorCode is non-empty and not ten zeros, and marks
        // an unpublished product that is not a C-shop as "X". Goods in stock ("Y") go on to the
        // fare and logistics request, which ends in getFareAddPrescriptionSuccess. All others are
        // rendered now, and only on this path is the load time reported.
        mProductInfo.cityCode = mCityCode;
        mProductInfo.mXsection = mXsection;
        if (!"0000000000".equals(mProductInfo.vendorCode) && !TextUtils.isEmpty(mProductInfo.vendorCode)) {
            mProductInfo.isCshop = true;
        } else {
            mProductInfo.isCshop = false;
        }
        if (!"1".equals(mProductInfo.published) && mProductInfo.isCshop != true) {
            mProductInfo.hasStorage = "X";
        }
        if ("Y".equals(mProductInfo.hasStorage)) {
            GoodsDetailFusionTwoProcess mFusionTwoProcess = new GoodsDetailFusionTwoProcess(mHandler, mProductInfo);
            mFusionTwoProcess.sendRequest();
        } else {
            long endTime = System.currentTimeMillis();
            BPSTools.success(this, getString(R.string.cp_goods_detial_name), endTime - startTime);
            judgmentActivityType();
        }
    }

    /**
     * Final render of a load, in this order: main area and price, city line, discount and fare
     * text. After that, each intro page's clearFlag is called and the loader is hidden.
     */
    private void judgmentActivityType() {
        refreshTheUi(); // 刷新页面
        showGoodsCity(); // 显示当前城市
        setEbuyPrice(); // 显示价格旁边的折扣
        showFareAndLogistics(); // 显示运费和物流提示信息
        refreshIntroductionView();
        hideInnerLoadView();
    }

    /**
     * 获取快递说明
     */
    private void showFareAndLogistics() {
        // For a C-shop with isSWL false, the fare text is shown as given, except that "", ".00",
        // "0", "0.00" and the free-shipping text itself are shown as free shipping. Otherwise, the
        // fare is shown only when the price is below the snslt threshold and the fare is not zero.
        // For example, fare 10, price 49 and threshold 99 show the fare, while a price of 120
        // shows free shipping. A parse failure zeroes the fare and price, which gives free
        // shipping. Any shipOffSetText is added after a comma, and the result is rendered as HTML.
        String fareLogistics = "";
        double snslt = 0.0;

        mMpSaleViewHelp.mTvFareEffectiveness.setVisibility(View.VISIBLE);
        if (mProductInfo.fare != null && mProductInfo.isCshop && !mProductInfo.isSWL) {
            // c店只显示运费说明
            if ("".equals(mProductInfo.fare) || ".00".equals(mProductInfo.fare) || "0".equals(mProductInfo.fare)
                    || "0.00".equals(mProductInfo.fare) || getResources().getString(R.string.free_shipping).equals(mProductInfo.fare)) {
                fareLogistics = getString(R.string.free_shipping);
            } else {
                fareLogistics = mProductInfo.fare;
            }
        } else if (mProductInfo.fare != null) {
            // 其余情况按售价与包邮门槛计算
            double fare = 0;
            double sellingPrice = 0;
            try {
                fare = Double.parseDouble(mProductInfo.fare);
                sellingPrice = Double.parseDouble(mProductInfo.sellingPrice);
                if (!TextUtils.isEmpty(mProductInfo.snslt)) {
                    snslt = Double.parseDouble(mProductInfo.snslt);
                }
            } catch (NumberFormatException e) {
                fare = 0;
                sellingPrice = 0;
            }
            if ((sellingPrice < snslt) && (0 != fare)) {
                fareLogistics = getString(R.string.shoppingcart_portage) + mProductInfo.fare + getString(R.string.app_money_rmb_unit);
            } else {
                fareLogistics = getString(R.string.free_shipping);
            }
        }
        if (!TextUtils.isEmpty(mProductInfo.shipOffSetText)) {
            if (TextUtils.isEmpty(fareLogistics)) {
                fareLogistics = mProductInfo.shipOffSetText;
            } else {
                fareLogistics = fareLogistics + "," + mProductInfo.shipOffSetText;
            }
        }
        if (!TextUtils.isEmpty(fareLogistics)) {
            mMpSaleViewHelp.mTvFareEffectiveness.setText(Html.fromHtml(fareLogistics));// 显示运费信息
        } else {
            mMpSaleViewHelp.mTvFareEffectiveness.setVisibility(View.GONE);
        }
    }

    /**
     * 运费和时效信息获取成功后判断是否可售
     */
    private void getFareAddPrescriptionSuccess() {
        // Decides whether the goods can be sold once the fare step is done. Goods in stock become
        // "Z" when a C-shop with isSWL false has fare "-1", or when shipOffSetText is empty and
        // the goods are either not a C-shop or are SWL. Independently of stock, missing big-sale
        // data marks any product "Z", which disables both buttons at render.
        if ("Y".equals(mProductInfo.hasStorage)) {
            if ("-1".equals(mProductInfo.fare) && mProductInfo.isCshop && !mProductInfo.isSWL) {
                mProductInfo.hasStorage = "Z";
            }
            if (TextUtils.isEmpty(mProductInfo.shipOffSetText) && (mProductInfo.isCshop != true || mProductInfo.isSWL)) {
                mProductInfo.hasStorage = "Z";
            }
        }
        if (mBigSaleInfo == null) {
            mProductInfo.hasStorage = "Z";
        }
        judgmentActivityType();
    }

    /**
     * 底部产品介绍数据的初始化
     */
    private void refreshIntroductionView() {
        // Calls clearFlag on each of the three intro pages after every render.
        int size = intentArrayList.size();
        for (int i = 0; i < size; i++) {
            ((MpIntroductionView) intentArrayList.get(i)).clearFlag();
        }
    }

    /**
     * 图片列表页面跳转
     */
    private void gotoImageList() {
        // Opens the image switcher with the image count and code when the count is zero or more; a
        // negative count shows a no-pictures alert instead.
        if (mImageNum >= ZERO) {
            Intent intent = new Intent();
            intent.setClass(this, DetailImageSwitcherActivity.class);
            intent.putExtra(IMAGE_COUNT, mImageNum);
            intent.putExtra(PRODUCT_CODE, productCode);
            intent.putExtra("fromClass", "MpSaleActivity");
            startActivity(intent);
        } else {
            displayAlertMessage(R.string.no_pictures);
        }
    }

    /**
     * 产品被购买后的动画效果
     */
    public void rushProductNum() {
        // Plays a 600 ms effect on the animation image. It moves from (width − 10, 0) to (0,
        // height − 40) relative to its own place while shrinking to nothing around its top-left
        // corner. When the effect ends, the image is hidden, the cart badge is refreshed and the
        // add-success toast is shown.
        AnimationSet animationSet = new AnimationSet(false);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(width - 10, 0, 0, height - 40);
        mTranslateAnimation.setDuration(600);

        ScaleAnimation myAnimationScale = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        myAnimationScale.setDuration(600);
        animationSet.addAnimation(myAnimationScale);

        animationSet.addAnimation(mTranslateAnimation);
        mMpSaleViewHelp.animationImage.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mMpSaleViewHelp.animationImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMpSaleViewHelp.animationImage.setVisibility(View.GONE);
                mMpSaleViewHelp.animationImage.clearAnimation();
                updateCartNum();
                ToastUtil.showMessage(R.string.add_shopcart_success);
            }

        });
    }

    /**
     * 主要逻辑是
     * 获取购物车数量
     * 
     */
    public void updateCartNum() {
        // The badge shows the cart count, or the over-99 text for counts above 99 (e.g. 150). It
        // is hidden when the count is zero or below.
        int num = CartManager.getInstance().getCartQuntity();

        if (num > 0) {
            mMpSaleViewHelp.mTvMpGotoCart.setVisibility(View.VISIBLE);
            if (num > 99) {
                mMpSaleViewHelp.mTvMpGotoCart.setText(getString(R.string.shoppingcart_tab_num_more_99));
            } else {
                mMpSaleViewHelp.mTvMpGotoCart.setText(String.valueOf(num));
            }
        } else {
            mMpSaleViewHelp.mTvMpGotoCart.setVisibility(View.GONE);
        }
    }

    /**
     * 加入购物车后续操作
     */
    private void afterComrceAdd(Message msg, boolean isSuccess) {
        // On success, the bean built at tap time is stored in the local cart, the count is
        // updated, the animation plays and the purchase source is recorded. On failure, msg.obj
        // holds the error: one code maps to the database-exception text, any other non-empty text
        // is shown as is, and an empty one gives a generic message.
        hideInnerLoadView();
        if (isSuccess) {
            // 修改本地Cart 存入数据库
            CartManager.getInstance().insertNormalGoods(mCart1ProductInfo);
            CartManager.getInstance().updateCartQuntity();
            rushProductNum();
            insertProductSource();
        } else {
            String errorMsg = msg.obj == null ? "" : String.valueOf(msg.obj);
            if (!TextUtils.isEmpty(errorMsg)) {
                if ("CMN0411E".equals(errorMsg)) {
                    displayToast(getString(R.string.database_exception));
                } else {
                    displayToast(errorMsg);
                }
            } else {
                displayToast(getString(R.string.sorry_no_buy));
            }
        }
    }

    /**
     * 立即购买后续操作
     */
    private void afterQuick(Message msg, boolean isSuccess) {
        // On success, order confirmation opens. On failure, the add-to-cart-failed phrase is
        // removed from the server text before the text is shown; an empty text gives the
        // system-error message.
        hideInnerLoadView();
        if (isSuccess) {
            skipToFillAddress();
        } else {
            String prompt = msg.obj == null ? "" : String.valueOf(msg.obj);
            if (!TextUtils.isEmpty(prompt)) {
                if (prompt.contains(getString(R.string.rush_addcart_failed))) {
                    prompt = prompt.replace(getString(R.string.rush_addcart_failed), "");
                }
                displayToast(prompt);
            } else {
                displayToast(R.string.system_not_normal);
            }
        }
    }

    /**
     * 获取一级来源
     */
    public String getOneLevelSource() {
        return SuningEBuyApplication.getInstance().oneLevelSource;
    }

    /**
     * 获取二级来源
     */
    public String getTwoLevelSource() {
        // When the two-level source is empty, it is first set to the detail-page label plus
        // productCode. The store prefix is then added only if the source does not already start
        // with it.
        if (TextUtils.isEmpty(SuningEBuyApplication.getInstance().twoLevelSource)) {
            SuningFunctionUtils.setSaleSourseOnlyTwo(getResources().getString(R.string.display_for_details) + productCode);
        }
        if (!TextUtils.isEmpty(SuningEBuyApplication.getInstance().storeID)
                && !String.valueOf(SuningEBuyApplication.getInstance().twoLevelSource).startsWith(SuningEBuyApplication.getInstance().storeID + "%&%")) {
            // With a store ID, the source is built once as storeID + "%&%" + the current two-level
            // source, e.g. "S1%&%X".
            SuningFunctionUtils.setSaleSourseOnlyTwo(SuningEBuyApplication.getInstance().storeID + "%&%" + SuningEBuyApplication.getInstance().twoLevelSource);
        }
        return SuningEBuyApplication.getInstance().twoLevelSource;
    }

    /**
     * 立即购买 -- 跳转到填写地址页面
     */
    private void skipToFillAddress() {
        // Buy-now path: opens order confirmation with isBuyNow true, the product's city,
        // allianceId, both source levels and the goods code.
        Intent intentBuy = new Intent();
        intentBuy.setClass(this, ConfirmOrderInfoActivity.class);
        intentBuy.putExtra("isBuyNow", true);
        intentBuy.putExtra("cityCode", mProductInfo.cityCode);
        intentBuy.putExtra("allianceId", allianceId);
        intentBuy.putExtra("oneLevel", getOneLevelSource());
        intentBuy.putExtra("twoLevel", getTwoLevelSource());
        intentBuy.putExtra("productCode", mProductInfo.goodsCode);
        startActivity(intentBuy);
    }

    /**
     * Buy and add-to-cart share one flow. Taps within a second of the last accepted tap are
     * dropped. If the user is not logged in, isLogin stores the action and starts login, and the
     * login-success message MSG_JUMPACTIVITY replays it later. When the user is logged in, the
     * loader shows, the bean is built, the buttons are disabled until the cart reply arrives, and
     * getLoginSuccess sends the request at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 切换城市
            case R.id.tv_goodsdetail_city_content:
                changeCityJump();
                break;
            // 更多按钮
            case R.id.iv_goodsdetail_more:
                StatisticsTools.setClickEvent("1210128");
                if (mMenuManager == null) {
                    mMenuManager = new GoodsDetailMpMenuManager(this);
                }
                mMenuManager.showGoodsDetailPopupMenu(mMpSaleViewHelp.mIvnaviYi, mProductInfo);
                break;
            // 购物车
            case R.id.rl_goodsdetail_shopcat:
                StatisticsTools.setClickEvent("1210137");
                startCartActivity();
                break;
            // 客服
            case R.id.Iv_goodsdetail_customer_service:
                StatisticsTools.setClickEvent("1210117");
                // The flag is set before the login check, so a login started here returns to
                // customer service.
                btFlag = THREE;
                if (isLogin(THREE)) {
                    getCostomServiceStatus();
                }
                break;
            // 立即购买
            case R.id.btn_goodsdetail_buy_now:
                if (isFastDoubleClick()) {
                } else {
                    if (isLogin(ONE)) {
                        displayInnerLoadView();
                        getCart1ProductInfo();
                        btFlag = ONE;
                        setStatue(ONE);
                        getLoginSuccess();
                    }
                }
                break;
            // 加入购物车
            case R.id.btn_goodsdetail_add_shopcart:
                if (isFastDoubleClick()) {
                } else {
                    if (isLogin(TWO)) {
                        displayInnerLoadView();
                        getCart1ProductInfo();
                        btFlag = TWO;
                        setStatue(ONE);
                        getLoginSuccess();
                    }
                }
                break;
            case R.id.iv_goodsdetial_mp_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取客服信息
     */
    private void getCostomServiceStatus() {
        // Opens chat after getUserInfo succeeds. A C-shop passes its vendor code, other goods pass
        // their category and shop codes, and the remaining extras are the same for both.
        getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

            @Override
            public void sucess() {
                Intent mIntent = new Intent(MpSaleActivity.this, ChatActivity.class);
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
                mIntent.putExtra("factorySendFlag", mProductInfo.factorySendFlag);
                startActivity(mIntent);
            }
        });
    }

    /**
     * 登陆成功后的返回
     */
    private void getLoginSuccess() {
        // Runs the pending action in btFlag: buy now after fetching user info, add to cart
        // directly, or open chat. The flag is then cleared, so a later login reply does not repeat
        // the action.
        switch (btFlag) {
            case ONE: // 立即购买
                getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

                    @Override
                    public void sucess() {
                        CartManager.getInstance().buy(mHandler, mCart1ProductInfo, null);
                    }
                });

                break;
            case TWO:// 加入购物车
                CartManager.getInstance().add(mHandler, mCart1ProductInfo);
                break;
            case THREE:// 获取客服
                getCostomServiceStatus();
                break;
            default:
                break;
        }
        btFlag = 0;
    }

    /**
     * 是否登录
     * 登录就不需跳转
     * 
     * @param witchBt
     *            登录后要执行的操作
     * @return true 已经登录
     */
    private boolean isLogin(int witchBt) {
        // When the user is not logged in, it stores the action in btFlag, starts auto login on
        // mHandler and returns false; the caller then does nothing until the login message
        // arrives. When the user is logged in, btFlag is left as it is.
        boolean result;
        if (!Login.isLogin()) {
            result = false;
            btFlag = witchBt;
            autoLogin(mHandler);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 快速双击定义
     * 
     * @return true 表示快速双击
     */
    public boolean isFastDoubleClick() {
        // A tap counts as a double tap when it comes more than 0 and less than 1000 ms after the
        // last accepted tap, and rejected taps do not move lastClickTime. For example, with a tap
        // accepted at 5000, a tap at 5400 is rejected and one at 6100 is accepted, 1100 ms after
        // 5000.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean result;
        if (ZERO_NUM < timeD && timeD < ONE_SECOND) {
            result = true;
        } else {
            lastClickTime = time;
            result = false;
        }
        return result;
    }

    /**
     * 获取加入购物车的bean对象
     */
    private void getCart1ProductInfo() {
        // Builds the cart bean from the loaded product, turning null or empty strings into "". The
        // city falls back to the saved city code, and the supplier code is empty for the ten-zero
        // vendor. special is "7" for big-sale goods, otherwise "9" when priceType is "1",
        // otherwise "0". promType is true only for appointment goods. packageType and overSeasFlag
        // follow isPass and isGwHwg as written.
        mCart1ProductInfo = new Cart1ProductInfo();
        mCart1ProductInfo.orderItemId = "";
        mCart1ProductInfo.catentryId = "";
        mCart1ProductInfo.partNumber = getNotNull(mProductInfo.goodsCode);
        mCart1ProductInfo.productName = getNotNull(mProductInfo.goodsName);
        mCart1ProductInfo.itemPrice = mProductInfo.sellingPrice;
        mCart1ProductInfo.quantity = getNotNull(mProductInfo.goodsCount);
        mCart1ProductInfo.cityId = getNotNull(mProductInfo.cityCode);
        if ("".equals(mCart1ProductInfo.cityId)) {
            mCart1ProductInfo.cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        }
        mCart1ProductInfo.cityName = "";
        mCart1ProductInfo.powerFlag = "";
        mCart1ProductInfo.errorDesc = "";// 有无货
        mCart1ProductInfo.canTake = "";// 可以自提
        mCart1ProductInfo.isChecked = "1";
        mCart1ProductInfo.isCanntCheck = "";// 只有请求到数据的时候才能判断是否可以勾选
        mCart1ProductInfo.saleOrg = getNotNull(mProductInfo.salesOrg);
        mCart1ProductInfo.supplierCode = "0000000000".equals(getNotNull(mProductInfo.vendorCode)) ? "" : getNotNull(mProductInfo.vendorCode);
        mCart1ProductInfo.packageType = "NORMALPRODUCT";
        if ("4".equals(mProductInfo.isPass)) {
            mCart1ProductInfo.packageType = "SMALLPACKAGE";
        }
        if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE) {
            mCart1ProductInfo.special = "7";
        } else if ("1".equals(mProductInfo.priceType)) {// 阶梯价商品
            mCart1ProductInfo.special = "9";
        } else {
            mCart1ProductInfo.special = "0";
        }// 预约类型 true //默认不是预约的 值为false
        if (mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE) {
            mCart1ProductInfo.promType = true;
        } else {
            mCart1ProductInfo.promType = false;
        }
        mCart1ProductInfo.actId = getNotNull(mProductInfo.juId);
        mCart1ProductInfo.actCount = "";
        mCart1ProductInfo.groupCheckMsg = "";
        mCart1ProductInfo.dispatchMode = "";
        if ("2".equals(mProductInfo.isGwHwg)) {
            mCart1ProductInfo.overSeasFlag = "927HWG";
        } else if ("1".equals(mProductInfo.isGwHwg)) {
            mCart1ProductInfo.overSeasFlag = "927HWG1";
        } else {
            mCart1ProductInfo.overSeasFlag = "";
        }

        mCart1ProductInfo.shopName = getNotNull(mProductInfo.shopName);
        mCart1ProductInfo.accessoryVerifyId = "";
        mCart1ProductInfo.parentId = "";

    }

    /**
     * -- helper方法
     */
    private String getNotNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 添加商品购买渠道号
     */
    private void insertProductSource() {
        // Records the purchase channel for the goods. sourceFlag is "01" when the one-level source
        // equals the barcode source string and "00" otherwise.
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        String oneLevelSource = application.oneLevelSource;
        String storeID = application.storeID;
        String channeltype = application.channeltype;
        String sourceFlag = application.getString(R.string.one_level_source_barcode).equals(oneLevelSource) ? "01" : "00";
        EditProductSourceDao.getInstance().insert(mProductInfo.goodsCode, mProductInfo.vendorCode, getOneLevelSource(), getTwoLevelSource(),
                mProductInfo.sellingPrice, storeID, channeltype, sourceFlag);
    }

    /**
     * Reloads when the application has a city code and shows a failure alert when it is null.
     */
    public void changeCity() {
        String city = SuningEBuyApplication.getInstance().getCityCode();
        if (city != null) {
            getGoodsBaseInfo();
        } else if (city == null) {
            displayAlertMessage(R.string.change_ctiy_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMpCountdownDispose != null) {
            mMpCountdownDispose.clearHandler();
            mMpCountdownDispose = null;
        }
    }

    /**
     * Only RESULT_OK from the district picker is handled, and data is expected to carry extras.
     * The chosen province, city and district are saved, and the city is also set on the
     * application. isFirstonResume is set so the following onResume does not load a second time,
     * since changeCity already reloads. isTheFirstCity is not reset, so the reload skips the
     * district-list step and uses the district picked here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle bundle = data.getExtras();
                SuningEBuyConfig.getInstance().putPreferencesVal("provinceCode", bundle.getString("provinceCode"));
                SuningEBuyConfig.getInstance().putPreferencesVal("province", bundle.getString("province"));
                SuningEBuyApplication.getInstance().setCityCode(bundle.getString("cityCode"));
                SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", bundle.getString("cityCode"));
                SuningEBuyConfig.getInstance().putPreferencesVal("city", bundle.getString("city"));
                SuningEBuyConfig.getInstance().putPreferencesVal("setcity", true);
                SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", bundle.getString("districtCode"));
                SuningEBuyConfig.getInstance().putPreferencesVal("district", bundle.getString("district"));
                isFirstonResume = true;
                changeCity();
                break;

            default:
                break;
        }

    }

    /**
     * The only shown setter for the big-sale data. getGoodsInfoSuccess clears it at the start of
     * each load, and getFareAddPrescriptionSuccess marks the product "Z" if it is still null by
     * then.
     */
    public void setBigSaleInfo(BigSaleInfo bigSaleInfo) {
        mBigSaleInfo = bigSaleInfo;
    }

}

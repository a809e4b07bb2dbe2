/*
 * Shows one order's details. On every resume it reads the order id and flags from the launching
 * intent and asks MyOrderDetailProcessor for the order through mHandler. handleMessage passes the
 * reply to showMyOrderDetail, which builds the product views, fills the status, contact, price and
 * deposit sections, and decides which action buttons appear. Button taps go through onClick into
 * cancel, return, confirm-receipt, pay, evaluate, logistics and QR-code flows, and most of their
 * results come back as further handler messages. The flags that showProductList collects are read
 * by showOperator, and mIsConfirm and mRequestedEva decide whether leaving reopens the order list
 * for a refresh.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.chat.util.CustomerServiceView;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.SelectEvaAndReviewProductActivity;
import com.mivaro.mobile.overseasbuy.order.logistics.config.LogisticsConstants;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.MyCShopLogisticsProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.MySNLogisticsProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.MyLogisticsDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CShopComfirmAcceptProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CancelOrderProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CodCancelProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderQRCodeDialog;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.SelectReturnProductActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The activity is its own click listener for the back button and every action button, so onClick
 * dispatches on the view id and each new button needs a case there as well as a registration in
 * initOnclickListener.
 */
public class MyOrderDetailActivity extends BaseFragmentActivity implements OnClickListener
{
    /**
     * Extra key that dealData reads the order id from; all other extras are read with literal
     * keys.
     */
    public static final String ORDER_ID = "orderId";

    /**
     * Filled once by findHeadView during onCreate; every display method writes through it, so none
     * of them may run before onCreate has finished.
     */
    public ViewHolder mViewHolder;

    /**
     * One loader shared by every product view and the treaty card icon; it is released in
     * onDestroy.
     */
    private ImageLoader mAsyncImageLoader;

    /**
     * Order from the latest SHOW_ORDER_DETAIL message, set in showMyOrderDetail; it stays null
     * until the first response arrives.
     */
    private MyOrderDetail mMyOrderDetail;

    /**
     * Order id from the intent, reused for every detail reload, cancel, logistics and modify-order
     * request.
     */
    private String mOrderId;

    /**
     * mSupplierSWL is only ever compared with "true". mSupplierCode selects the logistics request
     * path and must equal the package's supplier code for single-package receipt confirmation.
     */
    private String mSupplierCode, mSupplierSWL;

    /*
     * 待发货超卖确认收货标识
     */
    public String mOrderStatus;

    public String mProductId;

    /*
     * 兑换券标识
     */
    public String mOrderState;

    /**
     * Order information block, made visible only in showOrderDeatil once an order has been loaded.
     */
    LinearLayout ll_myorderinfo;

    /**
     * Read from the "orderItemId" extra in showOrderDeatil, and only when mShowLogistics is set;
     * the self-run logistics request sends it.
     */
    public String mOrderItemId;

    /**
     * One view per product, rebuilt by each showProductList call; initProductContainer adds a
     * prefix of it to the container and expandAllOrder adds all of it.
     */
    private List<MyOrderDetailProductView> mProductViewList;

    /**
     * Empty until showMyOrderDetail sets it from getcShopName, falling back to a string resource
     * when the product list is not empty; it is passed to the product views and the customer
     * service view.
     */
    private String shopName = "";

    /**
     * Number of products shown before the expand row appears. With 2, an order of three products
     * shows two plus the expand row, while exactly two products show both and hide the row.
     */
    private int mInitOrderCount = 2;

    /**
     * Only the value "afterSuccess" matters: backRecycle then opens the home screen instead of the
     * list or a plain finish.
     */
    private String mFromFlag;

    // 标识当前订单是否有可点击的物流查询菜单
    private boolean mShowLogistics;

    // 当前订单产品是否可进行物流查询
    private boolean mCanQueryLogistic;

    /**
     * Receives any handler message that handleMessage does not match, but only while it is
     * non-null.
     */
    private PayAssistant mPayAssistant;

    /**
     * From the "isFromWaiting" extra; selects list tab 1 when leaving after a confirm or evaluate,
     * and adds the "M" status when a cancel succeeds.
     */
    private boolean isWait = false;

    /**
     * From the "isFromWRt" extra; selects list tab 2 in backRecycle and is tested before isWait,
     * so it wins when both flags are set.
     */
    private boolean isWaitRe = false;

    /**
     * Set after a confirm-receipt reload or after the multi-package confirm screen returns result
     * code 1; makes backRecycle reopen the order list with "updateAgain".
     */
    private boolean mIsConfirm = false;

    /**
     * Intent extras kept from dealData so that showOrderDeatil can read "orderItemId" later; null
     * until dealData runs.
     */
    Bundle bundle;

    /**
     * Starts from the "hasOverSeas" extra and is switched on by the product loops when any
     * product's getIsHwg is "true".
     */
    private boolean mHasOverSeas;

    // 是否可以进行评价!

    private boolean mCommentOrNot = false;

    /**
     * Switched on when any product reports getShowOrNot "1"; the evaluate button needs both this
     * flag and mCommentOrNot.
     */
    private boolean mShowOrNot = false;

    // 是否可以进行评论!

    private boolean mStoreScoresOrNot = false;

    /**
     * Set when the evaluate screen (request 557) returns RESULT_OK, so that leaving refreshes the
     * order list.
     */
    private boolean mRequestedEva = false;

    /**
     * True when the order has no supplier code or any product has return status "applyReturn"; it
     * is one of the three conditions for the return button.
     */
    private boolean mReturnStatus = false;

    /**
     * Accessor for the cancel confirmation dialog, replaced on each showCancelDialog call.
     */
    private IDialogAccessor mAlertAccessor;

    /**
     * Every processor result arrives here. Messages that come after finish() are ignored so no
     * views are updated on a closing screen.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!this.isFinishing())
        {
            switch (msg.what)
            {
                // Sends the same detail request as dealData, with the loading view shown until a
                // detail message hides it.
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    MyOrderDetailProcessor myOrderDetailProcessor = new MyOrderDetailProcessor(this, mHandler, mOrderState,
                            false);
                    myOrderDetailProcessor.sendRequest(mOrderId, mSupplierCode, mOrderState);
                    displayInnerLoadView();
                    break;
                // Posted by requestLogisticsInfo when the user is not logged in and no auto login
                // is already running.
                case SuningEbuyHandleMessage.SEND_LOGON:
                    autoLogin(mHandler);
                    break;
                // A null obj is tolerated because showMyOrderDetail only renders a non-null order.
                case SuningEbuyHandleMessage.SHOW_ORDER_DETAIL:
                    hideInnerLoadView();
                    showMyOrderDetail((MyOrderDetail) msg.obj);
                    break;
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL:
                    hideInnerLoadView();
                    displayToast(R.string.get_data_fail);
                    break;
                // Unlike GET_ORDER_DETAIL_FAIL, this case only hides the loading view and shows no
                // toast.
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_ERROR:
                    hideInnerLoadView();

                    break;
                // Posted when the confirm-receipt result dialog is dismissed with OK. The confirm
                // button is hidden before the reload so it cannot be tapped again, and mIsConfirm
                // makes leaving refresh the list.
                case SuningEbuyHandleMessage.UPDATE_ORDER_DETAIL:
                    // 更新当前订单详情!
                    LogX.i("msg", "==cax==UPDATE_ORDER_DETAIL====");
                    mIsConfirm = true;
                    mViewHolder.mBtnConfirmAccept.setVisibility(View.GONE);
                    MyOrderDetailProcessor detailProcessor = new MyOrderDetailProcessor(this, mHandler, mOrderState, false);
                    detailProcessor.sendRequest(mOrderId, mSupplierCode, mOrderState);
                    displayInnerLoadView();
                    break;
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    finish();
                    break;
                // 物流信息
                case LogisticsConstants.GET_DETAIL_SUCCESS:
                    showOrderDeliver((MyLogisticsDetailModel) msg.obj);
                    break;
                // 取消订单
                case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS:
                    cancelOrderSuccess();
                    break;
                case SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT:
                    hideInnerLoadView();
                    break;
                case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_FAIL:
                    hideInnerLoadView();
                    displayToast(R.string.order_cancel_failed);
                    break;
                // All three confirm-receipt outcomes, including failure and already-confirmed,
                // open the same dialog, whose OK button reloads the order through
                // UPDATE_ORDER_DETAIL.
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_SUCCESS:
                    hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirm_recept_success));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE:
                    hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_ALREADY:
                    hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirmed_already));
                    break;
                // Unmatched messages, such as payment results, go to the pay assistant when one
                // exists.
                default:
                    if (mPayAssistant != null)
                    {
                        mPayAssistant.handleMessage(msg);
                    }
                    break;
            }
        }
    }

    /**
     * Only builds and wires the views. The data load lives in onResume, so it runs again every
     * time the screen comes back, for example after the evaluate or return screens close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_view, true);
        setPageTitle(R.string.order_detail);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.order_list_product_detail_statistic);
        // The title back button's click arrives in onClick under btn_back.
        setBackBtnOnClickListener(this);
        mAsyncImageLoader = new ImageLoader(this);
        // Created here so that showProductList can clear it on the first load.
        mProductViewList = new ArrayList<MyOrderDetailProductView>();
        findHeadView();
    }

    /**
     * 初始化控件！
     * */
    private void findHeadView() {
        mViewHolder = new ViewHolder();
        mViewHolder.tv_state = (TextView) findViewById(R.id.tv_state);
        mViewHolder.middle_icon = (ImageView) findViewById(R.id.middle_icon);
        mViewHolder.mProductContainer = (LinearLayout) findViewById(R.id.product_container);
        mViewHolder.mBGOrderDiscountLayout = (LinearLayout) findViewById(R.id.bgorder_discount_layout);
        mViewHolder.mOrderDiscountLayout = (LinearLayout) findViewById(R.id.order_discount_layout);
        mViewHolder.mLogisticsLayout = (RelativeLayout) findViewById(R.id.logistics_info_layout);
        mViewHolder.mTreatyPhoneLayout = (LinearLayout) findViewById(R.id.treaty_phone_layout);
        mViewHolder.mTreatyPhoneCartLayout = (LinearLayout) findViewById(R.id.treaty_phone_cart_layout);
        mViewHolder.mButtonLayout = (RelativeLayout) findViewById(R.id.order_button_layout);
        // 证件号
        mViewHolder.mUserIDCardLayout = (LinearLayout) findViewById(R.id.order_detail_user_id_card_layout);
        mViewHolder.mElecLayout = (RelativeLayout) findViewById(R.id.electirc_layout);

        mViewHolder.mExpandOrderLayout = (RelativeLayout) findViewById(R.id.expand_all_order_layout);
        mViewHolder.mLeaveMsgCshopLayout = (LinearLayout) findViewById(R.id.leaved_msg_cshop_layout);

        ll_myorderinfo = (LinearLayout) findViewById(R.id.ll_myorderinfo);

        // The self-pickup QR entry is a Button despite the field name; its click case in onClick
        // is order_take_self_delivery.
        mViewHolder.mQRCodeImage = (Button) findViewById(R.id.order_take_self_delivery);
        // 十元订订单信息
        mViewHolder.mBGOrderPriceTotal = (TextView) findViewById(R.id.bgorder_product_price);
        mViewHolder.mBGOrderHeadPrice = (TextView) findViewById(R.id.bgorder_order_discount_price);
        mViewHolder.mBGOrderLastPrice = (TextView) findViewById(R.id.bgorder_order_carriage_price);
        mViewHolder.mBGOrderHintView = (TextView) findViewById(R.id.bgorder_hint_view);
        mViewHolder.mBGOrderLastPriceView = (TextView) findViewById(R.id.bgorder_last_price_view);
        mViewHolder.mBGOrderHeadPriceView = (TextView) findViewById(R.id.bgorder_head_price_view);
        mViewHolder.mOrderCarchargePrice = (TextView) findViewById(R.id.order_carriage_price);
        mViewHolder.mOrderDiscountPrice = (TextView) findViewById(R.id.order_discount_price);
        mViewHolder.mOrderProductPrice = (TextView) findViewById(R.id.order_product_price);
        mViewHolder.mOrderPrice = (TextView) findViewById(R.id.product_price);
        // 话费协议卡
        mViewHolder.mTreatyPhoneInfo = (TextView) findViewById(R.id.treaty_phone_info);
        mViewHolder.mTreatyPhoneNum = (TextView) findViewById(R.id.treaty_phone_num);
        mViewHolder.mElecUnderLine = (TextView) findViewById(R.id.electirc_layout_under_line);
        // 订单收货信息
        mViewHolder.mDeliveryView = (TextView) findViewById(R.id.delivery_tv);
        mViewHolder.mDeliveryinfo = (TextView) findViewById(R.id.delivery_info);
        mViewHolder.mDeliveryDate = (TextView) findViewById(R.id.delivery_date);
        mViewHolder.mOrderTimeTV = (TextView) findViewById(R.id.order_time_tv);
        mViewHolder.mPayModelTV = (TextView) findViewById(R.id.pay_model_tv);
        mViewHolder.mInvoiceTypeTV = (TextView) findViewById(R.id.invoice_type_tv);
        mViewHolder.mContactNameTV = (TextView) findViewById(R.id.contact_name);
        mViewHolder.mContactTelTV = (TextView) findViewById(R.id.contact_tel);
        mViewHolder.mAddressTV = (TextView) findViewById(R.id.address);
        mViewHolder.mLeavedMsgCshopTV = (TextView) findViewById(R.id.leaved_msg_cshop_text);
        // 证件号
        mViewHolder.mUserIDCardView = (TextView) findViewById(R.id.user_id_card);

        mViewHolder.mExpandTV = (TextView) findViewById(R.id.expand_all_text);
        mViewHolder.mExpandImage = (ImageView) findViewById(R.id.expand_all_image);
        // 电子发票的调整
        mViewHolder.mInvoiceArrow = (ImageView) findViewById(R.id.invoice_arrow);
        mViewHolder.mInvoiceLineView = findViewById(R.id.invoice_line_view);
        // 遮挡分割线
        mViewHolder.mOcclusionView = findViewById(R.id.expand_button_occlusion_layout);

        mViewHolder.mBtnConfirmAccept = (Button) findViewById(R.id.btn_confirm_accept);
        mViewHolder.mBtnQueryLogistics = (Button) findViewById(R.id.btn_query_logistics);
        mViewHolder.mBtnCancelOrder = (Button) findViewById(R.id.btn_order_status_cancel);
        mViewHolder.mBtnEvaluate = (Button) findViewById(R.id.btn_evaluate);
        mViewHolder.mBtnEvaReview = (Button) findViewById(R.id.btn_evaluate_review);
        mViewHolder.mBtnPay = (Button) findViewById(R.id.btn_pay);
        mViewHolder.mBtnReturn = (Button) findViewById(R.id.btn_order_status_return);

        // Must come after the lookups, because it reads the holder fields just assigned.
        initOnclickListener();
    }

    /**
     * The four flags are cleared because the product loops only ever switch them on. Without this
     * reset, a flag set by an earlier load would still show a button after the order changed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_order_detaiol));

        mCommentOrNot = false;
        mShowOrNot = false;
        mStoreScoresOrNot = false;
        mReturnStatus = false;
        // Reloads the order on every resume, which also refreshes it after child screens close.
        dealData();
    }

    /**
     * 处理上个页面传递过来的数据！
     */
    private void dealData() {
        if (getIntent() == null || getIntent().getExtras() == null)
        {
            finish();
            return;
        }
        else
        {
            bundle = getIntent().getExtras();

            mSupplierSWL = bundle.getString("supplierSWL");

            mOrderId = bundle.getString(ORDER_ID);
            mSupplierCode = bundle.getString("supplierCode");

            // 标识订单状态，非十元订订单时为""
            mOrderState = TextUtils.isEmpty(bundle.getString("orderState")) ? "" : bundle.getString("orderState");
            // 界面由 待付款 跳转时，支付成功的时候，更新列表时的相关标识
            isWait = bundle.getBoolean("isFromWaiting", false);
            isWaitRe = bundle.getBoolean("isFromWRt", false);
            mHasOverSeas = bundle.getBoolean("hasOverSeas", false);
            mShowLogistics = bundle.getBoolean("showLogistic", false);

            // An explicit "canQueryLogistic" extra wins. Otherwise logistics can be queried unless
            // mOrderState is one of the nine codes M, M1, e, X, x, H, r, R or G, compared
            // case-sensitively. For example, the default "" gives true and "M" gives false.
            if (bundle.containsKey("canQueryLogistic"))
            {
                mCanQueryLogistic = bundle.getBoolean("canQueryLogistic");
            }
            else
            {
                if (!"M".equals(mOrderState) && !"M1".equals(mOrderState) && !"e".equals(mOrderState) && !"X".equals(mOrderState)
                        && !"x".equals(mOrderState) && !"H".equals(mOrderState) && !"r".equals(mOrderState) && !"R".equals(mOrderState)
                        && !"G".equals(mOrderState))
                {
                    mCanQueryLogistic = true;
                }
                else
                {
                    mCanQueryLogistic = false;
                }
            }

            LogX.i(this, "+++++++++++++++mOrderState+++++++++++++++" + mOrderState);

            // fromFlag is only taken when the key is present, so mFromFlag stays null otherwise
            // and backRecycle skips the home branch.
            if (bundle.containsKey("fromFlag"))
                mFromFlag = bundle.getString("fromFlag");

            // mOrderState goes both to the constructor and to sendRequest. The loading view is
            // then hidden by whichever of SHOW_ORDER_DETAIL, GET_ORDER_DETAIL_FAIL or
            // GET_ORDER_DETAIL_ERROR arrives.
            MyOrderDetailProcessor myOrderDetailProcessor = new MyOrderDetailProcessor(this,
                    mHandler,mOrderState, false);
            myOrderDetailProcessor.sendRequest(mOrderId, mSupplierCode, mOrderState);
            displayInnerLoadView();
        }

    }

    /**
     * Needs mMyOrderDetail, so it is only called from showMyOrderDetail. The first argument is
     * true when the order has a supplier code, and gid is always passed as "".
     */
    private void initCustomverServiceView() {
        String gid = "";
        CustomerServiceView customerServiceView = (CustomerServiceView) findViewById(R.id.customer_service_view);
        // Only the exact string "true" counts; any other value, null included, gives false.
        customerServiceView.setIsSWL("true".equals(mSupplierSWL));
        customerServiceView.setVisibility(View.VISIBLE);
        customerServiceView.setCustomerState(!TextUtils.isEmpty(mMyOrderDetail.getSupplierCode()), mMyOrderDetail.getSupplierCode(), gid, "",
                "", CustomServiceStatusDispose.ORDER_CONSULT, mOrderId, shopName, "", "");
    }

    /**
     * Three known oiStatus strings get their own labels and any other status is shown raw after
     * the prefix. The section fillers then run, and the logistics layout is decided last.
     */
    private void showOrderDeatil() {
        // 显示订单状态

        if (mMyOrderDetail != null)
        {

            if (mMyOrderDetail.getOiStatus().equals("已支付"))
            {
                mViewHolder.tv_state.setText("订单状态  待发货");
            }
            else if (mMyOrderDetail.getOiStatus().equals("已完成"))
            {
                mViewHolder.tv_state.setText("订单状态  交易成功");
            }
            else if (mMyOrderDetail.getOiStatus().equals("已退货"))
            {
                mViewHolder.tv_state.setText("订单状态  退货成功");
            }
            else
            {
                mViewHolder.tv_state.setText("订单状态  " + mMyOrderDetail.getOiStatus());
            }

            // The section fillers only read mMyOrderDetail and write their own views, so their
            // relative order does not matter.
            ll_myorderinfo.setVisibility(View.VISIBLE);
            // 显示支付信息
            showPayInfoLayout();
            // 显示联系人点
            showContactInfo();
            // 显示发票信息
            showInvoiceInfo();
            // 显示话费协议卡信息
            showTreatyPhoneInfo();
            // 显示话费伴侣
            showTreatyCardLayout();
            // 显示留言信息
            showLeaveMsgInfo();
            // When the intent asked for logistics, the layout is shown and the tracking request is
            // sent now. Its answer arrives later as GET_DETAIL_SUCCESS.
            if (mShowLogistics)
            {
                mViewHolder.mLogisticsLayout.setVisibility(View.VISIBLE);
                mViewHolder.middle_icon.setVisibility(View.VISIBLE);
                mViewHolder.middle_icon.setImageResource(R.drawable.ob_current_delivery_icon);
                mOrderItemId = bundle.getString("orderItemId");
                requestLogisticsInfo();
            }
            else
            {
                mViewHolder.middle_icon.setVisibility(View.VISIBLE);
                mViewHolder.middle_icon.setImageResource(R.drawable.ob_small_delivery);
            }

            // 多订单时，不显示物流信息
            int packageSize = mMyOrderDetail.getPackageList() == null ? 0 : mMyOrderDetail.getPackageList().size();
            if (packageSize > 1)
            {
                mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
                mViewHolder.middle_icon.setVisibility(View.VISIBLE);
                mViewHolder.middle_icon.setImageResource(R.drawable.ob_small_delivery);
            }

        }
    }

    /**
     * 显示产品明细（有套装绑定时）
     * */
    private void showProductList(MyOrderDetail ordertail) {
        List<MyOrderPackage> packageList = mMyOrderDetail.getPackageList();
        int packLen = packageList.size();
        // Cleared so that a reload on resume replaces the views instead of appending duplicates.
        mProductViewList.clear();
        for (int j = 0; j < packLen; j++)
        {
            MyOrderPackage pack = packageList.get(j);
            List<MyProductOrderDetail> orderItemProductList = pack.getProductList();
            int orderItemProductListLen = orderItemProductList.size();
            for (int i = 0; i < orderItemProductListLen; i++)
            {
                MyProductOrderDetail orderItemProduct = orderItemProductList.get(i);
                MyOrderDetailProductView productView = new MyOrderDetailProductView(this, null, mMyOrderDetail);
                productView.setImageLoader(mAsyncImageLoader);

                // The verification code is shown unless it is empty or exactly "0000".
                String verificationCode = orderItemProduct.getVerificationCode();
                if (!TextUtils.isEmpty(verificationCode) && !"0000".equals(verificationCode))
                {
                    productView.initVerifyCode(verificationCode);
                }

                productView.setOrderItemProduct(orderItemProduct, mMyOrderDetail.getSupplierCode(), mSupplierSWL, shopName,
                        "1".equals(mMyOrderDetail.getCanTwiceBuy()));
                if (i > 0 || j > 0)
                {
                    productView.setSupplierLayoutVisible(false);
                    productView.setProductTopLineVisible(true);
                }
                if ("true".equals(orderItemProduct.getIsHwg()))
                {
                    mHasOverSeas = true;
                }

                if ("true".equals(orderItemProduct.getIsHwg()))
                {
                    mHasOverSeas = true;
                }

                // These flags are OR-ed across all products, so one qualifying product is enough.
                // mStoreScoresOrNot switches on for the value "0", whereas the other two need "1".
                if (!mCommentOrNot && "1".equals(orderItemProduct.getCommentOrNot()))
                {
                    mCommentOrNot = true;
                }

                if (!mShowOrNot && "1".equals(orderItemProduct.getShowOrNot()))
                {
                    mShowOrNot = true;
                }

                if (!mStoreScoresOrNot && "0".equals(orderItemProduct.getStoreScoresOrNot()))
                {
                    mStoreScoresOrNot = true;
                }

                // With no supplier code every order qualifies for returns; otherwise at least one
                // product must be in "applyReturn".
                if (!mReturnStatus
                        && (TextUtils.isEmpty(mMyOrderDetail.getSupplierCode()) || "applyReturn".equals(orderItemProduct.getReturnStatus())))
                {
                    mReturnStatus = true;
                }

                mProductViewList.add(productView);
            }
        }
        // showOperator must follow the loop because it reads the flags just collected.
        // initProductContainer then places the finished views.
        showOperator();
        initProductContainer();

    }

    /**
     * 显示产品明细（无套装绑定时）
     * */
    private void showProductList(List<MyProductOrderDetail> orderItemProductList) {

        mProductViewList.clear();
        int orderItemProductListLen = orderItemProductList.size();
        for (int i = 0; i < orderItemProductListLen; i++)
        {
            MyProductOrderDetail orderItemProduct = orderItemProductList.get(i);
            MyOrderDetailProductView productView = new MyOrderDetailProductView(this, null, mMyOrderDetail);
            productView.setImageLoader(mAsyncImageLoader);

            String verificationCode = orderItemProduct.getVerificationCode();
            if (!TextUtils.isEmpty(verificationCode) && !"0000".equals(verificationCode))
            {
                productView.initVerifyCode(verificationCode);
            }

            productView.setImageLoader(mAsyncImageLoader);
            productView.setOrderItemProduct(orderItemProduct, mMyOrderDetail.getSupplierCode(), mSupplierSWL, shopName,
                    "1".equals(mMyOrderDetail.getCanTwiceBuy()));
            if (i > 0)
            {
                productView.setSupplierLayoutVisible(false);
                productView.setProductTopLineVisible(true);
            }

            if ("true".equals(orderItemProduct.getIsHwg()))
            {
                mHasOverSeas = true;
            }

            if (!mCommentOrNot && "1".equals(orderItemProduct.getCommentOrNot()))
            {
                mCommentOrNot = true;
            }

            if (!mShowOrNot && "1".equals(orderItemProduct.getShowOrNot()))
            {
                mShowOrNot = true;
            }

            if (!mStoreScoresOrNot && "0".equals(orderItemProduct.getStoreScoresOrNot()))
            {
                mStoreScoresOrNot = true;
            }

            if (!mReturnStatus
                    && (TextUtils.isEmpty(mMyOrderDetail.getSupplierCode()) || "applyReturn".equals(orderItemProduct.getReturnStatus())))
            {
                mReturnStatus = true;
            }
            mProductViewList.add(productView);
        }
        showOperator();
        initProductContainer();
    }

    // ----COD取消
    public void codCancel()
    {
        // Copying the keys into a HashSet makes the list order depend on hashing, not on the map's
        // order; the array index still matches because the same array is used in onClick.
        Set<String> itemSet = new HashSet<String>(CodCancelProcessor.thyyMap.keySet());
        final String[] cancelItems = new String[itemSet.size()];
        itemSet.toArray(cancelItems);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.main_menu_more);
        builder.setTitle(R.string.cancel_order_reason);
        builder.setItems(cancelItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String thyy = cancelItems[which];
                String thxqh = CodCancelProcessor.thyyMap.get(thyy);
                String orderItemId = mMyOrderDetail.getProductList().get(0).getOrderItemId();
                CodCancelProcessor codCancelProcessor = new CodCancelProcessor(mHandler);
                codCancelProcessor.sendRequest(mMyOrderDetail.getOrderId(), orderItemId, thxqh, thyy);
                displayInnerLoadView();
            }
        });
        builder.create().show();
    }

    /**
     * 取消订单
     * 
     * @param mOrderId
     */
    public void cancelOrder(String mOrderId) {
        if (!TextUtils.isEmpty(mOrderId))
        {
            displayInnerLoadView();
            CancelOrderProcessor processor = new CancelOrderProcessor(mHandler);
            processor.sendRequest(mOrderId);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_back:// 返回
                backRecycle();
                break;
            case R.id.btn_evaluate:// 评价
                StatisticsTools.setClickEvent("011005001");
                entryEvaluate();
                break;
            // Uses the same self-pickup test as showContactInfo, which is what makes this button
            // visible in the first place.
            case R.id.order_take_self_delivery:// 自提订单 生成二维码
                if (mMyOrderDetail != null)
                {
                    if (!TextUtils.isEmpty(mMyOrderDetail.getCurrentShipType())
                            && mMyOrderDetail.getCurrentShipType().contains(
                                    StringUtil.getString(R.string.act_myebuy_order_self_take)))
                    {
                        StatisticsTools.setClickEvent("012001001");
                        showQRCodeByOrderIdAndPhone();
                    }
                }
                break;
            case R.id.expand_all_order_layout:// 展开所有订单
                StatisticsTools.setClickEvent("1220902");
                expandAllOrder();
                break;
            case R.id.btn_order_status_cancel:// 取消订单(COD取消重定向到退货页面)
                StatisticsTools.setClickEvent("012001003");
                cancelMyOrder();
                break;
            case R.id.btn_order_status_return:// 退换货
                StatisticsTools.setClickEvent("012001007");
                returnOrder();
                break;
            case R.id.btn_order_modify:// 修改订单
                entryModifyOrderWebview();
                break;
            case R.id.btn_query_logistics:// 查看物流
                StatisticsTools.setClickEvent("012001006");
                queryLogistics();
                break;
            case R.id.btn_evaluate_review:// 晒单有奖
                StatisticsTools.setClickEvent("011005002");
                entryEvaluate();
                break;
            case R.id.btn_confirm_accept:// 确认收货
                StatisticsTools.setClickEvent("1220304");
                confirmAcceiptInDetail();
                break;
            case R.id.btn_pay:// 去支付
                payOrder();
                break;
            // The cast assumes getProductList returns an ArrayList, because the list is passed as
            // a parcelable array list extra.
            case R.id.electirc_layout:// 电子发票
                Intent invoiceIntent = new Intent(this, MyElectircInvoiceActivity.class);
                invoiceIntent.putParcelableArrayListExtra("productList", (ArrayList<MyProductOrderDetail>) mMyOrderDetail.getProductList());
                startActivity(invoiceIntent);
                break;
        }
    }

    /**
     * 退货
     * 
     * @param detail
     */
    public void goReturnGoods(MyOrderDetail detail)
    {
        Intent reIntent = new Intent();
        reIntent.setClass(this, SelectReturnProductActivity.class);
        reIntent.putExtra("orderDetail", detail);
        startActivity(reIntent);
    }

    /**
     * 显示取消订单对话框
     */
    private void showCancelDialog()
    {
        // 消息对话框确认按钮监听器
        OnClickListener posListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtils.getActiveNetwork(MyOrderDetailActivity.this) != null)
                {
                    String paymentTypeId = mMyOrderDetail.getOrmOrder();
                    if ("11601".equals(paymentTypeId))
                    { // 退货处理
                        goReturnGoods(mMyOrderDetail);
                    }
                    else
                    {
                        cancelOrder(mMyOrderDetail.getOrderId());
                    }

                }
                else
                {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };

        OnClickListener negListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        String btnTxt = getResources().getString(R.string.pub_confirm);
        // 判断十元订订单
        if ("1".equals(mMyOrderDetail.getDjtOrder())) // 是十元订
        {
            AlertUtil.displayTitleMessageDialog(MyOrderDetailActivity.this, mAlertAccessor, null,
                    getResources().getString(R.string.bgorder_hint_text), btnTxt, getResources().getString(R.string.lottery_cancel));
        }
        else
        { // 不是十元订

            AlertUtil.displayTitleMessageDialog(MyOrderDetailActivity.this, mAlertAccessor, null, getResources().getString(
                    R.string.sure_to_cancel), btnTxt, getResources().getString(R.string.lottery_cancel));
        }

    }

    /**
     * 额外操作显示 待付款（非十元订、企业购单） 待发货 待收货 已完成（在有效期内） 已退货（B2C,在有效期内） 已取消
     * 
     * @param
     */
    private void showOperator() {
        boolean hasButton = false;
        // 继续购买 未直接使用新的字符串标示 进行操作 暂时用在已支付上 希望后端能够改为字段控制
        boolean canTwiceBuy = "1".equals(mMyOrderDetail.getCanTwiceBuy());
        LogX.d("-------------------------------", "----canTwiceBuy-----" + canTwiceBuy);
        // 已收货待确认
        boolean canConfirmAccept = "true".equals(mMyOrderDetail.getCanConfirmAccept());
        // 是否能退货
        boolean ret = "1".equals(mMyOrderDetail.getCanReturnOrder());

        mViewHolder.mButtonLayout.setVisibility(View.VISIBLE);

        // 取消
        if ("1".equals(mMyOrderDetail.getMerchantOrder()))// 商家取消
        {
            mViewHolder.mBtnCancelOrder.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnCancelOrder.setVisibility(View.GONE);
        }

        // 退货
        if (mReturnStatus && ret && !"1".equals(mMyOrderDetail.getDjtOrder()))
        {// 十元订不展示退换货入口
            mViewHolder.mBtnReturn.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnReturn.setVisibility(View.GONE);
        }

        // 确认收货，华为收货
        if ("C".equals(mOrderStatus) || "D".equals(mOrderStatus) || "E".equals(mOrderStatus) || "F".equals(mOrderStatus)
                || "SOMED".equals(mOrderStatus) || "SD".equals(mOrderStatus) || "SC".equals(mOrderStatus) || "WD".equals(mOrderStatus)) // 华为渠道订单
        {
            // 已送货待确认
            if (canConfirmAccept)
            {
                hasButton = true;
                mViewHolder.mBtnConfirmAccept.setVisibility(View.VISIBLE);
            }
            else
            {
                mViewHolder.mBtnConfirmAccept.setVisibility(View.GONE);
            }
        }
        else if ("M".equals(mOrderStatus) || "M1".equals(mOrderStatus))
        { // 已支付 可继续购买
            if (canTwiceBuy)
            {
                mViewHolder.mBtnPay.setVisibility(View.VISIBLE);
                hasButton = true;
            }
            else
            {
                mViewHolder.mBtnPay.setVisibility(View.GONE);
            }
        }
        // Evaluate takes priority over review: review shows only when evaluate's two flags are not
        // both set. In each visible branch the other button keeps its current visibility.
        if (mCommentOrNot && mShowOrNot)
        {
            hasButton = true;
            mViewHolder.mBtnEvaluate.setVisibility(View.VISIBLE);
        }
        else if (mStoreScoresOrNot)
        {
            hasButton = true;
            mViewHolder.mBtnEvaReview.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewHolder.mBtnEvaluate.setVisibility(View.GONE);
            mViewHolder.mBtnEvaReview.setVisibility(View.GONE);
        }

        // mCanQueryLogistic comes from dealData, either from the extra or from the mOrderState
        // code list.
        if (mCanQueryLogistic)
        {
            mViewHolder.mBtnQueryLogistics.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnQueryLogistics.setVisibility(View.GONE);
        }

        boolean canModify = "Y".equals(mMyOrderDetail.getCanModifyFlag());
        if (canModify)
        {
        }

        // For Djt orders the deadline check can turn hasButton on or off, so it must run after all
        // the other buttons have been decided.
        if ("1".equals(mMyOrderDetail.getDjtOrder()))
        {
            hasButton = checkDjtOperator(hasButton);
        }

        if (!hasButton)
        {
            mViewHolder.mButtonLayout.setVisibility(View.GONE);
            mViewHolder.mOcclusionView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否显示操作选项
     * 
     * @param hasButton
     * @return
     */
    private boolean checkDjtOperator(boolean hasButton) {
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
            Date head = format.parse(mMyOrderDetail.getDjtEndTime());
            Date last = format.parse(mMyOrderDetail.getDjtRemainEndTime());
            Date current;
            // An empty server time falls back to the device clock.
            if (TextUtils.isEmpty(mMyOrderDetail.getCurrentTime()))
            {
                current = Calendar.getInstance().getTime();
            }
            else
            {
                current = format.parse(mMyOrderDetail.getCurrentTime());
            }

            // Status X leaves hasButton unchanged.
            if ("X".equals(mOrderStatus))
            {
            }
            else
            {
                // Branches in order: status 0 or 1 after the first deadline hides everything; 2 or
                // 3 after the second deadline hides everything; 2 or 3 before it shows pay when
                // getDjtRemain is non-empty and the first deadline has been reached; otherwise M
                // or M1 with status 0 or 1 shows pay. For example, status "1" before the deadline
                // with mOrderStatus "M" shows pay and returns true.
                if (("0".equals(mMyOrderDetail.getDjtOrderStatus()) || "1".equals(mMyOrderDetail.getDjtOrderStatus()))
                        && current.compareTo(head) > 0)
                {
                    hasButton = false;
                }
                else if (("2".equals(mMyOrderDetail.getDjtOrderStatus()) || "3".equals(mMyOrderDetail.getDjtOrderStatus()))
                        && current.compareTo(last) > 0)
                {
                    hasButton = false;
                }
                else if ("2".equals(mMyOrderDetail.getDjtOrderStatus()) || "3".equals(mMyOrderDetail.getDjtOrderStatus()))
                {
                    if (!TextUtils.isEmpty(mMyOrderDetail.getDjtRemain()) && current.compareTo(head) >= 0)
                    {
                        hasButton = true;
                        mViewHolder.mBtnPay.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        hasButton = false;
                    }
                }
                else if ("M".equals(mOrderStatus) || "M1".equals(mOrderStatus))
                {
                    if ("0".equals(mMyOrderDetail.getDjtOrderStatus()) || "1".equals(mMyOrderDetail.getDjtOrderStatus()))
                    {
                        hasButton = true;
                        mViewHolder.mBtnPay.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A Djt order that has no buttons also loses its logistics layout.
            if (!hasButton)
            {
                mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
            }

        }
        catch (ParseException e)
        {
            LogX.je(MyOrderDetailActivity.class.getSimpleName(), e);
        }
        return hasButton;
    }

    /**
     * 根据orderId和联系人的手机号生成二维码
     */
    private void showQRCodeByOrderIdAndPhone()
    {
        if (null != mMyOrderDetail)
        {
            String orderId = mMyOrderDetail.getOrderId();
            String phoneNum = mMyOrderDetail.getContacTel();

            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(orderId))
            {
                LogX.d("========phoneNum=========", phoneNum);
                phoneNum = phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                LogX.d("========phoneNum=========", phoneNum);

                LogX.d("========orderId===========", orderId);

                StringBuffer sb = new StringBuffer();

                sb.append(orderId);
                sb.append(phoneNum);

                Bitmap image = createQRCode(sb.toString());
                if (image != null)
                {
                    MyOrderQRCodeDialog dialog = new MyOrderQRCodeDialog(this, image, R.style.customdialog);
                    dialog.show();
                }
            }

        }
    }

    /**
     * The side length scales with screen width in integer math, size = width * 396 / 720: a width
     * of 720 gives 396 and 1080 gives 594. Empty input returns null. Dark modules are opaque black
     * and light ones fully transparent (alpha 0), so the dialog background shows through. Pixels
     * are stored row by row at index y * size + x, and an encoding failure returns null.
     */
    public Bitmap createQRCode(String url) {
        int width = SuningEBuyApplication.getInstance().screenWidth;
        int size = width * 396 / 720;
        Bitmap bitmap = null;
        try
        {
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // With the hint set to UTF-8, non-ASCII characters in the content are encoded as UTF-8
            // bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();

            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        pixels[y * size + x] = 0XFF000000;
                    }
                    else
                    {
                        pixels[y * size + x] = 0X00FFFFFF;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        }
        catch (WriterException e)
        {
        }
        return bitmap;
    }


    /**
     * 初始化十元订订单信息！
     * */
    private void initBGOrderView() {
        if (null != mMyOrderDetail)
        {
            String mBGHeadPrice;// 定金
            String mBGLastPrice;// 尾款
            String mBGOrderStatus;// 账单状态
            String mBGHeadTime;// 定金支付时间
            String mBGLastTime;// 尾款支付时间
            String mBGCurrentTime;// 当前时间

            String isBGOrder = mMyOrderDetail.getDjtOrder();

            try
            {
                if ("1".equals(isBGOrder)) // 是十元订
                {
                    mViewHolder.mBGOrderDiscountLayout.setVisibility(View.VISIBLE);
                    mViewHolder.mOrderDiscountLayout.setVisibility(View.GONE);
                    mBGHeadPrice = mMyOrderDetail.getDjtAmt();
                    mBGLastPrice = mMyOrderDetail.getDjtRemain();
                    mBGOrderStatus = mMyOrderDetail.getDjtOrderStatus();
                    mBGHeadTime = mMyOrderDetail.getDjtEndTime();
                    mBGLastTime = mMyOrderDetail.getDjtRemainEndTime();
                    mBGCurrentTime = mMyOrderDetail.getCurrentTime();

                    // sdf formats dates for display in the default locale, while format parses the
                    // server strings in the same pattern that checkDjtOperator uses.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
                    Date head = format.parse(mBGHeadTime);
                    Date last = format.parse(mBGLastTime);
                    Date current;
                    if (TextUtils.isEmpty(mBGCurrentTime))
                    {
                        current = Calendar.getInstance().getTime();
                    }
                    else
                    {
                        current = format.parse(mBGCurrentTime);
                    }

                    try
                    {
                        if ("1".equals(isBGOrder)) // 是否是十元订订单
                        {
                            mViewHolder.mBGOrderHintView.setVisibility(View.VISIBLE);
                            // In status X the hint depends only on the Djt status, with no time
                            // comparison.
                            if ("X".equals(mOrderStatus)) // 账单状态为（10元订明细不展示）
                            {
                                if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) // 待付款-定金//待支付
                                {
                                    mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_first)
                                            + sdf.format(head) + getResources().getString(R.string.act_myebuy_order_djt_last));
                                }
                                else if ("2".equals(mBGOrderStatus) || "3".equals(mBGOrderStatus)) // 待付款-尾款//定金已支付，待支付尾款
                                {
                                    mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_first)
                                            + sdf.format(last) + getResources().getString(R.string.act_myebuy_order_djt_last_weik));
                                }
                                else
                                {
                                    mViewHolder.mBGOrderHintView.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // For other statuses the hint compares the current time with the
                                // deadline. After the deadline it shows the passed-deadline text;
                                // before it, a please-pay text with the first time, or with a
                                // range of both times for statuses 2 and 3.
                                if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) // 待付款-定金//待支付
                                {
                                    if (current.compareTo(head) > 0)
                                    {
                                        mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_first)
                                                + sdf.format(head) + getResources().getString(R.string.act_myebuy_order_djt_last));
                                    }
                                    else
                                    {
                                        mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_please)
                                                + sdf.format(format.parse(mBGHeadTime))
                                                + getResources().getString(R.string.act_myebuy_order_djt_please_cancle));
                                    }

                                }
                                else if ("3".equals(mBGOrderStatus) || "2".equals(mBGOrderStatus)) // 待付款-尾款//定金已支付，待支付尾款
                                {
                                    if (current.compareTo(last) > 0)
                                    {
                                        mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_first)
                                                + sdf.format(last) + getResources().getString(R.string.act_myebuy_order_djt_last_weik));
                                    }
                                    else
                                    {
                                        mViewHolder.mBGOrderHintView.setText(getResources().getString(R.string.act_myebuy_order_djt_please)
                                                + sdf.format(format.parse(mBGHeadTime)) + "--"
                                                + sdf.format(format.parse(mBGLastTime))
                                                + getResources().getString(R.string.act_myebuy_order_djt_please_no_return));
                                    }

                                }
                                else
                                {
                                    mViewHolder.mBGOrderHintView.setVisibility(View.GONE);
                                }
                            }
                        }
                        else
                        {
                            mViewHolder.mBGOrderHintView.setVisibility(View.GONE);
                        }

                    }
                    catch (ParseException e)
                    {

                    }

                    // Statuses 0 and 1 label both amounts as due, 2 and 3 mark the deposit as paid
                    // and the balance as due, and any other status marks both as paid.
                    if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) // 待付款-定金
                    {
                        mViewHolder.mBGOrderHeadPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_should_dingjin));
                        mViewHolder.mBGOrderLastPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_should_weikuan));
                    }
                    else if ("2".equals(mBGOrderStatus)) // 待付款-尾款
                    {
                        mViewHolder.mBGOrderHeadPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_has_dingjin));
                        mViewHolder.mBGOrderLastPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_should_weikuan));
                    }
                    else if ("3".equals(mBGOrderStatus))
                    {
                        mViewHolder.mBGOrderHeadPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_has_dingjin));
                        mViewHolder.mBGOrderLastPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_should_weikuan));
                    }
                    else
                    // 已付款
                    {
                        mViewHolder.mBGOrderHeadPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_has_dingjin));
                        mViewHolder.mBGOrderLastPriceView.setText(getResources().getString(R.string.act_myebuy_order_djt_has_weikuan));
                    }

                    // The total uses getPrepayAmount, the same value the non-Djt layout shows in
                    // mOrderPrice.
                    mViewHolder.mBGOrderPriceTotal.setText("￥" + StringUtil.formatPrice2(mMyOrderDetail.getPrepayAmount())); // 订单总金额
                    mViewHolder.mBGOrderHeadPrice.setText("￥" + StringUtil.formatPrice2(mBGHeadPrice));
                    mViewHolder.mBGOrderLastPrice.setText("￥" + StringUtil.formatPrice2(mBGLastPrice));

                }
            }
            catch (ParseException e)
            {

            }

        }

    }

    /**
     * Leaving has three outcomes: "afterSuccess" goes home; a confirm or evaluate opens the order
     * list with CLEAR_TOP, a tab index and "updateAgain"; otherwise the screen just finishes.
     * super.backRecycle runs in every case.
     */
    @Override
    protected boolean backRecycle() {
        // 判断是否是从支付成功界面跳转过来的
        if (mFromFlag != null && mFromFlag.equals("afterSuccess"))
        {
            startHomeActivity();
        }
        else
        {
            if (mIsConfirm || mRequestedEva)
            {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(MyOrderDetailActivity.this, MyOrderListActivity.class);
                // isWaitRe picks tab 2, then isWait picks tab 1, and anything else returns to tab
                // 0.
                if (isWaitRe)
                {
                    intent.putExtra("initIndex", 2);
                }
                else if (isWait) // 待支付回去
                {
                    intent.putExtra("initIndex", 1);
                }
                else
                // 默认到 所有订单
                {
                    intent.putExtra("initIndex", 0);
                }

                intent.putExtra("updateAgain", true);
                startActivity(intent);
                finish();
            }
            else
            {
                this.finish();
            }

        }
        return super.backRecycle();
    }

    @Override
    protected void onDestroy() {
        if (mAsyncImageLoader != null)
            mAsyncImageLoader.destory();

        super.onDestroy();
    }

    /**
     * Only the first back key event, with repeat count 0, runs backRecycle; the event is still
     * handed to super, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            backRecycle();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示话费协议卡的信息
     */
    public void showTreatyCardLayout() {
        if (TextUtils.isEmpty(mMyOrderDetail.getSupplierCode()) && !TextUtils.isEmpty(mMyOrderDetail.getPartName()))
        {
            // 当订单中包含话费管家且不是海外购订单时，向界面中增加显示一个Item
            mViewHolder.mTreatyPhoneCartLayout.setVisibility(View.VISIBLE);

            ImageView imageIcon = (ImageView) findViewById(R.id.treaty_phone_icon);
            TextView imageName = (TextView) findViewById(R.id.treaty_card_name);

            String imgUrl = mMyOrderDetail.getPartImgPath();

            if (!TextUtils.isEmpty(imgUrl))
            {
                mAsyncImageLoader.loadImage(imgUrl, imageIcon, R.drawable.default_background_small);
            }

            imageName.setText(mMyOrderDetail.getPartName());
        }

    }

    /**
     * The remark row is hidden when the order has no remark; otherwise it shows the remark after a
     * fixed label.
     */
    private void showLeaveMsgInfo() {
        if (TextUtils.isEmpty(mMyOrderDetail.getOrderRemark()))
        {
            mViewHolder.mLeaveMsgCshopLayout.setVisibility(View.GONE);
        }
        else
        {
            mViewHolder.mLeaveMsgCshopLayout.setVisibility(View.VISIBLE);
            mViewHolder.mLeavedMsgCshopTV.setText("留言:\t " + mMyOrderDetail.getOrderRemark());
        }
        LogX.d("-------------", "-------mMyOrderDetail.getInvoiceName()---------" + mMyOrderDetail.getInvoiceName());
    }

    /**
     * Each amount is formatted by formatPrice2 with a "￥" prefix, and the order time shows
     * getLastUpdate.
     */
    private void showPayInfoLayout() {
        mViewHolder.mOrderPrice.setText("￥" + StringUtil.formatPrice2(mMyOrderDetail.getPrepayAmount()));
        mViewHolder.mOrderProductPrice.setText("￥" + StringUtil.formatPrice2(mMyOrderDetail.getTotalPrice()));
        mViewHolder.mOrderDiscountPrice.setText("￥" + StringUtil.formatPrice2(mMyOrderDetail.getTotalDiscount()));
        mViewHolder.mOrderCarchargePrice.setText("￥" + StringUtil.formatPrice2(mMyOrderDetail.getTotalShipPrice()));
        mViewHolder.mOrderTimeTV.setText(mMyOrderDetail.getLastUpdate());
        mViewHolder.mPayModelTV.setText(mMyOrderDetail.getPolicyDesc());
    }

    /**
     * The ID card row follows getCartNo. A self-pickup shipping type swaps the shipping text for
     * the QR button, and nothing here reverses that swap.
     */
    private void showContactInfo() {
        if (TextUtils.isEmpty(mMyOrderDetail.getCartNo()))
        {
            mViewHolder.mUserIDCardLayout.setVisibility(View.GONE);
        }
        else
        {
            mViewHolder.mUserIDCardLayout.setVisibility(View.VISIBLE);
            mViewHolder.mUserIDCardView.setText(mMyOrderDetail.getCartNo());
        }
        mViewHolder.mContactNameTV.setText(mMyOrderDetail.getContactName());
        mViewHolder.mContactTelTV.setText(mMyOrderDetail.getContacTel());
        mViewHolder.mAddressTV.setText(mMyOrderDetail.getAddress());

        mViewHolder.mDeliveryView.setText(mMyOrderDetail.getCurrentShipType());
        if (!TextUtils.isEmpty(mMyOrderDetail.getCurrentShipType())
                && mMyOrderDetail.getCurrentShipType().contains(StringUtil.getString(R.string.act_myebuy_order_self_take)))
        {
            mViewHolder.mQRCodeImage.setVisibility(View.VISIBLE);
            mViewHolder.mDeliveryView.setVisibility(View.GONE);
        }
    }

    /**
     * 发票信息隐藏发票
     */
    private void showInvoiceInfo() {
        if (mMyOrderDetail.isOverSeasOrder() || StringUtil.getString(R.string.act_myebuy_order_no_invoice_title).equals(
                mMyOrderDetail.getInvoiceType()))
        {
        }
        else if (!TextUtils.isEmpty(mMyOrderDetail.getInvoiceName()))
        {
        }
    }

    /**
     * For SIM or phone flag "1" or "2" the plan line is built as "￥" + monthly amount + "-" + plan
     * name + head text + duration + tail text. An electronic invoice type then swaps the invoice
     * type text for an arrow.
     */
    private void showTreatyPhoneInfo() {
        if (!TextUtils.isEmpty(mMyOrderDetail.getSimOrPhoneFlag())
                && ("1".equals(mMyOrderDetail.getSimOrPhoneFlag()) || "2".equals(mMyOrderDetail.getSimOrPhoneFlag())))
        {
            mViewHolder.mTreatyPhoneLayout.setVisibility(View.VISIBLE);
            mViewHolder.mTreatyPhoneNum.setText(mMyOrderDetail.getPhoneNum());
            StringBuffer sb = new StringBuffer();
            sb.append("￥");
            sb.append(StringUtil.formatPrice2(mMyOrderDetail.getMonthlyAnt()));
            sb.append("-");
            sb.append(mMyOrderDetail.getPlanTypeName());
            sb.append(getResources().getString(R.string.act_myebuy_order_detail_heyueji_head));
            sb.append(mMyOrderDetail.getSignDuration());
            sb.append(getResources().getString(R.string.act_myebuy_order_detail_heyueji_last));
            mViewHolder.mTreatyPhoneInfo.setText(sb.toString());
        }
        else
        {
            mViewHolder.mTreatyPhoneLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMyOrderDetail.getInvoiceType())
                && mMyOrderDetail.getInvoiceType().contains(getResources().getString(R.string.act_myebuy_order_electric_invoice_title)))
        {
            mViewHolder.mInvoiceTypeTV.setVisibility(View.GONE);
            mViewHolder.mInvoiceArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 退货
     */
    public void returnOrder() {
        if (mMyOrderDetail != null)
        {
            StatisticsTools.setClickEvent("730308");

            Intent intentRetrun = new Intent(this, SelectReturnProductActivity.class);
            intentRetrun.putExtra("orderDetail", mMyOrderDetail);
            startActivity(intentRetrun);

        }
    }

    /**
     * Shows the success toast and reopens the order list with CLEAR_TOP, so if the list is already
     * in the task, this screen above it is closed. When the user came from the waiting tab, tab 1
     * and status "M" are added and isWait is cleared.
     */
    public void cancelOrderSuccess() {
        hideInnerLoadView();
        displayToast(R.string.order_cancel_successed);
        Intent waitIntent = new Intent();
        waitIntent.putExtra("updateAgain", true);
        waitIntent.putExtra("fromFlag", "mFromFlag");
        if (isWait)
        {
            waitIntent.putExtra("initIndex", 1);
            waitIntent.putExtra("orderStatus", "M");
            waitIntent.setClass(MyOrderDetailActivity.this, MyOrderListActivity.class);
            isWait = false;
        }
        else
        {
            waitIntent.setClass(MyOrderDetailActivity.this, MyOrderListActivity.class);
        }
        waitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(waitIntent);

    }

    /**
     * 多包裹确认收货
     * */

    private void confirmAcceiptInDetail() {
        int len = mMyOrderDetail.getPackageList() == null ? 0 : mMyOrderDetail.getPackageList().size();
        if (len > 1)
        {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("orderPack", (ArrayList<MyOrderPackage>) mMyOrderDetail.getPackageList());
            intent.setClass(this, MyOrderComfirmReceptActivity.class);
            startActivityForResult(intent, 1);
        }
        else if (len == 1)
        { // 单包裹确认收货
            final Map<String, String> map = new HashMap<String, String>();
            MyOrderPackage pack = mMyOrderDetail.getPackageList().get(0);
            if (mSupplierCode != null && mSupplierCode.equals(pack.getSupplierCode()))
            { // Cshop 确认收货
                if (!TextUtils.isEmpty(pack.getOrderItemIds()))
                {
                    LogX.d("----------------", "----------orderItemIds---------" + pack.getOrderItemIds());
                    LogX.d("----------------", "----------orderId---------" + pack.getOrderId());
                    LogX.d("----------------", "----------supplierCode---------" + pack.getSupplierCode());
                    LogX.d("----------------", "----------state---------" + mOrderState);
                    map.put("orderId", pack.getOrderId());
                    map.put("itemIds", pack.getOrderItemIds());
                    map.put("supplierCode", pack.getSupplierCode());
                    displayCShopConfirmDialog(map);
                }

            }
        }
    }

    /**
     * The map's three entries are read when OK is pressed, and its keys must match those written
     * in confirmAcceiptInDetail.
     */
    private void displayCShopConfirmDialog(final Map<String, String> map) {
        // 消息对话框确认按钮监听器
        OnClickListener posListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                comfirmReciept(map.get("orderId"), map.get("itemIds"), map.get("supplierCode"));
            }
        };

        OnClickListener negListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        IDialogAccessor mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        String btnTxt = getResources().getString(R.string.pub_confirm);

        AlertUtil.displayTitleMessageDialog(MyOrderDetailActivity.this, mAlertAccessor, null, getResources().getString(
                R.string.act_myebuy_order_cshop_confirm), btnTxt, getResources().getString(R.string.pub_cancel));
    }

    /**
     * Shows the loading view; the result returns as one of the COMFIMR_ACCIEPT_CSHOP messages,
     * each of which opens the result dialog.
     */
    private void comfirmReciept(String orderId, String orderItemIds, String supplierCode)

    {

        displayInnerLoadView();
        CShopComfirmAcceptProcessor processor = new CShopComfirmAcceptProcessor(mHandler);
        processor.sendRequest(orderId, orderItemIds, supplierCode);

    }

    /**
     * Hands the whole order to the logistics detail screen.
     */
    private void queryLogistics() {
        Intent intent = new Intent();
        intent.putExtra("orderDetail", mMyOrderDetail);
        intent.setClass(this, MyLogisticsDetailActivity.class);
        startActivity(intent);
    }

    /**
     * An ormOrder of "11601" goes straight to the return screen, and every other order gets the
     * confirmation dialog, which repeats that test when OK is pressed.
     */
    private void cancelMyOrder() {
        StatisticsTools.setClickEvent("730307");
        // 302订单返回了cod退货原因，所以不用再请求cod接口了，ormOrder = 11601是cod订单
        if (!TextUtils.isEmpty(mMyOrderDetail.getOrmOrder()) && "11601".equals(mMyOrderDetail.getOrmOrder()))
            goReturnGoods(mMyOrderDetail);
        else


        showCancelDialog();
    }

    /**
     * Needs an active network, otherwise it only shows a toast. It starts a pay-again request for
     * the loaded order, with mPayResultListener reporting the outcome.
     */
    private void payOrder() {
        if (NetUtils.getActiveNetwork(this) != null)
        {

            StringBuffer productCodes = new StringBuffer();
            List<MyProductOrderDetail> productList = mMyOrderDetail.getProductList();
            int len = productList.size();
            String productCode;
            for (int i = 0; i < len; i++)
            {
                if (len > 0)
                    productCodes.append("_");
                productCode = productList.get(i).getProductCode();
                if (productCode == null)
                    productCode = "";
                if (productCode.startsWith("000000000"))
                    productCode = productCode.substring(10, productCode.length());
                productCodes.append(productCode);
            }

            StatisticsTools.setClickEvent("012001004");
            MyPayAgainAssistant payAgainAssistant = new MyPayAgainAssistant(this, null, mMyOrderDetail, mMyOrderDetail.getOrderId(),
                    mPayResultListener);
            payAgainAssistant.excuteRequest();
            displayInnerLoadView();

        }
        else
        {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * A cancelled payment is ignored, and a failure shows the server's errorInfo or a fallback
     * message.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public void onPayCancel(PayAssistant paymentHelp) {
        }

        @Override
        public boolean onPaySuccess(PayAssistant paymentHelp) {
            return false;
        }

        @Override
        public void onPayFail(PayAssistant paymentHelp, String errorCode, String errorInfo) {
            if (TextUtils.isEmpty(errorInfo))
            {
                ToastUtil.showMessage(R.string.pay_order_fail);
            }
            else
            {
                ToastUtil.showMessage(errorInfo);
            }
        }

    };

    /**
     * Replaces the container contents with every product view and hides the expand row, but only
     * when there are at least mInitOrderCount views. For example, with 5 products all 5 are shown.
     */
    public void expandAllOrder() {
        mViewHolder.mProductContainer.removeAllViews();
        int pruductSize = mProductViewList.size();
        if (pruductSize >= mInitOrderCount)
        {
            for (int index = 0; index < pruductSize; index++)
            {
                mViewHolder.mProductContainer.addView(mProductViewList.get(index));
            }

            mViewHolder.mExpandImage.setImageDrawable(this.getResources().getDrawable(R.drawable.chat_quick_ask_btn_up));
            mViewHolder.mExpandOrderLayout.setVisibility(View.GONE);

        }

    }

    /**
     * No products leaves the container empty. More than mInitOrderCount shows the first ones plus
     * the expand row; otherwise all are shown and the row is hidden. For example, 3 products show
     * 2 plus the row.
     */
    public void initProductContainer() {
        mViewHolder.mProductContainer.removeAllViews();
        int pruductSize = mProductViewList.size();

        if (pruductSize == 0)
        {

        }
        else
        {
            if (pruductSize > mInitOrderCount)
            {
                for (int index = 0; index < mInitOrderCount; index++)
                {
                    mViewHolder.mProductContainer.addView(mProductViewList.get(index));
                }
                mViewHolder.mExpandOrderLayout.setVisibility(View.VISIBLE);
                mViewHolder.mExpandImage.setImageDrawable(this.getResources().getDrawable(R.drawable.chat_quick_ask_btn_down));
            }
            else
            {
                // The fixed indexes 0 and 1 match an mInitOrderCount of 2, so this branch has to
                // change along with that value.
                if (pruductSize == 1)
                {
                    mViewHolder.mProductContainer.addView(mProductViewList.get(0));
                }
                else
                {
                    mViewHolder.mProductContainer.addView(mProductViewList.get(0));
                    mViewHolder.mProductContainer.addView(mProductViewList.get(1));
                }
                mViewHolder.mExpandOrderLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mOrderStatus is mapped from oiStatus first, because showOperator, checkDjtCheck and
     * initBGOrderView read it. The flat or package product builder then runs, followed by customer
     * service, the sections and the Djt view. Any exception is logged and toasted, and the screen
     * stays partly filled.
     */
    public void showMyOrderDetail(MyOrderDetail orderDetail)
    {
        try
        {
            mMyOrderDetail = orderDetail;
            if (null != mMyOrderDetail)
            {
                mOrderStatus = OrderStatusUtils.getOrderStatus(mMyOrderDetail.getOiStatus());
                if (null != mMyOrderDetail.getProductList() && mMyOrderDetail.getProductList().size() > 0)
                {
                    // The shop name is only replaced when the order has products, and a blank name
                    // falls back to a string resource.
                    shopName = mMyOrderDetail.getcShopName();
                    if (TextUtils.isEmpty(shopName))
                    {
                        shopName = getResources().getString(R.string.user_feel_shop_name);
                    }
                }
                if (mMyOrderDetail.getPackageList() == null || mMyOrderDetail.getPackageList().size() == 0)
                {
                    showProductList(mMyOrderDetail.getProductList());
                }
                else
                {
                    showProductList(mMyOrderDetail);
                }
                initCustomverServiceView();
                showOrderDeatil();
                initBGOrderView();
            }
        }
        catch (Exception e)
        {
            LogX.je(MyOrderDetailActivity.class.getSimpleName(), e);
            displayToast(R.string.get_data_fail);
        }

    }

    /**
     * 显示用户确认收货后的界面
     */
    private void cofirmSuccess(String msg)
    {
        OnClickListener posListener = new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                LogX.i("msg", "==cax==UPDATE_ORDER_DETAIL====");
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.UPDATE_ORDER_DETAIL);
            }
        };

        IDialogAccessor confirmSuccAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, null);
        AlertUtil.displayTitleMessageDialog(this, confirmSuccAccessor, null, msg, getResources().getString(R.string.pub_confirm), null);
    }

    /**
     * 进行商品评价
     */
    private void entryEvaluate() {
        Intent intent = new Intent();
        intent.setClass(this, SelectEvaAndReviewProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderDetail", mMyOrderDetail);
        intent.putExtras(bundle);
        startActivityForResult(intent, 557);
    }

    /**
     * 多订单跳转物流以及判断是自营物流还是商家物流
     * 
     */
    private void requestLogisticsInfo() {
        // 登录成功后，进行查看物流的业务
        if (Login.isLogin())
        {
            // 非自营的物流查询
            if (!TextUtils.isEmpty(mSupplierCode) && !"true".equals(mSupplierSWL))// 商家物流
            {
                MyCShopLogisticsProcessor process = new MyCShopLogisticsProcessor(mHandler);
                if (process != null)
                {
                    process.sendRequest(mOrderId, mSupplierCode);
                }
            }
            else
            // 自营物流
            {
                requestLogisticsDetailData();
            }

        }
        else
        // 未登录界面的处理
        {
            if(!AutoLogin.isAutoLogining){
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    /**
     * 请求物流信息
     */
    public void requestLogisticsDetailData() {
        MySNLogisticsProcessor processor = new MySNLogisticsProcessor(mHandler);
        processor.sendRequest(mOrderId, mOrderItemId, false);
    }

    /**
     * 显示订单物流信息
     * 
     * @param logisticsDetailModel
     */
    private void showOrderDeliver(MyLogisticsDetailModel logisticsDetailModel) {

        List<MyDeliveryInfoModel> detailInfoList;

        int len = logisticsDetailModel.getmList().size();
        if (len == 0)
        {
            mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
            mViewHolder.middle_icon.setVisibility(View.VISIBLE);
            mViewHolder.middle_icon.setImageResource(R.drawable.ob_small_delivery);
            return;
        }
        else
        {
            detailInfoList = logisticsDetailModel.getmList().get(len - 1).getmDeliveryInfoList();
        }

        if (detailInfoList.size() == 0)
        {
            mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
        }
        else
        {
            String time = "";
            if (!TextUtils.isEmpty(detailInfoList.get(0).getItemDate()))
            {
                time = detailInfoList.get(0).getItemDate();
            }
            if (!TextUtils.isEmpty(detailInfoList.get(0).getItemTime()))
            {
                time = time + " " + detailInfoList.get(0).getItemTime();
            }
            if (!TextUtils.isEmpty(time))
            {
                mViewHolder.mDeliveryDate.setText(time);
            }

            if (!TextUtils.isEmpty(detailInfoList.get(0).getItemText()))
            {
                mViewHolder.mDeliveryinfo.setText(detailInfoList.get(0).getItemText());
            }
        }
    }

    /**
     * 进入订单编辑页面
     */
    private void entryModifyOrderWebview() {
        if (!TextUtils.isEmpty(mMyOrderDetail.getModifyOrderForWapURL()))
        {
            String mModifyOrderUrl = SuningEBuyConfig.getInstance().mModifyOrderUrl;
            String modifyOrderForWapURL = mMyOrderDetail.getModifyOrderForWapURL();

            Intent intent = new Intent();
            intent.putExtra("background", mModifyOrderUrl + modifyOrderForWapURL + "?orderId=" + mOrderId + "&noTitle=1");
            intent.setClass(MyOrderDetailActivity.this, WebViewActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Each view registered here also needs a matching case in onClick.
     */
    private void initOnclickListener() {
        mViewHolder.mElecLayout.setOnClickListener(this);
        mViewHolder.mLogisticsLayout.setOnClickListener(this);
        mViewHolder.mExpandOrderLayout.setOnClickListener(this);
        mViewHolder.mBtnConfirmAccept.setOnClickListener(this);
        mViewHolder.mBtnQueryLogistics.setOnClickListener(this);
        mViewHolder.mBtnCancelOrder.setOnClickListener(this);
        mViewHolder.mBtnEvaluate.setOnClickListener(this);
        mViewHolder.mBtnPay.setOnClickListener(this);
        mViewHolder.mBtnReturn.setOnClickListener(this);
        mViewHolder.mBtnEvaReview.setOnClickListener(this);
        mViewHolder.mQRCodeImage.setOnClickListener(this);
    }

   

    /**
     * The evaluate result needs request 557 together with RESULT_OK. Result code 1 sets mIsConfirm
     * whatever the request was; since RESULT_OK is -1, the two checks never collide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 评价页面返回后，返回时刷新订单列表
        if (requestCode == 557 && resultCode == RESULT_OK)
        {
            mRequestedEva = true;
        }

        switch (resultCode)
        {
            // 多包裹确认收货成功、、刷新界面
            case 1:
                mIsConfirm = true;
                break;

            default:
                break;
        }

    }

    /**
     * Inner holder for the looked-up views, filled by findHeadView. Its fields are private, but
     * the enclosing activity reads and writes them directly, which Java allows for nested classes.
     */
    public class ViewHolder {
        private TextView tv_state;

        private LinearLayout mProductContainer;

        private LinearLayout mBGOrderDiscountLayout;// 十元订业务界面

        private LinearLayout mOrderDiscountLayout;// 非十元订业务界面

        private RelativeLayout mLogisticsLayout;

        private LinearLayout mTreatyPhoneLayout;

        private LinearLayout mTreatyPhoneCartLayout;

        private RelativeLayout mButtonLayout;

        private RelativeLayout mExpandOrderLayout;

        private RelativeLayout mElecLayout;

        private LinearLayout mLeaveMsgCshopLayout;

        private LinearLayout mUserIDCardLayout;

        private TextView mAddressTV;

        // 支付总价和各种价格信息
        private TextView mBGOrderPriceTotal;

        private TextView mBGOrderHeadPrice;

        private TextView mBGOrderLastPrice;

        private TextView mBGOrderHintView;

        private TextView mBGOrderLastPriceView;

        private TextView mBGOrderHeadPriceView;

        private TextView mOrderPrice;

        private TextView mOrderCarchargePrice;

        private TextView mOrderDiscountPrice;

        private TextView mOrderProductPrice;

        private TextView mOrderTimeTV;

        private TextView mPayModelTV;

        private TextView mLeavedMsgCshopTV;

        private TextView mTreatyPhoneInfo;

        private TextView mTreatyPhoneNum;

        private TextView mDeliveryView;

        private TextView mDeliveryinfo;

        private TextView mDeliveryDate;

        private TextView mInvoiceTypeTV;

        private Button mQRCodeImage;

        private Button mBtnPay;

        private Button mBtnConfirmAccept;

        private Button mBtnQueryLogistics;

        private Button mBtnCancelOrder;

        private Button mBtnReturn;
        // 跨境订单联系方式
        private TextView mContactNameTV;

        private TextView mContactTelTV;

        // 评价
        private Button mBtnEvaluate;

        // 晒单有奖
        private Button mBtnEvaReview;

        // 证件号

        private TextView mUserIDCardView;

        private TextView mElecUnderLine;

        private TextView mExpandTV;

        private ImageView mExpandImage;


        private ImageView mInvoiceArrow;

        private View mInvoiceLineView;

        private View mOcclusionView;

        private ImageView middle_icon;

    }

}

/*
 * Shows the detail screen of one presale order: deposit and remaining-balance progress, products,
 * contact, invoice, contract-phone data and the action buttons. Views are bound once in onCreate,
 * and every onResume resets the per-load flags and calls dealData, which reads the launching
 * intent's extras, may request logistics, and sends the detail request. Network processors report
 * back through mHandler, and handleMessage routes each result; a loaded detail goes to
 * showMyReserveOrderDetail. That method builds the product views while raising evaluation and
 * return flags, and showOperator then picks the visible buttons from those flags and the order
 * status. Button taps start other screens or further processors, whose outcomes come back through
 * handleMessage the same way.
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
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyReserveOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.OrderDeleteProcesssor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderQRCodeDialog;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 预售订单详情
 *
 */
public class MyReserveOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener
{
    /**
     * Intent extra key for the order id; dealData reads the same literal key "orderId" from the
     * launching intent's extras.
     */
    public static final String ORDER_ID = "orderId";
    /**
     * Filled once by findHeadView during onCreate; every fill and button method dereferences it
     * without a null check, so none of them may run before onCreate.
     */
    public ViewHolder mViewHolder;
    public String mProductId;
    /**
     * Read from the extras only when the showLogistic extra is true, and then passed to the
     * MySNLogisticsProcessor request in requestLogisticsDetailData.
     */
    public String mOrderItemId;
    /**
     * Holds one product view per product of the current detail; the showProductList overloads
     * clear and refill it on each load, and initProductContainer and expandAllOrder choose which
     * entries are attached to the container.
     */
    private List<MyReserveOrderDetailProductView> mProductViewList;
    private ImageLoader mAsyncImageLoader;
    private MyReserveOrderDetail mMyReserveOrderDetail;
    private String mOrderId;
    /**
     * Supplier code from the extras: when empty, or when mSupplierSWL is "true", logistics use the
     * MySNLogisticsProcessor path; it must also equal the single package's supplier code for the
     * receipt-confirm dialog to open.
     */
    private String mSupplierCode;
    /**
     * Kept as a string and only ever compared with "true", both for the logistics path and for the
     * customer-service entry.
     */
    private String mSupplierSWL;
    private PayAssistant mPayAssistant;
    /**
     * Optional extra: "afterSuccess" makes back navigation open the home screen, and the value is
     * passed on to the order list after a cancel or a delete.
     */
    private String mFromFlag;
    private boolean mHasOverSeas;
    /**
     * Starts empty and is replaced with the detail's shop name, or a default string, when the
     * detail has products; it is then given to each product view and to the customer-service
     * entry.
     */
    private String shopName = "";
    private boolean mShowLogistics;
    /**
     * Decides whether the query-logistics button is shown; set in dealData from an explicit extra,
     * or else derived from mOrderState.
     */
    private boolean mCanQueryLogistic;
    /**
     * Number of product views shown before the user expands the list. With 3 products, the first 2
     * are shown plus the expand row; with 2 or fewer, all are shown and the expand row is hidden.
     */
    private int mInitOrderCount = 2;
    /**
     * Order state from the extras, normalised to "" when absent, and passed to every detail
     * request.
     */
    public String mOrderState;
    /**
     * Status mapped from the detail's oiStatus by OrderStatusUtils on each load; showOperator
     * chooses between the confirm-receipt and pay branches from it.
     */
    public String mOrderStatus; // 订单状态
    private boolean isWait = false;
    private boolean isWaitRe = false;
    private boolean mIsConfirm = false;
    /**
     * Holds the dialog accessor of the cancel-confirmation dialog opened by showCancelDialog.
     */
    private IDialogAccessor mAlertAccessor;
    //评价请求码
    private static final int REQUEST_FOR_EVALUATE = 0x22d;
    /**
     * These flags start false on every onResume and are only ever raised to true while the product
     * views are built, so each ends up true when any one product allows it; showOperator reads
     * them to choose the evaluation buttons.
     */
    private boolean mCommentOrNot = false;//是否可以评价服务
    private boolean mShowOrNot = false;//商品是否可以评价
    private boolean mStoreScoresOrNot = false;//商品是否可评分
    private boolean mRequestedEva = false;//申请状态
    /**
     * Raised while the product views are built when the detail has no supplier code or when any
     * product's return status is "applyReturn"; the return button needs it together with the
     * order's can-return flag.
     */
    private boolean mReturnStatus = false;
    /**
     * Receives every message posted to mHandler by the processors started here and by the dialogs.
     * Codes not matched by a case fall through to the pay assistant, when one is set.
     */
    @Override
    public void handleMessage(Message msg)
    {
        // A response that arrives after finish() is dropped, so it cannot fill views or start
        // screens for a page that is closing.
        if (isFinishing())
        {
            return;
        }
        switch (msg.what)
        {
            // cancelOrderSuccess hides the loading view and moves to the reserve order list.
            case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS:// 取消订单成功
                cancelOrderSuccess();
                break;
            // Posted by requestLogisticsInfo when the user is not logged in and no automatic login
            // is in progress.
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_FAIL:// 取消订单失败
                hideInnerLoadView();
                displayToast(R.string.order_cancel_failed);
                break;
            // A time-out only removes the loading view and shows no message.
            case SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT:
                hideInnerLoadView();
                break;
            // Logistics summary: msg.obj holds the MyLogisticsDetailModel, and showOrderDeliver
            // shows its latest entry or hides the logistics row.
            case LogisticsConstants.GET_DETAIL_SUCCESS:
                MyLogisticsDetailModel logisticsDetailModel = (MyLogisticsDetailModel) msg.obj;
                showOrderDeliver(logisticsDetailModel);
                break;
            case SuningEbuyHandleMessage.MSG_DELETE_ORDER_SUCCESS:
                deleteOrderSuccess();
                break;
            // The failure may carry a server message string in msg.obj; a toast appears only when
            // that string is non-empty.
            case SuningEbuyHandleMessage.MSG_DELETE_ORDER_FAILURE:
                hideInnerLoadView();
                // 请求失败
                String result = (String) msg.obj;
                if (!TextUtils.isEmpty(result))
                {
                    displayToast(result);
                }
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                displayInnerLoadView();
                break;
            case SuningEbuyHandleMessage.GET_ORDER_DETAIL_ERROR:
                hideInnerLoadView();
                break;
            // Closes the page when the login flow ends without continuing, since this screen has
            // no data to show without it.
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            // The loaded detail; showMyReserveOrderDetail catches its own exceptions, so a
            // malformed detail ends in a toast instead of a crash here.
            case SuningEbuyHandleMessage.SHOW_ORDER_DETAIL_RESERVE:
                hideInnerLoadView();
                MyReserveOrderDetail MyReserveOrderDetail = (MyReserveOrderDetail) msg.obj;
                showMyReserveOrderDetail(MyReserveOrderDetail);
                break;
            case SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL:
                hideInnerLoadView();
                displayToast(R.string.get_data_fail);
                break;
            // All three receipt-confirm outcomes open the same one-button dialog with different
            // text, and its OK button posts UPDATE_ORDER_DETAIL whatever the outcome was.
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
            case SuningEbuyHandleMessage.UPDATE_ORDER_DETAIL:
                LogX.i("====cax====", "==cax==UPDATE_ORDER_DETAIL====");
                mIsConfirm = true;
                mViewHolder.mBtnConfirmAccept.setVisibility(View.GONE);
                // Reloads the detail with the same parameters dealData used, but without rereading
                // the intent or asking for logistics again; unlike onResume, it does not reset the
                // evaluation and return flags first, so any flag raised by the previous load stays
                // true.
                MyReserveOrderDetailProcessor detailProcessor = new MyReserveOrderDetailProcessor(this,
                        mHandler, mOrderState, mSupplierSWL, null, false);
                detailProcessor.sendRequest(mOrderId, mSupplierCode, mOrderState);
                displayInnerLoadView();
                break;
            default:
                // Every remaining code is handed to the pay assistant when one exists, so pay-flow
                // messages reach it through this handler.
                if (mPayAssistant != null)
                {
                    mPayAssistant.handleMessage(msg);
                }
                break;
        }
    }

    /**
     * Only sets up the layout, the image loader, the empty product list and the bound views; the
     * detail request is sent from onResume instead, so the data is reloaded each time the page
     * comes back to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_for_reserve_view, true);
        setPageTitle(R.string.order_detail);
        setPageStatisticsTitle(R.string.order_list_product_detail_statistic);
        setBackBtnVisibility(View.VISIBLE);
        mAsyncImageLoader = new ImageLoader(this);
        mProductViewList = new ArrayList<MyReserveOrderDetailProductView>();

        // Must run after setContentView, because every lookup inside uses findViewById on the
        // layout set just above.
        findHeadView();

    }

    /**
     * Looks up every view of the layout once into a new ViewHolder and then registers the click
     * listeners; later methods only reach views through mViewHolder.
     */
    private void findHeadView()
    {
        mViewHolder = new ViewHolder();
        mViewHolder.mProductContainer = (LinearLayout) findViewById(R.id.product_container);
        mViewHolder.mBGOrderDiscountLayout = (LinearLayout) findViewById(R.id.bgorder_discount_layout);
        mViewHolder.mOrderDiscountLayout = (LinearLayout) findViewById(R.id.order_discount_layout);
        mViewHolder.mLogisticsLayout = (LinearLayout) findViewById(R.id.logistics_info_layout);
        mViewHolder.mTreatyPhoneLayout = (LinearLayout) findViewById(R.id.treaty_phone_layout);
        mViewHolder.mTreatyPhoneCartLayout = (LinearLayout) findViewById(R.id.treaty_phone_cart_layout);
        mViewHolder.mInvoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
        mViewHolder.mInvoiceTitleLayout = (RelativeLayout) findViewById(R.id.invoice_title_layout);
        mViewHolder.mButtonLayout = (RelativeLayout) findViewById(R.id.order_button_layout);
        mViewHolder.mUserIDCardLayout = (LinearLayout) findViewById(R.id.order_detail_user_id_card_layout);
        mViewHolder.mElecLayout = (RelativeLayout) findViewById(R.id.electirc_layout);
        mViewHolder.mExpandOrderLayout = (RelativeLayout) findViewById(R.id.expand_all_order_layout);
        mViewHolder.mLeaveMsgCshopLayout = (LinearLayout) findViewById(R.id.leaved_msg_cshop_layout);
        // The self-pickup button is kept in the field named mQRCodeImage; tapping it shows the
        // pickup QR code, and showContactInfo makes it visible only for self-pickup orders.
        mViewHolder.mQRCodeImage = (Button)findViewById(R.id.order_take_self_delivery);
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
        mViewHolder.mTreatyPhoneInfo = (TextView) findViewById(R.id.treaty_phone_info);
        mViewHolder.mTreatyPhoneNum = (TextView) findViewById(R.id.treaty_phone_num);
        mViewHolder.mElecUnderLine = (TextView) findViewById(R.id.electirc_layout_under_line);
        mViewHolder.mDeliveryView = (TextView) findViewById(R.id.delivery_tv);
        mViewHolder.mDeliveryinfo = (TextView) findViewById(R.id.delivery_info);
        mViewHolder.mDeliveryDate = (TextView) findViewById(R.id.delivery_date);
        mViewHolder.mOrderTimeTV = (TextView) findViewById(R.id.order_time_tv);
        mViewHolder.mPayModelTV = (TextView) findViewById(R.id.pay_model_tv);
        mViewHolder.mInvoiceTypeTV = (TextView) findViewById(R.id.invoice_type_tv);
        mViewHolder.mContactNameTV = (TextView) findViewById(R.id.contact_name);
        mViewHolder.mContactTelTV = (TextView) findViewById(R.id.contact_tel);
        mViewHolder.mAddressTV = (TextView) findViewById(R.id.address);
        mViewHolder.mInvoiceNameTV = (TextView) findViewById(R.id.invoice_name);
        mViewHolder.mLeavedMsgCshopTV = (TextView) findViewById(R.id.leaved_msg_cshop_text);
        mViewHolder.mUserIDCardView = (TextView) findViewById(R.id.user_id_card);
        mViewHolder.mUserIDCardHintView = (TextView) findViewById(R.id.user_id_card_view);
        mViewHolder.mExpandTV = (TextView) findViewById(R.id.expand_all_text);
        mViewHolder.mInvoiceTag = (TextView) findViewById(R.id.invoice_tag);

        mViewHolder.mExpandImage = (ImageView) findViewById(R.id.expand_all_image);
        mViewHolder.mInvoiceArrow = (ImageView) findViewById(R.id.invoice_arrow);

        mViewHolder.mInvoiceLineView = findViewById(R.id.invoice_line_view);

        mViewHolder.mOcclusionView = findViewById(R.id.expand_button_occlusion_layout);

        mViewHolder.mBtnConfirmAccept = (Button) findViewById(R.id.btn_confirm_accept);
        mViewHolder.mBtnQueryLogistics = (Button) findViewById(R.id.btn_query_logistics);
        mViewHolder.mBtnCancelOrder = (Button) findViewById(R.id.btn_order_status_cancel);
        mViewHolder.mBtnEvaluate = (Button) findViewById(R.id.btn_evaluate);
        mViewHolder.mBtnEvaReview = (Button) findViewById(R.id.btn_evaluate_review);
        mViewHolder.mBtnPay = (Button) findViewById(R.id.btn_pay);
        mViewHolder.mBtnReturn = (Button) findViewById(R.id.btn_order_status_return);
        mViewHolder.mBtnModify = (Button) findViewById(R.id.btn_order_modify);
        mViewHolder.mBtnDeleteOrder = (Button) findViewById(R.id.btn_delete_order);

        mViewHolder.mReserveLayout = (LinearLayout) findViewById(R.id.reserve_layout);
        mViewHolder.mReserveRemindText = (TextView) findViewById(R.id.reserve_remind_text);
        mViewHolder.mReserveDepositAndRetainageLayout = (LinearLayout) findViewById(R.id.reserve_deposit_retainage_layout);
        mViewHolder.mDepositIcon = (ImageView) findViewById(R.id.deposit_icon);
        mViewHolder.mDepositText = (TextView) findViewById(R.id.deposit_text);
        mViewHolder.mDepositPrice = (TextView) findViewById(R.id.deposit_price);
        mViewHolder.mDepositStatus = (TextView) findViewById(R.id.deposit_status);
        mViewHolder.mRetainageIcon = (ImageView) findViewById(R.id.retainage_icon);
        mViewHolder.mRetainageText = (TextView) findViewById(R.id.retainage_text);
        mViewHolder.mRetainagePrice = (TextView) findViewById(R.id.retainage_price);
        mViewHolder.mRetainageStatus = (TextView) findViewById(R.id.retainage_status);

        // Listeners are registered last because they need the views found above.
        initOnclickListener();
        
    }

    /**
     * The flags are reset before dealData because showProductList can only raise them to true;
     * without the reset, a flag raised during an earlier visit would survive a reload.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        SuningFunctionUtils
                .setSaleSourse(getString(R.string.one_level_source_order_detaiol));

        mIsConfirm = false;
        mCommentOrNot = false;//是否可以评价服务
        mShowOrNot = false;//商品是否可以评价
        mStoreScoresOrNot = false;//是否可评分
        mReturnStatus = false;
        dealData();

    }

    /**
     * Reads the launching intent's extras into fields and starts both requests, whose results come
     * back through mHandler. Without extras the page finishes at once and nothing is requested.
     */
    private void dealData()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            mSupplierSWL = bundle.getString("supplierSWL");
            mOrderId = bundle.getString("orderId");
            mSupplierCode = bundle.getString("supplierCode");
            // A missing or empty orderState becomes "", so the comparisons below and the detail
            // processors always get a non-null string.
            mOrderState = TextUtils.isEmpty(bundle.getString("orderState")) ? "" : bundle.getString("orderState");
            isWait = bundle.getBoolean("isFromWaiting", false);
            isWaitRe = bundle.getBoolean("isFromWRt", false);
            mHasOverSeas = bundle.getBoolean("hasOverSeas", false);
            // 是否可以查看物流信息
            mShowLogistics = bundle.getBoolean("showLogistic", false);
            // An explicit canQueryLogistic extra wins. Otherwise the state decides: "M", "M1",
            // "e", "X", "x", "H", "r", "R" and "G" disable the button, and any other value,
            // including "", enables it. For example, state "M" gives false and state "C" gives
            // true.
            if (bundle.containsKey("canQueryLogistic"))
            {
                mCanQueryLogistic = bundle.getBoolean("canQueryLogistic");
            }
            else
            {
                if ("M".equals(mOrderState) || "M1".equals(mOrderState) || "e".equals(mOrderState) || "X".equals(mOrderState) || "x".equals(mOrderState) || "H".equals(mOrderState) || "r".equals(mOrderState) || "R".equals(mOrderState) || "G".equals(mOrderState))
                {
                    mCanQueryLogistic = false;
                }
                else
                {
                    mCanQueryLogistic = true;
                }
            }
            LogX.i(this, "+++++++++++++++mOrderState+++++++++++++++" + mOrderState);
            if (bundle.containsKey("fromFlag"))
            {
                mFromFlag = bundle.getString("fromFlag");
            }
            // The logistics row is shown before any data arrives; showOrderDeliver hides it again
            // if the response holds no entries.
            if (mShowLogistics)
            {
                mViewHolder.mLogisticsLayout.setVisibility(View.VISIBLE);
                mOrderItemId = bundle.getString("orderItemId");
                requestLogisticsInfo();
            }
            // A new processor is built for each request; its answer arrives in handleMessage,
            // whose SHOW_ORDER_DETAIL_RESERVE branch fills the page.
            MyReserveOrderDetailProcessor myReserveOrderDetailProcessor = new MyReserveOrderDetailProcessor(this,
                    mHandler, mOrderState, mSupplierSWL, null, false);
            myReserveOrderDetailProcessor.sendRequest(mOrderId, mSupplierCode, mOrderState);
            // The loading view stays up until a handleMessage branch hides it.
            displayInnerLoadView();/** 加载转圈 **/
        }
        else
        {
            finish();
        }
    }

    /**
     * 初始化客服入口
     */
    private void initCustomverServiceView()
    {
        // Uses mMyReserveOrderDetail and shopName, so it has to run after showMyReserveOrderDetail
        // has stored the detail; a non-empty supplier code selects the shop variant of the consult
        // entry, and gid is always passed empty.
        CustomerServiceView customerServiceView = (CustomerServiceView) findViewById(R.id.customer_service_view);
        customerServiceView.setIsSWL("true".equals(mSupplierSWL));
        customerServiceView.setVisibility(View.VISIBLE);
        String gid = "";

        customerServiceView.setCustomerState(!TextUtils.isEmpty(mMyReserveOrderDetail.getSupplierCode()), mMyReserveOrderDetail.getSupplierCode(), gid, "", "", CustomServiceStatusDispose.ORDER_CONSULT, mOrderId, shopName, "", "");
    }

    /**
     * 填充产品数据
     */
    private void showOrderDeatil()
    {
        // The order of the fills matters: showTreatyPhoneInfo runs after showInvoiceInfo and can
        // hide the invoice type text again and make the invoice title clickable for electronic
        // invoices.
        if (mMyReserveOrderDetail != null)
        {
            showPayInfoLayout();/** 付款信息 **/
            showContactInfo();/** 联系人信息 **/
            showInvoiceInfo(); /** 发票信息 **/
            showTreatyPhoneInfo();/** 合约机信息 **/
            showTreatyCardLayout();
            showLeaveMsgInfo();/** 留言信息 **/
            showReserveInfo();/** 预约定金和尾款信息 **/
        }
    }
    
    /**
     * 填充预约信息
     */
    private void showReserveInfo()
    {

        // Both amounts are shown as the detail gives them, followed by the currency unit, without
        // the formatPrice2 formatting used in showPayInfoLayout.
        mViewHolder.mDepositPrice.setText(mMyReserveOrderDetail.getDepositeAmount() + getResources().getString(R.string.app_money_rmb_unit));
        mViewHolder.mRetainagePrice.setText(mMyReserveOrderDetail.getRemainAmount() + getResources().getString(R.string.app_money_rmb_unit));

        setReserveStatus();

        String tips = mMyReserveOrderDetail.getTips();
        // With empty tips the remind text is hidden; otherwise it shows the tips as given.
        if (TextUtils.isEmpty(tips))
        {
            mViewHolder.mReserveRemindText.setVisibility(View.GONE);
        }
        else
        {
        	mViewHolder.mReserveRemindText.setText(tips);
        }

    }

    /**
     * Highlights either the deposit step or the remaining-balance step and sets both status texts
     * from the mapped order status and the two pay-status codes. Any combination not matched below
     * leaves these views as they were before.
     */
    private void setReserveStatus()
    {
        mMyReserveOrderDetail.getPreOrderStatusCN();
        String depositPayStatus = mMyReserveOrderDetail.getDepositPayStatus();
        String remainPayStatus = mMyReserveOrderDetail.getRemainPayStatus();
        
     
        // The same mapping that showMyReserveOrderDetail stores in mOrderStatus.
        String supplierOrderStatus = OrderStatusUtils.getOrderStatus(mMyReserveOrderDetail.getOiStatus());
        
        // Under status "X": deposit code "1" highlights the deposit step as cancelled, while
        // deposit "3" with remaining "1" highlights the remaining step as cancelled.
        if("X".equals(supplierOrderStatus)){
        	
            if("1".equals(mMyReserveOrderDetail.getDepositPayStatus())){
            	
                setDepositVisible(true);
                setRetainageVisible(false);
                mViewHolder.mDepositStatus .setText(getResources().getString(R.string.order_cancel));
                mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.remind_not_start));
                
            }else if("3".equals(mMyReserveOrderDetail.getDepositPayStatus())&&"1".equals(mMyReserveOrderDetail.getRemainPayStatus())){

                setDepositVisible(false);
                setRetainageVisible(true);
                mViewHolder.mDepositStatus .setText(getResources().getString(R.string.order_already_payment));
                mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.order_cancel));
            }
            
        }else if("M".equals(supplierOrderStatus)){
        	
	        if ("1".equals(depositPayStatus))
	        {
	            setDepositVisible(true);
	            setRetainageVisible(false);
	            mViewHolder.mDepositStatus.setText(getResources().getString(R.string.deposite_topay_detail));
	            mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.remind_not_start));
	        }
	        else if ("3".equals(depositPayStatus) && "1".equals(remainPayStatus))
	        {
	            if (mMyReserveOrderDetail.getRemaindStartWithCurrent())
	            {
	                setDepositVisible(false);
	                setRetainageVisible(true);
	                mViewHolder.mDepositStatus.setText(getResources().getString(R.string.order_already_payment));
	                mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.remind_topay_detail));
	            }
	            else
	            {
	                setDepositVisible(false);
	                setRetainageVisible(true);
	                mViewHolder.mDepositStatus.setText(getResources().getString(R.string.order_already_payment));
	                mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.remind_not_start));
	                // When the remaining payment cannot start yet, the pay button is greyed and
	                // made unclickable; showOperator has already set its visibility, since the
	                // product list is built before this method runs.
	                mViewHolder.mBtnPay.setBackgroundResource(R.drawable.cart_settlt_gray);
	                mViewHolder.mBtnPay.setTextColor(getResources().getColor(R.color.pub_color_ten));
	                mViewHolder.mBtnPay.setClickable(false);
	            }
	
	        }
	        
        	
        }else if ("3".equals(mMyReserveOrderDetail.getDepositPayStatus())&&"3".equals(mMyReserveOrderDetail.getRemainPayStatus())){

            setDepositVisible(false);
            setRetainageVisible(false);
            // The icons are set after the two calls above, which put the unselected icon; swapping
            // the order would leave the unselected icon in place.
            mViewHolder.mDepositIcon.setImageResource(R.drawable.reserve_current_icon);
            mViewHolder.mRetainageIcon.setImageResource(R.drawable.reserve_current_icon);
            mViewHolder.mDepositStatus .setText(getResources().getString(R.string.order_already_payment));
            mViewHolder.mRetainageStatus.setText(getResources().getString(R.string.order_already_payment));
        }

    }
    
    /**
     * Despite its name, changes only the deposit step's icon and text colors, never its
     * visibility: true uses the selected icon and the regular colors, false uses the unselected
     * icon and the grey time color.
     */
    private void setDepositVisible(boolean status)
    {
        if(status){
            mViewHolder.mDepositIcon.setImageResource(R.drawable.reserve_selected);
            mViewHolder.mDepositText.setTextColor(getResources().getColor(R.color.order_detail_txt_color));
            mViewHolder.mDepositPrice.setTextColor(getResources().getColor(R.color.order_detail_txt_color));
            mViewHolder.mDepositStatus.setTextColor(getResources().getColor(R.color.order_item_detail_status_text_color));
        }else{
            mViewHolder.mDepositIcon.setImageResource(R.drawable.reserve_unselected);
            mViewHolder.mDepositText.setTextColor(getResources().getColor(R.color.order_detail_time_color));
            mViewHolder.mDepositPrice.setTextColor(getResources().getColor(R.color.order_detail_time_color));
            mViewHolder.mDepositStatus.setTextColor(getResources().getColor(R.color.order_detail_time_color));
        }
    }
    /**
     * The same highlighting as setDepositVisible, applied to the remaining-balance step.
     */
    private void setRetainageVisible(boolean status)
    {
        if(status){
            mViewHolder.mRetainageIcon.setImageResource(R.drawable.reserve_selected);
            mViewHolder.mRetainageText.setTextColor(getResources().getColor(R.color.order_detail_txt_color));
            mViewHolder.mRetainagePrice.setTextColor(getResources().getColor(R.color.order_detail_txt_color));
            mViewHolder.mRetainageStatus.setTextColor(getResources().getColor(R.color.order_item_detail_status_text_color));
        }else{
            mViewHolder.mRetainageIcon.setImageResource(R.drawable.reserve_unselected);
            mViewHolder.mRetainageText.setTextColor(getResources().getColor(R.color.order_detail_time_color));
            mViewHolder.mRetainagePrice.setTextColor(getResources().getColor(R.color.order_detail_time_color));
            mViewHolder.mRetainageStatus.setTextColor(getResources().getColor(R.color.order_detail_time_color));
        }
    }

    /**
     * 填充产品数据
     */
    private void showProductList(MyReserveOrderDetail ordertail)
    {
        // Used when the detail has packages: products are walked package by package, and it reads
        // mMyReserveOrderDetail, which the caller has just set to the same object as the
        // parameter. With packages of 2 and 1 products it builds 3 views, and only the very first
        // keeps its supplier header.
        List<MyOrderPackage> packageList = mMyReserveOrderDetail.getPackageList();
        int packLen = packageList.size();
        mProductViewList.clear();
        for (int j = 0; j < packLen; j++)
        {
            MyOrderPackage pack = packageList.get(j);
            List<MyProductOrderDetail> orderItemProductList = pack.getProductList();
            int orderItemProductListLen = orderItemProductList.size();
            for (int i = 0; i < orderItemProductListLen; i++)
            {
                MyProductOrderDetail orderItemProduct = orderItemProductList.get(i);
                MyReserveOrderDetailProductView productView;
                productView = new MyReserveOrderDetailProductView(this, null , mMyReserveOrderDetail);
                productView.setImageLoader(mAsyncImageLoader);

                // 显示验证码
                String verificationCode = orderItemProduct.getVerificationCode();
                // A verification code is shown only when it is non-empty and not "0000".
                if (!TextUtils.isEmpty(verificationCode) && !"0000".equals(verificationCode))
                {
                    productView.initVerifyCode(verificationCode);
                }
                productView.setOrderItemProduct(orderItemProduct, mMyReserveOrderDetail.getSupplierCode(), mSupplierSWL, shopName, "1".equals(mMyReserveOrderDetail.getCanTwiceBuy()));

                // Only the first product across all packages, where j and i are both 0, keeps the
                // supplier block; every later one shows a separator line instead.
                if (i > 0 || j > 0)
                {
                    // 非首个商品，隐藏供应商信息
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
                // Each flag turns true as soon as any single product allows it and is never turned
                // back to false here.
                if(!mCommentOrNot){
                    if("1".equals(orderItemProduct.getCommentOrNot())){
                        mCommentOrNot = true;//是否可以评价服务
                    }
               }
               if(!mShowOrNot){
                   if("1".equals(orderItemProduct.getShowOrNot())){
                       mShowOrNot = true;//商品是否可以评价
                   }
               }
               if(!mStoreScoresOrNot){
                   // Unlike the two flags above, the scoring flag is raised by the value "0", not
                   // "1".
                   if("0".equals(orderItemProduct.getStoreScoresOrNot())){
                       mStoreScoresOrNot = true;//是否可以评分
                   }
              }
              if(!mReturnStatus){
                  // An order without a supplier code makes the return flag true from its first
                  // product, whatever the products' return status.
                  if(TextUtils.isEmpty(mMyReserveOrderDetail.getSupplierCode()) || "applyReturn".equals(orderItemProduct.getReturnStatus())){
                      mReturnStatus = true;//可以退货
                  }
              }
              mProductViewList.add(productView);
            }
        }
        // showOperator needs the flags raised in this loop, and initProductContainer needs the
        // filled mProductViewList, so both come after it.
        showOperator();
        initProductContainer();
    }
    
    /**
     * Fallback when the detail has no packages: the same per-product steps run over a flat list,
     * and only index 0 keeps the supplier block. A null list throws here, and
     * showMyReserveOrderDetail's catch turns that into the load-failure toast.
     */
    private void showProductList(List<MyProductOrderDetail> orderItemProductList)
    {
        
        mProductViewList.clear();
        int orderItemProductListLen = orderItemProductList.size();
        for (int i = 0; i < orderItemProductListLen; i++)
        {
            MyProductOrderDetail orderItemProduct = orderItemProductList.get(i);
            MyReserveOrderDetailProductView productView;
            productView = new MyReserveOrderDetailProductView(this, null, mMyReserveOrderDetail);
            productView.setImageLoader(mAsyncImageLoader);

            // 显示验证码
            String verificationCode = orderItemProduct.getVerificationCode();
            if (!TextUtils.isEmpty(verificationCode) && !"0000".equals(verificationCode))
            {
                productView.initVerifyCode(verificationCode);
            }
            productView.setImageLoader(mAsyncImageLoader);
            productView.setOrderItemProduct(orderItemProduct, mMyReserveOrderDetail.getSupplierCode(), mSupplierSWL, shopName, "1".equals(mMyReserveOrderDetail.getCanTwiceBuy()));

            if (i > 0)
            {
                // 非首个商品，隐藏供应商信息
                productView.setSupplierLayoutVisible(false);
                productView.setProductTopLineVisible(true);
            }
            if ("true".equals(orderItemProduct.getIsHwg()))
            {
                mHasOverSeas = true;
            }
            if(!mCommentOrNot){
                 if("1".equals(orderItemProduct.getCommentOrNot())){
                     mCommentOrNot = true;//是否可以评价服务
                 }
            }
            if(!mShowOrNot){
                if("1".equals(orderItemProduct.getShowOrNot())){
                    mShowOrNot = true;//商品是否可以评价
                }
            }
            if(!mStoreScoresOrNot){
                if("0".equals(orderItemProduct.getStoreScoresOrNot())){
                    mStoreScoresOrNot = true;//是否可以评分
                }
           }
           if(!mReturnStatus){
               if(TextUtils.isEmpty(mMyReserveOrderDetail.getSupplierCode()) || "applyReturn".equals(orderItemProduct.getReturnStatus())){
                   mReturnStatus = true;//可以退货
               }
           }

            mProductViewList.add(productView);
        }
        showOperator();
        initProductContainer();
    }

    /**
     * 让用户选择要取消的原因
     */
    public void codCancel()
    {

        // The reason labels are the keys of CodCancelProcessor.thyyMap, copied into a HashSet, so
        // their order in the dialog follows the set's iteration order, not the map's.
        Set<String> itemSet = new HashSet<String>(CodCancelProcessor.thyyMap.keySet());
        final String[] cancelItems = new String[itemSet.size()];
        itemSet.toArray(cancelItems);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.main_menu_more);
        builder.setTitle(R.string.cancel_order_reason);
        builder.setItems(cancelItems, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // which indexes the same cancelItems array the dialog shows, so the chosen label
                // maps back to its thxqh value through thyyMap.
                String thyy = cancelItems[which];
                String thxqh = CodCancelProcessor.thyyMap.get(thyy);
                // The first product's order item id is used, so this needs a detail with at least
                // one product.
                String orderItemId = mMyReserveOrderDetail.getProductList().get(0).getOrderItemId();
                CodCancelProcessor codCancelProcessor = new CodCancelProcessor(mHandler);
                codCancelProcessor.sendRequest(mMyReserveOrderDetail.getOrderId(), orderItemId, thxqh, thyy);
                displayInnerLoadView();
            }

        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The parameter shadows the field of the same name. An empty id does nothing and shows no
     * loading view; otherwise the result comes back through mHandler.
     */
    public void cancelOrder(String mOrderId)
    {
        if (!TextUtils.isEmpty(mOrderId))
        {
            displayInnerLoadView();
            CancelOrderProcessor processor = new CancelOrderProcessor(mHandler);
            processor.sendRequest(mOrderId);
        }
    }

    /**
     * Most cases first record a click statistics event with a fixed code; the modify case records
     * none, and payOrder records its own.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_evaluate:// 评价
            StatisticsTools.setClickEvent("1220305");
            entryEvaluate();
            break;
        // Tapping the logistics summary row and tapping the query button both open the full
        // logistics screen.
        case R.id.logistics_info_layout:
        case R.id.btn_query_logistics:// 查询物流
            StatisticsTools.setClickEvent("1220302");
            queryLogistics();
            break;
        case R.id.order_take_self_delivery:
        	// Uses the same self-pickup test as showContactInfo, so a tap counts only when the
        	// shipping type text contains the self-pickup string.
        	if(mMyReserveOrderDetail != null && !TextUtils.isEmpty(mMyReserveOrderDetail.getCurrentShipType()) && mMyReserveOrderDetail.getCurrentShipType().contains(StringUtil.getString(R.string.act_myebuy_order_self_take))){
        		StatisticsTools.setClickEvent("1220901");
        		showQRCodeByOrderIdAndPhone();
        	}
        	break;
        case R.id.expand_all_order_layout:
        	StatisticsTools.setClickEvent("1220902");
            expandAllOrder();// 展开订单
            break;
        // The invoice title layout gets this listener only for electronic invoices in
        // showTreatyPhoneInfo; the cast requires the product list to be an ArrayList to put it as
        // a parcelable extra.
        case R.id.invoice_title_layout:
        case R.id.electirc_layout:// 电子发票
            StatisticsTools.setClickEvent("1220906");
            Intent intent = new Intent();
            intent.setClass(this, MyElectircInvoiceActivity.class);
            intent.putParcelableArrayListExtra("productList", (ArrayList<MyProductOrderDetail>) mMyReserveOrderDetail.getProductList());
            startActivity(intent);
            break;
        case R.id.btn_order_status_cancel:// 取消订单
            StatisticsTools.setClickEvent("1220904");
            cancelMyOrder();
            break;
        case R.id.btn_order_status_return:// 退货申请
            StatisticsTools.setClickEvent("1220910");
            returnOrder();
            break;
        case R.id.btn_order_modify:// 修改订单信息
            entryModifyOrderWebview();
            break;
        case R.id.btn_delete_order:// 删除订单
        	StatisticsTools.setClickEvent("1220307");
            // The network check runs before the confirm dialog opens; the dialog then deletes the
            // order id taken from the loaded detail.
            if(NetUtils.getActiveNetwork(this) != null){
            	displayDeleteDialog(mMyReserveOrderDetail.getOrderId());
            }else{
            	displayToast(R.string.network_withoutnet);
            }
            break;
        case R.id.btn_evaluate_review:// 评价晒单
            StatisticsTools.setClickEvent("1220306");
            entryEvaluate();
            break;
        case R.id.btn_confirm_accept:// 确认收货
        	StatisticsTools.setClickEvent("1220304");
            confirmAcceiptInDetail();
            break;
        case R.id.btn_pay:// 付款
            payOrder();
            break;
        default:
            break;
        }
    }
    
    /**
     * The positive button sends the delete request with "1" and shows the loading view, and the
     * outcome returns through the MSG_DELETE_ORDER branches of handleMessage; the negative
     * listener is empty, so it only closes the dialog.
     */
    private void displayDeleteDialog(final String orderId)
    {
        View.OnClickListener posListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OrderDeleteProcesssor deleteProcessor = new OrderDeleteProcesssor(mHandler, orderId, "1");
                deleteProcessor.sendRequest();
                displayInnerLoadView(); // 加载锁屏
            }
        };
        View.OnClickListener negListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
            }
        };
        AlertUtil.MutableDialogAccessor deleteDIalogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil
                .registerMutableDialogAccessor(this, posListener, negListener);

        AlertUtil.displayTitleMessageDialog(this, deleteDIalogAccessor, null, getResources().getString(R.string.reserve_delete_ask), getResources().getString(R.string.reserve_delete), getResources().getString(R.string.reserve_not_delete));

    }

    /**
     * Opens the return-product screen with the whole detail as the "reserveOrderDetail" extra.
     */
    public void goReturnGoods(MyReserveOrderDetail detail)
    {
        Intent reIntent = new Intent();
        reIntent.setClass(MyReserveOrderDetailActivity.this, SelectReturnProductActivity.class);
        reIntent.putExtra("reserveOrderDetail", detail);
        startActivity(reIntent);
    }

    /**
     * The network is checked when the confirm button is tapped, not when the dialog opens; an ORM
     * order value of "11601" goes to the return flow, and any other value sends the cancel
     * request.
     */
    private void showCancelDialog()
    {
        View.OnClickListener posListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (NetUtils.getActiveNetwork(MyReserveOrderDetailActivity.this) != null)
                {
                    String paymentTypeId = mMyReserveOrderDetail.getOrmOrder();
                    if ("11601".equals(paymentTypeId))
                    {
                        // 网上退货
                        goReturnGoods(mMyReserveOrderDetail);
                    }
                    else
                    {
                        // 取消
                        cancelOrder(mMyReserveOrderDetail.getOrderId());
                    }

                }
                else
                {
                    displayToast(R.string.network_withoutnet);
                }
            }
        };
        View.OnClickListener negListener = new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
            }
        };
        mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this,
                posListener, negListener);

        String btnTxt = getResources().getString(R.string.pub_confirm);

        AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, getResources().getString(R.string.reserve_cancle_remind), btnTxt, getResources().getString(R.string.lottery_cancel));
    }

    /**
     * Sets each action button from the detail and the flags, while hasButton records whether any
     * button was made visible. The bar is made visible first, so a reload can show it again after
     * an earlier load hid it. For example, status "M" with canTwiceBuy "1" and all else off leaves
     * only the pay button; with every condition off, the bar and its occlusion view are hidden.
     */
    private void showOperator()
    {
        boolean canTwiceBuy = "1".equals(mMyReserveOrderDetail.getCanTwiceBuy());
        LogX.d("-------------------------------", "----canTwiceBuy-----" + canTwiceBuy);
        boolean canConfirmAccept = "true".equals(mMyReserveOrderDetail.getCanConfirmAccept());
        boolean hasButton = false;
        mViewHolder.mButtonLayout.setVisibility(View.VISIBLE);
        boolean ret = false;
        if ("1".equals(mMyReserveOrderDetail.getCanReturnOrder()))
        {// 1：可以退换货
            ret = true;
        }
        if ("1".equals(mMyReserveOrderDetail.getMerchantOrder()))
        {
            mViewHolder.mBtnCancelOrder.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnCancelOrder.setVisibility(View.GONE);
        }

        if (mReturnStatus && ret)
        {
            mViewHolder.mBtnReturn.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnReturn.setVisibility(View.GONE);
        }
        
        // Status values in neither this list nor the "M" branch below leave the confirm and pay
        // buttons as they already were.
        if ("C".equals(mOrderStatus)
                || "D".equals(mOrderStatus)
                || "E".equals(mOrderStatus)
                || "F".equals(mOrderStatus)
                || "SOMED".equals(mOrderStatus)
                || "SD".equals(mOrderStatus)
                || "SC".equals(mOrderStatus)
                || "WD".equals(mOrderStatus)
                )
        {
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
        {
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

        // Service and product evaluation together show the evaluate button; otherwise the scoring
        // flag shows the review button. In those two branches the other button is left untouched,
        // and only the final branch hides both.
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
        // 显示查询物流按钮，取决于mCanQueryLogistic
        if (mCanQueryLogistic)
        {
            mViewHolder.mBtnQueryLogistics.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnQueryLogistics.setVisibility(View.GONE);
        }
        if ("Y".equals(mMyReserveOrderDetail.getCanModifyFlag()))
        {
            mViewHolder.mBtnModify.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        else
        {
            mViewHolder.mBtnModify.setVisibility(View.GONE);
        }
        if(!hasButton){
            mViewHolder.mButtonLayout.setVisibility(View.GONE);
            mViewHolder.mOcclusionView.setVisibility(View.GONE);
        }
    }

    // 由订单id及号码后4位生成二维码
    private void showQRCodeByOrderIdAndPhone()
    {
        // The QR content is the order id followed by the last four characters of the contact
        // phone; for order id "100" and phone "0123456789" the encoded text is "1006789".
        if (mMyReserveOrderDetail != null)
        {
            String orderId = mMyReserveOrderDetail.getOrderId();
            String phoneNum = mMyReserveOrderDetail.getContacTel();
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(orderId) )
            {
                LogX.d("========phoneNum=========", phoneNum);
                phoneNum = phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
                LogX.d("========phoneNum=========", phoneNum);
                LogX.d("========orderId===========", orderId);

                StringBuffer sb = new StringBuffer();
                sb.append(orderId);
                sb.append(phoneNum);
                // createQRCode returns null for empty input or an encoding failure, and then no
                // dialog opens.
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
     * Encodes the text as a square QR bitmap sized from the screen width; returns null when the
     * text is empty or encoding throws WriterException.
     */
    public Bitmap createQRCode(String url)
    {
        // 二维码边长为屏幕宽度的396/720
        int width = SuningEBuyApplication.getInstance().screenWidth;
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 396 / 720 = 594 pixels per
        // side, and a 1000-pixel screen gives 396000 / 720 = 550.
        int qr_size = width * 396 / 720;
        Bitmap bitmap = null;
        try
        {
            // Empty or null input returns before any encoding work.
            if (url == null || "".equals(url) || url.length() < 1)
            {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qr_size, qr_size, hints);
            // Row-major pixel buffer: module (x, y) lands at y * qr_size + x, so with qr_size 594
            // the module at x 3, y 2 sits at index 1191.
            int[] pixels = new int[qr_size * qr_size];
            for (int y = 0; y < qr_size; y++)
            {
                for (int x = 0; x < qr_size; x++)
                {
                    if (bitMatrix.get(x, y))
                    {
                        // Dark modules become opaque black; light modules have alpha 0, so
                        // whatever lies behind the image shows through them.
                        pixels[y * qr_size + x] = 0xff000000;
                    }
                    else
                    {
                        pixels[y * qr_size + x] = 0x00ffffff;
                    }
                }
            }
            // ARGB_8888 keeps the alpha channel that the transparent light modules rely on.
            bitmap = Bitmap.createBitmap(qr_size, qr_size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qr_size, 0, 0, qr_size, qr_size);
        }
        catch (WriterException e)
        {
        }
        // After a WriterException the bitmap is still null, so callers get null.
        return bitmap;
    }

    /**
     * An entry flag of "afterSuccess" opens the home screen; any other value, or none, only
     * finishes this page, and the base class handling runs afterwards in both cases.
     */
    @Override
    protected boolean backRecycle()
    {
        if (mFromFlag != null && mFromFlag.equals("afterSuccess"))
        {
            startHomeActivity();
        }
        else
        {
            finish();
        }
        return super.backRecycle();
    }

    @Override
    protected void onDestroy()
    {
        // The image loader is released before the base class teardown.
        if (mAsyncImageLoader != null)
        {
            mAsyncImageLoader.destory();
        }
        super.onDestroy();
    }

    /**
     * Only the first back event of a press runs backRecycle, so holding the key does not repeat
     * it; the event is still passed to the base class afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 点击的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            backRecycle();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示用品信息
     */
    public void showTreatyCardLayout()
    {
        // Shown only for orders without a supplier code that have a part name; the image is
        // requested only when a URL exists, with a small default background as the placeholder.
        // Nothing here hides the layout again.
        if (TextUtils.isEmpty(mMyReserveOrderDetail.getSupplierCode()) && !TextUtils.isEmpty(mMyReserveOrderDetail.getPartName()))
        {
            mViewHolder.mTreatyPhoneCartLayout.setVisibility(View.VISIBLE);
            ImageView imageIcon = (ImageView) findViewById(R.id.treaty_phone_icon);
            TextView imageName = (TextView) findViewById(R.id.treaty_card_name);
            String imgUrl = mMyReserveOrderDetail.getPartImgPath();
            if (!TextUtils.isEmpty(imgUrl))
            {
                mAsyncImageLoader.loadImage(imgUrl, imageIcon, R.drawable.default_background_small);
            }
            imageName.setText(mMyReserveOrderDetail.getPartName());
        }
    }

    /**
     * 填充留言数据
     */
    private void showLeaveMsgInfo()
    {
        // The remark layout is shown only when the order remark is non-empty.
        if (TextUtils.isEmpty(mMyReserveOrderDetail.getOrderRemark()))
        {
            mViewHolder.mLeaveMsgCshopLayout.setVisibility(View.GONE);
        }
        else
        {
            mViewHolder.mLeaveMsgCshopLayout.setVisibility(View.VISIBLE);
            mViewHolder.mLeavedMsgCshopTV.setText(mMyReserveOrderDetail.getOrderRemark());
        }
        LogX.d("-------------", "-------mMyReserveOrderDetail.getInvoiceName()---------" + mMyReserveOrderDetail.getInvoiceName());
    }

    /**
     * 展示付款信息
     */
    private void showPayInfoLayout()
    {
        // The main price shows the prepay amount, while the lines below show the product total,
        // discount and shipping; each is formatted by formatPrice2 and prefixed with the yuan
        // sign.
        mViewHolder.mOrderPrice.setText("￥" + StringUtil.formatPrice2(mMyReserveOrderDetail.getPrepayAmount()));
        mViewHolder.mOrderProductPrice.setText("￥" + StringUtil.formatPrice2(mMyReserveOrderDetail.getTotalPrice()));
        mViewHolder.mOrderDiscountPrice.setText("￥" + StringUtil.formatPrice2(mMyReserveOrderDetail.getTotalDiscount()));
        mViewHolder.mOrderCarchargePrice.setText("￥" + StringUtil.formatPrice2(mMyReserveOrderDetail.getTotalShipPrice()));
        // 订单时间
        mViewHolder.mOrderTimeTV.setText(mMyReserveOrderDetail.getLastUpdate());
        mViewHolder.mPayModelTV.setText(mMyReserveOrderDetail.getPolicyDesc());
    }

    /**
     * 填充联系人数据
     */
    private void showContactInfo()
    {
        // 是否有身份证号
        if (TextUtils.isEmpty(mMyReserveOrderDetail.getCartNo()))
        {
            mViewHolder.mUserIDCardLayout.setVisibility(View.GONE);
        }
        else
        {
            mViewHolder.mUserIDCardLayout.setVisibility(View.VISIBLE);
            mViewHolder.mUserIDCardHintView.setText(R.string.order_user_id_card);// 身份证
            mViewHolder.mUserIDCardView.setText(mMyReserveOrderDetail.getCartNo());
        }

        mViewHolder.mContactNameTV.setText(mMyReserveOrderDetail.getContactName());
        mViewHolder.mContactTelTV.setText(mMyReserveOrderDetail.getContacTel());
        mViewHolder.mAddressTV.setText(mMyReserveOrderDetail.getAddress());
        mViewHolder.mDeliveryView.setText(mMyReserveOrderDetail.getCurrentShipType());
        // For self-pickup shipping, the QR button replaces the delivery text; for other types,
        // neither view's visibility is changed here.
        if (!TextUtils.isEmpty(mMyReserveOrderDetail.getCurrentShipType()) && mMyReserveOrderDetail.getCurrentShipType().contains(StringUtil.getString(R.string.act_myebuy_order_self_take)))
        {
        	mViewHolder.mQRCodeImage.setVisibility(View.VISIBLE);
            mViewHolder.mDeliveryView.setVisibility(View.GONE);
        }
    }

    /**
     * 填充发票数据
     */
    private void showInvoiceInfo()
    {
        // 是海外购布局，没有发票信息：不开据
        if (mMyReserveOrderDetail.isOverSeasOrder())
        {
            mViewHolder.mInvoiceTypeTV.setText(R.string.order_over_sea_no_invoice);
            mViewHolder.mInvoiceLayout.setVisibility(View.GONE);
            mViewHolder.mInvoiceLineView.setVisibility(View.GONE);
        }
        else
        {
            if (StringUtil.getString(R.string.act_myebuy_order_no_invoice_title).equals(mMyReserveOrderDetail.getInvoiceType()) || TextUtils.isEmpty(mMyReserveOrderDetail.getInvoiceName()))
            {
                // 只显示发票类型
                mViewHolder.mInvoiceTypeTV.setText(mMyReserveOrderDetail.getInvoiceType());
                mViewHolder.mInvoiceLayout.setVisibility(View.GONE);
                mViewHolder.mInvoiceLineView.setVisibility(View.GONE);
            }
            else
            {
                mViewHolder.mInvoiceTypeTV.setVisibility(View.GONE);
                mViewHolder.mInvoiceTag.setText(mMyReserveOrderDetail.getInvoiceType() + "\uff1a");
                mViewHolder.mInvoiceNameTV.setText(mMyReserveOrderDetail.getInvoiceName());
            }

        }
    }

    /**
     * 展示合约机信息
     */
    private void showTreatyPhoneInfo()
    {
        // The contract-phone block appears only for flag "1" or "2". Its line is the yuan sign,
        // the formatted monthly amount, "-", the plan name, the head string, the sign duration and
        // the tail string, joined in that order.
        if (TextUtils.isEmpty(mMyReserveOrderDetail.getSimOrPhoneFlag()) || (!"1".equals(mMyReserveOrderDetail.getSimOrPhoneFlag()) && !"2".equals(mMyReserveOrderDetail.getSimOrPhoneFlag())))
        {
            mViewHolder.mTreatyPhoneLayout.setVisibility(View.GONE);
        }
        else
        {
            mViewHolder.mTreatyPhoneLayout.setVisibility(View.VISIBLE);
            mViewHolder.mTreatyPhoneNum.setText(mMyReserveOrderDetail.getPhoneNum());

            StringBuffer sb = new StringBuffer();
            sb.append("￥");
            sb.append(StringUtil.formatPrice2(mMyReserveOrderDetail.getMonthlyAnt()));
            sb.append("-");
            sb.append(mMyReserveOrderDetail.getPlanTypeName());
            sb.append(getResources().getString(R.string.act_myebuy_order_detail_heyueji_head));
            sb.append(mMyReserveOrderDetail.getSignDuration());
            sb.append(getResources().getString(R.string.act_myebuy_order_detail_heyueji_last));
            mViewHolder.mTreatyPhoneInfo.setText(sb.toString());
        }

        // Runs after showInvoiceInfo, so for an electronic invoice type this hides the type text
        // again, shows the arrow, and makes the invoice title open the electronic invoice screen
        // through onClick.
        if (!TextUtils.isEmpty(mMyReserveOrderDetail.getInvoiceType()) && mMyReserveOrderDetail.getInvoiceType().contains(getResources().getString(R.string.act_myebuy_order_electric_invoice_title)))
        {
            mViewHolder.mInvoiceTypeTV.setVisibility(View.GONE);
            mViewHolder.mInvoiceArrow.setVisibility(View.VISIBLE);
            //电子发票的点击事件
            mViewHolder.mInvoiceTitleLayout.setOnClickListener(this);
        }
    }

    /**
     * 退货申请
     */
    public void returnOrder()
    {
        // Does nothing before a detail is loaded; it records one more statistics event on top of
        // the one onClick already recorded.
        if (mMyReserveOrderDetail != null)
        {
        	StatisticsTools.setClickEvent("730308");
            Intent intentRetrun = new Intent(MyReserveOrderDetailActivity.this, SelectReturnProductActivity.class);
            intentRetrun.putExtra("reserveOrderDetail", mMyReserveOrderDetail);
            startActivity(intentRetrun);
        }
    }

    /**
     * Goes to the reserve order list with updateAgain set; with FLAG_ACTIVITY_CLEAR_TOP, an
     * existing list instance in the task is brought forward and the activities above it, this one
     * included, are closed.
     */
    public void cancelOrderSuccess()
    {
        hideInnerLoadView();
        displayToast(R.string.order_cancel_successed);
        Intent waitIntent = new Intent();
        waitIntent.putExtra("updateAgain", true);
        waitIntent.putExtra("fromFlag", mFromFlag);
        waitIntent.setClass(this, MyReserveOrderListActivity.class);
        waitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(waitIntent);

    }

    /**
     * Hands the list the id from the launching intent together with the delete flag, so the list
     * can handle the deleted order itself.
     */
    public void deleteOrderSuccess()
    {
        hideInnerLoadView();
        displayToast(R.string.delete_cancel_successed);

        Intent waitIntent = new Intent();
        // 将结果返回上一个页面再做处理
        waitIntent.putExtra("delete", true);
        waitIntent.putExtra("orderId", mOrderId);
        waitIntent.putExtra("fromFlag", mFromFlag);
        waitIntent.setClass(this, MyReserveOrderListActivity.class);
        waitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(waitIntent);

    }

    private void confirmAcceiptInDetail()
    {
        // A null package list counts as 0 packages, and then a tap does nothing.
        int len = mMyReserveOrderDetail.getPackageList() == null ? 0 : mMyReserveOrderDetail.getPackageList().size();
        // With several packages the user confirms them on a separate screen; with exactly one, the
        // dialog opens only when its supplier code equals the one from the intent (two nulls count
        // as equal) and it has order item ids.
        if (len > 1)
        {
            // 有多个包裹，需要跳转到确认收货页面
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("orderPack", (ArrayList<MyOrderPackage>) mMyReserveOrderDetail.getPackageList());
            intent.setClass(this, MyOrderComfirmReceptActivity.class);
            startActivity(intent);

        }
        else if (len == 1)
        {
            // 订单的c店的，弹对话框提示用户
            Map<String, String> map = new HashMap<String, String>();
            MyOrderPackage pack = mMyReserveOrderDetail.getPackageList().get(0);
            if (TextUtils.equals(mSupplierCode, pack.getSupplierCode()) && !TextUtils.isEmpty(pack.getOrderItemIds()))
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

    /**
     * cshop从订单详情确认收货的提示
     */
    private void displayCShopConfirmDialog(final Map<String, String> map)
    {
        // The positive button sends the confirm request with the three map values; the negative
        // listener is empty and only closes the dialog.
        View.OnClickListener posListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                comfirmReciept(map.get("orderId"), map.get("itemIds"), map.get("supplierCode"));
            }
        };
        View.OnClickListener negListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        };
        // A local accessor that shadows the field, so the cancel dialog's accessor held in
        // mAlertAccessor is left as it was.
        IDialogAccessor mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        String btnTxt = getResources().getString(R.string.pub_confirm);
        AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, getResources().getString(R.string.act_myebuy_order_cshop_confirm), btnTxt, getResources().getString(R.string.pub_cancel));
    }

    /**
     * cshop从订单详情发起确认收货请求
     */
    private void comfirmReciept(String orderId, String orderItemIds, String supplierCode)
    {
        // The outcome returns as one of the three COMFIMR_ACCIEPT_CSHOP codes in handleMessage,
        // each of which opens the cofirmSuccess dialog.
        displayInnerLoadView();
        CShopComfirmAcceptProcessor processor = new CShopComfirmAcceptProcessor(mHandler);
        processor.sendRequest(orderId, orderItemIds, supplierCode);
    }

    /**
     * 查看物流
     */
    private void queryLogistics()
    {
        // The logistics screen gets the whole loaded detail as the "reserveOrderDetail" extra.
        Intent intent = new Intent();
        intent.putExtra("reserveOrderDetail", mMyReserveOrderDetail);
        intent.setClass(this, MyLogisticsDetailActivity.class);
        startActivity(intent);

    }

    /**
     * 取消订单
     */
    private void cancelMyOrder()
    {
    	StatisticsTools.setClickEvent("730307");
        // An ORM order value of "11601" skips the confirm dialog and opens the return flow
        // straight away; any other value asks for confirmation first.
        if (!TextUtils.isEmpty(mMyReserveOrderDetail.getOrmOrder()) && "11601".equals(mMyReserveOrderDetail.getOrmOrder()))
        {
            // 网上退货
            goReturnGoods(mMyReserveOrderDetail);
        }
        else
        {
            // 取消
            showCancelDialog();
        }
    }

    /**
     * 完成并支付订单
     */
    private void payOrder()
    {
        // Without an active network only a toast is shown. Otherwise the pay-again request runs
        // with the loaded detail and its order id, and its outcome reaches mPayResultListener.
        if (NetUtils.getActiveNetwork(this) != null)
        {
            StringBuffer productCodes = new StringBuffer();
            List<MyProductOrderDetail> productList = mMyReserveOrderDetail.getProductList();
            int len = productList.size();
            for (int i = 0; i < len; i++)
            {
                if (len > 0)
                {
                    productCodes.append("_");
                }
                String productCode = productList.get(i).getProductCode();
                if (productCode == null)
                {
                    productCode = "";
                }
                if (productCode.startsWith("000000000"))
                {
                    productCode = productCode.substring(10, productCode.length());
                }
                productCodes.append(productCode);
            }
            StatisticsTools.setClickEvent("1220301");
            MyPayAgainAssistant payAgainAssistant = new MyPayAgainAssistant(this, null, mMyReserveOrderDetail, mMyReserveOrderDetail.getOrderId(),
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
     * 展示所有订单
     */
    public void expandAllOrder()
    {
        // Acts only when the list holds at least mInitOrderCount views: every view is attached and
        // the expand row is hidden, so the up-arrow image set here is not seen while the row stays
        // hidden.
        mViewHolder.mProductContainer.removeAllViews();
        int pruductSize = mProductViewList.size();
        if (pruductSize >= mInitOrderCount)
        {
            for (int index = 0; index < pruductSize; index++)
            {
                mViewHolder.mProductContainer.addView(mProductViewList.get(index));
            }
            mViewHolder.mExpandImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_quick_ask_btn_up));
            mViewHolder.mExpandOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示默认的商品列表
     */
    public void initProductContainer()
    {
        // The container is cleared first, so a reload does not add views twice; an empty list
        // leaves it empty and does not touch the expand row.
        mViewHolder.mProductContainer.removeAllViews();
        int pruductSize = mProductViewList.size();
        if (pruductSize != 0)
        {
            if (pruductSize > mInitOrderCount)
            {
                for (int index = 0; index < mInitOrderCount; index++)
                {
                    mViewHolder.mProductContainer.addView(mProductViewList.get(index));
                }
                mViewHolder.mExpandOrderLayout.setVisibility(View.VISIBLE);
                mViewHolder.mExpandImage.setImageDrawable(getResources().getDrawable(R.drawable.chat_quick_ask_btn_down));
            }
            else
            {
                // The else branch adds the first two views, so it covers every size up to
                // mInitOrderCount only while that count is 2.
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
     * 展示订单详情
     */
    public void showMyReserveOrderDetail(MyReserveOrderDetail MyReserveOrderDetail1)
    {

        // Any exception while filling the page shows the load-failure toast. A failure part way
        // through leaves the views filled up to that point.
        try
        {
            // The field is replaced before anything is filled, so every fill method reads this new
            // detail.
            mMyReserveOrderDetail = MyReserveOrderDetail1;
            if (mMyReserveOrderDetail != null)
            {
                // 判断当前订单的状态
                mOrderStatus = OrderStatusUtils.getOrderStatus(mMyReserveOrderDetail.getOiStatus());
                // The shop name is updated only when the detail has products; otherwise it keeps
                // its previous value, which starts as "".
                if (mMyReserveOrderDetail.getProductList() != null && mMyReserveOrderDetail.getProductList().size() > 0)
                {
                    shopName = mMyReserveOrderDetail.getcShopName();

                    if (TextUtils.isEmpty(shopName))
                    {
                        shopName = getResources().getString(R.string.user_feel_shop_name);
                    }
                }
                // Packages are preferred; a detail without them falls back to the flat product
                // list.
                if (mMyReserveOrderDetail.getPackageList() != null && mMyReserveOrderDetail.getPackageList().size() != 0)
                {
                    showProductList(mMyReserveOrderDetail);
                }
                else
                {
                    showProductList(mMyReserveOrderDetail.getProductList());
                }
                showOrderDeatil();
                initCustomverServiceView();

            }
        }
        catch (Exception e)
        {
            displayToast(R.string.get_data_fail);
        }

    }

    /**
     * Opens a one-button dialog with the given text; its OK button posts UPDATE_ORDER_DETAIL, and
     * there is no negative button or listener.
     */
    private void cofirmSuccess(String msg)
    {
        View.OnClickListener posListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                LogX.i("====cax====", "==cax==UPDATE_ORDER_DETAIL====");
                // Message 2311 is handled in handleMessage: it sets mIsConfirm, hides the
                // confirm-receipt button and reloads the detail behind the loading view.
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.UPDATE_ORDER_DETAIL);
            }
        };
        IDialogAccessor confirmSuccAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, null);
        AlertUtil.displayTitleMessageDialog(this, confirmSuccAccessor, null, msg, getResources().getString(R.string.pub_confirm), null);
    }

    /**
     * 进入评价
     */
    private void entryEvaluate()
    {
        // Uses REQUEST_FOR_EVALUATE so that onActivityResult can tell this result apart from
        // others.
        Intent intent = new Intent();
        intent.setClass(this, SelectEvaAndReviewProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("reserveOrderDetail", mMyReserveOrderDetail);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_FOR_EVALUATE);
    }

    /**
     * 查询订单物流信息
     */

    private void requestLogisticsInfo()
    {
        // When logged in, a non-empty supplier code with mSupplierSWL other than "true" uses the
        // MyCShopLogisticsProcessor request, and any other case uses requestLogisticsDetailData.
        // When logged out, a login is started through SEND_LOGON unless an automatic login is
        // already running.
        if (Login.isLogin())
        {
            if (!TextUtils.isEmpty(mSupplierCode) && !"true".equals(mSupplierSWL))
            {
                MyCShopLogisticsProcessor process = new MyCShopLogisticsProcessor(mHandler);
                if (process != null)
                {
                    process.sendRequest(mOrderId, mSupplierCode);
                }
            }
            else
            {
                requestLogisticsDetailData();
            }
        }
        else
        {
            if (!AutoLogin.isAutoLogining)
            {
                // 重新登录
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    /**
     * 获取物流详情数据
     */
    public void requestLogisticsDetailData()
    {
        // Uses mOrderItemId, which dealData reads from the extras just before calling
        // requestLogisticsInfo.
        MySNLogisticsProcessor processor = new MySNLogisticsProcessor(mHandler);
        processor.sendRequest(mOrderId, mOrderItemId, false);
    }

    /**
     * 展示配送
     * 
     * @param logisticsDetailModel
     */
    private void showOrderDeliver(MyLogisticsDetailModel logisticsDetailModel)
    {
        // The last entry of the model's list is used, and only the first delivery record inside
        // it; an empty list or empty record list hides the row.
        int len = logisticsDetailModel.getmList().size();
        if (len == 0)
        {
            mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
        }
        else
        {
            List<MyDeliveryInfoModel> detailInfoList = logisticsDetailModel.getmList().get(len - 1)
                    .getmDeliveryInfoList();
            if (detailInfoList.size() == 0)
            {
                mViewHolder.mLogisticsLayout.setVisibility(View.GONE);
            }
            else
            {
                // The date and the time are joined with a space: date "D" and time "T" give "D T",
                // a time alone gives " T", and if both are empty the date view keeps its text.
                String time = "";
                if (!TextUtils.isEmpty(detailInfoList.get(0).getItemDate()))
                {
                    String dat = detailInfoList.get(0).getItemDate();
                    time = dat;
                }
                if (!TextUtils.isEmpty(detailInfoList.get(0).getItemTime()))
                {
                    String dateTime = detailInfoList.get(0).getItemTime();
                    time = time + " " + dateTime;
                }
                if (!TextUtils.isEmpty(time))
                {
                    mViewHolder.mDeliveryDate.setText(time);
                }
                if (!TextUtils.isEmpty(detailInfoList.get(0).getItemText()))
                {
                    String itemInfo = detailInfoList.get(0).getItemText();
                    mViewHolder.mDeliveryinfo.setText(itemInfo);
                }
            }

        }
    }

    /**
     * 修改订单
     */
    private void entryModifyOrderWebview()
    {
        // Nothing happens when the detail has no modify path. Otherwise the page opens the
        // configured base URL, the path, then "?orderId=" with the intent's id and "&noTitle=1";
        // for base "B", path "/p" and id "100" that is "B/p?orderId=100&noTitle=1".
        if (!TextUtils.isEmpty(mMyReserveOrderDetail.getModifyOrderForWapURL()))
        {
            String mModifyOrderUrl = SuningEBuyConfig.getInstance().mModifyOrderUrl;
            String modifyOrderForWapURL = mMyReserveOrderDetail.getModifyOrderForWapURL();

            Intent intent = new Intent();
            intent.putExtra("background", mModifyOrderUrl + modifyOrderForWapURL + "?" + "orderId="
                    + mOrderId + "&" + "noTitle=1");
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Plain holder for every view this page touches, filled once in findHeadView.
     */
    public class ViewHolder
    {
        public TextView mPayModelTV;
        public TextView mInvoiceTypeTV;
        public TextView mOrderTimeTV;
        public TextView mContactNameTV;
        public TextView mContactTelTV;
        public TextView mAddressTV;
        public TextView mOrderPrice;
        public TextView mOrderProductPrice;
        public TextView mOrderDiscountPrice;
        public TextView mOrderCarchargePrice;
        public TextView mLeavedMsgCshopTV;
        public LinearLayout mProductContainer;
        public LinearLayout mLeaveMsgCshopLayout;
        public LinearLayout mBGOrderDiscountLayout;
        public LinearLayout mOrderDiscountLayout;
        public TextView mBGOrderPriceTotal;
        public TextView mBGOrderHeadPrice;
        public TextView mBGOrderLastPrice;
        public TextView mBGOrderHintView;
        public TextView mBGOrderLastPriceView;
        public TextView mBGOrderHeadPriceView;
        public TextView mInvoiceNameTV;
        public TextView mTreatyPhoneNum;
        public TextView mTreatyPhoneInfo;
        public Button mQRCodeImage;
        public LinearLayout mInvoiceLayout;
        public TextView mInvoiceTag;
        public LinearLayout mLogisticsLayout;// 物流信息布局
        public LinearLayout mTreatyPhoneLayout;
        public LinearLayout mTreatyPhoneCartLayout;
        public LinearLayout mUserIDCardLayout;
        public RelativeLayout mInvoiceTitleLayout;
        public RelativeLayout mButtonLayout;
        public View mOcclusionView;
        public RelativeLayout mElecLayout;// 电子发票layout
        public TextView mElecUnderLine;
        public TextView mDeliveryView;
        public TextView mDeliveryinfo;
        public TextView mDeliveryDate;
        public TextView mUserIDCardView;
        public TextView mUserIDCardHintView;
        public RelativeLayout mExpandOrderLayout;
        public TextView mExpandTV;
        public ImageView mExpandImage;
        public ImageView mInvoiceArrow;
        public View mInvoiceLineView;

        public Button mBtnConfirmAccept;
        public Button mBtnQueryLogistics;
        public Button mBtnCancelOrder;
        public Button mBtnPay;
        public Button mBtnReturn;
        public Button mBtnEvaluate;
        public Button mBtnEvaReview;
        public Button mBtnModify;
        public Button mBtnDeleteOrder;
        
        public LinearLayout mReserveLayout;
        public TextView mReserveRemindText;
        public LinearLayout mReserveDepositAndRetainageLayout;
        
        public ImageView mDepositIcon;
        public TextView mDepositText;
        public TextView mDepositPrice;
        public TextView mDepositStatus;
        public ImageView mRetainageIcon;
        public TextView mRetainageText;
        public TextView mRetainagePrice;
        public TextView mRetainageStatus;
        
    }

    /**
     * Passed to MyPayAgainAssistant in payOrder. onPaySuccess does nothing here and returns false,
     * a failure toasts the server message or a default text, and a cancel does nothing.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener()
    {

        @Override
        public boolean onPaySuccess(PayAssistant payAssistant)
        {
        	return false;
        }

        @Override
        public void onPayFail(PayAssistant payAssistant, String errCode, String errMsg)
        {
            // An empty error message falls back to the generic pay-failure string.
            if (TextUtils.isEmpty(errMsg))
            {
                ToastUtil.showMessage(R.string.pay_order_fail);
            }
            else
            {
                ToastUtil.showMessage(errMsg);
            }
        }

        @Override
        public void onPayCancel(PayAssistant payAssistant)
        {

        }
    };

    /** 初始化监听 **/
    private void initOnclickListener()
    {
        // Each registered view is handled by the switch in onClick; the invoice title layout is
        // registered separately, only for electronic invoices, in showTreatyPhoneInfo.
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
        mViewHolder.mBtnModify.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the evaluation request code is handled: RESULT_OK sets mRequestedEva, and any other
        // result or request code changes nothing here.
        switch (requestCode)
        {
            case REQUEST_FOR_EVALUATE:
                if (resultCode == RESULT_OK)
                {
                    mRequestedEva = true;
                }
                break;
            default:
                break;
        }
    }
}

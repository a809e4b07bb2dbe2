/*
 * Runs the order confirmation screen. It loads a cart summary through
 * QueryOrderSubmitInfoProcessor, fills the views for delivery, payment, invoice, coupons, products
 * and totals, and enables submit only when all three slots of mSubmitStatus are set. Each
 * processor and dialog posts its result to mHandler, and handleMessage sends each message code to
 * a result method that updates mCart2Info and the views. Address and coupon changes happen in
 * other activities and trigger a full re-query when they return; payment changes go through a save
 * request. After a successful submit it records statistics and hands payment to PayAssistant,
 * which shares the same handler. mCart2Info stays null until the first successful query.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.InvoiceDialog;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.PaymentDialog;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.QueryOrderSubmitInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveAlliancePhoneInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SavePayTypeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SubmitOrderProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2CouponUseInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2DeliveryInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2Info;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2InvoiceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2OrderInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.IDInputDialog;
import com.mivaro.mobile.overseasbuy.shopcart.submit.view.Cart2ShopOrderListView;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 确认订单信息页
 *
 */
public class ConfirmOrderInfoActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys. KEY_IS_HWG switches initView to the overseas layout and changes how
     * updateInvoiceInfo sets its status slot.
     */
    public static final String KEY_IS_HWG = "is_hwg";
    public static final String KEY_SCODE_PAGE_TYPE = "scode_page_type";
    public static final String KEY_PAY_PERIODS = "pay_periods";
    public static final String KEY_CUSTOMER_NO = "customerNo";
    public static final String KEY_CART2_NO = "cart2No";

    /**
     * Request codes for startActivityForResult; onActivityResult re-queries the whole cart for
     * either one.
     */
    private static final int REQUEST_CODE_DELIVERY = 1000;
    private static final int REQUEST_CODE_DISCOUNT = 1001;

    /**
     * 是否是海外购商品。
     */
    private boolean isHWG;

    /**
     * 记录受理处理状态，依次是：
     * <li>收货地址状态;0 -- 非海外购收货地址不全可配送的地址，海外购是空地址; 1 -- 选择了可配送地址
     * <li>支付方式<p>0 -- 未选择支付方式；<p>1 -- 选择了支付方式
     * <li>发票; 1－－校验成功 0--校验失败
     */
    private byte[] mSubmitStatus;

    /**
     * Built once in initView before any query runs, so every later update method can dereference
     * its views.
     */
    private ViewHolder mViewHolder;

    /**
     * 订单相关信息集合对象
     */
    private Cart2Info mCart2Info;
    /**
     * Created only after a successful submit. Before that, handleMessage's default branch drops
     * any message it does not recognise.
     */
    private PayAssistant mPayAssistant;
    /**
     * 分期付款期数
     */
    private String payPeriods;
    /**
     * Read from the intent with default 0 and used only when sendSubmitOrder builds the sale
     * channel.
     */
    private int scodePageType;

    /**
     * Created lazily the first time a submit error calls for ID input, then reused so only one
     * instance exists.
     */
    private IDInputDialog mIdInputDialog;

    /**
     * Chooses how sales source is reported after submit: one event built from the intent's
     * goodsPrice and productCode, or one event per product from the stored source table.
     */
    private boolean isBuyNow;
    private String goodsPrice;
    private String goodsProductcode;
    /**
     * Captured from the application singleton when the activity starts and used only for the
     * buy-now sales-source event.
     */
    private String oneSource;
    private String twoSource;

    /**
     * One listener shared by the clickable rows and dispatched by view id. The submit layout and
     * the submit text both lead to onSubmitClick.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.id_tv_deliver_ship:
                    // 配送方式：配送
                    mViewHolder.tvShipDelivery.setSelected(true);
                    mViewHolder.tvPickDelivery.setSelected(false);
                    selectDelivery(true);
                    break;

                case R.id.id_tv_deliver_pick:
                    // 配送方式：自提
                    mViewHolder.tvShipDelivery.setSelected(false);
                    mViewHolder.tvPickDelivery.setSelected(true);
                    selectDelivery(false);
                    break;

                case R.id.rl_cart2_delivery:
                    // 选择收货地址
                    toSelectDelivery(isShip());
                    break;

                case R.id.tv_cart2_user_coupon:
                    // 使用优惠券
                    toSelectDiscount();
                    break;

                case R.id.ll_cart2_pay_mode:
                    // 支付方式
                    selectPayMode();
                    break;

                case R.id.tv_invoice_type:
                    // 发票类型
                    selectInvoiceType();
                    break;

                case R.id.orader_commint_layout:
                case R.id.tv_cart2_submit:
                    // 提交订单
                    onSubmitClick();
                    break;
            }
        }
    };

    /**
     * Acts only while canSubmit() holds. In that state updateSubmitButtonStatus disables submit
     * when the visible ID field is emptied and enables it again once text is typed.
     */
    private TextWatcher mETIDNumberWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (canSubmit()) {
                updateSubmitButtonStatus();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    // 输入的小写 x 显示为大写 X
    private ReplacementTransformationMethod mLowerToUpper = new ReplacementTransformationMethod() {

        @Override
        protected char[] getOriginal() {
            // The transformation changes only what is displayed; getText still returns lowercase
            // x, so isInvailNumber and submitOrder uppercase the text themselves before
            // validating.
            char[] original = {'x'};
            return original;
        }

        @Override
        protected char[] getReplacement() {
            char[] replacement = {'X'};
            return replacement;
        }
    };

    /**
     * Registered only on the online-payment path of onSubmitOrderReuslt. Failure and cancel both
     * end in a non-cancelable dialog that leads to the order list.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(final PayAssistant payAssistant) {
            return false;
        }

        @Override
        public void onPayFail(final PayAssistant payAssistant, final String failCode, final String failMsg) {
            // An empty failure message falls back to the generic pay-failure string, so the dialog
            // always has text.
            String str = failMsg;
            if (TextUtils.isEmpty(failMsg)) {
                str = getString(R.string.pay_order_fail);
            }
            showToOrderInfoDialog(str);
        }

        @Override
        public void onPayCancel(final PayAssistant payAssistant) {
            showToOrderInfoDialog(getString(R.string.act_cart2_pay_sdk_canceled));
        }
    };

    /**
     * Every processor, both dialogs and PayAssistant post to the same handler, so each message
     * code must be unique across them.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case Cart2Constants.MSG_CART2_QUERY_SUCCESS:
                onQueryOrderSubmitInfoResult((Cart2Info) msg.obj);
                break;
            case Cart2Constants.MSG_CART2_QUERY_FAIL:
                // A failed query passes null, which makes onQueryOrderSubmitInfoResult finish the
                // activity.
                onQueryOrderSubmitInfoResult(null);
                break;
            case Cart2Constants.MSG_PAYINFO_SAVE_SUCCESS:
                onSavePayInfoResult(true, msg);
                break;

            case Cart2Constants.MSG_PAYINFO_SAVE_FAIL:
                onSavePayInfoResult(false, msg);
                break;

            case Cart2Constants.MSG_SUBMIT_ORDER_SUCCESS:
            case Cart2Constants.MSG_SUBMIT_ORDER_FAIL:
                // Success and failure share one method, with a flag taken from the message code.
                onSubmitOrderReuslt(msg.what == Cart2Constants.MSG_SUBMIT_ORDER_SUCCESS, msg);
                break;
            case Cart2Constants.MSG_ALLIANCE_PHONE_SAVE_SUCCESS:
                onSaveAlliancePhoneResult(msg, true);
                break;
            case Cart2Constants.MSG_ALLIANCE_PHONE_SAVE_FAIL:
                onSaveAlliancePhoneResult(msg, false);
                break;

            case PaymentDialog.MESSAGE_UPDATE_PAYMENT:
                onPayModeChanged(msg);
                break;

            case InvoiceDialog.MESSAGE_UPDATE_INVOICE:
                onInvoiceTypeChanged(msg);
                break;

            default:
                // Codes that match no case are passed to PayAssistant, which posts its own
                // messages on this handler. Before a submit succeeds there is no assistant and
                // such messages are ignored.
                if (mPayAssistant != null) {
                    mPayAssistant.handleMessage(msg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the isCPickUp preference that updateDeliveryInfo writes, so the value is reset
        // when this screen is destroyed.
        SuningEBuyConfig.getInstance().putPreferencesVal("isCPickUp", "");
        super.onDestroy();
    }

    /**
     * Returns true when the ID field holds a valid ID number, and shows a toast otherwise. It is
     * called only from the ID field's focus listener.
     */
    private boolean isInvailNumber() {
        String peopleID = mViewHolder.etUserIDNumber.getText().toString();

        boolean isOk = true;
        if (Cart2Util.hasStarChar(peopleID)) { // 有星号，说明是读取的sp
            // Star characters mean the field shows a masked saved number, so the full number is
            // looked up by receiver name. The ID field only becomes visible in
            // updateDeliveryInfo's branch with a non-null address.
            peopleID = Cart2Util.getDeliveryIDNumber(mCart2Info.deliveryInfo.receiverName);
        }

        // Validation runs on the uppercased text because the display transformation leaves
        // lowercase x in the real text.
        if (!Cart2Util.isIDCardValidate(peopleID.replaceAll("x", "X"))) {
            displayToast(getString(R.string.act_cart2_illegal_id_number));
            isOk = false;
        }

        return isOk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen in the application-wide activity list when that list exists.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(ConfirmOrderInfoActivity.this);
        }

        // 初始化布局
        setContentView(R.layout.activity_confirm_order_info, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.order_info);
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getString(R.string.shoppingcart_submit_order_title));
        // Starts the settlement performance timer before init issues the cart query.
        PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT);
        init();
        // 设置头和返回键颜色
        setTitleBackground(getResDrawable(R.drawable.title_background));
        findViewById(R.id.btn_edit).setVisibility(View.GONE);
    }

    /**
     * The order matters. The status array must exist before any update writes to it, isHWG must be
     * read before initView branches on it, and the query goes last so its result finds the views
     * ready.
     */
    private void init() {
        // Slot 0 is the address, slot 1 the payment mode and slot 2 the invoice. All start at 0,
        // so submit is blocked until each one is confirmed.
        mSubmitStatus = new byte[3];
        getIntentData();
        initView();
        queryCart2Info();
    }

    private void getIntentData() {
        isHWG = getIntent().getBooleanExtra(KEY_IS_HWG, false);
        scodePageType = getIntent().getIntExtra(KEY_SCODE_PAGE_TYPE, 0);
        // Null when the extra is absent. A non-empty value later turns an online-pay choice of
        // "01" into "09" in onPayModeChanged.
        payPeriods = getIntent().hasExtra(KEY_PAY_PERIODS) ? getIntent().getStringExtra(KEY_PAY_PERIODS) : null;
        oneSource = SuningEBuyApplication.getInstance().oneLevelSource;
        twoSource = SuningEBuyApplication.getInstance().twoLevelSource;
        // These extras use literal keys rather than the public constants above.
        isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        goodsProductcode = getIntent().getStringExtra("productCode");
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        // 配送方式
        mViewHolder.tvShipDelivery = (TextView) findViewById(R.id.id_tv_deliver_ship);
        mViewHolder.tvPickDelivery = (TextView) findViewById(R.id.id_tv_deliver_pick);
        // With both tabs unselected, isShip() is false until the user picks shipping, the overseas
        // branch preselects it, or updateDeliveryInfo selects a tab.
        mViewHolder.tvShipDelivery.setSelected(false);
        mViewHolder.tvPickDelivery.setSelected(false);
        // 收货地址
        mViewHolder.deliveryLayout = findViewById(R.id.rl_cart2_delivery);
        mViewHolder.tvShipDelivery.setOnClickListener(mOnClickListener);
        mViewHolder.tvPickDelivery.setOnClickListener(mOnClickListener);
        mViewHolder.deliveryLayout.setOnClickListener(mOnClickListener);
        // Hidden until updateDeliveryInfo runs after the first successful query.
        mViewHolder.deliveryLayout.setVisibility(View.GONE);
        mViewHolder.noDeliveryLayout = (TextView) mViewHolder.deliveryLayout.findViewById(R.id.tv_cart2_no_delivery);
        mViewHolder.hasDeliveryLayout = mViewHolder.deliveryLayout.findViewById(R.id.ll_cart2_delivery);
        mViewHolder.tvDeliveryName = (TextView) mViewHolder.hasDeliveryLayout.findViewById(R.id.tv_cart2_delivery_user);
        mViewHolder.tvDeliveryPhone = (TextView) mViewHolder.hasDeliveryLayout.findViewById(R.id.tv_cart2_delivery_phone);
        mViewHolder.tvDeliveryAddress = (TextView) mViewHolder.hasDeliveryLayout.findViewById(R.id.tv_cart2_delivery_address);
        {
            // 填写海外购收货人身份证号
            mViewHolder.userIDNumberLayout = findViewById(R.id.ll_cart2_delivery_id_number);
            // Shown only by updateDeliveryInfo, for overseas orders whose every product carries
            // the required overseas flag.
            mViewHolder.userIDNumberLayout.setVisibility(View.GONE);
            mViewHolder.etUserIDNumber = (EditText) findViewById(R.id.et_cart2_delivery_id_num);
            mViewHolder.etUserIDNumber.addTextChangedListener(mETIDNumberWatcher);
            mViewHolder.etUserIDNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On leaving the field it runs the full check, including ID validity. Anything
                    // that fails disables both submit views, even when the status slots are all
                    // set.
                    if (!hasFocus) {
                        if (canSubmit() && isInvailNumber()) {
                            updateSubmitButtonStatus();
                        } else {
                            mViewHolder.btnSubmitOrder.setEnabled(false);
                            mViewHolder.btnSubmitLayout.setEnabled(false);
                        }
                    }
                }
            });

            DelImgView delNum = (DelImgView) findViewById(R.id.et_cart2_delivery_del_id_num);
            delNum.setOperEditText(mViewHolder.etUserIDNumber);
            delNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Setting empty text fires mETIDNumberWatcher, which disables submit through
                    // the empty-ID check when the other slots are set.
                    mViewHolder.etUserIDNumber.setText("");
                }
            });

            // 点击时清除重新输入
            mViewHolder.etUserIDNumber.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching a masked saved number clears it so a full number can be typed.
                    // Returning false lets the touch go on to the normal focus and cursor
                    // handling.
                    if (Cart2Util.hasStarChar(ConfirmOrderInfoActivity.this.mViewHolder.etUserIDNumber.getText())) {
                        ConfirmOrderInfoActivity.this.mViewHolder.etUserIDNumber.setText("");
                    }
                    return false;
                }
            });

            mViewHolder.etUserIDNumber.setTransformationMethod(mLowerToUpper);
        }

        // 支付方式
        mViewHolder.tvPaySelect = (TextView) findViewById(R.id.tv_cart2_pay_select);
        View payModeLayout = findViewById(R.id.ll_cart2_pay_mode);
        mViewHolder.llPayPeriods = (LinearLayout) findViewById(R.id.ll_pay_periods);
        mViewHolder.tvPayPeriods = (TextView) findViewById(R.id.tv_pay_periods);
        mViewHolder.llPayPeriods.setVisibility(View.GONE);
        // 使用云钻
        mViewHolder.rlCloudDiamond = (RelativeLayout) findViewById(R.id.rl_cloudDiamond);
        mViewHolder.tvCloudDiamond = (TextView) findViewById(R.id.tv_cloudDiamond);
        mViewHolder.cbCloudDiamond = (CheckBox) findViewById(R.id.cb_cloudDiamond);
        // 发票
        mViewHolder.tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mViewHolder.llInvoiceTitle = (LinearLayout) findViewById(R.id.ll_invoice_title);
        mViewHolder.etInvoiceTitle = (EditText) findViewById(R.id.et_invoice_title);


        // Overseas orders preselect shipping and hide self-pickup. The payment, cloud-diamond and
        // invoice rows get no click listener, so they cannot be changed here, and the invoice
        // shows the no-ticket text.
        if (isHWG) {
            mViewHolder.tvPickDelivery.setVisibility(View.GONE);
            mViewHolder.tvShipDelivery.setSelected(true);
            mViewHolder.tvShipDelivery.setVisibility(View.VISIBLE);
            mViewHolder.tvPaySelect.setCompoundDrawables(null, null, null, null);
            mViewHolder.rlCloudDiamond.setVisibility(View.GONE);
            mViewHolder.tvInvoiceType.setText(R.string.act_shopping_cart2_no_ticket);
            mViewHolder.llInvoiceTitle.setVisibility(View.GONE);
        } else {
            // Non-overseas orders attach mOnClickListener to the payment row and the invoice type,
            // so selectPayMode and selectInvoiceType can open their dialogs.
            mViewHolder.tvPickDelivery.setVisibility(View.VISIBLE);
            mViewHolder.tvPickDelivery.setOnClickListener(mOnClickListener);
            mViewHolder.tvShipDelivery.setOnClickListener(mOnClickListener);
            payModeLayout.setOnClickListener(mOnClickListener);
            mViewHolder.cbCloudDiamond.setOnClickListener(mOnClickListener);
            mViewHolder.tvInvoiceType.setOnClickListener(mOnClickListener);
        }

        // 使用优惠券
        mViewHolder.couponUseButton = findViewById(R.id.tv_cart2_user_coupon);
        mViewHolder.couponUseButton.setOnClickListener(mOnClickListener);
        // 优惠券使用列表
        mViewHolder.couponUsedListLayout = (LinearLayout) findViewById(R.id.ll_cart2_coupon_list);
        // 商品列表
        mViewHolder.shopOrderListView = (Cart2ShopOrderListView) findViewById(R.id.solv_cart2);

        // 结算金额
        mViewHolder.tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mViewHolder.tvProductTotalPrice = (TextView) findViewById(R.id.tv_product_price);
        mViewHolder.tvDeliveryPrice = (TextView) findViewById(R.id.tv_ship_price);
        mViewHolder.discountLayout = findViewById(R.id.rl_discount);
        // The discount row stays hidden until updateSettleInfo finds a positive discount.
        mViewHolder.discountLayout.setVisibility(View.GONE);
        mViewHolder.tvDiscountPrice = (TextView) findViewById(R.id.tv_discount_price);
        // 合计金额
        mViewHolder.tvTotalPrice = (TextView) findViewById(R.id.tv_cart2_total_price);

        // 底部按钮
        mViewHolder.btnSubmitOrder = findViewById(R.id.tv_cart2_submit);
        mViewHolder.btnSubmitLayout = findViewById(R.id.orader_commint_layout);
        mViewHolder.btnSubmitLayout.setOnClickListener(mOnClickListener);
        // Submit starts disabled; only updateSubmitButtonStatus enables it, after the status slots
        // are set.
        mViewHolder.btnSubmitLayout.setEnabled(false);
        mViewHolder.btnSubmitOrder.setEnabled(false);

        //推荐号相关
        mViewHolder.tjLayout = findViewById(R.id.ll_cart2_tj_number);
        mViewHolder.eTTjNum = (EditText) findViewById(R.id.et_cart2_tj_num);
        // Referral phone input. The watcher sends a save request at 11 characters, and the focus
        // listener only warns about bad input.
        mViewHolder.eTTjNum.addTextChangedListener(mRecommendPhoneWatcher);
        mViewHolder.eTTjNum.setOnFocusChangeListener(mFocusChangeListener);
        DelImgView tjdelNum = (DelImgView) findViewById(R.id.et_cart2_delivery_tj_id_num);
        tjdelNum.setOperEditText(mViewHolder.eTTjNum);
        tjdelNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewHolder.eTTjNum.setText("");
            }
        });
        mViewHolder.tvSelNum = (TextView) findViewById(R.id.shopcart_cart2_bottom_goods_num);
        //总数量
        mViewHolder.tvSelNum.setText(String.format(getString(R.string.shopcart_cart2_goods_num), "0"));

    }

    /**
     * Opens the address picker, prefilled with the current address when one exists. The result is
     * not read directly; onActivityResult re-queries the cart.
     */
    private void toSelectDelivery(final boolean isShip) {
        StatisticsTools.setClickEvent("1190401");

        Intent intent = new Intent(ConfirmOrderInfoActivity.this, SelectDeliveryInfoActivity.class);
        intent.putExtra("activityFrom", ConfirmOrderInfoActivity.class.getSimpleName());
        intent.putExtra("enablePostalCode", true);

        // mCart2Info is dereferenced without a check. The delivery row that leads here is made
        // visible only in updateDeliveryInfo, which runs after mCart2Info is set.
        if (mCart2Info.deliveryInfo != null) {
            intent.putExtra("provinceName", mCart2Info.deliveryInfo.provinceName);
            intent.putExtra("cityName", mCart2Info.deliveryInfo.cityName);
            intent.putExtra("districtName", mCart2Info.deliveryInfo.districtName);
            intent.putExtra("townName", mCart2Info.deliveryInfo.townName);
            intent.putExtra("receiverName", mCart2Info.deliveryInfo.receiverName);
            intent.putExtra("receiverMobile", mCart2Info.deliveryInfo.receiverMobile);
        }
        if (!isShip) {
            intent.putExtra("supportzt_type", "1");
        }
        startActivityForResult(intent, REQUEST_CODE_DELIVERY);
    }

    /**
     * Payment cannot be chosen until slot 0 records a usable address. The dialog posts
     * MESSAGE_UPDATE_PAYMENT to mHandler, which leads to onPayModeChanged. The click event is
     * logged in every case.
     */
    private void selectPayMode() {
        if (mSubmitStatus[0] == 0) {
            displayToast(R.string.address_is_null_toast);
        } else if (mCart2Info != null) {
            String currentPayMode = mCart2Info.getCurrentPayMode();
            PaymentDialog dialog = new PaymentDialog(this,
                    mCart2Info.getAvailablePayTypeList(), DeliveryAndPayInfo.getPayment(currentPayMode), mHandler);
            dialog.show();
        }

        StatisticsTools.setClickEvent("1211101");
    }

    /**
     * Opens the coupon and card screen with the cart's products, shops, current delivery and
     * payment, and previously chosen cards, coupons and voucher codes. A result of OK or 101
     * re-queries the cart.
     */
    private void toSelectDiscount() {
        if (mCart2Info != null) {
            StatisticsTools.setClickEvent("1211402");

            Intent intent = new Intent(ConfirmOrderInfoActivity.this, UseDiscountActivityNew.class);
            // The city code comes from preferences, with a fixed default when none is stored.
            String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("jsonProductList", mCart2Info.getProductList());
            intent.putExtra("deliveryMode", mCart2Info.getDeliveryMode());
            intent.putExtra("payment", mCart2Info.getPayment());
            intent.putExtra("orderType", "0");
            intent.putExtra("shopJson", mCart2Info.getShopInfos());

            //曾经已选的可用卡券
            intent.putStringArrayListExtra("usedCardNoList", mCart2Info.getUsedCardNoList());
            intent.putStringArrayListExtra("usedCouponNoList", mCart2Info.getUsedCouponNoList());

            intent.putExtra("shopInfos", mCart2Info.getShopInfos());
            intent.putExtra("productList", mCart2Info.getProductList());

            intent.putParcelableArrayListExtra("voucherCodeList", mCart2Info.getVoucherCodeList());

            //是否支持使用购物卡
            intent.putExtra("isSupportCard", mCart2Info.isSupportCard());

            startActivityForResult(intent, REQUEST_CODE_DISCOUNT);
        }
    }

    /**
     * Redraws the address area for the tab just selected. Example: the ship tab is clicked while
     * the stored address has deliveryType "02", so showNoDeliveryLayout shows the ship prompt
     * instead of the address.
     */
    private void selectDelivery(boolean isShip) {

        if (isShip && isShip()) {
            mViewHolder.tvShipDelivery.setVisibility(View.VISIBLE);
            if (mCart2Info.deliveryInfo != null && "01".equals(mCart2Info.deliveryInfo.deliveryType)) {
                mViewHolder.noDeliveryLayout.setVisibility(View.GONE);
                mViewHolder.hasDeliveryLayout.setVisibility(View.VISIBLE);
                updateDeliveryInfo(mCart2Info.deliveryInfo);
            } else {
                showNoDeliveryLayout();
            }
            StatisticsTools.setClickEvent("1190301");
        } else if (!isShip) {
            // The pickup branch acts only when the pickup tab is actually selected, which the
            // click handler ensures before calling here.
            if (mViewHolder.tvPickDelivery.isSelected()) {
                mViewHolder.tvPickDelivery.setVisibility(View.VISIBLE);
                if (mCart2Info.deliveryInfo != null && "02".equals(mCart2Info.deliveryInfo.deliveryType)) {
                    updateDeliveryInfo(mCart2Info.deliveryInfo);
                } else {
                    showNoDeliveryLayout();
                }
                StatisticsTools.setClickEvent("1190302");
            }
        }
    }

    /**
     * The dialog starts on the current invoice type and posts MESSAGE_UPDATE_INVOICE to mHandler,
     * which leads to onInvoiceTypeChanged.
     */
    private void selectInvoiceType() {
        if (mCart2Info != null) {
            String cloundInvoiceType = mCart2Info.getCurrentInvoiceType();
            InvoiceDialog dialog = new InvoiceDialog(this, mHandler,
                    mCart2Info.getAvailableInvoiceTypeList(), InvoiceInfo.getInvoice(cloundInvoiceType));
            dialog.show();
        }

        StatisticsTools.setClickEvent("1211415");
    }

    private void onSubmitClick() {
        // Any invoice type other than "05" needs a non-empty title in the title field before
        // submitting; otherwise only a toast is shown.
        if (!"05".equals(mCart2Info.getInvoiceType())) {
            String invoiceTitle = mViewHolder.etInvoiceTitle.getText().toString();
            if (TextUtils.isEmpty(invoiceTitle)) {
                displayToast(R.string.shoppingcart_ticket_name_empty_prompt);
            } else {
                submitOrder();
            }
        } else {
            submitOrder();
        }

        StatisticsTools.setClickEvent("1211507");
    }

    /**
     * Checks the referral number and, when it is shown, the ID number, then sends the order with
     * the shop info list. A failed check shows a toast and returns before any request is made.
     */
    private void submitOrder() {
        String peopleID = "";
        if (mViewHolder.tjLayout.getVisibility() == View.VISIBLE) {
            String tjNum = mViewHolder.eTTjNum.getText().toString();
            // An empty referral is allowed; non-empty text must pass the phone-number check.
            if (!TextUtils.isEmpty(tjNum) && !Cart2Util.isPhoneNum(tjNum)) {
                displayToast(getString(R.string.act_cart2_illegal_referce_number));
                hideInnerLoadView();
                return;
            }
        }
        if (mViewHolder.userIDNumberLayout.getVisibility() == View.VISIBLE) {
            peopleID = mViewHolder.etUserIDNumber.getText().toString();
            if (Cart2Util.hasStarChar(peopleID)) { // 如果有星号，则替换为原始号码
                peopleID = Cart2Util.getDeliveryIDNumber(mCart2Info.deliveryInfo.receiverName);
            }

            // The stored and sent number always has an uppercase X, because the display
            // transformation does not change the real text.
            peopleID = peopleID.replaceAll("x", "X");
            if (!Cart2Util.isIDCardValidate(peopleID)) {
                displayToast(getString(R.string.act_cart2_illegal_id_number));
                hideInnerLoadView();
                return;
            }

            // Saves the normalized number under the receiver name, so updateDeliveryInfo can show
            // it masked the next time this receiver is loaded.
            Cart2Util.saveDeliveryIDNumber(mCart2Info.deliveryInfo.receiverName, peopleID);
        }
        SubmitOrderProcessor processor = new SubmitOrderProcessor(mHandler);
        // The last three arguments are empty here. sendSubmitOrder fills the sale channel, payer
        // name and payer ID on a retry after the ID dialog.
        processor.excuteRequest(mCart2Info.shopInfoList, peopleID, payPeriods, "", "", "");
    }

    /**
     * On success it notifies CartManager, records order and sales-source statistics, then starts
     * payment through PayAssistant. On failure it shows the ID dialog or the first error message.
     */
    private void onSubmitOrderReuslt(boolean isSuccess, Message msg) {
        hideInnerLoadView();

        if (isSuccess) {
            // Called before any payment starts, so the cart is updated even if payment is later
            // cancelled.
            CartManager.getInstance().afterSubmit(true);
            Cart2OrderInfo orderInfo = (Cart2OrderInfo) msg.obj;
            makeOrderStatistics(orderInfo);
            if (isBuyNow) {
                setSaleSource(orderInfo.orderId, oneSource, twoSource, goodsProductcode, goodsPrice);
            } else {
                statisSource(orderInfo);
            }
            if (msg.arg1 == Cart2Constants.MSG_ARG1_NOT_NEED_PAY) {
                // Payment-free orders default to COUPON_HAS_PAY unless the pay mode maps to
                // another type. Example: mode "04" maps to POD and mode "03" to COD. No result
                // listener is attached on this path.
                PayInfo.PayType payType = PayInfo.PayType.COUPON_HAS_PAY;
                String payMode = mCart2Info.getCurrentPayMode();
                if ("03".equals(payMode)) {
                    payType = PayInfo.PayType.COD;
                } else if ("04".equals(payMode)) {
                    payType = PayInfo.PayType.POD;
                } else if ("02".equals(payMode)) {
                    payType = PayInfo.PayType.STORE_PAY;
                }
                PayInfo payInfo = new PayInfo(orderInfo.orderId, mCart2Info.basicInfo.payAmount,
                        mCart2Info.getshopProductCodeList(), PayInfo.PayFrom.CART2, payType);
                mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                mPayAssistant.excutePay();
            } else {
                // The switch value defaults to "01" and is trimmed, so an unset switch gives
                // EPAY_SDK and any other value gives EPAY_WAP.
                String overseasPlayType = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("haiwaigoupayswitchTitle", "01").trim();
                PayInfo.PayType type;
                if ("01".equals(overseasPlayType)) {
                    type = PayInfo.PayType.EPAY_SDK;
                } else {
                    type = PayInfo.PayType.EPAY_WAP;
                }
                PayInfo payInfo = new PayInfo(orderInfo.orderId, mCart2Info.basicInfo.payAmount,
                        mCart2Info.getshopProductCodeList(), PayInfo.PayFrom.CART2, type);
                mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                // Only online payment attaches mPayResultListener, so the failure and cancel
                // dialogs appear only on this path.
                mPayAssistant.setOnPayResultListener(mPayResultListener);
                mPayAssistant.excutePay();
            }
        } else {
            // A failure with a null message object shows nothing; a non-null but empty list shows
            // the generic retry toast.
            if (msg.obj != null) {
                List<Cart2ErrorInfo> errorList = (List<Cart2ErrorInfo>) msg.obj;
                if (!errorList.isEmpty()) {
                    // When Cart2Util decides the errors call for ID details, the ID dialog
                    // resubmits through sendSubmitOrder instead of showing a toast.
                    if (Cart2Util.showIdDialog(errorList)) {
                        showIDInputDialog();
                    } else {
                        Cart2ErrorInfo errorInfo = errorList.get(0);
                        if (!TextUtils.isEmpty(errorInfo.errorMessage)) {
                            displayToast(errorInfo.errorMessage);
                        } else {
                            displayToast(R.string.flight_info_submit_failure_please_retry);
                        }
                    }
                } else {
                    displayToast(R.string.flight_info_submit_failure_please_retry);
                }
            }
        }
    }

    /**
     * For each product it looks up the stored source by commodity and supplier code, falls back to
     * the "other" string when the source is empty, and deletes the row before sending one
     * salesource event, so each stored source is reported once.
     */
    private void statisSource(Cart2OrderInfo orderInfo) {
        if (mCart2Info.productInfoList != null && !mCart2Info.productInfoList.isEmpty()) {
            EditProductSourceDao sourceDao = EditProductSourceDao.getInstance();
            Cart2ProductInfo productInfo;
            String source = null;
            String sourceDeatail = null;
            String price = null;
            int lenProduct = mCart2Info.productInfoList.size();
            ContentValues values;
            for (int j = 0; j < lenProduct; j++) {
                productInfo = mCart2Info.productInfoList.get(j);
                values = sourceDao.query(productInfo.cmmdtyCode, productInfo.supplierCode);
                source = values != null ? (String) values.get("source") : null;
                sourceDeatail = values != null ? (String) values.get("sourceDetail") : null;
                price = values != null ? (String) values.get("price") : null;

                if (TextUtils.isEmpty(source)) {
                    source = getString(R.string.act_shopping_cart2_other);
                }
                // 下单成功后，删除该条source
                sourceDao.delete(productInfo.cmmdtyCode, productInfo.supplierCode);
                setSaleSource(orderInfo.orderId, source, sourceDeatail,
                        productInfo.cmmdtyCode, price);

            }
        }
    }

    /**
     * Joins the five field names and the five values with "$@$" in matching order. Example: order
     * "A1", source "S", detail "D", product "P" and price "9.9" give "A1$@$S$@$D$@$P$@$9.9".
     */
    private void setSaleSource(String orderId, String source, String sourceDetail,
            String productCode, String productPrice) {
        StatisticsProcessor.setCustomEvent("salesource",
                "orderid$@$sourceid$@$sourceinfo$@$productid$@$price",
                orderId + "$@$" + source + "$@$" + sourceDetail
                        + "$@$" + productCode + "$@$"
                        + productPrice);

    }

    /**
     * Joins the product codes with "_" and strips exactly nine leading zeros from each. Example:
     * "000000000102030405" and "ABC" give "102030405_ABC". An empty or null product list records
     * nothing.
     */
    private void makeOrderStatistics(Cart2OrderInfo orderInfo) {
        if (mCart2Info.productInfoList != null && !mCart2Info.productInfoList.isEmpty()) {
            StringBuffer statistics = new StringBuffer(32);
            String productCode;
            int size = mCart2Info.productInfoList.size();
            for (int i = 0; i < size; i++) {
                productCode = mCart2Info.productInfoList.get(i).cmmdtyCode;
                if (!TextUtils.isEmpty(productCode) && productCode.startsWith("000000000")) {
                    productCode = productCode.substring(9, productCode.length());
                }
                statistics.append(productCode);
                if (i < size - 1) {
                    statistics.append("_");
                }
            }
            StatisticsProcessor.setOrder(orderInfo.orderId, statistics.toString());
        }
    }

    /**
     * Non-cancelable dialog with a single confirm button. Confirming opens the order list with
     * CLEAR_TOP and the extras that ask for a refresh of unpaid orders.
     */
    private void showToOrderInfoDialog(String msg) {
        View.OnClickListener posListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent turn2OrderIntent = new Intent();
                turn2OrderIntent.setClass(ConfirmOrderInfoActivity.this, MyOrderListActivity.class);
                turn2OrderIntent.putExtra("updateAgain", true);
                turn2OrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                turn2OrderIntent.putExtra("fromFlag", "notPay");
                startActivity(turn2OrderIntent);
            }
        };

        AlertUtil.MutableDialogAccessor dialogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(this,
                posListener, null);
        dialogAccessor.setCancelable(false);

        AlertUtil.displayTitleMessageDialog(this, dialogAccessor, null, msg,
                getString(R.string.pub_confirm), null);
    }

    /**
     * Shows the loading view, then waits 1500 ms on a new Handler before sending the query. The
     * result comes back as MSG_CART2_QUERY_SUCCESS or MSG_CART2_QUERY_FAIL.
     */
    private void queryCart2Info() {
        displayInnerLoadView();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                QueryOrderSubmitInfoProcessor processor = new QueryOrderSubmitInfoProcessor(mHandler);
                processor.requestInfo();
            }
        }, 1500);

    }

    /**
     * Any failure shows the first server error, when one exists, and closes the screen. On
     * success, updateDeliveryInfo runs before the product list, because the list reads isShip(),
     * which updateDeliveryInfo may set. The button check runs after all three status slots are
     * updated.
     */
    private void onQueryOrderSubmitInfoResult(Cart2Info info) {
        hideInnerLoadView();

        if (info == null || info.basicInfo == null || !info.basicInfo.isSuccess()) {
            if (info != null && info.errorInfoList != null && !info.errorInfoList.isEmpty()) {
                Cart2ErrorInfo error = info.errorInfoList.get(0);
                if (!TextUtils.isEmpty(error.errorMessage)) {
                    displayToast(error.errorMessage);
                }
            }
            finish();
        } else {

            mCart2Info = info;
            updateDeliveryInfo(mCart2Info.deliveryInfo);
            // When no pay mode is set, updatePayInfo starts an asynchronous save, so slot 1 can
            // still be 0 at the button check below until that result arrives.
            updatePayInfo();
            updateInvoiceInfo(mCart2Info.invoiceInfo);
            updateDiscountUsedInfo(mCart2Info.couponUseInfoList);
            updateShopOrderListInfo(mCart2Info);
            updateSettleInfo(mCart2Info.basicInfo);
            updateSubmitButtonStatus();
            //计算商品总数
            mViewHolder.tvSelNum.setText(
                    String.format(getString(R.string.shopcart_cart2_goods_num), mViewHolder.shopOrderListView.getCount()));
        }
    }

    /**
     * On success the returned basic info replaces the stored totals and the settlement area is
     * redrawn. On failure the message text comes from a NameValuePair when present, with a generic
     * string as fallback.
     */
    private void onSaveAlliancePhoneResult(Message msg, boolean isSuccess) {
        hideInnerLoadView();
        if (isSuccess) {
            Cart2BasicInfo basicInfo = (Cart2BasicInfo) msg.obj;
            mCart2Info.basicInfo = basicInfo;
            updateSettleInfo(basicInfo);
            displayToast(getString(R.string.shoppingcart_recommend_number_correct_prompt) + " 优惠金额：" + basicInfo.getDiscountAmount());
        } else {
            String errorMessage = "";
            if (msg.obj != null && msg.obj instanceof NameValuePair) {
                NameValuePair errorInfo = (NameValuePair) msg.obj;
                errorMessage = errorInfo.getValue();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                displayToast(R.string.act_coupon_bind_phone_failer);
            } else {
                displayToast(errorMessage);
            }
        }
    }

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Warns only when leaving the field with non-empty text that fails the phone check. It
            // does not block submission, which submitOrder checks itself.
            if ((!hasFocus) && (!TextUtils.isEmpty(mViewHolder.eTTjNum.getText().toString()))
                    && (!Cart2Util.isPhoneNum(mViewHolder.eTTjNum.getText().toString().trim()))) {
                displayToast(getString(R.string.cart2_no_recommend_invail_msg));
            }
        }
    };

    private TextWatcher mRecommendPhoneWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString())) {

            }
            // A save request goes out each time the text reaches exactly 11 characters and passes
            // StringUtil.isPhone. Example: 10 characters do nothing, and an 11-character non-phone
            // string only shows a toast. The keyboard is hidden before the request.
            if (11 == editable.length()) {
                StatisticsTools.setClickEvent("1211401");
                if (!StringUtil.isPhone(editable.toString())) {
                    displayToast(R.string.shoppingcart_input_phonenum_wrong_prompt);
                } else {
                    SuningFunctionUtils.hideImm(ConfirmOrderInfoActivity.this);
                    SaveAlliancePhoneInfoProcessor processor = new SaveAlliancePhoneInfoProcessor(mHandler);
                    processor.excuteRequest(editable.toString());
                    displayInnerLoadView();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Shows the ship and pickup tabs the cart allows, sets slot 0 from address completeness, draws
     * the address, decides whether the overseas ID field is shown, and picks the selected tab.
     */
    private void updateDeliveryInfo(Cart2DeliveryInfo info) {
        boolean isShip = false;
        boolean isPick = false;
        // 是否支持配送
        List<String> types = mCart2Info.getAvailableDeliveryTypeList();
        // Each type "01" shows the ship tab and each "02" shows the pickup tab; other values are
        // ignored. A tab is only ever shown here, never hidden.
        for (String type : types) {
            if ("01".equals(type)) {
                mViewHolder.tvShipDelivery.setVisibility(View.VISIBLE);
                isShip = true;
            } else if ("02".equals(type)) {
                mViewHolder.tvPickDelivery.setVisibility(View.VISIBLE);
                isPick = true;
            }
        }
        // 可自提且含C店商品时记录自提标志
        if (mCart2Info.canPick() && mCart2Info.hasCShop()) {
            // The flag is written on every address update and cleared again in onDestroy.
            SuningEBuyConfig.getInstance().putPreferencesVal("isCPickUp", "1");
        } else {
            SuningEBuyConfig.getInstance().putPreferencesVal("isCPickUp", "");
        }
        mViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
        // A missing or incomplete address blocks payment and submit through slot 0. When shipping
        // is the only allowed type, the ship tab is preselected.
        if (info == null || info.isInfoIncomplete()) {
            mSubmitStatus[0] = 0;
            if (isShip && !isPick) {
                mViewHolder.tvShipDelivery.setSelected(true);
                mViewHolder.tvShipDelivery.setCompoundDrawables(null, null, null, null);
            }
            showNoDeliveryLayout();
        } else {
            mSubmitStatus[0] = 1;
            mViewHolder.noDeliveryLayout.setVisibility(View.GONE);
            mViewHolder.hasDeliveryLayout.setVisibility(View.VISIBLE);

            mViewHolder.tvDeliveryName.setText(info.receiverName);
            mViewHolder.tvDeliveryPhone.setText(info.receiverMobile);
            // Province, city, district and detail are joined with no separator.
            String address = info.provinceName + info.cityName + info.districtName + info.detailAddress;
            mViewHolder.tvDeliveryAddress.setText(address);

            // The ID field shows only when every product carries the overseas flag checked below;
            // a single product without it hides the field.
            if (isHWG && mCart2Info.productInfoList != null && !mCart2Info.productInfoList.isEmpty()) {
                boolean isAllHomeOverseas = true;
                for (Cart2ProductInfo productInfo : mCart2Info.productInfoList) {
                    if (!"927HWG1".equals(productInfo.overSeasFlag)) {
                        isAllHomeOverseas = false;
                        break;
                    }
                }

                if (isAllHomeOverseas) {
                    mViewHolder.userIDNumberLayout.setVisibility(View.VISIBLE);
                    String tempReceiverName = "";
                    // The tag holds the receiver name last loaded into the field. The text is
                    // refilled only when the receiver changes, so a re-query after choosing a
                    // coupon keeps what the user typed for the same receiver.
                    if (mViewHolder.etUserIDNumber.getTag() != null) {
                        tempReceiverName = (String) mViewHolder.etUserIDNumber.getTag();
                    }
                    if (TextUtils.isEmpty(tempReceiverName) || !tempReceiverName.equals(info.receiverName)) {
                        String spIDNumber = Cart2Util.getDeliveryIDNumberText(info.receiverName);
                        mViewHolder.etUserIDNumber.setText(TextUtils.isEmpty(spIDNumber) ? "" : spIDNumber);
                    }

                    mViewHolder.etUserIDNumber.setTag(info.receiverName);
                } else {
                    mViewHolder.userIDNumberLayout.setVisibility(View.GONE);
                }
            }

            // Ship only keeps the tab's existing selection and just removes its drawables. With
            // both options allowed, the address's deliveryType chooses the tab, and other values
            // leave the selection as it is.
            if (isShip && !isPick) { // 只有配送
                mViewHolder.tvShipDelivery.setCompoundDrawables(null, null, null, null);
            } else if (isShip && isPick) {
                String type = info.deliveryType;  // 可配可提才做判断
                if (type.equals("02")) {
                    mViewHolder.tvPickDelivery.setSelected(true);
                    mViewHolder.tvShipDelivery.setSelected(false);
                } else if (type.equals("01")) {
                    mViewHolder.tvShipDelivery.setSelected(true);
                    mViewHolder.tvPickDelivery.setSelected(false);
                }
            } else { // 只有自提或都不支持
                mViewHolder.tvShipDelivery.setSelected(false);
                mViewHolder.tvPickDelivery.setSelected(true);
            }
        }

    }

    /**
     * The prompt text follows the selected tab, and the no-address toast is shown on every call.
     */
    private void showNoDeliveryLayout() {
        mViewHolder.hasDeliveryLayout.setVisibility(View.GONE);
        mViewHolder.noDeliveryLayout.setVisibility(View.VISIBLE);
        if (isShip()) {
            mViewHolder.noDeliveryLayout.setText(R.string.shoppingcart_deliver_type_select_prompt);
        } else {
            mViewHolder.noDeliveryLayout.setText(R.string.shoppingcart_self_pickup_choose_prompt);
        }
        displayToast(R.string.cart2_no_address_select);
    }

    /**
     * An empty pay mode shows the online-pay text and saves "01" with empty periods; the result
     * sets slot 1 and calls back here. A non-empty mode sets slot 1 directly and shows the periods
     * row only when periods exist.
     */
    private void updatePayInfo() {
        String payMode = mCart2Info.getCurrentPayMode();

        if (TextUtils.isEmpty(payMode)) {
            mViewHolder.tvPaySelect.setText(R.string.act_cart2_pay_online);
            savePayInfo("01", "");
        } else {
            mSubmitStatus[1] = 1;
            mViewHolder.tvPaySelect.setText(mCart2Info.getCurrentPayModeResId());
            String payPeriods = mCart2Info.getPayPeriods();
            if (!TextUtils.isEmpty(payPeriods)) {
                mViewHolder.llPayPeriods.setVisibility(View.VISIBLE);
                mViewHolder.tvPayPeriods.setText(mCart2Info.getPayPeriodsText());
            } else {
                mViewHolder.llPayPeriods.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Converts the dialog's int into a pay-mode string and saves only when it differs from the
     * current mode. Example: opened with periods and "01" chosen, the mode becomes "09" and is
     * saved with those periods.
     */
    private void onPayModeChanged(Message msg) {
        if (mCart2Info != null && msg.obj != null && msg.obj instanceof Integer) {
            String currentPayMode = mCart2Info.getCurrentPayMode();
            int payment = (Integer) msg.obj;

            String selectPayMode = DeliveryAndPayInfo.getPaymode(payment);
            if (!TextUtils.isEmpty(payPeriods) && "01".equals(selectPayMode)) {
                selectPayMode = "09";
            }
            if (!currentPayMode.equals(selectPayMode)) {
                savePayInfo(selectPayMode, payPeriods);
            }
        }
    }

    /**
     * Redraws the invoice views only when the type changed and the cart's stored title is empty.
     * No request is sent, and mCart2Info's invoice type is not changed here.
     */
    private void onInvoiceTypeChanged(Message msg) {
        if (mCart2Info != null && msg.obj != null && msg.obj instanceof Integer) {
            String oldInvoiceType = mCart2Info.getCurrentInvoiceType();
            int currentInvoiceType = InvoiceInfo.getInvoice(oldInvoiceType);
            int invoiceType = (Integer) msg.obj;
            if (currentInvoiceType != invoiceType) {
                String invoiceTitle = mCart2Info.getInvoiceTitle();
                Cart2InvoiceInfo info = new Cart2InvoiceInfo(InvoiceInfo.getInvoiceType(invoiceType), invoiceTitle);
                if (TextUtils.isEmpty(invoiceTitle)) {
                    updateInvoiceInfo(info);
                }
            }
        }
    }

    /**
     * Shows the loading view until onSavePayInfoResult hides it; the processor answers with
     * MSG_PAYINFO_SAVE_SUCCESS or MSG_PAYINFO_SAVE_FAIL.
     */
    private void savePayInfo(String payMode, String payPeriods) {
        displayInnerLoadView();
        SavePayTypeProcessor processor = new SavePayTypeProcessor(mHandler);
        processor.excuteRequest(payMode, payPeriods);
    }

    private void onSavePayInfoResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        if (isSuccess) {
            // The slot is set before the button check, and the new pay list is stored before
            // updatePayInfo, which reads the current mode from it.
            mSubmitStatus[1] = 1;
            updateSubmitButtonStatus();
            mCart2Info.payInfoList = (List) msg.obj;
            updatePayInfo();
        } else {
            // A failed save clears slot 1, so submit stays disabled until a later save succeeds.
            mSubmitStatus[1] = 0;
            updateSubmitButtonStatus();

            if (msg.obj != null) {
                List<Cart2ErrorInfo> errorInfoList = (List<Cart2ErrorInfo>) msg.obj;
                if (!errorInfoList.isEmpty()) {
                    Cart2ErrorInfo error = errorInfoList.get(0);
                    if (!TextUtils.isEmpty(error.errorMessage)) {
                        displayToast(error.errorMessage);
                    }
                }
            }
        }

    }

    /**
     * Clears the list first so a re-query never duplicates rows, then inflates one row per coupon
     * with its formatted amount and name. A null or empty list leaves the layout empty.
     */
    private void updateDiscountUsedInfo(List<Cart2CouponUseInfo> couponUsedList) {
        mViewHolder.couponUsedListLayout.removeAllViews();
        if (couponUsedList != null && !couponUsedList.isEmpty()) {
            for (Cart2CouponUseInfo couponInfo : couponUsedList) {
                View view = getLayoutInflater().inflate(R.layout.view_discount_coupon_show, null);
                TextView tvPayAmount = (TextView) view.findViewById(R.id.coupon_card_amount);
                String payAmount = getString(R.string.act_cart2_rmb_prefix, StringUtil.formatePrice(couponInfo.payAmount));
                tvPayAmount.setText(payAmount);
                TextView nameTv = (TextView) view.findViewById(R.id.coupon_card_name);
                nameTv.setText(couponInfo.couponName);
                mViewHolder.couponUsedListLayout.addView(view);
            }
        }
    }

    private void updateInvoiceInfo(Cart2InvoiceInfo info) {
        // 海外购无票：发票为空或为无票类型时状态为 1
        if (isHWG) {
            // For overseas orders, slot 2 becomes 1 only when there is no invoice or the type is
            // "05", no invoice. Any other type leaves the slot as it was, which starts at 0.
            if (info == null || "05".equals(info.invoiceType)) {
                mSubmitStatus[2] = 1;
            }
        } else {
            // For other orders any non-null info sets the slot, whatever its type. A null info
            // changes neither the slot nor the views, and the title row shows only for a type that
            // is not TYPE_NULL.
            if (info != null) {
                mSubmitStatus[2] = 1;
                mViewHolder.tvInvoiceType.setText(mCart2Info.getCurrentInvoiceTypeResId(info.invoiceType));
                if (InvoiceInfo.TYPE_NULL != InvoiceInfo.getInvoice(info.invoiceType)) {
                    mViewHolder.llInvoiceTitle.setVisibility(View.VISIBLE);
                    String invoiceTitle = mCart2Info.getInvoiceTitle();
                    mViewHolder.etInvoiceTitle.setText(invoiceTitle);
                } else {
                    mViewHolder.llInvoiceTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The parser receives the current tab, so the product list reflects ship or pickup as selected
     * at that moment.
     */
    private void updateShopOrderListInfo(Cart2Info info) {
        // 按当前配送或自提方式设置商品列表数据
        mViewHolder.shopOrderListView.parser(info, isShip());
    }

    private boolean isShip() {
        // The ship tab's selected state is the only record in this class of ship versus pickup.
        return mViewHolder.tvShipDelivery.isSelected();
    }

    private void updateSettleInfo(Cart2BasicInfo info) {
        mViewHolder.tvProductTotalPrice.setText(getString(R.string.act_cart2_rmb_prefix, info.totalAmount));
        mViewHolder.tvDeliveryPrice.setText(getString(R.string.act_cart2_add_rmb_prefix, info.transportFee));
        // Positive discounts show with two decimals, for example 5 gives "5.00". Zero or negative
        // hides the row and clears its text.
        double totalAmount = info.getDiscount();
        if (totalAmount > 0) {
            mViewHolder.discountLayout.setVisibility(View.VISIBLE);
            mViewHolder.tvDiscountPrice.setText(getString(R.string.act_cart2_reduce_rmb_prefix, String.format("%.2f", totalAmount)));
        } else {
            mViewHolder.discountLayout.setVisibility(View.GONE);
            mViewHolder.tvDiscountPrice.setText("");
        }
        mViewHolder.tvOrderPrice.setText(getString(R.string.act_cart2_rmb_prefix, info.payAmount));
        // The order price and the bottom total both show payAmount.
        mViewHolder.tvTotalPrice.setText(getString(R.string.act_cart2_rmb_prefix, info.payAmount));
    }

    /**
     * Enables or disables both submit views together from canSubmit() and, when the ID field is
     * shown, whether it has any text.
     */
    private void updateSubmitButtonStatus() {
        // 海外购展示证件号的情况下输入不能为空
        boolean hasIDNumber = true;
        if (mViewHolder.userIDNumberLayout.getVisibility() == View.VISIBLE) {
            // This checks only length, so whitespace counts as an entry; the format is validated
            // later in submitOrder.
            hasIDNumber = !TextUtils.isEmpty(mViewHolder.etUserIDNumber.getText()) ? true : false;
        }
        boolean isVisible = canSubmit() && hasIDNumber;
        mViewHolder.btnSubmitOrder.setEnabled(isVisible);
        mViewHolder.btnSubmitLayout.setEnabled(isVisible);
    }

    /**
     * 判断是否可以提交
     *
     * @return
     */
    private boolean canSubmit() {
        // Slots hold only 0 or 1 in this class, so the bitwise AND is 1 only when all three are 1.
        // Example: {1, 1, 0} gives 0 and submit stays disabled.
        return (mSubmitStatus[0] & mSubmitStatus[1] & mSubmitStatus[2]) == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK and code 101 are handled the same way; any other result code, such as a
        // cancelled back press, changes nothing.
        if (resultCode == Activity.RESULT_OK || resultCode == 101) {
            switch (requestCode) {
                case REQUEST_CODE_DELIVERY:  // 从选择地址页面返回
                    queryCart2Info();
                    break;

                case REQUEST_CODE_DISCOUNT:
                    queryCart2Info();
                    break;
            }
        }
    }

    /**
     * The confirm callback resubmits with the entered name and ID and an empty peopleID. A failed
     * check only shows a toast, and a dialog already on screen is not shown again.
     */
    private void showIDInputDialog() {
        if (null == mIdInputDialog) {
            mIdInputDialog = new IDInputDialog(this, new IDInputDialog.OnConfirmListener() {

                @Override
                public void onConfirm(String name, String idNumber) {
                    sendSubmitOrder("", name, idNumber);
                }

                @Override
                public void onVerifyFail(int errorResId) {
                    displayToast(errorResId);
                }
            });
        }

        if (!mIdInputDialog.isShowing()) {
            mIdInputDialog.show();
        }
    }

    /**
     * Unlike submitOrder, this sends the order memo JSON and a sale channel derived from isBuyNow
     * and scodePageType, and shows the loading view that onSubmitOrderReuslt hides.
     */
    private void sendSubmitOrder(String peopleID, String payName, String payIDNumber) {
        displayInnerLoadView();
        SubmitOrderProcessor processor = new SubmitOrderProcessor(mHandler);

        processor.excuteRequest(mCart2Info.getOrderMemoJson(), peopleID, payPeriods, mCart2Info.getSaleChannel
                (isBuyNow, scodePageType), payName, payIDNumber);
    }

    /**
     * Holds every view reference used on this screen; initView assigns each field once and nothing
     * reassigns them.
     */
    private static class ViewHolder {
        View hasDeliveryLayout;
        TextView noDeliveryLayout;

        TextView tvShipDelivery;
        TextView tvPickDelivery;
        RelativeLayout rlCloudDiamond;
        TextView tvCloudDiamond;
        CheckBox cbCloudDiamond;
        View deliveryLayout;
        TextView tvDeliveryName;
        TextView tvDeliveryPhone;
        TextView tvDeliveryAddress;
        View userIDNumberLayout;
        EditText etUserIDNumber;

        TextView tvPaySelect;
        LinearLayout llPayPeriods;
        TextView tvPayPeriods;
        View couponUseButton;
        LinearLayout couponUsedListLayout;

        Cart2ShopOrderListView shopOrderListView;

        TextView tvProductTotalPrice;
        TextView tvDeliveryPrice;
        View discountLayout;
        TextView tvDiscountPrice;
        TextView tvOrderPrice;

        TextView tvTotalPrice;

        TextView tvInvoiceType;
        LinearLayout llInvoiceTitle;
        EditText etInvoiceTitle;

        View btnSubmitOrder;
        View btnSubmitLayout;
        TextView tvSelNum; //显示所有商品总数
        View tjLayout; //推荐号码编辑框布局
        EditText eTTjNum; //推荐号码输入框
    }
}

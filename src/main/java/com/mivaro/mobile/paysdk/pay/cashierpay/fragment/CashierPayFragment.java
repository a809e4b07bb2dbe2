/*
 * Shows the payment confirmation page for one order and sends the payment request. onCreate loads
 * the cashier bean and selected channel index from the arguments or saved state. initializeData
 * then derives order, coupon, security and channel data from it. onCreateView binds views and,
 * through setData and checkSales, fixes payMoney before each onResume calls pwdViewInit to choose
 * free-pay, phone-password or pay-password input. paymentRequest reads the shared fields payMoney,
 * mInstallments, authCode and rate, which the installment flow (sendInstallmentRequest,
 * InstallmentRequest, changeInstallment) can change. PaymentObserver then routes the result to the
 * SMS screen, coupon restitution or handlePayError.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPay.SDKResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.SMSCheckActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.common.view.SdkProtocolsPop;
import com.mivaro.mobile.paysdk.pay.common.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.config.AccessApp;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.controller.VirtualTicketRestitutionManager;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 收银台支付信息确认页面
 */
public class CashierPayFragment extends BaseFragment implements OnClickListener {
    /**
     * Starts as the order's payOrderId. It is replaced by a non-empty id from a successful
     * response and is sent with installment requests.
     */
    private String payOrderId;
    private String overseasProtocol;
    /**
     * Forwarded to both payment and installment requests only when the array is non-null and
     * non-empty.
     */
    private String[] merchantOrderNos;
    //支付页商户协议入口
    private TextView protocolsTextView;
    //商户协议
    private String protocolUrl = ""; //默认为空
    // 更改支付方式
    private TextView changeChannelView;
    //确认支付
    private Button confirmButton;
    //当前支付支付渠道的名称
    private TextView payChannelView;
    /**
     * Clicking it hides the keyboard and opens a new SdkPopWindow loaded with protocolUrl on every
     * click.
     */
    private TextView brokenMoneyProtolView;
    //支付金额
    private TextView payMoneyView;
    //密码输入模式1
    private SecurityPasswordEditText simplePwdView;
    //支付密码布局
    private LinearLayout densePwdView;
    //免密支付
    private LinearLayout freePwdView;
    //免密支付提示
    private TextView freePwdTip;
    /**
     * Its trimmed text is the password sent when confirm is pressed. pwdWatch toggles the confirm
     * button from its length.
     */
    private EditText densePwdEditView;
    /**
     * The single source of order, security, channel, coupon and account data. It is saved under
     * "cashierBean" in onSaveInstanceState and read back in onCreate.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * The promotion attached to the selected channel. checkSales uses it as the fallback discount,
     * and checkRedPot compares it by reference.
     */
    private SalesModeBean channelSalesModeBean;
    private String authCode;

    private View rootView;
    private boolean isOpenPhonePwd;
    private boolean isOpenJotPay;
    /**
     * When true, pwdViewInit forces free-pay mode and paymentRequest sends an empty password with
     * tag "3", ahead of every other mode.
     */
    private boolean isFaceFreePayOpen;
    private LinearLayout linearLayoutChangeChannel;
    /**
     * The first entry of getSalesModeStamp(). It is null when that list is null or empty, and
     * checkSales prefers it over the channel promotion.
     */
    private SalesModeBean salseModeBean;
    /**
     * The amount to pay. setData sets it to the total fee, and checkSales may then subtract a
     * promotion amount. It is shown, compared with jotAmount, and sent in payment, SMS,
     * installment and restitution bundles.
     */
    private long payMoney;

    /**
     * Kept as a string from the security info. pwdViewInit parses it into a long threshold.
     */
    private String jotAmount;
    /**
     * Each entry is a map with "name" and "url" keys. protocolsInit rebuilds the list, and
     * showProtocols and the popup adapter read it.
     */
    private LinkedList<HashMap<String, String>> protocolsAdapterData;
    private SdkProtocolsPop protocolsPopWindow;

    //特价模块总布局
    private LinearLayout mSalsePromotionLayout;
    //特价模块金额
    private TextView mSalsePromotionTextView;
    //特价模块名称
    private TextView mSalseNameTextView;
    /**
     * Typed for PaymentResponse, while its listener receives a CashierBean. PaymentObserver casts
     * getResponseData() back to PaymentResponse.
     */
    private SdkNetDataHelperBuilder<PaymentResponse> mPrepareNetDataHelperBuilder;
    private NetDataListener<CashierBean> mPaymentObserver;
    /**
     * The three format strings are loaded once in onCreate and used by setData to build the amount
     * and channel texts.
     */
    private String mPayTipFormat;
    private String mBankTipFormat;
    private String resPayFormat;
    private ArrayList<SalesModeBean> salesModeStamps;
    /** 可抵用优惠券*/
    private ArrayList<VirtualTicketBean> selectTickBeans;
    //当前选择的支付方式
    private PayChannelInfoBean mCurrentPayChannel;
    /**
     * Index into getPayModeStamp(). It must be valid for that list, or initializeData throws when
     * reading the channel.
     */
    private int checkedModel;
    /**
     * The host activity cast in onCreate. Hosting this fragment in anything but a
     * BaseDialogActivity fails with ClassCastException there.
     */
    private BaseDialogActivity activity;

    /**
     * Stays -1 until setData copies the undiscounted total fee into it. A value of 0 makes
     * handlePayError show the ticket error text instead of offering another payment method.
     */
    private long feeWithOutTicket = -1;
    private ImageView redDot;
    /**用于密码输入框，当密码框显示出来后，自动弹出键盘*/
    private NumberSoftShowTimer softShowTimer;

    /**
     * Read only from the creation arguments, so it stays false after a state restore.
     * changePayChannel clears it, which stops checkRedPot from changing the red dot afterwards.
     */
    private boolean isFirst = false;

    /** 分期支付提示*/
    private TextView mInstallmentTv;
    /** 分期支付请求对象*/
    private NetDataListener<CashierBean> mInstallmentListener;
    /** 分期请求管理对象*/
    private SdkNetDataHelperBuilder<InstallmentDetail> mInstallmentHelper;
    /** 分期列表*/
    private ArrayList<InstallmentItem> mInstallmentItems;
    /** 当前的分期信息索引*/
    private int mInstallmentIndex = 0;
    /** 当前选择的分期数*/
    private String mInstallments = "1";

    /**标识是密码支付还是免密支付*/
    private boolean isPayPwd = false;

    /**密码输入框关联bundle*/
    private Bundle pwdBundle;
    /** 分期费率*/
    private String rate = "";

    /**
     * All data work happens here, before onCreateView, because initView and setData read fields
     * that initializeData fills.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseDialogActivity) getActivity();
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<PaymentResponse>();
        mPaymentObserver = new PaymentObserver();
        mPayTipFormat = ResUtil.getString(R.string.paysdk2_str_pay_tip);
        mBankTipFormat = ResUtil.getString(R.string.paysdk2_str_format_tail);
        resPayFormat = ResUtil.getString(R.string.paysdk_money_rmb);
        mInstallmentHelper = new SdkChannelNetHelper<InstallmentDetail>();
        mInstallmentListener = new InstallmentRequest();
        protocolsPopWindow = new SdkProtocolsPop(getActivity(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        protocolsAdapterData = new LinkedList<HashMap<String, String>>();

        // A restored instance reads only the channel index and bean. isFirst therefore keeps its
        // false default.
        if (savedInstanceState != null) {
            checkedModel = savedInstanceState.getInt("checkedModel");
            cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
            initializeData();
        } else {
            // Requires non-null arguments carrying "checkedModel" and "cashierBean".
            checkedModel = getArguments().getInt("checkedModel");
            cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            isFirst = getArguments().getBoolean("isFirst");
            initializeData();
        }
    }

    /**
     * 初始化页面的数据源.
     */
    private void initializeData() {
        // Requires getOrderInfo() to be non-null, since every order field below is read from it.
        payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        merchantOrderNos = cashierPrepaResponseInfoBean.getOrderInfo().getMerchantOrderIds();
        overseasProtocol = cashierPrepaResponseInfoBean.getOrderInfo().getOverseasProtocol();

        salesModeStamps = cashierPrepaResponseInfoBean.getSalesModeStamp();
        if (salesModeStamps != null && salesModeStamps.size() > 0) {
            salseModeBean = salesModeStamps.get(0);
        }

        // An empty coupon list leaves selectTickBeans null, so paymentRequest sends no
        // "selectedCoupons".
        if (cashierPrepaResponseInfoBean.getCouponInfo() != null && cashierPrepaResponseInfoBean.getCouponInfo().size() > 0) {
            selectTickBeans = cashierPrepaResponseInfoBean.getCouponInfo();
        }

        // Without security info all three flags stay false and jotAmount stays null. pwdViewInit
        // then falls through to the pay-password mode.
        if (cashierPrepaResponseInfoBean.getSecurity() != null) {
            //是否支持手机验证
            isOpenPhonePwd = cashierPrepaResponseInfoBean.getSecurity().isIsOpenPhonePwd();
            //是否支持小额免密
            isOpenJotPay = cashierPrepaResponseInfoBean.getSecurity().isIsOpenJotPay();
            //小额免密阈值
            jotAmount = cashierPrepaResponseInfoBean.getSecurity().getJotAmount();
            isFaceFreePayOpen = cashierPrepaResponseInfoBean.getSecurity().isIsFaceFreePwd();
        }

        // Throws if checkedModel is out of range. A null channel leaves channelSalesModeBean
        // unset.
        mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(checkedModel);
        if (mCurrentPayChannel != null) {
            channelSalesModeBean = mCurrentPayChannel.getSalesStamp();
        }
    }

    /**
     * 加载各个子view.
     * @param inflater 布局加载器
     * @param container 容器
     * @param savedInstanceState 缓存
     * @return rootView
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.paysdk2_simple_pwd_fragment, null);
        interceptViewClickListener(rootView);
        // The shared dialog header's left button routes its clicks to this fragment's onClick.
        activity.setDialogHeadLeftBtn(R.drawable.paysdk2_close, this);
        activity.setHeadTitle(R.string.paysdk2_head_title_pay);
        initView();
        return rootView;
    }

    /**
     * 搜罗界面中每一个子view，并为其绑定事件.
     */
    private void initView() {
        // Looked up in the activity's layout, not in rootView. Because this header view is shared,
        // onHiddenChanged hides it when the fragment is hidden.
        protocolsTextView = (TextView) getActivity().findViewById(R.id.sdk2_top_text_right);
        changeChannelView = (TextView) rootView.findViewById(R.id.sdk2_change_channel_tv);
        confirmButton = (Button) rootView.findViewById(R.id.sdk2_confirm_btn);
        payChannelView = (TextView) rootView.findViewById(R.id.sdk2_pay_channel_name);
        brokenMoneyProtolView = (TextView) rootView.findViewById(R.id.sdk2_broken_protol);
        payMoneyView = (TextView) rootView.findViewById(R.id.sdk2_pay_money);

        simplePwdView = (SecurityPasswordEditText) rootView.findViewById(R.id.skd2_pwd_simple_edit);
        densePwdView = (LinearLayout) rootView.findViewById(R.id.skd2_pwd_dense_edit);
        freePwdView = (LinearLayout) rootView.findViewById(R.id.sdk2_pwd_free_edit);
        freePwdTip = (TextView) rootView.findViewById(R.id.sdk2_nopwd_tv);
        densePwdEditView = (EditText) rootView.findViewById(R.id.sdk2_pwd_edit_dense);
        linearLayoutChangeChannel = (LinearLayout) rootView.findViewById(R.id.sdk_pay_change_layout);

        //特价等活动模块
        mSalsePromotionLayout = (LinearLayout) rootView.findViewById(R.id.sdk2_sales_promotion_layout);
        mSalsePromotionTextView = (TextView) rootView.findViewById(R.id.sdk2_sales_promotion_money);
        mSalseNameTextView = (TextView) rootView.findViewById(R.id.sdk2_salse_tip);
        //原始金额显示删除线
        mSalsePromotionTextView.getPaint().setFlags(mSalsePromotionTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mSalsePromotionTextView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        // Hidden by default. checkSales shows it only when a promotion amount is present.
        mSalsePromotionLayout.setVisibility(View.GONE);

        redDot = (ImageView) rootView.findViewById(R.id.red_dot);

        // 分期提示
        mInstallmentTv = (TextView) rootView.findViewById(R.id.sdk2_installment_tips);

        protocolsTextView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        changeChannelView.setOnClickListener(this);
        brokenMoneyProtolView.setOnClickListener(this);
        linearLayoutChangeChannel.setOnClickListener(this);
        densePwdEditView.addTextChangedListener(pwdWatch);
        // Must run before initCreditPay. It hides the installment tip, and initCreditPay may then
        // show it again for an installment-capable credit channel.
        installmentPay();

        initCreditPay();
        // setData must run here so payMoney is final before onResume calls pwdViewInit, which
        // compares it with the free-pay threshold.
        setData();
        protocolsInit();
    }

    private void initCreditPay() {
        // Only this pay type code copies the channel's authCode and rate and can show the
        // installment tip. Other channels keep authCode null and rate "".
        if ("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())) {
            LogUtils.d("installment", "user choose CreditCard");
            if (!TextUtils.isEmpty(mCurrentPayChannel.getAuthCode())) {
                authCode = mCurrentPayChannel.getAuthCode();
            }
            if (!TextUtils.isEmpty(mCurrentPayChannel.getRate())) {
                rate = mCurrentPayChannel.getRate();
            }
            //设置分期提示
            if (mCurrentPayChannel.isCanInstallment()) {
                mInstallmentTv.setVisibility(View.VISIBLE);
                mInstallments = mCurrentPayChannel.getInstallments();
                // For example, with installments "3" the tip is formatted with 3. An empty value
                // or "1" leaves the tip's layout text as it is.
                if (!TextUtils.isEmpty(mInstallments) && !"1".equals(mCurrentPayChannel.getInstallments())) {
                    mInstallmentTv.setText(String.format(ResUtil.getString(R.string.paysdk2_installment_pay_tips),
                                                         mCurrentPayChannel.getInstallments()));
                }
            }
        }
    }

    /**
     * 设置页面开始加载时候的密码切换模式.
     */
    public void pwdViewInit() {
        // Runs on every onResume and after a retry. For example, with the jot flag set, jotAmount
        // "20000" and payMoney 15000, free pay is chosen. With payMoney 25000, phone or pay
        // password is chosen instead.
        if (isFaceFreePayOpen) {
            jotViewControl(true);
        } else {
            long jotAmountL = 0;
            try {
                // A null or non-numeric jotAmount throws here and the threshold stays 0. Free pay
                // then applies only when payMoney is 0 or less.
                jotAmountL = Long.parseLong(jotAmount);
                LogUtils.i("jone", "jotAmountL " + jotAmountL);
            } catch (Exception e) {

            }
            //所有密码的显示由接口判断是否要显示，客户端需要做到的仅仅是拿到接口数据后根据约定的密码数据显示密码框

            if (isOpenJotPay && payMoney <= jotAmountL) {//支持小额免密且支付金额不超过阈值
                jotViewControl(false);
            } else if (isOpenPhonePwd) {
                phonePwdViewControl();
            } else {
                payPwdViewControl();
            }
        }
    }

    /**
     * 输入手机号密码的模式.
     */
    private void phonePwdViewControl() {
        // This mode shows no confirm button. Payment starts from the completion callback, which
        // calls paymentRequest with isSimplePass true.
        isPayPwd = false;
        simplePwdView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        int inputType = InputType.TYPE_CLASS_NUMBER;
        //使用软键盘
        softShowTimer = new NumberSoftShowTimer(600, 300, simplePwdView.getSecurityEdit(), inputType, getActivity());
        softShowTimer.start();
        simplePwdView.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

            @Override
            public void onNumCompleted(String num) {//快速输入密码6位后的回调
                ProgressView.getInstance().showDilaogProgressView(activity, ResUtil.getString(R.string.paysdk_paying_str));
                paymentRequest(num, true);
            }
        });
    }

    /**
     * 输入6位密码的模式.
     */
    private void payPwdViewControl() {
        // The confirm button becomes visible here, but pwdWatch decides whether it is switched on
        // according to the typed length.
        isPayPwd = true;
        confirmButton.setVisibility(View.VISIBLE);
        densePwdView.setVisibility(View.VISIBLE);
        //输入六位密码的布局
        //使用软键盘
        int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        softShowTimer = new NumberSoftShowTimer(600, 300, densePwdEditView, inputType, getActivity());
        softShowTimer.start();
    }

    /**
     * 免密支付模式.
     * @param isFacePay
     */
    private void jotViewControl(boolean isFacePay) {
        // No password is needed, so confirm is switched on at once. Pressing it sends the empty
        // dense field's text.
        isPayPwd = false;
        ButtonUtils.btnEnableV2(confirmButton, true);

        if (isFacePay) {
            freePwdTip.setText(ResUtil.getString(R.string.paysdk_face_pay_tip));
        } else {
            freePwdTip.setText(ResUtil.getString(R.string.paysdk_small_pay_tip));
        }
        freePwdView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
    }

    /**
     * 修改页面显示的对应数据。
     */
    private void setData() {
        // Throws NumberFormatException if the total fee is not a plain integer string.
        // feeWithOutTicket keeps the amount before any promotion.
        payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee());
        feeWithOutTicket = payMoney;

        // 原金额文本，无论使不使用活动都需要展示
        mSalsePromotionTextView.setText(StringUtil.fenToYuan(payMoney + ""));

        // A zero total skips checkSales and channel switching. The channel line shows the
        // all-ticket tip, and the promotion and installment views are hidden.
        if (payMoney == 0) {
            String total = StringUtil.fenToYuan(payMoney + "");
            payMoneyView.setText(String.format(resPayFormat, total));
            //收银台中不显示下次更换渠道
            linearLayoutChangeChannel.setClickable(false);
            brokenMoneyProtolView.setVisibility(View.GONE);
            redDot.setVisibility(View.GONE);
            changeChannelView.setVisibility(View.GONE);
            payChannelView.setText(R.string.paysdk_ticket_all_tip);
            mSalsePromotionLayout.setVisibility(View.GONE);
            mInstallmentTv.setVisibility(View.GONE);
        } else {
            // Runs before the amount is formatted, because it may lower payMoney by the promotion
            // amount.
            checkSales(salseModeBean, cashierPrepaResponseInfoBean.getPayModeStamp());
            String total = StringUtil.fenToYuan(payMoney + "");
            payMoneyView.setText(String.format(resPayFormat, total));
            if (mCurrentPayChannel.getQpayStamp() != null) {//处理需要支付信息在前面加银行名称
                StringBuilder builder = new StringBuilder();

                //拼接并截取部分末尾数字（快捷支付在需要在尾部添加的银行账号尾号）
                String bankEndName = mCurrentPayChannel.getQpayStamp().getEndNum();
                builder.append(mCurrentPayChannel.getQpayStamp().getBankName() + mCurrentPayChannel.getQpayStamp().getTypecn());
                // Keeps only the text after the last "*" of the end number. For example,
                // "****1234" gives "1234". Without any "*", lastIndexOf returns -1 and the whole
                // string is kept.
                builder.append(String.format(mBankTipFormat, bankEndName.substring(bankEndName.lastIndexOf("*") + 1)));

                payChannelView.setText(String.format(mPayTipFormat, builder.toString()));
            } else {
                payChannelView.setText(String.format(mPayTipFormat, mCurrentPayChannel.getName()));
            }
        }
    }

    /**
     * The order-level promotion wins over the channel promotion, and at most one is applied. For
     * example, total fee "10000" with orderSaleAmount "500" gives payMoney 9500. Without either
     * amount, payMoney stays unchanged.
     */
    private void checkSales(SalesModeBean bean, ArrayList<PayChannelInfoBean> payModes) {

        checkRedPot(payModes);
        if (bean != null && !TextUtils.isEmpty(bean.getOrderSaleAmount())) {//需要显示活动信息
            mSalsePromotionLayout.setVisibility(View.VISIBLE);
            mSalseNameTextView.setText(bean.getActivityName());
            //计算支付金额[原价-活动金额]
            payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee()) -
                    Long.parseLong(bean.getOrderSaleAmount());
        } else if (channelSalesModeBean != null && !TextUtils.isEmpty(channelSalesModeBean.getOrderSaleAmount())) { //当前支付方式活动
            mSalsePromotionLayout.setVisibility(View.VISIBLE);
            mSalseNameTextView.setText(channelSalesModeBean.getActivityName());
            //计算支付金额[原价-活动金额]
            payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee()) -
                    Long.parseLong(channelSalesModeBean.getOrderSaleAmount());
        }
    }

    /**
     * Acts only while isFirst is true, otherwise the dot's visibility is left as it was. It
     * compares sales stamps by reference. The dot shows if any channel has a non-null stamp that
     * is a different object from the selected channel's stamp.
     */
    private void checkRedPot(ArrayList<PayChannelInfoBean> payModes) {
        if (isFirst) {
            boolean needDot = false;
            for (PayChannelInfoBean payChannelInfoBean : payModes) {
                if (channelSalesModeBean != payChannelInfoBean.getSalesStamp() && payChannelInfoBean.getSalesStamp() != null) {//如果当前选中的活动跟列表中的活动不一致，那么就红点显示
                    needDot = true;
                    break;
                }
            }

            if (needDot) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the header buttons bound to this listener and from the views
        // wired in initView.
        int id = v.getId();

        if (id == R.id.sdk2_top_img_left) {
            SDKUtils.exitSDK(SDKResult.ABORT);
        } else if (id == R.id.sdk2_top_text_right) {
            showProtocols();
        } else if (id == R.id.sdk2_change_channel_tv) {
            changePayChannel();
        } else if (id == R.id.sdk2_confirm_btn) {

            // The progress dialog opened here is closed in PaymentObserver.onUpdate when the
            // response arrives.
            ProgressView.getInstance().showDilaogProgressView(activity, ResUtil.getString(R.string.paysdk_paying_str));
            paymentRequest(densePwdEditView.getEditableText().toString().trim(), false);
            FunctionUtils.hideSoftInputFromWindow(getActivity());
        } else if (id == R.id.sdk2_broken_protol) {
            FunctionUtils.hideSoftInputFromWindow(getActivity());
            SdkPopWindow popWindow = new SdkPopWindow(activity, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popWindow.initCustomPop(protocolUrl, ResUtil.getString(R.string.paysdk2_borken_protcol_tip));
            popWindow.showPopWindow(rootView);
        } else if (id == R.id.sdk_pay_change_layout) {
            changePayChannel();
        }
    }

    /**
     * Does nothing when no protocol is listed. One protocol opens WapViewActivity directly with
     * its url, and two or more open the list popup.
     */
    private void showProtocols() {
        if (protocolsAdapterData.size() > 0) {
            if (protocolsAdapterData.size() == 1) {//只有一条商户协议时直接打开，否则弹出列表框
                Intent intent = new Intent(getActivity(), WapViewActivity.class);
                //解析出URL
                intent.putExtra("url", protocolsAdapterData.get(0).get("url"));
                getActivity().startActivity(intent);
            } else {
                FunctionUtils.hideSoftInputFromWindow(getActivity());
                protocolsPopWindow.showPopWindow(rootView);
            }
        }
    }

    /**
     * 更改支付渠道.
     */
    private void changePayChannel() {
        // The Bundle keys match those onCreate reads, so the channel list sees the same order
        // data. This fragment is hidden, not removed, so its state survives until showFragment
        // reveals it again.
        this.isFirst = false;
        Bundle bundle = new Bundle();
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        if (salseModeBean != null) {
            bundle.putParcelable("salseModeBean", salseModeBean);
        }

        CashierCheckedFragment cashierCheckedFragment = new CashierCheckedFragment();
        cashierCheckedFragment.setArguments(bundle);
        activity.addFragment(cashierCheckedFragment, CashierCheckedFragment.class.getSimpleName(), true);
        this.hideFragment();
        hideInputSoft();
    }

    /**
     * Set on each paymentRequest and forwarded as "simplePass" to the SMS screen, so that screen
     * receives the same mode tag.
     */
    String pwdTag = "";
    /**
     * 发送支付请求.
     */
    private void paymentRequest(String payPwd, boolean isSimplePass) {

        // The start time recorded here is subtracted in PaymentObserver to report the elapsed
        // payment time.
        if (ConfigCashier.getInstance().isMonitor()) {
            SNPay.getInstance().setPaymentStartStime(System.currentTimeMillis());
        }

        Bundle bundle = new Bundle();
        // payOrderId and orderType are read from the bean, not from the field. A failed response
        // that updates the bean's order id is therefore used by the next attempt.
        bundle.putString("payOrderId", cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
        bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
        bundle.putString("rate", rate);
        bundle.putString("instalments", mInstallments);
        // 信用卡支付需添加授权码
        if ("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())) {
            bundle.putString("authCode", authCode);
        }

        String payPwdWord = "";
        // Face free pay overrides both other cases: the password stays empty and the tag is "3".
        // Otherwise the tag is "1" for the simple-password callback and "2" for the confirm
        // button.
        if (isFaceFreePayOpen) {
            pwdTag = "3";
        } else if (isSimplePass) {
            payPwdWord = payPwd;
            pwdTag = "1";
        } else {
            payPwdWord = payPwd;
            pwdTag = "2";
        }

        bundle.putString("payPwd", payPwdWord);
        bundle.putString("simplePass", pwdTag);
        bundle.putString("rcsCode", mCurrentPayChannel.getRcsCode());
        bundle.putString("providerCode", mCurrentPayChannel.getProviderCode());
        bundle.putString("payMode", mCurrentPayChannel.getPayTypeCode());
        bundle.putString("payChannelCode", mCurrentPayChannel.getPayChannelCode());
        // The amount after any promotion computed in checkSales.
        bundle.putLong("payMoney", payMoney);
        if (mCurrentPayChannel.getQpayStamp() != null) {
            //快捷支付的快捷验证码id
            bundle.putString("quickAuthId", mCurrentPayChannel.getQpayStamp().getQuikAuthId());
            //快捷支付银行名称  快捷支付独有的  其他支付方式无此数据
            bundle.putString("bankName", mCurrentPayChannel.getQpayStamp().getBankName());
        }
        if (salseModeBean != null) {
            bundle.putParcelable("salseMode", salseModeBean); //总单活动
        }
        if (channelSalesModeBean != null) {
            bundle.putParcelable("channelSalesModeStamp", channelSalesModeBean); //单渠道活动
        }
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        if (selectTickBeans != null && selectTickBeans.size() > 0) {//可抵用优惠券
            bundle.putParcelableArrayList("selectedCoupons", selectTickBeans);
        }
        // The response, or a null bean, is delivered to PaymentObserver.onUpdate.
        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1001, mPaymentObserver, PaymentResponse.class);
    }

    /**
     * pwdViewInit runs on each resume, for example after returning from the SMS or web screen. It
     * sets the input mode again and starts a new keyboard timer.
     */
    @Override
    public void onResume() {
        super.onResume();
        pwdViewInit();
    }

    /**
     * 处理支付成功或者失败的回调.
     */
    private class PaymentObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            /**关掉数据刷新提示*/
            ProgressView.getInstance().dismissProgress();
            if (!ActivityUtil.isFragmentDestory(getActivity(), CashierPayFragment.this)) {
                if (cashierBean == null) {
                    handlePayError("", ResUtil.getString(R.string.paysdk2_server_wrong));
                } else {
                    // The dense field is cleared unless phone-password mode is on, while the
                    // simple field is always cleared, so a later attempt starts empty.
                    if (!isOpenPhonePwd) {
                        densePwdEditView.setText("");
                    }
                    simplePwdView.clearSecurityEdit();
                    // The success branch reads data without a null check. The failure branch
                    // checks it first.
                    PaymentResponse data = (PaymentResponse) cashierBean.getResponseData();

                    String paymentConsumeTime = "";
                    if (ConfigCashier.getInstance().isMonitor()) {
                        paymentConsumeTime =
                                String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
                    }

                    if ("0000".equals(cashierBean.getResponseCode())) {
                        // Passes everything the SMS screen needs to continue the payment: amount,
                        // installments, authCode, rate and the password mode tag. Note that the
                        // bean's key here is "chasierBean".
                        if (data.isNeedSms()) {
                            Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
                            bundle.putParcelable("channelSalesModeBean", channelSalesModeBean);
                            bundle.putInt("checkedModel", checkedModel);
                            bundle.putParcelable("paySms", data);
                            bundle.putLong("payMoney", payMoney);
                            bundle.putBoolean("isPayPwd", isPayPwd);
                            bundle.putString("installment", mInstallments);
                            bundle.putString("authCode", authCode);
                            bundle.putString("rate", rate);
                            bundle.putString("simplePass", pwdTag);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // A non-empty order id from the server replaces the local one and is
                            // also stored in SNPay.
                            if (!TextUtils.isEmpty(data.getPayOrderId())) {
                                payOrderId = data.getPayOrderId();
                                SNPay.getInstance().setPayOrderId(payOrderId);
                            }

                            SDKUtils.startSdkMonitor("T", paymentConsumeTime);

                            LogUtils.d("jone", "VirtualTicketRestitutionManager--toRestitution 调用开始");
                            VirtualTicketRestitutionManager vtrManager = new VirtualTicketRestitutionManager();
                            pwdBundle = new Bundle();
                            pwdBundle.putString("payOrderId", payOrderId);
                            pwdBundle.putString("uuid", data.getUuid());
                            pwdBundle.putBoolean("isPayPwd", isPayPwd);
                            pwdBundle.putBoolean("isFirstSimplePwd", cashierPrepaResponseInfoBean.getSecurity() != null
                                                 && cashierPrepaResponseInfoBean.getSecurity().isIsFirstSimplePwd());
                            pwdBundle.putString("totalFee", payMoney + "");

                            // Uses the account number of the first entry of
                            // getEppAccountUserInfoList(), so that list must not be empty. On a
                            // network error it shows the error message and, if the fragment still
                            // exists, runs judgeOpenPassword with the same pwdBundle.
                            vtrManager.toRestitution(CashierPayFragment.this,
                                                     cashierPrepaResponseInfoBean.getEppAccountUserInfoList()
                                                             .get(0).getAccountNo(), payOrderId,
                                                     payMoney + "", pwdBundle, new Response.ErrorListener() {
                                        public void onErrorResponse(VolleyError error) {
                                            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));

                                            if (!ActivityUtil.isFragmentDestory(getActivity(), CashierPayFragment.this)) {
                                                LogUtils.d("jone", "VirtualTicketRestitutionManager--onErrorResponse 失败");
                                                PasswordActionManager manager = new PasswordActionManager();
                                                manager.judgeOpenPassword(getActivity(), data.getUuid(),
                                                                          pwdBundle.getBoolean("isFirstSimplePwd"), isPayPwd,
                                                                          pwdBundle);
                                            }
                                        }
                                     });
                        }

                    } else {//支付失败的回调
                        // Only the bean's order id is updated here, not the payOrderId field. The
                        // next paymentRequest reads the new id from the bean.
                        if (data != null && !TextUtils.isEmpty(data.getPayOrderId())) {
                            cashierPrepaResponseInfoBean.getOrderInfo().setPayOrderId(data.getPayOrderId());
                        }//服务器更新订单号回调处理
                        SDKUtils.startSdkMonitor("F", paymentConsumeTime);
                        String errorCode = cashierBean.getResponseCode();
                        String errorMsg = cashierBean.getResponseMsg();
                        handlePayError(errorCode, errorMsg);
                    }
                }
            }

        }
    }

    /**
     * Switches confirm on once the text has six or more characters and off below that. For
     * example, five characters keep it off and six switch it on.
     */
    private TextWatcher pwdWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 5) {
                ButtonUtils.btnEnableV2(confirmButton, true);
                confirmButton.setTextColor(ResUtil.getColor(R.color.paysdk_color_blue));
            } else {
                ButtonUtils.btnEnableV2(confirmButton, false);
                confirmButton.setTextColor(ResUtil.getColor(R.color.paysdk2_color_black));
            }
        }

    };

    /**
     * Rebuilt on every show, so the list reflects the currently selected channel. Entries are
     * added in order: overseas protocol first, then at most one channel protocol.
     */
    private void protocolsInit() {
        protocolsAdapterData.clear();
        //是否显示协议的入口
        protocolsTextView.setVisibility(View.GONE);
        //境外协议
        if (overseasProtocol != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", ResUtil.getString(R.string.overseasprotocol));
            map.put("url", overseasProtocol);
            protocolsAdapterData.add(map);
        }

        if (mCurrentPayChannel != null) {
            // Because of the else-if, a channel contributes at most one entry: EPP_CREDITPAYMENT
            // with auto-repay status "01", or BOF_CREDITPAYMENT with a non-empty protocol URL.
            if ("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())
                    && "01".equals(mCurrentPayChannel.getAutoRepayStatus())) {//自动还款协议
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", ResUtil.getString(R.string.eppcredit_protocol));
                map.put("url", mCurrentPayChannel.getProtocolUrl());
                protocolsAdapterData.add(map);
            } else if ("BOF_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())//宝付信用卡，有协议时展示
                    && !TextUtils.isEmpty(mCurrentPayChannel.getProtocolUrl())) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", ResUtil.getString(R.string.bofcredit_protocol));
                map.put("url", mCurrentPayChannel.getProtocolUrl());
                protocolsAdapterData.add(map);
            }
        }

        // With any protocol listed, the header entry shows, the popup gets the list and confirm
        // uses the with-protocol text. Otherwise the plain confirm text is used.
        if (protocolsAdapterData.size() > 0) {
            protocolsTextView.setVisibility(View.VISIBLE);
            protocolsPopWindow.setAdapterAndUrl(getActivity(), protocolsAdapterData);
            confirmButton.setText(R.string.paysdk2_confirm_pay_with_protocol);
        } else {
            protocolsTextView.setVisibility(View.GONE);
            confirmButton.setText(ResUtil.getString(R.string.paysdk2_confirm_pay));
        }
    }

    /**
     * 根据错误码处理支付失败.
     * @param errorCode
     * @param errorMsg
     */
    private void handlePayError(final String errorCode, String errorMsg) {
        // For 0214/0216, retry clears both password fields and reruns pwdViewInit, while the other
        // button goes to forgetPwd with the same code.
        if ("0214".equals(errorCode) || "0216".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    simplePwdView.clearSecurityEdit();
                    densePwdEditView.setText("");
                    pwdViewInit();
                }
            });
            CustomDialog.setRightBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    forgetPwd(errorCode);
                }
            });

            CustomDialog.show(getFragmentManager(), bundle);
        } else if ("0215".equals(errorCode) || "0217".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(bundle,errorMsg);
            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SDKResult.FAILURE);
                }
            });
            CustomDialog.setRightBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    forgetPwd(errorCode);
                }
            });
            CustomDialog dialog = CustomDialog.show(getFragmentManager(), bundle);
            dialog.setCancelable(false);
        } else if ("0206".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle,errorMsg);
            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SDKResult.ABORT);
                }
            });
            CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
        } else if ("0220".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle,errorMsg);
            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(getFragmentManager(), bundle);
        } else if ("A9001".equals(errorCode)
                || "A9002".equals(errorCode)
                || "A9009".equals(errorCode)) {
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle,errorMsg);
            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDKUtils.exitSDK(SDKResult.FAILURE);
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.show(getFragmentManager(), bundle);
        } else if ("0218".equals(errorCode)) {
            // For 0218, only a toast is shown. The page and its input stay as they are.
            ToastUtil.showMessage(errorMsg);
        } else {
            // Builds a fallback text when the message is empty. For example, code "X" gives the
            // failed tip followed by "(X)", and an empty code gives the failed tip alone.
            if (TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorCode)) {
                    errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
                } else {
                    errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                }
            }

            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
            }

            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);

            CustomDialog.setLeftBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SDKResult.FAILURE);
                }
            });
            // Zero means the order total was zero, so no other method is offered and the
            // full-ticket error text replaces the server message.
            if (feeWithOutTicket != 0) {
                CustomDialog.setContent(bundle, errorMsg);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
                CustomDialog.setRightBtnListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.dismissDialog();
                        SDKUtils.toPayChannel(getActivity());
                    }
                });
            } else {
                CustomDialog.setContent(bundle, ResUtil.getString(R.string.tickets_full_charge_error));
            }
            CustomDialog.show(getFragmentManager(), bundle);
        }
    }

    /**
     * Only the EPA access app stays in the SDK here, with 0214/0215 mapped to forgetPayPwd and
     * other codes to forgetMobilePwd. Any other app launches the package named by the resource
     * string, or opens the download URI, and then calls exitSDK with FAILURE.
     */
    private void forgetPwd(String errorCode) {
        if (ConfigCashier.getInstance().getAccessApp() == AccessApp.EPA) {//管家
            if ("0214".equals(errorCode)
                    || "0215".equals(errorCode)) {//支付密码
                SDKUtils.forgetPayPwd();
            } else {//手机验证码
                SDKUtils.forgetMobilePwd();
            }
        } else {//第三方应用
            Intent intent = getActivity().getPackageManager().
                    getLaunchIntentForPackage(ResUtil.getString(R.string.paysdk_epp_name));
            if (FunctionUtils.checkApkExist(CashierApplication.getInstance(),
                                            ResUtil.getString(R.string.paysdk_epp_name)) && intent != null) {
                startActivity(intent);
            } else {
                Uri uri = Uri.parse(ResUtil.getString(R.string.paysdk_epp_download_uri));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(it);
            }
            SDKUtils.exitSDK(SDKResult.FAILURE);
        }
    }

    /**
     * Hides the keyboard only when the window's softInputMode equals SOFT_INPUT_STATE_VISIBLE
     * exactly.
     */
    private void hideInputSoft() {
        WindowManager.LayoutParams wmlp = activity.getWindow().getAttributes();
        if (wmlp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            FunctionUtils.hideSoftInputFromWindow(activity);
        }
    }

    /**
     * Saves only the channel index and bean. initializeData and initCreditPay rebuild the other
     * state, so installment choices made on this page are not kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("checkedModel", checkedModel);
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
    }

    /**
     * 显示分期信息
     */
    private void toInstallment() {
        // Matches the current installment count to pick the initial index. For example, with items
        // "1","3","6" and mInstallments "3" the index is 1. With no match, the previous
        // mInstallmentIndex is kept.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("installment", mInstallmentItems);
        for (int i = 0; i < mInstallmentItems.size(); i++) {
            if (TextUtils.equals(mInstallments, mInstallmentItems.get(i).getInstalments())) {
                mInstallmentIndex = i;
                break;
            }
        }
        bundle.putInt("index", mInstallmentIndex);
        bundle.putString("amount", String.valueOf(payMoney));
        bundle.putParcelable("orderInfo", cashierPrepaResponseInfoBean.getOrderInfo());

        CashierInstallmentDetailFragment cashierInstallmentDetail = new CashierInstallmentDetailFragment();
        cashierInstallmentDetail.setArguments(bundle);
        activity.addFragment(cashierInstallmentDetail, CashierInstallmentDetailFragment.class.getSimpleName(), true);
        hideFragment();
    }

    /**
     * 初始化分期页面
     */
    private void installmentPay() {
        // Keeps the tip hidden until initCreditPay or changeInstallment shows it. Clicking the tip
        // starts the installment request.
        mInstallmentTv.setVisibility(View.GONE);
        mInstallmentTv.setOnClickListener(mInstallmentClick);
    }

    View.OnClickListener mInstallmentClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FunctionUtils.hideSoftInputFromWindow(getActivity());
            sendInstallmentRequest();
        }
    };

    /**
     * The progress opened here is closed in InstallmentRequest.onUpdate. Amount is payMoney after
     * any promotion.
     */
    private void sendInstallmentRequest() {
        ProgressView.getInstance().showDilaogProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        //发送请求
        Bundle bundle = new Bundle();
        bundle.putString("amount", payMoney + "");
        if (merchantOrderNos != null && merchantOrderNos.length > 0) {
            bundle.putStringArray("merchantOrderIds", merchantOrderNos);
        }
        if (!TextUtils.isEmpty(payOrderId)) {
            bundle.putString("payOrderId", payOrderId);
        }
        mInstallmentHelper.sendNetRequest(bundle, 1004, mInstallmentListener, InstallmentDetail.class);
    }

    /**
     * 获取服务器返回的分期信息
     */
    public class InstallmentRequest implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (!ActivityUtil.isFragmentDestory(getActivity(), CashierPayFragment.this)) {
                if (data != null) {
                    InstallmentDetail iDetail = (InstallmentDetail) data.getResponseData();
                    if (!iDetail.isAble()) {
                        ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_change_installment));
                        LogUtils.d("Installment", "installment not use");
                    } else if (iDetail.isCanInstalment()) {
                        // The same list instance is refilled, so the indices later passed to
                        // changeInstallment refer to these items.
                        if (mInstallmentItems != null) {
                            mInstallmentItems.clear();
                        } else {
                            mInstallmentItems = new ArrayList();
                        }
                        mInstallmentItems.addAll(iDetail.getInstalmentInfos());
                        toInstallment();
                    } else {
                        ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_change_installment));
                    }
                } else {
                    LogUtils.d("Installment", "installment detail failure");
                }
            }
        }
    }

    /**
     * 切换分期信息
     * @param index 选择的分期信息索引
     */
    public void changeInstallment(int index, String authCode, String rate) {
        mInstallmentTv.setVisibility(View.VISIBLE);
        if (index != -1) {
            mInstallmentIndex = index;
            mInstallments = mInstallmentItems.get(mInstallmentIndex).getInstalments();
            this.authCode = authCode;
        }
        if (!TextUtils.isEmpty(rate)) {
            this.rate = rate;
        }

        if ("1".equals(mInstallments)) {
            mInstallmentTv.setText(ResUtil.getString(R.string.paysdk2_installment_payment));
        } else {
            mInstallmentTv.setText(String.format(ResUtil.getString(R.string.paysdk2_installment_pay_tips),
                                                 mInstallments));
        }
    }

    /**
     * 隐藏页面
     */
    private void hideFragment() {
        // commitAllowingStateLoss lets the hide commit even after the activity's state has been
        // saved, without throwing.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示页面
     */
    public void showFragment() {
        // Rebinds the shared header's close button to its own listener that calls exitSDK with
        // ABORT, since other fragments may have taken over that button.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.show(this);
        transaction.commitAllowingStateLoss();
        activity.setDialogHeadLeftBtn(R.drawable.paysdk2_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKUtils.exitSDK(SDKResult.ABORT);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            protocolsTextView.setVisibility(View.GONE);
        } else {
            if (getActivity() != null && getActivity() instanceof BaseDialogActivity) {
                activity.setHeadTitle(R.string.paysdk2_head_title_pay);
            }
            protocolsInit();
        }
    }

    /**
     * Reports whether the protocol list popup is showing. closePopWindow below dismisses it.
     */
    public boolean isPopShow() {
        return protocolsPopWindow.isShowing();
    }

    public void closePopWindow() {
        protocolsPopWindow.dismissPop();
    }
}

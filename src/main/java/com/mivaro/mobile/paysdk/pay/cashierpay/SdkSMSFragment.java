/*
 * Collects an SMS verification code for a cashier payment and submits it with the order and
 * channel data passed in through the fragment arguments. onCreate unpacks the prepared cashier
 * response, the chosen pay channel, sales modes and coupons. The view offers two requests: a code
 * resend (type 1002, answered through SmsObserver) and a payment confirmation (type 1003, answered
 * through PaymentObserver). A successful resend stores smsBean, and its session values then take
 * precedence over the initial payMentResponse when the payment request is built. An SMS content
 * observer fills in the code field, and a 60-second TimeCount is bound to the resend button.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppBindPhoneFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay.SmsAndPayResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.sms.SMSParser;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.controller.VirtualTicketRestitutionManager;

import java.util.ArrayList;

public class SdkSMSFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SdkSMSFragment.class.getSimpleName();

    private Button mBtnGetSmsCode, mBtnNext;
    private EditText mEditTextSmsCode;
    private TextView mProtocolView;
    /**
     * mCode holds the trimmed input from the latest confirm click; mInstallments is read from the
     * "installment" argument but sent under the key "instalments".
     */
    private String mCode, mInstallments;
    private View rootView;
    private BaseActivity mBaseActivity;
    private TextView mTip;
    private String hidePhone;
    /**
     * True when the preceding payment step already sent a code; in that case the countdown starts
     * as soon as the view is built.
     */
    boolean isFirstSendSuccess;
    /**
     * Registered in initView, then unregistered once a code has been auto-filled, and again in
     * onDestroy.
     */
    private SMSParser mSmsParser = new SMSParser();
    private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    private NetDataListener<CashierBean> mSmsObserver;
    private NetDataListener<CashierBean> mPaymentObserver;
    private TimeCount mTimeCount;

    // 支付user信息
    private String authCode, payOrderId;

    /**
     * Source of the order info, sales modes, pay modes, coupons, security flags and account list
     * used across both requests and the success path.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * Stays null until a resend returns "0000" with data; while null, every request falls back to
     * payMentResponse.
     */
    private SmsResponseInfo smsBean;
    private PaymentResponse payMentResponse;
    private long payMoney;
    /**
     * Index into getPayModeStamp(); for example, 0 selects the first pay mode as
     * currentPayChannel.
     */
    private int currentCheckedModel;
    /**
     * First entry of salesModeStamps, or null when that list is null or empty, in which case the
     * "salseMode" key is left out of both requests.
     */
    private SalesModeBean salseModeBean;
    private SalesModeBean channelSalesModeBean;
    private ArrayList<SalesModeBean> salesModeStamps;
    private PayChannelInfoBean currentPayChannel;
    /**
     * Set only when the coupon list is non-empty; otherwise null, so "selectedCoupons" is never
     * sent as an empty list.
     */
    private ArrayList<VirtualTicketBean> selectTickBeans;
    /**
     * Replaced in onCreate by Bundle.getString, which returns null when the "rate" key is absent.
     */
    private String rate = "";
    private String simplePass;
    private VirtualTicketRestitutionManager vtrManager = new VirtualTicketRestitutionManager();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, because every field below is read from it.
        mInstallments = this.getArguments().getString("installment");
        currentCheckedModel = this.getArguments().getInt("checkedModel");
        payMentResponse = this.getArguments().getParcelable("paySms");
        authCode = getArguments().getString("authCode");
        rate = getArguments().getString("rate");
        simplePass = getArguments().getString("simplePass");

        // 获取支付接口结果
        cashierPrepaResponseInfoBean = getArguments().getParcelable("chasierBean");
        // Starting order id; later requests may overwrite it with a non-empty id from smsBean or
        // payMentResponse, and the field keeps the newest one.
        payOrderId = cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId();
        salesModeStamps = cashierPrepaResponseInfoBean.getSalesModeStamp();
        if (salesModeStamps != null && salesModeStamps.size() > 0)
            salseModeBean = salesModeStamps.get(0);
        channelSalesModeBean = getArguments().getParcelable("channelSalesModeBean");
        payMoney = getArguments().getLong("payMoney");
        // checkedModel must be a valid index into the pay mode list; an out-of-range value throws
        // here before the view is created.
        currentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(currentCheckedModel);
        if (cashierPrepaResponseInfoBean.getCouponInfo() != null && cashierPrepaResponseInfoBean.getCouponInfo().size() > 0) {
            selectTickBeans = cashierPrepaResponseInfoBean.getCouponInfo();
        }
        // Assumes the host activity is a BaseActivity; it is used for hiding the keyboard and
        // anchoring the popup.
        mBaseActivity = (BaseActivity) getActivity();
        // One helper sends both request types.
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<CashierBean>();
        // 初始化支付接口请求监听类
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_fragment_eppsmscheck_layout, container, false);
        setHeadTitle(this.getString(R.string.paysdk_title_phone_sms));
        interceptViewClickListener(rootView);
        // Runs after the layout is inflated, because initView looks up its views in rootView.
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops SMS observation when the fragment goes away, in case no code was ever auto-filled.
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();

    }

    private void initView(View v) {
        mTip = (TextView) v.findViewById(R.id.sms_check_tip);
        // Default phone text from resources, used in the tip unless the server supplied a masked
        // phone number.
        hidePhone = ResUtil.getString(R.string.paysdk_sms_phone_tip);

        // Must run after mTip is assigned, since it writes the tip text straight away.
        smsTipInit();

        // Dereferences getSmsInfo() without a null check, so the payment response must carry SMS
        // info by this point.
        isFirstSendSuccess = payMentResponse.getSmsInfo().isSendSmsStatus();
        mEditTextSmsCode = (EditText) v.findViewById(R.id.epp_sms_code);
        mBtnGetSmsCode = (Button) v.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mProtocolView = (TextView) v.findViewById(R.id.paysdk2_no_sms_protoy);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
        // 60000 ms in total with 1000 ms ticks, driving the resend button.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
        if (isFirstSendSuccess) {
            mTimeCount.start();
        }
        // Registered after mEditTextSmsCode is set, because the listener writes the extracted code
        // into that field.
        mSmsParser.registerSmsObserver(mSmsListener);

    }

    private void smsTipInit() {
        if (payMentResponse.getSmsInfo() != null && !TextUtils.isEmpty(payMentResponse.getSmsInfo().getHidePhone())) {
            hidePhone = payMentResponse.getSmsInfo().getHidePhone();
        }
        mTip.setText(ResUtil.getString(R.string.paysdk_sms_check_tip, hidePhone));
    }

    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {

        @Override
        public void onSmsChanged(Cursor cursor, int count, String recNum) {
            // Acts only when count is 1 and recNum is non-empty; any other change notification is
            // ignored.
            if (count == 1 && !TextUtils.isEmpty(recNum)) {
                String code = mSmsParser.getValidateCode(recNum);
                if (!TextUtils.isEmpty(code)) {
                    mEditTextSmsCode.setText(code);
                    // Unregisters after the first non-empty code so that later messages cannot
                    // overwrite what was filled in.
                    mSmsParser.unregisterSmsObserver();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 获取验证码
        if (viewId == R.id.epp_getsms_code) {
            // The spinner shown here is dismissed at the start of SmsObserver.onUpdate.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            bundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
            bundle.putString("providerCode", currentPayChannel.getProviderCode());
            bundle.putString("payMode", currentPayChannel.getPayTypeCode());
            bundle.putString("payChannelCode", currentPayChannel.getPayChannelCode());
            bundle.putString("rcsCode", currentPayChannel.getRcsCode());

            // quickPayScene stays "" unless a resend has succeeded, because only smsBean supplies
            // it.
            String smsType, quickPayScene = "";

            // The latest successful resend takes precedence; otherwise the initial payment
            // response supplies the order id and SMS type.
            if (smsBean != null) {
                if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                    // Updates the field itself, so the new order id also carries into later resend
                    // and payment requests.
                    payOrderId = smsBean.getPayOrderId();
                }
                quickPayScene = smsBean.getQuickPayScene();
                smsType = smsBean.getSmsType();
            } else {
                if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                    payOrderId = payMentResponse.getPayOrderId();
                }
                smsType = payMentResponse.getSmsType();
            }

            bundle.putString("smsType", smsType);
            bundle.putString("quickPayScene", quickPayScene);
            bundle.putString("payOrderId", payOrderId);
            bundle.putLong("payMoney", payMoney);

            // Quick-pay authorisation and bank name are sent only when the channel has a qpay
            // stamp.
            if (currentPayChannel.getQpayStamp() != null) {
                // 快捷授权标识
                bundle.putString("quickAuthId", currentPayChannel.getQpayStamp().getQuikAuthId());
                // 银行账户名称
                bundle.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
            }
            if (salseModeBean != null) {
                bundle.putParcelable("salseMode", salseModeBean);
            }
            if (channelSalesModeBean != null) {
                bundle.putParcelable("channelSalesModeStamp", channelSalesModeBean);
            }
            if (selectTickBeans != null && selectTickBeans.size() > 0) {
                bundle.putParcelableArrayList("selectedCoupons", selectTickBeans);
            }

            // Request type 1002; the reply is parsed as SmsResponseInfo and delivered to
            // SmsObserver.
            mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 1002, mSmsObserver, SmsResponseInfo.class);

        // 确认支付
        } else if (viewId == R.id.next) {
            // Trimmed so that stray spaces around a pasted or auto-filled code do not fail the
            // digit check.
            mCode = mEditTextSmsCode.getText().toString().trim();
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            // Two separate checks: input with non-digits shows paysdk_sms_error_tip, while digits
            // that fail isVerifyCode show paysdk2_sms_error_tip, and no request is sent in either
            // case.
            if (!EpaInputRuleUtil.isDigits(mCode)) {
                ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
            } else {
                if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                    Bundle payBundle = new Bundle();
                    payBundle.putString("orderType", cashierPrepaResponseInfoBean.getOrderInfo().getOrderType());
                    payBundle.putString("instalments", mInstallments);

                    payBundle.putString("rate", rate);

                    // authCode is included only for the "EPP_CREDITPAYMENT" channel type.
                    if ("EPP_CREDITPAYMENT".equals(currentPayChannel.getPayTypeCode())) {
                        payBundle.putString("authCode", authCode);
                    }
                    // The uuid and signature fields always come from the initial payment response,
                    // even after a resend.
                    payBundle.putString("uuidStr", payMentResponse.getUuidStr());
                    payBundle.putString("signature", payMentResponse.getSignature());
                    payBundle.putString("signTime", payMentResponse.getSignTime());
                    payBundle.putString("rcsCode", currentPayChannel.getRcsCode());
                    payBundle.putString("simplePass", simplePass);
                    if (currentPayChannel.getQpayStamp() != null) {
                        String quickAuthId = currentPayChannel.getQpayStamp().getQuikAuthId();
                        payBundle.putString("quickAuthId", quickAuthId);
                        payBundle.putString("bankName", currentPayChannel.getQpayStamp().getBankName());
                    }

                    payBundle.putString("providerCode", currentPayChannel.getProviderCode());
                    payBundle.putString("payMode", currentPayChannel.getPayTypeCode());
                    payBundle.putString("payChannelCode", currentPayChannel.getPayChannelCode());

                    String smsType, smsSessionId, paySerialNum;

                    // Session id and serial number come from the latest successful resend if there
                    // was one; smsBean.getSmsInfo() must then be non-null.
                    if (smsBean != null) {
                        smsType = smsBean.getSmsType();
                        smsSessionId = smsBean.getSmsInfo().getSmsSessionId();
                        paySerialNum = smsBean.getSmsInfo().getPaySerialNum();
                        if (!TextUtils.isEmpty(smsBean.getPayOrderId())) {
                            payOrderId = smsBean.getPayOrderId();
                        }
                    } else {
                        smsType = payMentResponse.getSmsType();
                        smsSessionId = payMentResponse.getSmsInfo().getSmsSessionId();
                        paySerialNum = payMentResponse.getSmsInfo().getPaySerialNum();
                        if (!TextUtils.isEmpty(payMentResponse.getPayOrderId())) {
                            payOrderId = payMentResponse.getPayOrderId();
                        }
                    }

                    payBundle.putString("payOrderId", payOrderId);
                    payBundle.putString("smsType", smsType);
                    payBundle.putString("smsSessionId", smsSessionId);
                    payBundle.putString("paySerialNum", paySerialNum);
                    payBundle.putString("smsValideCode", mCode);
                    payBundle.putLong("payMoney", payMoney);
                    if (salseModeBean != null) {
                        payBundle.putParcelable("salseMode", salseModeBean);
                    }
                    if (channelSalesModeBean != null) {
                        payBundle.putParcelable("channelSalesModeStamp", channelSalesModeBean);
                    }
                    if (selectTickBeans != null && selectTickBeans.size() > 0) {
                        payBundle.putParcelableArrayList("selectedCoupons", selectTickBeans);
                    }
                    // Request type 1003; the reply is parsed as SmsAndPayResponse and delivered to
                    // PaymentObserver.
                    mPrepareNetDataHelperBuilder.sendNetRequest(payBundle, 1003, mPaymentObserver,
                            SmsAndPayResponse.class);
                } else {
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                }
            }

        } else if (viewId == R.id.paysdk2_no_sms_protoy) {
            // Popup of full width and content height, filled from the configured smsUrl and a help
            // tip, anchored at rootView.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(rootView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mTimeCount) {
            // Cancels the countdown so that it stops updating the button of a destroyed view.
            mTimeCount.cancel();
        }
        // If the bind-phone fragment is still registered, its title is restored, because
        // onCreateView replaced it with the SMS title.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(SdkSMSFragment.this.getString(R.string.paysdk_title_bind_phone));
        }
    }


    /**
     * Maps payment failure codes to a reaction; the user stays on this screen unless a dialog
     * button exits the SDK or switches channel.
     */
    private void handleError(String errorCode, String errorMsg) {
        // Codes "0218" and "0219" only show a toast, leaving the user free to re-enter or resend
        // the code.
        if ("0218".equals(errorCode) || "0219".equals(errorCode)) {
            ToastUtil.showMessage(errorMsg);
        } else if ("0206".equals(errorCode)) {// 交易异常 &失败 ---- 不展示 切换支付方式
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog dialog = CustomDialog.show(getFragmentManager(), args);
            dialog.setCancelable(false);
        } else if ("0220".equals(errorCode)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();

                }
            });
            CustomDialog.show(getFragmentManager(), args);

        } else if ("A9001".equals(errorCode) || "A9002".equals(errorCode) || "A9009".equals(errorCode)) {
            Bundle args = new Bundle();
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_confrim);
            CustomDialog.setContent(args, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    CustomDialog.dismissDialog();

                }
            });
            CustomDialog.show(getFragmentManager(), args);
        } else {
            // Builds a fallback message when the server sent none; for example, errorCode "E1"
            // with an empty message gives the failed tip followed by "(E1)".
            if (TextUtils.isEmpty(errorMsg)) {
                if (!TextUtils.isEmpty(errorCode)) {
                    errorMsg = new StringBuilder(String.valueOf(ResUtil.getString(R.string.paysdk2_pay_failed_tip))).append("(").append(errorCode).append(")").toString();
                } else {
                    errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
                }
            }
            if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
            }
            Bundle args = new Bundle();
            // Left button cancels and exits with FAILURE; right button opens pay channel selection
            // and finishes the current activity.
            CustomDialog.setLeftBtnTxt(args, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(args, R.string.paysdk_select_other_payment);
            CustomDialog.setContent(args, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.toPayChannel(getActivity());
                    getActivity().finish();
                }
            });
            CustomDialog.show(getFragmentManager(), args);

        }

    }

    /**
     * 获取短信验证码
     *
     */
    private class SmsObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean response) {
            // 隐藏myprogressdialog
            ProgressView.getInstance().dismissProgress();
            // The progress view is dismissed before this check, so it is hidden even when the
            // fragment is already gone and the result is dropped.
            if (ActivityUtil.isFragmentDestory(SdkSMSFragment.this.getActivity(), SdkSMSFragment.this)) {
                return;
            }
            // A null response gets a generic toast; smsBean and the countdown are left unchanged.
            if (response == null) {
                ToastUtil.showMessage(R.string.paysdk_pay_sms_error_str);
            } else {
                SmsResponseInfo responseData = (SmsResponseInfo) response.getResponseData();
                // Only "0000" restarts the countdown and may update the tip with a new masked
                // phone number.
                if ("0000".equals(response.getResponseCode())) {
                    ToastUtil.showMessage(R.string.paysdk_sms_send_succ);
                    mTimeCount.start();
                    if (responseData != null) {
                        if (responseData.getSmsInfo() != null && !TextUtils.isEmpty(responseData.getSmsInfo().getHidePhone())) {
                            mTip.setText(ResUtil.getString(R.string.paysdk_sms_check_tip, responseData.getSmsInfo().getHidePhone()));
                        }
                        // Stored only on success with data. A failed resend leaves the previous session values
                        // in use for the payment request.
                        smsBean = responseData;
                    }
                } else {
                    // Other codes show the server message and do not restart the countdown.
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }

        }
    }

    /**
     * 提交支付
     *
     */
    private class PaymentObserver implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean response) {
            // 隐藏myprogressdialog
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(SdkSMSFragment.this.getActivity(), SdkSMSFragment.this)) {
                return;
            }

            // A null response ends silently, leaving the user on the code screen with the spinner
            // already dismissed.
            if (response == null)
                return;

            String payMonitorTime = "";
            // Elapsed milliseconds since the payment start time, computed only when monitoring is
            // enabled; otherwise "" is reported.
            if (ConfigCashier.getInstance().isMonitor()) {
                payMonitorTime = String.valueOf(System.currentTimeMillis() - SNPay.getInstance().getPaymentStartStime());
            }

            final SmsAndPayResponse responseData = (SmsAndPayResponse) response.getResponseData();

            if ("0000".equals(response.getResponseCode())) {
                // A non-empty order id from the server replaces the local one and is also stored
                // on SNPay.
                if (!TextUtils.isEmpty(responseData.getPayOrderId())) {
                    payOrderId = responseData.getPayOrderId();
                    SNPay.getInstance().setPayOrderId(payOrderId);
                }
                // Reports "T" for success here and "F" in the failure branch, each with the same
                // timing value.
                SDKUtils.startSdkMonitor("T", payMonitorTime);

                final Bundle paySuccessArguments = new Bundle();
                paySuccessArguments.putString("payOrderId", payOrderId);
                paySuccessArguments.putString("uuid", responseData.getUuid());
                // True only when security info is present and its first-simple-password flag is
                // set.
                paySuccessArguments.putBoolean("isFirstSimplePwd", cashierPrepaResponseInfoBean.getSecurity() != null
                        && cashierPrepaResponseInfoBean.getSecurity().isIsFirstSimplePwd());
                paySuccessArguments.putBoolean("isPayPwd", getArguments().getBoolean("isPayPwd"));
                // Sent as a plain string of the long amount; for example, 1500 becomes "1500".
                paySuccessArguments.putString("totalFee", payMoney + "");

                // 判断返劵提醒
                vtrManager.toRestitution(SdkSMSFragment.this, cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getAccountNo(),
                        payOrderId, payMoney + "", paySuccessArguments, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error callback may arrive after the fragment is gone, so it
                                // is checked again here.
                                if (ActivityUtil.isFragmentDestory(SdkSMSFragment.this.getActivity(), SdkSMSFragment.this)) {
                                    return;
                                }

                                PasswordActionManager manager = new PasswordActionManager();

                                // When the coupon-return step fails, falls through to the
                                // password-setup decision with the same success arguments.
                                manager.judgeOpenPassword(SdkSMSFragment.this.getActivity(), responseData.getUuid(),
                                        paySuccessArguments.getBoolean("isFirstSimplePwd"), SdkSMSFragment.this.getArguments().getBoolean("isPayPwd"),
                                        paySuccessArguments);
                            }
                        });

            } else {
                // A failed payment is reported to the monitor before the error code is mapped to a
                // dialog or toast.
                SDKUtils.startSdkMonitor("F", payMonitorTime);

                // 支付失败
                String respCode = response.getResponseCode();
                String respMsg = response.getResponseMsg();
                handleError(respCode, respMsg);
            }
        }
    }
}

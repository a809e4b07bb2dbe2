/*
 * Runs the SMS-code step of a first quick payment with a new card. The fragment reads the cashier
 * reply, card-bin check and earlier SMS-send result from its arguments. It starts a 60-second
 * resend countdown and an SMS observer that can fill in the code, then sends either a resend-SMS
 * request or a payment request through QPayNetHelper. Both requests reuse the argument Bundle,
 * refreshed before each send with the order id, sales modes, coupons and a new PayModeBean.
 * Replies come back to two inner listeners: one refreshes the SMS session data, the other routes a
 * paid order to coupon restitution, a success screen or SDK exit, or shows dialogs for error
 * codes.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mivaro.mobile.paysdk.pay.cashierpay.model.AccountInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.core.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.sms.SMSParser;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.restitution.controller.VirtualTicketRestitutionManager;

import java.util.ArrayList;

public class QPayBankSMSFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = QPayBankSMSFragment.class.getSimpleName();
    private View view;
    private CashierResponseInfoBean mCashierResponseBean;
    private OrderInfoBean mOrderInfo;
    private AccountInfoBean mAccountInfo;
    private CashierSendSms mCashierSendSms;
    private SalesModeBean mSalesModeBean, channelSalesModeBean;
    private QPayNetHelper mNetDataHelper;
    private QuickPayPayment mQuickPayPayment;
    private QuickPayPaymentSms mQuickPayPaymentSms;
    private EditText mEditTextSmsCode;
    private Button mBtnGetSmsCode;
    private Button mBtnNext;
    private CardBinCheck mCardBinCheck;
    private TextView mTextViewSmsTip;
    private TextView mTextViewNotReceiveSms;
    private Bundle mBundle;
    private TimeCount mTimeCount;
    private BaseActivity mBaseActivity;
    /**
     * Created with the field, so initView can register the listener and onDestroy can unregister
     * it even if the view was never built.
     */
    private SMSParser mSmsParser = new SMSParser();
    /**
     * Stays null when the cashier reply has no coupons, and that null is still written to the
     * Bundle as "selectedCoupons" on every request.
     */
    private ArrayList<VirtualTicketBean> selectTickBeans;

    /**
     * Read once from the "payMoney" argument and sent as its decimal text through payMoney + "",
     * e.g. 1500 becomes "1500".
     */
    private long payMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paysdk_fragment_qpaysmscheck_layout, container, false);
        interceptViewClickListener(view);
        // initView runs before initNetDataHelper, but both finish before the view is returned, so
        // no click can reach a request method before the listeners exist.
        initView(view);
        initNetDataHelper();
        return view;
    }



    /**
     * Requires a "cashierBean" argument whose account list has at least one entry, because get(0)
     * is called without a check; "cardBinCheck" and "cashierSms" are read as given.
     */
    private void initView(View view) {
        setHeadTitle(ResUtil.getString(R.string.paysdk_head_title_fillin_phone_sms));
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        mCashierResponseBean = mBundle.getParcelable("cashierBean");
        payMoney = mBundle.getLong("payMoney");
        mOrderInfo = mCashierResponseBean.getOrderInfo();
        // Only the first account is used here and again when the payment succeeds.
        mAccountInfo = mCashierResponseBean.getEppAccountUserInfoList().get(0);
        mCardBinCheck = mBundle.getParcelable("cardBinCheck");
        mCashierSendSms = mBundle.getParcelable("cashierSms");
        if (mCashierResponseBean.getCouponInfo() != null && mCashierResponseBean.getCouponInfo().size() > 0) {
            selectTickBeans = mCashierResponseBean.getCouponInfo();
        }
        mTextViewSmsTip = (TextView) view.findViewById(R.id.sms_tip);
        String smstip = ResUtil.getString(R.string.paysdk_sms_check_tip);
        // Falls back to a generic reserved-phone text when no "maskPhone" argument was passed;
        // after a resend, QuickPayPaymentSms stores the new mask in the same Bundle, so a rebuilt
        // view shows it.
        String retainPhoneNo = StringUtil.getBundleString(mBundle, "maskPhone", ResUtil.getString(R.string.paysdk_reserved_bank_mobile_phone));
        mTextViewSmsTip.setText(String.format(smstip, retainPhoneNo));
        mEditTextSmsCode = (EditText) view.findViewById(R.id.bank_sms_code);
        mBtnGetSmsCode = (Button) view.findViewById(R.id.bank_getsms_code);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext = (Button) view.findViewById(R.id.next);
        mBtnNext.setOnClickListener(this);
        // Next stays disabled until textWatcher sees a non-empty code.
        mBtnNext.setEnabled(false);
        mEditTextSmsCode.addTextChangedListener(textWatcher);
        mTextViewNotReceiveSms = (TextView) view.findViewById(R.id.tv_not_receive_sms_help);
        mTextViewNotReceiveSms.setOnClickListener(this);
        // Counts 60 s in 1 s steps on the get-code button; it starts as soon as the view is built
        // and again after each successful resend.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
        mTimeCount.start();
        // Once a code has been taken from a message, the observer unregisters itself, and a
        // successful resend registers it again.
        mSmsParser.registerSmsObserver(mSmsListener);
        ArrayList<SalesModeBean> salesMode = mCashierResponseBean.getSalesModeStamp();
        if (salesMode != null && salesMode.size() > 0) {
            // Only the first sales-mode stamp is forwarded; the field stays null when the list is
            // null or empty.
            mSalesModeBean = salesMode.get(0);
        }
        if (mCardBinCheck != null) {
            // channelSalesModeBean stays null without a card-bin check, and that null is then put
            // into the Bundle.
            channelSalesModeBean = mCardBinCheck.getChannelSalesModeStamp();
        }
    }

    /**
     * One listener of each kind is built per view and handles every later request of that kind.
     */
    private void initNetDataHelper() {
        mNetDataHelper = new QPayNetHelper();
        mQuickPayPaymentSms = new QuickPayPaymentSms();
        mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSms);
        mQuickPayPayment = new QuickPayPayment();
        mNetDataHelper.setQuickPayPayment(mQuickPayPayment);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bank_getsms_code) {
            sendQuickPaySmsRequest();
        } else if (viewId == R.id.next) {
            sendQuickPaymentRequest();
        } else if (viewId == R.id.tv_not_receive_sms_help) {
            // Shows a full-width help pop-up that loads the configured SMS help URL, anchored to
            // the fragment's root view.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(view);
        }

    }

    /**
     * Asks for a new SMS code. The progress view shown here is dismissed in
     * QuickPayPaymentSms.onUpdate.
     */
    private void sendQuickPaySmsRequest() {
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // Prefers the order id from the latest SMS reply and otherwise falls back to the cashier
        // order's id; the same rule is used for payment.
        if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())) {
            mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
        } else {
            mBundle.putString("payOrderId", mOrderInfo.getPayOrderId());
        }
        mBundle.putParcelable("mSalesModeBean", mSalesModeBean);
        mBundle.putParcelable("channelSalesModeBean", channelSalesModeBean);
        mBundle.putParcelableArrayList("selectedCoupons", selectTickBeans);
        PayModeBean payModeBean = new PayModeBean();
        payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
        payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
        payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
        payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
        // Unlike the payment request, a resend always sends an empty auth id and the fixed scene
        // "QuickSignPay".
        payModeBean.setQuickAuthId("");
        payModeBean.setQuickPayScene("QuickSignPay");
        payModeBean.setPayMoney(payMoney + "");
        mBundle.putParcelable("payModeBean", payModeBean);
        mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
    }

    /**
     * Checks the code in two steps: it must be digits only, and then it must match the
     * "phoneValidateCodeRule" argument. Each failure shows its own toast and sends nothing.
     */
    private void sendQuickPaymentRequest() {
        // Trimmed first, so " 123456 " is checked and sent as "123456".
        String smsCode = mEditTextSmsCode.getText().toString().trim();
        String phoneValidateCodeRule = StringUtil.getBundleString(mBundle, "phoneValidateCodeRule", "");
        if (!EpaInputRuleUtil.isDigits(smsCode)) {
            ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
        } else if (!StringUtil.matches(smsCode, phoneValidateCodeRule)) {
            ToastUtil.showMessage(R.string.paysdk2_sms_error_tip);
        } else {
            FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
            // Dismissed in QuickPayPayment.onUpdate.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
            if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())) {
                mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
            } else {
                mBundle.putString("payOrderId", mOrderInfo.getPayOrderId());
            }
            mBundle.putString("smsValideCode", smsCode);
            mBundle.putString("smsType", mCashierSendSms.getSmsType());
            mBundle.putParcelable("mSalesModeBean", mSalesModeBean);
            mBundle.putParcelable("channelSalesModeBean", channelSalesModeBean);
            mBundle.putParcelableArrayList("selectedCoupons", selectTickBeans);

            PayModeBean payModeBean = new PayModeBean();
            payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode());
            payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode());
            payModeBean.setProviderCode(mCardBinCheck.getProviderCode());
            payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
            // The auth id and scene come from the latest SMS reply, which a successful resend may
            // have replaced.
            payModeBean.setQuickAuthId(mCashierSendSms.getQuickAuthId());
            payModeBean.setQuickPayScene(mCashierSendSms.getQuickPayScene());
            payModeBean.setPayMoney(payMoney + "");
            mBundle.putParcelable("payModeBean", payModeBean);
            // The session id and serial number tie the code to the SMS that was sent, so
            // getSmsInfo() must be non-null here.
            mBundle.putString("smsSessionId", mCashierSendSms.getSmsInfo().getSmsSessionId());
            mBundle.putString("paySerialNum", mCashierSendSms.getSmsInfo().getPaySerialNum());
            mNetDataHelper.sendQuickPayPaymentRequest(mBundle);
        }
    }

    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {
        @Override
        public void onSmsChanged(Cursor cursor, int type, String body) {
            // type 1: received (inbox) message
            if (type == 1 && !TextUtils.isEmpty(body)) {
                // The extracted code is written into the field, which fires textWatcher and
                // enables Next, but nothing is submitted automatically.
                String validateCode = mSmsParser.getValidateCode(body);
                if (!TextUtils.isEmpty(validateCode)) {
                    mEditTextSmsCode.setText(validateCode);
                    // Stops observing after the first code is found, so later messages cannot
                    // overwrite it.
                    mSmsParser.unregisterSmsObserver();
                }
            }
        }
    };


    /**
     * Only checks whether the field is empty; the digit and pattern checks wait until Next is
     * tapped.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(mEditTextSmsCode.getText().toString())) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };


    @Override
    public void onDestroy() {
        if (mNetDataHelper != null) {
            // Cancels requests still in flight, so that their listeners do not run after the
            // fragment is gone.
            mNetDataHelper.cancelPendingRequests();
        }
        // Unregisters the observer here as well, because it may still be active if no code ever
        // arrived.
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // If the sign-card fragment is still held by the manager, its header title is restored,
        // because initView replaced the title with the SMS one.
        if (getFragmentManager().findFragmentByTag(QPaySignCardFragment.class.getSimpleName()) != null) {
            QPaySignCardFragment addCardFragment = (QPaySignCardFragment) getFragmentManager().findFragmentByTag(QPaySignCardFragment.class.getSimpleName());
            addCardFragment.setQpaySingCardFragmentTitle();
        }
        if (null != mTimeCount) {
            // Cancels the countdown, which holds the get-code button, when the view is torn down.
            mTimeCount.cancel();
        }
        super.onDestroyView();
    }


    /**
     * Handles the resend reply. On "0000" it restarts the countdown and observer, then replaces
     * mCashierSendSms and updates the Bundle with the new order id and masked phone. Any other
     * code shows the reply message when there is one.
     */
    private class QuickPayPaymentSms implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean data) {
            // Dismissed before the destroyed-fragment check, so the progress view is not left on
            // screen if the user has already left.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }
            if ("0000".equals(data.getResponseCode())) {
                mTimeCount.start();
                mSmsParser.registerSmsObserver(mSmsListener);
                if (data.getResponseData() == null) {
                    // A reply without data keeps the earlier send's values.
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                    return;
                }
                // From here on, both requests use this reply's auth id, scene, SMS type and
                // session data.
                mCashierSendSms = (CashierSendSms) data.getResponseData();
                String maskPhone = mCashierSendSms.getSmsInfo().getHidePhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone));
                }
                // An empty id or the literal text "null" leaves the stored order id in place.
                if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId()) && !"null".equals(mCashierSendSms.getPayOrderId())) {
                    mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
                }
                if (!TextUtils.isEmpty(maskPhone)) {
                    mBundle.putString("maskPhone", maskPhone);
                }
            } else {
                if (data.getResponseMsg() != null) {
                    ToastUtil.showMessage(data.getResponseMsg());
                }
            }

        }
    }

    /**
     * Handles the payment reply. It records the elapsed time for monitoring, then on "0000"
     * continues to coupon restitution, a success screen or SDK exit, and otherwise picks a dialog
     * by error code.
     */
    private class QuickPayPayment implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean data) {
            // Stays "" unless monitoring is on. Otherwise it is the time since SNPay's payment
            // start, e.g. a start of 1000 and a stop of 3500 give "2500".
            String paymentConsumeTime = "";
            ProgressView.getInstance().dismissProgress();
            if (ConfigCashier.getInstance().isMonitor()) {
                long paymentStop = System.currentTimeMillis();
                paymentConsumeTime = String.valueOf(paymentStop - SNPay.getInstance().getPaymentStartStime());
            }

            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }
            if ("0000".equals(data.getResponseCode())) {
                SDKUtils.startSdkMonitor("T", paymentConsumeTime);
                SNPay.getInstance().setFirstQuickPayment(true);
                // On success the reply data is the new pay order id. When it is non-null, it is
                // stored in SNPay and the Bundle.
                String payOrderId = (String) data.getResponseData();
                if (payOrderId != null) {
                    SNPay.getInstance().setPayOrderId(payOrderId);
                    mBundle.putString("payOrderId", payOrderId);
                }
                boolean isActivate = mAccountInfo.isIsActivate();
                // For an activated account, control passes to the restitution manager with the
                // first account's number, the order id and the amount.
                if (isActivate) {
                    VirtualTicketRestitutionManager vtrManager = new VirtualTicketRestitutionManager();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFirstSimplePwd", true);
                    vtrManager.toRestitution(QPayBankSMSFragment.this, mCashierResponseBean.getEppAccountUserInfoList().get(0).getAccountNo(), payOrderId,
                            payMoney + "", bundle, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A restitution error still ends the SDK with SUCCESS, because the
                            // payment itself has already succeeded.
                            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                            LogUtils.d("sdkdev", "VirtualTicketRestitutionManager--onErrorResponse 失败");
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                } else {
                    // The success screen opens only when the alias type is non-empty and not "3";
                    // otherwise the SDK exits with SUCCESS right away.
                    if (!TextUtils.isEmpty(mAccountInfo.getAliasType()) && !"3".equals(mAccountInfo.getAliasType())) {
                        Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("quickAuthId", mCashierSendSms.getQuickAuthId());
                        // totalFee and mobileNo are copied from the Bundle and are null if the
                        // caller never supplied them.
                        bundle.putString("totalFee", mBundle.getString("totalFee"));
                        bundle.putString("mobileNo", mBundle.getString("mobileNo"));
                        bundle.putString("userName", mAccountInfo.getUserName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                }
            } else {
                SDKUtils.startSdkMonitor("F", paymentConsumeTime);
                String errorCode = data.getResponseCode();
                String errorMsg = data.getResponseMsg();
                // "0218" and "0219" only show the message, which leaves the user on this screen to
                // fix or resend the code.
                if ("0218".equals(errorCode) || "0219".equals(errorCode)) {
                    ToastUtil.showMessage(errorMsg);
                } else if ("0206".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    });
                    // "0206" shows a dialog that cannot be cancelled, and its only button ends the
                    // SDK with ABORT.
                    CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
                } else if ("0220".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                        }
                    });
                    // "0220" shows a dialog whose button only closes it, which keeps the user on
                    // this screen.
                    CustomDialog.show(getFragmentManager(), bundle);
                } else {
                    // Any other code offers cancel, which ends the SDK with FAILURE, or choosing
                    // another payment method, which opens the payment channel and finishes this
                    // activity.
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                    CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_select_other_payment);
                    CustomDialog.setContent(bundle, errorMsg);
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
                    CustomDialog.show(getFragmentManager(), bundle);
                }
            }
        }
    }

}

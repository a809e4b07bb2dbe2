/*
 * Runs the SMS-verification step of a payment: it shows which phone the code went to, lets the
 * user request a new code, fills the code in from an incoming SMS, and submits it with the order
 * data to finish paying. State comes from the fragment arguments and from the shared
 * CashierPrepareResponseBean and CashierPayment singletons; the "checkedModel" index picks the
 * chosen payment mode's stamp. Resend and payment requests both go through one
 * SdkChannelNetHelper. Their replies arrive in SmsObserver and PaymentObserver, which copy any new
 * payOrderId into the shared order info and then show a toast or dialog, or leave the SDK.
 */
package com.mivaro.mobile.paysdk.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.common.ConstantsSDK;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.payment.CashierPaySmsBean;
import com.mivaro.mobile.paysdk.model.payment.CashierPayment;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountStampBean;
import com.mivaro.mobile.paysdk.model.sms.SdkSendSmsBean;
import com.mivaro.mobile.paysdk.model.smspay.CashierSmsPay;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.SMS.SMSParser;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;

public class SdkSMSFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SdkSMSFragment.class.getSimpleName();

    /**
     * Filled by the user or by mSmsListener when an incoming message yields a code.
     */
    private EditText mEditTextSmsCode;
    private TextView mProtocolView;
    private Button mBtnGetSmsCode;
    private Button mBtnNext;
    private TextView mTip;
    /**
     * The trimmed code captured on each "next" click; only digit strings that pass isVerifyCode
     * reach the payment request.
     */
    private String mCode;
    SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
    private NetDataListener<CashierSmsPay> mPaymentObserver;
    private NetDataListener<SdkSendSmsBean> mSmsObserver;
    /**
     * Created in initView, so the resend observer that restarts it relies on the view having been
     * built first.
     */
    private TimeCount mTimeCount;
    private BaseActivity mBaseActivity;
    /**
     * Screen height in pixels, read once in onCreate and used to size the no-SMS help popup.
     */
    private int windowHeight;
    /**
     * Latest successful resend reply that carried data; while null, payment falls back to the
     * session id from the earlier send.
     */
    private SdkSendSmsBean smsBean;
    private View rootView;

    private CashierPrepareResponseBean mResponseBean;
    /**
     * Stamp of the payment mode at index checkedModel; its pay mode decides whether QuickPay keys
     * are added to requests and which help page getUrl picks.
     */
    private EppAccountStampBean mStampBean;
    private SMSParser mSmsParser = new SMSParser();
    /**
     * Reacts only when the parser reports what == 1 with a non-empty body. After one code is
     * extracted and written into the input field it unregisters, so later messages cannot
     * overwrite what the user sees.
     */
    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {

        @Override
        public void onSmsChanged(Cursor cursor, int what, String body) {
            if (what == 1 && !TextUtils.isEmpty(body)) {
                String smsCode = mSmsParser.getValidateCode(body);
                if (!TextUtils.isEmpty(smsCode)) {
                    mEditTextSmsCode.setText(smsCode);
                    mSmsParser.unregisterSmsObserver();
                }
            }
        }
    };
    /**
     * Arguments from the previous screen; onCreate reads them without a null check, so this
     * fragment must always be created with arguments.
     */
    Bundle mSmsBundle;
    /**
     * Index into the prepare response's pay mode stamp list; Bundle.getInt returns 0 when the key
     * is absent, so a missing value selects the first stamp.
     */
    int checkedModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmsBundle = getArguments();
        // Index 0 is used when "checkedModel" was not passed.
        checkedModel = mSmsBundle.getInt("checkedModel");
        // The argument flag covers only the toast here and the countdown start in initView; the
        // tip text uses the separate flag on CashierPayment.
        if (mSmsBundle.getBoolean("sendSmsCodeSucces")) {
            ToastUtil.showMessage(R.string.sdk_sms_send_succ);
        }
        mBaseActivity = (BaseActivity) getActivity();
        windowHeight = this.getResources().getDisplayMetrics().heightPixels;
        mResponseBean = CashierPrepareResponseBean.getInstance();
        // The list entry is cast to EppAccountStampBean, so every entry at this index must be of
        // that type.
        mStampBean = (EppAccountStampBean) mResponseBean.getPayModeStamp().get(checkedModel);
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper();
        mPaymentObserver = new PaymentObserver();
        mSmsObserver = new SmsObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sdk_fragment_eppsmscheck_layout, container, false);
        // Replaces the shared header title; onDestroyView puts the bind-phone title back when that
        // fragment is still present.
        setHeadTitle(getString(R.string.title_phone_sms));
        interceptViewClickListener(rootView);
        initView(rootView);
        initNetDataHelper();
        return rootView;
    }


    @Override
    public void onDestroy() {
        // Stops SMS listening if no code was ever auto-filled, since the listener unregisters
        // itself only after a successful match.
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();
    }


    private void initView(View v) {
        mBaseActivity = (BaseActivity) this.getActivity();
        mTip = (TextView) v.findViewById(R.id.sms_check_tip);
        if (CashierPayment.getInstance().isSendSmsCodeSucces()){
            smsTipInit();
        }else {
            mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip, "预留手机"));
        }
        mEditTextSmsCode = (EditText) v.findViewById(R.id.epp_sms_code);

        mBtnGetSmsCode = (Button) v.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mProtocolView = (TextView) v.findViewById(R.id.sdk2_no_sms_protoy);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
        // The countdown starts immediately only when the previous screen already sent a code;
        // otherwise the resend button is ready at once.
        if (mSmsBundle.getBoolean("sendSmsCodeSucces")) {
            mTimeCount.start();
        }
        // Registered after the views exist, because the listener writes into mEditTextSmsCode.
        mSmsParser.registerSmsObserver(mSmsListener);
    }
    /**
     * Chooses the masked phone from the stored SMS info, falling back to the generic wording when
     * it is null or empty.
     */
    private void smsTipInit(){
        if (!TextUtils.isEmpty(CashierPayment.getInstance().getSmsInfo().getMaskPhone())){
            mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip, CashierPayment.getInstance().getSmsInfo().getMaskPhone()));
        }else {
            mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip, "预留手机"));
        }
    } 
    private void initNetDataHelper() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Resend: builds the request from the shared singletons. Order fields and pay mode are
        // added only when present, and the QuickPay auth key and bank resource id only when the
        // selected stamp's mode is exactly "QuickPay".
        if (viewId == R.id.epp_getsms_code) {
                // The progress view opened here is closed in SmsObserver.onUpdate once the reply
                // arrives.
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
                Bundle smsCodeBundle = new Bundle();
                smsCodeBundle.putString("smsType", CashierPayment.getInstance().getSmsInfo().getSmsType());
                if (CashierPrepareResponseBean.getInstance().getOrderInfo() != null) {
                    smsCodeBundle.putString("tradeOrderId", CashierPrepareResponseBean.getInstance().getOrderInfo().getTradeOrderId());
                    smsCodeBundle.putString("payOrderId", CashierPrepareResponseBean.getInstance().getOrderInfo().getPayOrderId());
                    smsCodeBundle.putString("orderType", CashierPrepareResponseBean.getInstance().getOrderInfo().getOrderType());
                }
                if (CashierPrepareResponseBean.getInstance().getPayModeStamp() != null) {
                    // Reads the stamp again from the shared list by the "checkedModel" argument,
                    // which gives the same entry as mStampBean.
                    smsCodeBundle.putString("payMode", ((EppAccountStampBean) CashierPrepareResponseBean.getInstance().getPayModeStamp().get(mSmsBundle.getInt("checkedModel"))).getPayMode());
                }
                if (mStampBean != null) {
                    if (mStampBean.getPayMode().equals("QuickPay")) {
                        smsCodeBundle.putString("authPK", mStampBean.getQpayStamp().getAuthPK());
                        smsCodeBundle.putString("bankRescId", mStampBean.getQpayStamp().getBankRescId());
                    }}
                // Request type 3 with SdkSendSmsBean as the reply class; the result comes back
                // through mSmsObserver.
                mPrepareNetDataHelperBuilder.sendNetRequest(smsCodeBundle, 3, mSmsObserver, SdkSendSmsBean.class);
        } else if (viewId == R.id.next) {
                // Pay: the keyboard is hidden before validation so that error toasts are not
                // hidden by it.
                mCode = mEditTextSmsCode.getText().toString().trim();
                FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
                // Two checks in order: non-digit input gets one message, and digit input that
                // fails isVerifyCode gets another. Only input passing both sends a request.
                if (!EpaInputRuleUtil.isDigits(mCode)) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_sms_error_tip));
                } else {
                    if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_paying_str));
                        Bundle bundle = new Bundle();
                        // Read from the "installments" argument and sent under the key
                        // "instalments".
                        bundle.putString("instalments", mSmsBundle.getString("installments"));
                        if (CashierPrepareResponseBean.getInstance().getOrderInfo() != null) {
                            bundle.putString("payOrderId", CashierPrepareResponseBean.getInstance().getOrderInfo().getPayOrderId());
                            bundle.putString("tradeOrderId", CashierPrepareResponseBean.getInstance().getOrderInfo().getTradeOrderId());
                            bundle.putString("orderType", CashierPrepareResponseBean.getInstance().getOrderInfo().getOrderType());
                        }
                        if (CashierPrepareResponseBean.getInstance().getPayModeStamp() != null) {
                            bundle.putString("payMode", ((EppAccountStampBean) CashierPrepareResponseBean.getInstance().getPayModeStamp().get(mSmsBundle.getInt("checkedModel"))).getPayMode());
                        }
                        bundle.putString("smsValideCode", mCode);
                        bundle.putString("securityStr", CashierPayment.getInstance().getSecurityStr());
                        // A code resent from this screen takes precedence over the session from
                        // the earlier send. If neither exists, an empty string is sent. smsBean is
                        // set only when the resend reply carried data.
                        String smsSessionId = "";
                        if (smsBean != null) {
                            smsSessionId = smsBean.getData().getSmsSessionId();
                        } else {
                            if (CashierPayment.getInstance().getSmsInfo() != null) {
                                smsSessionId = CashierPayment.getInstance().getSmsInfo().getSmsSessionId();
                            }
                        }
                        bundle.putString("smsSessionId", smsSessionId);
                        if (mStampBean != null) {
                            if (mStampBean.getPayMode().equals("QuickPay")) {
                                bundle.putString("authPK", mStampBean.getQpayStamp().getAuthPK());
                                bundle.putString("bankRescId", mStampBean.getQpayStamp().getBankRescId());
                            }
                        }
                        // Request type 4 with CashierSmsPay as the reply class; PaymentObserver
                        // handles the reply and closes the progress view opened above.
                        mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 4, mPaymentObserver, CashierSmsPay.class);
                    } else {
                        ToastUtil.showMessage(ResUtil.getString(R.string.sdk2_sms_error_tip));
                    }
                }
        } else if (viewId == R.id.sdk2_no_sms_protoy) {
                // The popup gets four fifths of the screen height, e.g. 1920 px gives 1920 * 4 / 5
                // = 1536 px; the value is set on a static field, so it applies to every later
                // SdkPopWindow.
                SdkPopWindow.screenHeight = windowHeight * 4 / 5;
                SdkPopWindow pop = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.initCustomPop(getUrl(), ResUtil.getString(R.string.sdk_no_sms_tip));
                pop.showPopWindow(rootView);
        }
    }


    /**
     * Picks the help page for a missing SMS. No stored SMS info, or a type other than "EPP" or
     * "SDK", keeps the bank page; "EPP" gives the EPP page; "SDK" gives the bank page for QuickPay
     * (any case) and the EPP page for other modes.
     */
    private String getUrl() {
        String url = ConstantsSDK.BANKSMS_HELP_URL;
        CashierPaySmsBean smsBean = CashierPayment.getInstance().getSmsInfo();
        if (smsBean != null) {
            if (smsBean.getSmsType().equals("EPP")) {
                url = ConstantsSDK.EPPSMS_HELP_URL;
            } else if (smsBean.getSmsType().equals("SDK")) {
                if (mStampBean.getPayMode().equalsIgnoreCase("QuickPay")) {
                    url = ConstantsSDK.BANKSMS_HELP_URL;
                } else {
                    url = ConstantsSDK.EPPSMS_HELP_URL;
                }
            }
        }
        return url;
    }

    /**
     * 点击下一步返回异步任务
     */
    private class PaymentObserver implements NetDataListener<CashierSmsPay> {
        @Override
        public void onUpdate(CashierSmsPay cashierSmsPay) {
            // The progress view is dismissed before any other check, so it closes even when the
            // fragment is already gone and the reply is ignored.
            ProgressView.getInstance().dismissProgress();
            if (cashierSmsPay != null && !ActivityUtil.isFragmentDestory(getActivity(), SdkSMSFragment.this)) {
                // A returned payOrderId replaces the shared one whether the payment succeeded or
                // not, so later requests from any screen use it.
                if (cashierSmsPay.getData() != null && !TextUtils.isEmpty(cashierSmsPay.getData().getPayOrderId())) {
                    CashierPrepareResponseBean.getInstance().getOrderInfo().setPayOrderId(cashierSmsPay.getData().getPayOrderId());
                }
                if (cashierSmsPay.isSuccess()) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    String errorCode = cashierSmsPay.getErrorCode();
                    String errorMessage = cashierSmsPay.getMessage();
                    // These codes only show a toast and keep the user on this screen, so they can
                    // correct the code or resend.
                    if ("PAY007".equals(errorCode) || "PAY009".equals(errorCode)
                            || "70015".equals(errorCode)) {
                        ToastUtil.showMessage(errorMessage);
                    } else if ("PAY008".equals(errorCode)) {
                        Bundle args = new Bundle();
                        CustomDialog.setLeftBtnTxt(args, R.string.sdk_confrim);
                        CustomDialog.setContent(args, errorMessage);
                        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                            }
                        });
                        CustomDialog.show(getFragmentManager(), args).setCancelable(false);
                    } else if ("GW_0030".equals(errorCode)) {
                        Bundle args = new Bundle();
                        CustomDialog.setLeftBtnTxt(args, R.string.sdk_confrim);
                        CustomDialog.setContent(args, errorMessage);
                        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                            }
                        });
                        CustomDialog.show(getFragmentManager(), args);
                    } else {
                        // Any other failure offers a choice: cancel ends the SDK with FAILURE, and
                        // the second button opens the payment channel screen and finishes this
                        // activity.
                        Bundle args = new Bundle();
                        CustomDialog.setLeftBtnTxt(args, R.string.sdk_cancel);
                        CustomDialog.setRightBtnTxt(args, R.string.sdk_select_other_payment);
                        CustomDialog.setContent(args, errorMessage);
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
            }
        }
    }

    /**
     * Handles the resend reply. Nothing happens once the fragment is destroyed, not even closing
     * the progress view.
     */
    private class SmsObserver implements NetDataListener<SdkSendSmsBean> {

        @Override
        public void onUpdate(SdkSendSmsBean sdkSendSmsBean) {
            if (!ActivityUtil.isFragmentDestory(getActivity(), SdkSMSFragment.this)) {
                ProgressView.getInstance().dismissProgress();
                // A null reply counts as a failed send: a generic error toast is shown and no
                // state changes.
                if (sdkSendSmsBean == null) {
                    ToastUtil.showMessage(R.string.sdk_pay_sms_error_str);
                    return;
                }
                if (sdkSendSmsBean.getData() != null && !TextUtils.isEmpty(sdkSendSmsBean.getData().getPayOrderId())) {
                    // Same payOrderId update as in PaymentObserver, done before checking success.
                    CashierPrepareResponseBean.getInstance().getOrderInfo().setPayOrderId(sdkSendSmsBean.getData().getPayOrderId());
                }
                if (sdkSendSmsBean.isSuccess()) {
                    ToastUtil.showMessage(R.string.sdk_sms_send_succ);
                    // Restarts the countdown on the resend button only after a successful send, so
                    // a failed send leaves the user free to retry at once.
                    mTimeCount.start();
                    if (sdkSendSmsBean.getData() != null) {
                        // Stored only when data is present, so the session id read at payment time
                        // is never taken from a reply without data.
                        smsBean = sdkSendSmsBean;
                        // The tip changes only when the reply names a masked phone; otherwise the
                        // previous text stays.
                        if (sdkSendSmsBean.getData().getMaskPhone() != null) {
                            mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip, sdkSendSmsBean.getData().getMaskPhone()));
                        }
                    }

                } else {
                    // A failed send shows the server's message and leaves the countdown and the
                    // stored reply unchanged.
                    ToastUtil.showMessage(sdkSendSmsBean.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the bind-phone header title when that fragment is still in the fragment
        // manager, since onCreateView had replaced it with the SMS title.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_bind_phone));
        }
    }

}

/*
 * Runs the SMS-verification step of a quick payment. It shows the masked reserved phone number,
 * runs a resend countdown on the get-code button and watches incoming SMS so it can fill in the
 * code. The get-code button sends an SMS request through QPayNetHelper, and the QuickPayPaymentSms
 * callback copies payOrderId, returnAuthPK and smsSessionId from the reply into the shared
 * mBundle. The next button checks the code and sends the payment request with that same mBundle.
 * QuickPayPayment then exits the SDK, opens the success screen, or shows a toast or dialog chosen
 * by the error code.
 */
package com.mivaro.mobile.paysdk.ui;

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

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.common.ConstantsSDK;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountUserInfoBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.SMS.SMSParser;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;

public class QPayBankSMSFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = QPayBankSMSFragment.class.getSimpleName();


    private Button mBtnGetSmsCode;
    private Button mBtnNext;
    private EditText mEditTextSmsCode;
    private TextView mTextViewSmsTip;
    private TextView mTextViewNotReceiveSms;

    /**
     * Root view, kept so the help popup in onClick has an anchor to show against.
     */
    private View view;
    /**
     * Resend countdown bound to the get-code button; it is started once when the view is built and
     * again after each successful SMS reply.
     */
    private TimeCount mTimeCount;

    private BaseActivity mBaseActivity;

    /**
     * The fragment's arguments Bundle itself, not a copy. It brings in maskPhone and
     * phoneValidateCodeRule, collects payOrderId, returnAuthPK, smsSessionId and smsValideCode,
     * and is sent whole with both requests and to PaySuccessActivity.
     */
    private Bundle mBundle;

    private QPayNetHelper mNetDataHelper;
    private QuickPayPaymentSms mQuickPayPaymentSms;
    private QuickPayPayment mQuickPayPayment;
    /**
     * Data from the most recent successful SMS reply; it is never assigned on failure.
     */
    private QuickPaySmsBean mQuickPaySmsBean;

    /**
     * Shared prepare-step result; it supplies the payOrderId for code requests and the account
     * list read after payment.
     */
    private CashierPrepareResponseBean cashierPrepareBean;

    /**
     * The observer is registered in initView and after each SMS success, and unregistered once a
     * code is extracted or in onDestroy.
     */
    private SMSParser mSmsParser = new SMSParser();
    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {
        @Override
        public void onSmsChanged(Cursor c, int type, String content) {
            // type 1: received (inbox) message
            if (type == 1 && !TextUtils.isEmpty(content)) {
                String validateCode = mSmsParser.getValidateCode(content);
                if (!TextUtils.isEmpty(validateCode)) {
                    // Setting the text fires textWatcher, which enables the next button; payment
                    // still waits for the user to tap next.
                    mEditTextSmsCode.setText(validateCode);
                    mSmsParser.unregisterSmsObserver();
                }
            }
        }


    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sdk_fragment_qpaysmscheck_layout, container, false);
        interceptViewClickListener(view);
        initView(view);
        initNetDataHelper();
        return view;
    }

    @Override
    public void onDestroy() {
        // mNetDataHelper is assigned only in onCreateView, so it is null if the view was never
        // created.
        if (mNetDataHelper != null) {
            // Cancelling pending requests keeps late network replies from reaching a destroyed
            // fragment; the callbacks also check for this themselves.
            mNetDataHelper.cancelPendingRequests();
        }
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();
    }

    private void initView(View v) {
        setHeadTitle(getString(R.string.sdk_head_title_fillin_phone_sms));
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();
        mTextViewSmsTip = (TextView) v.findViewById(R.id.sms_tip);

        String smstip = ResUtil.getString(R.string.sdk_sms_check_tip);
        // Falls back to a generic reserved-phone string when the arguments carry no maskPhone, so
        // the tip always has a value to format in.
        String retainPhoneNo = StringUtil.getBundleString(mBundle, "maskPhone", getString(R.string.sdk_reserved_bank_mobile_phone));
        mTextViewSmsTip.setText(String.format(smstip, retainPhoneNo));

        mEditTextSmsCode = (EditText) v.findViewById(R.id.bank_sms_code);
        mBtnGetSmsCode = (Button) v.findViewById(R.id.bank_getsms_code);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mBtnNext.setOnClickListener(this);
        // Next starts disabled; only textWatcher enables it, once the code field holds any text.
        mBtnNext.setEnabled(false);

        mEditTextSmsCode.addTextChangedListener(textWatcher);

        mTextViewNotReceiveSms = (TextView) v.findViewById(R.id.tv_not_receive_sms_help);
        mTextViewNotReceiveSms.setOnClickListener(this);

        // The countdown lasts 60000 ms with 1000 ms ticks. It and the SMS observer start as soon
        // as the view is built, before any tap on the get-code button.
        mTimeCount = new TimeCount(60 * 1000, 1000, mBtnGetSmsCode);
        mTimeCount.start();
        mSmsParser.registerSmsObserver(mSmsListener);
    }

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
            // This progress view is dismissed first thing in QuickPayPaymentSms.onUpdate.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
            // payOrderId is rewritten from the prepare bean before each code request, replacing
            // any value stored from an earlier SMS response.
            mBundle.putString("payOrderId", cashierPrepareBean.getOrderInfo().getPayOrderId());
            mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
        } else if (viewId == R.id.next) {
            String smsCode = mEditTextSmsCode.getText().toString().trim();
            // The rule is read from the arguments on every tap, with an empty string as the
            // default when it is missing.
            String phoneValidateCodeRule = StringUtil.getBundleString(mBundle, "phoneValidateCodeRule", "");
            // The checks run in order, each with its own toast. For example "12a4" fails the
            // digits check, while "1234" passes it and can still fail the rule.
            if (!EpaInputRuleUtil.isDigits(smsCode)) {
                ToastUtil.showMessage(ResUtil.getString(R.string.sdk_sms_error_tip));
            } else if (!StringUtil.matches(smsCode, phoneValidateCodeRule)) {
                ToastUtil.showMessage(R.string.sdk2_sms_error_tip);
            } else {
                // 隐藏软键盘
                FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
                // 发送快捷支付请求
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_paying_str));
                // The payOrderId already in mBundle is sent, so an id from an SMS response is kept.
                mBundle.putString("smsValideCode", smsCode);
                mNetDataHelper.sendQuickPayPaymentRequest(mBundle);
            }
        } else if (viewId == R.id.tv_not_receive_sms_help) {
            // Full-width, wrap-height popup that shows the SMS help link content, anchored to the
            // root view.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConstantsSDK.BANKSMS_HELP_URL, ResUtil.getString(R.string.sdk_no_sms_tip));
            popWindow.showPopWindow(view);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text enables next, even spaces only; trimming and validation happen
            // later in onClick. For example "  " enables the button, then trims to "" before the
            // digits check.
            if (TextUtils.isEmpty(mEditTextSmsCode.getText().toString())) {
                mBtnNext.setEnabled(false);
            } else {
                mBtnNext.setEnabled(true);
            }
        }
    };

    /**
     * Handles the reply to the get-code request.
     */
    private class QuickPayPaymentSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean netResultBean) {
            // The progress view is dismissed before the destroyed check, so it is closed even when
            // the fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }
            if (netResultBean.isSuccess()) {
                mQuickPaySmsBean = (QuickPaySmsBean) netResultBean.getData();
                String toastMsg;
                String maskPhone = mQuickPaySmsBean.getMaskPhone();
                // The toast names the masked phone when the reply includes one and uses a generic
                // sent message otherwise.
                if (TextUtils.isEmpty(maskPhone)) {
                    toastMsg = getString(R.string.sdk_sms_send_success);
                    ToastUtil.showMessage(toastMsg);
                } else {
                    toastMsg = getString(R.string.sdk_phone_send_success, maskPhone);
                    ToastUtil.showMessage(toastMsg);
                }

                // The observer is re-registered because a previous auto-fill may have unregistered
                // it.
                mTimeCount.start();
                mSmsParser.registerSmsObserver(mSmsListener);
                // An empty value or the literal text "null" counts as absent and leaves any
                // earlier bundle value in place; only real values overwrite.
                if (!TextUtils.isEmpty(mQuickPaySmsBean.getPayOrderId())
                        && !"null".equals(mQuickPaySmsBean.getPayOrderId())) {
                    mBundle.putString("payOrderId", mQuickPaySmsBean.getPayOrderId());
                }

                if (!TextUtils.isEmpty(mQuickPaySmsBean.getAuthPK()) && !"null".equals(mQuickPaySmsBean.getAuthPK())) {
                    mBundle.putString("returnAuthPK", mQuickPaySmsBean.getAuthPK());
                }

                if (!TextUtils.isEmpty(mQuickPaySmsBean.getSmsSessionId()) && !"null".equals(mQuickPaySmsBean.getSmsSessionId())) {
                    mBundle.putString("smsSessionId", mQuickPaySmsBean.getSmsSessionId());
                }
            } else if (netResultBean.getMessage() != null) {
                ToastUtil.showMessage(netResultBean.getMessage());
            }
        }
    }


    /**
     * Handles the reply to the payment request sent from the next button.
     */
    private class QuickPayPayment implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean netResultBean) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSMSFragment.this)) {
                return;
            }
            if (netResultBean.isSuccess()) {
                // Marks a first quick payment as done on the SNPay singleton before branching.
                SNPay.getInstance().setFirstQuickPayment(true);
                // Only the first account entry's activation flag is read. If it is set, the SDK
                // exits with SUCCESS; otherwise PaySuccessActivity opens with every extra
                // collected in mBundle.
                boolean isActivate = ((EppAccountUserInfoBean) cashierPrepareBean.getEppAccountUserInfoList().get(0)).isIsActivate();

                if (isActivate) {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

                } else {
                    Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            } else {
                String errorCode = netResultBean.getErrorCode();
                String errorMsg = netResultBean.getMessage();
                // These three codes only show a toast, leaving the user on this screen to retry.
                if ("PAY007".equals(errorCode) || "PAY009".equals(errorCode) || "70015".equals(errorCode)) {
                    ToastUtil.showMessage(errorMsg);
                } else if ("PAY008".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    });
                    CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
                } else if ("GW_0030".equals(errorCode)) {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_confrim);
                    CustomDialog.setContent(bundle, errorMsg);
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    });
                    CustomDialog.show(getFragmentManager(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_cancel);
                    CustomDialog.setRightBtnTxt(bundle, R.string.sdk_select_other_payment);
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

/*
 * Runs the SMS verification step of activation. It shows a masked phone number, starts a 60-second
 * countdown tied to the get-code button, and watches incoming SMS so a recognised code fills the
 * input by itself. "Get code" asks the server for a new SMS. "Next" checks the code's format and
 * then asks the server to validate it; on success the code is written into the shared arguments
 * and the fragment is replaced by the set-password step. Two NetDataListener observers handle the
 * replies: each dismisses the progress view and does no UI work once the fragment is gone.
 * Teardown cancels requests, the SMS observer and the countdown.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.sms.SMSParser;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;

public class EppPhoneSMSFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the tag when this fragment is replaced, and looked up by
     * EppSetPasswordFragment.onDestroyView to bring back this step's title.
     */
    public static final String TAG = EppPhoneSMSFragment.class.getSimpleName();
    private View mView;
    private TimeCount mTimeCount;
    private TextView mTip;
    private TextView mProtocolView;
    private EditText mEditTextSmsCode;
    private Button mBtnGetSmsCode;
    private Button mBtnNext;
    private ActivationNetHelper mNetHelper;
    private SendValidateSMSCodeObserver mValidateSMSListener;
    private SendSMSCodeObserver mSMSListener;
    /**
     * Registered in initView and again after each successful resend. It is unregistered as soon as
     * a code is extracted, and in onDestroy.
     */
    private SMSParser mSmsParser = new SMSParser();
    /**
     * Holds the text checked when Next was pressed. The validation observer stores this value as
     * "code", not a fresh read of the field.
     */
    private String mCode;

    private Bundle mBundle;
    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {

        @Override
        public void onSmsChanged(Cursor cursor, int type, String message) {

            // 1 为收件箱短信
            if (type == 1 && !TextUtils.isEmpty(message)) {
                // The observer stays registered until the parser extracts a non-empty code, so
                // unrelated inbox messages are ignored.
                String validateCode = mSmsParser.getValidateCode(message);
                if (!TextUtils.isEmpty(validateCode)) {
                    mEditTextSmsCode.setText(validateCode);
                    mSmsParser.unregisterSmsObserver();
                }
            }

        }
    };

    private BaseActivity mBaseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.paysdk_fragment_eppsmscheck_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_title_phone_sms));
        interceptViewClickListener(mView);
        initView(mView);
        initNetDataHelper();
        return mView;
    }

    @Override
    public void onDestroy() {
        if (null != mNetHelper) {
            mNetHelper.cancelPendingRequests();
        }
        // Unregistering here also covers the case where autofill never found a code.
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();
    }

    private void initView(View v) {
        // This is the same Bundle the validation observer writes "code" into before handing it to
        // the next step.
        mBundle = getArguments();
        mBaseActivity = (BaseActivity) getActivity();
        mTip = (TextView) v.findViewById(R.id.sms_check_tip);
        mProtocolView = (TextView) v.findViewById(R.id.paysdk2_no_sms_protoy);

        // The masking keeps the first 3 characters, adds six asterisks, and appends everything
        // from index 8. For example, "13812345678" becomes "138******678". The number must have at
        // least 8 characters.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mBundle.getString("activateMobileNo").substring(0, 3));
        buffer.append("******");
        buffer.append(mBundle.getString("activateMobileNo").substring(8));
        mTip.setText(ResUtil.getString(R.string.paysdk_sms_check_tip, buffer.toString()));

        mEditTextSmsCode = (EditText) v.findViewById(R.id.epp_sms_code);

        mBtnGetSmsCode = (Button) v.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);

        // The countdown is 60000 ms with a 1000 ms tick. It starts right away, as if a code had
        // just been sent, and restarts after every successful resend.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
        mTimeCount.start();

        mSmsParser.registerSmsObserver(mSmsListener);
    }

    private void initNetDataHelper() {
        mNetHelper = new ActivationNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mValidateSMSListener = new SendValidateSMSCodeObserver();
        mNetHelper.setSMSCodeListener(mSMSListener);
        mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Resending uses the "mobileNo" key, while validation below uses "activateMobileNo";
        // EppActivateActivity starts both with the same value.
        if (viewId == R.id.epp_getsms_code) {
            ProgressView.getInstance().showProgressView(getActivity(),
                    ResUtil.getString(R.string.paysdk_loading));
            mNetHelper.sendSMSCodeRequest(mBundle.getString("mobileNo"));
        } else if (viewId == R.id.next) {
            // 先校验短信验证码格式
            mCode = mEditTextSmsCode.getText().toString();
            // A code that fails the local format check only shows a toast; no request is sent.
            if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(),
                        ResUtil.getString(R.string.paysdk_loading));
                mNetHelper.sendValidateSmsRequest(mBundle.getString("activateMobileNo"),
                        mEditTextSmsCode.getText().toString());
            } else {
                ToastUtil
                        .showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
            }
        } else if (viewId == R.id.paysdk2_no_sms_protoy) {
            // Opens a help popup for users who did not receive the SMS, pointing to the configured
            // smsUrl.
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
            popWindow.showPopWindow(mView);
        }
    }

    private class SendValidateSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            // Replies can arrive after the user has left. In that case only the progress view is
            // dismissed.
            if (ActivityUtil.isFragmentDestory(getActivity(), EppPhoneSMSFragment.this)) {
                return;
            } else {
                // On success the same arguments Bundle is passed on. This keeps mobileNo, certNo,
                // cardHolderName and quickAuthId available to the password step, which reads them.
                if (data.isSuccess()) {
                    EppSetPasswordFragment nextFragmemt = new EppSetPasswordFragment();
                    Bundle bundle = getArguments();
                    bundle.putString("code", mCode);
                    bundle.putString("activateMobileNo",
                            mBundle.getString("activateMobileNo"));
                    nextFragmemt.setArguments(bundle);
                    mBaseActivity.replaceFragment(nextFragmemt, TAG, true);
                } else {
                    // A failure with a null message shows nothing.
                    if (data.getMessage() != null) {
                        // 错误信息过长时使用弹框提示
                        if (data.getMessage().length() > 15) {
                            Bundle bundle = new Bundle();
                            CustomDialog.setContent(bundle, data.getMessage());
                            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_confirm);
                            CustomDialog.setRightBtnListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    CustomDialog.dismissDialog();
                                }
                            });
                            CustomDialog.show(getFragmentManager(), bundle);
                        } else {
                            //短信验证失败提示
                            ToastUtil.showMessage(data.getMessage());
                        }

                    }
                }
            }
        }
    }

    private class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), EppPhoneSMSFragment.this)) {
                return;
            } else {
                // The SMS observer is registered again because autofill may already have
                // unregistered it after an earlier code.
                if (data.isSuccess()) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                    mTimeCount.start();
                    mSmsParser.registerSmsObserver(mSmsListener);
                } else {
                    if (data.getMessage() != null) {
                        ToastUtil.showMessage(data.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the countdown from working on a button whose view is gone.
        if (null != mTimeCount) {
            mTimeCount.cancel();
        }
        // 返回到绑定手机页面时恢复其标题
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null)
            setHeadTitle(getString(R.string.paysdk_title_bind_phone));
    }
}

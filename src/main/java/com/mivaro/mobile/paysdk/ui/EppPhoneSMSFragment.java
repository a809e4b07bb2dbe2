/*
 * Shows the masked phone number, lets the user request an SMS code and enter it, then validates
 * the code over the network and opens EppSetPasswordFragment. Two QuickPayNetHelper listeners
 * receive the send and validate results, and each first dismisses the progress view that was shown
 * when its request left. An SMSParser observer is registered when the view is built and again
 * after each successful resend; it fills the code field from an incoming message and unregisters
 * once a code is extracted. The arguments Bundle must hold "cellPhoneNum", which is read for the
 * mask, for both requests and for the next screen.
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
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SMS.SMSParser;
import com.mivaro.mobile.paysdk.utils.TimeCount;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;

/**
 * 短信验证码输入界面
 */
public class EppPhoneSMSFragment extends BaseFragment implements View.OnClickListener {

    private EditText mEditTextSmsCode;
    private Button mBtnGetSmsCode;
    private Button mBtnNext;
    private QuickPayNetHelper mNetHelper;
    /**
     * Result listener for the resend request; not to be confused with mSmsListener, which watches
     * incoming messages.
     */
    private SendSMSCodeObserver mSMSListener;
    private SendValidateSMSCodeObserver mValidateSMSListener;
    private BaseActivity mBaseActivity;
    private TextView mTip;
    private TextView mProtocolView;
    private TimeCount mTimeCount;
    private Bundle mBundle;
    public static final String TAG = EppPhoneSMSFragment.class.getSimpleName();
    private SMSParser mSmsParser = new SMSParser();
    /**
     * Captured when Next is tapped, so the code forwarded after a successful validation is the one
     * that was sent, even if the field is edited while the request runs.
     */
    private String mCode;
    /**
     * Kept as the anchor view for the no-SMS popup.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sdk_fragment_eppsmscheck_layout, container, false);
        setHeadTitle(getString(R.string.title_phone_sms));
        interceptViewClickListener(mView);
        initView(mView);
        initNetDataHelper();
        return mView;
    }

    @Override
    public void onDestroy() {
        if (mNetHelper != null) {
            mNetHelper.cancelPendingRequests();
        }
        mSmsParser.unregisterSmsObserver();
        super.onDestroy();
    }

    private void initView(View v) {
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        mTip = (TextView) v.findViewById(R.id.sms_check_tip);
        mProtocolView = (TextView) v.findViewById(R.id.sdk2_no_sms_protoy);
        StringBuffer sb = new StringBuffer();
        // Requires cellPhoneNum to have at least eight characters: the first three characters and
        // everything from index 8 are kept around six asterisks, so "12345678901" shows as
        // "123******901".
        sb.append(mBundle.getString("cellPhoneNum").substring(0, 3)).append("******")
                .append(mBundle.getString("cellPhoneNum").substring(8));
        mTip.setText(ResUtil.getString(R.string.sdk_sms_check_tip, sb.toString()));
        mEditTextSmsCode = (EditText) v.findViewById(R.id.epp_sms_code);
        mBtnGetSmsCode = (Button) v.findViewById(R.id.epp_getsms_code);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mProtocolView.setOnClickListener(this);
        // Counts down 60 seconds in 1-second ticks against the resend button; it starts as soon as
        // the view is built and restarts after each successful resend.
        mTimeCount = new TimeCount(60 * 1000L, 1000L, mBtnGetSmsCode);
        mTimeCount.start();
        // mSmsListener is a field initializer, so it already exists here even though it is
        // declared further down.
        mSmsParser.registerSmsObserver(mSmsListener);
    }

    private void initNetDataHelper() {
        mNetHelper = new QuickPayNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mValidateSMSListener = new SendValidateSMSCodeObserver();
        mNetHelper.setSMSCodeListener(mSMSListener);
        mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.epp_getsms_code) {
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
            // The progress view stays up until SendSMSCodeObserver dismisses it.
            mNetHelper.sendSMSCodeRequest(mBundle.getString("cellPhoneNum"));
        } else if (viewId == R.id.next) {
            mCode = mEditTextSmsCode.getText().toString().trim();
            // The code format is checked locally first; a rejected code only shows a toast, and no
            // request is made.
            if (EpaInputRuleUtil.isVerifyCode(mCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));

                mNetHelper.sendValidateSmsRequest(mBundle.getString("cellPhoneNum"),
                        mCode);
            } else {
                ToastUtil.showMessage("请输入正确的验证码");
            }
        } else if (viewId == R.id.sdk2_no_sms_protoy) {
            SdkPopWindow popWindow = new SdkPopWindow(mBaseActivity, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup loads the configured smsUrl together with the no-SMS tip.
            popWindow.initCustomPop(ConfigNetwork.getInstance().smsUrl,
                    ResUtil.getString(R.string.sdk_no_sms_tip));
            popWindow.showPopWindow(mView);
        }
    }

    private SMSParser.SmsListener mSmsListener = new SMSParser.SmsListener() {
        @Override
        public void onSmsChanged(Cursor cursor, int type, String body) {
            // Only messages reported with type 1 and a non-empty body are parsed.
            if (type == 1 && !TextUtils.isEmpty(body)) {
                String msgContent = mSmsParser.getValidateCode(body);
                if (!TextUtils.isEmpty(msgContent)) {
                    mEditTextSmsCode.setText(msgContent);
                    // Stops watching once a code has been filled in, so later messages cannot
                    // overwrite it; a successful resend registers the watch again.
                    mSmsParser.unregisterSmsObserver();
                }
            }
        }
    };

    private class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            // Dismissed before the destroyed-fragment check so the progress view never outlives an
            // early return.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), EppPhoneSMSFragment.this)) {
                return;
            }
            if (data.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
                // A successful resend restarts the countdown and the message watch; a failure only
                // shows the server message when there is one.
                mTimeCount.start();
                mSmsParser.registerSmsObserver(mSmsListener);
            } else {
                if (data.getMessage() != null) {
                    ToastUtil.showMessage(data.getMessage());
                }
            }
        }
    }

    private class SendValidateSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), EppPhoneSMSFragment.this)) {
                return;
            }
            if (data.isSuccess()) {
                EppSetPasswordFragment fragment = new EppSetPasswordFragment();
                // getArguments returns the same Bundle held in mBundle, so the code is added to
                // this fragment's arguments, and the whole set, including the caller's keys, is
                // handed to the password screen.
                Bundle args =  getArguments();
                args.putString("code", mCode);
                args.putString("cellPhoneNum", mBundle.getString("cellPhoneNum"));
                fragment.setArguments(args);
                mBaseActivity.replaceFragment(fragment, TAG, true);
            } else {
                if (data.getMessage() != null) {
                    // Failure messages longer than 15 characters go to a dialog whose single
                    // confirm button just dismisses it; shorter messages are shown as a toast.
                    if (data.getMessage().length() > 15) {
                        Bundle bundle = new Bundle();
                        CustomDialog.setContent(bundle, data.getMessage());
                        CustomDialog.setRightBtnTxt(bundle, R.string.dialog_confirm);
                        CustomDialog.setRightBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomDialog.dismissDialog();
                            }
                        });
                        CustomDialog.show(getFragmentManager(), bundle);
                    } else {
                        ToastUtil.showMessage(data.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The header title is shared, so when the bind-phone fragment is still registered, its
        // title is put back as this view goes away.
        if (getFragmentManager().findFragmentByTag(EppBindPhoneFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_bind_phone));
        }
    }
}

/*
 * Collects the new payment password twice, checks it, and submits it with the verified phone data
 * to complete the user's information, ending the SDK with success when the server accepts it. The
 * arguments Bundle comes from EppPhoneSMSFragment. It supplies cellPhoneNum, code and returnAuthPK
 * for the request, and retainPhoneNo, certificateNum and cardHolderName for the SNPay singleton
 * after success. The order id comes from the CashierPrepareResponseBean singleton. A text watcher
 * gates the commit button, a focus listener checks the first field when it loses focus, and the
 * click handler repeats the full checks before sending.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 设置支付密码界面
 */
public class EppSetPasswordFragment extends BaseFragment {
    private EditText mPayPassword;
    private EditText mReEditPayPassword;
    private BaseActivity mBaseActivity;
    private QuickPayNetHelper mNetHelper;
    private SetPayPasswordObserver mObserver;
    private Button mCommit;
    private Bundle mBundle;
    /**
     * Shared singleton; its order info must be present when the commit button sends the request.
     */
    private CashierPrepareResponseBean cashierPrepareBean;
    public static final String TAG = EppSetPasswordFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_fragment_eppsetpassword_layout, container, false);
        setHeadTitle(getString(R.string.sdk_pay_password_setting));
        interceptViewClickListener(v);
        initView(v);
        initNetDataHelper();
        return v;
    }

    private void initNetDataHelper() {
        mNetHelper = new QuickPayNetHelper();
        mObserver = new SetPayPasswordObserver();
        mNetHelper.setPayPasswordListener(mObserver);
    }

    private void initView(View v) {
        mBaseActivity = (BaseActivity) getActivity();
        mBundle = getArguments();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();
        mPayPassword = (EditText) v.findViewById(R.id.epp_password);
        mReEditPayPassword = (EditText) v.findViewById(R.id.epp_password_confirm);
        mCommit = (Button) v.findViewById(R.id.next);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Format is checked before equality: a bad password clears both fields and
                // refocuses the first, while a mismatch clears only the confirmation.
                if (!EpaInputRuleUtil.isPwdRight(mPayPassword.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_style_error));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                    mPayPassword.requestFocus();
                } else if (!mPayPassword.getText().toString().equals(mReEditPayPassword.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_repet_wrong));
                    mReEditPayPassword.getText().clear();
                    mReEditPayPassword.requestFocus();
                } else {
                    // Without arguments there is no phone number or code to send, so only a toast
                    // is shown.
                    if (mBundle != null) {
                        String payPwd = mPayPassword.getText().toString().trim();
                        // Dismissed in SetPayPasswordObserver once the server answers.
                        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
                        mNetHelper.completeUserInfo(mBundle.getString("cellPhoneNum"), payPwd,
                                cashierPrepareBean.getOrderInfo().getPayOrderId(),
                                StringUtil.getBundleString(mBundle, "code", ""),
                                mBundle.getString("returnAuthPK"));
                    } else {
                        ToastUtil.showMessage("跳转有误,请重新操作");
                    }
                }
            }
        });
        // Only the first field gets the focus check; the confirmation is compared at commit time.
        mPayPassword.setOnFocusChangeListener(new FocusChangeListener());
        mPayPassword.addTextChangedListener(watcher);
        mReEditPayPassword.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables commit only when both fields are non-empty and of equal length: "123456"
            // against "12345" keeps it disabled, while "123456" against "654321" enables it, and
            // the mismatch is caught on click.
            if (mPayPassword.getText().length() == mReEditPayPassword.getText().length() && mPayPassword.getText().length() != 0) {
                mCommit.setEnabled(true);
            } else {
                mCommit.setEnabled(false);
            }
        }
    };

    private class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The listener is only set on the first password field, so the cast holds.
            EditText et = (EditText) v;
            if (!hasFocus) {
                // Clearing both fields also fires the watcher, which disables commit again.
                if (et.getText().length() == 0) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_null));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                } else if (!EpaInputRuleUtil.isPwdRight(et.getText().toString())) {
                    ToastUtil.showMessage(ResUtil.getString(R.string.sdk_epp_password_style_error));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                }
            }
        }
    }

    private class SetPayPasswordObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            // The progress view is dismissed first so it is closed even when the fragment is gone
            // and the callback returns early.
            if (ActivityUtil.isFragmentDestory(getActivity(), EppSetPasswordFragment.this)) {
                return;
            }
            if (data.isSuccess()) {
                // Success records activation and the card holder's details on the SNPay singleton
                // before leaving the SDK with a SUCCESS result.
                SNPay.getInstance().setActivated(true);
                SNPay.getInstance().setBindingCellPhone(mBundle.getString("retainPhoneNo"));
                SNPay.getInstance().setIdCardNum(mBundle.getString("certificateNum"));
                SNPay.getInstance().setUserName(mBundle.getString("cardHolderName"));
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            } else {
                if (data.getMessage() != null) {
                    ToastUtil.showMessage(data.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the SMS fragment is still registered, its title is restored on the shared header as
        // this view goes away.
        if (getFragmentManager().findFragmentByTag(EppPhoneSMSFragment.TAG) != null) {
            setHeadTitle(getString(R.string.title_phone_sms));
        }
    }
}

/*
 * Runs the final activation step: it collects the pay password twice, checks it locally, and sends
 * it to the server. The request carries "activateMobileNo", the password, the SMS "code" (or "")
 * and "quickAuthId" through ActivationNetHelper.completeUserInfo. A TextWatcher shared by both
 * fields enables commit only when their lengths match and are non-zero. A focus listener on the
 * first field re-checks it when the user leaves it. On response code "0000" the step records the
 * activation details on the SNPay singleton and exits the SDK with SUCCESS; any other code shows
 * the server's message.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

public class EppSetPasswordFragment extends BaseFragment {

    public static final String TAG = EppSetPasswordFragment.class.getSimpleName();
    private EditText mPayPassword;
    private EditText mReEditPayPassword;
    private Button mCommit;
    private SetPayPasswordObserver mObserver;
    private ActivationNetHelper mNetHelper;
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.paysdk_fragment_eppsetpassword_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_pay_password_setting));
        interceptViewClickListener(v);
        initView(v);
        initNetDataHelper();
        return v;
    }

    private void initNetDataHelper() {

        mNetHelper = new ActivationNetHelper();
        mObserver = new SetPayPasswordObserver();
        mNetHelper.setPayPasswordListener(mObserver);
    }

    private void initView(View v) {

        // These arguments come either straight from EppActivateActivity, where "code" is empty, or
        // from the SMS step, which has written the verified code.
        mBundle = getArguments();
        mPayPassword = (EditText) v.findViewById(R.id.epp_password);
        mReEditPayPassword = (EditText) v.findViewById(R.id.epp_password_confirm);
        mCommit = (Button) v.findViewById(R.id.next);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The style check runs first and clears both fields. A mismatch, checked only
                // after the style passes, clears just the confirmation field.
                if (!EpaInputRuleUtil.isPwdRight(mPayPassword.getText().toString())) {
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.paysdk_epp_password_style_error));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                    mPayPassword.requestFocus();
                } else if (!mPayPassword.getText().toString()
                        .equals(mReEditPayPassword.getText().toString())) {
                    ToastUtil
                            .showMessage(ResUtil.getString(R.string.paysdk_epp_password_repet_wrong));
                    mReEditPayPassword.getText().clear();
                    mReEditPayPassword.requestFocus();
                } else {
                    // Without arguments no request is sent; only a toast is shown.
                    if (null != mBundle) {
                        String payPwd = mPayPassword.getText().toString().trim();
                        ProgressView.getInstance().showProgressView(getActivity(),
                                ResUtil.getString(R.string.paysdk_loading));
                        // The code falls back to "" when the key is absent, so the direct path
                        // without SMS verification still sends a value.
                        mNetHelper.completeUserInfo(
                                mBundle.getString("activateMobileNo"),
                                payPwd,
                                StringUtil.getBundleString(mBundle, "code", ""),
                                mBundle.getString("quickAuthId")
                        );
                    } else {
                        ToastUtil.showMessage("跳转有误,请重新操作");
                    }
                }
            }
        });
        // The focus check is attached only to the first field, while the length watcher is
        // attached to both.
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
            // Only the lengths are compared here. For example, "123456" and "654321" enable the
            // button, and the click handler then rejects them as different.
            if (mPayPassword.getText().length() == mReEditPayPassword.getText().length()
                    && (mPayPassword.getText().length() != 0)) {
                mCommit.setEnabled(true);
            } else {
                mCommit.setEnabled(false);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 返回到短信验证页面时恢复其标题
        if (getFragmentManager().findFragmentByTag(EppPhoneSMSFragment.TAG) != null)
            setHeadTitle(getString(R.string.paysdk_title_phone_sms));
    }

    private class FocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The cast holds because this listener is set only on mPayPassword.
            EditText editText = (EditText) v;
            if (!hasFocus) {
                // When the field is left empty or with a bad style, both fields are cleared so the
                // confirmation cannot keep a stale value.
                if (editText.getText().length() == 0) {
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.paysdk_epp_password_null));
                    mPayPassword.getText().clear();
                    mReEditPayPassword.getText().clear();
                } else if (!EpaInputRuleUtil.isPwdRight(editText.getText().toString())) {
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.paysdk_epp_password_style_error));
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
            if (ActivityUtil.isFragmentDestory(getActivity(), EppSetPasswordFragment.this)) {
                return;
            } else {
                // Success here is response code "0000", unlike the SMS observers, which use
                // isSuccess().
                if ("0000".equals(data.getResponseCode())) {
                    ToastUtil.showMessage(ResUtil
                            .getString(R.string.paysdk_activate_success));
                    // These fields are what SNPay.getResultMap puts into the map passed to the
                    // caller's CashierInterface. They are set before exitSDK is called.
                    SNPay.getInstance().setActivated(true);
                    // The bound phone recorded is "mobileNo", not "activateMobileNo".
                    SNPay.getInstance().setBindingCellPhone(mBundle.getString("mobileNo"));
                    SNPay.getInstance().setIdCardNum(mBundle.getString("certNo"));
                    SNPay.getInstance().setUserName(mBundle.getString("cardHolderName"));
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    // A failure with a null message shows nothing, and the user stays on this
                    // step.
                    if (data.getResponseMsg() != null) {
                        ToastUtil.showMessage(data.getResponseMsg());
                    }
                }
            }
        }
    }
}

/*
 * Collects a mobile number for account binding, then either skips straight to password setup or
 * requests an SMS code and moves to the code-entry screen. The view is inflated, initView wires
 * the input and button, and initNetDataHelper attaches SendSMSCodeObserver to the network helper.
 * A click stores the cleaned number in mMobileNo and sends the request. The observer's success
 * path later reads that same field in handlerSuccessResult, so the number passed onward is the one
 * the click sent. The argument bundle is shared with whichever fragment comes next.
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
import android.widget.ImageView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.ui.net.QuickPayNetHelper;
import com.mivaro.mobile.paysdk.view.ProgressView;

public class EppBindPhoneFragment extends BaseFragment {

    public static final String TAG = EppBindPhoneFragment.class.getSimpleName();

    private BaseActivity mBaseActivity;

    private EditText mPhoneNum;
    private Button mNext;
    private String mMobileNo;
    private QuickPayNetHelper mNetHelper;
    private SendSMSCodeObserver mSMSListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_fragment_eppbindphone_layout, container, false);
        setHeadTitle(getString(R.string.title_bind_phone));
        interceptViewClickListener(v);
        // initView runs before initNetDataHelper, but mNetHelper is read only inside the click
        // listener, so it is set before any click can reach it.
        initView(v);
        initNetDataHelper();
        return v;
    }

    private void initView(View v) {
        mBaseActivity = (BaseActivity) getActivity();
        mPhoneNum = (EditText) v.findViewById(R.id.epp_phonenumber);
        ImageView delImg = (ImageView) v.findViewById(R.id.epp_phonenumber_delete);
        EditTextUtils.editTextPhone(mPhoneNum, delImg);
        mNext = (Button) v.findViewById(R.id.next);

        // When arguments exist, the retained number is prefilled and the button is enabled at
        // once, without waiting for the text watcher.
        if (null != getArguments()) {
            mPhoneNum.setText(getArguments().getString("retainPhoneNo"));
            mNext.setEnabled(true);
        }

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before comparison and validation, so a displayed value with
                // separators, such as 11 digits split by two spaces, yields an 11-character
                // number.
                mMobileNo = mPhoneNum.getText().toString().trim().replaceAll(" ", "");
                // An unchanged retained number skips the SMS check, and the flow goes directly to
                // password setup with the same arguments.
                if (null != getArguments() && mMobileNo.equals(getArguments().getString("retainPhoneNo"))) {
                	EppSetPasswordFragment fragment = new EppSetPasswordFragment();
                	fragment.setArguments(getArguments());
                    mBaseActivity.replaceFragment(fragment, true);
                } else {
                    if(EpaInputRuleUtil.isMobileNo(mMobileNo)){
                        mNetHelper.sendSMSCodeRequest(mMobileNo);
                    }else{
                        ToastUtil.showMessage("请输入正确的手机号码");
                    }

                }
            }
        });
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the raw displayed text, spaces included, is
                // exactly 13 characters long; any other length disables it.
                if (mPhoneNum.getText().length() == 13) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
    }

    private void initNetDataHelper() {
        mNetHelper = new QuickPayNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mNetHelper.setSMSCodeListener(mSMSListener);
    }

    /**
     * <p>短信发送成功后进入短信验证码页面</p>
     */
    private void handlerSuccessResult() {
        EppPhoneSMSFragment fragment = new EppPhoneSMSFragment();
        // This is the fragment's own argument bundle. The next fragment receives the same
        // instance, so activateMobileNo is overwritten for both.
        Bundle bundle = getArguments();
        // mMobileNo holds the number from the most recent click, which is the one sent in the SMS
        // request.
        bundle.putString("activateMobileNo", mMobileNo);
        fragment.setArguments(bundle);
        mBaseActivity.addFragment(fragment, TAG, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * <p>获取短信验证码接口监听实现类</p>
     */
    private class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            // The progress indicator is dismissed before the lifecycle check so it does not stay
            // visible when the fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            // Returning here keeps the toast and the fragment transaction from running against a
            // destroyed fragment.
            if (ActivityUtil.isFragmentDestory(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (data.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
                handlerSuccessResult();
            } else {
                // A failure without a message shows nothing and leaves the user on this screen.
                if (null != data.getMessage()) {
                    ToastUtil.showMessage(data.getMessage());
                }
            }
        }

    }
}

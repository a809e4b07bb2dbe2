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

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * Activation step for users signed in by e-mail: the mobile number to bind. A valid number gets a
 * code by SMS and the SMS page opens with it as "activateMobileNo".
 */
public class EppBindPhoneFragment extends BaseFragment {

    /** Tag of this page on the back stack; the SMS page looks it up to restore the title. */
    public static final String TAG = EppBindPhoneFragment.class.getSimpleName();

    private BaseActivity mBaseActivity;
    private EditText mPhoneNum;
    private Button mNext;
    private String mMobileNo;
    private ActivationNetHelper mNetHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_fragment_eppbindphone_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        interceptViewClickListener(v);
        mBaseActivity = (BaseActivity) getActivity();
        mPhoneNum = (EditText) v.findViewById(R.id.epp_phonenumber);
        EditTextUtils.editTextAndDelBtn(mPhoneNum, (ImageView) v.findViewById(R.id.epp_phonenumber_delete));
        mNext = (Button) v.findViewById(R.id.next);
        mNext.setEnabled(false);
        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mNext.setEnabled(s.toString().replace(" ", "").length() == 11);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMobileNo = mPhoneNum.getText().toString().replace(" ", "");
                if (EpaInputRuleUtil.isMobileNo(mMobileNo)) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                    mNetHelper.sendSMSCodeRequest(mMobileNo);
                } else {
                    ToastUtil.showMessage(R.string.paysdk_phone_wrong_tip);
                }
            }
        });
        mNetHelper = new ActivationNetHelper();
        mNetHelper.setSMSCodeListener(new SendSMSCodeObserver());
        return v;
    }

    @Override
    public void onDestroy() {
        if (mNetHelper != null) {
            mNetHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            if (data == null || ActivityUtil.isFragmentDestory(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (data.isSuccess()) {
                ToastUtil.showMessage(R.string.paysdk_sms_send_success);
                Bundle bundle = getArguments();
                bundle.putString("activateMobileNo", mMobileNo);
                EppPhoneSMSFragment fragment = new EppPhoneSMSFragment();
                fragment.setArguments(bundle);
                mBaseActivity.addFragment(fragment, TAG, true);
            } else {
                ToastUtil.showMessage(data.getMessage());
            }
        }
    }
}

/*
 * Runs the account activation flow inside the SDK. It reads the launch extras, copies "mobileNo"
 * to "activateMobileNo", seeds an empty "code", and then shows one of two fragments with that
 * Bundle as its arguments: a bind-phone step for user names containing "@", or the set-password
 * step. Back pops the fragment back stack, or on the first screen asks the user to confirm
 * quitting, as the header's left button always does. Confirming sends a cancel-contract request
 * when a payOrderId is present and exits the SDK; the net helper's pending requests are cancelled
 * on destroy.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

public class EppActivateActivity extends BaseActivity {

    private Bundle mBundle;
    private QPayNetHelper mNetDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBundle = getIntent().getExtras();
        String username = mBundle.getString("userName");
        // The later steps read the number to activate from "activateMobileNo" and the SMS code
        // from "code". The empty code is what the set-password step sends when no SMS verification
        // happened.
        mBundle.putString("activateMobileNo", mBundle.getString("mobileNo"));
        mBundle.putString("code", "");

        // 邮箱登录的用户需先绑定手机
        if (username.contains("@")) {
            EppBindPhoneFragment fragment = new EppBindPhoneFragment();
            fragment.setArguments(mBundle);
            initFragment(fragment);
        } else {
            EppSetPasswordFragment setpwdFragment = new EppSetPasswordFragment();
            setpwdFragment.setArguments(mBundle);
            initFragment(setpwdFragment);
        }
        // The helper is used only by the quit dialog to send the cancel-contract request.
        mNetDataHelper = new QPayNetHelper();
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps pushed with back-stack entries are undone one at a time. Only when none are left
        // does Back become a quit request.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            showQuitSDKDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mNetDataHelper) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private void showQuitSDKDialog() {

        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_abort_security_setting));
        bundle.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_no));

        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        // The right ("yes") button confirms leaving activation; the left one only closes the
        // dialog.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                if (mBundle.containsKey("payOrderId")) {
                    String payOrderId = mBundle.getString("payOrderId");
                    mNetDataHelper.sendCancelContractRequest(payOrderId);

                }
                // Quitting reports SDKResult.SUCCESS through SDKUtils.exitSDK, the same result the
                // set-password step sends after activation succeeds.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });

        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

}

/*
 * Hosts the SMS verification fragment, passing it the intent's extras as arguments. Both the
 * title-bar left button and Back lead to a confirmation dialog. Its right-hand (yes) button ends
 * the SDK with ABORT. Its left-hand (no) button only closes the dialog and keeps the user on this
 * page.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class SMSCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkSMSFragment fragment = new SdkSMSFragment();
        fragment.setArguments(getIntent().getExtras());
        initFragment(fragment);
        // The left button is overridden so that it asks before leaving, just as Back does.
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showQuitSDKDialog();
    }

    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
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
        // Only this choice leaves the SDK; the dialog is dismissed first, then the SDK exits with
        // ABORT.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}

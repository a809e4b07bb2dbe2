/*
 * Hosts SdkSMSFragment and passes it this activity's intent extras as its arguments. The header's
 * left button opens a confirm dialog. Choosing no just closes the dialog, while choosing yes
 * closes it and exits the SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;

public class SMSCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkSMSFragment fragment = new SdkSMSFragment();
        // The intent extras are passed on unchanged, so the fragment receives exactly what the
        // caller put in the intent.
        fragment.setArguments(getIntent().getExtras());
        initFragment(fragment);
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuitSDKDialog();
            }
        });
    }

    private void showQuitSDKDialog() {
        Bundle bundle = new Bundle();
        bundle.putString(
                "content",
                ResUtil.getString(R.string.sdk_pay_not_complete));
        // The button labels are put in the bundle as strings and also set through
        // CustomDialog.setLeftBtnTxt and setRightBtnTxt, with the same values both ways.
        bundle.putString("leftTxt",
                ResUtil.getString(R.string.sdk_no));
        bundle.putString("rightTxt",
                ResUtil.getString(R.string.sdk_yes));
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.sdk_no));
        CustomDialog
                .setRightBtnTxt(bundle, ResUtil.getString(R.string.sdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // The dialog is dismissed before the SDK exits, so it is not left showing.
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}

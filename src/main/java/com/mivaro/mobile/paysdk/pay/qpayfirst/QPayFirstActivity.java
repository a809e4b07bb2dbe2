/*
 * Hosts the first quick-payment flow. It opens QPayAddCardFragment with the launching intent's
 * extras as its arguments. System back pops fragments pushed onto the back stack one at a time and
 * asks for confirmation only when none remain. The header's left button asks at once. In that
 * dialog, "yes" ends the SDK with ABORT and "no" only closes it.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

public class QPayFirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QPayAddCardFragment addCardFragment = new QPayAddCardFragment();
        addCardFragment.setArguments(getIntent().getExtras());
        replaceFragment(addCardFragment, QPayAddCardFragment.class.getSimpleName(), false);

        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With entries on the back stack, back returns to the previous step, e.g. from the SMS
        // screen to card signing, instead of offering to quit.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager()
                    .popBackStack();
        } else {
            showQuitSDKDialog();
        }
    }

    /**
     * Warns that payment is not complete. The button texts are set both as plain Bundle keys and
     * through the CustomDialog setters.
     */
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

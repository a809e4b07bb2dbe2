/*
 * Hosts PaySuccessFragment, handing it the launching intent's extras as arguments. Both the back
 * key and the header's left button run exitSDK, which sends a cancel-contract request for the
 * current payOrderId and then leaves the SDK with a SUCCESS result. onDestroy cancels pending
 * requests on the same helper.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.SDKUtils;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends BaseActivity {
    private QPayNetHelper mNetDataHelper;
    private Bundle mBundle;
    private CashierPrepareResponseBean cashierPrepareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();
        mNetDataHelper = new QPayNetHelper();
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitSDK();
            }
        });
        PaySuccessFragment psf = new PaySuccessFragment();
        psf.setArguments(mBundle);
        initFragment(psf);
    }

    @Override
    protected void onDestroy() {
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same exit path as the header button, so the cancel request is
        // sent either way.
        exitSDK();
    }

    private void exitSDK() {
        String payOrderId = cashierPrepareBean.getOrderInfo().getPayOrderId();
        // The SDK exit follows the send call directly, without waiting for any reply here.
        mNetDataHelper.sendCancelContractRequest(payOrderId);
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

    }
}

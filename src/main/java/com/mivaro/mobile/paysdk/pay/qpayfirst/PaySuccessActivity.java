/*
 * Hosts PaySuccessFragment with the intent's extras as its arguments; the back key and the left
 * header button both leave the SDK with a success result. Before leaving, exitSDK sends a
 * cancel-contract request when a payOrderId is present, and onDestroy cancels the helper's pending
 * requests.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

/**
 * <dl>
 * <dd>支付成功Activity</dd>
 * </dl>
 * 
 */
public class PaySuccessActivity extends BaseActivity {
   
    private QPayNetHelper mNetDataHelper;
    private Bundle mBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras, as exitSDK reads mBundle without a null check.
        mBundle = getIntent().getExtras();
        mNetDataHelper = new QPayNetHelper();
        // headLeft点击重写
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
        if (null != mNetDataHelper) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exitSDK();
    }
    /**
     * 退出SDK
     */
    private void exitSDK() {
        if (mBundle.containsKey("payOrderId")) {
            String payOrderId = mBundle.getString("payOrderId");
            mNetDataHelper.sendCancelContractRequest(payOrderId);
        }
        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
    }
}

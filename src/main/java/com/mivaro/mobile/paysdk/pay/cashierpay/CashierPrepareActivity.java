/*
 * Loading screen that sends the cashier prepare request using the intent's extras and routes on
 * the reply. Code "0000" opens the coupon selection screen when coupons exist, or
 * CashierChannelActivity otherwise, passing the reply as "cashierBean", and then finishes. Codes
 * "0027" to "0029" show a dialog that can open a web page, and that page's result can trigger a
 * fresh request. Any other code, a null reply or a network error ends the SDK. Pending requests
 * are cancelled on Back and on destroy.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui.VirtualTicketSelectActivity;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

public class CashierPrepareActivity extends BaseActivity {

    /**
     * Request parameters from the intent. They are also saved across recreation so that a retry
     * from onActivityResult can send them again.
     */
    private Bundle paramBundle;
    private SdkNetDataHelperBuilder<CashierResponseInfoBean> mPrepareNetDataHelperBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_prepare);
        paramBundle = getIntent().getExtras();
        // Only a fresh start sends the request. After recreation, the parameters come back from
        // saved state and no new request is made here.
        if (savedInstanceState == null) {
            //发起收银台准备请求
            initView();
        } else {
            paramBundle = savedInstanceState.getBundle("paramBundle");
        }
    }

    @Override
    protected void onDestroy() {
        if (mPrepareNetDataHelperBuilder != null) {
            // Cancelling keeps a late reply from acting on a destroyed screen; onUpdate also
            // checks for that case.
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private void initView() {
        mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<CashierResponseInfoBean>();
        NetDataListener<CashierBean> prepareCashier = new PrepareCashier();
        // Network errors end the SDK with FAILURE, and replies go to PrepareCashier. The response
        // class tells the helper what type of payload to build.
        mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0, prepareCashier, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }, CashierResponseInfoBean.class);
    }

    private class PrepareCashier implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // A reply that arrives after the activity is gone is dropped without any exit call.
            if (!ActivityUtil.isActivityDestory(CashierPrepareActivity.this)) {
                if (cashierBean == null) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                } else {
                    LogUtils.i("PrepareCashier onUpdate");
                    if ("0000".equals(cashierBean.getResponseCode())) {
                        // getResponseData is cast to the class that was passed to the request
                        // helper in initView.
                        CashierResponseInfoBean cashierResponse = (CashierResponseInfoBean) cashierBean.getResponseData();
                        switchActivity(cashierResponse);
                        LogUtils.i("start acitivity CashierChannelActivity");
                        // finish runs after startActivity, so the next screen takes this one's
                        // place and Back from it does not return here.
                        finish();
                    } else if ("0027".equals(cashierBean.getResponseCode())) {
                        // The three account codes differ only in the target suffix and the
                        // message: 0027 and 0029 use the completion target, and 0028 uses the
                        // identity target.
                        showOverseasAccountInfoDialog(
                                ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmComplete,
                                ResUtil.getString(R.string.paysdk2_overseas_account_nonactivated_dialog));
                    } else if ("0028".equals(cashierBean.getResponseCode())) {
                        showOverseasAccountInfoDialog(
                                ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmIdentity,
                                ResUtil.getString(R.string.paysdk2_overseas_account_norealname_dialog));
                    } else if ("0029".equals(cashierBean.getResponseCode())) {
                        showOverseasAccountInfoDialog(
                                ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmComplete,
                                ResUtil.getString(R.string.paysdk2_overseas_account_visitant_dialog));
                    } else {
                        ToastUtil.showMessage(cashierBean.getResponseMsg());
                        SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                    }
                }
            }
        }
    }

    private void switchActivity(CashierResponseInfoBean cashierResponse) {
        Class<?> clazz;
        // The coupon screen is chosen only when the flag is set and the coupon list is non-null
        // and non-empty.
        if (cashierResponse.isIsExistCoupon() && cashierResponse.getCouponInfo() != null && cashierResponse.getCouponInfo().size() > 0) {
            clazz = VirtualTicketSelectActivity.class;
        } else {
            clazz = CashierChannelActivity.class;
        }
        Intent intent = new Intent(CashierPrepareActivity.this, clazz);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierResponse);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("paramBundle", paramBundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_FIRST_USER means retry, so the prepare request is sent again with the saved
        // parameters. Any other result, including a cancel, ends the SDK with ABORT.
        if (resultCode == RESULT_FIRST_USER) {
            //重新请求数据
            initView();
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showOverseasAccountInfoDialog(final String url, String dec) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, dec);
        // Cancel ends the SDK with ABORT. Confirm opens the web page for a result, which
        // onActivityResult then handles.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashierPrepareActivity.this, WapViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isOverseas", true);
                startActivityForResult(intent, 0);
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }


    @Override
    public void onBackPressed() {
        // Back here always exits the SDK with ABORT, after cancelling any prepare request still in
        // flight.
        if (mPrepareNetDataHelperBuilder != null) {
            mPrepareNetDataHelperBuilder.cancelPendingRequests();
        }
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
    }
}

/*
 * Dialog-style host for coupon selection. It reads the cashierBean parcel and exits the SDK with
 * FAILURE when the bean or its coupon list is null. Otherwise it titles the dialog with the coupon
 * count and shows VirtualTicketSelectFragment with the same bean.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

/**
 * 电子券选择Activity
 */
public class VirtualTicketSelectActivity extends BaseDialogActivity {
    private int countOfTickets;
    private CashierResponseInfoBean cashierResponseInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    private void getData() {
        cashierResponseInfoBean = getIntent().getExtras().getParcelable("cashierBean");
        if (cashierResponseInfoBean == null || cashierResponseInfoBean.getCouponInfo() == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        } else {
            countOfTickets = cashierResponseInfoBean.getCouponInfo().size();
            initView();
            switchFragment();
        }
    }

    private void initView() {
        // An empty coupon list passes the null check and gives a count of 0 in the title.
        setHeadTitle("你有" + countOfTickets + "张电子券可以使用");
    }

    private void switchFragment() {
        replaceFragment(new VirtualTicketSelectFragment(cashierResponseInfoBean), VirtualTicketSelectFragment.class.getSimpleName(), false);
    }

    @Override
    public void onBackPressed() {
        // Back ends the whole SDK flow with ABORT instead of returning to an earlier screen.
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
    }
}

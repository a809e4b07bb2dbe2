package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.config.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierChannelActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

/**
 * Leaving the cashier and its shared jumps.
 */
public class SDKUtils {

    /**
     * Closes every SDK screen and hands the result to the caller's CashierInterface.
     */
    public static void exitSDK(SNPay.SDKResult result) {
        SNPay.getInstance().setSdkResult(result);
        SDKBackStackManager.getInstance().clearStack();
        SNPay.getInstance().cashierUpdate();
    }

    /**
     * Back to the channel screen that is already open, dropping the screens above it.
     */
    public static void toPayChannel(Activity activity) {
        Intent intent = new Intent(activity, CashierChannelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** Opens the wallet's page for resetting the payment password. */
    public static void forgetPayPwd() {
        openWap(ConfigNetwork.getInstance().findPayPwdUrl);
    }

    /** Opens the wallet's page for changing the bound mobile phone. */
    public static void forgetMobilePwd() {
        openWap(ConfigNetwork.getInstance().findMobileUrl);
    }

    private static void openWap(String url) {
        Intent intent = new Intent(CashierApplication.getInstance(), WapViewActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CashierApplication.getInstance().startActivity(intent);
    }

    /**
     * Records how a payment ended ("T" paid, "F" failed) and how long it took, in ms ("" when
     * monitoring is off).
     */
    public static void startSdkMonitor(String flag, String consumeTime) {
        SNPay.getInstance().setPaymentEndTime(System.currentTimeMillis());
        LogUtils.i("sdkMonitor", flag + "," + SNPay.getInstance().getPaymentName() + "," + consumeTime);
    }
}

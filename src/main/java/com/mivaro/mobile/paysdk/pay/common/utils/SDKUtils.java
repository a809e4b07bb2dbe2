package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.common.ConstantsSDK;
import com.mivaro.mobile.paysdk.config.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierChannelActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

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

    /**
     * Asks the host wallet app to reset the payment password: broadcasts
     * ConstantsSDK.INTENT_ACTION_FORGET_PAYPWD within the app.
     */
    public static void forgetPayPwd() {
        sendToHost(ConstantsSDK.INTENT_ACTION_FORGET_PAYPWD);
    }

    /** As forgetPayPwd, for the mobile (SMS) verification: INTENT_ACTION_FORGET_MOBILEPWD. */
    public static void forgetMobilePwd() {
        sendToHost(ConstantsSDK.INTENT_ACTION_FORGET_MOBILEPWD);
    }

    private static void sendToHost(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(CashierApplication.getInstance().getPackageName());
        CashierApplication.getInstance().sendBroadcast(intent);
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

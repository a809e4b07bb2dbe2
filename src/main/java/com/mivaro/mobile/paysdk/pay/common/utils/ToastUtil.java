package com.mivaro.mobile.paysdk.pay.common.utils;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.CashierApplication;

/**
 * Short toasts on the application context; an empty message shows nothing.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            com.mivaro.mobile.sdk.utils.ToastUtil.showMessage(CashierApplication.getInstance(), message);
        }
    }

    public static void showMessage(int resId) {
        showMessage(ResUtil.getString(resId));
    }
}

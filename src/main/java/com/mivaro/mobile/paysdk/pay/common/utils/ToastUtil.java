package com.mivaro.mobile.paysdk.pay.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.paysdk.CashierApplication;

/**
 * Short toasts on the application context; an empty message shows nothing.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(CashierApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        showMessage(ResUtil.getString(resId));
    }
}

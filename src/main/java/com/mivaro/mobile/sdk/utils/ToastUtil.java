package com.mivaro.mobile.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the SDK and the app. A null context shows nothing.
 */
public class ToastUtil {

    public static void showMessage(Context context, CharSequence message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}

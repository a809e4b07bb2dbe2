/*
 * Shows short messages to the user. Every text overload ends in showMessage(Context, String),
 * which drops a null context or an empty message and passes the rest to the SDK's ToastUtil with
 * the application context. The overloads that take no context use the app's singleton instance.
 * The resource-id overloads resolve the string first. showImageToast bypasses that path and builds
 * its own toast view.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

/**
 * Short toasts of the app. Empty messages show nothing.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        showMessage(SuningEBuyApplication.getInstance(), message);
    }

    public static void showMessage(int resId) {
        showMessage(SuningEBuyApplication.getInstance(), resId);
    }

    /**
     * getString runs only after the null check, so a null context shows nothing instead of failing
     * on the lookup.
     */
    public static void showMessage(Context context, int resId) {
        if (context != null) {
            showMessage(context, context.getString(resId));
        }
    }

    public static void showMessage(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            com.mivaro.mobile.sdk.utils.ToastUtil.showMessage(context.getApplicationContext(), message);
        }
    }

    /** A centred toast with the image above the message. */
    public static void showImageToast(Context context, String message, int imageRes) {
        if (context == null) {
            return;
        }
        // The views and the toast are built on the application context, so none of them refers to
        // the caller's context once this returns.
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(app);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView text = new TextView(app);
        // Unlike showMessage, a null or empty message is not filtered here, so the toast still
        // appears with only the image.
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}

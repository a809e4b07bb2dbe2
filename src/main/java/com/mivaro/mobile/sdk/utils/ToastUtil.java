package com.mivaro.mobile.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts for the SDK and the app. A null context shows nothing. A call from a worker thread
 * (a download, say) shows its toast on the main thread.
 */
public class ToastUtil {

    public static void showMessage(final Context context, final CharSequence message) {
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    showMessage(context, message);
                }
            });
        } else if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, int resId) {
        if (context != null) {
            showMessage(context, context.getText(resId));
        }
    }
}

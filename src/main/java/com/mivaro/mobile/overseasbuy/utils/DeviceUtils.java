package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device category.
 * <p/>
 */
public class DeviceUtils {
    /**
     * start call
     * @param context context
     * @param phoneNum phoneNum
     */
    public static void startCall(Context context, String phoneNum) {
        // ACTION_CALL needs the CALL_PHONE permission. phoneNum is parsed as-is, so it must
        // already be a URI such as "tel:...".
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(phoneNum));
        context.startActivity(intent);
    }
}

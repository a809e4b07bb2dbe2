/*
 * Stand-in for the UnionPay payment SDK (com.unionpay), an outside SDK that can't be had here.
 * Only the members the app calls. It takes no payment: the payment screen it starts answers
 * unpaid ("fail") unless a test has set another answer on PayActivity.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code the payment screen answers on, as the real SDK uses. */
    public static final int REQUEST_CODE = 10;

    /**
     * Starts payActivity for the trade number; its answer comes back to the caller's
     * onActivityResult in the "pay_result" extra. Returns 0 (started).
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}

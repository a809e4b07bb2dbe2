/*
 * Stand-in for the UnionPay payment SDK's payment screen (com.unionpay.uppay.PayActivity), an
 * outside SDK that can't be had here. It takes no payment: it closes at once answering
 * pay_result "fail" (unpaid). Only a test's own call to setPayResultForTest changes the answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static final String UNPAID = "fail";

    private static String sPayResult = UNPAID;

    /**
     * For tests only: the answer ("success", "cancel", "fail") the next payments give; null
     * restores unpaid.
     */
    public static void setPayResultForTest(String payResult) {
        sPayResult = payResult == null ? UNPAID : payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", sPayResult);
        setResult(RESULT_OK, result);
        finish();
    }
}

/*
 * Calls PasswordActionManager.judgeOpenPassword on a plain Robolectric activity, with its fourth
 * argument false or true. With false it ends the SDK with SUCCESS through the CashierInterface and
 * starts nothing. With true it starts PaySuccessActivity, carrying the uuid and the bundle's
 * totalFee.
 */
package com.mivaro.mobile.paysdk.pay.password.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.qpayfirst.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordActionManagerTest {

    /**
     * Written by the interface the first test installs, and stays null until the SDK reports.
     */
    private SNPay.SDKResult result;

    @Test
    public void paidWithoutPasswordOfferEndsTheSdkWithSuccess() {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        SNPay.getInstance().setCashierInterface(new CashierInterface() {
            @Override
            public void onCashierUpdate(SNPay.SDKResult sdkResult, Map<String, Object> resultInfo) {
                result = sdkResult;
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new PasswordActionManager().judgeOpenPassword(activity, "u1", false, false, new Bundle());

        assertEquals(SNPay.SDKResult.SUCCESS, result);
        // No next activity shows that nothing is opened when the SDK ends this way.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void passwordPayerWithoutMobilePasswordSeesTheOffer() {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("totalFee", "1999");

        new PasswordActionManager().judgeOpenPassword(activity, "u2", false, true, bundle);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The uuid argument and the bundle's totalFee pass into the intent extras unchanged: u2
        // and 1999 go in, and u2 and 1999 come out.
        assertEquals("u2", next.getStringExtra("uuid"));
        assertEquals("1999", next.getStringExtra("totalFee"));
    }
}

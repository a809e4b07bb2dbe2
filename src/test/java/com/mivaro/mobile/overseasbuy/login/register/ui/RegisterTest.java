/*
 * Runs quick registration from the log-on screen's link under Robolectric. A mobile that already
 * has an account gets the registered-phone dialog. A new mobile goes on to step two, where the
 * test types the SMS code the backend kept and a password. The results are then handed back until
 * the log-on screen finishes and the backend holds the new member.
 */
package com.mivaro.mobile.overseasbuy.login.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void newMobileRegistersWithItsSmsCodeAndLogsOnWhileARegisteredOneGetsTheError() throws Exception {
        Jobs.backend();
        Activity logon = Jobs.open(LogonActivity.class, new Intent());
        Jobs.click(logon, R.id.tv_quickregister);
        Activity step1 = Jobs.next(logon);
        EditText phone = step1.findViewById(R.id.phone);
        phone.setText("13800000001");
        Jobs.click(step1, R.id.btn_ok);
        // The dialog comes only after the check answers, so the test waits until a CustomDialog is
        // the latest dialog.
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog, 10));
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.prepare(); // Robolectric prepares a managed dialog before creating its views
        assertEquals(step1.getString(R.string.register_phone_registered),
                ((TextView) dialog.findViewById(R.id.tv_cdialog_content)).getText().toString());
        // Dismissed before the same first step is used again with another number.
        dialog.dismiss();

        phone.setText("13700000003");
        Jobs.click(step1, R.id.btn_ok);
        Activity step2 = Jobs.next(step1);
        assertEquals(Register2Activity.class, step2.getClass());
        ((EditText) step2.findViewById(R.id.check_code_input)).setText(backend.State.smsCode("13700000003"));
        ((EditText) step2.findViewById(R.id.password)).setText("new12345");
        Jobs.click(step2, R.id.btn_ok);
        // Step two closing shows that registration went through; its result then goes down to step
        // one and then to the log-on screen.
        assertTrue(Jobs.await(step2::isFinishing, 10));
        Jobs.result(step2, step1);
        Jobs.result(step1, logon);
        assertTrue(Jobs.await(logon::isFinishing, 10));
        assertNotNull(backend.State.member("13700000003"));
    }
}

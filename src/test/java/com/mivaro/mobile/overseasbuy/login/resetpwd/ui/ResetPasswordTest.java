/*
 * Walks the four reset-password steps from the log-on screen's forgotten-password link under
 * Robolectric. The test reads the image code and the SMS code from what the backend kept, types an
 * ID number and a new password, and hands each step's result down until the log-on screen
 * finishes. A second log-on screen then tries the old password, which must be refused.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeToTheMobileSetsANewPasswordThatLogsOnAndTheOldOneNoLonger() throws Exception {
        Jobs.backend();
        Activity logon = Jobs.open(LogonActivity.class, new Intent());
        // Counts the image codes issued so far, so the wait below sees the one issued for step
        // one.
        int shown = backend.State.kept("imageCode").size();
        Jobs.click(logon, R.id.tv_forgetPassword);
        Activity step1 = Jobs.next(logon);
        assertEquals(ResetPwdStep1Activity.class, step1.getClass());
        assertTrue(Jobs.await(() -> backend.State.kept("imageCode").size() > shown, 10));
        Jobs.settle(300);
        List<String> codes = backend.State.kept("imageCode");
        type(step1, R.id.account, "13600000003");
        // Takes the newest kept entry and the part after its first =, so an entry "x=ab12" gives
        // "ab12".
        type(step1, R.id.check_code_input, codes.get(codes.size() - 1).split("=")[1]);
        Jobs.click(step1, R.id.btn_next);
        Activity step2 = Jobs.next(step1);
        type(step2, R.id.check_code_input, backend.State.smsCode("13600000003"));
        Jobs.click(step2, R.id.btn_next);
        Activity step3 = Jobs.next(step2);
        type(step3, R.id.idcard_num_et, "320102199001011234");
        Jobs.click(step3, R.id.btn_next);
        Activity step4 = Jobs.next(step3);
        type(step4, R.id.password, "new23456");
        Jobs.click(step4, R.id.btn_submit);
        assertTrue(Jobs.await(step4::isFinishing, 10));
        Jobs.result(step4, step3);
        Jobs.result(step3, step2);
        Jobs.result(step2, step1);
        Jobs.result(step1, logon);
        // The log-on screen finishes once it has logged on with the new password.
        assertTrue(Jobs.await(logon::isFinishing, 10));

        // The old password must now be refused with the fourth log-on error.
        Activity again = Jobs.logOn(Jobs.open(LogonActivity.class, new Intent()), "13600000003", "old12345");
        String refused = again.getString(R.string.act_logon_error_4);
        assertTrue(Jobs.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10));
    }
}

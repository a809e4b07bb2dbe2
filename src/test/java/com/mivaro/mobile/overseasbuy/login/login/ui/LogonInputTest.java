/*
 * Checks the log-on screen's input checks under Robolectric: each case types an account and a
 * password, clicks log on, runs the main looper and compares the latest toast with the expected
 * string resource.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogonInputTest {

    private LogonActivity activity;

    @Before
    public void setUp() {
        // A fresh activity is built and taken through its lifecycle before each test, so text
        // typed in one test never reaches another.
        activity = Robolectric.buildActivity(LogonActivity.class).setup().get();
    }

    private String logon(String account, String password) {
        ((EditText) activity.findViewById(R.id.account)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_logon).performClick();
        // Runs the main-looper work the click queued, so the toast it posts is shown before its
        // text is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountIsRequired() {
        // An account of spaces alone must count as empty.
        assertEquals(activity.getString(R.string.act_logon_no_username), logon("   ", "secret12"));
    }

    @Test
    public void passwordMustHaveSixToTwentyCharacters() {
        String tip = activity.getString(R.string.act_logon_pwd_error_tip1);
        // Five characters is one below the allowed range and 21 is one above it; both must give
        // the same tip.
        assertEquals(tip, logon("alice", "12345"));
        assertEquals(tip, logon("alice", "123456789012345678901"));
    }
}

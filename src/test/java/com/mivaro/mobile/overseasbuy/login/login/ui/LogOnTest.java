/*
 * Drives logging on and off through the app's screens with the Jobs helpers: launching, skipping
 * to the home screen, opening the member area and filling in the logon screen. One test checks the
 * member shown after logon and the account kept in the field after log-off. Another checks a
 * session restored from saved preferences after cookies and the in-memory member are cleared. A
 * third covers the error messages and image-code check that follow repeated wrong passwords, and
 * the last presses back on a logon screen opened on its own. Results are awaited because logon
 * requests answer asynchronously.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;
import com.mivaro.mobile.sdk.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogOnTest {

    @Test
    public void myEbuyShowsTheMemberLoggedOnAndLogOffKeepsTheAccountInHistory() throws Exception {
        Activity screen = Jobs.launch();
        Jobs.click(screen, R.id.btn_skip);
        Activity home = Jobs.next(screen);
        Jobs.click(home, R.id.personalcenter);
        Activity logon = Jobs.logOn(Jobs.next(home), "13800000001", "abc123456");
        assertTrue(Jobs.await(logon::isFinishing, 10));
        assertTrue(Jobs.shows(home, "李华", 10));
        Jobs.click(home, R.id.iv_setting);
        Activity settings = Jobs.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        // The log-off item asks for confirmation in a CustomDialog.
        Jobs.click(settings, R.id.setting_zhuxiao);
        // Robolectric prepares a managed dialog before creating its views: the dialog binds its buttons again.
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.prepare();
        confirm.findViewById(R.id.btn_cdialog_right).performClick();
        // Confirming starts the logon screen from settings, with the account field holding the
        // logged-off account.
        logon = Jobs.next(settings);
        assertEquals(LogonActivity.class, logon.getClass());
        assertFalse(Login.isLogin());
        assertEquals("13800000001", ((EditText) logon.findViewById(R.id.account)).getText().toString());
    }

    @Test
    public void aNewStartRestoresTheSessionAndMyEbuyShowsTheMember() throws Exception {
        Jobs.logOn();
        // a new process: no cookies, no member in memory; the preferences keep the saved session
        NetworkManager.getInstance(SuningEBuyApplication.getInstance()).getCookieStore().clear();
        SuningEBuyApplication.getInstance().resetUserBean();
        Activity screen = Jobs.launch();
        // The launch restores the session asynchronously, so the test waits for Login.isLogin.
        assertTrue(Jobs.await(Login::isLogin, 10));
        Jobs.click(screen, R.id.btn_skip);
        Activity home = Jobs.next(screen);
        Jobs.click(home, R.id.personalcenter);
        assertTrue(Jobs.shows(home, "李华", 10));
    }

    @Test
    public void wrongPasswordsGetTheErrorThenTheImageCodeIsChecked() throws Exception {
        Jobs.backend();
        Activity logon = Jobs.open(LogonActivity.class, new android.content.Intent());
        String lock = logon.getString(R.string.act_logon_account_lock);
        // Worked example: remain 4 expects act_logon_error_4. Remain 3 and then 2 expect the lock
        // message with {0} replaced by 3 and then 2.
        for (int remain = 4; remain >= 2; remain--) {
            Jobs.logOn(logon, "13900000002", "wrong-pass");
            String toast = remain > 3 ? logon.getString(R.string.act_logon_error_4) : lock.replace("{0}", "" + remain);
            assertTrue(Jobs.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10));
        }
        // A snapshot of the image codes handed out so far. After the failures, the right password
        // makes the backend hand out one more.
        List<String> codes = backend.State.kept("imageCode");
        Jobs.logOn(logon, "13900000002", "pass654321");
        assertTrue(Jobs.await(() -> backend.State.kept("imageCode").size() > codes.size(), 10));
        Jobs.settle(300);
        ((EditText) logon.findViewById(R.id.check_code_input)).setText("0000");
        // A wrong code gets error 13 and a fresh image code, so the count must pass the snapshot
        // by two.
        Jobs.logOn(logon, "13900000002", "pass654321");
        String badCode = logon.getString(R.string.act_logon_error_13);
        assertTrue(Jobs.await(() -> badCode.equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(Jobs.await(() -> backend.State.kept("imageCode").size() > codes.size() + 1, 10));
        Jobs.settle(300);
        // The text after "=" in the newest kept entry is taken as the current code.
        List<String> now = backend.State.kept("imageCode");
        ((EditText) logon.findViewById(R.id.check_code_input)).setText(now.get(now.size() - 1).split("=")[1]);
        Jobs.logOn(logon, "13900000002", "pass654321");
        assertTrue(Jobs.await(logon::isFinishing, 10));
    }

    @Test
    public void backClosesTheLogonScreenOpenedBeforeTheHome() throws Exception {
        Jobs.backend();
        // Opened directly with a loginId extra and no home screen behind it, the logon screen is
        // finished by a back key press.
        Activity logon = Jobs.open(LogonActivity.class, new Intent().putExtra("loginId", "13800000001"));
        logon.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(logon.isFinishing());
    }
}

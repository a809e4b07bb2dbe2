/*
 * Drives the member-card binding screens end to end under Robolectric, through the Jobs helpers
 * and a backend whose state the tests read, such as the SMS codes it has sent. The first test
 * binds a card to a member who is already logged on, after checking the card's mobile with a code.
 * The second starts from the log-on screen, merges a card into a newly registered mobile after
 * three refused tries, then passes each screen's result down the stack. The third decrypts a
 * merge-register request as a form to check that characters with meaning in a form reach the
 * server whole.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.login.merge.request.MergeRegisterRequest;
import com.mivaro.mobile.overseasbuy.login.merge.ui.ElectronicCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.apache.http.NameValuePair;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Test
    public void offlineCardCheckedByItsMobileIsBoundAndShownAsTheAccountsCard() throws Exception {
        Jobs.backend();
        // Logs this member on first and waits for the log-on screen to close, which shows the
        // log-on worked.
        Activity logon = Jobs.logOn(Jobs.open(LogonActivity.class, new Intent()), "13900000002", "pass654321");
        assertTrue(Jobs.await(logon::isFinishing, 10));
        Activity ecard = Jobs.open(ElectronicCardActivity.class, new Intent());
        assertTrue(Jobs.shows(ecard, ecard.getString(R.string.elec_card_tip), 10));
        Jobs.click(ecard, R.id.btn_bound);
        // Jobs.next gives the activity that the click on the bound button started.
        Activity bind = Jobs.next(ecard);
        ((EditText) bind.findViewById(R.id.membercard_account)).setText("6100000002");
        Jobs.click(bind, R.id.btn_submit);
        Activity phone = Jobs.next(bind);
        assertEquals(CheckCardPhoneActivity.class, phone.getClass());
        Jobs.click(phone, R.id.get_phone_check_code_again);
        // The code is read from the backend once it holds one for the card's mobile, so the click
        // must first have made it send one.
        assertTrue(Jobs.await(() -> backend.State.smsCode("13900000002") != null, 10));
        ((EditText) phone.findViewById(R.id.check_code_input)).setText(backend.State.smsCode("13900000002"));
        Jobs.click(phone, R.id.btn_submit);
        Activity merged = Jobs.next(phone);
        assertEquals(MergeCardSucessActivity.class, merged.getClass());
        // The success screen must show the bound card's number.
        assertTrue(Jobs.texts(merged).contains("6100000002"));
        Jobs.click(merged, R.id.btn_confirm);
        ecard = Jobs.next(merged);
        // Confirming returns to the card screen, which must now show the bound card.
        assertTrue(Jobs.shows(ecard, "6100000002", 10));
    }

    @Test
    public void newMobileRegistersWithTheCardMergedAndLogsOnWhileRegisteredMobileWrongCodeAndBadPasswordAreRefused()
            throws Exception {
        Jobs.backend();
        Activity logon = Jobs.open(LogonActivity.class, new Intent());
        // No member is logged on here, so the card entry is reached through the log-on screen's
        // member-card link.
        Jobs.tap(logon, logon.getString(R.string.union_logon_membercard));
        Activity bind = Jobs.next(logon);
        ((EditText) bind.findViewById(R.id.membercard_account)).setText("6200000003");
        Jobs.click(bind, R.id.btn_submit);
        Activity phone = Jobs.next(bind);
        Jobs.click(phone, R.id.get_phone_check_code_again);
        // The code is awaited for 13500000004, a mobile that is typed nowhere in this test, so it
        // is the mobile the card's check sends to.
        assertTrue(Jobs.await(() -> backend.State.smsCode("13500000004") != null, 10));
        ((EditText) phone.findViewById(R.id.check_code_input)).setText(backend.State.smsCode("13500000004"));
        Jobs.click(phone, R.id.btn_submit);
        Activity merge = Jobs.next(phone);
        Jobs.tap(merge, merge.getString(R.string.act_page_merge_register));
        Activity register = Jobs.next(merge);
        EditText account = register.findViewById(R.id.account);
        EditText code = register.findViewById(R.id.et_verify_code);
        EditText password = register.findViewById(R.id.password);
        ((CheckBox) register.findViewById(R.id.rule_checkbox)).setChecked(true);
        String sent = register.getString(R.string.alreadySendVerificationCode);
        account.setText("13800000001");
        // 13800000001 is still sent a code; it is refused only when the form is submitted.
        assertEquals(sent, toast(register, R.id.get_phone_check_code_again));
        code.setText(backend.State.smsCode("13800000001"));
        password.setText("new12345");
        // A mobile that already has an account is refused, and the message is compared as the
        // literal text.
        assertEquals("您的手机号已被注册，请重新输入", toast(register, R.id.btn_ok));
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS); // the code button takes another number after its count
        account.setText("13700000005");
        assertEquals(sent, toast(register, R.id.get_phone_check_code_again));
        code.setText("000000");
        // A wrong six-digit code is refused with its own message.
        assertEquals("验证码错误，请重新输入！", toast(register, R.id.btn_ok));
        code.setText(backend.State.smsCode("13700000005"));
        password.setText("12345678");
        // With the right code, 12345678 is refused with the password tip, while new12345 is
        // accepted below.
        assertEquals(register.getString(R.string.show_password_error), toast(register, R.id.btn_ok));
        password.setText("new12345");
        Jobs.click(register, R.id.btn_ok);
        Activity merged = Jobs.next(register);
        assertEquals(MergeCardSucessActivity.class, merged.getClass());
        // Each value must be followed by a line break in the screen's text, so 6200000003 and 520
        // are matched as whole lines.
        assertTrue(Jobs.texts(merged).contains("6200000003\n") && Jobs.texts(merged).contains("520\n"));
        Jobs.click(merged, R.id.btn_confirm);
        // Each finished screen's result goes to the screen that started it, from the top of the
        // stack down to the log-on screen.
        Jobs.result(merged, register);
        Jobs.result(register, merge);
        Jobs.result(merge, phone);
        Jobs.result(phone, bind);
        Jobs.result(bind, logon); // the log-on screen logs on with the new account
        assertTrue(Jobs.await(logon::isFinishing, 10));
        Activity ecard = Jobs.open(ElectronicCardActivity.class, new Intent());
        assertTrue(Jobs.shows(ecard, "6200000003", 10));
    }

    @Test
    public void aMergeRegisterPasswordWithAnAmpersandAndAnEqualsSignReachesTheServerWhole() throws Exception {
        // The request is never sent; only the post parameters it builds are read.
        MergeRegisterRequest request = new MergeRegisterRequest(null);
        // The password is given twice and holds both & and =, which would split a form field
        // unless encoded.
        request.setParams("13700000005", "ab&c=d12", "ab&c=d12", "6200000003", "123456", "654321");
        String hex = null;
        for (NameValuePair pair : request.getPostParams()) {
            // Keeps the value of the last encryptMT pair; if there is none, hex stays null and the
            // length read below fails the test.
            hex = "encryptMT".equals(pair.getName()) ? pair.getValue() : hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two hex digits make one byte, so "0aff" gives {10, -1}.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher pbe = Cipher.getInstance("PBEWithMD5AndDES");
        // Decrypts with the algorithm, key, salt and iteration count that the request must have
        // used to encrypt.
        pbe.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(
                new PBEKeySpec("SNMTMergeNewAccount".toCharArray())), new PBEParameterSpec("sn201209".getBytes(), 100));
        Map<String, String> fields = new HashMap<String, String>(); // read as a form, as the server reads it
        // Splits on & and URL-decodes each value after its first =, so
        // "registerPassword=ab%26c%3Dd12" gives "ab&c=d12" as one field.
        for (String pair : new String(pbe.doFinal(bytes), "UTF-8").split("&")) {
            fields.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        assertEquals("ab&c=d12", fields.get("registerPassword"));
        assertEquals("6200000003", fields.get("cardNum"));
    }

    /** Clicks the view and waits for the toast that follows: its text. */
    private static String toast(Activity screen, int id) throws InterruptedException {
        // Counts the toasts before the click, so an earlier toast with the same text is not taken
        // for this click's answer.
        int shown = ShadowToast.shownToastCount();
        Jobs.click(screen, id);
        assertTrue(Jobs.await(() -> ShadowToast.shownToastCount() > shown, 10));
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Drives the cashier's screens under Robolectric as the SDK opens them, each fed an answer built
 * from CASHIER, then types and clicks as a user would. It checks texts, toasts, the result handed
 * to the CashierInterface, and the requests that backend.State.kept lists. SNPay is a singleton
 * shared by all tests, so a test installs its own interface through result() before the step whose
 * ending it checks. The last test checks a narrow case: a pay call made from inside the ending
 * callback must start a new cashier.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.activation.EppActivateActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPaySignCardFragment;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui.VirtualTicketSelectActivity;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cashier's screens opened as the SDK opens them, with the cashier's answer that the SDK reads from the reply's
 * data (which the stand-in cannot encrypt): their own checks, and the stand-in's answers in the SDK's form.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierScreensTest {

    /**
     * An order of 22700 fen (shown as 227.00), paid from a balance of 50000, with EPP_BALANCE as
     * both the only pay mode and the default. The JSON is left unclosed so that cashier() can add
     * fields before the closing brace.
     */
    private static final String CASHIER = "{\"orderInfo\":{\"totalFee\":\"22700\",\"payOrderId\":\"P1\",\"orderType\":\"01\"},"
            + "\"payModeStamp\":[{\"name\":\"零钱\",\"balance\":\"50000\",\"payTypeCode\":\"EPP_BALANCE\"}],"
            + "\"defaultPayMode\":{\"recodePayMode\":\"EPP_BALANCE\"}";

    /**
     * The argument more must be empty or start with a comma, because it goes between the last
     * field and the closing brace. fastjson then maps the whole object onto
     * CashierResponseInfoBean.
     */
    private static CashierResponseInfoBean cashier(String more) {
        return JSON.parseObject(CASHIER + more + "}", CashierResponseInfoBean.class);
    }

    /** How the SDK ends: what it hands its caller's CashierInterface. */
    private static SNPay.SDKResult[] result() {
        // An array of one is used because the lambda may only capture effectively final locals.
        // The slot stays null until the SDK reports, and the activation step relies on that.
        SNPay.SDKResult[] got = new SNPay.SDKResult[1];
        SNPay.getInstance().setCashierInterface((result, info) -> got[0] = result);
        return got;
    }

    /** Waits for the SDK's dialog, says what it shows and clicks its left (cancel) button. */
    private static String dialogCancelled(Activity screen) throws Exception {
        CustomDialog[] dialog = new CustomDialog[1];
        // Waits until the fragment is found by its tag and also has a view, because the lookups
        // below need the created view. The screen must be a FragmentActivity to reach the support
        // fragment manager.
        assertTrue(Jobs.await(() -> (dialog[0] = (CustomDialog) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(CustomDialog.NAME)) != null && dialog[0].getView() != null, 5));
        String text = ((TextView) dialog[0].getView().findViewById(R.id.dialog_content)).getText().toString();
        // The text is read before the cancel click acts on the dialog.
        dialog[0].getView().findViewById(R.id.dd_left).performClick();
        return text;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void passwordPayWantsAPasswordAndAnswersUnpaid() throws Exception {
        Jobs.backend();
        SNPay.SDKResult[] got = result();
        // Opens the balance pay screen. The amount 22700 fen must show as 227.00, and the tip must
        // name the pay mode 零钱 taken from payModeStamp.
        Activity pay = Jobs.open(CashierChannelActivity.class, new Intent().putExtra("cashierBean", cashier("")));
        String texts = Jobs.texts(pay);
        assertTrue(texts, texts.contains(pay.getString(R.string.paysdk_money_rmb, "227.00"))
                && texts.contains(pay.getString(R.string.paysdk2_str_pay_tip, "零钱")));
        // Confirm stays disabled until a password is typed. abc123 mixes six letters and digits,
        // which EpaInputRuleUtil.isPwdRight accepts.
        assertFalse(pay.findViewById(R.id.sdk2_confirm_btn).isEnabled());
        type(pay, R.id.sdk2_pwd_edit_dense, "abc123");
        Jobs.click(pay, R.id.sdk2_confirm_btn);
        // The failed submit ends in a dialog whose text starts and ends with the fixed parts of
        // the unpaid message, with the order in between. Cancelling the dialog hands FAILURE to
        // the interface.
        String told = dialogCancelled(pay);
        assertTrue(told, told.startsWith("支付未成功，订单") && told.endsWith("仍待付款"));
        assertEquals(SNPay.SDKResult.FAILURE, got[0]);
        assertTrue(backend.State.kept("cashier").contains("pay/submitPay PBE"));
    }

    @Test
    public void smsPayChecksTheCodeSendsWhatItCollectedAndAnswersUnpaid() throws Exception {
        Jobs.backend();
        SNPay.SDKResult[] got = result();
        PaymentResponse sms = JSON.parseObject("{\"needSms\":true,\"smsType\":\"SVS\",\"smsInfo\":{\"sendSmsStatus\":true,"
                + "\"hidePhone\":\"138****0001\",\"smsSessionId\":\"S1\"}}", PaymentResponse.class);
        // Opens the SMS step for pay mode index 0 with 22700 fen and instalments "1". The tip must
        // show the masked phone from the SMS answer.
        Activity check = Jobs.open(SMSCheckActivity.class, new Intent().putExtra("chasierBean", cashier("")).putExtra("checkedModel", 0)
                .putExtra("paySms", sms).putExtra("payMoney", 22700L).putExtra("installment", "1").putExtra("simplePass", "2"));
        assertTrue(Jobs.texts(check).contains(check.getString(R.string.paysdk_sms_check_tip, "138****0001")));
        // 12a4 contains a letter and gives one toast. 12345 is all digits but only five long and
        // gives another. Only the six-digit 123456 gets as far as the pay request.
        type(check, R.id.epp_sms_code, "12a4");
        Jobs.click(check, R.id.next);
        assertEquals(check.getString(R.string.paysdk_sms_error_tip), ShadowToast.getTextOfLatestToast());
        type(check, R.id.epp_sms_code, "12345");
        Jobs.click(check, R.id.next);
        assertEquals(check.getString(R.string.paysdk2_sms_error_tip), ShadowToast.getTextOfLatestToast());
        type(check, R.id.epp_sms_code, "123456");
        Jobs.click(check, R.id.next);
        assertTrue(dialogCancelled(check).startsWith("支付未成功，订单"));
        assertEquals(SNPay.SDKResult.FAILURE, got[0]);
        // the payment carries the code, the instalments and the pay mode under the names the request sends
        List<String> sent = backend.State.kept("cashier pay/validateSmsAndPay");
        // The last kept validateSmsAndPay body is taken because earlier ones may have been kept
        // too. It is read with the same local PBE key the SDK encrypted it with.
        JSONObject body = JSON.parseObject(SdkEncrypt.pbeLocalDecrypt(sent.get(sent.size() - 1)));
        assertEquals("123456 1 EPP_BALANCE", body.getString("smsValideCode") + " " + body.getString("instalments") + " "
                + body.getString("payMode"));
    }

    @Test
    public void cardActivationAndTicketsRunOnTheirAnswers() throws Exception {
        Jobs.backend();
        // Card step. The typed number is not accepted and the toast 银行卡未能核验 (the card could not be
        // verified) appears.
        Activity card = Jobs.open(QPayFirstActivity.class, new Intent().putExtra("cashierBean", cashier("")));
        type(card, R.id.bankcard_num, "6222 0000 1111 2222");
        Jobs.click(card, R.id.next);
        assertTrue(Jobs.await(() -> "银行卡未能核验".equals(ShadowToast.getTextOfLatestToast()), 5));
        // the form that a checked card opens asks for its SMS code with what it collected, under the names sent
        Bundle checked = new Bundle();
        checked.putParcelable("cashierBean", cashier(""));
        checked.putString("cardNum", "6222000011112222");
        checked.putParcelable("cardBinCheck", JSON.parseObject("{\"bankName\":\"测试银行\",\"bankPropertyInfoList\":["
                + "{\"elementKey\":\"expirationYear\"},{\"elementKey\":\"CVV2\"},{\"elementKey\":\"cellPhone\"}]}", CardBinCheck.class));
        // The test builds the sign-card form's arguments itself: the number without spaces, and a
        // CardBinCheck listing the keys whose fields are typed below. The form is added to the
        // card screen's fragments, so its views are found through card, and Jobs.settle runs
        // before typing.
        QPaySignCardFragment form = new QPaySignCardFragment();
        form.setArguments(checked);
        ((BaseActivity) card).addFragment(form, QPaySignCardFragment.TAG, true);
        Jobs.settle(100);
        type(card, R.id.bankcard_hold_name_value, "李华");
        type(card, R.id.id_people_value, "110101199001011234");
        type(card, R.id.credit_cvv2_value, "123");
        type(card, R.id.bank_reservedphone_value, "13800000001");
        Jobs.click(card, R.id.credit_vaild_value);
        // Accepts the date picker as it opens. The expected text below is the current month and
        // year, so the test holds only if the picker starts there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, and year % 100 keeps two digits. So month
        // index 0 becomes "01" and the text has the form MM/YY.
        String date = String.format("%02d/%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR) % 100);
        assertTrue(Jobs.await(() -> date.equals(((TextView) card.findViewById(R.id.credit_vaild_value)).getText().toString()), 5));
        Jobs.click(card, R.id.qpay_payment);
        // Sending the SMS fails with 短信验证码未发送 (SMS code not sent). The request is still kept and
        // is checked below for the fields the form collected.
        assertTrue(Jobs.await(() -> "短信验证码未发送".equals(ShadowToast.getTextOfLatestToast()), 5));
        List<String> sms = backend.State.kept("cashier sendSms/sendSmsByType");
        JSONObject signing = JSON.parseObject(SdkEncrypt.pbeLocalDecrypt(sms.get(sms.size() - 1)));
        JSONObject info = signing.getJSONObject("bankSigningInfo");
        // payMode must be SignQuickPay, and the ID number, CVV2, expiry text and phone must travel
        // inside bankSigningInfo.
        assertEquals("SignQuickPay 110101199001011234 123 " + date + " 13800000001", signing.getString("payMode") + " "
                + info.getString("certificateNum") + " " + info.getString("cvv2") + " " + info.getString("overdue") + " "
                + info.getString("retainPhoneNo"));

        // activation ends the SDK with SUCCESS (paid, to the app) only when the server confirms it
        SNPay.SDKResult[] got = result();
        Activity activate = Jobs.open(EppActivateActivity.class, new Intent().putExtra("userName", "13800000001")
                .putExtra("mobileNo", "13800000001"));
        type(activate, R.id.epp_password, "abc123");
        // A confirm password that differs only in its last character gives the repeat-wrong toast.
        type(activate, R.id.epp_password_confirm, "abc124");
        Jobs.click(activate, R.id.next);
        assertEquals(activate.getString(R.string.paysdk_epp_password_repet_wrong), ShadowToast.getTextOfLatestToast());
        type(activate, R.id.epp_password_confirm, "abc123");
        Jobs.click(activate, R.id.next);
        // With matching passwords the answer is 激活未完成 (activation not completed), and got stays
        // null, so the SDK was not ended.
        assertTrue(Jobs.await(() -> "激活未完成".equals(ShadowToast.getTextOfLatestToast()), 5));
        assertNull(got[0]);

        // Adds one coupon of 2000 fen. Picking it leaves 22700 - 2000 = 20700 fen, which the hint
        // shows as 207.00.
        Activity tickets = Jobs.open(VirtualTicketSelectActivity.class, new Intent().putExtra("cashierBean", cashier(
                ",\"isExistCoupon\":true,\"couponInfo\":[{\"couponNum\":\"T1\",\"couponName\":\"满减券\",\"balance\":\"2000\"}]")));
        ListView list = tickets.findViewById(R.id.lv_virtual_ticket_select);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(Jobs.texts(tickets), Jobs.texts(tickets).contains("已选(1)，还需支付207.00元 >"));
        Jobs.click(tickets, R.id.tv_virtual_ticket_select_hint);
        // Tapping the hint must end the SDK with ERROR and send showCashier/rePayShowCashierNew
        // tagged RSA.
        assertTrue(Jobs.await(() -> got[0] == SNPay.SDKResult.ERROR, 5));
        assertTrue(backend.State.kept("cashier").contains("showCashier/rePayShowCashierNew RSA"));
    }

    @Test
    public void aPaymentStartedWhenTheLastOneEndsOpensTheCashier() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // SNPay is a process-wide singleton, so the first pay below starts from this flag whatever
        // earlier tests left behind.
        SNPay.getInstance().setSDKStart(false);
        SNPay.SDKResult[] again = new SNPay.SDKResult[1];
        // The first interface runs when the first payment ends. It installs a second interface and
        // starts another payment from inside the callback, which is the case under test.
        SNPay.getInstance().setCashierInterface((result, info) -> {
            SNPay.getInstance().setCashierInterface((second, more) -> again[0] = second);
            SNPay.getInstance().pay(new Bundle(), host);
        });
        SNPay.getInstance().pay(new Bundle(), host);
        // Discards the activity the first pay started, so the next read sees only what the second
        // pay starts.
        shadowOf(host).getNextStartedActivity();
        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The null check turns "nothing was started" into a failed assertion instead of a
        // NullPointerException.
        assertEquals(CashierPrepareActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        // Ending again must reach the second interface, so the restarted payment has its own
        // callback.
        assertEquals(SNPay.SDKResult.FAILURE, again[0]);
    }
}

/*
 * Starts QPayFirstActivity through Robolectric with a minimal cashier bean. It checks the add-card
 * screen's title, its tip and the rule for enabling next. It also checks that closing the bank
 * list right after a touch on its letter index leaves the card screen open.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QPayFirstActivityTest {

    /**
     * Sets the application context, then passes a cashier bean whose only content is an order with
     * payOrderId P100 and supportPayChannel 00. The bean goes under the cashierBean extra.
     */
    private static QPayFirstActivity addCardScreen() {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        OrderInfoBean order = new OrderInfoBean();
        order.setPayOrderId("P100");
        order.setSupportPayChannel("00");
        CashierResponseInfoBean cashierBean = new CashierResponseInfoBean();
        cashierBean.setOrderInfo(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayFirstActivity.class);
        intent.putExtra("cashierBean", cashierBean);
        return Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
    }

    @Test
    public void addCardScreenTakesACardNumberOfFourteenDigitsOrMore() {
        QPayFirstActivity activity = addCardScreen();

        assertEquals(activity.getString(R.string.paysdk_head_title_add_new_card), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bank_tip).getVisibility());
        EditText cardNum = (EditText) activity.findViewById(R.id.bankcard_num);
        View next = activity.findViewById(R.id.next);
        // Without the spaces this is thirteen digits, so next stays disabled. One more digit below
        // makes fourteen and enables it.
        cardNum.setText("6222 0000 1111 2");
        assertFalse(next.isEnabled());
        cardNum.setText("6222 0000 1111 22");
        assertTrue(next.isEnabled());
    }

    @Test
    public void leavingTheBankListJustAfterTouchingItsLettersKeepsTheCardScreen() {
        QPayFirstActivity activity = addCardScreen();

        activity.findViewById(R.id.bank_list).performClick();
        // Runs the work the click posted to the main looper, so the bank list is showing before it
        // is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // An ACTION_UP at (1, 1), with down time and event time 0, is the touch on the letter
        // index.
        activity.findViewById(R.id.letterlistview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        activity.onBackPressed();
        // Advances the main looper by one second, so delayed tasks from the touch and the back
        // press run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Finding the card number field shows that the back press closed only the bank list and
        // not the card screen.
        assertNotNull(activity.findViewById(R.id.bankcard_num));
    }
}

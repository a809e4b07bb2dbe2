/*
 * Checks how the pay SDK's channel screen and its checked-channel adapter render payment channels.
 * channelScreen wraps a 1500 order, shown as 15.00 so amounts are in hundredths, and the given
 * channels in a CashierResponseInfoBean, then starts CashierChannelActivity with it; the tests
 * read rows from its list adapter. Two of the tests draw a second channel into a row reused as
 * convertView, checking that the first channel's limit area does not linger. Each test sets
 * CashierApplication's context first, either directly or through channelScreen.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkChannelCheckedAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CardInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierChannelActivityTest {

    /**
     * Reads the text of a TextView inside a row; the cast fails if the id belongs to another kind
     * of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The channel screen for an order of 15.00 with these channels. */
    private static CashierChannelActivity channelScreen(ArrayList<PayChannelInfoBean> channels) {
        // Every test here sets this context before building the activity or the adapter.
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        OrderInfoBean order = new OrderInfoBean();
        // 1500 in hundredths is the 15.00 order; the wallet balance of 1000 used below is 10.00,
        // short of it.
        order.setTotalFee("1500");
        CashierResponseInfoBean cashierBean = new CashierResponseInfoBean();
        cashierBean.setOrderInfo(order);
        cashierBean.setPayModeStamp(channels);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierChannelActivity.class);
        intent.putExtra("cashierBean", cashierBean);

        // setup takes the activity to resumed, and idling the main looper then runs posted work so
        // the list is filled before the test reads it.
        CashierChannelActivity activity = Robolectric.buildActivity(CashierChannelActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A wallet holding 10.00 against a 15.00 order, plus a quick-pay card. Both rows are listed.
     * The wallet row shows its balance in braces but gets no click listener. The card row shows
     * its bank name and tail number and is clickable.
     */
    @Test
    public void walletShortOfTheAmountIsListedButNotUsable() {
        PayChannelInfoBean wallet = new PayChannelInfoBean();
        wallet.setName("Wallet");
        wallet.setBalance("1000");
        PayChannelInfoBean card = new PayChannelInfoBean();
        CardInfoBean stamp = new CardInfoBean();
        stamp.setBankName("Test Bank");
        stamp.setTypecn("Debit");
        stamp.setEndNum("8888");
        card.setQpayStamp(stamp);
        ArrayList<PayChannelInfoBean> channels = new ArrayList<PayChannelInfoBean>();
        channels.add(wallet);
        channels.add(card);

        CashierChannelActivity activity = channelScreen(channels);

        assertEquals(activity.getString(R.string.paysdk_pay_select), text(activity.getWindow().getDecorView(), R.id.sdk2_top_title));
        ListView list = (ListView) activity.findViewById(R.id.sdk2_channel_listView);
        // Footer views are subtracted so that only channel rows are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Rows come straight from the adapter with no convertView, so each one is freshly
        // inflated.
        View walletRow = list.getAdapter().getView(0, null, list);
        View cardRow = list.getAdapter().getView(1, null, list);
        assertEquals(activity.getString(R.string.sdk2_str_format_brace, "10.00"), text(walletRow, R.id.sdk2_channel_msg_balance2));
        assertFalse(walletRow.hasOnClickListeners());
        assertEquals("Test Bank", text(cardRow, R.id.sdk2_channel_msg_type2));
        assertEquals(activity.getString(R.string.sdk2_str_format_tail, "8888"), text(cardRow, R.id.sdk2_channel_msg_bank_tail));
        assertTrue(cardRow.hasOnClickListeners());
    }

    /**
     * The card has single and daily limits, so its row shows the bottom limit area. The wallet,
     * drawn into the card's recycled row, has a single limit of 0 and must hide that area again.
     */
    @Test
    public void aCardsLimitIsNotShownOnAChannelWithoutOne() {
        PayChannelInfoBean card = new PayChannelInfoBean();
        CardInfoBean stamp = new CardInfoBean();
        stamp.setBankName("Test Bank");
        card.setQpayStamp(stamp);
        card.setSingleLimit("500000");
        card.setDayLimit("1000000");
        PayChannelInfoBean wallet = new PayChannelInfoBean();
        wallet.setName("Wallet");
        wallet.setBalance("5000");
        wallet.setSingleLimit("0");
        ArrayList<PayChannelInfoBean> channels = new ArrayList<PayChannelInfoBean>();
        channels.add(card);
        channels.add(wallet);

        CashierChannelActivity activity = channelScreen(channels);

        ListView list = (ListView) activity.findViewById(R.id.sdk2_channel_listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sdk2_channel_msg__bottom_balance2).getVisibility());
        // Passing the card's row as convertView reuses it; the card's limit would still be showing
        // unless the adapter resets it for the wallet.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("Wallet", text(row, R.id.sdk2_channel_msg_type2));
        assertEquals(View.GONE, row.findViewById(R.id.sdk2_channel_msg__bottom_balance2).getVisibility());
    }

    /**
     * The same recycling check on SdkChannelCheckedAdapter, used without the activity. The wallet
     * has single and monthly limits, so its row shows the limit area. The card, with a single
     * limit of 0, is drawn into the same row and must hide it.
     */
    @Test
    public void aCheckedListRowDropsTheLimitOfTheChannelItShowedBefore() {
        CashierApplication.setmContext(RuntimeEnvironment.getApplication());
        PayChannelInfoBean wallet = new PayChannelInfoBean();
        wallet.setName("Wallet");
        wallet.setSingleLimit("500000");
        wallet.setMonthSumLimit("2000000");
        PayChannelInfoBean card = new PayChannelInfoBean();
        card.setName("Card");
        card.setSingleLimit("0");
        ArrayList<PayChannelInfoBean> channels = new ArrayList<PayChannelInfoBean>();
        channels.add(wallet);
        channels.add(card);
        SdkChannelCheckedAdapter adapter = new SdkChannelCheckedAdapter(RuntimeEnvironment.getApplication());
        adapter.addAll(channels);

        // No parent is passed here, unlike the list-backed test above, so the adapter has to
        // inflate without one.
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sdk2_channel_msg__bottom_checked_balance2).getVisibility());
        row = adapter.getView(1, row, null);
        assertEquals("Card", text(row, R.id.sdk2_channel_msg_checked_type2));
        assertEquals(View.GONE, row.findViewById(R.id.sdk2_channel_msg__bottom_checked_balance2).getVisibility());
    }
}

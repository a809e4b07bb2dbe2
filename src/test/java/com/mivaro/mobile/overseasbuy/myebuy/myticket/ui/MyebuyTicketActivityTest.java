/*
 * Covers the coupon screen opened from MyEbuy home: the unused coupons and one coupon's detail,
 * the points screen showing the member's points from backend.State with a record, and the balance
 * screen. It also covers opening on the store tab with ticketType 0 and switching tabs, and an
 * ended session. For the ended session, every cookie's session is logged off in the backend.
 * Opening coupons then leads to LogonActivity, and after logging on the same coupon screen loads
 * its list.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbBalanceActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.ui.IntegralBalanceActivity;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullRefreshLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.network.NetworkManager;

import org.apache.http.cookie.Cookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyebuyTicketActivityTest {

    @Test
    public void couponsByStateTheirDetailPointsWithRecordsAndBalance() throws Exception {
        Activity home = MyEbuy.home();
        MyEbuy.tap(home, R.id.rl_mydiscount);
        Activity tickets = Jobs.next(home);
        // The unused ones are listed first (the list's rows, as its adapter makes them).
        ListView list = ((PullRefreshLoadListView) tickets.findViewById(R.id.pull_my_ebuy_ticket)).getListView();
        // More than one item is required, not just an attached adapter.
        assertTrue(Jobs.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10));
        // The row is built straight from the adapter, so the check does not depend on which rows
        // are laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("满 200 减 20", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        // An item click at position 0 with id 0 opens that coupon's detail.
        list.performItemClick(row, 0, 0);
        Activity detail = Jobs.next(tickets);
        assertTrue(Jobs.shows(detail, "使用规则：满 200 元可用", 10));

        Activity points = Jobs.open(IntegralBalanceActivity.class, new Intent());
        String own = backend.State.member("13800000001").getString("points");
        // The shown points are the my_points label, a line break, then the member's points as the
        // backend holds them.
        assertTrue(Jobs.shows(points, points.getString(R.string.my_points) + "\n" + own, 10));
        // a record of the list's (newer ones, as a sign-in adds, come before it and may push it off the screen)
        ListView records = ((PullUpLoadListView) points.findViewById(R.id.ticket_detail)).getListView();
        assertTrue(MyEbuy.lists(records, "日本进口纸尿裤 L 码 54 片"));
        Activity balance = Jobs.open(YfbBalanceActivity.class, new Intent());
        assertTrue(Jobs.shows(balance, balance.getString(R.string.activated), 10));
    }

    @Test
    public void openedOnTheStoreTabTheMallTabSwitchesToTheMallCoupons() throws Exception {
        MyEbuy.home();
        // the way the page router opens the store coupons (ticketType 0)
        Activity tickets = Jobs.open(MyebuyTicketActivity.class, new Intent().putExtra("ticketType", 0));
        // Tapping the available tab from the store tab must load the mall coupons into the same
        // list.
        MyEbuy.tap(tickets, R.id.btn_tab_available);
        ListView list = ((PullRefreshLoadListView) tickets.findViewById(R.id.pull_my_ebuy_ticket)).getListView();
        assertTrue(Jobs.await(() -> MyEbuy.row(list, "满 200 减 20") != null, 10));
    }

    @Test
    public void couponsOfAnEndedSessionAskToLogOnAgainThenShowOnReturn() throws Exception {
        Activity home = MyEbuy.home();
        // Logging off each cookie value in the backend ends the session the app still holds,
        // without the app doing anything.
        for (Cookie cookie : NetworkManager.getInstance().getCookieStore().getCookies()) {
            backend.State.logOff(cookie.getValue());
        }
        MyEbuy.tap(home, R.id.rl_mydiscount);
        Activity tickets = Jobs.next(home);
        // The coupon screen opens LogonActivity on its own once it finds the session ended.
        Activity logon = Jobs.next(tickets);
        assertEquals(LogonActivity.class, logon.getClass());
        Jobs.logOn(logon, "13800000001", "abc123456");
        // The logon screen must close after success, returning to the coupon screen.
        assertTrue(Jobs.await(logon::isFinishing, 10));
        // the coupons screen that asked loads them once logged on
        ListView list = ((PullRefreshLoadListView) tickets.findViewById(R.id.pull_my_ebuy_ticket)).getListView();
        assertTrue(Jobs.await(() -> MyEbuy.row(list, "满 200 减 20") != null, 10));
    }
}

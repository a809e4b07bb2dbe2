/*
 * Checks the member message list under Robolectric. Logged on, the list must show the order
 * message on its own and the activity messages grouped in one entry. Opening the order message
 * must show its detail and mark the message read in the backend. Logged off, the list must show
 * the retry tip and no loading text.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;
import com.mivaro.mobile.sdk.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Test
    public void theMembersMessagesAreListedByKindAndOpeningOneMarksItRead() throws Exception {
        Jobs.logOn();
        Activity list = Jobs.open(NoticeListActivity.class, new Intent());
        // An order message stands alone; the activity messages come together in one entry of their kind.
        assertTrue(Jobs.shows(list, "订单已发货", 10));
        assertTrue(Jobs.shows(list, "新品上架\n会员日", 1));
        ((View) MyEbuy.find(list, "订单已发货").getParent().getParent()).performClick();
        Activity detail = Jobs.next(list);
        assertTrue(Jobs.shows(detail, "您的订单已发货，请注意查收。", 10));
        // The member's message M1 in the backend must now have read set to "1".
        assertEquals("1", backend.Data.find(backend.State.list(backend.State.member("13800000001"), "messages"),
                "msgId", "M1").getString("read"));
    }

    @Test
    public void aListThatTheServerRefusesStopsLoadingAndOffersARetry() throws Exception {
        Jobs.backend();
        // no member logged on: the server answers the list with its "not logged on" error code
        NetworkManager.getInstance(SuningEBuyApplication.getInstance()).getCookieStore().clear();
        Activity list = Jobs.open(NoticeListActivity.class, new Intent());
        assertTrue(Jobs.shows(list, list.getString(R.string.pub_tip_req_error_retry), 10));
        // The error must also end the loading text.
        assertFalse(Jobs.texts(list).contains(list.getString(R.string.loading)));
    }
}

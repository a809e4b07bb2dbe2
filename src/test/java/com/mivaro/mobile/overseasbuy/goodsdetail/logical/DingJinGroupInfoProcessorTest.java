/*
 * Feeds JSON answers to DingJinGroupInfoProcessor and checks the Handler message it sends back.
 * answer wraps each JSON string in DefaultJSONParser.JSONDataHolder, takes its object map and
 * passes that to onDataSuccess. A deposit group accepted for the city arrives as message 28820
 * carrying a DepositGroupInfo whose price tiers are checked. A refused one arrives as 28821. All
 * processors built in one test share the recording handler, so sent collects messages in call
 * order.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.DepositGroupInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Depositinfo;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Deposit group buy price tiers: placed by sequence, tier 1 is the price when none is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DingJinGroupInfoProcessorTest {

    private final List<Message> sent = new ArrayList<Message>();
    /**
     * Overriding sendMessageAtTime catches each message before it is queued. The handler keeps a
     * copy made by Message.obtain and returns true, so the test reads messages synchronously
     * without running the looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            sent.add(Message.obtain(msg));
            return true;
        }
    };

    /**
     * A new processor is built per call, but every one posts to the same handler, so a second call
     * adds to sent rather than replacing it.
     */
    private void answer(String json) throws Exception {
        new DingJinGroupInfoProcessor(handler).onDataSuccess(
                new DefaultJSONParser.JSONDataHolder(new JSONObject(json)).getJsonObjectMap());
    }

    @Test
    public void tiersArePlacedBySequenceAndTierOneGivesThePrice() throws Exception {
        answer("{\"isValid\":\"0\",\"cityCheck\":\"true\",\"priceList\":["
                + "{\"sequence\":\"2\",\"price\":\"90\",\"startQty\":\"10\"},"
                + "{\"sequence\":\"1\",\"price\":\"99\",\"startQty\":\"1\"},"
                + "{\"price\":\"80\",\"startQty\":\"50\"}]}");

        // Three priceList entries give an array of three slots. Sequence 1 (99) goes to index 0
        // and sequence 2 (90) to index 1. The entry with no sequence is never placed, so index 2
        // stays null.
        assertEquals(28820, sent.get(0).what);
        DepositGroupInfo info = (DepositGroupInfo) sent.get(0).obj;
        Depositinfo[] tiers = info.getPriceList();
        assertEquals(3, tiers.length);
        assertEquals("99", tiers[0].getPrice());
        assertEquals("90", tiers[1].getPrice());
        assertEquals("10", tiers[1].getStartQty());
        assertNull(tiers[2]);
        // The answer has no currentPrice, so the tier-1 price, 99, is used.
        assertEquals("99", info.getCurrentPrice());
        assertEquals("4", info.getStartFlag());
    }

    @Test
    public void aGroupBuyNotValidForTheCityIsRefused() throws Exception {
        // cityCheck false is refused even though a currentPrice is given.
        answer("{\"isValid\":\"0\",\"cityCheck\":\"false\",\"currentPrice\":\"70\"}");
        // This answer has cityCheck true but no isValid, and it is refused as well.
        answer("{\"cityCheck\":\"true\"}");

        assertEquals(2, sent.size());
        assertEquals(28821, sent.get(0).what);
        assertEquals(28821, sent.get(1).what);
    }
}

/*
 * Checks how GoodsDetailsInfoProcessor marks the current colour and version of a cluster item
 * (itemType 3). clusterPartMap maps colour id to version id to product code. The pair whose code
 * equals the item's partNumber becomes current. Here that is 102, which appears only under
 * red/128g. The processor sends one message, 28678, whose ProductInfo carries the chosen ids, the
 * checked list entries and their display names.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Colour/version choice of a cluster item: the pair whose product code is the goods code is current. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsDetailsInfoProcessorTest {

    @Test
    public void clusterItemMarksTheColourAndVersionOfItsOwnCode() throws Exception {
        final List<Message> sent = new ArrayList<Message>();
        // Records a copy of each outgoing message and reports it as sent, so the result can be
        // read straight after onDataSuccess returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                sent.add(Message.obtain(msg));
                return true;
            }
        };
        // imageCount is deliberately not a number. The map holds three codes: red has 64g→101 and
        // 128g→102, and blue has 64g→103.
        String json = "{\"data\":{\"itemType\":\"3\",\"itemInfoVo\":{\"partNumber\":\"102\",\"imageCount\":\"x\"},"
                + "\"ItemClusterDisplayVO\":{\"clusterPartMap\":{\"red\":{\"64g\":\"101\",\"128g\":\"102\"},\"blue\":{\"64g\":\"103\"}},"
                + "\"colorList\":[{\"characterValueId\":\"red\",\"characterValueName\":\"Red\",\"partNumber\":\"101\"},"
                + "{\"characterValueId\":\"blue\",\"characterValueName\":\"Blue\",\"partNumber\":\"103\"}],"
                + "\"versionList\":[{\"characterValueId\":\"64g\",\"characterValueName\":\"64 GB\",\"partNumber\":\"101\"},"
                + "{\"characterValueId\":\"128g\",\"characterValueName\":\"128 GB\",\"partNumber\":\"102\"}]}}}";

        new GoodsDetailsInfoProcessor(handler).onDataSuccess(
                new DefaultJSONParser.JSONDataHolder(new JSONObject(json)).getJsonObjectMap());

        assertEquals(1, sent.size());
        assertEquals(28678, sent.get(0).what);
        ProductInfo info = (ProductInfo) sent.get(0).obj;
        assertEquals("red", info.currentColorId);
        assertEquals("128g", info.currentVersionId);
        // A non-numeric imageCount ("x") yields an image count of 1.
        assertEquals(1, info.goodsImageCount);
        // One entry per colour/version pair in clusterPartMap: red/64g, red/128g and blue/64g give
        // 3.
        assertEquals(3, info.colorVersionList.size());
        // Checked flags follow the current ids, not each entry's own partNumber. Red's entry lists
        // 101, yet it is checked because red is the colour of 102.
        assertTrue(info.colorList.get(0).isChecked());
        assertFalse(info.colorList.get(1).isChecked());
        assertFalse(info.versionList.get(0).isChecked());
        assertTrue(info.versionList.get(1).isChecked());
        // The names are the characterValueName of the checked colour and version entries.
        assertEquals("Red", info.colorName);
        assertEquals("128 GB", info.versionName);
    }
}

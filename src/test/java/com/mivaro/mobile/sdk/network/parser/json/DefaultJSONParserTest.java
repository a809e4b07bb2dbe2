/*
 * Feeds HTTP entities to a JSONProcessor subclass that records its callbacks. It checks three
 * paths. A JSON object must reach onDataSuccess as a map of DefaultJSONParser.JSONDataHolder. Gzip
 * content must be unpacked before parsing. An array or HTML answer must go to onDataFail with
 * PARSE_ERROR.
 */
package com.mivaro.mobile.sdk.network.parser.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.mobile.sdk.network.processor.HttpListener;
import com.mivaro.mobile.sdk.network.processor.JSONProcessor;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultJSONParserTest {

    /**
     * Covers each kind of value a holder reads: a string, a number, a numeric string, a boolean,
     * null, a nested object, and a list mixing objects with a plain string.
     */
    private static final String ANSWER = "{\"code\":\"1\",\"count\":3,\"price\":\"4.8\",\"ok\":true,\"none\":null,"
            + "\"data\":{\"name\":\"Tea\"},\"list\":[{\"id\":1},{\"id\":2},\"skipped\"]}";

    /** Records what a processor is told. */
    private static class Recorder extends JSONProcessor {
        /**
         * These fields stay null until the matching callback runs, so a null parcel or failCode
         * shows that the callback never came.
         */
        Map<String, DefaultJSONParser.JSONDataHolder> parcel;
        Object[] bound;
        Integer failCode;

        @Override
        public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... o) {
            parcel = jsonParcel;
            bound = o;
        }

        @Override
        public void onDataFail(int stateCode, String error) {
            failCode = stateCode;
        }
    }

    @Test
    public void answerReachesProcessorAsHolders() throws Exception {
        Recorder processor = new Recorder();
        // The extra argument "mark" comes back as the first element of the varargs passed to
        // onDataSuccess.
        processor.onHttpSuccess(new StringEntity(ANSWER, "UTF-8"), "mark");

        Map<String, DefaultJSONParser.JSONDataHolder> p = processor.parcel;
        assertEquals("mark", processor.bound[0]);
        assertEquals("1", p.get("code").getString());
        assertEquals(3, p.get("count").getInt());
        // The string 4.8 reads as 4 through getInt and as 4.8 through getDouble.
        assertEquals(4, p.get("price").getInt());
        assertEquals(4.8, p.get("price").getDouble(), 1e-9);
        assertTrue(p.get("ok").getbool());
        // A JSON null reads as the empty string.
        assertEquals("", p.get("none").getString());
        assertEquals("Tea", p.get("data").getJsonObjectMap().get("name").getString());
        assertNull(p.get("code").getList());
        List<Map<String, DefaultJSONParser.JSONDataHolder>> list = p.get("list").getList();
        // Only the two objects in the list are kept, and the plain string element is dropped.
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).get("id").getInt());
    }

    @Test
    public void gzipAnswerIsUnpackedFirst() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write("{\"msg\":\"\u4f60\u597d\"}".getBytes("UTF-8"));
        gzip.close();
        ByteArrayEntity entity = new ByteArrayEntity(zipped.toByteArray());
        // The gzip content encoding marks the bytes for unpacking, and the text inside was written
        // as UTF-8.
        entity.setContentEncoding("gzip");
        Recorder processor = new Recorder();
        processor.onHttpSuccess(entity);

        assertEquals("\u4f60\u597d", processor.parcel.get("msg").getString());
    }

    @Test
    public void answerThatIsNotAnObjectFailsAsParseError() throws Exception {
        for (HttpEntity bad : new HttpEntity[] {new StringEntity("[1,2]", "UTF-8"), new StringEntity("<html>", "UTF-8")}) {
            Recorder processor = new Recorder();
            processor.enableShowParserError(false);
            processor.onHttpSuccess(bad);

            assertNull(processor.parcel);
            // A top-level array and text that is not JSON both count as parse errors, and
            // onDataSuccess is not called for either.
            assertEquals(Integer.valueOf(HttpListener.PARSE_ERROR), processor.failCode);
        }
    }
}

/*
 * Feeds a switch list answer to SwitchProcessor.onHttpSuccess and a failed request to
 * onHttpFailure, then checks what SwitchManager and the SuningEBuyConfig preferences hold and
 * which message code reaches the handler. Each test's handler runs on the main looper and records
 * only msg.what. The looper is idled before asserting, so the posted message has been handled by
 * then.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.logical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;

import org.apache.http.entity.StringEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchProcessorTest {

    /**
     * Builds one JSON switch entry whose detail and content are always empty strings, so only the
     * name, value and title vary.
     */
    private static String sw(String name, String value, String title) {
        return "{\"switchName\":\"" + name + "\",\"switchValue\":\"" + value + "\",\"switchTitle\":\"" + title
                + "\",\"switchDetail\":\"\",\"switchContent\":\"\"}";
    }

    @Test
    public void answerIsStoredForWhitelistedSwitchesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created before SuningEBuyConfig.getInstance() is read further down.
        new SuningEBuyConfig(app);
        final List<Integer> what = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        };
        // Three entries: a known switch with a title, a name the processor does not keep, and
        // HomeBtADList241 whose title is empty.
        String answer = "{\"switchList\":[" + sw("app_monitor_a", "1", "50") + ","
                + sw("notAKnownSwitch", "1", "t") + "," + sw("HomeBtADList241", "ad", "") + "]}";

        new SwitchProcessor(handler, app).onHttpSuccess(new StringEntity(answer, "UTF-8"));
        // The processor posts its result to the handler; without this idle the list would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        SwitchManager switches = SwitchManager.getInstance(app);
        assertEquals("1", switches.getSwitchValue("app_monitor_a", "0"));
        // The title is kept under the switch name followed by "switchTitle", so "50" comes back
        // instead of the default "100".
        assertEquals("50", switches.getSwitchValue("app_monitor_aswitchTitle", "100"));
        // empty fields are not stored
        assertEquals("none", switches.getSwitchValue("app_monitor_aswitchDetail", "none"));
        // names outside the whitelist are dropped
        assertEquals("none", switches.getSwitchValue("notAKnownSwitch", "none"));
        // a no-clear switch lives in the app's preferences, where clearing the switches can't reach it
        assertEquals("none", switches.getSwitchValue("HomeBtADList241", "none"));
        assertEquals("ad", SuningEBuyConfig.getInstance().getPreferencesVal("HomeBtADList241", ""));
        // Clearing drops app_monitor_a, which then falls back to its default "0", while the
        // preference value "ad" survives.
        switches.clearSwitchPreference();
        assertEquals("ad", SuningEBuyConfig.getInstance().getPreferencesVal("HomeBtADList241", ""));
        assertEquals("0", switches.getSwitchValue("app_monitor_a", "0"));
        // A whole answer yields one message, not one per switch.
        assertEquals(1, what.size());
        assertEquals(5378, (int) what.get(0));
    }

    @Test
    public void failedRequestIsReportedAs5380() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> what = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what.add(msg.what);
            }
        };
        new SwitchProcessor(handler, app).onHttpFailure(500, "server error");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, what.size());
        assertEquals(5380, (int) what.get(0));
    }
}

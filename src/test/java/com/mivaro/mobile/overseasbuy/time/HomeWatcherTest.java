/*
 * Checks that HomeWatcher turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into listener calls while
 * watching: reason homekey calls onHomePressed, recentapps calls onHomeLongPressed, and nothing
 * arrives after stopWatch.
 */
package com.mivaro.mobile.overseasbuy.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {

    @Test
    public void homeAndRecentKeysReachListenerUntilWatchStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Each callback appends one letter, so the final string records both which callbacks ran
        // and in what order.
        final StringBuilder seen = new StringBuilder();
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            public void onHomePressed() {
                seen.append('H');
            }

            public void onHomeLongPressed() {
                seen.append('R');
            }
        });
        watcher.startWatch();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        // Robolectric queues broadcasts on the main looper; idling delivers both of them while the
        // watcher is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        watcher.stopWatch();
        // This broadcast is sent after stopWatch; if it reached the listener, the result would be
        // HRH instead of HR.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HR", seen.toString());
    }
}

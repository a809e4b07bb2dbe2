/*
 * Checks that the record button of LogServerActivity starts LogService, and that the service, once
 * created, saves a log_path in the logserver preferences that ends in .log and whose parent folder
 * exists.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Test
    public void recordButtonStartsLogServiceWhichNamesItsLogFile() {
        // Clearing the active network puts the screen in a no-network state before it is built.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LogServerActivity screen = Robolectric.buildActivity(LogServerActivity.class).setup().get();
        screen.findViewById(R.id.btn_record_log).performClick();
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(LogService.class.getName(), started.getComponent().getClassName());

        // The service is built from the very intent the screen sent and only created, so the path
        // must be saved during onCreate.
        LogService service = Robolectric.buildService(LogService.class, started).create().get();
        String path = service.getSharedPreferences("logserver", Context.MODE_PRIVATE).getString("log_path", "");
        // The path itself is the failure message, so a bad path is printed.
        assertTrue(path, path.endsWith(".log") && new File(path).getParentFile().isDirectory());
    }
}

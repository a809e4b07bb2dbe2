/*
 * Drives the push alarm and the connectivity receiver by broadcast. Each broadcast is followed by
 * idling the main looper so the receiver's work finishes before results are read. Results come
 * from SuningEBuyConfig preferences, the services the app started and the saved upgrade info.
 * config is the same singleton the app code writes to, so values written here are the ones the
 * receivers read.
 */
package com.mivaro.mobile.overseasbuy.host.push.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Push polling alarm and the connectivity receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SuningEBuyConfig config = SuningEBuyConfig.getInstance();

    @Test
    public void alarmTickRecordsPollTimeAndPollsAgainOnlyAfterHalfAnHour() {
        // All push messages switched off in the settings: the tick pulls nothing from the server.
        config.putPreferencesVal("push_msg_select_whole", false);
        // Lower bound for the poll time the first tick must record.
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Even with all push messages off, the tick stores the time of this poll.
        long polled = config.getPreferencesVal("req_push_msg_last_time", 0L);
        assertTrue(polled >= before);
        // Moving the last poll back 60 s leaves it well under half an hour old. The next tick must
        // therefore not poll or rewrite the value.
        config.putPreferencesVal("req_push_msg_last_time", polled - 60000L);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(polled - 60000L, config.getPreferencesVal("req_push_msg_last_time", 0L));
    }

    @Test
    public void wifiComingUpStartsSavedUpgradeDownloadAndFullImages() {
        // Makes the active network a connected Wi-Fi one, as the receiver sees it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Starts from image mode 2 so the change to 1 after the broadcast is visible.
        config.putPreferencesVal("imageModel", 2);
        SuningUpgradeResponse r = new SuningUpgradeResponse();
        r.setApkId("5");
        r.setPackageName(app.getPackageName());
        r.setApkDownloadPath("http://127.0.0.1:9/new.apk");
        // The saved upgrade info is what the connectivity receiver picks up and starts
        // downloading.
        VersionUpdateUtils.saveUpdateInfo(r);

        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, config.getPreferencesVal("imageModel", 0));
        List<Intent> started = new ArrayList<Intent>();
        // Drains every started service, keeping only DownloadService intents in start order.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadService.class.getName().equals(i.getComponent().getClassName())) {
                started.add(i);
            }
        }
        // Two intents are expected: first the download of the saved package, then the
        // network-change notice.
        assertEquals(2, started.size());
        assertEquals(DownloadService.OPERATION_START_DOWNLOAD, started.get(0).getIntExtra(DownloadService.DOWNLOAD_OPERATION, 0));
        assertEquals("http://127.0.0.1:9/new.apk",
                ((AppInfo) started.get(0).getSerializableExtra("downloadData")).getApkDownloadPath());
        assertEquals(DownloadService.OPERATION_NETWORK_CHANGE, started.get(1).getIntExtra(DownloadService.DOWNLOAD_OPERATION, 0));
        // The saved upgrade is used up: reading it again gives an object with no apk id.
        assertNull(VersionUpdateUtils.readUpdateInfo().getApkId());
    }
}

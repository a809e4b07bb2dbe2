/*
 * Checks the app's own-upgrade download from start to finish under Robolectric. Starting an
 * upgrade download asks NotificationProgressService to create its notification. Later update and
 * finish intents redraw that notification and then remove it. DownloadService broadcasts about
 * this app's own package turn into update and finish requests to the same service. Robolectric
 * records started services rather than running them, so each test reads the recorded start intents
 * through nextService, and the notification test runs the service by hand through a
 * ServiceController.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The upgrade download: broadcasts from the upgrade start and DownloadService, and the progress notification. */
@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains Robolectric's queue of started-service intents until one targets the given class and
     * returns it, or returns null once the queue is empty. Intents for other services are consumed
     * along the way, so a later call cannot see them.
     */
    private Intent nextService(Class<?> type) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void upgradeStartShowsProgressNotificationThatFollowsUpdatesAndFinish() {
        SuningUpgradeResponse r = new SuningUpgradeResponse();
        r.setApkId("7");
        r.setPackageName(app.getPackageName());
        r.setApkDownloadPath("http://127.0.0.1:9/app.apk");
        VersionUpdateUtils.startDownloadApk(app, r, true);
        // Running the main looper's pending work first makes sure the create request is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent create = nextService(NotificationProgressService.class);
        assertEquals(NotificationProgressService.NOTIFY_OP_CREATE,
                create.getIntExtra(NotificationProgressService.NOTIFICATION_OPERATION, -1));

        // The recorded create intent is replayed into a real service instance with start id 1, and
        // the notification it builds is looked up under id 0.
        ServiceController<NotificationProgressService> c =
                Robolectric.buildService(NotificationProgressService.class, create).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(0));

        // Worked example: 1572864 bytes is 1.5 × 1048576, which the rate label shows as "1.50M"
        // followed by three spaces. With status 4 the operation label shows the download_continue
        // string. Progress 40 and file size 4000000 are passed as well but are not asserted.
        Intent update = new Intent(app, NotificationProgressService.class)
                .putExtra(NotificationProgressService.NOTIFICATION_OPERATION, NotificationProgressService.NOTIFY_OP_UPDATE)
                .putExtra(NotificationProgressService.DOWNLOAD_PROGRESS, 40)
                .putExtra(NotificationProgressService.DOWNLOAD_DOWNLOADSIZE, 1572864)
                .putExtra(NotificationProgressService.DOWNLOAD_FILESIZE, 4000000)
                .putExtra(NotificationProgressService.DOWNLOAD_STATUS, 4);
        // withIntent swaps the intent that the same service instance receives, so update and
        // finish act on the notification the create built. Start ids 2 and 3 follow the create's
        // 1.
        c.withIntent(update).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(0);
        // Applying the notification's RemoteViews to a throwaway parent is how the test reads the
        // texts that the update set.
        android.view.View v = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("1.50M   ", ((TextView) v.findViewById(R.id.rate)).getText().toString());
        assertEquals(app.getString(R.string.download_continue),
                ((TextView) v.findViewById(R.id.operation)).getText().toString());

        c.withIntent(new Intent(app, NotificationProgressService.class).putExtra(
                NotificationProgressService.NOTIFICATION_OPERATION, NotificationProgressService.NOTIFY_OP_FINISH))
                .startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // After the finish request, no notification is left under id 0.
        assertNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void progressBroadcastReportsThisAppsOwnDownload() throws Exception {
        // DownloadService keeps static state, namely its DAO and its downloader map, so the test
        // clears it at both ends.
        DownloadService.clearAll();
        Jobs.sdCard();
        Robolectric.buildService(DownloadService.class).create();
        AppInfo a = new AppInfo();
        a.setApkId(9);
        a.setPackageName(app.getPackageName());
        // A real apk file under the app's software path is recorded below as the download's file.
        File dir = new File(FileUtil.getSoftwareFilePath(app));
        dir.mkdirs();
        new File(dir, "own.apk").createNewFile();
        DownloadDao dao = DownloadService.getDownloadDao();
        // Worked example: a 4000000-byte download with 1600000 bytes recorded under key 0 is
        // 1600000 / 4000000 = 40%, the progress asserted below.
        dao.insert(a, 1L, 0, 3, 4000000L);
        dao.updateFileDirAndName(9, app.getPackageName(), dir.getPath(), "own.apk");
        dao.updateDownloadLength(9, app.getPackageName(), Collections.singletonMap(0, 1600000));
        // A FileDownloader for id 9 is put in the service's downloader map alongside the DAO rows.
        DownloadService.getDownloaders().put(9, new FileDownloader(app, a, dir, 1, null));
        // Clears earlier start intents, so the service found below is one the broadcast caused.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("action_update_all_data"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = nextService(NotificationProgressService.class);
        assertEquals(NotificationProgressService.NOTIFY_OP_UPDATE,
                update.getIntExtra(NotificationProgressService.NOTIFICATION_OPERATION, -1));
        assertEquals(40, update.getIntExtra(NotificationProgressService.DOWNLOAD_PROGRESS, -1));
        DownloadService.clearAll();
    }

    @Test
    public void finishOfOwnDownloadCancelsNotificationAndTellsScreens() {
        // The DAO row for apk id 8 and this app's package matches the swid and packageName extras
        // of the broadcast below.
        AppInfo a = new AppInfo();
        a.setApkId(8);
        a.setPackageName(app.getPackageName());
        DownloadService.clearAll();
        new DownloadDao().insert(a, 1L, 0, 3, 10L);
        app.sendBroadcast(new Intent("action_download_finish").putExtra("swid", 8)
                .putExtra("packageName", app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The finish request goes to the notification service. nextService would return null if
        // none had been started.
        assertEquals(NotificationProgressService.NOTIFY_OP_FINISH, nextService(NotificationProgressService.class)
                .getIntExtra(NotificationProgressService.NOTIFICATION_OPERATION, -1));
        boolean downloaded = false;
        // Any recorded broadcast with the action "downloaded" counts; the test's own finish
        // broadcast is recorded too but has a different action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            downloaded |= "downloaded".equals(i.getAction());
        }
        assertTrue(downloaded);
    }
}

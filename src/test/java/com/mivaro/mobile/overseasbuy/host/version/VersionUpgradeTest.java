/*
 * Runs two upgrade flows against the backend with an SD card available. The first adds a switch
 * naming version 2, then goes from settings through the about screen to the upgrade dialog. It
 * checks that putting the update off leaves a notification and that updating with no network shows
 * a toast and ends the attempt. Updating again clears the notification, shows a progress dialog
 * and ends with an install intent for a package of versionCode 2. The second asks the market's
 * upgrade manager directly, then downloads under progress notification 0 until it disappears and
 * the apk is on disk.
 */
package com.mivaro.mobile.overseasbuy.host.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Version upgrade: the switch that carries a newer version, settings' update check, the download of the package. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeTest {

    @Test
    public void settingsFindsTheNewerVersionAndUpdateNowDownloadsAndInstallsIt() throws Exception {
        Jobs.backend();
        Jobs.sdCard();
        JSONObject newer = new JSONObject();
        newer.put("switchName", "overseasAndroid");
        newer.put("switchValue", "2");
        newer.put("switchTitle", "海外购 2.0");
        // Switch value "2" matches the versionCode the downloaded package is checked for at the
        // end.
        backend.State.list(null, "switches").add(newer);
        // The switches list lives in backend.State, so the added switch is removed in finally even
        // if an assertion fails.
        try {
            Activity settings = Jobs.open(SettingActivity.class, new Intent());
            Jobs.click(settings, R.id.rl_about);
            Activity about = Jobs.next(settings);
            assertTrue(Jobs.shows(about, about.getString(R.string.act_setting_new_version), 10));

            Jobs.click(about, R.id.version_update);
            // The check runs asynchronously, so the test waits for a showing dialog.
            assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
            Dialog upgrade = ShadowDialog.getLatestDialog();
            assertEquals("海外购 2.0", ((TextView) upgrade.findViewById(R.id.tv_upgrade_title)).getText().toString());
            // put off, the newer version waits under its notification, which updating now takes away
            upgrade.findViewById(R.id.layout_cancel).performClick();
            NotificationManager notifications = about.getSystemService(NotificationManager.class);
            String found = about.getString(R.string.act_update_find_newer);
            assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> found.contentEquals(n.tickerText)));
            Jobs.click(about, R.id.version_update);
            // Each new check opens a new dialog. Comparing with the earlier reference tells the
            // new one from the dismissed one.
            assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != upgrade && ShadowDialog.getLatestDialog().isShowing(), 10));
            // with no network updating now says so and ends the update: the next check offers it again
            ConnectivityManager network = about.getSystemService(ConnectivityManager.class);
            // The active network is saved so it can be restored after the offline step.
            NetworkInfo active = network.getActiveNetworkInfo();
            shadowOf(network).setActiveNetworkInfo(null);
            Dialog offline = ShadowDialog.getLatestDialog();
            offline.findViewById(R.id.layout_upgrade_normal).performClick();
            assertEquals(about.getString(R.string.network_withoutnet), ShadowToast.getTextOfLatestToast());
            shadowOf(network).setActiveNetworkInfo(active);
            Jobs.click(about, R.id.version_update);
            assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != offline && ShadowDialog.getLatestDialog().isShowing(), 10));
            // With the network back, updating now starts the download, removes the pending
            // notification and shows the progress dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.layout_upgrade_normal).performClick();
            assertTrue(shadowOf(notifications).getAllNotifications().stream().noneMatch(n -> found.contentEquals(n.tickerText)));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertEquals(about.getString(R.string.act_update_download_downloading),
                    ((TextView) progress.findViewById(R.id.title)).getText().toString());

            // A one-slot array lets the lambda store the started intent, since locals it captures
            // must be effectively final.
            Intent[] install = new Intent[1];
            assertTrue(Jobs.await(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null, 10));
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The install intent's data is a file Uri, and the archive at its path must declare
            // versionCode 2.
            assertEquals(2, about.getPackageManager().getPackageArchiveInfo(Uri.parse(install[0].getDataString()).getPath(), 0).versionCode);
        } finally {
            backend.State.list(null, "switches").remove(newer);
        }
    }

    @Test
    public void theMarketsCheckOffersTheNewerPackageWhichDownloadsUnderItsProgressNotification() throws Exception {
        Jobs.backend();
        Jobs.sdCard();
        // DownloadService.clearAll runs both before and after, so no download record carries over
        // between tests.
        DownloadService.clearAll();
        Application app = RuntimeEnvironment.getApplication();
        SuningUpgradeResponse[] check = new SuningUpgradeResponse[1];
        // The callback stores the response in a one-slot array, which the wait then polls.
        VersionUpdateUtils.getUpgradeManager(app).checkUpgrade(response -> check[0] = response);
        assertTrue(Jobs.await(() -> check[0] != null, 10));
        assertEquals(SuningUpgradeResponse.UpgradeType.NORMAL, check[0].getUpgradeType());
        assertEquals("2.0", check[0].getVersionName());

        VersionUpdateUtils.startDownloadApk(app, check[0], true);
        Map<String, ServiceController<?>> services = new HashMap<>();
        // Jobs.services is called once here after the download starts, then again inside the wait
        // condition, which also needs it to return true.
        Jobs.services(services);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification 0 is present while the download runs and gone once it finishes.
        assertNotNull(shadowOf(notifications).getNotification(0));
        assertTrue(Jobs.await(() -> Jobs.services(services) && shadowOf(notifications).getNotification(0) == null, 10));
        // The downloaded file is named after the package with a "-2" suffix, in FileUtil's
        // software directory.
        File apk = new File(FileUtil.getSoftwareFilePath(app), "com.mivaro.mobile.overseasbuy-2.apk");
        assertEquals(2, app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0).versionCode);
        DownloadService.clearAll();
    }
}

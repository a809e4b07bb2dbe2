package com.mivaro.mobile.overseasbuy.appstore.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppManager;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.game.ui.GameUpdateActivity;
import com.mivaro.mobile.sdk.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** App store: the game update check lists the market's updates of the installed apps; an update downloads. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void updatesOfInstalledGamesAreListedAndDownloaded() throws Exception {
        Jobs.backend();
        Jobs.sdCard();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game.puzzle";
        game.versionCode = 10;
        game.versionName = "1.0";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "拼图乐园";
        game.applicationInfo.sourceDir = "/data/app/com.example.game.puzzle/base.apk";
        shadowOf(app.getPackageManager()).installPackage(game);
        AppManager.setInstalledAppList(null);
        DownloadService.clearAll();

        // AppDownloadManagerActivity (which no screen starts) starts DownloadService and holds this page in a
        // LocalActivityManager, which Robolectric can't run on API 35; the page is started as it starts it.
        Map<String, ServiceController<?>> services = new HashMap<>();
        app.startService(new Intent(app, DownloadService.class));
        Jobs.services(services);
        GameUpdateActivity updates = Jobs.open(GameUpdateActivity.class, new Intent());
        updates.initNativeAppManagerContent();
        assertTrue(Jobs.shows(updates, updates.getString(R.string.app_version) + "1.2", 10));
        View row = Jobs.view(updates, "拼图乐园");
        while (row.findViewById(R.id.download_btn) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.download_btn).performClick();
        Jobs.services(services);
        File apk = new File(FileUtil.getSoftwareFilePath(app), "com.example.game.puzzle-12.apk");
        // the file is made at its full length before its bytes arrive: the download is done when the service says so
        assertTrue(Jobs.await(() -> Jobs.services(services) && shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "action_download_finish".equals(i.getAction())), 10));
        assertEquals(12, app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0).versionCode);
        // the statistics go on their own request, started with the download
        assertTrue(Jobs.await(() -> !backend.State.kept("DownloadStatistics").isEmpty(), 10));
        assertTrue(backend.State.kept("DownloadStatistics").get(0).contains("apkId=9101"));
    }
}

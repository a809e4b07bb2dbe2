/*
 * Drives DownloadService with intents that carry the same extras as a real start, against a JDK
 * HttpServer on 127.0.0.1. The tests check the file written, the finish broadcast, the installer
 * start, failures on full storage or unknown size, parking on network loss and the handling of a
 * newly added package. Each test starts after clearAll and with a mounted SD card, and any server
 * a test started is stopped afterwards. Downloads run off the main thread, so results are waited
 * for with Jobs.await, which keeps the main looper running.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.host.push.main.NetChangeReceiver;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** App downloads: DownloadService started as CommonUtil and PackageReceive start it; package broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Left null by the tests that need no server; stopServer checks for that.
     */
    private HttpServer server;

    @Before
    public void fresh() {
        // The tests look downloaders up by apk id from DownloadService.getDownloaders(), so state
        // left by an earlier test must not carry over.
        DownloadService.clearAll();
        // the downloads go to this test's own SD card: without one the app writes to the host's real /data/data
        Jobs.sdCard();
    }

    /**
     * Every built app is marked as a game with version "1.0"; only the id, package and URL differ.
     */
    private static AppInfo app(int id, String pkg, String path) {
        AppInfo a = new AppInfo();
        a.setApkId(id);
        a.setPackageName(pkg);
        a.setApkDownloadPath(path);
        a.setVersionName("1.0");
        a.setIsGame("1");
        return a;
    }

    /**
     * The actions of all broadcasts the application has sent so far, in the order they were sent.
     */
    private List<String> actions() {
        List<String> out = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }

    /**
     * Discards other queued service starts until one names DownloadService; a start for it must
     * already be queued.
     */
    private Intent nextDownloadServiceStart() {
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(DownloadService.class.getName()));
        return service;
    }

    /** Starts a download the way CommonUtil.startDownload does, from a server on this machine. */
    private FileDownloader download(int id, String name, int freeBlocks) throws Exception {
        final byte[] body = "apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back through getAddress() for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // freeBlocks becomes the available block count of both folders: 100 leaves room, and 0
        // leaves none, which the full-storage test relies on.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, freeBlocks);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, freeBlocks);
        Bundle b = new Bundle();
        b.putSerializable("downloadData", app(id, "com.example.game",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name));
        b.putBoolean(DownloadService.DOWNLOAD_ISGAME, true);
        b.putInt(DownloadService.DOWNLOAD_OPERATION, DownloadService.OPERATION_START_DOWNLOAD);
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtras(b))
                .create().startCommand(0, 1);
        // Looked up right after startCommand, which has registered the downloader under the apk
        // id.
        return DownloadService.getDownloaders().get(id);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void startDownloadWritesFileAnnouncesFinishAndOpensInstaller() throws Exception {
        download(11, "game.apk", 100);
        Intent[] install = new Intent[1];
        // Opening the installer is the last visible step, so the loop waits for it and keeps its
        // intent.
        assertTrue(Jobs.await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10));
        assertTrue(actions().contains("action_download_finish"));
        File f = new File(FileUtil.getSoftwareFilePath(app), "game.apk");
        assertEquals("apk bytes", new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        // The installer is handed a file URI pointing at the downloaded apk.
        assertEquals(Uri.fromFile(f), install[0].getData());
    }

    @Test
    public void aStoppedDownloadWithNoSizeStoredResumesWhereItStopped() throws Exception {
        final byte[] body = "apk bytes".getBytes("UTF-8");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // A header such as "bytes=5-" gives from = 5, because "bytes=" takes six characters;
            // the answer is then a 206 carrying the last 4 of the 9 bytes, "ytes".
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            ex.getResponseBody().write(body, from, body.length - from);
            ex.close();
        });
        server.start();
        // five bytes were saved before the size was stored
        File dir = new File(FileUtil.getSoftwareFilePath(app));
        dir.mkdirs();
        // "apk b" is exactly the first five bytes of the body.
        Files.write(new File(dir, "resume.apk").toPath(), "apk b".getBytes("UTF-8"));
        AppInfo data = app(16, "com.example.game", "http://127.0.0.1:" + server.getAddress().getPort() + "/resume.apk");
        DownloadDao dao = new DownloadDao();
        // A paused record for the file; the download length entered below says how far it got.
        dao.insert(data, 1L, 0, FileDownloader.STATUS_PAUSE, 0L);
        dao.updateFileDirAndName(16, "com.example.game", dir.getPath(), "resume.apk");
        java.util.Map<Integer, Integer> lengths = new java.util.HashMap<Integer, Integer>();
        // Part 0 has 5 bytes, matching the file on disk, so the resumed request asks for the range
        // starting at 5.
        lengths.put(0, 5);
        dao.updateDownloadLength(16, "com.example.game", lengths);
        Bundle b = new Bundle();
        b.putSerializable("downloadData", data);
        b.putBoolean(DownloadService.DOWNLOAD_ISGAME, true);
        b.putInt(DownloadService.DOWNLOAD_OPERATION, DownloadService.OPERATION_START_DOWNLOAD);
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtras(b))
                .create().startCommand(0, 1);
        assertTrue(Jobs.await(() -> actions().contains("action_download_finish"), 10));
        // The file is only complete if the 4 resumed bytes were appended after the 5 already
        // saved.
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(dir, "resume.apk").toPath()), "UTF-8"));
    }

    @Test
    public void fullStorageFailsDownloadWithToast() throws Exception {
        // Zero available blocks on both the SD card and the data folder.
        FileDownloader d = download(14, "big.apk", 0);
        // the download's thread posts the toast to the main thread after it marks the download failed
        Jobs.await(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals(FileDownloader.STATUS_FAIL, d.getStatus());
        assertEquals(app.getString(R.string.no_sdcard_volume), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownSizeFailsDownload() throws Exception {
        // a server that sends its file chunked, with no Content-Length
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // With the JDK server, a length of 0 means chunked transfer, so the client gets no
            // Content-Length.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("apk bytes".getBytes("UTF-8"));
            ex.close();
        });
        server.start();
        Bundle b = new Bundle();
        b.putSerializable("downloadData", app(15, "com.example.game",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/chunked.apk"));
        b.putBoolean(DownloadService.DOWNLOAD_ISGAME, true);
        b.putInt(DownloadService.DOWNLOAD_OPERATION, DownloadService.OPERATION_START_DOWNLOAD);
        Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class).putExtras(b))
                .create().startCommand(0, 1);
        // Taken at once, before its thread can finish, and then polled until it fails.
        FileDownloader d = DownloadService.getDownloaders().get(15);
        assertTrue(Jobs.await(() -> d.getStatus() == FileDownloader.STATUS_FAIL, 10));
    }

    @Test
    public void networkLossParksRunningDownloads() {
        Robolectric.buildService(DownloadService.class).create();
        // The URL is never requested; the downloader is only put in the running state and
        // registered by hand.
        FileDownloader running = new FileDownloader(app, app(13, "com.example.run", "http://127.0.0.1:9/r.apk"),
                new File(FileUtil.getSoftwareFilePath(app)), 1, null);
        running.setStatus(FileDownloader.STATUS_DOWNLOADING);
        DownloadService.getDownloaders().put(13, running);
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        // No active network, with both Wi-Fi and mobile reported as disconnected.
        cm.setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
        new NetChangeReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The receiver only queues a start of DownloadService; this line delivers that start as
        // the system would.
        Robolectric.buildService(DownloadService.class, nextDownloadServiceStart()).create().startCommand(0, 1);
        assertEquals(FileDownloader.STATUS_NO_NETWORK, running.getStatus());
    }

    @Test
    public void packageAddedMarksDownloadInstalledAndTellsScreens() {
        Robolectric.buildService(DownloadService.class).create();
        // Records a download for com.example.added so that the added-package broadcast has a
        // record to update.
        DownloadService.getDownloadDao().insert(app(12, "com.example.added", "http://127.0.0.1:9/a.apk"), 1L, 0, 5, 9L);
        // Robolectric's manifest filters carry no data scheme, so the system's delivery is made here.
        new PackageReceive().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        // Runs main-looper work queued while the receiver handled the broadcast, before the
        // broadcast list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions().containsAll(java.util.Arrays.asList(
                "action_added_app", "action_installed_app_change", "action_update_all_data")));
        Intent service = nextDownloadServiceStart();
        assertEquals(DownloadService.OPERATION_APP_INSTALL, service.getIntExtra(DownloadService.DOWNLOAD_OPERATION, 0));

        // Handling the install operation must take the package off the list returned by
        // getUninstallApp.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        for (AppInfo a : new DownloadDao().getUninstallApp()) {
            assertFalse("com.example.added".equals(a.getPackageName()));
        }
    }
}

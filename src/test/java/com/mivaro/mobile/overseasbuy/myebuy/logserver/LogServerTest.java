package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log server: the recorded log goes by mail to the mail server and by FTP to the log server (both on this machine). */
@RunWith(RobolectricTestRunner.class)
public class LogServerTest {

    /**
     * A new temporary folder per test is the FTP user's home directory and is removed afterwards.
     */
    @Rule
    public TemporaryFolder ftpHome = new TemporaryFolder();

    @Test
    public void ftpWithoutARecordedLogSaysSoAndLeavesTheScreenFree() throws Exception {
        Jobs.backend();
        Activity logs = Jobs.open(LogServerActivity.class, new Intent());
        Jobs.click(logs, R.id.btn_ftp);
        assertEquals("日志文件不存在", ShadowToast.getTextOfLatestToast());
        // No dialog may be left showing after the missing-log toast, so the screen stays usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recordedLogIsMailedAndUploaded() throws Exception {
        // The fixed ports 25 and 21 must be free on this machine for both servers to start.
        GreenMail mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.setUser("logtest@mail.example", "logtest", "PASSWORD_PLACEHOLDER");
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("logtest");
        user.setPassword("PASSWORD_PLACEHOLDER");
        user.setHomeDirectory(ftpHome.getRoot().getPath());
        // The upload lands in logTest/report under the FTP home, so that folder is created before
        // the server starts.
        new File(ftpHome.getRoot(), "logTest/report").mkdirs();
        // WritePermission lets this user store the uploaded file.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer ftp = factory.createServer();
        mail.start();
        ftp.start();
        try {
            Jobs.backend();
            Activity logs = Jobs.open(LogServerActivity.class, new Intent());
            Jobs.click(logs, R.id.btn_record_log);
            Jobs.services(new HashMap<>());
            // The path is whatever the recording saved under log_path; if nothing was saved it is
            // an empty string.
            File log = new File(logs.getSharedPreferences("logserver", Context.MODE_PRIVATE).getString("log_path", ""));
            // what logcat writes on a device
            Files.write(log.toPath(), "12-01 10:00:00.000 I/app: started\n".getBytes(StandardCharsets.UTF_8));

            Jobs.click(logs, R.id.btn_mail);
            // Exactly one message must arrive within the wait.
            assertTrue(Jobs.await(() -> mail.getReceivedMessages().length == 1, 20));
            assertEquals("log test mail", mail.getReceivedMessages()[0].getSubject());
            // The log file's name must appear somewhere in the raw message.
            assertTrue(GreenMailUtil.getWholeMessage(mail.getReceivedMessages()[0]).contains(log.getName()));

            Jobs.click(logs, R.id.btn_ftp);
            File uploaded = new File(ftpHome.getRoot(), "logTest/report/" + log.getName());
            assertTrue(Jobs.await(uploaded::exists, 20));
            // A file can exist before its transfer ends, so the lengths are also compared.
            assertTrue(Jobs.await(() -> uploaded.length() == log.length(), 5));
        } finally {
            // Stopping both servers in finally frees the fixed ports even when an assertion fails.
            ftp.stop();
            mail.stop();
        }
    }
}

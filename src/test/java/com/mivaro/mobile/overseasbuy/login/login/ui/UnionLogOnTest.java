/*
 * Checks the third-party log-on entries of the log-on screen under Robolectric. Each test clears
 * ShareUtil's static WeChat link through reflection, marks apps as installed in the shadow package
 * manager and opens LogonActivity. It then clicks an entry, found by its string-resource tag, and
 * checks that the loading text is gone and the screen stays open. The first test also checks that
 * QQ is not offered before any app is installed, and that a declined WeChat answer leaves no
 * member logged on.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnionLogOnTest {

    @Test
    public void weChatAndQqAreOfferedOnlyWhenInstalledAndEndWithoutAGrantLoggedOff() throws Exception {
        Jobs.backend();
        // ShareUtil keeps the WeChat link of the first Application that asked for it; each test has an Application
        Field link = ShareUtil.class.getDeclaredField("sWXApi");
        link.setAccessible(true);
        // The static field is set with no receiver, so the next log-on screen asks for a new link.
        link.set(null, null);
        Activity logon = Jobs.open(LogonActivity.class, new Intent());
        // Opened before any app is installed, the screen must not offer the QQ entry.
        assertFalse(Jobs.texts(logon).contains(logon.getString(R.string.union_logon_qq)));
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The screen is opened again after the installs, so it lays out its entries with both apps
        // present.
        logon = Jobs.open(LogonActivity.class, new Intent());
        ViewGroup items = logon.findViewById(R.id.ll_union_logon);
        items.findViewWithTag(R.string.union_logon_qq).performClick();
        // Waits half a second so that any loading the QQ click started has ended; no loading text
        // may remain.
        Jobs.settle(500);
        assertFalse(Jobs.texts(logon).contains(logon.getString(R.string.loading)));
        items.findViewWithTag(R.string.union_logon_wechat).performClick();
        // WeChat answers as for a user who declines: the app's WXEntryActivity hands the cancel to log on
        Activity answer = Jobs.next(logon);
        assertEquals(WXEntryActivity.class, answer.getClass());
        // isFinishing shows the answer screen closed itself right after handing the answer on.
        assertTrue(answer.isFinishing());
        Jobs.settle(500);
        assertFalse(Jobs.texts(logon).contains(logon.getString(R.string.loading)));
        // The declined grant must leave no member logged on and the log-on screen still open.
        assertFalse(Login.isLogin());
        assertFalse(logon.isFinishing());
    }

    @Test
    public void aWeChatRequestThatFailsToSendEndsTheLoading() throws Exception {
        Jobs.backend();
        Field link = ShareUtil.class.getDeclaredField("sWXApi");
        link.setAccessible(true);
        link.set(null, null);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Only WeChat is installed in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Activity logon = Jobs.open(LogonActivity.class, new Intent());
        ((ViewGroup) logon.findViewById(R.id.ll_union_logon)).findViewWithTag(R.string.union_logon_wechat).performClick();
        // WeChat answers that the request could not be sent (ERR_SENT_FAILED, -3)
        Intent answer = shadowOf(logon).getNextStartedActivity();
        // The errCode extra is added to the intent the click started, and the screen that intent
        // opens must finish at once.
        assertTrue(Jobs.open(answer.putExtra("errCode", -3)).isFinishing());
        Jobs.settle(500);
        assertFalse(Jobs.texts(logon).contains(logon.getString(R.string.loading)));
        assertFalse(logon.isFinishing());
    }
}

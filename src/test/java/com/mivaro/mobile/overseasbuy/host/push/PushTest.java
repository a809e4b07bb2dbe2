/*
 * Exercises push end to end with the Jobs helpers and the notification manager's shadow. A
 * broadcast to AlarmReceiver for a logged-on member must post both a public and a member message.
 * The same must hold after the cookie store is cleared and the saved session is restored through
 * Login.setLoginCookie. Turning the push switch off in SettingActivity hides the push time row and
 * records a new addAndroidToken request carrying acceptType=100.
 */
package com.mivaro.mobile.overseasbuy.host.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.push.main.AlarmReceiver;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.sdk.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the alarm pulls the public and the member's messages and posts them; the push switch tells the server and hides the push time. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void alarmPostsThePublicAndTheMembersMessages() throws Exception {
        Jobs.logOn();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<String> posted = new ArrayList<>();
        // Posting is asynchronous, so the condition is retried. posted is rebuilt on each try so
        // it holds only the notifications present now.
        assertTrue(Jobs.await(() -> {
            posted.clear();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                // String.valueOf turns a missing text into the string "null" instead of failing.
                posted.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
            return posted.contains("南京仓今日发货提速") && posted.contains("您的订单已发货，请注意查收。");
        }, 10));
    }

    @Test
    public void afterARestartTheRestoredSessionStillPullsTheMembersMessages() throws Exception {
        Jobs.logOn();
        Application app = RuntimeEnvironment.getApplication();
        // a new start: the client holds no cookies until the relaunch restores the saved session
        NetworkManager.getInstance(app).getCookieStore().clear();
        // The session must be restored before the alarm fires, so the member's request goes out
        // with cookies. The call reports success as true.
        assertTrue(new Login(app).setLoginCookie());
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(Jobs.await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(
                n -> "您的订单已发货，请注意查收。".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 10));
    }

    @Test
    public void pushSwitchInSettingsTellsTheServer() throws Exception {
        // No member is logged on here, so the push switch is exercised without a session.
        Jobs.backend();
        Activity settings = Jobs.open(SettingActivity.class, new Intent());
        // The count taken before the click marks where the new request should appear.
        List<String> kept = backend.State.kept("addAndroidToken");
        // The time row is shown while push is on.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.push_message_time_segment).getVisibility());
        Jobs.click(settings, R.id.push_message_select_segment);
        // push off: no push time to set
        assertEquals(View.GONE, settings.findViewById(R.id.push_message_time_segment).getVisibility());
        assertTrue(Jobs.await(() -> backend.State.kept("addAndroidToken").size() > kept.size(), 10));
        // The first request after the click must carry acceptType=100.
        assertTrue(backend.State.kept("addAndroidToken").get(kept.size()).contains("acceptType=100"));
    }
}

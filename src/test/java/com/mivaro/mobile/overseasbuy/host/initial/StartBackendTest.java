package com.mivaro.mobile.overseasbuy.host.initial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import backend.State;

/** What the app sends to the stand-in and takes from it: its statistics are kept; a switch decides a dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartBackendTest {

    /** The user leaves the app (Home): its stop ends the session, whose statistics go to the stand-in. */
    @Test
    public void leavingTheAppSendsItsStatisticsToTheBackend() throws Exception {
        Activity guide = Jobs.launch();
        int sa = State.kept("sa.do").size();
        int monitor = State.kept("monitor.do").size();
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(guide);
        assertTrue(Jobs.await(() -> State.kept("sa.do").size() > sa && State.kept("monitor.do").size() > monitor, 10));
        assertTrue(State.kept("sa.do").get(sa).startsWith("sys_info="));
    }

    /** The data's update switch carries a newer version than this one (2): the home screen offers the update. */
    @Test
    public void updateSwitchOnShowsTheUpdateDialogOnTheHomeScreen() throws Exception {
        Activity guide = Jobs.launch();
        Jobs.click(guide, R.id.btn_skip);
        Jobs.next(guide);
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != null, 10));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(R.id.tv_upgrade_title);
        assertEquals("发现新版本", title.getText().toString());
    }
}

package com.mivaro.mobile.overseasbuy.host.initial;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mivaro.mobile.overseasbuy.Jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import backend.State;

/** What the app sends to the stand-in: its statistics are kept. */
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
}

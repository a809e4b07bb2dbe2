/*
 * Follows one member's points through signing in and the shake game under Robolectric. The test
 * signs in on the screen and checks the toast, the done text, the disabled button and 5 more
 * points. It then sends a second sign-in and a shake request straight through their processors,
 * with a handler that keeps each answer. The member's JSON record from the backend is read after
 * each step to check the totals.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.memunit.memunion.ui.IntegralGamesActivity;
import com.mivaro.mobile.overseasbuy.memunit.shake.logic.GetShakeGameResultProcessor;
import com.mivaro.mobile.overseasbuy.memunit.signin.logical.DoSigninProcessor;
import com.mivaro.mobile.overseasbuy.memunit.shake.model.ShakeGameResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninMainActivityTest {

    @Test
    public void signingInAddsTheAnswersPointsOnceADayAndShakeWinsFromThePrizes() throws Exception {
        Jobs.logOn();
        com.alibaba.fastjson.JSONObject member = backend.State.member("13800000001");
        // The same JSON object is read after each step; the test relies on the backend changing it
        // in place.
        int before = member.getIntValue("points");
        Activity signin = Jobs.open(SigninMainActivity.class, new Intent());
        // Waits for the screen to enable the button before clicking it.
        assertTrue(Jobs.await(() -> signin.findViewById(R.id.btn_signin).isEnabled(), 10));
        Jobs.click(signin, R.id.btn_signin);
        assertTrue(Jobs.await(() -> signin.getString(R.string.signin_success).equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(Jobs.shows(signin, signin.getString(R.string.signin_done), 10));
        assertFalse(signin.findViewById(R.id.btn_signin).isEnabled());
        // One sign-in adds 5 points.
        assertEquals(before + 5, member.getIntValue("points"));
        // Signing in again the same day (as the screen's processor sends it) is refused and adds nothing.
        Message[] again = new Message[1];
        // Sends the screen's own request through a handler that keeps the answer.
        new DoSigninProcessor(keep(again)).sendRequest("0", "", "", "", "1", member.getString("custNum"));
        assertTrue(Jobs.await(() -> again[0] != null, 10));
        // 29187 is the message code this refusal must carry; the points stay at before + 5.
        assertEquals(29187, again[0].what);
        assertEquals(before + 5, member.getIntValue("points"));

        Activity games = Jobs.open(IntegralGamesActivity.class, new Intent());
        assertTrue(Jobs.shows(games, "积分兑换好礼", 10));
        // The label is followed directly by the total, so with 100 points before, the label then
        // "105".
        assertTrue(Jobs.shows(games, games.getString(R.string.act_shake_integral_user_myintegral) + (before + 5), 10));

        Message[] got = new Message[1];
        new GetShakeGameResultProcessor(keep(got)).sendRequest("1");
        assertTrue(Jobs.await(() -> got[0] != null, 10));
        assertEquals(37642, got[0].what);
        assertEquals("10 积分", ((ShakeGameResultBean) got[0].obj).prizeName);
        // The shake must win the 10-point prize, which takes the points from before + 5 to before
        // + 15.
        assertEquals(before + 15, member.getIntValue("points"));
    }

    /** A handler that keeps the message it gets. */
    private static Handler keep(Message[] into) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the one passed to handleMessage is
                // recycled after it returns.
                into[0] = Message.obtain(msg);
            }
        };
    }
}

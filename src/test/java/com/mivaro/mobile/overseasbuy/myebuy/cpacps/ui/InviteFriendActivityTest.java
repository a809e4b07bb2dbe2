/*
 * Opens the invitation screen for a logged-on member and checks the reward text and amount it
 * loads. Tapping the amount must open a screen showing the same figure, and back must start the
 * activity named by the BACK_ACTIVITY extra and finish the screen.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Test
    public void theInvitationAndItsRewards() throws Exception {
        Jobs.logOn();
        Activity invite = Jobs.open(InviteFriendActivity.class, new Intent());
        assertTrue(Jobs.shows(invite, "好友注册奖励 5 元", 10));
        // 32.30 must appear on both screens, which ties the rewards screen to the same figure.
        assertTrue(Jobs.shows(invite, "32.30", 10));
        Jobs.click(invite, R.id.tv_invite_money);
        Activity rewards = Jobs.next(invite);
        assertTrue(Jobs.shows(rewards, "32.30", 10));
    }

    @Test
    public void backGoesToTheBackActivity() throws Exception {
        Jobs.logOn();
        String home = "com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity";
        Activity invite = Jobs.open(InviteFriendActivity.class,
                new Intent().putExtra(InviteFriendActivity.BACK_ACTIVITY, home));
        // Waiting for the loaded text first ensures the screen has finished loading before back is
        // pressed.
        assertTrue(Jobs.shows(invite, "好友注册奖励 5 元", 10));
        Jobs.click(invite, R.id.btn_back);
        // The back target is given only as a class name string, and it is that exact name that
        // must be started.
        assertEquals(home, shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        assertTrue(invite.isFinishing());
    }
}

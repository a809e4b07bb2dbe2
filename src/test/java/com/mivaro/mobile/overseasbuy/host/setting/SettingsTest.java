package com.mivaro.mobile.overseasbuy.host.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressManagerActivity;
import com.mivaro.mobile.overseasbuy.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Settings: opened from my-ebuy by the logged-on member, with the log-off button, the address row, the smart images switch and the push time. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void loggedOnMemberOpensSettingsFromMyEbuy() throws Exception {
        Jobs.logOn();
        Activity home = Jobs.open(HomeMenuActivity.class, new Intent());
        Jobs.click(home, R.id.personalcenter);
        Jobs.settle(900);
        Jobs.click(home, R.id.iv_setting);
        Activity settings = Jobs.next(home);
        assertEquals(SettingActivity.class, settings.getClass());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_zhuxiao).getVisibility());
        assertTrue(Jobs.shows(settings, settings.getString(R.string.act_seeting_current_version) + "1.0", 5));
        // the address row opens the member's addresses
        Jobs.tap(settings, settings.getString(R.string.host_setting_address));
        assertEquals(AddressManagerActivity.class, Jobs.next(settings).getClass());
        // on Wi-Fi, smart images switched off and on again download the pictures (1), as the start and the network receiver set
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Jobs.click(settings, R.id.intelligentRelativeLayout);
        assertEquals(3, SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 0));
        Jobs.click(settings, R.id.intelligentRelativeLayout);
        assertEquals(1, SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 0));
        // the push time row shows the segment; its dialog's wheels set another, which the row shows and the app keeps
        TextView segment = settings.findViewById(R.id.push_time_segment);
        assertEquals(settings.getString(R.string.push_msg_default_time_segment), segment.getText().toString());
        Jobs.click(settings, R.id.push_message_time_segment);
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time.isShowing());
        ((WheelView) time.findViewById(R.id.start_time)).setCurrentItem(9);
        time.findViewById(R.id.time_confirm).performClick();
        assertEquals("每天9:00 - 次日7:59", segment.getText().toString());
        assertEquals(9, SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_start_time", 0));
    }
}

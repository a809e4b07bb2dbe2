package com.mivaro.mobile.overseasbuy.host.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Settings: opened from my-ebuy by the logged-on member, with the log-off button and the smart images switch. */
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
        // on Wi-Fi, smart images switched off and on again download the pictures (1), as the start and the network receiver set
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Jobs.click(settings, R.id.intelligentRelativeLayout);
        assertEquals(3, SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 0));
        Jobs.click(settings, R.id.intelligentRelativeLayout);
        assertEquals(1, SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 0));
    }
}

package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Net check (settings' log tools): the DNS check of a server tells whether its name resolves. */
@RunWith(RobolectricTestRunner.class)
public class NetCheckTest {

    @Test
    public void dnsCheckFailsForANameThatDoesNotResolveAndSucceedsForAServer() throws Exception {
        Activity check = Jobs.open(NetCheckActivity.class, new Intent());
        // the DHCP record that a device's Wi-Fi keeps, whose DNS server the check shows
        shadowOf(check.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        ((Spinner) check.findViewById(R.id.spn_operation)).setSelection(2);
        Jobs.settle(100);
        // a name that the network (here the hosts file) doesn't know
        ((TextView) check.findViewById(R.id.txt_server_ip)).setText("nohost.invalid");
        Jobs.click(check, R.id.btn_go);
        assertTrue(Jobs.await(() -> "dns failed".equals(ShadowToast.getTextOfLatestToast()), 10));

        Jobs.click(check, R.id.txt_server_ip);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cart_server).performClick();
        Jobs.click(check, R.id.btn_go);
        assertTrue(Jobs.await(() -> "dns success".equals(ShadowToast.getTextOfLatestToast()), 10));
    }
}

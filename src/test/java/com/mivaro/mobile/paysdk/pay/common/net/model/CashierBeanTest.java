/*
 * Encrypts reply data with the local PBE key from SdkEncrypt.createRandomPass and wraps it in a
 * reply. It checks that CashierBean reads the error code, strips markup from the message and
 * decrypts the data. After a new key is made, the same data must yield an empty object.
 */
package com.mivaro.mobile.paysdk.pay.common.net.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierBeanTest {

    @Test
    public void replyDataOpensOnlyWithTheClientKeyOfTheCashierRequest() throws Exception {
        SdkEncrypt.createRandomPass();
        String data = SdkEncrypt.pbeLocalEncrypt("{\"payOrderId\":\"P1\",\"needSms\":true}");
        CashierBean bean = new CashierBean(new JSONObject("{\"success\":false,\"errorCode\":\"0214\","
                + "\"message\":\"<b>wrong</b> password\",\"data\":\"" + data + "\"}"));
        assertEquals("0214", bean.getResponseCode());
        // Tags are removed and their text kept, so "<b>wrong</b> password" becomes "wrong
        // password".
        assertEquals("wrong password", bean.getResponseMsg());
        assertEquals("P1", bean.getJsonObject().getJSONObject("data").getString("payOrderId"));

        // A fresh key can no longer decrypt the old data, and the bean gives an empty data object
        // instead of throwing.
        SdkEncrypt.createRandomPass();
        CashierBean stale = new CashierBean(new JSONObject("{\"data\":\"" + data + "\"}"));
        assertEquals(0, stale.getJsonObject().getJSONObject("data").length());
    }
}

package com.mivaro.mobile.overseasbuy.login.mergetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.login.merge.ui.ElectronicCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Test
    public void offlineCardCheckedByItsMobileIsBoundAndShownAsTheAccountsCard() throws Exception {
        Jobs.backend();
        Activity logon = Jobs.logOn(Jobs.open(LogonActivity.class, new Intent()), "13900000002", "pass654321");
        assertTrue(Jobs.await(logon::isFinishing, 10));
        Activity ecard = Jobs.open(ElectronicCardActivity.class, new Intent());
        assertTrue(Jobs.shows(ecard, ecard.getString(R.string.elec_card_tip), 10));
        Jobs.click(ecard, R.id.btn_bound);
        Activity bind = Jobs.next(ecard);
        ((EditText) bind.findViewById(R.id.membercard_account)).setText("6100000002");
        Jobs.click(bind, R.id.btn_submit);
        Activity phone = Jobs.next(bind);
        assertEquals(CheckCardPhoneActivity.class, phone.getClass());
        Jobs.click(phone, R.id.get_phone_check_code_again);
        assertTrue(Jobs.await(() -> backend.State.smsCode("13900000002") != null, 10));
        ((EditText) phone.findViewById(R.id.check_code_input)).setText(backend.State.smsCode("13900000002"));
        Jobs.click(phone, R.id.btn_submit);
        Activity merged = Jobs.next(phone);
        assertEquals(MergeCardSucessActivity.class, merged.getClass());
        assertTrue(Jobs.texts(merged).contains("6100000002"));
        Jobs.click(merged, R.id.btn_confirm);
        ecard = Jobs.next(merged);
        assertTrue(Jobs.shows(ecard, "6100000002", 10));
    }
}

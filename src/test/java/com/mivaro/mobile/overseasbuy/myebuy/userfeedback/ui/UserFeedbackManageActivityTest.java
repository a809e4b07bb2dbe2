package com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;
import com.mivaro.mobile.overseasbuy.myebuy.consultation.ui.ConsultationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackManageActivityTest {

    @Test
    public void feedbackSentIsKeptAndTheConsultationsListed() throws Exception {
        Activity home = MyEbuy.home();
        MyEbuy.tap(home, R.id.btn_edit);
        Activity feedback = Jobs.next(home);
        ((EditText) feedback.findViewById(R.id.user_sugesstion)).setText("希望增加更多奶粉品牌");
        Jobs.click(feedback, R.id.send);
        JSONArray kept = backend.State.list(backend.State.member("13800000001"), "feedback");
        assertTrue(Jobs.await(() -> !kept.isEmpty(), 10));
        assertEquals("希望增加更多奶粉品牌", kept.getJSONObject(0).getString("feedbackContext"));

        Activity consultations = Jobs.open(ConsultationActivity.class, new Intent());
        assertTrue(Jobs.shows(consultations, "您还没有咨询过哦", 10));
    }
}

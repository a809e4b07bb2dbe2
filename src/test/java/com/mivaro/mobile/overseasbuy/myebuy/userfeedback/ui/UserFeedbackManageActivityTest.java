/*
 * Sends feedback text from the screen opened off MyEbuy home and checks that it is stored in the
 * member's feedback list in backend.State. It then asks a question from a goods' consultation page
 * and checks that ConsultationActivity lists both the question and the goods' name.
 */
package com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;
import com.mivaro.mobile.overseasbuy.myebuy.consultation.ui.ConsultationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserFeedbackManageActivityTest {

    @Test
    public void feedbackSentIsKeptAndMyConsultationsListed() throws Exception {
        Activity home = MyEbuy.home();
        MyEbuy.tap(home, R.id.btn_edit);
        Activity feedback = Jobs.next(home);
        ((EditText) feedback.findViewById(R.id.user_sugesstion)).setText("希望增加更多奶粉品牌");
        Jobs.click(feedback, R.id.send);
        // kept is read again while waiting, so the check relies on it being the list the backend
        // adds to.
        JSONArray kept = backend.State.list(backend.State.member("13800000001"), "feedback");
        assertTrue(Jobs.await(() -> !kept.isEmpty(), 10));
        // The stored text must come back unchanged in the entry's feedbackContext field.
        assertEquals("希望增加更多奶粉品牌", kept.getJSONObject(0).getString("feedbackContext"));

        // A question asked on a goods' consultation page is in my consultations, with the goods' name.
        CargoDetailActivity detail = Jobs.open(CargoDetailActivity.class, new Intent()
                .putExtra("pagetype", "mixsearch").putExtra("productCode", "000000000100000004"));
        // Waiting for the stock answer makes sure the product info has loaded before the
        // consultation link is tapped.
        assertTrue(Jobs.await(() -> detail.mProductInfo != null && detail.mProductInfo.hasStorage != null, 10));
        MyEbuy.tap(detail, R.id.tv_goodsdetail_consultation_pictured);
        Activity consult = Jobs.next(detail);
        MyEbuy.tap(consult, R.id.btn_consult);
        Activity ask = Jobs.next(consult);
        ((EditText) ask.findViewById(R.id.consult_content_edit)).setText("L 码有现货吗？");
        Jobs.click(ask, R.id.btn_send);
        // The ask screen closing is the sign that the question was sent.
        assertTrue(Jobs.await(ask::isFinishing, 10));
        Activity mine = Jobs.open(ConsultationActivity.class, new Intent());
        assertTrue(Jobs.shows(mine, "L 码有现货吗？", 10));
        // The goods' name is on screen by the time the question shows, so a 1 limit is enough.
        assertTrue(Jobs.shows(mine, "日本进口纸尿裤 L 码 54 片", 1));
    }
}

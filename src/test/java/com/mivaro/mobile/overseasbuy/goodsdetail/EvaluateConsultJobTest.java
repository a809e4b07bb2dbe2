/*
 * Covers the review and consultation pages reached from a goods detail page opened by
 * GoodsDetailJobTest.open. The review test reads the count in each tab title and switches to one
 * tab. The consultation test filters the questions by type through a popup, logs on, posts a
 * question and finds it on a later visit. The last test logs on through the LogonActivity screen
 * before opening the questions, then marks one as useful and expects its count to change.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reviews and questions of a goods, from its detail page, through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateConsultJobTest {

    @Test
    public void reviewCountsAndListsByKind() throws Exception {
        CargoDetailActivity detail = GoodsDetailJobTest.open("000000000100000001");
        assertTrue(Jobs.shows(detail, "共3条评价", 5));
        Jobs.click(detail, R.id.rl_goodsdetail_evaluate_relay);
        Activity reviews = Jobs.next(detail);
        assertTrue(Jobs.shows(reviews, "奶香浓郁，冲泡不结块。", 5));
        // Whole, with-picture, good, middling and poor counts, joined by spaces: 3 in all, made of
        // 2 good, 1 middling and 0 poor, with 1 of them carrying a picture.
        assertEquals("3 1 2 1 0", count(reviews, R.id.pagetitle_whole) + " " + count(reviews, R.id.pagetitle_pic) + " "
                + count(reviews, R.id.pagetitle_good) + " " + count(reviews, R.id.pagetitle_mid) + " " + count(reviews, R.id.pagetitle_lack));
        Jobs.click(reviews, R.id.pagetitle_mid_ll);
        assertTrue(Jobs.shows(reviews, "包装有点压痕。", 5));
    }

    /**
     * Reads a TextView's text; it serves the tab counts here and a question's useful count in the
     * last test.
     */
    private static String count(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void consultTypesListAndAsking() throws Exception {
        CargoDetailActivity detail = GoodsDetailJobTest.open("000000000100000001");
        assertTrue(Jobs.shows(detail, "(2)", 5));
        Jobs.click(detail, R.id.tv_goodsdetail_consultation_pictured);
        Activity consult = Jobs.next(detail);
        assertTrue(Jobs.shows(consult, "南京几天能到？", 5));
        Jobs.click(consult, R.id.typeSelect);
        // The type selector shows a PopupWindow; the application's shadow returns the latest one,
        // whose content has one child per consultation type, four in all.
        ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(4, types.getChildCount());
        // Choosing the first type must bring in its question and drop the delivery question seen
        // in the unfiltered list.
        types.getChildAt(0).performClick();
        assertTrue(Jobs.shows(consult, "适合几岁的孩子喝？", 5));
        assertFalse(Jobs.texts(consult).contains("南京几天能到？"));

        Jobs.logOn();
        Jobs.click(consult, R.id.btn_consult);
        Activity ask = Jobs.next(consult);
        assertEquals("商品咨询", ((TextView) ask.findViewById(R.id.selecter)).getText().toString());
        // Sending with empty content must only show the hint toast and must not post.
        Jobs.click(ask, R.id.btn_send);
        assertEquals(ask.getString(R.string.consult_tips), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.consult_content_edit)).setText("支持 7 天无理由退货吗？");
        Jobs.click(ask, R.id.btn_send);
        // A successful post finishes the asking screen; opening the consultation page again must
        // then list the new question.
        assertTrue(Jobs.await(ask::isFinishing, 5));
        Jobs.click(detail, R.id.tv_goodsdetail_consultation_pictured);
        assertTrue(Jobs.shows(Jobs.next(detail), "支持 7 天无理由退货吗？", 5));
    }

    @Test
    public void aQuestionCanBeMarkedUsefulRightAfterLoggingOn() throws Exception {
        CargoDetailActivity detail = GoodsDetailJobTest.open("000000000100000001");
        Activity logOn = Jobs.open(LogonActivity.class, new Intent());
        logOn.findViewById(R.id.password).requestFocus(); // tapped: this runs the app's fast-click check
        // The call's result is polled until it is finishing, which here stands for the log-on
        // having succeeded.
        assertTrue(Jobs.await(Jobs.logOn(logOn, "13800000001", "abc123456")::isFinishing, 10));
        Jobs.click(detail, R.id.tv_goodsdetail_consultation_pictured);
        Activity consult = Jobs.next(detail);
        assertTrue(Jobs.shows(consult, "南京几天能到？", 5));
        String before = count(consult, R.id.satisfyNum);
        Jobs.click(consult, R.id.satisfyLL); // the first question's "useful" raises its count
        // The earlier count is passed as the failure message, so a count that never changes shows
        // its value.
        assertTrue(before, Jobs.await(() -> !before.equals(count(consult, R.id.satisfyNum)), 5));
    }
}

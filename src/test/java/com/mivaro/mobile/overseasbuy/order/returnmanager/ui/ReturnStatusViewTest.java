/*
 * Builds ReturnStatusView on a plain Application and feeds it ReturnStatus records, then reads the
 * description and time views. A red font tag in the record comes out in one fixed colour, whatever
 * attribute comes before color in the tag, and the highlighted step gets one image span. A time
 * with a date loses its year, while a time without one leaves the time view unchanged.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application keeps the app's own Application class out of these view tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReturnStatusViewTest {

    @Test
    public void highlightedStepGetsTheSandglassAndTheTimeLosesItsDate() {
        // Built in code with no attribute set.
        ReturnStatusView view = new ReturnStatusView(RuntimeEnvironment.getApplication(), null);
        ReturnStatus status = new ReturnStatus();
        status.setRecord("Refund <font color=\"red\">approved</font>");
        status.setTime("2026-01-02 12:30");
        view.setReturnStatus(status);

        TextView desc = (TextView) view.findViewById(R.id.return_status_desc);
        Spanned text = (Spanned) desc.getText();
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // Exactly one image span, and it has a drawable.
        assertEquals(1, images.length);
        assertNotNull(images[0].getDrawable());
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The red from the tag is replaced by the fixed colour 0xFF7352C4.
        assertEquals(0xFF7352C4, colors[0].getForegroundColor());
        // The year and its dash are dropped, leaving month-day and time.
        assertEquals("01-02 12:30", ((TextView) view.findViewById(R.id.return_status_time)).getText().toString());
    }

    @Test
    public void redOfAFontTagWithAnotherAttributeFirstIsRecoloured() {
        ReturnStatusView view = new ReturnStatusView(RuntimeEnvironment.getApplication(), null);
        ReturnStatus status = new ReturnStatus();
        // The size attribute comes before color in the tag.
        status.setRecord("Refund <font size=\"3\" color=\"red\">approved</font>");
        view.setReturnStatus(status);

        Spanned text = (Spanned) ((TextView) view.findViewById(R.id.return_status_desc)).getText();
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(0xFF7352C4, colors[0].getForegroundColor());
    }

    @Test
    public void plainStepIsShownAsIs() {
        ReturnStatusView view = new ReturnStatusView(RuntimeEnvironment.getApplication(), null);
        ReturnStatus status = new ReturnStatus();
        status.setRecord("Return submitted");
        status.setTime("12:30");
        view.setReturnStatus(status);

        TextView desc = (TextView) view.findViewById(R.id.return_status_desc);
        // Text without tags is shown unchanged.
        assertEquals("Return submitted", desc.getText().toString());
        // A time without a date part leaves the time view as it was.
        assertEquals("", ((TextView) view.findViewById(R.id.return_status_time)).getText().toString());
    }
}

package com.mivaro.mobile.overseasbuy.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.ui.VoiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Voice search: the speech stand-in recognises nothing, and the screen says so and asks for another try. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchJobTest {

    @Test
    public void nothingRecognisedIsSaidOnTheScreen() throws Exception {
        Jobs.backend();
        // No screen of this version starts it: it opens as its class is written, without extras.
        Activity voice = Jobs.open(VoiceSearchActivity.class, new Intent());
        Jobs.click(voice, R.id.iv_voice_mic);
        assertEquals(voice.getString(R.string.voicehint) + " 「" + voice.getString(R.string.wordtoospeek) + "」",
                ((TextView) voice.findViewById(R.id.tv_voice_status)).getText().toString());
        assertEquals("亲，再试一次吧！", ((TextView) voice.findViewById(R.id.tv_voice_result)).getText().toString());
        Jobs.settle(2500);
        assertNull(Jobs.next(voice, 5));
    }
}

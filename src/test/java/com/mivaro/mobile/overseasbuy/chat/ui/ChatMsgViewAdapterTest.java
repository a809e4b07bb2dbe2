/*
 * Builds a ChatMsgViewAdapter over three entities, passing null as its third argument. It checks
 * that each row's view type follows the message's direction, and that marking a send error at one
 * position sets the error flag on that entity alone.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMsgViewAdapterTest {

    @Test
    public void sidesFollowDirectionAndSendErrorMarksOnlyThatMessage() {
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        // An entity made with the no-argument constructor, with only its text set, is reported as
        // an incoming row at position 0.
        ChatMsgEntity incoming = new ChatMsgEntity();
        incoming.setText("hello");
        list.add(incoming);
        ChatMsgEntity first = new ChatMsgEntity("me", "2026-1-1 9:5", "hi", false, 1, false);
        ChatMsgEntity second = new ChatMsgEntity("me", "2026-1-1 9:6", "file:/sdcard/a.jpg", false, 2, false);
        list.add(first);
        list.add(second);
        ChatMsgViewAdapter adapter = new ChatMsgViewAdapter(RuntimeEnvironment.getApplication(), list, null);

        // Position 0 holds the bare entity; position 2 holds one built with the full constructor
        // and is reported as outgoing.
        assertEquals(ChatMsgViewAdapter.IMsgViewType.IMVT_COM_MSG, adapter.getItemViewType(0));
        assertEquals(ChatMsgViewAdapter.IMsgViewType.IMVT_TO_MSG, adapter.getItemViewType(2));

        // Position 2 is the second entity, so only its flag changes; the entity before it and the
        // incoming one stay unmarked.
        adapter.notifyMsgSendError(2);
        assertTrue(second.isErrorMsg());
        assertFalse(first.isErrorMsg());
        assertFalse(incoming.isErrorMsg());
    }
}

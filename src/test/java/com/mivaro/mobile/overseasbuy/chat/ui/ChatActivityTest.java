/*
 * Opens the chat screen as a logged-on member, with the extras the after-sales order list passes,
 * and checks the greeting and the agent's nickname from the backend's "member-chat" data. Two
 * messages go through the input box, and each should add the member's row plus one reply. The rows
 * shown and the member's kept "chat" list must both hold the four texts in order. The screen is
 * then finished and its controller is run through destroy, which ends the polling before later
 * tests share the looper.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void twoMessagesAreAnsweredByTheServiceShownInOrderAndKept() throws Exception {
        Jobs.logOn();
        // As the after-sales order list opens it (ChatOrderItemView).
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("isCStore", false).putExtra("gId", "")
                .putExtra("isSWL", false).putExtra("orderCode", "1001").putExtra("shopName", "示例商城")
                .putExtra("comeFrompage", CustomServiceStatusDispose.AFTE_RSALE_SERVICE)).setup();
        Activity chat = screen.get();
        JSONObject data = backend.Data.obj("member-chat");
        // The greeting template has "{order}" replaced with the order code 1001 passed in the
        // extras.
        assertTrue(Jobs.shows(chat, data.getString("orderGreeting").replace("{order}", "1001"), 10));
        assertTrue(Jobs.shows(chat, data.getJSONObject("agent").getString("nickName"), 1));
        ListAdapter rows = ((ListView) chat.findViewById(R.id.listview)).getAdapter();
        // One row comes before the messages, so the count is 3 after the first message and its
        // reply, and 5 after the second.
        say(chat, "你好", rows, 3);
        say(chat, "什么时候发货", rows, 5);
        // The expected replies are entries 3 and 0 of the data's replies list, each following the
        // member's message it answers.
        String[] expected = {"你好", data.getJSONArray("replies").getJSONObject(3).getString("reply"), "什么时候发货",
                data.getJSONArray("replies").getJSONObject(0).getString("reply")};
        JSONArray kept = backend.State.list(backend.State.member("13800000001"), "chat");
        for (int i = 0; i < expected.length; i++) {
            ChatMsgEntity row = (ChatMsgEntity) rows.getItem(i + 1);
            assertEquals(expected[i], row.getText());
            // Odd indexes are the replies and report true; the member's own messages report false.
            assertEquals(i % 2 == 1, row.getMsgType());
            // Reads the last four kept entries; for example, with 10 entries kept, i runs over
            // indexes 6 to 9.
            assertEquals(expected[i], kept.getJSONObject(kept.size() - 4 + i).getString("msgCentent"));
        }
        // Index size-2 is the member's second message, so it must be kept with 7000000001 as its
        // sender.
        assertEquals("7000000001", kept.getJSONObject(kept.size() - 2).getString("from"));
        // leaving the screen (finished, as back leaves it) ends the chat and its polling; the poll's last answer, which
        // reaches the looper that later tests share, is then ignored by the finished screen's handler
        chat.finish();
        screen.pause().stop().destroy();
    }

    private static void say(Activity chat, String text, ListAdapter rows, int count) throws Exception {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        Jobs.click(chat, R.id.send_btn);
        // Waits up to 10 seconds for the adapter to reach the expected row count, because the
        // reply arrives asynchronously.
        assertTrue(Jobs.await(() -> rows.getCount() == count, 10));
    }
}

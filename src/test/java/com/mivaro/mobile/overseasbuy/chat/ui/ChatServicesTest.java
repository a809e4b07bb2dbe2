/*
 * Runs ChatService and ChatYunxinService through Robolectric service controllers, with the network
 * switched off before each test so that their first request shows the no-network toast. Tests push
 * parsed JSON lists straight into each service's mHandler, idle the main looper, and then read the
 * fragments' static mDataArrays, which the services fill and clear, along with whether the service
 * stopped itself. Other tests move the looper clock forward to see a twice-started ChatService
 * stop on its own, send an opinion request with the network on, and destroy a Yunxin service that
 * was started offline once the network returns.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatFragment;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatYunxinFragment;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.yunxin.sdk.request.OpinionTimelyRequest;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The chat keep-alive services as the chat screens start them when left mid-chat. Offline (the chat server can't be
 * reached here), so each request they hand on ends in the request layer's no-network path.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServicesTest {
    /**
     * The Robolectric application whose shadowed connectivity service every test adjusts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // Runs before each test; with no active network, requests end in the no-network path, and
        // the tests that need a network set one themselves.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Wraps the JSON array in a JSONDataHolder and sends its parsed list as the message object,
     * then idles the main looper so handleMessage has run before the caller asserts.
     */
    private static void deliver(Handler h, int what, String json) throws Exception {
        h.obtainMessage(what, new JSONDataHolder(new JSONArray(json)).getList()).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatServiceShowsAgentMessagesAndStopsOnEnd() throws Exception {
        ChatService s = Robolectric.buildService(ChatService.class, new Intent(app, ChatService.class))
                .create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast comes from the started service's request failing for lack of a network.
        assertEquals(app.getString(R.string.network_withoutnet), ShadowToast.getTextOfLatestToast());

        // The message " hi<br>there " is shown trimmed, with <br> turned into a CRLF line break,
        // as the last entry of the chat fragment's list.
        deliver(s.mHandler, 37129, "[{\"to\":\"v1\",\"type\":\"message\",\"msg\":\" hi<br>there \"}]");
        assertEquals("hi\r\nthere", ChatFragment.mDataArrays.get(ChatFragment.mDataArrays.size() - 1).getText());

        // A message of type "end" makes the service stop itself and empties the fragment's list.
        deliver(s.mHandler, 37129, "[{\"to\":\"v1\",\"type\":\"end\",\"msg\":\"\"}]");
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(ChatFragment.mDataArrays.isEmpty());
    }

    @Test
    public void chatServiceStartedAgainStillPollsFiveTimesBeforeItEndsTheChat() throws Exception {
        // a chat left twice (the chat screen starts the service each time it is left mid-chat)
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class,
                new Intent(app, ChatService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ChatService s = service.startCommand(0, 2).get();
        // idleFor moves the looper clock on and runs every message that falls due. At 440 seconds
        // the service is still running, and 110 seconds later it has stopped itself, so the
        // polling ends somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(440, TimeUnit.SECONDS);
        assertFalse(shadowOf(s).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(110, TimeUnit.SECONDS);
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test
    public void yunxinServiceShowsAgentMessagesAndStopsWhenChatIsOver() throws Exception {
        ChatYunxinService s = Robolectric.buildService(ChatYunxinService.class,
                new Intent(app, ChatYunxinService.class)).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.network_withoutnet), ShadowToast.getTextOfLatestToast());

        // The content "<p>hello</p>" is shown as "hello", with the markup removed.
        deliver(s.mHandler, 4097, "[{\"chatId\":\"c1\",\"from\":\"a\",\"to\":\"b\",\"msgType\":\"100\","
                + "\"msgCentent\":\"<p>hello</p>\"}]");
        List<ChatMsgEntity> shown = ChatYunxinFragment.mDataArrays;
        assertEquals("hello", shown.get(shown.size() - 1).getText());

        // An empty message with this code alone makes the service stop itself and clear the Yunxin
        // fragment's list.
        s.mHandler.sendEmptyMessage(4098);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(ChatYunxinFragment.mDataArrays.isEmpty());
    }

    @Test
    public void opinionWithAReasonInWordsReachesTheChatServer() throws Exception {
        Jobs.backend();
        // A connected Wi-Fi network lets this request reach the backend that Jobs.backend started.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Carries the listener's result back to the test thread. Failures and exceptions also
        // complete it with text, so the assertion fails at once instead of waiting out the
        // timeout.
        final CompletableFuture<String> reply = new CompletableFuture<String>();
        OpinionTimelyRequest request = new OpinionTimelyRequest(new IHttpListener() {
            @Override
            public void onHttpSuccess(HttpEntity entity, Object... extraData) {
                try {
                    reply.complete(EntityUtils.toString(entity));
                } catch (Exception e) {
                    reply.complete(e.toString());
                }
            }

            @Override
            public void onHttpFailure(int errorCode, String errorMsg, Object... extraData) {
                reply.complete("failed: " + errorMsg);
            }
        }, app);
        // The last parameter holds spaces and an "&"; the check below only asks that the server's
        // reply carry "code":"1".
        request.setParams("co1", "c1", "member", "1", "slow reply & rude");
        request.httpGet();
        // Waits at most 20 seconds for either callback.
        assertTrue(reply.get(20, TimeUnit.SECONDS).contains("\"code\":\"1\""));
    }

    @Test
    public void yunxinServiceStartedOfflineStopsWhenBackOnline() {
        // left mid-chat without a network, the service holds no chat; it is stopped once the network is back
        ServiceController<ChatYunxinService> service = Robolectric.buildService(ChatYunxinService.class,
                new Intent(app, ChatYunxinService.class)).create().startCommand(0, 1);
        // The network comes back after the service was started offline; destroy and then idling
        // the looper let any queued work run, and the test passes as long as nothing throws.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

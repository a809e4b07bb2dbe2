/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the member's messages (the message centre's notice list and
 * detail, unread counts by kind) and the customer-service chat of the yunxin SDK: building a chat, the comet
 * subscription, sending and getting messages, quick asks, ending. The service's answers come from
 * data/member-chat.json; each chat's messages are kept in the member's State list "chat".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class MemberPartChat {

    static final String MSG = "msg\\.shop\\.example";
    static final String TALK = "talk8\\.mall\\.example";
    static final String TALK_MSG = "talk8msg\\.mall-msg\\.example";
    /** How long the comet subscription waits for a message of the service before it ends (msgNotice 2). */
    static final long COMET_MILLIS = 2000;

    /** One chat: its member, the service's messages not fetched yet, the sync key, whether it has ended. */
    private static final class Chat {
        final String id;
        final JSONObject member;
        final JSONArray pending = new JSONArray();
        long synckey;
        boolean ended;

        Chat(String id, JSONObject member) {
            this.id = id;
            this.member = member;
        }
    }

    private static final Map<String, Chat> CHATS = new HashMap<String, Chat>();

    private MemberPartChat() {
    }

    static void register(Router r) {
        r.on(MSG, "/msgcenter/notice/queryNoticeList\\.do", MemberPartChat::noticeList);
        r.on(MSG, "/msgcenter/notice/queryNoticeDetail\\.do", MemberPartChat::noticeDetail);
        r.on(MSG, "/msgcenter/private/queryUnReadMsgCount(ByType)?\\.do", MemberPartChat::unread);
        r.on(MSG, "/msgcenter/private/queryMsgType\\.do", MemberPartChat::unread);
        r.on(MSG, "/msgcenter/private/queryCustMsg\\.do", MemberPartChat::custMessages);
        r.on(TALK, "/yunxin-web/visitor/chat", MemberPartChat::visitor);
        r.on(TALK_MSG, "/yunxinmsg-web/comet\\.do", MemberPartChat::comet);
        r.on(TALK_MSG, "/yunxinmsg-web/msg/msg\\.do", MemberPartChat::getMessages);
        r.on(TALK_MSG, "/yunxinmsg-web/msg/send\\.do", MemberPartChat::send);
    }

    /**
     * NoticeListProcessor: errorCode 0, totalPage, contentList of the member's messages, newest first: a message of
     * kind 1 as one entry (typeId 1: title, publishTime, imgUrl, summary, infoId), those of the other kinds together
     * as one entry of their kind (typeId 2, list of title, imgUrl, infoId).
     */
    private static Reply noticeList(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray entries = new JSONArray();
        Map<String, JSONArray> groups = new HashMap<String, JSONArray>();
        synchronized (State.class) {
            JSONArray messages = newestFirst(State.list(m, "messages"));
            for (int i = 0; i < messages.size(); i++) {
                JSONObject msg = messages.getJSONObject(i);
                if ("1".equals(msg.getString("type"))) {
                    entries.add(new JSONObject().fluentPut("typeId", 1).fluentPut("title", msg.getString("title"))
                            .fluentPut("publishTime", msg.getString("time")).fluentPut("imgUrl", picture(msg))
                            .fluentPut("summary", msg.getString("content")).fluentPut("infoId", msg.getString("msgId")));
                } else {
                    JSONArray group = groups.get(msg.getString("type"));
                    if (group == null) {
                        group = new JSONArray();
                        groups.put(msg.getString("type"), group);
                        entries.add(new JSONObject().fluentPut("typeId", 2).fluentPut("list", group));
                    }
                    group.add(new JSONObject().fluentPut("title", msg.getString("title"))
                            .fluentPut("imgUrl", picture(msg)).fluentPut("infoId", msg.getString("msgId")));
                }
            }
        }
        int size = Math.max(1, req.intParam("pageSize", 10));
        int page = Math.max(1, req.intParam("pageNo", 1));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(entries.size(), page * size); i++) {
            shown.add(entries.get(i));
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "0").fluentPut("contentList", shown)
                .fluentPut("totalPage", (entries.size() + size - 1) / size));
    }

    private static JSONArray newestFirst(JSONArray messages) {
        JSONArray sorted = (JSONArray) messages.clone();
        sorted.sort((a, b) -> ((JSONObject) b).getString("time").compareTo(((JSONObject) a).getString("time")));
        return sorted;
    }

    private static String picture(JSONObject msg) {
        return "http://image.shop-cdn.example/uimg/msgcenter/" + msg.getString("msgId") + ".jpg";
    }

    /** NoticeDetailProcessor: the message (contentList[0]: title, imgUrl, publishTime, content, infoSource, url); it is read now. */
    private static Reply noticeDetail(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONObject msg;
        synchronized (State.class) {
            msg = Data.find(State.list(m, "messages"), "msgId", req.param("infoId"));
            if (msg != null) {
                msg.put("read", "1");
            }
        }
        if (msg == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "1").fluentPut("errorMessage", "该消息不存在"));
        }
        JSONObject detail = new JSONObject().fluentPut("title", msg.getString("title")).fluentPut("imgUrl", picture(msg))
                .fluentPut("publishTime", msg.getString("time")).fluentPut("content", msg.getString("content"))
                .fluentPut("infoSource", Data.obj("member-messages").getString("source")).fluentPut("url", "");
        return Reply.json(new JSONObject().fluentPut("errorCode", "0")
                .fluentPut("contentList", new JSONArray().fluentAdd(detail)));
    }

    /** The unread counts: in all (count) and by kind (data: type, name, count), from the member's messages. */
    private static Reply unread(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray kinds = Data.obj("member-messages").getJSONArray("kinds");
        int all = 0;
        synchronized (State.class) {
            JSONArray messages = State.list(m, "messages");
            for (int k = 0; k < kinds.size(); k++) {
                JSONObject kind = kinds.getJSONObject(k);
                int count = 0;
                for (int i = 0; i < messages.size(); i++) {
                    JSONObject msg = messages.getJSONObject(i);
                    if (kind.getString("type").equals(msg.getString("type")) && !"1".equals(msg.getString("read"))) {
                        count++;
                    }
                }
                kind.put("count", count);
                all += count;
            }
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "0").fluentPut("count", all).fluentPut("data", kinds));
    }

    /** The member's messages, newest first (data), or those of one kind (type). */
    private static Reply custMessages(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray data = new JSONArray();
        synchronized (State.class) {
            for (Object msg : newestFirst(State.list(m, "messages"))) {
                String type = req.param("type", "");
                if (type.isEmpty() || type.equals(((JSONObject) msg).getString("type"))) {
                    data.add(msg);
                }
            }
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "0").fluentPut("data", data));
    }

    /** The chat's commands (cmd): building a B2C or shop chat, quick asks, ending, leaving the queue, an opinion. */
    private static Reply visitor(Req req) {
        JSONObject chat = Data.obj("member-chat");
        String cmd = req.param("cmd", "");
        if ("b2cChat".equals(cmd) || "cChat".equals(cmd)) {
            return build(req, chat);
        }
        if ("quickAsk".equals(cmd)) {
            JSONArray list = new JSONArray();
            for (Object ask : chat.getJSONArray("quickAsks")) {
                list.add(new JSONObject().fluentPut("nokey", ask));
            }
            return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("list", list));
        }
        if ("endChat".equals(cmd) || "exitWaitQueue".equals(cmd) || "opinion".equals(cmd)) {
            Chat found;
            synchronized (CHATS) {
                found = CHATS.get(req.param("chatId", ""));
                if (found != null && "endChat".equals(cmd)) {
                    found.ended = true;
                    CHATS.notifyAll();
                }
            }
            return Reply.json(new JSONObject().fluentPut("code", found != null || !"endChat".equals(cmd) ? "1" : "0"));
        }
        return null;
    }

    /**
     * BuildB2CTimelyChatProcessor: code 1 (a service agent answers) with the chat's ids, the agent's nickname, the
     * greeting (naming the order asked about), the warning and ending times and texts; code 5 for no member.
     */
    private static Reply build(Req req, JSONObject data) {
        JSONObject m = Data.find(State.members(), "custNum", req.param("custNo"));
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("code", "5"));
        }
        Chat chat = new Chat("C" + State.next(), m);
        synchronized (CHATS) {
            CHATS.put(chat.id, chat);
        }
        JSONObject agent = data.getJSONObject("agent");
        String order = req.param("or", "");
        String greeting = order.isEmpty() ? data.getString("greeting") : data.getString("orderGreeting").replace("{order}", order);
        keep(chat, agent.getString("customerId"), "100", greeting);
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("chatId", chat.id)
                .fluentPut("companyId", agent.getString("companyId"))
                .fluentPut("channelId", req.param("channelId", agent.getString("channelId")))
                .fluentPut("customerId", agent.getString("customerId")).fluentPut("nickName", agent.getString("nickName"))
                .fluentPut("greeting", greeting).fluentPut("warning", data.getString("warning"))
                .fluentPut("warnTime", data.getString("warnTime")).fluentPut("endTime", data.getString("endTime"))
                .fluentPut("ending", data.getString("ending")));
    }

    /** A message of the chat kept in the member's history ("chat": chatId, from, msgType, msgCentent, time). */
    private static void keep(Chat chat, String from, String type, String content) {
        synchronized (State.class) {
            State.list(chat.member, "chat").add(new JSONObject().fluentPut("chatId", chat.id).fluentPut("from", from)
                    .fluentPut("msgType", type).fluentPut("msgCentent", content)
                    .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    private static Chat chat(String id) {
        synchronized (CHATS) {
            return CHATS.get(id == null ? "" : id);
        }
    }

    /**
     * PersisConnProcessor: msgNotice 1 with a new synckey as soon as the service has sent a message; 2 when none
     * came within COMET_MILLIS (the app subscribes again); 3 when the chat has ended or is unknown.
     */
    private static Reply comet(Req req) throws InterruptedException {
        Chat chat = chat(req.param("c"));
        long until = System.currentTimeMillis() + COMET_MILLIS;
        synchronized (CHATS) {
            while (chat != null && !chat.ended && chat.pending.isEmpty() && System.currentTimeMillis() < until) {
                CHATS.wait(Math.max(1, until - System.currentTimeMillis()));
            }
            String notice = chat == null || chat.ended ? "3" : chat.pending.isEmpty() ? "2" : "1";
            JSONObject answer = new JSONObject().fluentPut("msgNotice", notice);
            if ("1".equals(notice)) {
                answer.put("synckey", String.valueOf(++chat.synckey));
            }
            return Reply.json(answer);
        }
    }

    /** GetTimelyMsgProcessor: getMsg, the service's messages not fetched yet (chatId, from, to, msgType, msgCentent, companyId). */
    private static Reply getMessages(Req req) {
        Chat chat = chat(req.param("chatID"));
        JSONArray messages = new JSONArray();
        if (chat != null) {
            synchronized (CHATS) {
                messages.addAll(chat.pending);
                chat.pending.clear();
            }
        }
        return Reply.json(new JSONObject().fluentPut("getMsg", messages));
    }

    /**
     * SendTimelyMsgRequest: the visitor's message is kept and the service answers it (the reply of the first keyword
     * of data/member-chat.json it holds, else the fallback naming it); ret 0, or 1 for an unknown or ended chat.
     */
    private static Reply send(Req req) {
        Chat chat = chat(req.param("chatId"));
        String content = req.param("msgCentent", "");
        if (chat == null || chat.ended || !chat.member.getString("custNum").equals(req.param("from"))) {
            return Reply.json(new JSONObject().fluentPut("ret", "1"));
        }
        String type = req.param("msgType", "100");
        keep(chat, req.param("from"), type, content);
        if ("100".equals(type) || "101".equals(type)) {
            JSONObject data = Data.obj("member-chat");
            String reply = data.getString("fallback").replace("{msg}", content);
            for (Object each : data.getJSONArray("replies")) {
                if (content.contains(((JSONObject) each).getString("keyword"))) {
                    reply = ((JSONObject) each).getString("reply");
                    break;
                }
            }
            JSONObject agent = data.getJSONObject("agent");
            keep(chat, agent.getString("customerId"), "100", reply);
            synchronized (CHATS) {
                chat.pending.add(new JSONObject().fluentPut("chatId", chat.id).fluentPut("from", agent.getString("customerId"))
                        .fluentPut("to", req.param("from")).fluentPut("msgType", "100").fluentPut("msgCentent", "<p>" + reply + "</p>")
                        .fluentPut("companyId", agent.getString("companyId")));
                CHATS.notifyAll();
            }
        }
        return Reply.json(new JSONObject().fluentPut("ret", "0"));
    }
}

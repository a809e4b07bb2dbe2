/*
 * Stand-in for the shop's backend (shared/BACKEND.md): what earlier requests left, in memory only: the members (from
 * data/members.json, changed by register and reset), their sessions, each member's lists (cart, orders, favorites,
 * addresses, messages, ...), what side requests sent (statistics) and the SMS codes sent.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

    private static JSONArray members;
    private static final Map<String, String> SESSIONS = new HashMap<String, String>();
    private static final Map<String, JSONArray> LISTS = new HashMap<String, JSONArray>();
    private static final Map<String, List<String>> KEPT = new HashMap<String, List<String>>();
    private static final Map<String, String> SMS = new HashMap<String, String>();
    private static final AtomicLong NUMBERS = new AtomicLong(1000);

    private State() {
    }

    /** The members, loaded from data/members.json at first use. */
    public static synchronized JSONArray members() {
        if (members == null) {
            members = Data.arr("members");
        }
        return members;
    }

    /** The member whose logon name, mobile or e-mail is account, or null. */
    public static synchronized JSONObject member(String account) {
        for (int i = 0; account != null && i < members().size(); i++) {
            JSONObject m = members().getJSONObject(i);
            if (account.equals(m.getString("logonId")) || account.equals(m.getString("mobile"))
                    || account.equals(m.getString("email"))) {
                return m;
            }
        }
        return null;
    }

    /** Starts a session for the member: the token that its cookie carries. */
    public static synchronized String logOn(JSONObject member) {
        String token = "S" + next();
        SESSIONS.put(token, member.getString("custNum"));
        return token;
    }

    public static synchronized void logOff(String token) {
        SESSIONS.remove(token);
    }

    static synchronized JSONObject sessionMember(String token) {
        String custNum = SESSIONS.get(token);
        return custNum == null ? null : Data.find(members(), "custNum", custNum);
    }

    /** The member's list of that kind ("cart", "orders", ...), made empty, or from the member's data, at first use. */
    public static synchronized JSONArray list(JSONObject member, String kind) {
        String key = (member == null ? "-" : member.getString("custNum")) + "/" + kind;
        JSONArray list = LISTS.get(key);
        if (list == null) {
            JSONArray given = member == null ? null : member.getJSONArray(kind);
            list = given == null ? new JSONArray() : (JSONArray) given.clone();
            LISTS.put(key, list);
        }
        return list;
    }

    /** Keeps what a side request sent (statistics, uploads, ...), under its kind. */
    public static synchronized void keep(String kind, String what) {
        List<String> kept = KEPT.get(kind);
        if (kept == null) {
            kept = new ArrayList<String>();
            KEPT.put(kind, kept);
        }
        kept.add(what);
    }

    /** What was kept under that kind, oldest first. */
    public static synchronized List<String> kept(String kind) {
        List<String> kept = KEPT.get(kind);
        return kept == null ? new ArrayList<String>() : new ArrayList<String>(kept);
    }

    /** Makes and remembers an SMS code for the mobile number; it is printed, as the stand-in's log of sent SMS. */
    public static synchronized String sendSms(String mobile) {
        String code = String.valueOf(100000 + next() % 900000);
        SMS.put(mobile, code);
        System.out.println("[backend] SMS code " + code + " to " + mobile);
        return code;
    }

    /** The last SMS code sent to the mobile number, or null. */
    public static synchronized String smsCode(String mobile) {
        return SMS.get(mobile);
    }

    /** A new number, unique in this run (order numbers, ids, tokens). */
    public static long next() {
        return NUMBERS.incrementAndGet();
    }
}

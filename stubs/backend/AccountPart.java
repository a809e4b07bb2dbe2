/*
 * Stand-in for the shop's backend (shared/BACKEND.md): log on (passport), register, reset password, card merge.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class AccountPart {

    static final String PASSPORT = "passport\\.shop\\.example";
    /** Wrong passwords allowed before the account is locked; from the third on, log on asks for the image code. */
    static final int TRIES = 5;
    static final int CODE_AFTER = 3;

    private static final Map<String, Integer> FAILS = new HashMap<String, Integer>();
    private static final Map<String, String> IMAGE_CODES = new HashMap<String, String>();

    private AccountPart() {
    }

    static void register(Router r) {
        r.on(PASSPORT, "/ids/login", AccountPart::logOn);
        r.on(PASSPORT, "/ids/needVerifyCode", req -> Reply.json(new JSONObject().fluentPut("needVerifyCode",
                fails(req.param("username", "").trim()) >= CODE_AFTER)));
        r.on(PASSPORT, "/ids/logout", AccountPart::logOff);
        r.on("vcs\\.shop\\.example", "/vcs/imageCode\\.htm", AccountPart::imageCode);
        r.on("m\\.shop\\.example", "/mts-web/wapdata/private/fetchStatus\\.do", req -> Reply.json(
                new JSONObject().fluentPut("isLogin", req.member() != null ? "1" : "0")));
        r.on("api\\.m\\.shop\\.example", "/memberbaseinfo/private/memberdetinfo\\.do", AccountPart::memberInfo);
        r.on("api\\.m\\.shop\\.example", "/mts-web/memberbaseinfo/private/memberbsinfo\\.do", AccountPart::memberInfo);
    }

    /** LoginRequest: username, password, verifyCode, uuid; LogonProcessor reads success / errorCode. */
    private static Reply logOn(Req req) {
        String account = req.param("username", "").trim();
        JSONObject member = State.member(account);
        JSONObject answer = new JSONObject().fluentPut("success", false);
        int fails = fails(account);
        if (fails >= CODE_AFTER) {
            String code = req.param("verifyCode", "");
            if (code.isEmpty()) {
                return Reply.json(answer.fluentPut("errorCode", "needVerifyCode").fluentPut("needVerifyCode", true));
            }
            synchronized (IMAGE_CODES) {
                if (!code.equalsIgnoreCase(IMAGE_CODES.remove(req.param("uuid", "")))) {
                    return Reply.json(answer.fluentPut("errorCode", "badVerifyCode"));
                }
            }
        }
        if (member == null || fails >= TRIES || !member.getString("password").equals(req.param("password"))) {
            if (member == null) {
                return Reply.json(answer.fluentPut("errorCode", "badPassword.msg1").fluentPut("remainTimes", TRIES));
            }
            synchronized (FAILS) {
                FAILS.put(account, ++fails);
            }
            return Reply.json(answer.fluentPut("errorCode", fails > TRIES ? "lockedBySystem" : "badPassword.msg1")
                    .fluentPut("remainTimes", Math.max(0, TRIES - fails)));
        }
        synchronized (FAILS) {
            FAILS.remove(account);
        }
        String token = State.logOn(member);
        return Reply.json(new JSONObject().fluentPut("success", true))
                .cookie("TGC", token, ".shop.example").cookie("ids_r_me", token, ".shop.example");
    }

    private static int fails(String account) {
        synchronized (FAILS) {
            Integer n = FAILS.get(account);
            return n == null ? 0 : n;
        }
    }

    private static Reply logOff(Req req) {
        for (String value : req.cookies.values()) {
            State.logOff(value);
        }
        return Reply.json(new JSONObject().fluentPut("success", true))
                .cookie("TGC", "DEL", ".shop.example").cookie("ids_r_me", "DEL", ".shop.example");
    }

    /** The picture of a new image code for the uuid; the code is kept ("imageCode": "uuid=code") and printed. */
    private static Reply imageCode(Req req) {
        String code = String.valueOf(1000 + State.next() % 9000);
        String uuid = req.param("uuid", "");
        synchronized (IMAGE_CODES) {
            IMAGE_CODES.put(uuid, code);
        }
        State.keep("imageCode", uuid + "=" + code);
        System.out.println("[backend] image code " + code + " for " + uuid);
        return Reply.png(code);
    }

    /** GetMemberInfoRequest and MemberBasicInfoRequest: the logged on member, or "not logged on" (5015). */
    private static Reply memberInfo(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("code", "0").fluentPut("errorCode", "5015")
                    .fluentPut("errorMessage", "未登录"));
        }
        JSONObject data = new JSONObject().fluentPut("logonId", m.getString("logonId"))
                .fluentPut("partyName", m.getString("userName")).fluentPut("nickName", m.getString("nickName"))
                .fluentPut("userName", m.getString("userName")).fluentPut("mobileNum", m.getString("mobile"))
                .fluentPut("mobileNumStat", m.getString("mobile") == null ? "173000000010" : "173000000020")
                .fluentPut("bindEmailVerifyStat", "125000000020").fluentPut("eppActiveStat", "1")
                .fluentPut("custNum", m.getString("custNum")).fluentPut("userId", m.getString("custNum"))
                .fluentPut("custLevelNum", "161000000110").fluentPut("custLevelCN", "V1")
                .fluentPut("gender", "2".equals(m.getString("sex")) ? "124000000020" : "124000000010");
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }
}

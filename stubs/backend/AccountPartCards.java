/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the offline member cards (data/account-cards.json) and their
 * merge with an account: the card check, the SMS code to the card's mobile, the account's card, the binding (also
 * from the log-on screen, whose password the stand-in can't check), a new account registered with the card (its SMS
 * code sent and checked as the card's).
 * A card is bound when a member's "cardNo" names it.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

final class AccountPartCards {

    static final String API = "api\\.m\\.shop\\.example";

    private static final JSONArray CARDS = Data.arr("account-cards");
    /** The card mobiles whose SMS code was checked, until a binding uses the check. */
    private static final Set<String> CHECKED = new HashSet<String>();

    private AccountPartCards() {
    }

    static void register(Router r) {
        r.on(API, "/memberfusion/checkOffLinePw\\.do", AccountPartCards::checkCard);
        r.on(API, "/memberfusion/locatemember\\.do", AccountPartCards::locateMember);
        // fusion2: the card's mobile (GetCardPhoneCodeRequest); fusion1: a new account's (GetRegisterPhoneCodeRequest)
        r.on(API, "/app/fusion[12]/sendauthcode\\.do", req -> {
            String mobile = req.param("mobilenum", "");
            if (!mobile.matches("1\\d{10}")) {
                return code("1104");
            }
            State.sendSms(mobile);
            return code("1001");
        });
        r.on(API, "/app/fusion[12]/validateauthcode\\.do", req -> {
            String mobile = req.param("mobilenum", "");
            if (State.smsCode(mobile) == null || !State.smsCode(mobile).equals(req.param("authcode"))) {
                return code("1101");
            }
            synchronized (CHECKED) {
                CHECKED.add(mobile);
            }
            return code("1002");
        });
        r.on(API, "/memberfusion/mergeOfflineMember\\.do", AccountPartCards::bind);
        // OfflineCardBindingRequest (the log-on screen's merge) binds as mergeOfflineMember, with the account's password
        // RSA-encrypted with EncrytUtil's member-centre key, whose private key isn't here: it can't be checked, only
        // that one came (an encryption that failed posts it empty).
        r.on(API, "/memberfusion/offlineCardBinding\\.do", req -> req.param("password", "").isEmpty() ? code("-1") : bind(req));
        r.on(API, "/app/register/registerCardAccount\\.do", AccountPartCards::registerWithCard);
    }

    private static Reply code(String code) {
        return Reply.json(new JSONObject().fluentPut("code", code));
    }

    private static JSONObject card(String number) {
        for (int i = 0; i < CARDS.size(); i++) {
            JSONObject card = CARDS.getJSONObject(i);
            if (card.getString("cardNo").equals(number) || card.getString("mobile").equals(number)) {
                return card;
            }
        }
        return null;
    }

    private static boolean bound(String cardNo) {
        synchronized (State.class) {
            return Data.find(State.members(), "cardNo", cardNo) != null;
        }
    }

    /** CheckOffLineRequest: the card by number or mobile; its password was never set, so its mobile checks it. */
    private static Reply checkCard(Req req) {
        JSONObject card = card(req.param("accountNum", ""));
        if (card == null) {
            return code("E4700456");
        }
        if (bound(card.getString("cardNo"))) {
            return code("E4700A05");
        }
        JSONObject data = new JSONObject().fluentPut("cardNo", card.getString("cardNo")).fluentPut("status", "")
                .fluentPut("initPassFlag", "100000000010").fluentPut("mobileNum", card.getString("mobile"))
                .fluentPut("mobileStat", "1").fluentPut("aliasType", "").fluentPut("aliasName", "");
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }

    /** LocateMemberRequest: the account of that mobile or logon name, with its card (if bound) and points. */
    private static Reply locateMember(Req req) {
        JSONObject member = State.member(req.param("aliasName"));
        if (member == null) {
            return code("E4700202");
        }
        JSONObject data = new JSONObject().fluentPut("cardNo", member.getString("cardNo"))
                .fluentPut("mobileNumMain", member.getString("mobile")).fluentPut("custNum", member.getString("custNum"))
                .fluentPut("basicValue", String.valueOf(member.getIntValue("points")));
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }

    /** OfflineCardBindingWithOutPwRequest: binds the card whose mobile was checked to the account; its points join. */
    private static Reply bind(Req req) {
        JSONObject card = card(req.param("cardNo", ""));
        JSONObject member = State.member(req.param("aliasName"));
        if (member == null) {
            return code("E4700202");
        }
        if (card == null) {
            return code("-1");
        }
        if (bound(card.getString("cardNo"))) {
            return code("E4700489");
        }
        if (member.getString("cardNo") != null) {
            return code("E4700B20");
        }
        synchronized (CHECKED) {
            if (!CHECKED.remove(card.getString("mobile"))) {
                return code("-1");
            }
        }
        return merge(member, card);
    }

    /**
     * RegisterCaraAccountRequest: a new account of the mobile with its SMS code (as the register screens'), and the
     * card whose mobile was checked merged into it. Its password comes RSA-encrypted with EncrytUtil's b2c key, whose
     * private key isn't here: the stand-in can't read it, only that one came; the first log on sets it.
     * RegisterCardAccountProcessor has the texts of E4002041 (registered), E4002045 (code), E4002019 (account).
     */
    private static Reply registerWithCard(Req req) {
        JSONObject card = card(req.param("cardNo", ""));
        String mobile = req.param("mobile", "");
        if (State.member(mobile) != null) {
            return code("E4002041");
        }
        if (card == null || bound(card.getString("cardNo"))) {
            return code("-1");
        }
        if (State.smsCode(mobile) == null || !State.smsCode(mobile).equals(req.param("verifyCode"))) {
            return code("E4002045");
        }
        if (req.param("password", "").isEmpty()) {
            return code("E4002019");
        }
        synchronized (CHECKED) {
            if (!CHECKED.remove(card.getString("mobile"))) {
                return code("-1");
            }
            CHECKED.remove(mobile);
        }
        return merge(AccountPart.addMember(mobile, null), card);
    }

    /** The card joins the member: bound to it, its points added; the answer that OfflineCardBindingBean reads. */
    private static Reply merge(JSONObject member, JSONObject card) {
        synchronized (State.class) {
            member.put("cardNo", card.getString("cardNo"));
            member.put("points", member.getIntValue("points") + card.getIntValue("points"));
        }
        JSONObject data = new JSONObject().fluentPut("status", "199000000020").fluentPut("result", "1")
                .fluentPut("custNum", member.getString("custNum"))
                .fluentPut("basicValue", String.valueOf(member.getIntValue("points")))
                .fluentPut("cardMobileNum", card.getString("mobile")).fluentPut("b2cMobileNum", member.getString("mobile"));
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): log on (passport), member info, register, reset password;
 * the member cards in AccountPartCards.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

final class AccountPart {

    static final String PASSPORT = "passport\\.shop\\.example";
    static final String REG = "reg\\.shop\\.example";
    /** The private key of the register password, made with the native library's public key by build/resources.sh. */
    static final String PASSWORD_KEY = "target/native/password.pk8";
    /** Wrong passwords allowed before the account is locked; from the third on, log on asks for the image code. */
    static final int TRIES = 5;
    static final int CODE_AFTER = 3;

    private static final Map<String, Integer> FAILS = new HashMap<String, Integer>();
    private static final Map<String, String> IMAGE_CODES = new HashMap<String, String>();
    /** Password resets under way, by the session cookie of their first step: {mobile, "checked" once its SMS code is}. */
    private static final Map<String, String[]> RESETS = new HashMap<String, String[]>();

    private AccountPart() {
    }

    static void register(Router r) {
        synchronized (State.class) {
            State.members().addAll(Data.arr("account-members"));
        }
        r.on(PASSPORT, "/ids/login", AccountPart::logOn);
        r.on(PASSPORT, "/ids/needVerifyCode", req -> Reply.json(new JSONObject().fluentPut("needVerifyCode",
                fails(req.param("username", "").trim()) >= CODE_AFTER)));
        r.on(PASSPORT, "/ids/logout", AccountPart::logOff);
        r.on("vcs\\.shop\\.example", "/vcs/imageCode\\.htm", AccountPart::imageCode);
        r.on("m\\.shop\\.example", "/mts-web/wapdata/private/fetchStatus\\.do", req -> Reply.json(
                new JSONObject().fluentPut("isLogin", req.member() != null ? "1" : "0")));
        r.on("api\\.m\\.shop\\.example", "/memberbaseinfo/private/memberdetinfo\\.do", AccountPart::memberInfo);
        r.on("api\\.m\\.shop\\.example", "/mts-web/memberbaseinfo/private/memberbsinfo\\.do", AccountPart::memberInfo);
        r.on(REG, "/app/checkshow\\.do", req -> ret("COMPLETE"));
        r.on(REG, "/app/sendandchecknew\\.do", AccountPart::registerCode);
        r.on(REG, "/app/registernew\\.do", AccountPart::registerMember);
        r.on("ssl\\.shop\\.example", "/webapp/wcs/stores/servlet/SNMTRetrievePsw", AccountPart::resetPassword);
        AccountPartCards.register(r);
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
        if (member != null && member.getString("password") == null) {
            // registered with a card merge, whose password came RSA-encrypted with EncrytUtil's b2c key, whose private
            // key isn't here: the first password that logs on becomes the account's
            synchronized (State.class) {
                member.put("password", req.param("password", ""));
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
                .fluentPut("gender", "2".equals(m.getString("sex")) ? "124000000020" : "124000000010")
                .fluentPut("sysHeadPicFlag", m.getString("sysHeadPicFlag")).fluentPut("sysHeadPicNum", m.getString("sysHeadPicNum"))
                .fluentPut("basicValue", m.getString("points"));
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }

    /** The register service's answer: {"ret": {"code": ...}}, read by the register processors. */
    private static Reply ret(String code) {
        return Reply.json(new JSONObject().fluentPut("ret", new JSONObject().fluentPut("code", code)));
    }

    /** RegisterGetCheckCodeRequestNew: a mobile number not registered yet gets its SMS code (or a call). */
    private static Reply registerCode(Req req) {
        String mobile = req.param("mobileNum", "");
        if (!mobile.matches("1\\d{10}")) {
            return ret("05002");
        }
        if (State.member(mobile) != null) {
            return ret("cmf_online");
        }
        State.sendSms(mobile);
        return ret(req.param("scene", "").endsWith("_VOICE") ? "VOICECOMPLETE" : "COMPLETE");
    }

    /** RegisterSetPwdRequest: the SMS code and the password (RSA, the native library's key) make a new member. */
    private static Reply registerMember(Req req) throws Exception {
        String mobile = req.param("aliasName", "");
        if (State.member(mobile) != null) {
            return ret("E4700N07");
        }
        if (State.smsCode(mobile) == null || !State.smsCode(mobile).equals(req.param("code"))) {
            return ret("E4700464");
        }
        String password;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(Paths.get(PASSWORD_KEY)))));
            password = new String(rsa.doFinal(Base64.getDecoder().decode(req.param("password", ""))), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException unreadable) {
            return ret("E4700000");
        }
        addMember(mobile, password);
        return ret("COMPLETE");
    }

    /** A new member of that mobile and password (null: not known yet, the first log on's sets it), no points. */
    static JSONObject addMember(String mobile, String password) {
        JSONObject member = new JSONObject().fluentPut("custNum", String.valueOf(7000000000L + State.next()))
                .fluentPut("logonId", mobile).fluentPut("mobile", mobile).fluentPut("password", password)
                .fluentPut("nickName", "").fluentPut("userName", "").fluentPut("points", 0).fluentPut("balance", "0.00");
        synchronized (State.class) {
            State.members().add(member);
        }
        return member;
    }

    /**
     * ResetPwdRequest: its "data" (PBE, the request's own key) holds the step: the mobile with the image code (its SMS
     * code is sent), the SMS code, a new SMS code, the new password. ResetPasswordProcessor reads isSuccess / errorCode.
     */
    private static Reply resetPassword(Req req) throws Exception {
        Map<String, String> data = new LinkedHashMap<String, String>();
        String hex = req.param("data", "");
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher pbe = Cipher.getInstance("PBEWithMD5AndDES");
            pbe.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(
                    "SNMTRetrievePswCmdImpl".toCharArray())), new PBEParameterSpec("sn201209".getBytes(), 100));
            Req.parse(new String(pbe.doFinal(bytes), "UTF-8"), data);
        } catch (GeneralSecurityException | NumberFormatException unreadable) {
            return resetAnswer("systemErr");
        }
        String step = data.get("step");
        if ("CHECK_CELLPHONE_IMAGECODE".equals(step)) {
            String code;
            synchronized (IMAGE_CODES) {
                code = IMAGE_CODES.remove(data.get("uuid"));
            }
            String mobile = data.get("cellPhone");
            if (code == null || !code.equalsIgnoreCase(data.get("imageCode"))) {
                return resetAnswer("imageCodeInvalid");
            }
            if (State.member(mobile) == null) {
                return resetAnswer("cellPhoneNotExist");
            }
            String session = "R" + State.next();
            synchronized (RESETS) {
                RESETS.put(session, new String[] {mobile, null});
            }
            State.sendSms(mobile);
            return resetAnswer(null).cookie("RESETID", session, "ssl.shop.example");
        }
        String[] reset;
        synchronized (RESETS) {
            reset = RESETS.get(req.cookies.get("RESETID"));
        }
        if (reset == null) {
            return resetAnswer("systemErr");
        }
        if ("RESEND_VALIDATECODE".equals(step)) {
            State.sendSms(reset[0]);
        } else if ("CHECK_VALIDATECODE".equals(step)) {
            String sent = State.smsCode(reset[0]);
            if (sent == null || !sent.equals(data.get("validateCode"))) {
                return resetAnswer("validateCodeInvalid");
            }
            reset[1] = "checked";
        } else if ("RESET_PASSWORD".equals(step) && reset[1] != null) {
            synchronized (State.class) {
                State.member(reset[0]).put("password", data.get("password"));
            }
            synchronized (RESETS) {
                RESETS.remove(req.cookies.get("RESETID"));
            }
        } else {
            return resetAnswer("systemErr");
        }
        return resetAnswer(null);
    }

    private static Reply resetAnswer(String errorCode) {
        return Reply.json(errorCode == null ? new JSONObject().fluentPut("isSuccess", "1") : new JSONObject()
                .fluentPut("isSuccess", "0").fluentPut("errorCode", errorCode).fluentPut("errorDesc", ""));
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy: member info (nickname, head picture), addresses and
 * their streets, favorites; messages and the customer-service chat in MemberPartChat; coupons, points, balance,
 * invitations, feedback, consultations and the member games in MemberPartMore.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class MemberPart {

    static final String API = "api\\.m\\.shop\\.example";
    static final String MEMBER = "member\\.shop\\.example";
    static final String SERVLET = "/webapp/wcs/stores/servlet/";
    /** The head picture flag of a picture the member uploaded (MemberBasicInfoProcessor). */
    static final String OWN_PICTURE = "100000000020";
    /** preferFlag of the default address, and of the others. */
    static final String DEFAULT = "100000000010";
    static final String NOT_DEFAULT = "100000000020";

    /** The head pictures members uploaded, by custNum. */
    private static final Map<String, byte[]> PICTURES = new HashMap<String, byte[]>();

    private MemberPart() {
    }

    static void register(Router r) {
        r.on(API, "/appbuy/private/updateSexName\\.do", MemberPart::nickNameAndSex);
        r.on(API, "/mts-web/appbuy/social/private/setMemberPictureInfo\\.do", MemberPart::uploadPicture);
        r.on("image\\.store\\.example", "/uimg/cmf/cust_headpic/(\\d+)_00_120x120\\.jpg", MemberPart::picture);
        MemberPartChat.register(r);
        MemberPartMore.register(r);
    }

    /** "Not logged on" as the member services answer it: errorCode 5015. */
    static Reply notLoggedOn() {
        return Reply.json(new JSONObject().fluentPut("errorCode", "5015").fluentPut("errorMessage", "未登录")
                .fluentPut("code", "0"));
    }

    /**
     * ModifyNickNameAndSexProcessor reads date.updateName / date.updateSex: 1 done, 2 no member, 3 a nickname of
     * other than 4-20 letters, digits, '_', '-' or Chinese; a sex of male / female.
     */
    private static Reply nickNameAndSex(Req req) {
        JSONObject m = req.member();
        JSONObject date = new JSONObject();
        String name = req.param("name", "");
        String sex = req.param("sex", "");
        if (!name.isEmpty()) {
            if (m == null) {
                date.put("updateName", 2);
            } else if (name.length() < 4 || name.length() > 20 || !name.matches("[\\w\\-\\u4e00-\\u9fa5]+")) {
                date.put("updateName", 3);
            } else {
                synchronized (State.class) {
                    m.put("nickName", name);
                }
                date.put("updateName", 1);
            }
        }
        if (!sex.isEmpty()) {
            if (m == null) {
                date.put("updateSex", 2);
            } else if ("male".equals(sex) || "female".equals(sex)) {
                synchronized (State.class) {
                    m.put("sex", "male".equals(sex) ? "1" : "2");
                }
                date.put("updateSex", 1);
            } else {
                date.put("updateSex", 5);
            }
        }
        return Reply.json(new JSONObject().fluentPut("date", date));
    }

    /**
     * UploadHeadPicProcessor: a multipart form with the picture as "file"; data.successFlg COMPLETE. The picture is
     * kept, and the member's info names it from then on (sysHeadPicFlag, sysHeadPicNum).
     */
    private static Reply uploadPicture(Req req) {
        JSONObject m = req.member();
        byte[] file = m == null ? null : multipartFile(req, "file");
        if (file == null || file.length == 0) {
            return Reply.json(new JSONObject().fluentPut("data", new JSONObject().fluentPut("successFlg", "FAIL"))
                    .fluentPut("msg", m == null ? "未登录" : "没有图片"));
        }
        synchronized (State.class) {
            PICTURES.put(m.getString("custNum"), file);
            m.put("sysHeadPicFlag", OWN_PICTURE);
            m.put("sysHeadPicNum", String.valueOf(State.next()));
        }
        return Reply.json(new JSONObject().fluentPut("data", new JSONObject().fluentPut("successFlg", "COMPLETE")));
    }

    /** The head picture the member uploaded (the path names the custNum), or a plain one. */
    private static Reply picture(Req req) {
        String custNum = req.lastName().split("_")[0];
        synchronized (State.class) {
            byte[] picture = PICTURES.get(custNum);
            return picture == null ? Reply.png(req.path) : Reply.bytes("image/jpeg", picture);
        }
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartFile(Req req, String name) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(mark))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                String content = part.substring(end + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}

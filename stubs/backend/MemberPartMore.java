/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy's coupons and their detail, points and their records,
 * the balance, invitations and their rewards, feedback, my consultations, daily sign-in, the member games and
 * shake. The member's coupons come from data/members.json, the rest from data/member-more.json; points, sign-ins,
 * shakes and feedback change the member's State.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

final class MemberPartMore {

    static final String SSL = "ssl\\.shop\\.example";
    static final String M = "m\\.shop\\.example";
    static final String MMS = "mobimsg\\.shop\\.example";
    /** The coupon states the app asks by (MyebuyTicketActivity): unused, used, expired, occupied, and their names. */
    static final String[][] STATES = {{"3", "未使用"}, {"4", "已使用"}, {"5", "已过期"}, {"6", "已占用"}};

    private MemberPartMore() {
    }

    static void register(Router r) {
        r.on(MemberPart.MEMBER, MemberPart.SERVLET + "SNiPhoneAppMyGiftTicketpp", MemberPartMore::coupons);
        r.on(MemberPart.MEMBER, MemberPart.SERVLET + "SNiPhoneAppGiftTicketDetail", MemberPartMore::couponDetail);
        r.on(SSL, MemberPart.SERVLET + "SNMobileAchievementInquireViewpp", MemberPartMore::points);
        r.on(M, "/accountcenter/private/queryMyPoint\\.do", MemberPartMore::pointRecords);
        r.on(MemberPart.MEMBER, MemberPart.SERVLET + "SNiPhoneAppBalanceViewNewpp", MemberPartMore::balance);
        r.on(MemberPart.MEMBER, MemberPart.SERVLET + "SNMobilePreCardInfoModifypp", MemberPartMore::cardInfo);
        r.on(M, "/newRed/private/inviteFriend\\.do", MemberPartMore::invitation);
        r.on(M, "/newRed/private/queryReward\\.do", MemberPartMore::rewards);
        r.on(MMS, "/mms/addClientFeedbackInfo\\.do", MemberPartMore::feedback);
        r.on(MemberPart.API, "/mts-web/consultation/private/getMyConsultInfo\\.do", MemberPartMore::myConsultations);
        r.on(MMS, "/mms/getCheckRuleInfo\\.do", MemberPartMore::signinInfo);
        r.on(MMS, "/mms/checkin\\.do", MemberPartMore::signin);
        r.on(MemberPart.API, "/mts-web/nvps/getNvp\\.do", MemberPartMore::games);
        r.on(MemberPart.API, "/mts-web/custlv/private/getLevelPoint\\.do", MemberPartMore::levelPoint);
        r.on(M, "/mts-web/ticket/queryCurrentActive\\.do", MemberPartMore::shakeActive);
        r.on(M, "/mts-web/ticket/private/loadingTicket\\.do", MemberPartMore::shake);
        r.on(M, "/mts-web/ticket/private/checkCloneWap\\.do", MemberPartMore::shakeClone);
    }

    private static JSONObject more() {
        return Data.obj("member-more");
    }

    /** A coupon's state code: used (1 in members.json) 4, else expired 5 after its end date, else unused 3. */
    private static String state(JSONObject coupon) {
        if ("1".equals(coupon.getString("state"))) {
            return "4";
        }
        return LocalDate.parse(coupon.getString("endTime")).isBefore(LocalDate.now()) ? "5" : "3";
    }

    private static String stateName(String state) {
        for (String[] each : STATES) {
            if (each[0].equals(state)) {
                return each[1];
            }
        }
        return "";
    }

    /** A coupon in the fields the list, its count and its detail read. */
    private static JSONObject coupon(JSONObject c) {
        JSONObject kind = more().getJSONObject("couponKinds").getJSONObject(c.getString("couponId"));
        JSONObject coupon = new JSONObject().fluentPut("serialNumber", c.getString("couponId"))
                .fluentPut("couponTmpId", "T" + c.getString("couponId")).fluentPut("name", c.getString("name"))
                .fluentPut("remainingamount", c.getString("amount")).fluentPut("startDate", "2026-01-01 00:00:00")
                .fluentPut("endDate", c.getString("endTime") + " 23:59:59").fluentPut("statusName", stateName(state(c)))
                .fluentPut("shopName", "示例商城").fluentPut("vendorCode", "")
                .fluentPut("couponTemplateDesc", "满 " + c.getString("minAmount") + " 元可用");
        return kind == null ? coupon : coupon.fluentPutAll(kind);
    }

    /**
     * MyebuyTicketProcessor / MyebuyTicketNumProcessor: the member's coupons of the state asked, a page of them
     * (ticketDataList, ticketDataListNew), resultNumber, totlePage and totalAmount (of the unused ones); errorCode
     * 5015 without a session.
     */
    private static Reply coupons(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray found = new JSONArray();
        double total = 0;
        synchronized (State.class) {
            for (Object each : State.list(m, "coupons")) {
                JSONObject c = (JSONObject) each;
                if ("3".equals(state(c))) {
                    total += c.getDoubleValue("amount");
                }
                if (state(c).equals(req.param("state", "3"))) {
                    found.add(coupon(c));
                }
            }
        }
        int size = Math.max(1, req.intParam("listsize", 10));
        int page = Math.max(1, req.intParam("pageNumber", 1));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            shown.add(found.get(i));
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("resultNumber", shown.size())
                .fluentPut("totlePage", (found.size() + size - 1) / size).fluentPut("totalAmount", String.format("%.2f", total))
                .fluentPut("ticketDataList", shown).fluentPut("ticketDataListNew", shown));
    }

    /** EbuyTicketDetailProcessor: isSuccess 1 and ticketDetail of the member's coupon (serialNumber), else isSuccess 0. */
    private static Reply couponDetail(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONObject c;
        synchronized (State.class) {
            c = Data.find(State.list(m, "coupons"), "couponId", req.param("serialNumber"));
        }
        if (c == null) {
            return Reply.json(new JSONObject().fluentPut("isSuccess", "0").fluentPut("errorMessage", "没有这张券"));
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", "1").fluentPut("ticketDetail", coupon(c)));
    }

    /** The member's points (members.json "points", changed by sign-in and shake). */
    static int pointsOf(JSONObject m) {
        return m.getIntValue("points");
    }

    /** Adds points to the member with a record (State "pointRecords", from data/member-more.json at first use). */
    static void addPoints(JSONObject m, int points, String reason) {
        synchronized (State.class) {
            records(m).add(new JSONObject().fluentPut("eventTS", LocalDate.now().toString()).fluentPut("cmmdtyCode", "")
                    .fluentPut("orderTypeDesc", reason).fluentPut("newBatchAmt", String.valueOf(points))
                    .fluentPut("chgType", "ADD"));
            m.put("points", pointsOf(m) + points);
        }
    }

    private static JSONArray records(JSONObject m) {
        JSONArray records = State.list(m, "pointRecords");
        JSONArray given = more().getJSONObject("points").getJSONArray(m.getString("custNum"));
        if (records.isEmpty() && given != null) {
            records.addAll(given);
        }
        return records;
    }

    /** IntergralRequestProcessor: errorCode "" with achievement and actAchive, the member's points. */
    private static Reply points(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        String points = String.valueOf(pointsOf(m));
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("achievement", points).fluentPut("actAchive", points));
    }

    /** IntegralListAdapter: totalNum and a page of pointList, the member's records of the kind (chgType ADD / SUBSTRUCT), newest first. */
    private static Reply pointRecords(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray found = new JSONArray();
        synchronized (State.class) {
            JSONArray records = records(m);
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.getJSONObject(i).getString("chgType").equals(req.param("chgType", "ADD"))) {
                    found.add(records.get(i));
                }
            }
        }
        int size = Math.max(1, req.intParam("pageSize", 10));
        int page = Math.max(1, req.intParam("currentPage", 1));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            shown.add(found.get(i));
        }
        return Reply.json(new JSONObject().fluentPut("totalNum", String.valueOf(found.size())).fluentPut("pointList", shown));
    }

    /** YfbBalanceQueryProcessor: isSuccess 1, balance (members.json "balance") and eppStatus 1 (activated). */
    private static Reply balance(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("isSuccess", "0").fluentPut("errorCode", "5015"));
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", "1").fluentPut("balance", m.getString("balance"))
                .fluentPut("eppStatus", "1"));
    }

    /** IntergralUserInfoProcessor: errorCode "" with the member's name, card type and card number. */
    private static Reply cardInfo(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("name", m.getString("userName"))
                .fluentPut("cardType", "1").fluentPut("idCode", m.getString("cardNo") == null ? "" : m.getString("cardNo")));
    }

    /** InviteFriendProcessor: successFlg 1 with the invitation of data/member-more.json; its cipher names the member. */
    private static Reply invitation(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("successFlg", "0").fluentPut("errorCode", "5015"));
        }
        JSONObject invite = more().getJSONObject("invite");
        String cipher = "I" + m.getString("custNum");
        return Reply.json(new JSONObject().fluentPut("successFlg", "1").fluentPut("actTitle", invite.getString("actTitle"))
                .fluentPut("actContent", invite.getString("actContent")).fluentPut("actRuleURL", invite.getString("actRuleURL"))
                .fluentPut("rewardRule", invite.getString("rewardRule")).fluentPut("cipher", cipher)
                .fluentPut("smsContent", invite.getString("smsContent").replace("{cipher}", cipher))
                .fluentPut("qrCodeUrl", "http://image.shop-cdn.example/uimg/newRed/" + cipher + ".png"));
    }

    /**
     * InviteMoneyProcessor: successFlg 1 with the rewards of the friends the member invited (cpa for registering,
     * cps for shopping): in all, this month, last month and the month before; successFlg 0 for another's cipher.
     */
    private static Reply rewards(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("successFlg", "0").fluentPut("errorCode", "5015"));
        }
        if (!("I" + m.getString("custNum")).equals(req.param("cipher"))) {
            return Reply.json(new JSONObject().fluentPut("successFlg", "0").fluentPut("errorMsg", "邀请信息有误"));
        }
        JSONObject invite = more().getJSONObject("invite");
        JSONArray friends = invite.getJSONObject("friends").getJSONArray(m.getString("custNum"));
        double[] cpa = new double[3];
        double[] cps = new double[3];
        double total = 0;
        LocalDate now = LocalDate.now().withDayOfMonth(1);
        for (int i = 0; friends != null && i < friends.size(); i++) {
            JSONObject f = friends.getJSONObject(i);
            total += f.getDoubleValue("cpa") + f.getDoubleValue("cps");
            LocalDate month = LocalDate.parse(f.getString("registered")).withDayOfMonth(1);
            for (int back = 0; back < 3; back++) {
                if (month.equals(now.minusMonths(back))) {
                    cpa[back] += f.getDoubleValue("cpa");
                    cps[back] += f.getDoubleValue("cps");
                }
            }
        }
        return Reply.json(new JSONObject().fluentPut("successFlg", "1").fluentPut("totalReward", money(total))
                .fluentPut("cpaReward", money(cpa[0] + cpa[1] + cpa[2])).fluentPut("cpsReward", money(cps[0] + cps[1] + cps[2]))
                .fluentPut("currCpaReward", money(cpa[0])).fluentPut("currCpsReward", money(cps[0]))
                .fluentPut("lastCpaReward", money(cpa[1])).fluentPut("lastCpsReward", money(cps[1]))
                .fluentPut("bfrLastCpaReward", money(cpa[2])).fluentPut("bfrLastCpsReward", money(cps[2]))
                .fluentPut("shareTitle", invite.getString("shareTitle")).fluentPut("shareContent", invite.getString("shareContent")));
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /**
     * FeedbackProcessor: resultInfo[0].isSucess 0 with the feedback kept (the member's State "feedback", or the
     * stand-in's "feedback" kept list when nobody is logged on); 1 with an errorMessage for empty content.
     */
    private static Reply feedback(Req req) {
        String content = req.param("feedbackContext", "").trim();
        if (content.isEmpty()) {
            return Reply.json(new JSONObject().fluentPut("resultInfo", new JSONArray().fluentAdd(
                    new JSONObject().fluentPut("isSucess", 1).fluentPut("errorMessage", "反馈内容不能为空"))));
        }
        JSONObject kept = new JSONObject().fluentPut("feedbackType", req.param("feedbackType", ""))
                .fluentPut("feedbackContext", content).fluentPut("contactInfo", req.param("contactInfo", ""))
                .fluentPut("clientId", req.param("clientId", "")).fluentPut("time", LocalDate.now().toString());
        JSONObject m = req.member();
        synchronized (State.class) {
            State.list(m, "feedback").add(kept);
        }
        return Reply.json(new JSONObject().fluentPut("resultInfo", new JSONArray().fluentAdd(new JSONObject().fluentPut("isSucess", 0))));
    }

    /**
     * MyConsultationAdapter: errorCode "", totalcnt (pages) and a page of consulationList, the questions the member
     * asked about goods (the goods part's State "goods-consultations", by custNum or nickname), newest first, each
     * with its goods' name (centryname).
     */
    private static Reply myConsultations(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray found = new JSONArray();
        synchronized (State.class) {
            JSONArray all = State.list(null, "goods-consultations");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject c = all.getJSONObject(i);
                if (m.getString("custNum").equals(c.getString("custNum"))
                        || c.getString("custNum") == null && m.getString("nickName").equals(c.getString("nickname"))) {
                    JSONObject goods = MemberPart.goods(c.getString("code"));
                    found.add(((JSONObject) c.clone()).fluentPut("centryname", goods == null ? "" : goods.getString("name")));
                }
            }
        }
        int size = Math.max(1, req.intParam("pagesize", 10));
        int page = Math.max(1, req.intParam("currentpage", 1));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            shown.add(found.get(i));
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("totalcnt", String.valueOf((found.size() + size - 1) / size))
                .fluentPut("consulationList", shown));
    }

    /** The days the member signed in (State "signins": date), oldest first. */
    private static JSONArray signins(JSONObject m) {
        return State.list(m, "signins");
    }

    private static boolean signedOn(JSONObject m, LocalDate day) {
        return Data.find(signins(m), "date", day.toString()) != null;
    }

    /** Days signed in one after another up to yesterday (or today when signed today already). */
    private static int streak(JSONObject m, LocalDate upTo) {
        int days = 0;
        while (signedOn(m, upTo.minusDays(days))) {
            days++;
        }
        return days;
    }

    /** The points the sign-in of that day gives: the seventh day one after another more. */
    private static int pointsFor(JSONObject m, LocalDate day) {
        JSONObject rule = more().getJSONObject("signin");
        return (streak(m, day.minusDays(1)) + 1) % 7 == 0 ? rule.getIntValue("seventhDayPoints") : rule.getIntValue("points");
    }

    /**
     * PrepareSigninProcessor: resultInfo[0] with errorCode "", the rule, isCheck (signed today), checkCount (days
     * in a row), and per day of last, this and next month the points a sign-in gives (0 where not signed) and the
     * coupons (none); errorCode 5015 for no member.
     */
    private static Reply signinInfo(Req req) {
        JSONObject m = Data.find(State.members(), "custNum", req.param("userId"));
        if (m == null || req.member() == null) {
            return signinAnswer(new JSONObject().fluentPut("errorCode", "5015").fluentPut("errorMessage", "未登录"));
        }
        JSONObject rule = more().getJSONObject("signin");
        LocalDate today = LocalDate.now();
        JSONObject info;
        synchronized (State.class) {
            boolean signed = signedOn(m, today);
            info = new JSONObject().fluentPut("errorCode", "").fluentPut("checkType", rule.getString("checkType"))
                    .fluentPut("checkTitle", rule.getString("checkTitle")).fluentPut("checkRuleDesc", rule.getString("checkRuleDesc"))
                    .fluentPut("isCheck", signed ? "1" : "0").fluentPut("checkCount", String.valueOf(streak(m, signed ? today : today.minusDays(1))))
                    .fluentPut("largessType", "1").fluentPut("dayNum", String.valueOf(today.getDayOfMonth()))
                    .fluentPut("residueDay", String.valueOf(today.lengthOfMonth() - today.getDayOfMonth()))
                    .fluentPut("currentDate", today.toString()).fluentPut("ActiveStartDate", today.withDayOfMonth(1).toString())
                    .fluentPut("checkInfoList", new JSONArray().fluentAdd(new JSONObject()
                            .fluentPut("curMonth", signedIn(m, today) ? "1" : "0").fluentPut("preMonth", signedIn(m, today.minusMonths(1)) ? "1" : "0")))
                    .fluentPut("prePointsList", days(m, today.minusMonths(1), 31, false))
                    .fluentPut("curPointsList", days(m, today, today.lengthOfMonth(), false))
                    .fluentPut("nextPointsList", days(m, today.plusMonths(1), today.plusMonths(1).lengthOfMonth(), false))
                    .fluentPut("preCouponList", days(m, today.minusMonths(1), 31, true))
                    .fluentPut("curCouponList", days(m, today, today.lengthOfMonth(), true))
                    .fluentPut("nextCouponList", days(m, today.plusMonths(1), today.plusMonths(1).lengthOfMonth(), true));
        }
        return signinAnswer(info);
    }

    private static boolean signedIn(JSONObject m, LocalDate month) {
        for (Object each : signins(m)) {
            if (((JSONObject) each).getString("date").startsWith(month.toString().substring(0, 7))) {
                return true;
            }
        }
        return false;
    }

    /** day1..dayN of the month: the points the member got by signing in that day (coupons: none), "0" otherwise. */
    private static JSONArray days(JSONObject m, LocalDate month, int count, boolean coupons) {
        JSONObject days = new JSONObject(true);
        for (int d = 1; d <= count; d++) {
            JSONObject signin = d <= month.lengthOfMonth() ? Data.find(signins(m), "date", month.withDayOfMonth(d).toString()) : null;
            days.put("day" + d, signin == null || coupons ? "0" : signin.getString("points"));
        }
        return new JSONArray().fluentAdd(days);
    }

    private static Reply signinAnswer(JSONObject info) {
        return Reply.json(new JSONObject().fluentPut("resultInfo", new JSONArray().fluentAdd(info)));
    }

    /**
     * DoSigninProcessor: resultInfo[0].isSucess 1 with largessPoints, the points the sign-in gives (added to the
     * member's with a record), couponValue 0; isSucess 0 with errorCode when signed today already or not logged on.
     */
    private static Reply signin(Req req) {
        JSONObject m = req.member();
        if (m == null || !m.getString("custNum").equals(req.param("custNum", m.getString("custNum")))) {
            return signinAnswer(new JSONObject().fluentPut("isSucess", "0").fluentPut("errorCode", "5015").fluentPut("errorMessage", "未登录"));
        }
        LocalDate today = LocalDate.now();
        int points;
        synchronized (State.class) {
            if (signedOn(m, today)) {
                return signinAnswer(new JSONObject().fluentPut("isSucess", "0").fluentPut("errorCode", "hasChecked")
                        .fluentPut("errorMessage", "今天已经签到过了"));
            }
            points = pointsFor(m, today);
            signins(m).add(new JSONObject().fluentPut("date", today.toString()).fluentPut("points", String.valueOf(points)));
            addPoints(m, points, more().getJSONObject("signin").getString("reason"));
        }
        return signinAnswer(new JSONObject().fluentPut("isSucess", "1").fluentPut("largessPoints", String.valueOf(points))
                .fluentPut("couponValue", "0"));
    }

    /** GetIntegralActivesProcessor: successFlg 1, errorCode "" and nvps, the games of data/member-more.json. */
    private static Reply games(Req req) {
        return Reply.json(new JSONObject().fluentPut("successFlg", "1").fluentPut("errorCode", "")
                .fluentPut("nvps", more().getJSONArray("games")));
    }

    /** GetLevelPointProcessor: data with the member's level (by points), the next one, the points and the levels. */
    private static Reply levelPoint(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("code", "5015"));
        }
        JSONArray levels = more().getJSONArray("levels");
        int points = pointsOf(m);
        int at = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (points >= levels.getJSONObject(i).getIntValue("levelPointValLower")) {
                at = i;
            }
        }
        return Reply.json(new JSONObject().fluentPut("data", new JSONObject()
                .fluentPut("currentCustLevelNum", levels.getJSONObject(at).getString("custLevelNum"))
                .fluentPut("nextCustLevelNum", levels.getJSONObject(Math.min(at + 1, levels.size() - 1)).getString("custLevelNum"))
                .fluentPut("levelPointVal", String.valueOf(points)).fluentPut("custLevelList", levels)));
    }

    /** CheckShakeGameProcessor: the shake game on now (activeUrl, so the app takes it as on), for its activeTypeId. */
    private static Reply shakeActive(Req req) {
        JSONObject shake = more().getJSONObject("shake");
        if (!shake.getString("activeTypeId").equals(req.param("activeTypeId"))) {
            return Reply.json(new JSONObject().fluentPut("activeMsg", "活动不存在"));
        }
        return Reply.json(new JSONObject().fluentPut("activeMsg", shake.getString("activeMsg"))
                .fluentPut("activeUrl", shake.getString("activeUrl")).fluentPut("androidSmallPic", shake.getString("smallPic"))
                .fluentPut("androidBigPic", shake.getString("bigPic")));
    }

    /**
     * GetShakeGameResultProcessor: a shake (State "shakes"); the prize is the one of the prize data that the count of
     * the member's shakes falls on by the prizes' weights (points are added to the member's, a coupon to the member's
     * coupons); successFlg 1 with ShakeTickeDetail. successFlg 0 with errorCode past timesPerDay today, or not logged on.
     */
    private static Reply shake(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("successFlg", "0").fluentPut("errorCode", "5015"));
        }
        JSONObject shake = more().getJSONObject("shake");
        JSONObject prize = null;
        String serial;
        synchronized (State.class) {
            JSONArray shakes = State.list(m, "shakes");
            int today = 0;
            for (Object each : shakes) {
                today += LocalDate.now().toString().equals(((JSONObject) each).getString("date")) ? 1 : 0;
            }
            if (today >= shake.getIntValue("timesPerDay")) {
                return Reply.json(new JSONObject().fluentPut("successFlg", "0").fluentPut("errorCode", "noChance")
                        .fluentPut("errorMsg", "今天的机会已用完"));
            }
            JSONArray prizes = shake.getJSONArray("prizes");
            int total = 0;
            for (int i = 0; i < prizes.size(); i++) {
                total += prizes.getJSONObject(i).getIntValue("weight");
            }
            int at = shakes.size() % total;
            for (int i = 0; prize == null; i++) {
                at -= prizes.getJSONObject(i).getIntValue("weight");
                prize = at < 0 ? prizes.getJSONObject(i) : null;
            }
            serial = "S" + State.next();
            shakes.add(new JSONObject().fluentPut("date", LocalDate.now().toString()).fluentPut("prize", prize.getString("prizeName"))
                    .fluentPut("serialNumber", serial));
            if ("1".equals(prize.getString("prizeType"))) {
                addPoints(m, prize.getIntValue("score"), shake.getString("activeName"));
            } else if ("2".equals(prize.getString("prizeType"))) {
                State.list(m, "coupons").add(new JSONObject().fluentPut("couponId", serial).fluentPut("name", prize.getString("prizeName"))
                        .fluentPut("amount", prize.getString("amount")).fluentPut("minAmount", "0.00").fluentPut("state", "0")
                        .fluentPut("endTime", LocalDate.now().plusDays(30).toString()));
            }
        }
        JSONObject detail = new JSONObject().fluentPut("activeName", shake.getString("activeName"))
                .fluentPut("activeMsg", shake.getString("activeMsg")).fluentPut("prizeType", prize.getString("prizeType"))
                .fluentPut("prizeTypeName", prize.getString("prizeTypeName")).fluentPut("prizeName", prize.getString("prizeName"))
                .fluentPut("score", prize.getString("score") == null ? "0" : prize.getString("score"))
                .fluentPut("serialNumber", serial).fluentPut("shakeTicketId", serial).fluentPut("isEntity", "0");
        return Reply.json(new JSONObject().fluentPut("successFlg", "1").fluentPut("errorCode", "")
                .fluentPut("shakeContent", prize.getString("prizeName")).fluentPut("ShakeTickeDetail", detail));
    }

    /** CheckCloneProcessor: errorCode and errorMsg; the member's shake ticket can be shared (cloneUrl) when it is theirs. */
    private static Reply shakeClone(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "5015").fluentPut("errorMsg", "未登录"));
        }
        JSONObject ticket;
        synchronized (State.class) {
            ticket = Data.find(State.list(m, "shakes"), "serialNumber", req.param("ticketId"));
        }
        if (ticket == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "noTicket").fluentPut("errorMsg", "没有这张券"));
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("errorMsg", "")
                .fluentPut("cloneMsg", "分享给好友，一起摇好礼").fluentPut("cloneUrl", more().getJSONObject("shake").getString("activeUrl")
                        + "?ticketId=" + ticket.getString("serialNumber")));
    }
}

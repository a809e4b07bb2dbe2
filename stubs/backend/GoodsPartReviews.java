/*
 * Stand-in for the shop's backend (shared/BACKEND.md): evaluations (data/goods-reviews.json, and those that members
 * write, kept by OrderPartReviews under State.list(null, "reviews:" + goods code)) and consulting (the types and
 * questions of data/goods-consult.json, and the questions members ask, kept in memory by State).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class GoodsPartReviews {

    private GoodsPartReviews() {
    }

    static void register(Router r) {
        r.on(null, "/mobile/getFirstTwoReviews/\\w+-\\w*-+\\.htm", GoodsPartReviews::firstTwo);
        r.on(null, "/mobile/getReviewCnt/\\w+-\\w*-+\\.htm", GoodsPartReviews::counts);
        r.on(null, "/mobile/getReviewList/\\w+-\\w*--\\w+-\\d+-default-\\d+-+\\.htm", GoodsPartReviews::list);
        r.on(null, "/mobile/getUsefulReplyCnt/\\d+-\\.htm", GoodsPartReviews::useful);
        r.on(null, "/review/ajax/wcs_consulation_rank/\\w+--false-1-\\.html", GoodsPartReviews::consultCount);
        r.on(null, "/mts-web/consultation/getConsultationType\\.do", GoodsPartReviews::consultTypes);
        r.on(null, "/mts-web/consultation/getConsultList\\.do", GoodsPartReviews::consultList);
        r.on(null, "/mts-web/consultation/private/publishConsultFactory\\.do", GoodsPartReviews::publish);
    }

    /**
     * The reviews of the goods, of that kind: total, good (4-5 stars), normal (2-3), bad (1), picFlag (pictures); those
     * written by members first, newest first.
     */
    static JSONArray reviews(String code, String kind) {
        JSONArray all = Data.arr("goods-reviews");
        JSONArray found = new JSONArray();
        JSONObject goods = GoodsPart.goods(code);
        for (Object written : goods == null ? new JSONArray() : State.list(null, "reviews:" + goods.getString("code"))) {
            all.add(0, written);
        }
        for (int i = 0; goods != null && i < all.size(); i++) {
            JSONObject review = all.getJSONObject(i);
            int star = review.getIntValue("star");
            if (goods.getString("code").equals(review.getString("code")) && ("total".equals(kind)
                    || "good".equals(kind) && star >= 4 || "normal".equals(kind) && star >= 2 && star <= 3
                    || "bad".equals(kind) && star == 1 || "picFlag".equals(kind) && review.getIntValue("pictures") > 0)) {
                found.add(review);
            }
        }
        return found;
    }

    /** The summary on the detail page: count, good rate, picture count and the first two reviews. */
    static Reply firstTwo(Req req) {
        String code = GoodsPart.groups(req, "\\w+-(\\w*)-+\\.htm")[0];
        JSONArray all = reviews(code, "total");
        JSONObject info = new JSONObject();
        info.put("reviewCount", all.size());
        info.put("goodRate", all.isEmpty() ? 0 : reviews(code, "good").size() * 100 / all.size());
        info.put("orderShowCount", reviews(code, "picFlag").size());
        info.put("labelList", new JSONArray());
        JSONArray two = new JSONArray();
        for (int i = 0; i < all.size() && i < 2; i++) {
            JSONObject review = all.getJSONObject(i);
            JSONObject shown = new JSONObject();
            shown.put("nickName", review.getString("nickName"));
            shown.put("content", review.getString("content"));
            shown.put("publishTime", review.getString("publishTime"));
            shown.put("qualityStar", review.getIntValue("star"));
            two.add(shown);
        }
        info.put("reviewList", two);
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "1");
        answer.put("reviewInfo", info);
        return Reply.json(answer);
    }

    /** The counts by stars, pictures and in all. */
    static Reply counts(Req req) {
        String code = GoodsPart.groups(req, "\\w+-(\\w*)-+\\.htm")[0];
        JSONArray all = reviews(code, "total");
        String[] names = {"oneStarCount", "twoStarCount", "threeStarCount", "fourStarCount", "fiveStarCount"};
        JSONObject counts = new JSONObject();
        for (String name : names) {
            counts.put(name, 0);
        }
        double stars = 0;
        for (int i = 0; i < all.size(); i++) {
            int star = all.getJSONObject(i).getIntValue("star");
            counts.put(names[star - 1], counts.getIntValue(names[star - 1]) + 1);
            stars += star;
        }
        counts.put("picFlagCount", reviews(code, "picFlag").size());
        counts.put("totalCount", all.size());
        counts.put("againCount", 0);
        counts.put("bestCount", 0);
        counts.put("qualityStar", all.isEmpty() ? 0 : stars / all.size());
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "1");
        answer.put("reviewCounts", new JSONArray().fluentAdd(counts));
        return Reply.json(answer);
    }

    /** One page (of the size asked) of the reviews of that kind, newest first as the data holds them. */
    static Reply list(Req req) {
        String[] g = GoodsPart.groups(req, "\\w+-(\\w*)--(\\w+)-(\\d+)-default-(\\d+)-+\\.htm");
        JSONArray all = reviews(g[0], g[1]);
        int size = Integer.parseInt(g[3]);
        JSONArray page = new JSONArray();
        for (int i = (Integer.parseInt(g[2]) - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
            JSONObject review = all.getJSONObject(i);
            JSONObject shown = new JSONObject();
            shown.put("commodityReviewId", review.getIntValue("id"));
            shown.put("qualityStar", review.getIntValue("star"));
            shown.put("content", review.getString("content"));
            shown.put("publishTime", review.getString("publishTime"));
            JSONObject user = new JSONObject();
            user.put("nickName", review.getString("nickName"));
            shown.put("userInfo", user);
            int pictures = review.getIntValue("pictures");
            shown.put("picVideoFlag", pictures > 0);
            if (pictures > 0) {
                JSONArray images = new JSONArray();
                for (int p = 1; p <= pictures; p++) {
                    images.add(new JSONObject().fluentPut("url", "uimg/review/" + review.getIntValue("id") + "_" + p));
                }
                shown.put("picVideInfo", new JSONObject().fluentPut("imgCount", pictures).fluentPut("imageInfo", images));
            }
            shown.put("againFlag", false);
            page.add(shown);
        }
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "1");
        answer.put("commodityReviews", page);
        return Reply.json(answer);
    }

    /** How many found a review useful: none yet, for a review of a goods; else an error code. */
    static Reply useful(Req req) {
        String id = GoodsPart.groups(req, "(\\d+)-\\.htm")[0];
        JSONObject answer = new JSONObject();
        boolean found = false;
        for (Object goods : Data.arr("goods")) {
            found |= Data.find(reviews(((JSONObject) goods).getString("code"), "total"), "id", id) != null;
        }
        if (!found) {
            answer.put("returnCode", "0");
        } else {
            answer.put("returnCode", "1");
            JSONObject count = new JSONObject().fluentPut("commodityReviewId", Integer.parseInt(id)).fluentPut("usefulCount", 0);
            answer.put("reviewUsefuAndReplylList", new JSONArray().fluentAdd(count));
        }
        return Reply.json(answer);
    }

    /** All questions: those of the data, then those asked here, newest last. */
    static JSONArray consultations() {
        JSONArray asked = State.list(null, "goods-consultations");
        synchronized (State.class) {
            if (asked.isEmpty()) {
                asked.addAll(Data.obj("goods-consult").getJSONArray("consultations"));
            }
        }
        return asked;
    }

    /** The questions about the goods, of the type asked (4: all). */
    static JSONArray consultations(String code, String type) {
        JSONObject goods = GoodsPart.goods(code);
        JSONArray all = consultations();
        JSONArray found = new JSONArray();
        for (int i = all.size() - 1; goods != null && i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            if (goods.getString("code").equals(c.getString("code")) && ("4".equals(type) || c.getString("modelType").equals(type))) {
                found.add(c);
            }
        }
        return found;
    }

    static Reply consultCount(Req req) {
        String code = GoodsPart.groups(req, "(\\w+)--false-1-\\.html")[0];
        return Reply.json(new JSONObject().fluentPut("totalCount", consultations(code, "4").size()));
    }

    static Reply consultTypes(Req req) {
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "0");
        answer.put("modelTypeList", Data.obj("goods-consult").getJSONArray("types"));
        return Reply.json(answer);
    }

    /** One page of ten questions, newest first; "totalcnt" is the number of pages, as the list's adapter reads it. */
    static Reply consultList(Req req) {
        JSONArray found = consultations(req.param("partnumber"), req.param("modeltype", "4"));
        int page = req.intParam("currentpage", 1);
        int size = req.intParam("pagesize", 10);
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && shown.size() < size; i++) {
            JSONObject c = (JSONObject) found.getJSONObject(i).clone();
            c.remove("code");
            shown.add(c);
        }
        JSONObject answer = new JSONObject();
        answer.put("returnCode", "0");
        answer.put("totalcnt", String.valueOf((found.size() + size - 1) / size));
        answer.put("consulationList", shown);
        return Reply.json(answer);
    }

    /** Asks a question: a member's only (else 5015, not logged on). The text comes URL-encoded once more and is
     *  kept so, as the list's adapter decodes it. */
    static Reply publish(Req req) {
        JSONObject member = req.member();
        JSONObject answer = new JSONObject();
        String content = Req.decode(req.param("content", "")).trim();
        if (member == null) {
            answer.put("errorCode", "5015");
        } else if (content.isEmpty() || GoodsPart.goods(req.param("partnumber")) == null) {
            answer.put("returnCode", "1");
            answer.put("returnMessage", content.isEmpty() ? "咨询内容不能为空" : "商品不存在");
        } else {
            JSONObject c = new JSONObject();
            c.put("code", GoodsPart.goods(req.param("partnumber")).getString("code"));
            c.put("modelType", req.param("modeltype", "1"));
            c.put("articleId", String.valueOf(State.next()));
            c.put("nickname", member.getString("nickName"));
            c.put("content", req.param("content"));
            c.put("answer", "");
            c.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.put("usefulcount", "0");
            c.put("unusefulcount", "0");
            consultations().add(c);
            answer.put("returnCode", "0");
        }
        return Reply.json(answer);
    }
}

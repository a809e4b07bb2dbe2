/*
 * Stand-in for the shop's backend (shared/BACKEND.md): evaluations of delivered goods and of their shops. A member's
 * reviews are State.list(member, "reviews") {"reviewId", "orderId", "orderItemId", "code", "star", "content",
 * "labels", "time", "again"}; each is also put, in the form of data/goods-reviews.json ({"id", "code", "nickName",
 * "star", "content", "publishTime", "pictures"}, with "labels" and "againContent"), into State.list(null,
 * "reviews:" + goods code), which the goods' review lists read. Shop (service) reviews: State.list(member,
 * "shopReviews") and State.list(null, "shopReviews:" + shop code), {"orderId", "shopCode", "service", "delivery",
 * "time"}. The labels offered come from data/orders-texts.json by the goods' category.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderPartReviews {

    static final String REVIEW = "review\\.shop\\.example";

    private OrderPartReviews() {
    }

    static void register(Router r) {
        r.on(REVIEW, "/mobile/myPendReviewCnt\\.do", OrderPartReviews::count);
        r.on(REVIEW, "/mobile/myPendReviewList\\.do", OrderPartReviews::pending);
        r.on(REVIEW, "/mobile/reviewLabels/\\w+-\\.htm", OrderPartReviews::labels);
        r.on(REVIEW, "/mobile/getServerReviewFlag\\.do", OrderPartReviews::serviceFlag);
        r.on(REVIEW, "/mobile/addCmmdtyReview\\.do", OrderPartReviews::publish);
        r.on(REVIEW, "/mobile/insertServiceReview\\.do", OrderPartReviews::publishService);
        r.on(REVIEW, "/mobile/getReviewContent/\\w+-\\w+-\\.htm", OrderPartReviews::content);
        r.on(REVIEW, "/mobile/insertAgainReview\\.do", OrderPartReviews::again);
    }

    /** The member's review of the order item, or null. */
    static JSONObject review(JSONObject member, String orderItemId) {
        return Data.find(State.list(member, "reviews"), "orderItemId", orderItemId);
    }

    /** The delivered orders' items not yet reviewed, by order, newest order first; each item with its shop code. */
    private static List<List<JSONObject>> waiting(JSONObject member) {
        List<List<JSONObject>> out = new ArrayList<List<JSONObject>>();
        for (JSONObject order : OrderPart.orders(member)) {
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<JSONObject>> shop : OrderPart.byShop(order).entrySet()) {
                for (JSONObject item : shop.getValue()) {
                    String id = OrderPart.itemId(order, item);
                    if ("SC".equals(OrderPart.code(order)) && review(member, id) == null) {
                        items.add(item.fluentPut("orderItemId", id).fluentPut("shopCode", shop.getKey())
                                .fluentPut("order", order));
                    }
                }
            }
            if (!items.isEmpty()) {
                out.add(items);
            }
        }
        return out;
    }

    private static int count(List<List<JSONObject>> waiting) {
        int n = 0;
        for (List<JSONObject> items : waiting) {
            n += items.size();
        }
        return n;
    }

    /** WaitEvaluateNumRequest: goods waiting for a review (my-ebuy's badge). */
    private static Reply count(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "0").fluentPut("errorCode", "5015"));
        }
        int n = count(waiting(member));
        return Reply.json(new JSONObject().fluentPut("returnCode", "1").fluentPut("pendingOrderCount", n)
                .fluentPut("onLinePendingCnt", n));
    }

    /** WaitEvaluateNewRequest (the order list's "to evaluate" tab): the orders with goods to review, 15 a page. */
    private static Reply pending(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "5015").fluentPut("errorMsg", "未登录"));
        }
        List<List<JSONObject>> waiting = waiting(member);
        int page = Math.max(1, req.intParam("currentPage", 1));
        JSONArray orders = new JSONArray();
        for (int i = (page - 1) * 15; i < waiting.size() && i < page * 15; i++) {
            JSONArray items = new JSONArray();
            JSONObject order = null;
            for (JSONObject item : waiting.get(i)) {
                order = item.getJSONObject("order");
                items.add(new JSONObject().fluentPut("shopId", item.getString("shopCode")).fluentPut("score", "0")
                        .fluentPut("omsorderId", order.getString("orderId"))
                        .fluentPut("omsorderItemId", item.getString("orderItemId"))
                        .fluentPut("partNumber", item.getString("code"))
                        .fluentPut("catentryName", OrderPart.goods(item.getString("code")).getString("name"))
                        .fluentPut("orderItemId", item.getString("orderItemId"))
                        .fluentPut("supplierName", OrderPart.shopName(item.getString("shopCode")))
                        .fluentPut("reviewFlag", "0"));
            }
            orders.add(new JSONObject().fluentPut("orderId", order.getString("orderId"))
                    .fluentPut("orderTime", order.getString("time")).fluentPut("orderItemList", items));
        }
        int n = count(waiting);
        return Reply.json(new JSONObject().fluentPut("returnCode", "0").fluentPut("pendingOrderCount", n)
                .fluentPut("onLinePendingCnt", n).fluentPut("offLinePendingCnt", 0).fluentPut("orderList", orders));
    }

    /** WaitEvaluateTagRequest: the labels offered for the goods, by its category. */
    private static Reply labels(Req req) {
        String code = req.lastName().replace("-", "");
        JSONObject goods = Data.find(Data.arr("goods"), "code", code);
        JSONArray given = goods == null ? null : Data.obj("orders-texts").getJSONObject("reviewLabels")
                .getJSONArray(goods.getString("categoryId").substring(0, 3));
        if (given == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "0"));
        }
        JSONArray labels = new JSONArray();
        for (int i = 0; i < given.size(); i++) {
            labels.add(new JSONObject().fluentPut("labelId", i + 1).fluentPut("labelName", given.getString(i)));
        }
        return Reply.json(new JSONObject().fluentPut("returnCode", "1").fluentPut("labels", labels));
    }

    /** VerifyServiceEvaluateRequest: serviceReviewFlag 1 when the shop of the order was reviewed, else 0. */
    private static Reply serviceFlag(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "0").fluentPut("errorCode", "5015"));
        }
        int flag = shopReview(member, req.param("omsOrderId"), req.param("shopId", "")) == null ? 0 : 1;
        return Reply.json(new JSONObject().fluentPut("returnCode", "1")
                .fluentPut("reviewStatus", new JSONObject().fluentPut("serviceReviewFlag", flag)));
    }

    private static JSONObject shopReview(JSONObject member, String orderId, String shopCode) {
        for (Object o : State.list(member, "shopReviews")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("orderId").equals(orderId) && r.getString("shopCode").equals(shopCode)) {
                return r;
            }
        }
        return null;
    }

    /** The delivered order's item (with "order" and "shopCode"), or null. */
    private static JSONObject delivered(JSONObject member, String orderId, String orderItemId) {
        for (List<JSONObject> items : waiting(member)) {
            for (JSONObject item : items) {
                if (item.getJSONObject("order").getString("orderId").equals(orderId)
                        && item.getString("orderItemId").equals(orderItemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static Reply answer(String code, String message) {
        return Reply.json(new JSONObject().fluentPut("returnCode", code).fluentPut("returnMsg", message));
    }

    /** Texts come Base64-encoded and URL-encoded in the form (GoodsEvaluateActivitys, AdditionalEvaluateActivity). */
    private static String text(String sent) {
        String base64 = sent == null ? "" : sent.contains("%") ? Req.decode(sent) : sent;
        try {
            return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException notBase64) {
            return base64.trim();
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** PublishEvaluateRequest: the review (stars 1-5, text) of a delivered item not yet reviewed. */
    private static Reply publish(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return answer("0", "请先登录");
        }
        JSONObject item = delivered(member, req.param("orderId"), req.param("orderItemId"));
        String content = text(req.param("reviewContent"));
        int star = req.intParam("qualityStar", 0);
        if (item == null) {
            return answer("0", "该商品暂时不能评价");
        }
        if (content.isEmpty() || star < 1 || star > 5) {
            return answer("0", "请填写评价内容并打分");
        }
        JSONArray labels = new JSONArray();
        int pictures = 0;
        for (String pair : req.bodyText().split("&")) {
            if (pair.startsWith("reviewLabels=")) {
                labels.add(Req.decode(pair.substring(13)));
            }
            pictures += pair.startsWith("imgIds=") ? 1 : 0;
        }
        long id = State.next();
        String time = now();
        String code = item.getString("code");
        State.list(member, "reviews").add(new JSONObject().fluentPut("reviewId", String.valueOf(id))
                .fluentPut("orderId", req.param("orderId")).fluentPut("orderItemId", item.getString("orderItemId"))
                .fluentPut("code", code).fluentPut("star", star).fluentPut("content", content)
                .fluentPut("labels", labels).fluentPut("time", time));
        String nick = member.getString("nickName");
        State.list(null, "reviews:" + code).add(new JSONObject().fluentPut("id", id).fluentPut("code", code)
                .fluentPut("nickName", "1".equals(req.param("anonFlag")) ? "匿名用户" : nick.charAt(0) + "**")
                .fluentPut("star", star).fluentPut("content", content).fluentPut("publishTime", time)
                .fluentPut("pictures", pictures).fluentPut("labels", labels));
        return answer("1", "评价成功");
    }

    /** PublishEvaluateServiceRequest: the shop's service and delivery stars (1-5), once per order and shop. */
    private static Reply publishService(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return answer("0", "请先登录");
        }
        JSONObject order = OrderPart.order(member, req.param("orderId"));
        JSONObject item = order == null ? null : OrderPart.item(order, req.param("orderItemId"));
        String shopCode = item == null ? null : item.getString("shopCode");
        int service = req.intParam("serviceAttribute", 0);
        int delivery = req.intParam("delieveAttribute", 0);
        boolean done = item != null && shopReview(member, order.getString("orderId"), shopCode) != null;
        if (item == null || !"SC".equals(OrderPart.code(order)) || done) {
            return answer("0", "该店铺暂时不能评价");
        }
        if (service < 1 || service > 5 || delivery < 1 || delivery > 5) {
            return answer("0", "请为店铺服务打分");
        }
        JSONObject review = new JSONObject().fluentPut("orderId", req.param("orderId")).fluentPut("shopCode", shopCode)
                .fluentPut("service", service).fluentPut("delivery", delivery).fluentPut("time", now());
        State.list(member, "shopReviews").add(review);
        State.list(null, "shopReviews:" + shopCode).add(review);
        return answer("1", "评价成功");
    }

    /** GetOneEvaluatedContentRequest: the member's review of that id (path: reviewId-code-.htm). */
    private static Reply content(Req req) {
        JSONObject member = req.member();
        JSONObject review = member == null ? null : Data.find(State.list(member, "reviews"), "reviewId",
                req.lastName().split("-")[0]);
        if (review == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "0"));
        }
        return Reply.json(new JSONObject().fluentPut("returnCode", "1").fluentPut("reviewInfo", new JSONObject()
                .fluentPut("content", review.getString("content")).fluentPut("publishTime", review.getString("time"))
                .fluentPut("imageInfo", new JSONArray())));
    }

    /** PublishAdditionalEvaluateRequest: the text added once to a review (commodityReviewId). */
    private static Reply again(Req req) {
        JSONObject member = req.member();
        JSONObject review = member == null ? null : Data.find(State.list(member, "reviews"), "reviewId",
                req.param("commodityReviewId"));
        String content = text(req.param("againContent"));
        if (review == null || review.containsKey("again") || content.isEmpty()) {
            return answer("0", "该评价暂时不能追加");
        }
        review.put("again", content);
        JSONArray reviews = State.list(null, "reviews:" + review.getString("code"));
        JSONObject shown = Data.find(reviews, "id", review.getString("reviewId"));
        if (shown != null) {
            shown.put("againContent", content);
        }
        return answer("1", "追加评价成功");
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): returns of delivered goods. A return is kept in
 * State.list(member, "returns") as {"returnId", "orderId", "orderItemId", "code", "shopCode", "qty", "amount",
 * "reason", "desc", "time", "records": [[record, time], ...]}. Goods of an order marked "swl" (delivered by the
 * platform's logistics) go the app's own-shop way (SNRetWorkOrderTypeChangepp, with a count to choose), the others
 * the shop's way (SNiPhoneCshopReturnOrder*, the whole line). The reasons come from data/orders-texts.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class OrderPartReturns {

    private OrderPartReturns() {
    }

    static void register(Router r) {
        String at = OrderPart.SERVLET;
        r.on(OrderPart.MEMBER, at + "SNRetWorkOrderTypeChangepp", req -> prepare(req, false));
        r.on(OrderPart.MEMBER, at + "SNiPhoneCshopReturnOrderValidatepp", req -> prepare(req, true));
        r.on(OrderPart.MEMBER, at + "SNMobileRetCashOnDeliverypp", req -> submit(req, req.param("retQuantity")));
        r.on(OrderPart.MEMBER, at + "SNiPhoneCshopReturnOrderSubmitpp", req -> submit(req, null));
        r.on(OrderPart.MEMBER, at + "SNMobileReturnGoodsQueryDetailViewpp", OrderPartReturns::list);
    }

    /** How many of the order item were returned. */
    static int returned(JSONObject member, String orderItemId) {
        int n = 0;
        for (Object o : State.list(member, "returns")) {
            JSONObject ret = (JSONObject) o;
            n += orderItemId.equals(ret.getString("orderItemId")) ? ret.getIntValue("qty") : 0;
        }
        return n;
    }

    /** Returns under way (my-ebuy's badge). */
    static int open(JSONObject member) {
        return State.list(member, "returns").size();
    }

    /** The order's item of that id, with "order", "orderItemId" and "shopCode" added; or null. */
    private static JSONObject item(JSONObject member, String orderId, String orderItemId) {
        JSONObject order = OrderPart.order(member, orderId);
        JSONObject item = order == null ? null : OrderPart.item(order, orderItemId);
        return item == null ? null : item.fluentPut("order", order);
    }

    /**
     * PrepareReturnGoodsRequest / ReturnApplyPrepareCRequest: what the return form shows (goods, count left, refund
     * way, reasons); errorCode "" when it may be returned, cannotReturn when not delivered or all returned.
     */
    private static Reply prepare(Req req, boolean shop) {
        JSONObject member = req.member();
        JSONObject answer = new JSONObject().fluentPut("isSuccess", "0");
        if (member == null) {
            return Reply.json(answer.fluentPut("errorCode", "5015"));
        }
        String orderItemId = req.param("orderItemsId");
        JSONObject item = item(member, req.param("orderId"), orderItemId);
        if (item == null) {
            return Reply.json(answer.fluentPut("errorCode", "notAllowedReturn"));
        }
        int left = item.getIntValue("qty") - returned(member, orderItemId);
        if (!"SC".equals(OrderPart.code(item.getJSONObject("order"))) || left <= 0) {
            return Reply.json(answer.fluentPut("errorCode", "cannotReturn"));
        }
        JSONObject goods = OrderPart.goods(item.getString("code"));
        JSONArray reasons = new JSONArray();
        for (Object o : Data.obj("orders-texts").getJSONArray("returnReasons")) {
            JSONArray reason = (JSONArray) o;
            reasons.add(new JSONObject().fluentPut("resonId", reason.getString(0))
                    .fluentPut("resonName", reason.getString(1)).fluentPut("appraisalFlag", "0"));
        }
        answer.fluentPut("errorCode", "").fluentPut("isSuccess", "1").fluentPut("orderId", req.param("orderId"))
                .fluentPut("orderItemsId", orderItemId).fluentPut("productId", item.getString("code"))
                .fluentPut("productName", goods.getString("name")).fluentPut("quantityValue", String.valueOf(left))
                .fluentPut("returnType", "原路退回").fluentPut("returnResons", reasons);
        if (shop) {
            return Reply.json(answer.fluentPut("vendorCode", item.getString("shopCode"))
                    .fluentPut("vendorCShopName", OrderPart.shopName(item.getString("shopCode"))));
        }
        String amount = OrderPart.money(left * item.getDoubleValue("price"));
        return Reply.json(answer.fluentPut("channel", OrderPart.shopName(item.getString("shopCode")))
                .fluentPut("policyDesc", "在线支付").fluentPut("returnYfbAmout", "0.00").fluentPut("returnYhkAmout", amount)
                .fluentPut("returnFlag", "1").fluentPut("eppActiveFlag", "true").fluentPut("zstatus1", "1")
                .fluentPut("payFlag", "1")
                .fluentPut("deliveryDate", item.getJSONObject("order").getString("time").substring(0, 10))
                .fluentPut("currentDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                .fluentPut("appraisal", "")
                .fluentPut("factoryContect", "").fluentPut("heyueji", "").fluentPut("powerFlag", "N")
                .fluentPut("permitRetStatus", "B").fluentPut("permitRetNum", String.valueOf(left))
                .fluentPut("apprType", "")
                .fluentPut("apprAddress", "").fluentPut("telnum", ""));
    }

    /**
     * ReturnGoodsRequest / ReturnApplyCRequest: keeps the return of the count asked (own-shop way) or of all that is
     * left (shop way), with its reason (thyy) and description; msg isSuccess, else isFail.
     */
    private static Reply submit(Req req, String count) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("msg", "isFail").fluentPut("errorCode", "5015"));
        }
        String orderItemId = req.param("orderItemsId");
        JSONObject item = item(member, req.param("orderId"), orderItemId);
        int left = item == null ? 0 : item.getIntValue("qty") - returned(member, orderItemId);
        int qty = count == null ? left : parse(count);
        String reason = req.param("thyy", "").trim();
        if (item == null || !"SC".equals(OrderPart.code(item.getJSONObject("order"))) || qty < 1 || qty > left
                || reason.isEmpty()) {
            return Reply.json(new JSONObject().fluentPut("msg", "isFail"));
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONArray records = new JSONArray();
        records.add(new JSONArray().fluentAdd("您的退货申请已提交，退货原因：" + reason).fluentAdd(time));
        records.add(new JSONArray().fluentAdd("商家审核中，请耐心等待").fluentAdd(time));
        State.list(member, "returns").add(new JSONObject().fluentPut("returnId", "R" + State.next())
                .fluentPut("orderId", req.param("orderId")).fluentPut("orderItemId", orderItemId)
                .fluentPut("code", item.getString("code")).fluentPut("shopCode", item.getString("shopCode"))
                .fluentPut("qty", qty).fluentPut("amount", OrderPart.money(qty * item.getDoubleValue("price")))
                .fluentPut("reason", reason).fluentPut("desc", req.param("reason", "")).fluentPut("time", time)
                .fluentPut("records", records));
        return Reply.json(new JSONObject().fluentPut("msg", "isSuccess"));
    }

    private static int parse(String count) {
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** QueryReturnedGoodsRequest: the member's returns, newest first, 10 a page, each with its records. */
    private static Reply list(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("isSuccess", "0").fluentPut("errorCode", "5015"));
        }
        JSONArray all = State.list(member, "returns");
        JSONArray items = new JSONArray();
        int page = Math.max(1, req.intParam("pageNum", 1));
        for (int i = all.size() - 1 - (page - 1) * 10; i >= 0 && i > all.size() - 1 - page * 10; i--) {
            JSONObject ret = all.getJSONObject(i);
            JSONObject address = OrderPart.address(member, OrderPart.order(member, ret.getString("orderId")));
            JSONArray records = new JSONArray();
            for (Object o : ret.getJSONArray("records")) {
                records.add(new JSONObject().fluentPut("record", ((JSONArray) o).getString(0))
                        .fluentPut("time", ((JSONArray) o).getString(1)));
            }
            items.add(new JSONObject().fluentPut("orderId", ret.getString("orderId"))
                    .fluentPut("orderItemId", ret.getString("orderItemId"))
                    .fluentPut("productId", ret.getString("code"))
                    .fluentPut("productCode", ret.getString("code"))
                    .fluentPut("productName", OrderPart.goods(ret.getString("code")).getString("name"))
                    .fluentPut("submitTime", ret.getString("time")).fluentPut("serviceType", "退货")
                    .fluentPut("cShopFlag", "1").fluentPut("vendorCode", ret.getString("shopCode"))
                    .fluentPut("vendorName", OrderPart.shopName(ret.getString("shopCode")))
                    .fluentPut("returnGoodsFlag", "0").fluentPut("address", address.getString("detail"))
                    .fluentPut("telephone", address.getString("mobile"))
                    .fluentPut("receiver", address.getString("name")).fluentPut("reMark", ret.getString("desc"))
                    .fluentPut("payAmount", ret.getString("amount")).fluentPut("itemCount", ret.getString("qty"))
                    .fluentPut("detailList", records));
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", "1")
                .fluentPut("resultSetSize", String.valueOf(all.size()))
                .fluentPut("totalPages", String.valueOf((all.size() + 9) / 10))
                .fluentPut("expressList", new JSONArray())
                .fluentPut("itemsList", items));
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my orders, logistics, returns and evaluations. A member's
 * orders are State.list(member, "orders") (the cart's submit adds them, unpaid), merged at first use with those of
 * data/orders-given.json (shipped and delivered, with their packages and tracking steps). Each order is split by the
 * shops of its goods (data/goods.json shopCode, data/stores.json); every item gets the id orderId + its 2-digit
 * index. An unpaid order may be cancelled, a finished or cancelled one deleted (it leaves the member's lists); a
 * shipped one is received item by item ("received": the item ids confirmed). Returns: OrderPartReturns; evaluations:
 * OrderPartReviews.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OrderPart {

    static final String MEMBER = "member\\.shop\\.example";
    static final String SERVLET = "/webapp/wcs/stores/servlet/";

    private OrderPart() {
    }

    static void register(Router r) {
        r.on(MEMBER, SERVLET + "SNMTOrderCenterListView", OrderPart::list);
        r.on(MEMBER, SERVLET + "SNiPhoneAppGetTabCountView", OrderPart::counts);
        r.on(MEMBER, SERVLET + "SNIphoneNewMyOrderDisplayView", OrderPart::detail);
        r.on(MEMBER, SERVLET + "SNiPhoneConfirmReceipt", OrderPart::confirm);
        r.on(MEMBER, SERVLET + "SNiPhoneAppOrderCancelpp", OrderPart::cancel);
        r.on(MEMBER, SERVLET + "SNMobileDeleteOrder", OrderPart::delete);
        r.on(MEMBER, SERVLET + "SNIPhoneCShopOrdersLogisticsInfoViewpp", OrderPart::logistics);
        OrderPartReturns.register(r);
        OrderPartReviews.register(r);
    }

    /**
     * The member's orders, newest first; those of data/orders-given.json are merged in at first use, before those
     * placed (the list stays in the order placed).
     */
    static List<JSONObject> orders(JSONObject member) {
        JSONArray list = State.list(member, "orders");
        JSONArray merged = State.list(member, "orders:given");
        List<JSONObject> out = new ArrayList<JSONObject>();
        synchronized (list) {
            if (merged.isEmpty()) {
                merged.add(Boolean.TRUE);
                int at = 0;
                for (Object o : Data.arr("orders-given")) {
                    JSONObject order = (JSONObject) o;
                    if (member.getString("custNum").equals(order.remove("custNum"))) {
                        list.add(at++, order);
                    }
                }
            }
            for (Object o : list) {
                out.add((JSONObject) o);
            }
        }
        out.sort((a, b) -> String.valueOf(b.getString("time")).compareTo(String.valueOf(a.getString("time"))));
        return out;
    }

    static JSONObject order(JSONObject member, String orderId) {
        for (JSONObject order : orders(member)) {
            if (order.getString("orderId").equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /** The app's status code of the order: unpaid M, shipped SD, delivered SC, cancelled X. */
    static String code(JSONObject order) {
        String state = order.getString("state");
        return "shipped".equals(state) ? "SD" : "delivered".equals(state) ? "SC"
                : "cancelled".equals(state) ? "X" : "M";
    }

    /** The status words that the app maps back to its codes (OrderStatusUtils). */
    static String words(String code) {
        return "SD".equals(code) ? "全部发货" : "SC".equals(code) ? "完成" : "X".equals(code) ? "取消订单" : "等待付款";
    }

    static JSONObject goods(String code) {
        JSONObject g = Data.find(Data.arr("goods"), "code", code);
        return g != null ? g : new JSONObject().fluentPut("code", code).fluentPut("name", code)
                .fluentPut("shopCode", "");
    }

    static String shopName(String shopCode) {
        JSONObject store = Data.find(Data.arr("stores"), "shopCode", shopCode);
        return store == null ? "" : store.getString("name");
    }

    /** The order's items by shop code, in order; each item carries its index as "no". */
    static Map<String, List<JSONObject>> byShop(JSONObject order) {
        Map<String, List<JSONObject>> shops = new LinkedHashMap<String, List<JSONObject>>();
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = (JSONObject) items.getJSONObject(i).clone();
            item.put("no", i);
            shops.computeIfAbsent(goods(item.getString("code")).getString("shopCode"), k -> new ArrayList<JSONObject>())
                    .add(item);
        }
        return shops;
    }

    /** The order's item of that id, with its "orderItemId" and "shopCode"; or null. */
    static JSONObject item(JSONObject order, String orderItemId) {
        for (Map.Entry<String, List<JSONObject>> shop : byShop(order).entrySet()) {
            for (JSONObject item : shop.getValue()) {
                if (itemId(order, item).equals(orderItemId)) {
                    return item.fluentPut("orderItemId", orderItemId).fluentPut("shopCode", shop.getKey());
                }
            }
        }
        return null;
    }

    static String itemId(JSONObject order, JSONObject item) {
        return order.getString("orderId") + String.format("%02d", item.getIntValue("no") + 1);
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** What the order costs: its total as submitted, else its items' sum. */
    static double pay(JSONObject order) {
        List<JSONObject> items = order.getJSONArray("items").toJavaList(JSONObject.class);
        return order.containsKey("total") ? order.getDoubleValue("total") : sum(items);
    }

    static double sum(List<JSONObject> items) {
        double total = 0;
        for (JSONObject item : items) {
            total += item.getIntValue("qty") * item.getDoubleValue("price");
        }
        return total;
    }

    /** Member requests of the order centre without a session: the app's "not logged on" (5015). */
    static Reply notLoggedOn(String successKey, String value) {
        return Reply.json(new JSONObject().fluentPut(successKey, value).fluentPut("errorCode", "5015"));
    }

    /** OrderListRequest: status A (all), M (to pay) or MB_C (to receive), 10 a page (MyOrderListProcessor). */
    private static Reply list(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return notLoggedOn("isSuccess", "0");
        }
        String status = req.param("status", "A");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject order : orders(member)) {
            String code = code(order);
            boolean toPay = "M".equals(status) && "M".equals(code);
            if ("A".equals(status) || toPay || "MB_C".equals(status) && "SD".equals(code)) {
                found.add(order);
            }
        }
        int size = 10;
        int page = Math.max(1, req.intParam("pageNumber", 1));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            shown.add(listed(member, found.get(i)));
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", "1").fluentPut("currentTime", "")
                .fluentPut("numberOfPages", String.valueOf((found.size() + size - 1) / size))
                .fluentPut("orderList", shown));
    }

    private static JSONObject listed(JSONObject member, JSONObject order) {
        String code = code(order);
        JSONArray suppliers = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> shop : byShop(order).entrySet()) {
            JSONArray items = new JSONArray();
            for (JSONObject item : shop.getValue()) {
                String id = itemId(order, item);
                JSONObject review = OrderPartReviews.review(member, id);
                String open = "SC".equals(code) && review == null ? "0" : "1";
                items.add(new JSONObject().fluentPut("orderItemId", id)
                        .fluentPut("productCode", item.getString("code")).fluentPut("productId", item.getString("code"))
                        .fluentPut("productName", goods(item.getString("code")).getString("name"))
                        .fluentPut("quantity", item.getString("qty")).fluentPut("itemPrice", item.getString("price"))
                        .fluentPut("canComment", open).fluentPut("canShow", open)
                        .fluentPut("storeScoresOrNot", review == null ? "1" : "0")
                        .fluentPut("productRviewId", review == null ? "" : review.getString("reviewId"))
                        .fluentPut("omsOrderId", order.getString("orderId")).fluentPut("omsOrderItemId", id)
                        .fluentPut("score", "0"));
            }
            suppliers.add(new JSONObject().fluentPut("supplierCode", shop.getKey())
                    .fluentPut("supplierName", shopName(shop.getKey())).fluentPut("shopType", "C")
                    .fluentPut("isHwg", "true")
                    .fluentPut("supplierOrderStatus", code).fluentPut("supplierOrderStatusCN", words(code))
                    .fluentPut("supplierConfirmAccept", "SD".equals(code) ? "1" : "0")
                    .fluentPut("canCheckLogistics", "M".equals(code) ? "0" : "1").fluentPut("itemList", items));
        }
        return new JSONObject().fluentPut("orderId", order.getString("orderId"))
                .fluentPut("totalPayAmount", money(pay(order))).fluentPut("totalShipPrice", "0.00")
                .fluentPut("lastUpdate", order.getString("time"))
                .fluentPut("canConfirmAccept", "SD".equals(code) ? "1" : "0")
                .fluentPut("canPayOrder", "M".equals(code) ? "1" : "0").fluentPut("supplierList", suppliers);
    }

    /** OrderNumRequest (my-ebuy's badges): orders to pay, to receive, and items in return. */
    private static Reply counts(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return notLoggedOn("isSuccess", "0");
        }
        int pay = 0;
        int receive = 0;
        for (JSONObject order : orders(member)) {
            pay += "M".equals(code(order)) ? 1 : 0;
            receive += "SD".equals(code(order)) ? 1 : 0;
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", "1")
                .fluentPut("waitPayCounts", String.valueOf(pay))
                .fluentPut("waitDeliveryCounts", String.valueOf(receive))
                .fluentPut("ordersInReturnCounts", String.valueOf(OrderPartReturns.open(member))));
    }

    /**
     * OrderDetailRequest: one shop's part of the order (supplierCode); with packageFlag its items come in packages
     * (cShopOrderList of {orderItemIds, isconfirmReceipt, itemList}), else as a flat list; MyOrderDetail reads it.
     */
    private static Reply detail(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "5015"));
        }
        JSONObject order = order(member, req.param("orderId"));
        String shopCode = req.param("supplierCode", "");
        List<JSONObject> items = order == null ? null : byShop(order).get(shopCode);
        if (items == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "2"));
        }
        String code = code(order);
        JSONArray lines = new JSONArray();
        if (req.param("packageFlag") == null) {
            for (JSONObject item : items) {
                lines.add(product(member, order, item));
            }
        } else {
            for (List<JSONObject> pack : packages(order, items)) {
                JSONArray packed = new JSONArray();
                for (JSONObject item : pack) {
                    packed.add(product(member, order, item));
                }
                boolean open = "SD".equals(code)
                        && !received(order).containsAll(pack.stream().map(item -> itemId(order, item)).toList());
                lines.add(new JSONObject().fluentPut("isconfirmReceipt", String.valueOf(open))
                        .fluentPut("itemList", packed));
            }
        }
        double total = sum(items);
        double pay = byShop(order).size() == 1 ? Math.min(total, pay(order)) : total;
        return Reply.json(new JSONObject().fluentPut("errorCode", "1").fluentPut("orderId", order.getString("orderId"))
                .fluentPut("oiStatus", words(code)).fluentPut("lastUpdate", order.getString("time"))
                .fluentPut("totalPrice", money(total)).fluentPut("totalDiscount", money(total - pay))
                .fluentPut("prepayAmount", money(pay)).fluentPut("totalShipPrice", "0.00")
                .fluentPut("totalShipCharge", "0.00")
                .fluentPut("policyDesc", "在线支付").fluentPut("merchantOrder", "M".equals(code) ? "1" : "0")
                .fluentPut("canTwiceBuy", "M".equals(code) ? "1" : "0")
                .fluentPut("canReturnOrder", "SC".equals(code) ? "1" : "0")
                .fluentPut("supplierCode", shopCode).fluentPut("cShopName", shopName(shopCode))
                .fluentPut("canConfirmAccept", String.valueOf("SD".equals(code))).fluentPut("cShopOrderList", lines));
    }

    /** The shop's items in the packages of the order's data (by goods code); items in none make one package more. */
    static List<List<JSONObject>> packages(JSONObject order, List<JSONObject> items) {
        List<List<JSONObject>> packs = new ArrayList<List<JSONObject>>();
        List<JSONObject> rest = new ArrayList<JSONObject>(items);
        JSONArray given = order.getJSONArray("packages");
        for (int p = 0; given != null && p < given.size(); p++) {
            List<JSONObject> pack = new ArrayList<JSONObject>();
            JSONArray codes = given.getJSONObject(p).getJSONArray("codes");
            for (JSONObject item : items) {
                if (codes.contains(item.getString("code")) && rest.remove(item)) {
                    pack.add(item);
                }
            }
            if (!pack.isEmpty()) {
                packs.add(pack);
            }
        }
        if (!rest.isEmpty()) {
            packs.add(rest);
        }
        return packs;
    }

    /** One product line of the detail (MyProductOrderDetail): contact, address, invoice, review and return flags. */
    private static JSONObject product(JSONObject member, JSONObject order, JSONObject item) {
        String code = code(order);
        String id = itemId(order, item);
        JSONObject review = OrderPartReviews.review(member, id);
        String open = "SC".equals(code) && review == null ? "1" : "0";
        JSONObject address = address(member, order);
        boolean invoice = order.getString("invoice") != null && !"不开发票".equals(order.getString("invoice"));
        boolean issued = invoice && order.getString("invoiceCode") != null && !"M".equals(code);
        int left = item.getIntValue("qty") - OrderPartReturns.returned(member, id);
        return new JSONObject().fluentPut("orderItemId", id).fluentPut("productCode", item.getString("code"))
                .fluentPut("productId", item.getString("code"))
                .fluentPut("productName", goods(item.getString("code")).getString("name"))
                .fluentPut("quantityInIntValue", item.getString("qty"))
                .fluentPut("totalProduct", money(item.getIntValue("qty") * item.getDoubleValue("price")))
                .fluentPut("commentOrNot", open).fluentPut("showOrNot", open)
                .fluentPut("storeScoresOrNot", review == null ? "1" : "0")
                .fluentPut("productRviewId", review == null ? "" : review.getString("reviewId"))
                .fluentPut("returnStatus", "SC".equals(code) && left > 0 ? "applyReturn" : "")
                .fluentPut("itemPlacerName", address.getString("name"))
                .fluentPut("itemMobilePhone", address.getString("mobile"))
                .fluentPut("address", address.getString("provinceName") + address.getString("cityName")
                        + address.getString("districtName") + address.getString("detail"))
                .fluentPut("currentShipModeType", "配送").fluentPut("isHwg", "true")
                .fluentPut("supplierSWL", order.getBooleanValue("swl") ? "1" : "0")
                .fluentPut("taxType", invoice ? "2" : "5")
                .fluentPut("invoice", invoice ? member.getString("userName") : "")
                .fluentPut("invoiceDescription", invoice ? "明细" : "")
                .fluentPut("invoiceCode", issued ? order.getString("invoiceCode") : "")
                .fluentPut("invoiceNumber", issued ? id.substring(id.length() - 8) : "")
                .fluentPut("printPwd", issued ? Integer.toHexString(id.hashCode() & 0xfffff) : "")
                .fluentPut("createInvoiceDate", issued ? order.getString("time") : "")
                .fluentPut("omsOrderId", order.getString("orderId")).fluentPut("omsOrderItemId", id)
                .fluentPut("score", "0");
    }

    /** The order's address: the member's address of that id (or the default one), or a text given with it. */
    static JSONObject address(JSONObject member, JSONObject order) {
        Object given = order.get("address");
        if (given instanceof JSONObject) {
            return (JSONObject) given;
        }
        JSONArray addresses = State.list(member, "addresses");
        JSONObject found = Data.find(addresses, "addressId", String.valueOf(given));
        if (found == null && !(given instanceof String && !((String) given).isEmpty())) {
            found = Data.find(addresses, "isDefault", "1");
        }
        if (found != null) {
            return found;
        }
        return new JSONObject().fluentPut("name", member.getString("userName"))
                .fluentPut("mobile", member.getString("mobile"))
                .fluentPut("provinceName", "").fluentPut("cityName", "").fluentPut("districtName", "")
                .fluentPut("detail", given == null ? "" : given.toString());
    }

    /** The ids of the shipped order's items confirmed received. */
    private static JSONArray received(JSONObject order) {
        JSONArray received = order.getJSONArray("received");
        return received != null ? received : new JSONArray();
    }

    /**
     * CShopComfirmAcceptRequest: the items sent (orderitemIds) are received; once all are, the order is delivered.
     * result 0 confirmed, 2 confirmed already, 1 not shipped or none of its items.
     */
    private static Reply confirm(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return notLoggedOn("result", "");
        }
        JSONObject order = order(member, req.param("orderId"));
        String code = order == null ? "" : code(order);
        String result = "SC".equals(code) ? "2" : "1";
        if ("SD".equals(code)) {
            List<String> sent = Arrays.asList(req.param("orderitemIds", "").split(","));
            List<String> ids = new ArrayList<String>();
            byShop(order).values().forEach(items -> items.forEach(item -> ids.add(itemId(order, item))));
            JSONArray received = received(order);
            List<String> fresh = ids.stream().filter(id -> sent.contains(id) && !received.contains(id)).toList();
            result = !fresh.isEmpty() ? "0" : ids.stream().anyMatch(sent::contains) ? "2" : "1";
            received.addAll(fresh);
            order.put("received", received);
            if (received.containsAll(ids)) {
                order.put("state", "delivered");
            }
        }
        return Reply.json(new JSONObject().fluentPut("result", result));
    }

    /** CancelOrderRequest: an unpaid order of the member is cancelled (CancelOrderProcessor reads isSuccess). */
    private static Reply cancel(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return notLoggedOn("isSuccess", "0");
        }
        JSONObject order = order(member, req.param("orderId"));
        boolean unpaid = order != null && "M".equals(code(order));
        if (unpaid) {
            order.put("state", "cancelled");
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", unpaid ? "1" : "0")
                .fluentPut("errorCode", unpaid ? "" : "2"));
    }

    /** OrderDeleteRequest: a finished (or cancelled) order of the member leaves its lists (OrderDeleteProcesssor). */
    private static Reply delete(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return notLoggedOn("isSuccess", "0");
        }
        JSONObject order = order(member, req.param("orderId"));
        boolean ended = order != null && ("SC".equals(code(order)) || "X".equals(code(order)));
        if (ended) {
            JSONArray list = State.list(member, "orders");
            synchronized (list) {
                list.remove(order);
            }
        }
        return Reply.json(new JSONObject().fluentPut("isSuccess", ended ? "1" : "0")
                .fluentPut("errorCode", ended ? "" : "DO001"));
    }

    /**
     * CshopOrdersLogisticsRequest: the shop's packages of the order (cshopVendorCode), each with its carrier, express
     * number, goods and tracking steps, oldest first as the data keeps them (the app turns them round);
     * MyLogisticsDetailModel reads them.
     */
    private static Reply logistics(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "5015"));
        }
        JSONObject order = order(member, req.param("orderId"));
        List<JSONObject> items = order == null ? null : byShop(order).get(req.param("cshopVendorCode", ""));
        JSONArray packs = new JSONArray();
        if (items != null && !"M".equals(code(order))) {
            JSONObject address = address(member, order);
            for (List<JSONObject> pack : packages(order, items)) {
                JSONObject given = given(order, pack.get(0).getString("code"));
                JSONArray goods = new JSONArray();
                for (JSONObject item : pack) {
                    goods.add(new JSONObject().fluentPut("prodId", item.getString("code"))
                            .fluentPut("partNumber", item.getString("code"))
                            .fluentPut("prodName", goods(item.getString("code")).getString("name")));
                }
                JSONArray steps = new JSONArray();
                JSONArray track = given.getJSONArray("steps");
                for (int i = 0; track != null && i < track.size(); i++) {
                    JSONArray step = track.getJSONArray(i);
                    steps.add(new JSONObject().fluentPut("itemDate", step.getString(0))
                            .fluentPut("itemTime", step.getString(1)).fluentPut("itemText", step.getString(2)));
                }
                packs.add(new JSONObject().fluentPut("expressCompany", given.getString("company"))
                        .fluentPut("expressNo", given.getString("expressNo"))
                        .fluentPut("dlAddress", address.getString("detail"))
                        .fluentPut("deliveryId", given.getString("expressNo")).fluentPut("prodList", goods)
                        .fluentPut("deliveryItemList", steps));
            }
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "")
                .fluentPut("distributionServiceDetailInfoList", packs));
    }

    /** The package of the order's data that holds the goods, or an empty one. */
    private static JSONObject given(JSONObject order, String code) {
        JSONArray given = order.getJSONArray("packages");
        for (int p = 0; given != null && p < given.size(); p++) {
            if (given.getJSONObject(p).getJSONArray("codes").contains(code)) {
                return given.getJSONObject(p);
            }
        }
        return new JSONObject();
    }
}

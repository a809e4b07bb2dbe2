/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the shopping cart, confirm order and submit order.
 * The cart is State.list(member, "cart") (member null: the not-logged-on cart), items {"code", "qty", "itemId"} and
 * what the cart keeps besides: "tick" (checked, "1"/"0") and "flag" (the overseas flag the add request sent).
 * Prices and stock come from data/goods.json, shop names from data/stores.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class CartPart {

    static final String HOST = "cart\\.m\\.shop\\.example";

    /** The id of the not-logged-on cart, made once; the app sends it back when it merges after log on. */
    private static final String TEMP_CART_ID = "T" + State.next();

    private CartPart() {
    }

    static void register(Router r) {
        r.on(HOST, "/app/cart1/gateway/showTempCartInfo\\.do", req -> ok(cartInfo(req.member())));
        r.on(HOST, "/app/cart1/gateway/addCmmdty\\.do", CartPart::add);
        r.on(HOST, "/app/cart1/gateway/updateTempCartInfo\\.do", CartPart::update);
        r.on(HOST, "/app/cart1/gateway/mergeShoppingCart\\.do", CartPart::merge);
        r.on(HOST, "/app/cart1/gateway/changeTempCartCity\\.do", CartPart::changeCity);
        CartPartSettlement.register(r);
        CartPartPayment.register(r);
    }

    /** {"code":"1","msg":"","data":data}: the answer form of the cart's requests. */
    static Reply ok(JSONObject data) {
        JSONObject body = new JSONObject(true);
        body.put("code", "1");
        body.put("msg", "");
        body.put("data", data);
        return Reply.json(body);
    }

    static JSONObject error(String itemNo, String code, String message) {
        JSONObject e = new JSONObject(true);
        e.put("itemNo", itemNo);
        e.put("errorCode", code);
        e.put("errorMessage", message);
        return e;
    }

    static JSONObject goods(String code) {
        return Data.find(Data.arr("goods"), "code", code);
    }

    static String shopName(String shopCode) {
        JSONObject store = Data.find(Data.arr("stores"), "shopCode", shopCode);
        return store == null ? "" : store.getString("name");
    }

    /** The text of the key, "" where it is missing (the app's parsers read a JSON null as "null"). */
    static String str(JSONObject o, String key) {
        String value = o == null ? null : o.getString(key);
        return value == null ? "" : value;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static BigDecimal lineAmount(JSONObject item) {
        return goods(item.getString("code")).getBigDecimal("price").multiply(new BigDecimal(item.getIntValue("qty")));
    }

    static int totalQty(JSONArray cart) {
        int qty = 0;
        for (int i = 0; i < cart.size(); i++) {
            qty += cart.getJSONObject(i).getIntValue("qty");
        }
        return qty;
    }

    /** The add request: each goods of data.cmmdtyInfos goes in as a line, or adds to the line it already has. The
     *  cart's writers take turns: the app sends adds at once, and two that wrote the list together lost a line. */
    private static synchronized Reply add(Req req) {
        JSONObject member = req.member();
        JSONArray cart = State.list(member, "cart");
        JSONObject data = JSON.parseObject(req.param("data", "{}"));
        JSONArray infos = data.getJSONArray("cmmdtyInfos");
        JSONArray errors = new JSONArray();
        for (int i = 0; infos != null && i < infos.size(); i++) {
            JSONObject basic = infos.getJSONObject(i).getJSONObject("mainCmmdtyInfo").getJSONObject("mainCmmdtyBasicInfo");
            String itemNo = basic.getString("itemNo");
            JSONObject goods = goods(basic.getString("cmmdtyCode"));
            int qty = basic.getIntValue("cmmdtyQty");
            JSONObject line = goods == null ? null : Data.find(cart, "code", goods.getString("code"));
            int inCart = line == null ? 0 : line.getIntValue("qty");
            if (goods == null) {
                errors.add(error(itemNo, "CSC-12-0001", "商品不存在"));
            } else if (qty < 1 || inCart + qty > goods.getIntValue("stock")) {
                errors.add(error(itemNo, "CSC-12-0002", "库存不足"));
            } else if (line != null) {
                line.put("qty", inCart + qty);
            } else {
                line = new JSONObject(true);
                line.put("code", goods.getString("code"));
                line.put("qty", qty);
                line.put("itemId", String.valueOf(State.next()));
                line.put("tick", "1");
                line.put("flag", str(basic, "overSeasFlag"));
                cart.add(line);
            }
        }
        JSONObject head = new JSONObject(true);
        head.put("customerNo", member == null ? "" : member.getString("custNum"));
        head.put("tempCartId", member == null ? TEMP_CART_ID : "");
        head.put("cartTotalQty", String.valueOf(totalQty(cart)));
        head.put("isSuccess", errors.isEmpty() ? "Y" : "N");
        JSONObject answer = new JSONObject(true);
        answer.put("cartHeadInfo", head);
        answer.put("errorInfos", errors);
        return ok(answer);
    }

    /** The update request: each of data.operationInfos deletes its line, or sets its check and quantity. */
    private static synchronized Reply update(Req req) {
        JSONObject member = req.member();
        JSONArray cart = State.list(member, "cart");
        JSONArray operations = JSON.parseObject(req.param("data", "{}")).getJSONArray("operationInfos");
        JSONArray errors = new JSONArray();
        for (int i = 0; operations != null && i < operations.size(); i++) {
            JSONObject op = operations.getJSONObject(i);
            JSONObject line = Data.find(cart, "itemId", op.getString("itemNo"));
            if (line == null) {
                continue;
            }
            if ("Y".equals(op.getString("deleteFlag"))) {
                cart.remove(line);
                continue;
            }
            if (op.containsKey("tickStatus")) {
                line.put("tick", "1".equals(op.getString("tickStatus")) ? "1" : "0");
            }
            if (op.containsKey("requestQty")) {
                int qty = -1;
                try {
                    qty = Integer.parseInt(op.getString("requestQty"));
                } catch (NumberFormatException e) {
                    // an unreadable quantity leaves the line as it was
                }
                if (qty > goods(line.getString("code")).getIntValue("stock")) {
                    errors.add(error(line.getString("itemId"), "CSC-12-0002", "库存不足"));
                } else if (qty > 0) {
                    line.put("qty", qty);
                }
            }
        }
        JSONObject info = cartInfo(member);
        info.put("errorInfos", errors);
        return ok(info);
    }

    /** After log on: the not-logged-on cart's lines go into the member's cart. */
    private static synchronized Reply merge(Req req) {
        JSONObject member = req.member();
        JSONObject answer = new JSONObject(true);
        if (member == null) {
            answer.put("isSuccess", "N");
            answer.put("errorCode", "CSC-12-0003");
            answer.put("errorMessage", "未登录");
            return ok(answer);
        }
        JSONArray cart = State.list(member, "cart");
        JSONArray guest = State.list(null, "cart");
        if (TEMP_CART_ID.equals(req.param("tempCartId"))) {
            for (int i = 0; i < guest.size(); i++) {
                JSONObject line = guest.getJSONObject(i);
                JSONObject own = Data.find(cart, "code", line.getString("code"));
                if (own == null) {
                    cart.add(line);
                } else {
                    own.put("qty", Math.min(own.getIntValue("qty") + line.getIntValue("qty"),
                            goods(line.getString("code")).getIntValue("stock")));
                }
            }
            guest.clear();
        }
        answer.put("customerNo", member.getString("custNum"));
        answer.put("cartTotalQty", String.valueOf(totalQty(cart)));
        answer.put("isSuccess", "Y");
        return ok(answer);
    }

    /** A new delivery city (chosen area or address): the goods sell at the same prices everywhere. */
    private static Reply changeCity(Req req) {
        JSONObject city = JSON.parseObject(req.param("data", "{}"));
        JSONObject member = req.member();
        JSONObject answer = new JSONObject(true);
        answer.put("customerNo", member == null ? "" : member.getString("custNum"));
        answer.put("isSuccess", str(city, "cityCode").isEmpty() ? "N" : "Y");
        return ok(answer);
    }

    /** The cart as the cart screen reads it: the head with the totals of the checked lines, and each line. */
    static JSONObject cartInfo(JSONObject member) {
        JSONArray cart = State.list(member, "cart");
        BigDecimal total = BigDecimal.ZERO;
        JSONArray lines = new JSONArray();
        for (int i = 0; i < cart.size(); i++) {
            JSONObject item = cart.getJSONObject(i);
            JSONObject goods = goods(item.getString("code"));
            boolean onSale = goods.getIntValue("stock") > 0;
            if (onSale && "1".equals(item.getString("tick"))) {
                total = total.add(lineAmount(item));
            }
            JSONObject headInfo = new JSONObject(true);
            headInfo.put("itemNo", item.getString("itemId"));
            headInfo.put("activityType", "01");
            headInfo.put("activityId", "");
            JSONObject detail = new JSONObject(true);
            detail.put("itemNo", item.getString("itemId"));
            detail.put("cmmdtyCode", goods.getString("code"));
            detail.put("cmmdtyName", goods.getString("name"));
            detail.put("cmmdtyStatus", onSale ? "1" : "0");
            detail.put("shopCode", goods.getString("shopCode"));
            detail.put("shopName", shopName(goods.getString("shopCode")));
            detail.put("cmmdtyQty", item.getString("qty"));
            detail.put("cmmdtyBrand", goods.getString("brand"));
            detail.put("salesPrice", goods.getString("price"));
            detail.put("listPrice", goods.getString("marketPrice"));
            detail.put("tickStatus", item.getString("tick"));
            detail.put("overSeasFlag", item.getString("flag"));
            detail.put("freightAmount", "0.00");
            detail.put("availableQty", goods.getString("stock"));
            detail.put("addTime", "2026-01-01 00:00:00");
            JSONObject main = new JSONObject(true);
            main.put("mainCmmdtyDetailInfo", detail);
            main.put("payTypes", JSON.parseArray("[{\"availablePayType\":\"01\"}]"));
            JSONObject line = new JSONObject(true);
            line.put("cmmdtyHeadInfo", headInfo);
            line.put("mainCmmdtyInfo", main);
            lines.add(line);
        }
        JSONObject head = new JSONObject(true);
        head.put("tempCartId", member == null && !cart.isEmpty() ? TEMP_CART_ID : "");
        head.put("customerNo", member == null ? "" : member.getString("custNum"));
        head.put("isSuccess", "Y");
        head.put("cartTotalQty", String.valueOf(totalQty(cart)));
        head.put("totalAmount", money(total));
        head.put("salesAmount", money(total));
        head.put("promotionAmount", "0.00");
        head.put("deliveryFeeAmount", "0.00");
        head.put("payAmount", money(total));
        JSONObject info = new JSONObject(true);
        info.put("cartHeadInfo", head);
        info.put("errorInfos", new JSONArray());
        info.put("cmmdtyInfos", lines);
        info.put("discountInfos", new JSONArray());
        return info;
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): settling the cart, confirm order (cart2) and submit order.
 * Settling keeps the member's current order form as the one object of State.list(member, "cart2"): {"cart2No",
 * "items" (the settled cart lines), "direct" (bought at once, not from the cart), "address", "payType", "coupons"}.
 * Its totals are computed from data/goods.json and the member's coupons (State.list(member, "coupons")); submitting
 * adds an order to State.list(member, "orders") and takes the settled lines out of the cart.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

final class CartPartSettlement {

    private CartPartSettlement() {
    }

    static void register(Router r) {
        String host = CartPart.HOST;
        r.on(host, "/app/cart1/private/settlement\\.do", CartPartSettlement::settle);
        r.on(host, "/app/cart2/private/showCartHideInfo\\.do", req -> member(req, CartPartSettlement::show));
        r.on(host, "/app/cart2/private/recPayType\\.do", req -> member(req, CartPartSettlement::payType));
        r.on(host, "/app/cart2/private/recDeliveryForHide\\.do", req -> member(req, CartPartSettlement::delivery));
        r.on(host, "/app/cardcoupon/private/queryCouponListInfo\\.do", req -> member(req, CartPartSettlement::coupons));
        r.on(host, "/app/cardcoupon/private/recCouponInfo\\.do", req -> member(req, CartPartSettlement::useCoupons));
        r.on(host, "/app/cart2/private/submitOrderHide\\.do", req -> member(req, CartPartSettlement::submit));
    }

    /** Answers one member's confirm-order request. */
    private interface FormHandler {
        Reply handle(Req req, JSONObject member, JSONObject form);
    }

    /** The order form of the member who sent the request, or the error answer: not logged on, nothing settled. */
    private static Reply member(Req req, FormHandler handler) {
        JSONObject member = req.member();
        if (member == null) {
            return failed("5015", "您还没有登录");
        }
        JSONArray forms = State.list(member, "cart2");
        if (forms.isEmpty()) {
            return failed("CSC-22-0001", "没有要结算的商品");
        }
        return handler.handle(req, member, forms.getJSONObject(0));
    }

    /** The form in which cart2's parsers read a failure: a head that is not successful and the errors. */
    private static Reply failed(String code, String message) {
        JSONObject head = new JSONObject(true);
        head.put("isSuccess", "N");
        JSONObject data = new JSONObject(true);
        data.put("cartHeadInfo", head);
        data.put("cartHeadBasicInfo", head);
        data.put("errorInfos", new JSONArray().fluentAdd(CartPart.error("", code, message)));
        return CartPart.ok(data);
    }

    private static Reply success(JSONObject data) {
        JSONObject head = new JSONObject(true);
        head.put("isSuccess", "Y");
        data.put("cartHeadInfo", head);
        return CartPart.ok(data);
    }

    /** Settling: the checked lines of the cart (or the goods bought at once) become the member's order form. */
    private static Reply settle(Req req) {
        JSONObject member = req.member();
        JSONObject data = JSON.parseObject(req.param("data", "{}"));
        JSONObject result = new JSONObject(true);
        JSONArray errors = new JSONArray();
        JSONArray items = new JSONArray();
        boolean direct = data.containsKey("immediateBuyItems");
        if (member == null) {
            errors.add(CartPart.error("", "5015", "您还没有登录"));
        } else if (direct) {
            JSONArray buy = data.getJSONArray("immediateBuyItems");
            for (int i = 0; i < buy.size(); i++) {
                JSONObject basic = buy.getJSONObject(i).getJSONObject("mainCmmdtyInfo").getJSONObject("basicInfo");
                JSONObject item = new JSONObject(true);
                item.put("code", basic.getString("cmmdtyCode"));
                item.put("qty", basic.getIntValue("cmmdtyQty"));
                item.put("itemId", String.valueOf(State.next()));
                item.put("flag", CartPart.str(basic, "overSeasFlag"));
                items.add(item);
            }
        } else {
            JSONArray cart = State.list(member, "cart");
            for (int i = 0; i < cart.size(); i++) {
                if ("1".equals(cart.getJSONObject(i).getString("tick"))) {
                    items.add(cart.getJSONObject(i).clone());
                }
            }
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject goods = CartPart.goods(items.getJSONObject(i).getString("code"));
            if (goods == null || items.getJSONObject(i).getIntValue("qty") > goods.getIntValue("stock")) {
                errors.add(CartPart.error(items.getJSONObject(i).getString("itemId"), "CSC-12-0002",
                        goods == null ? "商品不存在" : goods.getString("name") + " 库存不足"));
            }
        }
        if (member != null && items.isEmpty()) {
            errors.add(CartPart.error("", "CSC-12-0004", "请选择要结算的商品"));
        }
        if (errors.isEmpty()) {
            JSONObject form = new JSONObject(true);
            form.put("cart2No", String.valueOf(State.next()));
            form.put("items", items);
            form.put("direct", direct);
            form.put("address", defaultAddress(member));
            form.put("payType", "");
            form.put("coupons", new JSONArray());
            JSONArray forms = State.list(member, "cart2");
            forms.clear();
            forms.add(form);
            result.put("customerNo", member.getString("custNum"));
            result.put("cart2No", form.getString("cart2No"));
        }
        result.put("isSuccess", errors.isEmpty() ? "Y" : "N");
        JSONObject answer = new JSONObject(true);
        answer.put("result", result);
        answer.put("errorInfos", errors);
        return CartPart.ok(answer);
    }

    private static JSONObject defaultAddress(JSONObject member) {
        JSONArray addresses = State.list(member, "addresses");
        JSONObject found = Data.find(addresses, "isDefault", "1");
        return found != null ? found : addresses.isEmpty() ? null : addresses.getJSONObject(0);
    }

    /** The order form as the confirm-order screen reads it: address, pay, invoice, coupons, shops, goods, totals. */
    private static Reply show(Req req, JSONObject member, JSONObject form) {
        JSONArray items = form.getJSONArray("items");
        JSONObject data = new JSONObject(true);
        data.put("cartHeadBasicInfo", head(member, form));
        JSONObject address = form.getJSONObject("address");
        if (address != null) {
            JSONObject delivery = new JSONObject(true);
            delivery.put("deliveryType", "01");
            delivery.put("provinceCode", CartPart.str(address, "provinceCode"));
            delivery.put("provinceName", CartPart.str(address, "provinceName"));
            delivery.put("cityCode", CartPart.str(address, "cityCode"));
            delivery.put("cityName", CartPart.str(address, "cityName"));
            delivery.put("districtCode", CartPart.str(address, "districtCode"));
            delivery.put("districtName", CartPart.str(address, "districtName"));
            delivery.put("townCode", CartPart.str(address, "townCode"));
            delivery.put("townName", CartPart.str(address, "townName"));
            delivery.put("detailAddress", CartPart.str(address, "detail"));
            delivery.put("receiverName", CartPart.str(address, "name"));
            delivery.put("receiverMobile", CartPart.str(address, "mobile"));
            delivery.put("hasSavedInfo", "1");
            data.put("deliveryInfo", delivery);
        }
        data.put("payInfos", payInfos(form));
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceType", "05");
        invoice.put("invoiceTitle", "");
        data.put("invoiceInfo", invoice);
        data.put("cardUseInfos", new JSONArray());
        JSONArray used = new JSONArray();
        for (JSONObject coupon : usedCoupons(member, form)) {
            JSONObject use = new JSONObject(true);
            use.put("cardType", "1");
            use.put("cardNo", coupon.getString("couponId"));
            use.put("cardName", coupon.getString("name"));
            use.put("payAmount", coupon.getString("amount"));
            use.put("totalAmount", coupon.getString("amount"));
            use.put("expireTime", coupon.getString("endTime"));
            used.add(use);
        }
        data.put("couponUseInfos", used);
        Set<String> shops = new LinkedHashSet<String>();
        JSONArray goodsItems = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject goods = CartPart.goods(item.getString("code"));
            shops.add(goods.getString("shopCode"));
            boolean overseas = !CartPart.str(item, "flag").isEmpty();
            JSONObject headInfo = new JSONObject(true);
            headInfo.put("itemNo", item.getString("itemId"));
            headInfo.put("activityType", "01");
            headInfo.put("activityId", "");
            JSONObject main = new JSONObject(true);
            main.put("itemNo", item.getString("itemId"));
            main.put("cmmdtyCode", goods.getString("code"));
            main.put("cmmdtyName", goods.getString("name"));
            main.put("shopCode", goods.getString("shopCode"));
            main.put("supplierCode", goods.getString("shopCode"));
            main.put("cmmdtyQty", item.getIntValue("qty"));
            main.put("cmmdtyBrand", goods.getString("brand"));
            main.put("salesPrice", goods.getString("price"));
            main.put("salesAmount", CartPart.money(CartPart.lineAmount(item)));
            main.put("overSeasFlag", item.getString("flag"));
            JSONObject line = new JSONObject(true);
            line.put("cmmdtyHeadInfo", headInfo);
            line.put("mainCmmdtyHeadInfo", main);
            line.put("availDeliveryTypes", JSON.parseArray("[{\"availableDeliveryType\":\"01\"}]"));
            line.put("availPayTypes", JSON.parseArray("[{\"availablePayType\":\"01\"}]"));
            line.put("availInvoiceTypes", JSON.parseArray(overseas ? "[{\"availableInvoiceType\":\"05\"}]"
                    : "[{\"availableInvoiceType\":\"02\"},{\"availableInvoiceType\":\"04\"},{\"availableInvoiceType\":\"05\"}]"));
            goodsItems.add(line);
        }
        JSONArray shopInfos = new JSONArray();
        for (String shopCode : shops) {
            JSONObject store = Data.find(Data.arr("stores"), "shopCode", shopCode);
            JSONObject shop = new JSONObject(true);
            shop.put("shopCode", shopCode);
            shop.put("shopName", store.getString("name"));
            shop.put("shopDeliveryFee", "0.00");
            shop.put("shopTel", store.getString("phone"));
            shop.put("isCardFlag", "0");
            shopInfos.add(shop);
        }
        data.put("shopInfos", shopInfos);
        data.put("cmmdtyInfoItems", goodsItems);
        data.put("errorInfos", new JSONArray());
        return CartPart.ok(data);
    }

    /** The head of the form: the goods' total, the coupons, the delivery fee and what is left to pay. */
    private static JSONObject head(JSONObject member, JSONObject form) {
        BigDecimal total = total(form);
        BigDecimal coupons = BigDecimal.ZERO;
        for (JSONObject coupon : usedCoupons(member, form)) {
            coupons = coupons.add(coupon.getBigDecimal("amount"));
        }
        coupons = coupons.min(total);
        JSONObject head = new JSONObject(true);
        head.put("customerNo", member.getString("custNum"));
        head.put("cart2No", form.getString("cart2No"));
        head.put("isSuccess", "Y");
        head.put("totalAmount", CartPart.money(total));
        head.put("couponAmount", CartPart.money(coupons));
        head.put("cardAmount", "0.00");
        head.put("integralAmount", "0.00");
        head.put("voucherTotalAmount", "0.00");
        head.put("srvFee", "0.00");
        head.put("transportFee", "0.00");
        head.put("payAmount", CartPart.money(total.subtract(coupons)));
        return head;
    }

    private static BigDecimal total(JSONObject form) {
        BigDecimal total = BigDecimal.ZERO;
        JSONArray items = form.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            total = total.add(CartPart.lineAmount(items.getJSONObject(i)));
        }
        return total;
    }

    /** The member's coupon of that number if the order fits it: not used, its minimum reached; else null. */
    private static JSONObject fittingCoupon(JSONObject member, JSONObject form, String couponId) {
        JSONObject coupon = Data.find(State.list(member, "coupons"), "couponId", couponId);
        return coupon != null && "0".equals(coupon.getString("state"))
                && total(form).compareTo(coupon.getBigDecimal("minAmount")) >= 0 ? coupon : null;
    }

    private static java.util.List<JSONObject> usedCoupons(JSONObject member, JSONObject form) {
        java.util.List<JSONObject> used = new java.util.ArrayList<JSONObject>();
        JSONArray ids = form.getJSONArray("coupons");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject coupon = fittingCoupon(member, form, ids.getString(i));
            if (coupon != null) {
                used.add(coupon);
            }
        }
        return used;
    }

    private static JSONArray payInfos(JSONObject form) {
        JSONArray infos = new JSONArray();
        JSONArray items = form.getJSONArray("items");
        for (int i = 0; !form.getString("payType").isEmpty() && i < items.size(); i++) {
            JSONObject pay = new JSONObject(true);
            pay.put("itemNo", items.getJSONObject(i).getString("itemId"));
            pay.put("payType", form.getString("payType"));
            pay.put("payPeriods", "");
            infos.add(pay);
        }
        return infos;
    }

    /** Saving the pay mode: online pay ("01") is the one that the goods allow. */
    private static Reply payType(Req req, JSONObject member, JSONObject form) {
        if (!"01".equals(req.param("payType"))) {
            return failed("CSC-22-0002", "该订单不支持此支付方式");
        }
        form.put("payType", "01");
        JSONObject data = new JSONObject(true);
        data.put("cmmdtyPayInfos", payInfos(form));
        return success(data);
    }

    /** Saving the delivery address: one of the member's addresses, or the complete one sent. */
    private static Reply delivery(Req req, JSONObject member, JSONObject form) {
        JSONObject address = Data.find(State.list(member, "addresses"), "addressId", req.param("aId"));
        if (address == null) {
            address = new JSONObject(true);
            address.put("addressId", req.param("aId", ""));
            address.put("name", req.param("receiverName", ""));
            address.put("mobile", req.param("receiverMobile", ""));
            for (String part : new String[] {"province", "city", "district", "town"}) {
                address.put(part + "Code", req.param(part + "Code", ""));
                address.put(part + "Name", req.param(part + "Name", ""));
            }
            address.put("detail", req.param("detailAddress", ""));
            for (String required : new String[] {"name", "mobile", "provinceName", "cityName", "districtName", "detail"}) {
                if (address.getString(required).isEmpty()) {
                    return failed("CSC-22-0003", "收货地址不完整");
                }
            }
        }
        form.put("address", address);
        return success(new JSONObject(true));
    }

    /** The member's unused coupons; those that the order's total reaches can be used. */
    private static Reply coupons(Req req, JSONObject member, JSONObject form) {
        JSONArray list = new JSONArray();
        JSONArray coupons = State.list(member, "coupons");
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!"0".equals(coupon.getString("state"))) {
                continue;
            }
            boolean fits = fittingCoupon(member, form, coupon.getString("couponId")) != null;
            JSONObject item = new JSONObject(true);
            item.put("couponNum", coupon.getString("couponId"));
            item.put("couponName", coupon.getString("name"));
            item.put("couponType", "1");
            item.put("balance", coupon.getString("amount"));
            item.put("amount", coupon.getString("amount"));
            item.put("couponRule", coupon.getString("name"));
            item.put("validityEnding", coupon.getString("endTime"));
            item.put("usefulFlag", fits ? "1" : "0");
            item.put("reasonDesc", fits ? "" : "订单金额未满 " + coupon.getString("minAmount") + " 元");
            item.put("shopCode", "");
            item.put("couponKind", "1");
            list.add(item);
        }
        return CartPart.ok(new JSONObject(true).fluentPut("couponList", list));
    }

    /** Using coupons: each must be the member's, unused, and fit the order; "" uses none. */
    private static Reply useCoupons(Req req, JSONObject member, JSONObject form) {
        String text = req.param("useCouponList", "");
        JSONArray chosen = text.isEmpty() ? new JSONArray() : JSON.parseArray(text);
        JSONArray ids = new JSONArray();
        JSONArray used = new JSONArray();
        for (int i = 0; i < chosen.size(); i++) {
            String id = chosen.getJSONObject(i).getString("couponNo");
            JSONObject coupon = fittingCoupon(member, form, id);
            if (coupon == null) {
                return failed("CSC-22-0004", "优惠券不可用");
            }
            ids.add(id);
            used.add(new JSONObject(true).fluentPut("couponType", "1").fluentPut("couponNum", id)
                    .fluentPut("couponName", coupon.getString("name")).fluentPut("balance", coupon.getString("amount")));
        }
        form.put("coupons", ids);
        return success(new JSONObject(true).fluentPut("usedCouponInfos", used));
    }

    /** Submitting: a new unpaid order from the form; the settled lines leave the cart and the coupons are used. */
    private static Reply submit(Req req, JSONObject member, JSONObject form) {
        JSONObject address = form.getJSONObject("address");
        if (address == null) {
            return failed("CSC-22-0003", "请填写收货地址");
        }
        JSONObject head = head(member, form);
        JSONArray items = form.getJSONArray("items");
        JSONArray lines = new JSONArray();
        JSONArray orderItems = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            lines.add(new JSONObject(true).fluentPut("code", item.getString("code"))
                    .fluentPut("qty", item.getIntValue("qty")).fluentPut("price", CartPart.goods(item.getString("code")).getString("price")));
            orderItems.add(new JSONObject(true).fluentPut("itemNo", item.getString("itemId"))
                    .fluentPut("orderItemId", String.valueOf(State.next())).fluentPut("totalAmount", CartPart.money(CartPart.lineAmount(item))));
        }
        String orderId = String.valueOf(100000000000L + State.next());
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("state", "unpaid");
        order.put("items", lines);
        order.put("total", head.getString("payAmount"));
        order.put("address", address);
        order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        State.list(member, "orders").add(order);
        JSONArray coupons = State.list(member, "coupons");
        for (JSONObject coupon : usedCoupons(member, form)) {
            coupons.set(coupons.indexOf(coupon), ((JSONObject) coupon.clone()).fluentPut("state", "1"));
        }
        if (!form.getBooleanValue("direct")) {
            JSONArray cart = State.list(member, "cart");
            for (int i = 0; i < items.size(); i++) {
                JSONObject line = Data.find(cart, "itemId", items.getJSONObject(i).getString("itemId"));
                if (line != null) {
                    cart.remove(line);
                }
            }
        }
        State.list(member, "cart2").clear();
        JSONObject orderInfo = new JSONObject(true);
        orderInfo.put("orderId", orderId);
        orderInfo.put("preOrderId", "");
        orderInfo.put("payCode", "");
        orderInfo.put("payAmount", head.getString("payAmount"));
        JSONObject first = new JSONObject(true);
        first.put("orderInfo", orderInfo);
        first.put("orderItemInfos", orderItems);
        JSONObject cartHead = new JSONObject(true);
        cartHead.put("isSuccess", "Y");
        cartHead.put("payStatus", new BigDecimal(head.getString("payAmount")).signum() == 0 ? "01" : "00");
        JSONObject data = new JSONObject(true);
        data.put("cartHeadInfo", cartHead);
        data.put("orderItems", new JSONArray().fluentAdd(first));
        return CartPart.ok(data);
    }
}

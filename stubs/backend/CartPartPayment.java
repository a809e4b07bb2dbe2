/*
 * Stand-in for the shop's backend (shared/BACKEND.md): paying an order (SNMobilePaySubmitpp), also again from my
 * orders (SNMobilePaymentCheckpp checks the order first). For an unpaid order of the member it hands over to the
 * payment channel that the request names: the cashier SDK's order information ("sdkFlag"), the WAP cashier's form
 * (policy 11613) or a UnionPay trade number (policy 11611). The order stays unpaid: paying is the cashier's (and
 * UnionPay's stand-in answers unpaid).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class CartPartPayment {

    private CartPartPayment() {
    }

    static void register(Router r) {
        r.on("ssl\\.shop\\.example", "/webapp/wcs/stores/servlet/SNMobilePaySubmitpp", CartPartPayment::paySubmit);
        r.on("ssl\\.shop\\.example", "/webapp/wcs/stores/servlet/SNMobilePaymentCheckpp", CartPartPayment::payAgain);
    }

    /** PayAgainProcessor reads errorCode (LogonError, OrderError, OrderStateSucess, ...), else isSuccess. */
    private static Reply payAgain(Req req) {
        JSONObject member = req.member();
        JSONObject order = member == null ? null : OrderPart.order(member, req.param("orderId"));
        JSONObject answer = new JSONObject(true);
        if (member == null) {
            return Reply.json(failed(answer, "LogonError", "您还没有登录"));
        } else if (order == null) {
            return Reply.json(failed(answer, "OrderError", "订单不存在"));
        } else if (!"unpaid".equals(order.getString("state"))) {
            return Reply.json("cancelled".equals(order.getString("state"))
                    ? failed(answer, "OrderStateError", "订单已取消") : failed(answer, "OrderStateSucess", "订单已支付"));
        }
        answer.put("isSuccess", "1");
        answer.put("orderId", order.getString("orderId"));
        answer.put("shouldPay", order.getString("total"));
        answer.put("portage", "0.00");
        return Reply.json(answer);
    }

    private static Reply paySubmit(Req req) {
        JSONObject member = req.member();
        JSONObject order = member == null ? null : OrderPart.order(member, req.param("orderId"));
        JSONObject answer = new JSONObject(true);
        if (member == null) {
            return Reply.json(failed(answer, "5015", "您还没有登录"));
        } else if (order == null) {
            return Reply.json(failed(answer, "OrderError", "订单不存在"));
        } else if (!"unpaid".equals(order.getString("state"))) {
            return Reply.json(failed(answer, "OrderStateSucess", "订单已支付"));
        }
        String orderInfo = "orderId=" + order.getString("orderId") + "&payAmount=" + order.getString("total");
        answer.put("isSuccess", "1");
        if (req.param("sdkFlag") != null) {
            answer.put("sdkString", orderInfo);
            answer.put("eppPayVersion", "2.0");
        } else if ("11613".equals(req.param("policyId"))) {
            answer.put("punchoutForm", "<form action=\"https://mpay.shop.example/epp-paycore/payGateWay/pay.htm\" method=\"post\">"
                    + "<input type=\"hidden\" name=\"orderId\" value=\"" + order.getString("orderId") + "\"/>"
                    + "<input type=\"hidden\" name=\"payAmount\" value=\"" + order.getString("total") + "\"/></form>");
        } else {
            answer.put("punchoutForm", "TN" + order.getString("orderId"));
        }
        return Reply.json(answer);
    }

    private static JSONObject failed(JSONObject answer, String code, String description) {
        answer.put("isSuccess", "0");
        answer.put("errorCode", code);
        answer.put("errorDesc", description);
        return answer;
    }
}

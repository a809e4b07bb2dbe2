/*
 * Stand-in for the shop's backend (shared/BACKEND.md): pay modes and the cashier SDK: a billing stand-in, every payment answers unpaid.
 *
 * The cashier SDK (ConfigNetwork's sdkservice) sends each request's "data" encrypted: the cashier request with the
 * server's RSA public key (whose private key is not here), the later ones by PBE with the client key that only the
 * cashier request carries. The stand-in reads none of them, so it keeps which requests came with which kind of
 * "data" (and the "data" itself under "cashier " + the request's name, for a test, which holds the client key), and
 * answers in the reply's plain fields (success, errorCode, message) from the latest unpaid order: the cashier's
 * requests carry no shop session cookie (those are the passport domain's), so it is the latest one placed. A reply's
 * "data" stays empty (only the client key could encrypt it; the SDK reads it as {}). So the cashier requests that the
 * app starts with answer "0000" (the SDK then finds no order in the data and ends unpaid), and all the others, whose
 * "0000" the SDK would read from the data (or take as paid), answer "not done": payments unpaid, the cashier again
 * (after e-tickets), SMS, cards and activation.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

final class CashierPart {

    /** A code the SDK's screens handle as a plain failure (none of 0000, 0027-0029, 0206, 0214-0220, A900x). */
    static final String NOT_PAID = "0201";

    /** What each request answers; %s: the order's number, then its amount. */
    private static final Map<String, String> MESSAGES = Map.of(
            "showCashier/showCashier", "订单%s待支付%s元",
            "showCashier/showCashierAPSNew", "订单%s待支付%s元",
            "showCashier/rePayShowCashierNew", "订单%s待支付%s元，暂不能支付",
            "pay/submitPay", "支付未成功，订单%s仍待付款",
            "pay/validateSmsAndPay", "支付未成功，订单%s仍待付款",
            "sendSms/sendSmsByType", "短信验证码未发送",
            "card/signCardCheck", "银行卡未能核验",
            "user/sendPhoneValidateCode", "短信验证码未发送",
            "user/validateBindPhoneCode", "验证码未能核对，激活未完成",
            "user/completeUserInfo", "激活未完成");

    /** The cashier requests that the app starts with: "0000" for an unpaid order. */
    private static final Set<String> READY = Set.of("showCashier/showCashier", "showCashier/showCashierAPSNew");

    private CashierPart() {
    }

    static void register(Router r) {
        r.on("sdks\\.vendor\\.example", "/sdkservice/(.+)\\.do", CashierPart::cashier);
    }

    private static Reply cashier(Req req) {
        String name = req.path.substring("/sdkservice/".length(), req.path.length() - ".do".length());
        String message = MESSAGES.get(name);
        if (message == null) {
            return null;
        }
        String data = req.param("data", "");
        State.keep("cashier", name + " " + (data.isEmpty() ? "-" : data.matches("[0-9A-F]+") ? "PBE" : "RSA"));
        State.keep("cashier " + name, data);
        JSONObject order = latestUnpaid();
        boolean ready = order != null && READY.contains(name);
        if (order == null && name.startsWith("showCashier/")) {
            message = "没有待支付的订单";
        }
        return Reply.json(new JSONObject(true).fluentPut("success", ready).fluentPut("errorCode", ready ? "0000" : NOT_PAID)
                .fluentPut("message", String.format(message, order == null ? "" : order.getString("orderId"),
                        order == null ? "" : order.getString("total")))
                .fluentPut("data", ""));
    }

    /** The unpaid order placed last, of any member: the newest time (none: the oldest), the later in the list on a tie. */
    private static JSONObject latestUnpaid() {
        JSONObject latest = null;
        String latestTime = "";
        for (Object member : State.members()) {
            for (JSONObject order : OrderPart.orders((JSONObject) member)) {
                String time = order.getString("time") == null ? "" : order.getString("time");
                if ("unpaid".equals(order.getString("state")) && (latest == null || time.compareTo(latestTime) >= 0)) {
                    latest = order;
                    latestTime = time;
                }
            }
        }
        return latest;
    }
}

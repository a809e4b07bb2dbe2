/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the in-app web pages' uploads and pay requests. A page's
 * picture upload (upload.do, WebViewActivity.upload) and the member picture upload (act's /member,
 * UploadPicActivity.upload) keep the pictures they get and answer where they lie. A page's prepare pay
 * (YifubaoJSBridge.preparePayWithSDK) gets, for an unpaid order of the member, the token that hands the order to the
 * cashier, which answers every payment unpaid; its seckillPayWithSDK goes to the order pay submit of CartPartPayment.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebPart {

    private static final Pattern FILE = Pattern.compile("name=\"[^\"]*\"; filename=\"([^\"]*)\"\r\n[^\r]*\r\n\r\n");

    private WebPart() {
    }

    static void register(Router r) {
        r.on(null, ".*/upload\\.do", WebPart::pageUpload);
        r.on("act\\.shop\\.example", "/member", WebPart::memberUpload);
        r.on("ssl\\.shop\\.example", "/webapp/wcs/stores/servlet/SNMobilePrePayEppPay", WebPart::preparePay);
    }

    /** WebViewActivity.upload reads errorCode ("1": failed, with errorMessage) and the picture's url. */
    private static Reply pageUpload(Req req) {
        List<String> kept = keepPictures(req);
        JSONObject answer = new JSONObject(true);
        if (kept.isEmpty()) {
            answer.put("errorCode", "1");
            answer.put("errorMessage", "没有收到图片");
        } else {
            answer.put("errorCode", "0");
            answer.put("url", kept.get(0));
        }
        return Reply.json(answer);
    }

    /** UploadPicActivity.upload reads errCode (1: failed) and data.success (0: saved); a member's only. */
    private static Reply memberUpload(Req req) {
        JSONObject answer = new JSONObject(true);
        if (req.member() == null) {
            answer.put("errCode", 1);
            return Reply.json(answer);
        }
        List<String> kept = keepPictures(req);
        JSONObject data = new JSONObject(true);
        data.put("success", kept.isEmpty() ? 1 : 0);
        answer.put("errCode", 0);
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** PreparePayProcessor reads data.isSuccess "1" with data.sdkString, else data.errorDesc. */
    private static Reply preparePay(Req req) {
        JSONObject member = req.member();
        JSONObject order = member == null ? null : OrderPart.order(member, req.param("orderId"));
        JSONObject data = new JSONObject(true);
        if (member == null) {
            data.put("isSuccess", "0");
            data.put("errorDesc", "您还没有登录");
        } else if (order == null || !"unpaid".equals(order.getString("state"))) {
            data.put("isSuccess", "0");
            data.put("errorDesc", order == null ? "订单不存在" : "订单已支付");
        } else {
            data.put("isSuccess", "1");
            data.put("sdkString", "orderId=" + order.getString("orderId") + "&payAmount=" + order.getString("total")
                    + "&payType=" + req.param("payType", ""));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** Keeps each non-empty file of the multipart body under "uploads"; gives the URLs they are shown at. */
    private static List<String> keepPictures(Req req) {
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        List<String> urls = new ArrayList<String>();
        Matcher file = FILE.matcher(body);
        while (file.find()) {
            int end = body.indexOf("\r\n--", file.end());
            if (end > file.end()) {
                String url = "http://image.shop-cdn.example/upload/" + State.next() + "_" + file.group(1);
                State.keep("uploads", url + " " + (end - file.end()) + " bytes");
                urls.add(url);
            }
        }
        return urls;
    }
}

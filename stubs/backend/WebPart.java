/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the in-app web pages' uploads and pay requests. A page's
 * picture upload (upload.do, WebViewActivity.upload) and the member picture upload (act's /member,
 * UploadPicActivity.upload) keep the pictures they get and answer where they lie; the pages' pay calls
 * (YifubaoJSBridge: preparePayWithSDK, seckillPayWithSDK) get the token that hands the order to the cashier, whose
 * stand-in answers every payment unpaid.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebPart {

    private static final String SERVLET = "/webapp/wcs/stores/servlet/";
    private static final Pattern FILE = Pattern.compile("name=\"[^\"]*\"; filename=\"([^\"]*)\"\r\n[^\r]*\r\n\r\n");

    private WebPart() {
    }

    static void register(Router r) {
        r.on(null, ".*/upload\\.do", WebPart::pageUpload);
        r.on("act\\.shop\\.example", "/member", WebPart::memberUpload);
        r.on("ssl\\.shop\\.example", SERVLET + "SNMobilePaySubmitpp", WebPart::sdkPay);
        r.on("ssl\\.shop\\.example", SERVLET + "SNMobilePrePayEppPay", WebPart::preparePay);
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

    /**
     * EpaSDKPayProcessor: isSuccess "1" with sdkString and eppPayVersion, else errorCode (5015: not logged on). Only
     * the SDK's submit (sdkFlag 13) is answered here; the other submits to this action are left to their parts.
     */
    private static Reply sdkPay(Req req) {
        if (!"13".equals(req.param("sdkFlag"))) {
            return null;
        }
        String orderId = req.param("orderId", "").trim();
        JSONObject answer = new JSONObject(true);
        if (req.member() == null) {
            answer.put("isSuccess", "0");
            answer.put("errorCode", "5015");
        } else if (orderId.isEmpty()) {
            answer.put("isSuccess", "0");
            answer.put("errorCode", "OrderError");
        } else {
            answer.put("isSuccess", "1");
            answer.put("sdkString", "orderId=" + orderId + "&custNum=" + req.member().getString("custNum"));
            answer.put("eppPayVersion", "1".equals(req.param("supportEppPayV2")) ? "2.0" : "1.0");
        }
        return Reply.json(answer);
    }

    /** PreparePayProcessor reads data.isSuccess "1" with data.sdkString, else data.errorDesc. */
    private static Reply preparePay(Req req) {
        String orderId = req.param("orderId", "");
        JSONObject data = new JSONObject(true);
        if (req.member() == null) {
            data.put("isSuccess", "0");
            data.put("errorDesc", "请先登录");
        } else if (orderId.isEmpty()) {
            data.put("isSuccess", "0");
            data.put("errorDesc", "订单不存在");
        } else {
            data.put("isSuccess", "1");
            data.put("sdkString", "orderId=" + orderId + "&payType=" + req.param("payType", "")
                    + "&custNum=" + req.member().getString("custNum"));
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

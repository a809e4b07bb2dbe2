/*
 * Stand-in for the shop's backend (shared/BACKEND.md): version upgrade downloads, app store, push, scan (and the
 * store pay that a store's pay code starts), log upload.
 * The packages of the app market are those of data/services-apps.json (ServicesPartApk makes them).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class ServicesPart {

    private static final String APK_PATH = "/apk/%s-%d.apk";

    private ServicesPart() {
    }

    static void register(Router r) {
        r.on("mapp\\.mivaro\\.com", "/d\\.php", ServicesPart::download);
        r.on("app\\.shop\\.example|mapp\\.market\\.example", "(/game)?/apk/[\\w.]+-\\d+\\.apk", ServicesPart::apk);
        r.on("app\\.shop\\.example", "/upgrade/checkUpdate\\.do", ServicesPart::checkUpdate);
        r.on("www\\.shop\\.example", "/webapp/wcs/stores/servlet/SNiPhoneProvinceView", ServicesPart::provinces);
        r.on("mapp\\.market\\.example", "/game/index\\.php", ServicesPart::gameUpdates);
        r.on("appjson\\.shop\\.example", "/DownloadStatistics\\.php", ServicesPart::downloadStatistics);
        r.on("m\\.shop\\.example", "/mts-web/mmps/groupMessage_2_\\w+_.+\\.html", ServicesPart::groupMessages);
        r.on("m\\.shop\\.example", "/mts-web/mmps/private/customMessage\\.do", ServicesPart::memberMessages);
        r.on("m\\.shop\\.example", "/mts-web/mmps/(public|private)/addAndroidToken\\.do", ServicesPart::addToken);
        r.on(CartPart.HOST, "/app/storeOrder/private/confirmStoreOrder\\.do", ServicesPart::storePay);
    }

    /**
     * A store's pay code that the scan found (storeOrderURL, with saleNo, amount and the store's shopid): for a member,
     * a store of the data and an amount above 0, the token that hands the sale to the cashier (StoreQRCodePayProcessor
     * reads data.isSuccess "Y" with data.sdkString, else data.errorMsg); the sale is kept under "storePays".
     */
    private static Reply storePay(Req req) {
        Map<String, String> sale = new HashMap<String, String>();
        String url = req.param("storeOrderURL", "");
        Req.parse(url.substring(url.indexOf('?') + 1), sale);
        JSONObject data = new JSONObject(true);
        double amount;
        try {
            amount = Double.parseDouble(sale.get("amount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        if (req.member() == null) {
            data.put("isSuccess", "N");
            data.put("errorMsg", "您还没有登录");
        } else if (Data.find(Data.arr("stores"), "shopCode", sale.get("shopid")) == null || sale.get("saleNo") == null || amount <= 0) {
            data.put("isSuccess", "N");
            data.put("errorMsg", "付款码无效");
        } else {
            State.keep("storePays", sale.get("shopid") + " " + sale.get("saleNo") + " " + sale.get("amount"));
            data.put("isSuccess", "Y");
            data.put("sdkString", "orderId=" + sale.get("saleNo") + "&payAmount=" + sale.get("amount"));
            data.put("notifyUrl", "");
        }
        return Reply.json(new JSONObject().fluentPut("data", data));
    }

    /** The goods of data/goods.json whose bar code (EAN-13, "ean") is that code, or null: what a scan of it finds. */
    static JSONObject goodsByEan(String ean) {
        return Data.find(Data.arr("goods"), "ean", ean);
    }

    /** The app of data/services-apps.json with that package name, or null. */
    static JSONObject app(String packageName) {
        return Data.find(Data.arr("services-apps"), "packageName", packageName);
    }

    /** The newest package of the app named by "pack" (VersionUpgrade's download), or 404. */
    private static Reply download(Req req) throws Exception {
        JSONObject app = app(req.param("pack"));
        return app == null ? null : Reply.bytes("application/vnd.android.package-archive", ServicesPartApk.apk(app));
    }

    /** The package of a download path that checkUpdate.do or the game update check gave: its version only. */
    private static Reply apk(Req req) throws Exception {
        String name = req.lastName();
        int dash = name.lastIndexOf('-');
        JSONObject app = app(name.substring(0, dash));
        if (app == null || !name.substring(dash + 1).equals(app.getString("versionCode"))) {
            return null;
        }
        return Reply.bytes("application/vnd.android.package-archive", ServicesPartApk.apk(app));
    }

    /**
     * The upgrade SDK's check (makert VersionCheckTask, ParseUtil): marketInfo when data/services-apps.json holds a
     * newer version of the package than the versionCode sent, no marketInfo when it holds none; a request without a
     * package or a version is refused (400, which the SDK reports as a network error).
     */
    private static Reply checkUpdate(Req req) throws Exception {
        String packageName = req.param("packageName");
        int versionCode = req.intParam("versionCode", -1);
        if (packageName == null || versionCode < 0) {
            return Reply.text(400, "text/plain", "packageName and versionCode are needed");
        }
        JSONObject answer = new JSONObject();
        JSONObject app = app(packageName);
        if (app != null && app.getIntValue("versionCode") > versionCode) {
            answer.put("marketInfo", marketInfo(app, "http://app.shop.example"));
        }
        return Reply.json(answer);
    }

    /** An app's newest version as the market describes it, its package under the host given. */
    static JSONObject marketInfo(JSONObject app, String host) throws Exception {
        byte[] apk = ServicesPartApk.apk(app);
        JSONObject info = new JSONObject();
        info.put("apkId", app.getString("apkId"));
        info.put("apkName", app.getString("apkName"));
        info.put("packageName", app.getString("packageName"));
        info.put("versionName", app.getString("versionName"));
        info.put("versionCode", app.getIntValue("versionCode"));
        info.put("apkSize", apk.length);
        info.put("patchSize", 0);
        info.put("apkDownloadPath", host + String.format(APK_PATH, app.getString("packageName"), app.getIntValue("versionCode")));
        info.put("apkPatchPath", "");
        info.put("apkMd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
        info.put("updescText", app.getString("updescText"));
        return info;
    }

    /** ProvinceProcessor: provinceList, the provinces of the areas that the city requests walk (data/start-areas.json). */
    private static Reply provinces(Req req) {
        JSONArray areas = Data.arr("start-areas");
        JSONArray list = new JSONArray();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject province = new JSONObject();
            province.put("provinceCode", areas.getJSONObject(i).getString("provCode"));
            province.put("provinceName", areas.getJSONObject(i).getString("provName"));
            list.add(province);
        }
        JSONObject answer = new JSONObject();
        answer.put("provinceList", list);
        return Reply.json(answer);
    }

    /**
     * The game market's update check (CheckAllUpdateProcessorNew): checkUpdate is the gzip of
     * {"imei", "apkSum", "apkInfo": [[package, versionName, versionCode, name], ...]} in Base64; softlists holds
     * the apps of data/services-apps.json newer than the installed ones (download path URL-encoded, as the app decodes
     * it). A check that can't be read is refused (400: the app says to check the network).
     */
    private static Reply gameUpdates(Req req) throws Exception {
        if (!"common/update".equals(req.param("route"))) {
            return null;
        }
        JSONArray installed;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                Base64.getMimeDecoder().decode(req.param("checkUpdate", ""))))) {
            installed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("apkInfo");
        } catch (Exception unreadable) {
            return Reply.text(400, "text/plain", "checkUpdate can't be read: " + unreadable);
        }
        JSONArray updates = new JSONArray();
        for (int i = 0; installed != null && i < installed.size(); i++) {
            JSONArray app = installed.getJSONArray(i);
            JSONObject newer = app(app.getString(0));
            if (newer != null && newer.getIntValue("versionCode") > app.getIntValue(2)) {
                JSONObject info = marketInfo(newer, "http://mapp.market.example/game");
                JSONObject update = new JSONObject();
                update.put("apkId", info.getString("apkId"));
                update.put("packageName", info.getString("packageName"));
                update.put("versionCode", info.getString("versionCode"));
                update.put("versionName", info.getString("versionName"));
                update.put("apkSizeLong", info.getIntValue("apkSize"));
                update.put("apkDownloadPath", URLEncoder.encode(info.getString("apkDownloadPath"), "UTF-8"));
                updates.add(update);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("softlists", updates);
        return Reply.json(answer);
    }

    /** DownloadStatisticsRequest: the download's report (apkId, type, channel, the phone's data) is kept. */
    private static Reply downloadStatistics(Req req) {
        if (req.param("apkId", null) == null) {
            return Reply.text(400, "text/plain", "apkId is needed");
        }
        State.keep("DownloadStatistics", req.bodyText());
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        return Reply.json(answer);
    }

    /** GroupMessageProcessor: code "1" and data, the public messages of data/services-push.json for every city or this one. */
    private static Reply groupMessages(Req req) {
        String city = req.lastName().split("_")[2];
        JSONArray data = new JSONArray();
        for (Object message : Data.arr("services-push")) {
            String forCity = ((JSONObject) message).getString("cityCode");
            if (forCity.isEmpty() || forCity.equals(city)) {
                data.add(message);
            }
        }
        return messages(data);
    }

    /** CustomMessageProcessor: the logged-on member's messages (data/members.json), or code "0" when not logged on. */
    private static Reply memberMessages(Req req) {
        JSONObject member = req.member();
        if (member == null) {
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            return Reply.json(answer);
        }
        JSONArray data = new JSONArray();
        for (Object kept : State.list(member, "messages")) {
            JSONObject message = new JSONObject();
            message.put("messageId", ((JSONObject) kept).getString("msgId"));
            message.put("messageName", ((JSONObject) kept).getString("title"));
            message.put("messageContent", ((JSONObject) kept).getString("content"));
            data.add(message);
        }
        return messages(data);
    }

    private static Reply messages(JSONArray data) {
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** AddTokenProcessor: the device's token and its message setting are kept; code "1". */
    private static Reply addToken(Req req) {
        if (req.param("deviceTokenId") == null) {
            return Reply.text(400, "text/plain", "deviceTokenId is needed");
        }
        State.keep("addAndroidToken", req.bodyText());
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        return Reply.json(answer);
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the start-up requests: switches (and with them the version
 * check), device binding, statistics (kept), the cart's a/b version, hot words, the areas (provinces, cities,
 * districts), category cache, cart count, login background.
 * The home page's floors are in StartPartHome.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;

final class StartPart {

    private static final String API = "api\\.m\\.shop\\.example";
    private static final String DS = "ds\\.shop-cdn\\.example";

    private StartPart() {
    }

    static void register(Router r) {
        r.on(API, "/switch/appswitch\\.html", StartPart::switches);
        r.on("device\\.example", "/sslserver/device/binding\\.do", StartPart::binding);
        r.on("sa\\.shop\\.example", "/sa/(sa|monitor|custom|crash)\\.do", StartPart::statistics);
        r.on("cart\\.m\\.shop\\.example", "/app/abtest/gateway/queryAb\\.do", StartPart::abTest);
        r.on(DS, "/ds/terminal/hotword/[\\w-]+\\.json", StartPart::hotWords);
        r.on("www\\.shop\\.example", "/webapp/wcs/stores/servlet/SNiPhoneProvinceView", StartPart::provinces);
        r.on(API, "/mts-web/cityAllData/getAllCityData(ByCode_\\w+)?\\.html", StartPart::allCities);
        r.on(API, "/mts-web/cityAllData/getAllDistrictDataByCode_\\w+\\.html", StartPart::districts);
        r.on("cart\\.m\\.shop\\.example", "/app/cart1/gateway/showTempCartInfo\\.do", StartPart::cartCount);
        r.on("cms\\.api\\.shop\\.example", "/app/page/regPic\\.json", StartPart::loginPicture);
        StartPartHome.register(r);
    }

    /**
     * SwitchProcessor reads switchList, each entry with all five fields: the switches of data/start-switches.json,
     * each changed by the fields of a State.list(null, "switches") entry of the same switchName (a test's own).
     */
    private static Reply switches(Req req) {
        JSONArray list = Data.arr("start-switches");
        for (Object change : State.list(null, "switches").toArray()) {
            JSONObject found = Data.find(list, "switchName", ((JSONObject) change).getString("switchName"));
            if (found != null) {
                found.putAll((JSONObject) change);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("switchList", list);
        return Reply.json(answer);
    }

    /** DataUtil.saveNewOdin: success "true" and key "number_randomKey" (the key at least 8 characters). */
    private static Reply binding(Req req) throws Exception {
        JSONObject answer = new JSONObject();
        String device = req.param("odin");
        if (device == null || device.isEmpty()) {
            answer.put("success", "false");
            return Reply.json(answer);
        }
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(device.getBytes("UTF-8"))) {
            key.append(String.format("%02x", b));
        }
        State.keep("binding", device);
        answer.put("success", "true");
        answer.put("key", State.next() + "_" + key.substring(0, 16));
        return Reply.json(answer);
    }

    /** DataUploader counts any HTTP 200 as sent; the form is kept under sa.do, monitor.do, custom.do or crash.do. */
    private static Reply statistics(Req req) {
        String kind = req.path.substring(req.path.lastIndexOf('/') + 1);
        State.keep(kind, req.bodyText());
        return Reply.text(200, "text/plain", "ok " + State.kept(kind).size());
    }

    /** CartQueryAbProcessor: code "1" and data.abtest, the cart's version "A" (CartManager's own). */
    private static Reply abTest(Req req) {
        JSONObject data = new JSONObject();
        data.put("abtest", "A");
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** HotWordProcessor: status 200, rs.defaultWord (the first is the search box's hint) and rs.hotWord. */
    private static Reply hotWords(Req req) {
        JSONObject answer = new JSONObject();
        answer.put("status", 200);
        answer.put("rs", Data.obj("start-hotwords"));
        return Reply.json(answer);
    }

    /** ProvinceProcessor / SearchProvinceProcessor: provinceList, the provinces of data/start-areas.json. */
    private static Reply provinces(Req req) {
        JSONArray provinces = Data.arr("start-areas");
        JSONArray list = new JSONArray();
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = new JSONObject();
            province.put("provinceCode", provinces.getJSONObject(i).getString("provCode"));
            province.put("provinceName", provinces.getJSONObject(i).getString("provName"));
            list.add(province);
        }
        JSONObject answer = new JSONObject();
        answer.put("provinceList", list);
        return Reply.json(answer);
    }

    /** CityProcessor / LocalCityDispose: data, one entry a city (all, or those of the province in the path). */
    private static Reply allCities(Req req) {
        String name = req.lastName();
        String province = name.contains("ByCode_") ? name.substring("getAllCityDataByCode_".length()) : null;
        JSONArray provinces = Data.arr("start-areas");
        JSONArray data = new JSONArray();
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            if (province != null && !province.equals(p.getString("provCode"))) {
                continue;
            }
            JSONArray cities = p.getJSONArray("cities");
            for (int j = 0; j < cities.size(); j++) {
                JSONObject city = (JSONObject) cities.getJSONObject(j).clone();
                city.remove("districts");
                city.put("provCode", p.getString("provCode"));
                city.put("provName", p.getString("provName"));
                data.add(city);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** DistrictProcessor / GoodsDetialDistrictProcessor: data, the districts of the city (b2c code in the path). */
    private static Reply districts(Req req) {
        String cityCode = req.lastName().substring("getAllDistrictDataByCode_".length());
        JSONArray data = new JSONArray();
        JSONObject city = city(cityCode);
        if (city != null) {
            data.addAll(city.getJSONArray("districts"));
        }
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** The city of data/start-areas.json with that b2c code (9173 is Nanjing, 025), or null. */
    static JSONObject city(String b2cCode) {
        JSONArray provinces = Data.arr("start-areas");
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject city = Data.find(provinces.getJSONObject(i).getJSONArray("cities"), "b2cCode", b2cCode);
            if (city != null) {
                return city;
            }
        }
        return null;
    }

    /**
     * CloudCartShowProcessor reads code "1" and data.cartHeadInfo.cartTotalQty (the badge on the home screen). This
     * answers a cart without lines; a cart with lines is the cart part's to answer (CartPart), so it is left to it.
     */
    private static Reply cartCount(Req req) {
        JSONObject member = req.member();
        JSONArray cart = State.list(member, "cart");
        int qty = 0;
        for (int i = 0; i < cart.size(); i++) {
            qty += cart.getJSONObject(i).getIntValue("qty");
        }
        if (qty > 0) {
            return null;
        }
        JSONObject head = new JSONObject();
        head.put("isSuccess", "Y");
        head.put("customerNo", member == null ? "" : member.getString("custNum"));
        head.put("cartTotalQty", String.valueOf(qty));
        head.put("totalAmount", "0.00");
        head.put("payAmount", "0.00");
        JSONObject data = new JSONObject();
        data.put("cartHeadInfo", head);
        data.put("cmmdtyInfos", new JSONArray());
        data.put("errorInfos", new JSONArray());
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** GetLoginBgProcessor: code "1", data.modelList[].regPic.tag[].picUrl (a path under the image host). */
    private static Reply loginPicture(Req req) {
        JSONObject tag = new JSONObject();
        tag.put("picUrl", Data.obj("home-floors").getString("loginPic"));
        JSONArray tags = new JSONArray();
        tags.add(tag);
        return Reply.json(StartPartHome.modelPage("regPic", tags));
    }
}

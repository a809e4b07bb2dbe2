/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the promotion pages: a goods list (product/get_) and an
 * activity page of floors (broadcast/get_), each with its top ad where it has one, from data/promotion-pages.json;
 * names and prices of the goods from data/goods.json, goods out of stock without a promotion price (the app shows
 * them sold out).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomePartPromotion {

    /** Goods a page of the goods list. */
    private static final int PAGE = 10;

    private HomePartPromotion() {
    }

    static void register(Router r) {
        r.on(null, "/wapdata/product/get_.*\\.html", HomePartPromotion::goodsList);
        r.on(null, "/wapdata/broadcast/get_.*\\.html", HomePartPromotion::floors);
    }

    /** get_{module}_{city}_2_{page from 1}.html */
    private static Reply goodsList(Req req) {
        String[] parts = req.lastName().substring("get_".length()).split("_");
        JSONObject module = Data.find(Data.obj("promotion-pages").getJSONArray("modules"), "id", parts[0]);
        if (module == null || parts.length < 4) {
            return answer("1", "活动不存在", null);
        }
        JSONArray all = module.getJSONArray("goods");
        int page = Math.max(1, Integer.parseInt(parts[3]));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            list.add(product(all.getJSONObject(i)));
        }
        JSONObject ad = module.getJSONObject("ad");
        JSONObject data = new JSONObject(true).fluentPut("subjectname", module.getString("subject"))
                .fluentPut("templateid", module.getString("template"))
                .fluentPut("totalpagenum", String.valueOf((all.size() + PAGE - 1) / PAGE)).fluentPut("productlist", list);
        if (ad != null) {
            data.put("topadinfo", new JSONObject(true).fluentPut("adcontent", ad.getString("content"))
                    .fluentPut("adimg", ad.getString("image")).fluentPut("targeturl", ad.getString("targetUrl")));
        }
        return answer("0", null, data);
    }

    /** get_{advertisement}_{city}_2.html */
    private static Reply floors(Req req) {
        String id = req.lastName().substring("get_".length()).split("_")[0];
        JSONObject page = Data.find(Data.obj("promotion-pages").getJSONArray("pages"), "id", id);
        if (page == null) {
            return answer("1", "活动不存在", null);
        }
        JSONArray floors = new JSONArray();
        for (Object o : page.getJSONArray("floors")) {
            JSONObject floor = (JSONObject) o;
            JSONArray list = new JSONArray();
            for (Object g : floor.getJSONArray("goods")) {
                list.add(product((JSONObject) g));
            }
            floors.add(new JSONObject(true).fluentPut("orderno", String.valueOf(floors.size() + 1)).fluentPut("productlist", list)
                    .fluentPut("rowhead", new JSONObject(true).fluentPut("title", floor.getString("title")).fluentPut("bgcolor", "#f35824")));
        }
        JSONObject ad = page.getJSONObject("ad");
        JSONObject data = new JSONObject(true).fluentPut("subjectname", page.getString("subject"))
                .fluentPut("templateid", "10").fluentPut("floorlist", floors);
        if (ad != null) {
            data.put("topadinfo", new JSONObject(true).fluentPut("activityintro", ad.getString("intro"))
                    .fluentPut("adimg", ad.getString("image")).fluentPut("targeturl", ad.getString("targetUrl")));
        }
        return answer("0", null, data);
    }

    /** A null msg is left out: a plain success carries only code and data. */
    private static Reply answer(String code, String msg, JSONObject data) {
        JSONObject answer = new JSONObject(true).fluentPut("code", code);
        if (msg != null) {
            answer.put("msg", msg);
        }
        return Reply.json(answer.fluentPut("data", data == null ? new JSONObject() : data));
    }

    /** A promotion's goods: its name and price from goods.json, the promotion price while in stock. */
    private static JSONObject product(JSONObject item) {
        JSONObject g = Data.find(Data.arr("goods"), "code", item.getString("code"));
        return new JSONObject(true).fluentPut("productid", g.getString("code")).fluentPut("procode", g.getString("code"))
                .fluentPut("productname", g.getString("name")).fluentPut("price", g.getString("marketPrice"))
                .fluentPut("itemPrice", g.getString("price"))
                .fluentPut("promotionPrice", g.getIntValue("stock") > 0 ? item.getString("promotionPrice") : "");
    }
}

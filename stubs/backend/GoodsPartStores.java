/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the stores of a city (data/stores.json, matched by the city
 * id the app sends), their distance from the position sent, a store's detail (its floors: one a category of the goods
 * that it sells, with their sub-categories and brands), and the store activities of
 * data/goods-store-activities.json with the stores that hold them; the stores of a city where a goods is picked up
 * (getNearStoreList.do) and a pickup store's data (snmtshopinfo); the city's stores where a goods stands to be tried
 * or tried on (data/stores.json's "samples" and "tryOn") and the goods to try on in a store; a shop's scores (its
 * goods' review stars, the data's earlier "service" and "delivery" stars with those written since, each against the
 * mean of the shops) and the sellers of a goods (its shop); the logged-on member's favourite stores
 * (updateFavouriteStore.do adds and removes them, the store lists and a store's detail tell them by isFavo).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Locale;

final class GoodsPartStores {

    /** What the app sends for "no position": no distance can be told, the backend's "-1.0". */
    static final String NO_DISTANCE = "-1.0";

    private static final String NUMBER = "(-?[\\d.]+(?:E-?\\d+)?)";

    private GoodsPartStores() {
    }

    static void register(Router r) {
        r.on(null, "/shops/getCountByCityId_\\w+\\.html", GoodsPartStores::counts);
        r.on(null, "/shops/getTopActiveList_\\w+\\.html", GoodsPartStores::topActivities);
        r.on(null, "/shops/getAllActiveList_\\w+\\.html", GoodsPartStores::activities);
        r.on(null, "/shops/getNearStore_.*\\.html", GoodsPartStores::nearStore);
        r.on(null, "/shops/gateway/getAllStoreList_.*\\.do", GoodsPartStores::storeList);
        r.on(null, "/shops/gateway/getStoreDetail_\\w+\\.do", GoodsPartStores::storeDetail);
        r.on(null, "/shops/private/updateFavouriteStore\\.do", GoodsPartStores::updateFavourites);
        r.on(null, "/shops/getActiveStoreList_.*\\.html", GoodsPartStores::activityStores);
        r.on(null, "/mois-web/serviceProduct/queryServiceProductList_\\w+\\.html", GoodsPartStores::services);
        r.on(null, "/mts-web/shops/getNearStoreList\\.do", GoodsPartStores::goodsStores);
        r.on(null, "/emall/snmtshopinfo_10052_10051_\\w*__\\.html", GoodsPartStores::pickupStore);
        r.on(null, "/shops/getSampleStores_\\w*_\\w*\\.html", GoodsPartStores::sampleStores);
        r.on(null, "/mois-web/storeGuide/getGuideShopInfo_\\w*_\\w*_\\w*__\\.html", GoodsPartStores::tryOnStores);
        r.on(null, "/mois-web/storeGuide/productList_\\w*_\\d+\\.html", GoodsPartStores::tryOnGoods);
        r.on(null, "/review/ajax/supplierEval/\\w*-\\.html", GoodsPartStores::shopGrade);
        r.on(null, "/pds-web/app/getShopListInfo_10052_10051_\\w*_\\w*_\\w*_2\\.html", GoodsPartStores::sellers);
    }

    /** The stores of the city (its id, or its code), nearest first when the position is known. */
    static JSONArray stores(String city, double latitude, double longitude) {
        JSONArray all = Data.arr("stores");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (city.equals(s.getString("cityId")) || city.equals(s.getString("cityCode"))) {
                found.add(shown(s, distance(s, latitude, longitude)));
            }
        }
        if (!NO_DISTANCE.equals(distance(null, latitude, longitude))) {
            found.sort((a, b) -> Double.compare(((JSONObject) a).getDoubleValue("distance"), ((JSONObject) b).getDoubleValue("distance")));
        }
        return found;
    }

    /** Kilometres from the position to the store, two decimals; "-1.0" without a position (0, 0). */
    static String distance(JSONObject store, double latitude, double longitude) {
        if (Math.abs(latitude) < 0.001 && Math.abs(longitude) < 0.001) {
            return NO_DISTANCE;
        }
        if (store == null) {
            return "0";
        }
        double la1 = Math.toRadians(latitude), la2 = Math.toRadians(store.getDoubleValue("latitude"));
        double dLa = la2 - la1, dLo = Math.toRadians(store.getDoubleValue("longitude") - longitude);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return String.format(java.util.Locale.ROOT, "%.2f", 6371 * 2 * Math.asin(Math.sqrt(h)));
    }

    static JSONObject shown(JSONObject s, String distance) {
        JSONObject store = new JSONObject();
        store.put("storeId", s.getString("shopCode"));
        store.put("name", s.getString("name"));
        store.put("address", s.getString("address"));
        store.put("latitude", s.getString("latitude"));
        store.put("longitude", s.getString("longitude"));
        store.put("distance", distance);
        store.put("isFavo", "0");
        store.put("isTopStore", "0");
        return store;
    }

    /** The activities of the city, or those that the store holds (store not null). */
    static JSONArray activities(String city, String store) {
        JSONArray all = Data.arr("goods-store-activities");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (store == null ? a.getString("cityId").equals(city) : a.getJSONArray("stores").contains(store)) {
                JSONObject shown = (JSONObject) a.clone();
                shown.remove("cityId");
                shown.remove("stores");
                shown.remove("top");
                shown.put("activityUrl", "");
                found.add(shown);
            }
        }
        return found;
    }

    static Reply counts(Req req) {
        String city = GoodsPart.groups(req, "getCountByCityId_(\\w+)\\.html")[0];
        JSONObject data = new JSONObject();
        data.put("storeCount", String.valueOf(stores(city, 0, 0).size()));
        data.put("activeCount", String.valueOf(activities(city, null).size()));
        return Reply.json(new JSONObject().fluentPut("data", data));
    }

    /** All the city's activities. */
    static Reply activities(Req req) {
        String city = GoodsPart.groups(req, "getAllActiveList_(\\w+)\\.html")[0];
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", activities(city, null)));
    }

    /** The city's activities that the data marks "top", for the head of the stores' home. */
    static Reply topActivities(Req req) {
        String city = GoodsPart.groups(req, "getTopActiveList_(\\w+)\\.html")[0];
        JSONArray all = activities(city, null);
        JSONArray top = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (Data.find(Data.arr("goods-store-activities"), "activityId", all.getJSONObject(i).getString("activityId"))
                    .getBooleanValue("top")) {
                top.add(all.get(i));
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", top));
    }

    /** The city's store nearest the position; without a position its first, with no distance. */
    static Reply nearStore(Req req) {
        String[] g = GoodsPart.groups(req, "getNearStore_(\\w+)_" + NUMBER + "_" + NUMBER + "\\.html");
        JSONArray found = favoured(req, g == null ? new JSONArray() : stores(g[0], Double.parseDouble(g[1]), Double.parseDouble(g[2])));
        JSONObject answer = new JSONObject();
        answer.put("code", found.isEmpty() ? "0" : "1");
        answer.put("data", found.isEmpty() ? null : found.getJSONObject(0));
        return Reply.json(answer);
    }

    static Reply storeList(Req req) {
        String[] g = GoodsPart.groups(req, "getAllStoreList_(\\w+)_" + NUMBER + "_" + NUMBER + "\\.do");
        if (g == null) {
            return Reply.json(new JSONObject().fluentPut("code", "0"));
        }
        return Reply.json(new JSONObject().fluentPut("code", "1")
                .fluentPut("data", favoured(req, stores(g[0], Double.parseDouble(g[1]), Double.parseDouble(g[2])))));
    }

    /** A store's detail: its data, opening hours, and the activities it holds. */
    static Reply storeDetail(Req req) {
        String id = GoodsPart.groups(req, "getStoreDetail_(\\w+)\\.do")[0];
        JSONObject s = Data.find(Data.arr("stores"), "shopCode", id);
        if (s == null) {
            return Reply.json(new JSONObject().fluentPut("code", "0"));
        }
        JSONObject info = new JSONObject();
        info.put("storeId", id);
        info.put("name", s.getString("name"));
        info.put("address", s.getString("address"));
        info.put("telephone", s.getString("phone"));
        info.put("latitude", s.getString("latitude"));
        info.put("longitude", s.getString("longitude"));
        info.put("workdayBeginTime", "09:00:00");
        info.put("workdayEndTime", "21:00:00");
        info.put("weekendBeginTime", "09:00:00");
        info.put("weekendEndTime", "22:00:00");
        info.put("isFavo", isFavo(req.member(), id));
        info.put("floorInfo", floors(id));
        JSONObject data = new JSONObject();
        data.put("storeBaseInfo", info);
        data.put("storeActiveList", activities(null, id));
        data.put("storeServiceList", new JSONArray());
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", data));
    }

    /** The store's floors, one a top category (data/categories.json's order) of the goods that it sells, each with
     *  the sub-categories and brands of those goods: "1F 成人奶粉,牧场之选,纽牧;2F 护肤,雪颜;". */
    static String floors(String store) {
        StringBuilder floors = new StringBuilder();
        int floor = 0;
        for (Object c : Data.arr("categories")) {
            LinkedHashSet<String> tags = new LinkedHashSet<>();
            for (Object sub : ((JSONObject) c).getJSONArray("children")) {
                for (Object g : Data.arr("goods")) {
                    JSONObject goods = (JSONObject) g;
                    if (store.equals(goods.getString("shopCode")) && ((JSONObject) sub).getString("id").equals(goods.getString("categoryId"))) {
                        tags.add(((JSONObject) sub).getString("name"));
                        tags.add(goods.getString("brand"));
                    }
                }
            }
            if (!tags.isEmpty()) {
                floors.append(++floor).append("F ").append(String.join(",", tags)).append(';');
            }
        }
        return floors.toString();
    }

    /** The stores of the city that hold the activity, nearest first. */
    static Reply activityStores(Req req) {
        String[] g = GoodsPart.groups(req, "getActiveStoreList_(\\w+)_(\\w+)_" + NUMBER + "_" + NUMBER + "\\.html");
        JSONObject activity = g == null ? null : Data.find(Data.arr("goods-store-activities"), "activityId", g[0]);
        if (activity == null) {
            return Reply.json(new JSONObject().fluentPut("code", "0"));
        }
        JSONArray stores = stores(g[1], Double.parseDouble(g[2]), Double.parseDouble(g[3]));
        JSONArray holding = new JSONArray();
        for (int i = 0; i < stores.size(); i++) {
            if (activity.getJSONArray("stores").contains(stores.getJSONObject(i).getString("storeId"))) {
                holding.add(stores.get(i));
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", favoured(req, holding)));
    }

    /** "1" where the member (null: not logged on) keeps the store among its favourite stores, else "0". */
    static String isFavo(JSONObject member, String storeId) {
        synchronized (State.class) {
            return member != null && Data.find(State.list(member, "storeFavorites"), "storeId", storeId) != null ? "1" : "0";
        }
    }

    /** The stores shown, each with isFavo of the request's member. */
    static JSONArray favoured(Req req, JSONArray stores) {
        JSONObject member = req.member();
        for (int i = 0; i < stores.size(); i++) {
            stores.getJSONObject(i).put("isFavo", isFavo(member, stores.getJSONObject(i).getString("storeId")));
        }
        return stores;
    }

    /**
     * UpdateFavouriteStoreProcessor: storeStatus holds entries "index,storeId,isFavo" joined by ";"; isFavo 1 adds the
     * store to the member's favourite stores, 0 removes it. Code 1 with data: the entries not done (an unknown store,
     * another flag), each with index, storeId and the store's isFavo as it stands; code 0 when no entry came; not
     * logged on: the member services' answer.
     */
    static Reply updateFavourites(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return MemberPart.notLoggedOn();
        }
        JSONArray failed = new JSONArray();
        int entries = 0;
        synchronized (State.class) {
            JSONArray favourites = State.list(m, "storeFavorites");
            for (String entry : req.param("storeStatus", "").split(";")) {
                String[] e = entry.split(",", -1);
                if (e.length != 3) {
                    continue;
                }
                entries++;
                JSONObject kept = Data.find(favourites, "storeId", e[1]);
                if (Data.find(Data.arr("stores"), "shopCode", e[1]) == null || !e[2].matches("[01]")) {
                    failed.add(new JSONObject(true).fluentPut("index", e[0]).fluentPut("storeId", e[1]).fluentPut("isFavo", kept == null ? "0" : "1"));
                } else if ("1".equals(e[2]) && kept == null) {
                    favourites.add(new JSONObject().fluentPut("storeId", e[1]));
                } else if ("0".equals(e[2]) && kept != null) {
                    favourites.remove(kept);
                }
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", entries == 0 ? "0" : "1").fluentPut("data", failed));
    }

    /** The stores of the city (cityId) where the goods (partnumber) can be picked up: those of the city, known goods only. */
    static Reply goodsStores(Req req) {
        JSONArray found = new JSONArray();
        if (GoodsPart.goods(req.param("partnumber", "")) != null) {
            JSONArray stores = stores(req.param("cityId", ""), 0, 0);
            for (int i = 0; i < stores.size(); i++) {
                JSONObject s = stores.getJSONObject(i);
                found.add(new JSONObject(true).fluentPut("storeId", s.getString("storeId")).fluentPut("storeCode", s.getString("storeId"))
                        .fluentPut("storeName", s.getString("name")).fluentPut("storeAccess", s.getString("address")));
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", "1").fluentPut("data", found));
    }

    /** A pickup store's data by its code, as the self-pickup order asks it. */
    static Reply pickupStore(Req req) {
        String id = GoodsPart.groups(req, "snmtshopinfo_10052_10051_(\\w*)__\\.html")[0];
        JSONObject s = Data.find(Data.arr("stores"), "shopCode", id);
        if (s == null) {
            return Reply.json(new JSONObject().fluentPut("isSuccess", "0"));
        }
        JSONObject store = new JSONObject(true);
        store.put("isSuccess", "1");
        store.put("siteCode", id);
        store.put("siteName", s.getString("name"));
        store.put("address", s.getString("address"));
        store.put("cityId", s.getString("cityId"));
        return Reply.json(store);
    }

    /** The stores of the city whose list of the data (samples, tryOn) holds the goods (its code, or its last nine digits). */
    static JSONArray holding(String city, String list, String code) {
        JSONObject goods = GoodsPart.goods(code);
        JSONArray found = new JSONArray();
        JSONArray stores = stores(city, 0, 0);
        for (int i = 0; goods != null && i < stores.size(); i++) {
            JSONObject s = Data.find(Data.arr("stores"), "shopCode", stores.getJSONObject(i).getString("storeId"));
            if (s.getJSONArray(list).contains(goods.getString("code"))) {
                found.add(s);
            }
        }
        return found;
    }

    /** The city's stores where the goods stands to be tried (the data's "samples"): getSampleStores_<code>_<city>. */
    static Reply sampleStores(Req req) {
        String[] g = GoodsPart.groups(req, "getSampleStores_(\\w*)_(\\w*)\\.html");
        JSONArray found = new JSONArray();
        for (Object o : holding(g[1], "samples", g[0])) {
            JSONObject s = (JSONObject) o;
            found.add(new JSONObject(true).fluentPut("storeCode", s.getString("shopCode")).fluentPut("storeName", s.getString("name"))
                    .fluentPut("address", s.getString("address")));
        }
        return Reply.json(new JSONObject().fluentPut("code", found.isEmpty() ? "0" : "1").fluentPut("data", found));
    }

    /** The city's stores where the goods can be tried on (the data's "tryOn"): getGuideShopInfo_<city>_<code>_<vendor>__. */
    static Reply tryOnStores(Req req) {
        String[] g = GoodsPart.groups(req, "getGuideShopInfo_(\\w*)_(\\w*)_(\\w*)__\\.html");
        JSONArray found = new JSONArray();
        for (Object o : holding(g[0], "tryOn", g[1])) {
            JSONObject s = (JSONObject) o;
            found.add(new JSONObject(true).fluentPut("storeId", s.getString("shopCode")).fluentPut("storeName", s.getString("name"))
                    .fluentPut("storeAddress", s.getString("address")));
        }
        return Reply.json(new JSONObject().fluentPut("data", found));
    }

    /** The goods to try on in the store, ten a page: productList_<store>_<page>. */
    static Reply tryOnGoods(Req req) {
        String[] g = GoodsPart.groups(req, "productList_(\\w*)_(\\d+)\\.html");
        JSONObject s = Data.find(Data.arr("stores"), "shopCode", g[0]);
        if (s == null) {
            return Reply.json(new JSONObject());
        }
        JSONArray codes = s.getJSONArray("tryOn");
        JSONArray page = new JSONArray();
        for (int i = (Integer.parseInt(g[1]) - 1) * 10; i >= 0 && i < codes.size() && page.size() < 10; i++) {
            JSONObject goods = GoodsPart.goods(codes.getString(i));
            page.add(new JSONObject(true).fluentPut("productCode", goods.getString("code")).fluentPut("productName", goods.getString("name"))
                    .fluentPut("vendorCode", goods.getBooleanValue("selfRun") ? "" : goods.getString("shopCode")));
        }
        JSONObject data = new JSONObject().fluentPut("totalPage", String.valueOf((codes.size() + 9) / 10)).fluentPut("guideProductInfo", page);
        return Reply.json(new JSONObject().fluentPut("data", data));
    }

    /** The stores' home entries: near stores (type 0) and the city's activities (type 1), no service products. */
    static Reply services(Req req) {
        String city = GoodsPart.groups(req, "queryServiceProductList_(\\w+)\\.html")[0];
        JSONArray entries = new JSONArray();
        entries.add(new JSONObject().fluentPut("entryType", "0").fluentPut("entryName", "附近门店")
                .fluentPut("entryRemark", "本市 " + stores(city, 0, 0).size() + " 家门店"));
        entries.add(new JSONObject().fluentPut("entryType", "1").fluentPut("entryName", "同城活动")
                .fluentPut("entryRemark", activities(city, null).size() + " 个活动进行中"));
        JSONObject data = new JSONObject().fluentPut("entryInfoList", entries).fluentPut("serviceProductInfoList", new JSONArray());
        return Reply.json(new JSONObject().fluentPut("data", data));
    }

    /** A shop's quality (the stars of its goods' reviews), attitude and delivery (the data's earlier "service" and
     *  "delivery" stars and those written since) means, in that order; 0 where there are none. */
    static double[] scores(JSONObject store) {
        double[] sum = new double[3];
        int[] n = new int[3];
        for (Object o : Data.arr("goods")) {
            JSONObject goods = (JSONObject) o;
            for (Object r : store.getString("shopCode").equals(goods.getString("shopCode"))
                    ? GoodsPartReviews.reviews(goods.getString("code"), "total") : new JSONArray()) {
                sum[0] += ((JSONObject) r).getIntValue("star");
                n[0]++;
            }
        }
        JSONArray written = State.list(null, "shopReviews:" + store.getString("shopCode"));
        for (int k = 1; k < 3; k++) {
            String key = k == 1 ? "service" : "delivery";
            for (Object star : store.getJSONArray(key)) {
                sum[k] += ((Number) star).doubleValue();
                n[k]++;
            }
            for (Object w : written) {
                sum[k] += ((JSONObject) w).getIntValue(key);
                n[k]++;
            }
        }
        for (int k = 0; k < 3; k++) {
            sum[k] = n[k] == 0 ? 0 : sum[k] / n[k];
        }
        return sum;
    }

    /** A shop's star: the mean of its three scores, as the shop pages show it (4.3). */
    static String star(JSONObject store) {
        double[] s = scores(store);
        return String.format(Locale.ROOT, "%.1f", (s[0] + s[1] + s[2]) / 3);
    }

    /** A shop's scores (supplierEval/<shop code>-): each with its percent above (or, with "-", below) the shops' mean,
     *  and the shop's star, the mean of the three; an unknown shop has none. */
    static Reply shopGrade(Req req) {
        JSONObject store = Data.find(Data.arr("stores"), "shopCode", GoodsPart.groups(req, "(\\w*)-\\.html")[0]);
        JSONObject answer = new JSONObject(true);
        if (store != null) {
            double[] own = scores(store);
            double[] mean = new double[3];
            JSONArray all = Data.arr("stores");
            for (Object o : all) {
                double[] s = scores((JSONObject) o);
                for (int k = 0; k < 3; k++) {
                    mean[k] += s[k] / all.size();
                }
            }
            String[] names = {"quality", "attitude", "deliverySpeed"};
            for (int k = 0; k < 3; k++) {
                answer.put(names[k], String.format(Locale.ROOT, "%.1f", own[k]));
                answer.put(names[k] + "Percent", String.format(Locale.ROOT, "%.2f%%", mean[k] == 0 ? 0 : (own[k] - mean[k]) * 100 / mean[k]));
            }
            answer.put("shopStar", star(store));
        }
        return Reply.json(answer);
    }

    /** The sellers of the goods in the city (getShopListInfo_10052_10051_<code>_<city>_<district>_2): the data sells a
     *  goods in its one shop, at the goods' price. */
    static Reply sellers(Req req) {
        JSONObject goods = GoodsPart.goods(GoodsPart.parts(req, "getShopListInfo_10052_10051_")[0]);
        JSONObject store = goods == null ? null : Data.find(Data.arr("stores"), "shopCode", goods.getString("shopCode"));
        if (store == null) {
            return Reply.json(new JSONObject());
        }
        JSONObject seller = new JSONObject(true).fluentPut("vendorCode", store.getString("shopCode")).fluentPut("shopName", store.getString("name"))
                .fluentPut("productPrice", goods.getString("price")).fluentPut("shopGrade", star(store));
        JSONObject data = new JSONObject(true).fluentPut("lowPrice", goods.getString("price")).fluentPut("shopCount", "1")
                .fluentPut("shopList", new JSONArray().fluentAdd(seller));
        return Reply.json(new JSONObject().fluentPut("data", data));
    }
}

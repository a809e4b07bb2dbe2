/*
 * Stand-in for the shop's backend (shared/BACKEND.md): goods search (mobileSearch) filtered by keyword, category,
 * brand and price range, sorted and paged, with its brand and price filters and, for a keyword that finds nothing,
 * the sub search of its longest part that finds goods; the search lists' prices (ds/general);
 * the shop search (phoneSearch), each shop with its star (GoodsPartStores.star). All from data/goods.json,
 * data/stores.json and data/categories.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HomePartSearch {

    /** The price ranges of the filter: each 100 wide. */
    private static final int RANGE = 100;

    private HomePartSearch() {
    }

    static void register(Router r) {
        r.on(null, "/emall/mobile/mobileSearch\\.jsonp", HomePartSearch::search);
        r.on(null, "/ds/general/.*-xxx\\.json", HomePartSearch::price);
        r.on(null, "/shop/phoneSearch\\.json", HomePartSearch::shops);
    }

    /** How many goods the category (a top category's id covers its sub-categories) holds. */
    static int count(JSONArray goods, String ci) {
        int n = 0;
        for (Object g : goods) {
            n += ((JSONObject) g).getString("categoryId").startsWith(ci) ? 1 : 0;
        }
        return n;
    }

    /** The goods whose name or brand holds every word of the keyword, within the category ci. */
    static List<JSONObject> find(String keyword, String ci) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String[] words = keyword == null ? new String[0] : keyword.trim().split("\\s+");
        for (Object o : Data.arr("goods")) {
            JSONObject g = (JSONObject) o;
            boolean match = ci == null || ci.isEmpty() || g.getString("categoryId").startsWith(ci);
            for (String w : words) {
                match &= g.getString("name").contains(w) || g.getString("brand").contains(w);
            }
            if (match) {
                found.add(g);
            }
        }
        return found;
    }

    /** cf as the app writes it: "key:value;value,key:value," */
    static Map<String, List<String>> filters(String cf) {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        for (String part : cf == null ? new String[0] : cf.split(",")) {
            int colon = part.indexOf(':');
            if (colon > 0) {
                List<String> values = new ArrayList<String>();
                for (String v : part.substring(colon + 1).split(";")) {
                    if (!v.isEmpty()) {
                        values.add(v);
                    }
                }
                map.put(part.substring(0, colon), values);
            }
        }
        return map;
    }

    /** A price range as the app writes it: "low-high", "-1-high" (up to high) or "low--1" (low and up). */
    static boolean inRange(BigDecimal price, String range) {
        try {
            String low = range.startsWith("-1-") ? "-1" : range.substring(0, range.indexOf('-', 1));
            String high = range.substring(low.length() + 1);
            return (low.equals("-1") || price.compareTo(new BigDecimal(low)) >= 0)
                    && (high.equals("-1") || price.compareTo(new BigDecimal(high)) <= 0);
        } catch (RuntimeException notARange) {
            return false;
        }
    }

    private static Reply search(Req req) {
        List<JSONObject> found = find(req.param("keyword"), req.param("ci"));
        Map<String, List<String>> cf = filters(req.param("cf"));
        List<String> brands = cf.get("bnf");
        List<String> prices = cf.get("price");
        List<JSONObject> shown = new ArrayList<JSONObject>();
        for (JSONObject g : found) {
            boolean match = brands == null || brands.isEmpty() || brands.contains(g.getString("brandId"));
            for (String range : prices == null ? new ArrayList<String>() : prices) {
                match &= inRange(g.getBigDecimal("price"), range);
            }
            if (match) {
                shown.add(g);
            }
        }
        String st = req.param("st", "0");
        if (st.equals("9") || st.equals("10")) {
            Comparator<JSONObject> byPrice = Comparator.comparing(g -> g.getBigDecimal("price"));
            shown.sort(st.equals("9") ? byPrice : byPrice.reversed());
        }
        int ps = Math.max(1, req.intParam("ps", 10));
        int from = Math.max(0, req.intParam("cp", 0)) * ps;
        JSONArray goods = new JSONArray();
        for (int i = from; i < Math.min(shown.size(), from + ps); i++) {
            goods.add(item(shown.get(i)));
        }
        return Reply.json(new JSONObject(true).fluentPut("errorCode", "").fluentPut("resultType", "0")
                .fluentPut("goodsCount", String.valueOf(shown.size())).fluentPut("goods", goods)
                .fluentPut("filters", facets(found, brands, prices))
                .fluentPut("subSearchResults", found.isEmpty() ? subSearch(req.param("keyword", "").trim(), req.param("ci")) : null));
    }

    /** A keyword that finds nothing: the goods of its longest part (leftmost first) that finds some, as the app's sub search reads them. */
    private static JSONArray subSearch(String keyword, String ci) {
        JSONArray results = new JSONArray();
        for (int len = keyword.length() - 1; len > 0 && results.isEmpty(); len--) {
            for (int i = 0; i + len <= keyword.length() && results.isEmpty(); i++) {
                String part = keyword.substring(i, i + len).trim();
                JSONArray goods = new JSONArray();
                for (JSONObject g : part.isEmpty() ? new ArrayList<JSONObject>() : find(part, ci)) {
                    goods.add(item(g));
                }
                if (!goods.isEmpty()) {
                    results.add(new JSONObject(true).fluentPut("subkey", part).fluentPut("goods", goods));
                }
            }
        }
        return results;
    }

    private static JSONObject item(JSONObject g) {
        return new JSONObject(true).fluentPut("catentdesc", g.getString("name"))
                .fluentPut("partnumber", g.getString("code")).fluentPut("catentryId", g.getString("code"))
                .fluentPut("supplierNum", g.getString("shopCode")).fluentPut("inventory", g.getIntValue("stock") > 0 ? "1" : "0")
                .fluentPut("saleStatus", "0").fluentPut("countOfarticle", g.getString("reviews"))
                .fluentPut("extenalFileds", new JSONObject().fluentPut("overseas", new JSONArray().fluentAdd(g.getString("shopCode"))));
    }

    /** The brand and price filters over the goods that the keyword and category found, the chosen ones checked. */
    private static JSONArray facets(List<JSONObject> found, List<String> brands, List<String> prices) {
        Map<String, String> brandNames = new LinkedHashMap<String, String>();
        TreeMap<Integer, String> ranges = new TreeMap<Integer, String>();
        for (JSONObject g : found) {
            brandNames.put(g.getString("brandId"), g.getString("brand"));
            int low = g.getBigDecimal("price").intValue() / RANGE * RANGE;
            ranges.put(low, low + "-" + (low + RANGE - 1));
        }
        JSONArray brandValues = new JSONArray();
        for (Map.Entry<String, String> b : brandNames.entrySet()) {
            brandValues.add(value(b.getKey(), b.getValue(), brands));
        }
        JSONArray priceValues = new JSONArray();
        for (String range : ranges.values()) {
            priceValues.add(value(range, range, prices));
        }
        JSONArray facets = new JSONArray();
        if (!brandValues.isEmpty()) {
            facets.add(new JSONObject(true).fluentPut("fieldName", "bnf").fluentPut("fieldNameDesc", "品牌")
                    .fluentPut("multiSel", true).fluentPut("values", brandValues));
            facets.add(new JSONObject(true).fluentPut("fieldName", "price").fluentPut("fieldNameDesc", "价格")
                    .fluentPut("values", priceValues));
        }
        return facets;
    }

    private static JSONObject value(String value, String desc, List<String> chosen) {
        return new JSONObject(true).fluentPut("value", value).fluentPut("valueDesc", desc)
                .fluentPut("checked", chosen != null && chosen.contains(value));
    }

    /** ds/general/{code}_{id}-{city}-...-xxx.json: the goods' price; an unknown code gets an empty rs. */
    private static Reply price(Req req) {
        String code = req.lastName().split("_")[0];
        JSONObject g = Data.find(Data.arr("goods"), "code", code);
        JSONArray rs = new JSONArray();
        if (g != null) {
            rs.add(new JSONObject(true).fluentPut("cmmdtyCode", code).fluentPut("price", g.getString("price"))
                    .fluentPut("priceType", "1"));
        }
        return Reply.json(new JSONObject(true).fluentPut("status", 200).fluentPut("rs", rs));
    }

    /** The stores whose name holds the keyword or that sell goods it finds, ten a page (cp from 0). */
    private static Reply shops(Req req) {
        String keyword = req.param("keyword", "");
        List<JSONObject> found = find(keyword, null);
        JSONArray list = new JSONArray();
        for (Object o : Data.arr("stores")) {
            JSONObject store = (JSONObject) o;
            JSONArray brands = new JSONArray();
            for (JSONObject g : found) {
                if (g.getString("shopCode").equals(store.getString("shopCode")) && !brands.contains(g.getString("brand"))) {
                    brands.add(g.getString("brand"));
                }
            }
            if (!brands.isEmpty() || !keyword.isEmpty() && store.getString("name").contains(keyword)) {
                list.add(new JSONObject(true).fluentPut("shopId", store.getString("shopCode"))
                        .fluentPut("shopName", store.getString("name")).fluentPut("shopAddress", store.getString("address"))
                        .fluentPut("shopType", "1").fluentPut("brandname", brands)
                        .fluentPut("supplySatisfyStar", GoodsPartStores.star(store))
                        .fluentPut("logoUrl", "http://image.shop-cdn.example/uimg/cshop/logo/" + store.getString("shopCode") + ".jpg"));
            }
        }
        int ps = Math.max(1, req.intParam("ps", 10));
        int from = Math.max(0, req.intParam("cp", 0)) * ps;
        JSONArray page = new JSONArray();
        page.addAll(list.subList(Math.min(from, list.size()), Math.min(list.size(), from + ps)));
        return Reply.json(new JSONObject(true).fluentPut("totalCount", String.valueOf(list.size())).fluentPut("goodsList", page));
    }
}

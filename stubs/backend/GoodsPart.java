/*
 * Stand-in for the shop's backend (shared/BACKEND.md): goods detail, price and stock, evaluations, consulting and stores.
 * The goods come from data/goods.json; a goods of data/goods-clusters.json is one item of a cluster (kind and size).
 * Price and stock are the data's, in the city the request names (the answer says it is that city's); a goods that
 * the data marks "selfRun" is sold by the shop itself (no vendor), and only such goods ask for the near stores; one
 * with a "bigSale" is in that big sale on the sale page.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GoodsPart {

    private GoodsPart() {
    }

    static void register(Router r) {
        r.on(null, "/pds-web/app/itemBigInfo_(\\w*)_(\\w*)\\.html", GoodsPart::itemInfo);
        r.on(null, "/pds-web/app/get(All|Mp)Price_(\\w*)_(\\w*)_(\\w*)_(\\w*)_2\\.html", GoodsPart::price);
        r.on(null, "/pds-web/app/V1/getItemPrescriptionInfo_10052_10051_.*\\.html", GoodsPart::prescription);
        r.on(null, "/pds-web/app/dealMsg_.*\\.html", GoodsPart::dealMessage);
        r.on(null, "/pds-web/app/itemUnique_\\w*_\\w*_0\\.html", GoodsPart::introduction);
        r.on(null, "/pds-web/app/itemParameterInfo_\\w*_\\w*_\\w*\\.html", GoodsPart::parameters);
        r.on(null, "/emall/snsearchpromapp_.*\\.html", GoodsPart::promotions);
        GoodsPartReviews.register(r);
        GoodsPartStores.register(r);
    }

    /** The goods whose code ends with the code asked (the app sends the whole code or its last nine digits), or null. */
    static JSONObject goods(String code) {
        JSONArray all = Data.arr("goods");
        for (int i = 0; code != null && code.length() >= 9 && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("code").endsWith(code)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The path's parts between "_" after the prefix: "getAllPrice_1_2.html" gives ["1", "2"]. */
    static String[] parts(Req req, String prefix) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        return name.substring(prefix.length(), name.length() - ".html".length()).split("_", -1);
    }

    /** The groups of the regular expression over the request's path's last segment. */
    static String[] groups(Req req, String regex) {
        Matcher m = Pattern.compile(regex).matcher(req.path.substring(req.path.lastIndexOf('/') + 1));
        if (!m.matches()) {
            return null;
        }
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) {
            g[i] = m.group(i + 1);
        }
        return g;
    }

    /** The cluster (data/goods-clusters.json) that holds the goods, or null. */
    static JSONObject cluster(String code) {
        JSONArray clusters = Data.arr("goods-clusters");
        for (int i = 0; i < clusters.size(); i++) {
            if (Data.find(clusters.getJSONObject(i).getJSONArray("items"), "code", code) != null) {
                return clusters.getJSONObject(i);
            }
        }
        return null;
    }

    /** Base information of the goods of that code, or of that bar code (EAN-13, "ean" in the data; the code then
     *  empty): itemType 2 a single goods, 3 one item of a cluster with its kinds and sizes. */
    static Reply itemInfo(Req req) {
        String[] p = parts(req, "itemBigInfo_");
        JSONObject goods = p[0].isEmpty() ? Data.find(Data.arr("goods"), "ean", p[1]) : goods(p[0]);
        if (goods == null) {
            return Reply.json(new JSONObject());
        }
        String code = goods.getString("code");
        JSONObject info = new JSONObject();
        info.put("partNumber", code);
        info.put("itemId", code.substring(9));
        info.put("categoryCode", goods.getString("categoryId"));
        info.put("itemDisplayName", goods.getString("name"));
        info.put("imageCount", "1");
        info.put("published", "1");
        JSONObject data = new JSONObject();
        data.put("catalogId", "10051");
        data.put("passPartNumber", code);
        data.put("itemInfoVo", info);
        JSONObject group = new JSONObject();
        group.put("categoryId", goods.getString("categoryId"));
        data.put("groupInfoVO", group);
        JSONObject cluster = cluster(code);
        data.put("itemType", cluster == null ? "2" : "3");
        if (cluster != null) {
            JSONObject map = new JSONObject();
            JSONArray colors = new JSONArray();
            JSONArray versions = new JSONArray();
            JSONArray items = cluster.getJSONArray("items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject sizes = map.getJSONObject(item.getString("kind"));
                if (sizes == null) {
                    map.put(item.getString("kind"), sizes = new JSONObject());
                    colors.add(character(cluster.getString("kindName"), item.getString("kind"), item.getString("code")));
                }
                sizes.put(item.getString("size"), item.getString("code"));
                if (Data.find(versions, "characterValueId", item.getString("size")) == null) {
                    versions.add(character(cluster.getString("sizeName"), item.getString("size"), item.getString("code")));
                }
            }
            JSONObject display = new JSONObject();
            display.put("clusterPartMap", map);
            display.put("colorList", colors);
            display.put("versionList", versions);
            data.put("ItemClusterDisplayVO", display);
        }
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return Reply.json(answer);
    }

    private static JSONObject character(String name, String value, String code) {
        JSONObject c = new JSONObject();
        c.put("characterName", name);
        c.put("characterValueId", value);
        c.put("characterValueName", value);
        c.put("partNumber", code);
        return c;
    }

    /** Price and stock of the goods in the city: getAllPrice_<code>_<vendor>_<city>_<district>_2, and the same for
     *  the sale page (getMpPrice_), which carries the goods' big sale. */
    static Reply price(Req req) {
        String[] p = parts(req, req.path.contains("/getMpPrice_") ? "getMpPrice_" : "getAllPrice_");
        JSONObject goods = goods(p[0]);
        JSONObject data = new JSONObject();
        if (goods != null) {
            boolean inStock = goods.getIntValue("stock") > 0;
            JSONObject sale = new JSONObject();
            // a self-run sale (the data's "selfRun") names no vendor, as the shop's own goods
            String vendor = goods.getBooleanValue("selfRun") ? "" : goods.getString("shopCode");
            sale.put("vendorCode", vendor);
            sale.put("vendor", vendor);
            sale.put("vendorType", "927HWG");
            sale.put("priceType", "0");
            sale.put("promotionPrice", goods.getString("price"));
            sale.put("netPrice", goods.getString("marketPrice"));
            sale.put("refPrice", goods.getString("marketPrice"));
            sale.put("cityId", p[2]);
            sale.put("ownerPlace", "H001");
            sale.put("invStatus", inStock ? "1" : "2");
            JSONObject price = new JSONObject();
            price.put("saleInfo", new JSONArray().fluentAdd(sale));
            data.put("price", price);
            JSONObject bigSale = req.path.contains("/getMpPrice_") ? goods.getJSONObject("bigSale") : null;
            data.put("activityType", bigSale == null ? "0" : "2");
            if (bigSale != null) {
                data.put("bigPoly", bigPoly(bigSale));
            }
            data.put("invStatus", inStock ? "1" : "2");
            data.put("isneednetprice", "1");
            JSONObject store = Data.find(Data.arr("stores"), "shopCode", goods.getString("shopCode"));
            if (store != null) {
                JSONObject shop = new JSONObject();
                shop.put("shopName", store.getString("name"));
                shop.put("telphone", store.getString("phone"));
                shop.put("shopStatus", "0");
                JSONObject shopInfo = new JSONObject();
                shopInfo.put("shopExist", "0");
                shopInfo.put("shopInfo", shop);
                data.put("itemShopInfo", shopInfo);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("data", goods == null ? null : data);
        return Reply.json(answer);
    }

    /** The sale page's big sale of the goods (the data's "bigSale"): on (status 2) from the start of the request's day
     *  for the data's days, warmed up the day before; times in milliseconds. */
    private static JSONObject bigPoly(JSONObject bigSale) {
        long begin = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long day = 24L * 3600 * 1000;
        JSONObject comm = new JSONObject();
        comm.put("activityId", bigSale.getString("activityId"));
        comm.put("limitBuyNum", bigSale.getString("limitBuyNum"));
        comm.put("gbWarmupDate", String.valueOf(begin - day));
        comm.put("gbBeginDate", String.valueOf(begin));
        comm.put("gbEndDate", String.valueOf(begin + bigSale.getIntValue("days") * day));
        comm.put("currentDate", String.valueOf(System.currentTimeMillis()));
        JSONObject dto = new JSONObject().fluentPut("errCode", "0").fluentPut("commList", new JSONArray().fluentAdd(comm));
        JSONObject info = new JSONObject().fluentPut("status", "2").fluentPut("bigPolyPreResponseDTO", dto);
        return new JSONObject().fluentPut("bigPolyInfo", info)
                .fluentPut("juBuyCount", new JSONObject().fluentPut("juSalesNum", bigSale.getString("salesNum")));
    }

    /** Delivery and fare: free delivery from abroad; the stock the data holds is the cart's limit. */
    static Reply prescription(Req req) {
        JSONObject goods = goods(parts(req, "getItemPrescriptionInfo_10052_10051_")[0]);
        JSONObject answer = new JSONObject();
        if (goods != null) {
            JSONObject data = new JSONObject();
            JSONObject prescription = new JSONObject();
            prescription.put("sendCityName", "海外仓");
            prescription.put("shipOffSetText", "海外直邮，预计 7 天送达");
            prescription.put("inventoryText", goods.getIntValue("stock") > 0 ? "有货" : "无货");
            prescription.put("shipOffSet", "7");
            data.put("isPrescription", "0");
            data.put("prescription", prescription);
            data.put("isFreight", "0");
            data.put("fare", "0.00");
            answer.put("data", data);
        }
        return Reply.json(answer);
    }

    /** Single-item notes: no pick-up in store, no instalment amount. */
    static Reply dealMessage(Req req) {
        JSONObject goods = goods(parts(req, "dealMsg_")[0]);
        JSONObject answer = new JSONObject();
        if (goods != null) {
            answer.put("data", new JSONObject().fluentPut("ziti", "0").fluentPut("returnCate", "").fluentPut("accountAmt", ""));
        }
        return Reply.json(answer);
    }

    /** The info page: the goods' name, brand and picture as the page's markup. */
    static Reply introduction(Req req) {
        JSONObject goods = goods(parts(req, "itemUnique_")[0]);
        JSONObject answer = new JSONObject();
        if (goods != null) {
            JSONObject detail = new JSONObject();
            detail.put("detailUrl", "<body><h3>" + goods.getString("name") + "</h3><p>品牌：" + goods.getString("brand")
                    + "</p><img src=\"" + goods.getString("picture") + "\"/></body>");
            detail.put("hasPhoneDetail", "0");
            answer.put("itemDetail", detail);
        }
        return Reply.json(answer);
    }

    /** Parameters: one group with the brand and the goods' parameters. */
    static Reply parameters(Req req) {
        JSONObject goods = goods(parts(req, "itemParameterInfo_")[0]);
        JSONObject answer = new JSONObject();
        if (goods != null) {
            JSONArray rows = new JSONArray();
            rows.add(new JSONObject().fluentPut("snparameterdesc", "品牌").fluentPut("snparameterVal", goods.getString("brand")));
            JSONArray params = goods.getJSONArray("params");
            for (int i = 0; i < params.size(); i++) {
                rows.add(new JSONObject().fluentPut("snparameterdesc", params.getJSONArray(i).getString(0))
                        .fluentPut("snparameterVal", params.getJSONArray(i).getString(1)));
            }
            JSONObject group = new JSONObject().fluentPut("attrName", "主体").fluentPut("parametersData", rows);
            answer.put("data", new JSONObject().fluentPut("parametersElec", new JSONArray().fluentAdd(group)));
        }
        return Reply.json(answer);
    }

    /** Promotions of the goods: the data holds none. */
    static Reply promotions(Req req) {
        return Reply.json(new JSONObject().fluentPut("activityList", new JSONArray()));
    }
}

/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the home screen: its menu (themes, categories, activities),
 * each floor's page and goods list, the origin flags, and the price and delivery line of each floor goods. Floors
 * come from data/home-floors.json (themes) and data/categories.json (one a category); their goods from goods.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StartPartHome {

    private static final String CMS = "cms\\.api\\.shop\\.example";
    private static final Pattern LIST = Pattern.compile("(\\d+)_(\\d+)_(\\d+)_(\\d+)");
    private static final Pattern PRICE = Pattern.compile("priceService_[^_]*_([^_|]+)\\|.*");
    private static final Pattern SHIP = Pattern.compile("hwgship_10052_10051_([^_]*)_([^_]*)_([^_]*)_.*");

    private StartPartHome() {
    }

    static void register(Router r) {
        r.on(CMS, "/app/page/obIndex\\.json", StartPartHome::menu);
        r.on(CMS, "/app/page/country\\.json", StartPartHome::countries);
        r.on(CMS, "/app/page/(\\w+/)?\\w+\\.json", StartPartHome::floorPage);
        r.on(CMS, "/app/list/(\\w+/)?\\d+_\\d+_\\d+_\\d+\\.json", StartPartHome::floorGoods);
        r.on(CMS, "/app/getCurrentTime\\.do", StartPartHome::currentTime);
        r.on("www\\.shop\\.example", "/emall/priceService_.*\\.html", StartPartHome::price);
        r.on("cart\\.shop\\.example", "/webapp/wcs/stores/servlet/hwgship_.*callback\\.html", StartPartHome::delivery);
    }

    /** CurrentTimeProcessor: code "1" and currentTime (ms), which the floors' countdowns run against. */
    private static Reply currentTime(Req req) {
        JSONObject answer = new JSONObject();
        answer.put("code", "1");
        answer.put("currentTime", System.currentTimeMillis());
        return Reply.json(answer);
    }

    /** The floors: the themes of data/home-floors.json, then one a category of data/categories.json. */
    static List<JSONObject> floors() {
        List<JSONObject> floors = new ArrayList<JSONObject>();
        JSONArray themes = Data.obj("home-floors").getJSONArray("themes");
        for (int i = 0; i < themes.size(); i++) {
            floors.add(themes.getJSONObject(i));
        }
        JSONArray categories = Data.arr("categories");
        JSONArray goods = Data.arr("goods");
        for (int i = 0; i < categories.size(); i++) {
            JSONObject c = categories.getJSONObject(i);
            JSONObject floor = new JSONObject();
            floor.put("pageCode", c.getString("id"));
            floor.put("name", c.getString("name"));
            floor.put("pic", "ob/category/" + c.getString("id") + ".jpg");
            floor.put("pageId", 201 + i);
            floor.put("modelFullId", 2011 + 10 * i);
            floor.put("pageType", "1");
            JSONObject ad = new JSONObject();
            ad.put("name", c.getString("name"));
            ad.put("pic", "ob/ad/" + c.getString("id") + ".jpg");
            ad.put("color", "#ffffff");
            floor.put("ad", ad);
            JSONArray codes = new JSONArray();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.getJSONObject(j).getString("categoryId").startsWith(c.getString("id"))) {
                    codes.add(goods.getJSONObject(j).getString("code"));
                }
            }
            floor.put("goods", codes);
            floors.add(floor);
        }
        return floors;
    }

    /** One entry of a CMS page's modelList: {key: {tag: [...]}}. */
    private static JSONObject model(String key, JSONArray tags) {
        JSONObject model = new JSONObject();
        model.put("tag", tags);
        JSONObject entry = new JSONObject();
        entry.put(key, model);
        return entry;
    }

    /** A CMS page in the form the processors read: code "1", msg, data.modelList[] of {key: {tag: [...]}}. */
    static JSONObject modelPage(String key, JSONArray tags) {
        JSONArray modelList = new JSONArray();
        modelList.add(model(key, tags));
        JSONObject data = new JSONObject();
        data.put("modelList", modelList);
        JSONObject page = new JSONObject();
        page.put("code", "1");
        page.put("msg", "");
        page.put("data", data);
        return page;
    }

    private static Reply missing(String what) {
        JSONObject answer = new JSONObject();
        answer.put("code", "0");
        answer.put("msg", what);
        answer.put("data", null);
        return Reply.json(answer);
    }

    /**
     * HomeMenusProcessor: modelList entries activityModel, theme and category, each with its tag list. It reverses
     * the theme tags (the shop sends the last theme first), so they are sent in that order.
     */
    private static Reply menu(Req req) {
        List<JSONObject> floors = floors();
        JSONArray themes = new JSONArray();
        JSONArray categories = new JSONArray();
        int themeCount = Data.obj("home-floors").getJSONArray("themes").size();
        for (int i = 0; i < floors.size(); i++) {
            JSONObject floor = floors.get(i);
            JSONObject tag = new JSONObject();
            tag.put("elementDesc", floor.getString("pageCode"));
            tag.put("elementName", floor.getString("name"));
            tag.put("picUrl", floor.getString("pic"));
            tag.put("imgUrl", floor.getString("pic"));
            tag.put("linkUrl", "");
            if (i < themeCount) {
                themes.add(0, tag);
            } else {
                categories.add(tag);
            }
        }
        JSONArray activities = Data.obj("home-floors").getJSONArray("activities");
        JSONArray activityTags = new JSONArray();
        for (int i = 0; i < activities.size(); i++) {
            JSONObject a = activities.getJSONObject(i);
            JSONObject tag = new JSONObject();
            tag.put("elementDesc", String.valueOf(i + 1));
            tag.put("elementName", a.getString("name"));
            tag.put("picUrl", a.getString("pic"));
            tag.put("linkUrl", a.getString("link"));
            tag.put("productSpecialFlag", "0");
            activityTags.add(tag);
        }
        JSONObject page = modelPage("activityModel", activityTags);
        JSONArray modelList = page.getJSONObject("data").getJSONArray("modelList");
        modelList.add(model("theme", themes));
        modelList.add(model("category", categories));
        return Reply.json(page);
    }

    /** CountryProcessor: the country model's tags, one an origin of the goods, with its flag picture. */
    private static Reply countries(Req req) {
        Set<String> origins = new LinkedHashSet<String>();
        JSONArray goods = Data.arr("goods");
        for (int i = 0; i < goods.size(); i++) {
            origins.add(origin(goods.getJSONObject(i)));
        }
        JSONArray tags = new JSONArray();
        int n = 0;
        for (String origin : origins) {
            JSONObject tag = new JSONObject();
            tag.put("elementName", origin);
            tag.put("picUrl", "ob/flag/" + (++n) + ".png");
            tags.add(tag);
        }
        return Reply.json(modelPage("country", tags));
    }

    /** The goods' origin (its 产地 parameter): the floors' linkUrl, which the home shows as flag and brand line. */
    static String origin(JSONObject goods) {
        JSONArray params = goods.getJSONArray("params");
        for (int i = 0; i < params.size(); i++) {
            if ("产地".equals(params.getJSONArray(i).getString(0))) {
                return params.getJSONArray(i).getString(1);
            }
        }
        return "";
    }

    /**
     * HomeGoodsDetailTestProcessor: data.pageId, pageType ("7": big pictures), totalCount and modelList with the
     * advertisement (its first tag heads the floor) and the productList (modelFullId, the first goods).
     */
    private static Reply floorPage(Req req) {
        JSONObject floor = null;
        for (JSONObject f : floors()) {
            if (f.getString("pageCode").equals(req.lastName())) {
                floor = f;
            }
        }
        if (floor == null) {
            return null;
        }
        JSONObject ad = floor.getJSONObject("ad");
        JSONObject adTag = new JSONObject();
        adTag.put("elementName", ad.getString("name"));
        adTag.put("elementDesc", "#333333");
        adTag.put("color", ad.getString("color"));
        adTag.put("picUrl", ad.getString("pic"));
        adTag.put("linkUrl", "");
        adTag.put("productSpecialFlag", "0");
        JSONArray adTags = new JSONArray();
        adTags.add(adTag);
        JSONObject page = modelPage("advertisement", adTags);
        JSONObject products = new JSONObject();
        products.put("modelFullId", floor.getIntValue("modelFullId"));
        products.put("tag", goodsPage(floor, 1, 2).getJSONArray("productList"));
        JSONObject entry = new JSONObject();
        entry.put("productList", products);
        JSONObject data = page.getJSONObject("data");
        data.getJSONArray("modelList").add(entry);
        data.put("pageId", floor.getIntValue("pageId"));
        data.put("pageType", floor.getString("pageType"));
        data.put("totalCount", floor.getJSONArray("goods").size());
        return Reply.json(page);
    }

    /** HomeGoodsListTestProccessor: a page of the floor's goods, with pageNo, pageSize, totalCount and lastPage. */
    private static Reply floorGoods(Req req) {
        Matcher m = LIST.matcher(req.lastName());
        if (!m.matches()) {
            return missing("参数错误");
        }
        for (JSONObject floor : floors()) {
            if (floor.getString("pageId").equals(m.group(1)) && floor.getString("modelFullId").equals(m.group(2))) {
                JSONObject page = modelPage("productList", new JSONArray());
                int size = Math.max(1, Integer.parseInt(m.group(4)));
                page.put("data", goodsPage(floor, Integer.parseInt(m.group(3)), size));
                return Reply.json(page);
            }
        }
        return missing("楼层不存在");
    }

    private static JSONObject goodsPage(JSONObject floor, int pageNo, int pageSize) {
        JSONArray codes = floor.getJSONArray("goods");
        JSONArray all = Data.arr("goods");
        JSONArray list = new JSONArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < codes.size() && i < from + pageSize; i++) {
            JSONObject goods = Data.find(all, "code", codes.getString(i));
            if (goods == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("elementName", goods.getString("name"));
            item.put("elementDesc", sellingPoint(goods));
            item.put("partnumber", goods.getString("code"));
            item.put("productId", goods.getString("code"));
            item.put("vendorCode", goods.getString("shopCode"));
            item.put("picUrl", goods.getString("picture").replaceFirst("^\\w+://[^/]+/", ""));
            item.put("linkUrl", origin(goods));
            item.put("lastFlag", i == codes.size() - 1 ? "1" : "0");
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("flashTotal", 0);
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        data.put("totalCount", codes.size());
        data.put("lastPage", from + pageSize >= codes.size());
        data.put("productList", list);
        return data;
    }

    /** The goods' brand and its parameters but the origin, as the floor's selling point. */
    private static String sellingPoint(JSONObject goods) {
        StringBuilder text = new StringBuilder(goods.getString("brand"));
        JSONArray params = goods.getJSONArray("params");
        for (int i = 0; i < params.size(); i++) {
            if (!"产地".equals(params.getJSONArray(i).getString(0))) {
                text.append(" · ").append(params.getJSONArray(i).getString(0)).append(' ')
                        .append(params.getJSONArray(i).getString(1));
            }
        }
        return text.toString();
    }

    /**
     * GetPriceProcessor (and the search's and favourites' price requests): price[0] with promotionPrice (the price
     * shown), refPrice and price (the market price, shown struck out); the favourites ask by the code's last nine digits.
     * Unknown goods: an empty price list.
     */
    private static Reply price(Req req) {
        Matcher m = PRICE.matcher(Req.decode(req.lastName()));
        JSONObject goods = m.matches() ? MemberPart.goods(m.group(1)) : null;
        JSONArray prices = new JSONArray();
        if (goods != null) {
            JSONObject price = new JSONObject();
            price.put("cmmdtyCode", goods.getString("code"));
            price.put("promotionPrice", goods.getString("price"));
            price.put("refPrice", goods.getString("marketPrice"));
            price.put("price", goods.getString("marketPrice"));
            prices.add(price);
        }
        JSONObject answer = new JSONObject();
        answer.put("price", prices);
        return Reply.json(answer);
    }

    /** PostWayProcessor: data.returnmsg, whether the goods ship to the chosen city (from its stock); else no data. */
    private static Reply delivery(Req req) {
        Matcher m = SHIP.matcher(req.lastName());
        JSONObject goods = m.matches() ? Data.find(Data.arr("goods"), "code", m.group(1)) : null;
        JSONObject city = m.matches() ? StartPart.city(m.group(3)) : null;
        JSONObject answer = new JSONObject();
        if (goods == null || city == null) {
            answer.put("data", null);
            return Reply.json(answer);
        }
        JSONObject data = new JSONObject();
        String cityName = city.getString("cName");
        data.put("returnmsg", goods.getIntValue("stock") > 0 ? "保税仓发货 配送至" + cityName : "暂时缺货");
        answer.put("data", data);
        return Reply.json(answer);
    }
}

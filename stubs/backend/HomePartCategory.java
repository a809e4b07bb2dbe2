/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the category tree (categoryInfo) and its version
 * (newestCiVersion) that the category screen caches, and the brand page (brandpage.json), all from
 * data/categories.json and data/goods.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class HomePartCategory {

    private HomePartCategory() {
    }

    static void register(Router r) {
        r.on(null, "/ds/terminal/categoryInfo/.*", req -> Reply.json(tree()));
        r.on(null, "/ds/terminal/newestCiVersion/.*", req -> Reply.json(ok("rs", version())));
        r.on(null, "/app/page/brandpage\\.json", req -> Reply.json(brandPage()));
    }

    /** The tree's version: changes whenever the category data changes, so the app's cache follows it. */
    static String version() {
        return Integer.toHexString(Data.read("categories").hashCode());
    }

    private static JSONObject ok(String key, Object value) {
        return new JSONObject(true).fluentPut("status", "200").fluentPut(key, value);
    }

    /** rs: the hot group first (every sub-category that has goods, as the category screen shows it), then the tree. */
    static JSONObject tree() {
        JSONArray goods = Data.arr("goods");
        JSONArray hot = new JSONArray();
        JSONArray rs = new JSONArray().fluentAdd(new JSONObject(true).fluentPut("id", "hot").fluentPut("dirName", "热门")
                .fluentPut("pcCi", "").fluentPut("attriCf", "").fluentPut("children", hot));
        for (Object o : Data.arr("categories")) {
            JSONObject top = (JSONObject) o;
            JSONArray children = new JSONArray();
            for (Object c : top.getJSONArray("children")) {
                JSONObject child = node((JSONObject) c, top.getString("id"), goods);
                children.add(child);
                if (HomePartSearch.count(goods, child.getString("id")) > 0) {
                    hot.add(child);
                }
            }
            rs.add(node(top, "", goods).fluentPut("children", children));
        }
        return ok("rs", rs);
    }

    /** One category as the app's parser reads it; its picture is that of its first goods. */
    private static JSONObject node(JSONObject category, String parent, JSONArray goods) {
        String id = category.getString("id");
        String picture = "";
        for (Object g : goods) {
            if (((JSONObject) g).getString("categoryId").startsWith(id)) {
                picture = ((JSONObject) g).getString("picture");
                break;
            }
        }
        return new JSONObject(true).fluentPut("id", id).fluentPut("dirName", category.getString("name"))
                .fluentPut("imgApp", picture).fluentPut("pcCi", id).fluentPut("attriCf", "").fluentPut("parentId", parent);
    }

    /**
     * code "1", data.modelList: the hot brands (every brand) first, then one brand area a top category: its header
     * names its brands, its grid lists them. A brand opens the goods of its category (elementDesc, the ci) filtered by
     * the brand (wpelementDesc, the cf the search reads).
     */
    static JSONObject brandPage() {
        JSONArray all = new JSONArray();
        JSONArray models = new JSONArray();
        for (Object o : Data.arr("categories")) {
            JSONObject top = (JSONObject) o;
            JSONArray brands = new JSONArray();
            StringBuilder names = new StringBuilder();
            for (Object b : top.getJSONArray("brands")) {
                JSONObject brand = (JSONObject) b;
                brands.add(element(brand.getString("name"), top.getString("id"), "bnf:" + brand.getString("id"), null));
                names.append(names.length() == 0 ? "" : ";").append(brand.getString("name"));
            }
            all.addAll(brands);
            JSONArray tag = new JSONArray().fluentAdd(element(top.getString("name"), top.getString("id"), "", names.toString()));
            tag.addAll(brands);
            models.add(new JSONObject().fluentPut("brand_area", area(top.getString("id"), tag)));
        }
        JSONObject hot = new JSONObject().fluentPut("brand_hot",
                new JSONObject().fluentPut("nodes", new JSONArray().fluentAdd(area("hot", all))));
        models.add(0, hot);
        return new JSONObject(true).fluentPut("code", "1").fluentPut("msg", "")
                .fluentPut("data", new JSONObject().fluentPut("modelList", models));
    }

    private static JSONObject area(String id, JSONArray tag) {
        return new JSONObject(true).fluentPut("modelId", id).fluentPut("modelFullId", id).fluentPut("tag", tag);
    }

    /** A brand (no flag: grid) or an area's header (flag: the names it lists). */
    private static JSONObject element(String name, String ci, String cf, String flag) {
        return new JSONObject(true).fluentPut("elementName", name).fluentPut("elementDesc", ci)
                .fluentPut("wpelementDesc", cf).fluentPut("imgUrl", "/brand/" + ci + "_" + name.hashCode() + ".png")
                .fluentPut("productSpecialFlag", flag == null ? "" : flag);
    }
}

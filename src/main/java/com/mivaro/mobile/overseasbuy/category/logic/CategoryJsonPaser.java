/*
 * Static helpers that turn JSON from the category and brand endpoints into model objects. Every
 * parser reads fields through parseString and parseList, which return null for an absent key, so
 * missing fields end up null rather than empty. The category parsers recurse through nested lists
 * and drop entries without an id key. The brand parsers split "modelList" into hot and area
 * entries, then split each entry's "tag" list into big and small buckets by productSpecialFlag.
 * Image paths are prefixed with a host chosen from the configured environment.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategory;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryAdDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryJsonPaser {

    /**
     * Returns null unless both gotoApp and advtsImg are present and non-empty. parseAdList relies
     * on this null to skip the entry.
     */
    public static CategoryAdDomain parseAd(JSONObject jsonObject) {
        CategoryAdDomain ad = new CategoryAdDomain();
        ad.appUrl = parseString(jsonObject, "gotoApp");
        ad.imgUrl = parseString(jsonObject, "advtsImg");
        if (TextUtils.isEmpty(ad.appUrl) || TextUtils.isEmpty(ad.imgUrl)) {
            ad = null;
        }
        return ad;
    }

    /**
     * Never returns null: a missing key or an empty array gives an empty list, and invalid ads are
     * skipped.
     */
    public static ArrayList<CategoryAdDomain> parseAdList(String adListKeyName,
                                                          JSONObject jsonObject) {

        ArrayList<CategoryAdDomain> ads = new ArrayList<CategoryAdDomain>();
        JSONArray adList = parseList(adListKeyName, jsonObject);
        if (adList != null && adList.length() > 0) {
            int length = adList.length();
            CategoryAdDomain ad;
            for (int i = 0; i < length; i++) {
                ad = parseAd(adList.optJSONObject(i));
                if (ad == null) {
                    continue;
                }
                ads.add(ad);
            }
        }

        return ads;
    }

    /**
     * Returns null when "id" is absent. Children are parsed through parseCategoryList, which
     * always passes hasAd false, so ads are read only at the level where the caller asks for them.
     */
    public static CategoryDomain parseCategory(JSONObject jsonObject,
                                               boolean hasAd) {

        CategoryDomain category = null;
        if (jsonObject.has("id")) {
            category = new CategoryDomain();
            category.categoryCode = parseString(jsonObject, "id");
            category.categoryName = parseString(jsonObject, "dirName");
            category.categoryImageURL = parseString(jsonObject, "imgApp");
            category.ci = parseString(jsonObject, "pcCi");
            category.cf = parseString(jsonObject, "attriCf");
            category.parentCategoryCode = parseString(jsonObject, "parentId");
            category.usingRel = parseString(jsonObject, "gotoApp");

            // Recursion depth follows the nesting of "children" arrays in the JSON.
            if (jsonObject.has("children")) {
                category.childCategorys = parseCategoryList("children",
                        jsonObject);
            }

            if (hasAd && jsonObject.has("advts")) {
                category.adList = parseAdList("advts", jsonObject);
            }
        }

        return category;
    }

    /**
     * Uses the local key names. "kindList2" takes precedence over "kindList3". Without "kindId" it
     * returns null, and parseLocalCategoryList drops it.
     */
    public static CategoryDomain parseLocalCategory(JSONObject jsonObject) {

        CategoryDomain category = null;
        if (jsonObject.has("kindId")) {
            category = new CategoryDomain();
            category.categoryCode = parseString(jsonObject, "kindId");
            category.categoryName = parseString(jsonObject, "kindName");
            category.categoryDes = parseString(jsonObject, "kindDesc");
            category.categoryImageURL = parseString(jsonObject, "pictureUrl");
            category.ci = parseString(jsonObject, "ci");
            category.cf = parseString(jsonObject, "cf");
            category.parentCategoryCode = parseString(jsonObject, "parentId");
            category.usingRel = parseString(jsonObject, "usingRel");
            category.catalogId = parseString(jsonObject, "chaKind");

            if (jsonObject.has("kindList2")) {
                category.childCategorys = parseLocalCategoryList("kindList2",
                        jsonObject);
            } else if (jsonObject.has("kindList3")) {
                category.childCategorys = parseLocalCategoryList("kindList3",
                        jsonObject);
            }

        }

        return category;
    }

    /**
     * Keeps array order and skips elements without "id", so the result can be shorter than the
     * array.
     */
    public static ArrayList<CategoryDomain> parseCategoryList(
            String categoryListKeyName, JSONObject jsonObject) {

        ArrayList<CategoryDomain> categorys = new ArrayList<CategoryDomain>();
        CategoryDomain domain;
        JSONArray categoryList = parseList(categoryListKeyName, jsonObject);
        if (categoryList != null && categoryList.length() > 0) {
            int size = categoryList.length();
            for (int i = 0; i < size; i++) {
                domain = parseCategory(categoryList.optJSONObject(i), false);
                if (domain == null) {
                    continue;
                }

                LogX.d("dbg===category domain name=", domain.categoryName);
                categorys.add(domain);
            }
        }
        LogX.d("dbg=======category size=", "" + categorys.size());
        return categorys;
    }

    /**
     * Reads the named object, then its "modelList" array. Each element goes to the hot list if it
     * has "brand_hot", otherwise to the area list if it has "brand_area", and is ignored if it has
     * neither. A missing object or array still yields a Brand with two empty lists.
     */
    public static Brand parsebrandCategoryList(
            String categoryListKeyName, JSONObject jsonObject) {

        ArrayList<BrandCategory> brandcategorys = new ArrayList<BrandCategory>();
        ArrayList<BrandCategory> hotbrandcategorys = new ArrayList<BrandCategory>();
        JSONObject dataobject = jsonObject.optJSONObject(categoryListKeyName);
        JSONArray categoryList = dataobject == null ? null : parseList("modelList", dataobject);
        if (categoryList != null && categoryList.length() > 0) {
            int size = categoryList.length();
            for (int i = 0; i < size; i++) {
                JSONObject tempjo = categoryList.optJSONObject(i);
                BrandCategory domain;
                // An element with both keys is counted only as hot.
                if (tempjo.has("brand_hot")) {
                    domain = parseHotBrandCategory(tempjo);
                    if (domain != null) {
                        hotbrandcategorys.add(domain);
                    }
                } else if (categoryList.optJSONObject(i).has("brand_area")) {
                    LogX.d("dbg i=", i + ";json=" + categoryList.optJSONObject(i));
                    domain = parseBrandCategory(tempjo, "brand_area");

                    if (domain != null) {
                        brandcategorys.add(domain);
                    }
                }
            }
        }

        Brand brand = new Brand(hotbrandcategorys, brandcategorys);

        return brand;
    }

    /**
     * Same as parseCategoryList but with the local key names, dropping elements that
     * parseLocalCategory returns as null.
     */
    public static ArrayList<CategoryDomain> parseLocalCategoryList(
            String categoryListKeyName, JSONObject jsonObject) {
        ArrayList<CategoryDomain> categorys = new ArrayList<CategoryDomain>();
        JSONArray categoryList = parseList(categoryListKeyName, jsonObject);
        if (categoryList != null && categoryList.length() > 0) {
            int length = categoryList.length();
            for (int i = 0; i < length; i++) {
                CategoryDomain category = parseLocalCategory(categoryList.optJSONObject(i));
                if (category != null) {
                    categorys.add(category);
                }
            }
        }
        return categorys;
    }


    /**
     * A non-empty brandname selects the nested object under that key, while an empty one parses
     * jsObject itself, as parseHotBrandCategory does. The result is null without a "tag" key.
     */
    public static BrandCategory parseBrandCategory(JSONObject jsObject, String brandname) {

        BrandCategory brandCategory = null;
        JSONObject jObject;
        if (!android.text.TextUtils.isEmpty(brandname)) {
            jObject = jsObject.optJSONObject(brandname);
        } else {
            jObject = jsObject;
        }

        if (jObject.has("tag")) {
            brandCategory = new BrandCategory();
            brandCategory.elementShowNumber = parseString(jObject,
                    "elementShowNumber");
            brandCategory.elementType = parseString(jObject, "elementType");
            brandCategory.modelFullCode = parseString(jObject, "modelFullCode");
            brandCategory.modelFullId = parseString(jObject, "modelFullId");
            brandCategory.modelId = parseString(jObject, "modelId");
            brandCategory.pmodelFullId = parseString(jObject, "pmodelFullId");
            brandCategory.sequence = parseString(jObject, "sequence");
            brandCategory.tag = parseBrandCategorymainList(jObject, "tag");
        }

        return brandCategory;

    }

    /**
     * Only the first element of the "nodes" array under "brand_hot" is parsed, and any further
     * nodes are ignored.
     */
    public static BrandCategory parseHotBrandCategory(JSONObject jsObject) {
        BrandCategory brandCategory = null;
        JSONObject jObject;
        jObject = jsObject.optJSONObject("brand_hot");
        if (jObject.has("nodes")) {
            JSONObject node = jObject.optJSONArray("nodes").optJSONObject(0);
            if (node != null) {
                brandCategory = parseBrandCategory(node, "");
            }
        }
        return brandCategory;
    }

    /**
     * Splits the tag list by productSpecialFlag. An empty or absent flag (null from parseString)
     * goes to "smallbrand", and anything else to "bigbrand". Flags "1", absent and "" give one big
     * and two small entries. Both keys are put only when the array has elements, so otherwise the
     * map is empty.
     */
    public static Map<String, List<BrandCategoryDomain>> parseBrandCategorymainList(
            JSONObject jsonObject, String categoryListKeyName) {

        Map<String, List<BrandCategoryDomain>> categorys = new HashMap<String, List<BrandCategoryDomain>>();
        JSONArray categoryList = parseList(categoryListKeyName, jsonObject);
        BrandCategoryDomain brandCategory;

        List<BrandCategoryDomain> biglist = new ArrayList<BrandCategoryDomain>();
        List<BrandCategoryDomain> smalllist = new ArrayList<BrandCategoryDomain>();

        if (categoryList != null && categoryList.length() > 0) {
            int length = categoryList.length();
            for (int i = 0; i < length; i++) {
                brandCategory = parseBaandCategorymain(categoryList.optJSONObject(i));
                if (android.text.TextUtils.isEmpty(brandCategory.productSpecialFlag)) {
                    smalllist.add(brandCategory);
                } else {
                    biglist.add(brandCategory);
                }
            }
            categorys.put("bigbrand", biglist);
            categorys.put("smallbrand", smalllist);

        }

        return categorys;
    }

    public static BrandCategoryDomain parseBaandCategorymain(JSONObject jsonObject) {

        BrandCategoryDomain brandCategory = new BrandCategoryDomain();
        brandCategory.elementDesc = parseString(jsonObject, "elementDesc");
        brandCategory.elementName = parseString(jsonObject, "elementName");
        brandCategory.elementType = parseString(jsonObject, "elementType");
        // Only imgUrl gets the environment host prefix, while picUrl is stored as received.
        brandCategory.imgUrl = generatePic(parseString(jsonObject, "imgUrl"));
        brandCategory.linkType = parseString(jsonObject, "linkType");
        brandCategory.linkUrl = parseString(jsonObject, "linkUrl");
        brandCategory.modelFullId = parseString(jsonObject, "modelFullId");
        brandCategory.picUrl = parseString(jsonObject, "picUrl");
        brandCategory.productSpecialFlag = parseString(jsonObject, "productSpecialFlag");
        brandCategory.sequence = parseString(jsonObject, "sequence");
        brandCategory.templateFullId = parseString(jsonObject, "templateFullId");
        brandCategory.trickPoint = parseString(jsonObject, "trickPoint");
        brandCategory.wpelementDesc = parseString(jsonObject, "wpelementDesc");
        return brandCategory;
    }

    /**
     * Tells an absent key (null) apart from a present one (its string form).
     */
    public static String parseString(JSONObject jsonObject, String key) {
        return jsonObject.has(key) ? jsonObject.optString(key) : null;
    }

    /**
     * Returns null for an absent key, and optJSONArray also gives null when the value is not an
     * array.
     */
    public static JSONArray parseList(String listKeyName, JSONObject jsonObject) {
        return jsonObject.has(listKeyName) ? jsonObject
                .optJSONArray(listKeyName) : null;
    }

    /**
     * 根据运行环境拼接图片的完整地址
     *
     * @param picUrl
     * @return
     */
    private static String generatePic(String picUrl) {
        // A null or empty path returns null, not a bare host prefix.
        if (android.text.TextUtils.isEmpty(picUrl) ){
            return null;
        }
        StringBuilder pic = new StringBuilder();

        // PRD uses its own prefix, while PRE and every other environment share the PRE prefix.
        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            pic.append("http://img.prd.example");
        }else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            pic.append("http://img.pre.example");
        }else {
            pic.append("http://img.pre.example");
        }

        // No separator is inserted, so the path is appended directly after the host prefix.
        pic.append(picUrl);

        return pic.toString();
    }

}

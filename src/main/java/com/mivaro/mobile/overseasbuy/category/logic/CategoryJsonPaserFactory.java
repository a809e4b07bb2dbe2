/*
 * Turns category JSON into model objects: parseCategory reads one node and recurses through
 * parseCategoryList into its child list, building a tree of CategoryDomain with optional ad lists.
 * The notice and ad parsers read two string fields and drop incomplete entries. Every list parser
 * returns a non-null list, empty when the key is absent or not an array, and leaves out elements
 * that its single-item parser rejects. parseString and parseList return null for missing keys, and
 * the item parsers use that null to decide what to drop.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import com.mivaro.mobile.overseasbuy.category.model.CategoryAdDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.model.CategoryNoticeDomain;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryJsonPaserFactory {
    /**
     * 解析分类通知
     */
    public static CategoryNoticeDomain parseNotice(JSONObject jsonObject) {
        // A notice is kept only if both appUrl and noticeDescription are non-empty; a missing key
        // gives null from parseString, which TextUtils.isEmpty counts as empty, so the method
        // returns null instead of a half-filled object.
        CategoryNoticeDomain notice = new CategoryNoticeDomain();
        notice.appUrl = parseString(jsonObject, "appUrl");
        notice.noticeDescription = parseString(jsonObject, "noticeDescription");
        if (TextUtils.isEmpty(notice.appUrl) || TextUtils.isEmpty(notice.noticeDescription)) {
            notice = null;
        }
        return notice;
    }


    /**
     * 解析分类通知List
     */
    public static ArrayList<CategoryNoticeDomain> parseNoticeList(String noticeListKeyName,
                    JSONObject jsonObject) {
        ArrayList<CategoryNoticeDomain> notices = new ArrayList<>();
        JSONArray noticeList = parseList(jsonObject, noticeListKeyName);
        // The result holds only accepted notices, so it can be shorter than the JSON array; for
        // example, three entries where one lacks appUrl yield two notices.
        if (null != noticeList && noticeList.length() > 0) {
            int length = noticeList.length();
            for (int i = 0; i < length; i++) {
                CategoryNoticeDomain notice = parseNotice(noticeList.optJSONObject(i));
                if (null != notice) {
                    notices.add(notice);
                }
            }
        }
        return notices;
    }

    /**
     * 解析分类广告
     */
    public static CategoryAdDomain parseAd(JSONObject jsonObject) {
        // Same rule as parseNotice: both appUrl and imgUrl must be non-empty, or the ad comes back
        // as null and parseAdList skips it.
        CategoryAdDomain ad = new CategoryAdDomain();
        ad.appUrl = parseString(jsonObject, "appUrl");
        ad.imgUrl = parseString(jsonObject, "imgUrl");
        if (TextUtils.isEmpty(ad.appUrl) || TextUtils.isEmpty(ad.imgUrl)) {
            ad = null;
        }
        return ad;
    }


    /**
     * 解析分类广告List
     */
    public static ArrayList<CategoryAdDomain> parseAdList(String adListKeyName,
                    JSONObject jsonObject) {
        ArrayList<CategoryAdDomain> ads = new ArrayList<>();
        JSONArray adList = parseList(jsonObject, adListKeyName);
        if (null != adList && adList.length() > 0) {
            int length = adList.length();
            for (int i = 0; i < length; i++) {
                CategoryAdDomain ad = parseAd(adList.optJSONObject(i));
                if (null != ad) {
                    ads.add(ad);
                }
            }
        }
        return ads;
    }

    public static CategoryDomain parseCategory(JSONObject jsonObject,boolean isNeedAds) {
        // A node without kindId yields null, which the list parsers skip; for example, {kindId:1,
        // kindList2:[{kindId:2},{kindName:x}]} gives category 1 with a single child.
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
            category.catalogId = parseString(jsonObject, "chaKind");// 返回的是chaKind
            //解析3层结构
            if (jsonObject.has("kindList2")) {
                category.childCategorys = parseCategoryList("kindList2", jsonObject);
            } else if (jsonObject.has("kindList3")) { //解析4层结构
                category.childCategorys = parseCategoryList("kindList3", jsonObject);
            }
            // 广告
            if (isNeedAds) {
                if (jsonObject.has("adList")) {
                    category.adList = parseAdList("adList", jsonObject);
                }
            }
        }
        return category;
    }

    public static ArrayList<CategoryDomain> parseCategoryList(String categoryListKeyName,
                    JSONObject jsonObject) {
        ArrayList<CategoryDomain> categorys = new ArrayList<>();
        JSONArray categoryList = parseList(jsonObject, categoryListKeyName);
        if (null != categoryList && categoryList.length() > 0) {
            int length = categoryList.length();
            for (int i = 0; i < length; i++) {
                // Passing true means every nested level collects ads, even when the top level came
                // from parseLocalCategoryList.
                CategoryDomain category = parseCategory(categoryList.optJSONObject(i),true);
                if (null != category) {
                    categorys.add(category);
                }
            }
        }
        return categorys;
    }

    public static ArrayList<CategoryDomain> parseLocalCategoryList(String categoryListKeyName,
                                                                 JSONObject jsonObject) {
        ArrayList<CategoryDomain> categorys = new ArrayList<>();
        JSONArray categoryList = parseList(jsonObject, categoryListKeyName);
        if (null != categoryList && categoryList.length() > 0) {
            int length = categoryList.length();
            for (int i = 0; i < length; i++) {
                // Differs from parseCategoryList only in skipping ads on top-level entries; their
                // children are still parsed with ads.
                CategoryDomain category = parseCategory(categoryList.optJSONObject(i),false);
                if (null != category) {
                    categorys.add(category);
                }
            }
        }
        return categorys;
    }

    /**
     * Returns null for an absent key rather than optString's empty fallback, so callers can tell a
     * missing field from a present one.
     */
    public static String parseString(JSONObject jsonObject, String key) {
        String value = null;
        if (jsonObject.has(key)) {
            value = jsonObject.optString(key);
        }
        return value;
    }


    /**
     * optJSONArray also gives null when the value is not an array, so callers check for null
     * before reading the length.
     */
    private static JSONArray parseList(JSONObject jsonObject, String listKeyName) {
        JSONArray list = null;
        if (jsonObject.has(listKeyName)) {
            list = jsonObject.optJSONArray(listKeyName);
        }
        return list;
    }
}

/*
 * Decides, from locally cached category data, which of three callbacks to fire. onCacheNoData runs
 * when no object is stored under the "category" preference, and onCacheHasSameData runs when one
 * exists and the stored local and server version strings are equal. onCacheDataOld runs otherwise.
 * Exactly one callback runs per checkData call, synchronously on the caller's thread.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 读取本地的缓存数据,做筛选.版本是否一样,是否要更新服务器
 */
public class CategoryDataFilter {


    public interface OnCategoryDataFilterCallback {
        /**
         * 缓存无分类数据
         */
        public void onCacheNoData();

        /**
         * 缓存有分类数据,但需要更新
         */
        public void onCacheDataOld(Category category);

        /**
         * 缓存有分类数据,且版本一样
         */
        public void onCacheHasSameData(Category category);
    }

    public static void checkData(OnCategoryDataFilterCallback onCategoryDataFilterCallback, String jsonp) {
        Object categoryObj = getLocalObject(jsonp);
        if (categoryObj == null) {
            LogX.d("ydq 33333========CategoryDataFilter", "categoryObj == null");
            LogX.w("数据库无分类数据，后台请求服务器", "数据库无分类数据，后台请求服务器");
            onCategoryDataFilterCallback.onCacheNoData();
        } else {
            LogX.d("ydq ssssssssss========CategoryDataFilter", "categoryObj ==! null");
            LogX.w("缓存有分类数据", "缓存有分类数据");
            // The stored object is cast without a type check, so anything other than a Category
            // under that key throws ClassCastException here.
            Category category = (Category) categoryObj;
            LogX.w("缓存有分类数据,且不需要更新", "缓存有分类数据,且不需要更新");
            if (checkCategoryVersionIsSame(jsonp)) {
                LogX.w("缓存有分类数据,且不需要更新", "缓存有分类数据,且不需要更新=" + category.firstCategorys.size());
                onCategoryDataFilterCallback.onCacheHasSameData(category);
            } else {
                LogX.w("缓存有分类数据,但需要更新请求服务器", "缓存有分类数据,但需要更新请求服务器");
                onCategoryDataFilterCallback.onCacheDataOld(category);
            }
        }
    }

    /**
     * 得到本地保存的分类
     *
     * @param jsonp
     * @return
     */
    public static Object getLocalObject(String jsonp) {
        return SuningEBuyConfig.getInstance().getPreferencesObj("category");
    }

    /**
     * 本地分类版本与服务器分类版本是否一样
     *
     * @return boolean
     */
    private static boolean checkCategoryVersionIsSame(final String jsonp) {
        String localCategoryVersion = SuningEBuyConfig.getInstance().getPreferencesVal(
                "overseas_category_version_code",
                "localCategoryVersion");
        String serverCategoryVersion = SuningEBuyConfig.getInstance().getPreferencesVal(
                "overseas_category_last_version_code",
                "serverCategoryVersion");

        LogX.w("localCategoryVersion", "localCategoryVersion=" + localCategoryVersion);
        LogX.w("serverCategoryVersion", "serverCategoryVersion=" + serverCategoryVersion);
        // Uses plain, case-sensitive string equality, so any difference between the two stored
        // versions sends checkData to onCacheDataOld.
        return localCategoryVersion.equals(serverCategoryVersion);
    }
}

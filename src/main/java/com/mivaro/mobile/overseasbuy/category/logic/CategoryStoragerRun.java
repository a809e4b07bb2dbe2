/*
 * Saves a parsed Category tree to preferences, then marks the local category version as matching
 * the latest server version. setData must be called before run; with no category set, run does
 * nothing.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.sdk.logger.LogX;

public class CategoryStoragerRun implements Runnable {
    private Category mCategory;
    private String mAction;

    public void setData(Category category, String action) {
        this.mCategory = category;
        this.mAction = action;
    }

    @Override
    public void run() {
        if (mCategory != null) {
            long time = System.currentTimeMillis();
            LogX.i(this, "CategoryNewProcessor LoadThread Run====> " + mCategory);
            saveData2Local();
            LogX.i(this, "CategoryNewProcessor LoadThread Run====>" + (System.currentTimeMillis() - time));
        }
    }

    /**
     * 把数据保存到本地
     */
    private void saveData2Local() {
        saveCategoryData();
        saveCategoryVersion();
    }

    /**
     * 保存数据
     */
    private void saveCategoryData() {
        // The whole tree is stored under one key, and this runs before the version update so the
        // local version only advances once the data is written.
        SuningEBuyConfig.getInstance().putPreferencesObj("category", mCategory);
        LogX.d("ydq  saveCategoryData====size==",""+mCategory.firstCategorys.size());
    }

    /**
     * 作用:保存版本号
     */
    private void saveCategoryVersion() {
        String serverCategoryVersion = SuningEBuyConfig.getInstance().getPreferencesVal("overseas_category_last_version_code", "serverCategoryVersion");
        String localCategoryVersion = SuningEBuyConfig.getInstance().getPreferencesVal("overseas_category_version_code", "localCategoryVersion");
        // overseas_category_last_version_code holds what CategoryVersionProcessor saved from the
        // server; copying it records which version the cached data belongs to.
        if (!serverCategoryVersion.equals(localCategoryVersion)) {
            SuningEBuyConfig.getInstance().putPreferencesVal("overseas_category_version_code", serverCategoryVersion);
        }
    }
}

/*
 * Finds positions in category lists for the filter pages: by matching a child id, or by a child's
 * or category's checked flag. Int lookups return the first match. Those over a category list fall
 * back to 0 when nothing matches, and those over one category's children fall back to -1, so
 * callers can't tell a miss from a match at 0 in the first group. getSelectCi returns the category
 * owning a checked child, or null.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.List;

public class CategoryUtil {
    /**
     * Scans every category's children for an id equal to ci and returns the parent category's
     * index; an empty ci or no match returns 0.
     */
    public static int getCurrentCatPos(String ci, List<CategoryBean> catList) {
        int pos = 0;
        if (catList != null && catList.size() > 0) {
            int size = catList.size();
            for (int i = 0; i < size; i++) {
                CategoryBean bean = catList.get(i);
                List<CategoryBean.ChildBean> list = bean.childList;
                if (list != null && list.size() > 0) {
                    int size2 = list.size();
                    for (int j = 0; j < size2; j++) {
                        CategoryBean.ChildBean b = list.get(j);
                        if (!TextUtils.isEmpty(ci)) {
                            if (b != null && ci.equals(b.id)) {
                                pos = i;
                                LogX.i("this pos=========", pos + "========");
                                return pos;
                            }
                        }
                    }
                }
            }
            return pos;
        } else {
            return pos;
        }
    }

    /**
     * Returns the child's index inside the given category; -1 when bean is null, it has no
     * children, ci is empty or nothing matches.
     */
    public static int getCurrentThreeCatPos(String ci, CategoryBean bean) {
        int pos = -1;
        if (bean != null) {
            List<CategoryBean.ChildBean> list = bean.childList;
            if (list != null && list.size() > 0) {
                int size2 = list.size();
                for (int j = 0; j < size2; j++) {
                    CategoryBean.ChildBean b = list.get(j);
                    if (!TextUtils.isEmpty(ci)) {
                        if (b != null && !TextUtils.isEmpty(b.id) && ci.equals(b.id)) {
                            pos = j;
                            LogX.i("this pos three category=========", pos + "========");
                            return pos;
                        }
                    }
                }
                return pos;
            } else {
                return pos;
            }

        } else {
            return pos;
        }
    }
    
    /**
     * Same result shape as above, but picks the first child whose checked flag is set; -1 when
     * none is checked.
     */
    public static int getCurrentThreeCatPos(CategoryBean bean) {
        int pos = -1;
        if (bean != null) {
            List<CategoryBean.ChildBean> list = bean.childList;
            if (list != null && list.size() > 0) {
                int size2 = list.size();
                for (int j = 0; j < size2; j++) {
                    CategoryBean.ChildBean b = list.get(j);
                    if (b.checked) {
                        pos = j;
                        LogX.i("this pos three category=========", pos + "========");
                        return pos;
                    }
                }
                return pos;
            } else {
                return pos;
            }

        } else {
            return pos;
        }
    }

    /**
     * Index of the first checked category, or 0 when none is checked or the list is empty.
     */
    public static int getSecondCatPos(List<CategoryBean> catList) {
        int pos = 0;
        if (catList != null && catList.size() > 0) {
            int size = catList.size();
            for (int i = 0; i < size; i++) {
                CategoryBean bean = catList.get(i);
                if (bean.checked) {
                    pos = i;
                    return pos;
                }
            }
            return pos;
        } else {
            return pos;
        }
    }

    /**
     * Returns the first category with any checked child, checked in list order, or null when there
     * is none.
     */
    public static CategoryBean getSelectCi(List<CategoryBean> catList) {
        CategoryBean bean = null;
        if (catList != null && catList.size() > 0) {
            int size = catList.size();
            for (int i = 0; i < size; i++) {
                CategoryBean item = catList.get(i);
                List<CategoryBean.ChildBean> childList = item.childList;
                if (childList != null && childList.size() > 0) {
                    for (CategoryBean.ChildBean childBean : childList) {
                        if (childBean.checked) {
                            return item;
                        }
                    }
                }
            }
            return bean;
        } else {
            return bean;
        }

    }

    /**
     * position is set before each comparison, so a miss returns the last index: three categories
     * with no id match give 2. A null list or bean gives 0.
     */
    public static int getSelSeconCatPos(List<CategoryBean> mCategoryDataList, CategoryBean bean) {
        int position = 0;
        if (mCategoryDataList != null && mCategoryDataList.size() > 0 && bean != null) {
            int size = mCategoryDataList.size();
            for (int i = 0; i < size; i++) {
                CategoryBean categoryBean = mCategoryDataList.get(i);
                position = i;
                if (categoryBean.id.equals(bean.id)) {
                    return position;
                }
            }
            return position;
        } else {
            return position;
        }
    }
}

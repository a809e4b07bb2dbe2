/*
 * Keeps the checked state of search filters and turns it into request parameters. Each FilterBean
 * group holds child options with a checked flag. matchAllCheckValue walks the checked children and
 * passes each one's value and valueDesc to checkHighFilter, which stores them in two maps keyed by
 * the group's fieldName. setCategoryCf then turns the value map into a "key:v1;v2," string.
 * Because checkHighFilter toggles entries, the maps should be emptied with clearCheckState before
 * matchAllCheckValue runs; otherwise a value already present is removed instead of added.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 筛选的一些工具类 */
public class FilterUtil {

    /**
     * 判断列表中是否存在选中的选项
     *
     * @return 存在选中的选项返回true，否则返回false
     */
    public static boolean getIsChecked(List<FilterBean.FilterChildBean> list) {

        // The flag is never changed, so false comes back for a null or empty list and whenever no
        // child is checked. The loop returns true at the first checked child it finds.
        boolean isAllUnCheck = false;
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FilterBean.FilterChildBean childBean = list.get(i);
                if (childBean.checked) {
                    // 存在选中状态的选项卡
                    return true;
                }
            }
        }
        return isAllUnCheck;
    }

    /** 取消底下全部选中的选项 */
    public static void updateAllCheck(List<FilterBean.FilterChildBean> list) {

        // Only children that are currently checked get setChecked(false); a null or empty list
        // does nothing.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FilterBean.FilterChildBean childBean = list.get(i);
                if (childBean.checked) {
                    childBean.setChecked(false);
                }
            }
        }
    }

    /**
     * Empties the caller's map in place, so every holder of that map sees it cleared; null or
     * empty maps are left alone.
     */
    public static void clearCheckState(HashMap<String, List<String>> mCurrentCheckList) {
        if (mCurrentCheckList != null && !mCurrentCheckList.isEmpty()) {
            mCurrentCheckList.clear();
        }
    }

    /**
     * Unchecks every child in every group; a group whose filterChildList is null or empty is
     * skipped.
     */
    public static void clearAllChecked(List<FilterBean> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = list.get(i);
                List<FilterBean.FilterChildBean> filterChildList = filterBean.filterChildList;
                if (filterChildList != null && filterChildList.size() > 0) {
                    int childSize = filterChildList.size();
                    for (int j = 0; j < childSize; j++) {
                        FilterBean.FilterChildBean childBean = filterChildList.get(j);
                        if (childBean.checked) {
                            childBean.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    public static void matchAllCheckValue(HashMap<String, List<String>> mCurrentCheckDesc, HashMap<String, List<String>> mCurrentCheckValue, List<FilterBean> mFilterDataList) {
        if (mFilterDataList != null && mFilterDataList.size() > 0) {
            int size = mFilterDataList.size();
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = mFilterDataList.get(i);
                String fieldName = filterBean.fieldName;
                boolean multiSel = filterBean.multiSel;
                List<FilterBean.FilterChildBean> filterChildBeans = filterBean.filterChildList;
                if (filterChildBeans != null && filterChildBeans.size() > 0) {
                    int childSize = filterChildBeans.size();
                    for (int j = 0; j < childSize; j++) {
                        FilterBean.FilterChildBean childBean = filterChildBeans.get(j);
                        String value = childBean.value;
                        String valueDesc = childBean.valueDesc;
                        // A checked child adds its value to mCurrentCheckValue and its valueDesc
                        // to mCurrentCheckDesc under the same fieldName, following the group's
                        // multiSel rule. If a single-select group has two checked children, the
                        // second replaces the first. In a multi-select group, a repeated value
                        // toggles the entry back out.
                        if (childBean.checked) {
                            checkHighFilter(fieldName, value, mCurrentCheckValue, multiSel);
                            checkHighFilter(fieldName, valueDesc, mCurrentCheckDesc, multiSel);
                            LogX.i("fieldName======", fieldName);
                            LogX.i("value======", value);
                            LogX.i("desc======", valueDesc);
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存各子类号的筛选条件<br>
     * key1:value1;value2;value3,key2:value1;value2,key3:value1,
     *
     * @param mCurrentCheckValue key1=>value1 value2 value3,key2=>value1 value2,key3=>value1
     */
    public static String setCategoryCf(HashMap<String, List<String>> mCurrentCheckValue) {

        // Example: {"brand":["a","b"],"color":["red"]} gives "brand:a;b,color:red," with groups in
        // HashMap iteration order, which is not a fixed key order. Keys with null or empty lists
        // are skipped, the trailing comma is kept, and an empty map gives "". The map itself must
        // not be null.
        StringBuilder temp = new StringBuilder();
        int size = mCurrentCheckValue.size();
        if (size > 0) {
            for (Map.Entry<String, List<String>> entry : mCurrentCheckValue.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                if (values != null && values.size() > 0) {
                    temp.append(key).append(":");
                    for (String value : values) {
                        temp.append(value).append(";");
                    }
                    // Removes only the ";" after the last value of this key, so "a;b;" becomes
                    // "a;b" before the "," is added.
                    temp.replace(temp.lastIndexOf(";"), temp.lastIndexOf(";") + 1, "");
                    temp.append(",");
                }
            }
        }
        else {
            temp.append("");
        }
        LogX.i("cf=========", temp.toString());
        return temp.toString();
    }

    /**
     * 处理高级筛选的选中的网络请求值
     *
     * @param inputValue 选中的值
     * @param mFilters 保存key,value形式的存储器
     * @param multiSel 是否多选状态
     */
    public static void checkHighFilter(String key, String inputValue, Map<String, List<String>> mFilters, boolean multiSel) {
        // Multi-select toggles the input: [a] plus b gives [a,b], and [a,b] plus b gives [a].
        // Single-select replaces or clears: [a] plus b gives [b], and [a] plus a gives []. The
        // list is always put back, so a key can be left mapped to an empty list, which
        // setCategoryCf skips. A null map does nothing.
        if (mFilters != null) {
            List<String> filtes = mFilters.get(key);
            if (filtes == null) {
                filtes = new ArrayList<String>();
            }
            if (multiSel) {// 能多选
                if (!filtes.contains(inputValue)) {
                    filtes.add(inputValue);
                } else {
                    filtes.remove(inputValue);
                }
            } else {// 单选
                if (!filtes.contains(inputValue)) {
                    filtes.clear();
                    filtes.add(inputValue);
                } else {
                    filtes.clear();
                }
            }
            mFilters.put(key, filtes);
        }
    }

}

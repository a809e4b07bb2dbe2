/*
 * Builds a letter-indexed brand filter. The JSON object's keys are sorted with LetterComparator to
 * form the index, and the entries under each key are flattened in that order into one list of
 * LetterChildBean items tagged with their key. The hot-brand list and the multi-select flag come
 * from an optional FilterBean, and a fixed hot label is placed at the front of the index.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import com.mivaro.mobile.overseasbuy.search.util.LetterComparator;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:字母排序的model
 */
public class LetterFilterModel implements Serializable {

    private static final long serialVersionUID = -1842399208943452097L;
    public List<String> mLetterList;
    public List<LetterChildBean> filterChildList;
    public boolean multisel = true;
    public List<FilterBean.FilterChildBean> hotBrandList;

    /**
     * 构造方法
     * @param jsonObject
     */
    public LetterFilterModel(JSONObject jsonObject, FilterBean hotBrandBean) {

        // Without a FilterBean, multisel stays true and hotBrandList stays null.
        if (hotBrandBean != null) {
            multisel = hotBrandBean.multiSel;
            hotBrandList = hotBrandBean.filterChildList;
            if (hotBrandList != null && hotBrandList.size() > 0) {
                // Hot brands are capped at 15. The first 15 are copied into a new list, which is not
                // backed by the FilterBean list.
                if (hotBrandList.size() > 15) {
                    hotBrandList = new ArrayList<FilterBean.FilterChildBean>(hotBrandList.subList(0, 15));
                }
            }
        }


        Iterator<String> keys = jsonObject.keys();
        List<String> keyList = new ArrayList<String>();
        while (keys.hasNext()) {
            String key = keys.next();
            keyList.add(key);
        }
        Collections.sort(keyList, new LetterComparator());

        // mLetterList is the same list object as keyList, so the label added at the end goes into
        // the sorted keys themselves.
        mLetterList = keyList;
        filterChildList = new ArrayList<LetterChildBean>();
        for (String key : keyList) {
            LogX.e("key", key + "===");
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            int n;
            JSONObject obj;
            LetterChildBean childBean;
            // A key whose value is not a non-empty array stays in the index but adds no children.
            // With A holding two entries and B one, filterChildList gets three items in sorted key
            // order.
            if (jsonArray != null && jsonArray.length() > 0) {
                n = jsonArray.length();
                for (int i = 0; i < n; i++) {
                    obj = jsonArray.optJSONObject(i);
                    childBean = new LetterChildBean(obj, key);
                    filterChildList.add(childBean);
                }
            }

        }
        // The label is inserted after the loop so it is never looked up as a JSON key; the index
        // ends up one longer than the number of keys.
        mLetterList.add(0, "热门");
    }

    public class LetterChildBean implements Serializable {
        public String value;
        public String valueDesc;
        public String sortLetter;
        public boolean checked = false;

        public LetterChildBean() {

        }

        public void setSortLetter(String letter) {
            sortLetter = letter;
        }


        public LetterChildBean(JSONObject jsObj, String key) {
            sortLetter = key;
            value = jsObj.optString("value");
            valueDesc = jsObj.optString("valueDesc");
            checked = jsObj.optBoolean("checked");
        }

    }
}

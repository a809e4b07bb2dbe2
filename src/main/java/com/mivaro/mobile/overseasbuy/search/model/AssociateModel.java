/*
 * Parses a search-suggestion response into two lists: category suggestions from associateTypes and
 * word suggestions from associateWords. Each list is built only when its array is present, so
 * either field can be null, and each is cut to a fixed maximum number of entries.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 联想词实体
 */
public class AssociateModel implements Serializable {

    private static final long serialVersionUID = 6111825147553275911L;

    public List<AssociateTypeModel> typeList;
    public List<AssociateWordModel> wordList;

    /**
     * 构造方法
     *  @param jObject
     */
    public AssociateModel(JSONObject jObject) {

        JSONArray types = jObject.optJSONArray("associateTypes");
        JSONArray words = jObject.optJSONArray("associateWords");

        if (types != null) {
            typeList = new ArrayList<AssociateTypeModel>();
            int length = types.length();
            int position;
            // The loop stops when the index reaches 2, so at most the first two types are kept;
            // with 5 entries only indices 0 and 1 are used.
            for (int i = 0; i < length && (position = i) != 2; ++i) {
                AssociateTypeModel model = new AssociateTypeModel(types.optJSONObject(position));
                typeList.add(model);
            }
        }

        if (words != null) {
            wordList = new ArrayList<AssociateWordModel>();
            int length = words.length();
            int position;
            // The same cut-off at index 10 keeps at most ten suggestion words.
            for (int i = 0; i < length && (position = i) != 10; ++i) {
                AssociateWordModel model = new AssociateWordModel(words.optJSONObject(position));
                wordList.add(model);
            }
        }

    }

    /**
     * Function: 联想分类Model
     */
    public class AssociateTypeModel implements Serializable {
        public String keyword;
        public String dirName;
        public String dirId;

        public AssociateTypeModel(JSONObject jObject) {
            this.keyword = jObject.optString("keyword");
            this.dirName = jObject.optString("dirName");
            // optInt returns 0 for a missing or non-numeric dirId, so dirId becomes "0" in that
            // case.
            this.dirId = "" + jObject.optInt("dirId");
        }
    }

    /**
     * Function: 联想词Model
     */
    public class AssociateWordModel implements Serializable {
        public String keyword;
        public String keywordView;

        public AssociateWordModel(JSONObject jObject) {
            this.keyword = jObject.optString("keyword");
            this.keywordView = jObject.optString("keywordView");
        }
    }

}

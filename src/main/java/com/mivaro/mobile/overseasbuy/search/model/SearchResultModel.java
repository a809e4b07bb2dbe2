/*
 * Parses one search response into a serializable result made of display flags, counts and
 * SearchProductBean lists. goodsCount picks the branch. A nonzero count fills productList with the
 * regular goods followed by any expansion goods. A count of "0" instead reads the first sub-search
 * result into subProductList. The correction text comes from getCorrection, and isCorrect is true
 * only when that text is non-empty.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultModel implements Serializable {

    private static final long serialVersionUID = 1543366052186419738L;

    public String resultType = "0";// 搜索结果类型
    public String goodsCount;// 搜索商品数
    public String bigPicture = "0"; // 结果类型（大小图）

    public String promotionSource;
    public boolean newArrivalsShown; // true 有新品

    public boolean isExpand = false;    //是否有拓词结果

    public boolean isShowAttr = false;

    public boolean isPrune = false; // 是否搜索词修剪
    public boolean isCorrect = false; // 是否拼写矫正
    public String corrections;
    public String rewriteWord;

    public int expandPosition = 0; // 拓词结果在列表中的起始位置
    public int expandGoodsCount = 0;

    public boolean isSub = false; // 二次搜索
    public int subGoodsCount = 0;

    public List<SearchProductBean> productList;
    public String subkeyWord;    //联想关键词
    public List<SearchProductBean> subProductList;

    public String expandSearchResult;

    public SearchResultModel(JSONObject jsonObject) {

        // Falls back to "0" when the key is absent, so the comparison below treats a missing count
        // like an explicit zero.
        goodsCount = jsonObject.optString("goodsCount", "0");
        resultType = jsonObject.optString("resultType", "0");
        bigPicture = jsonObject.optString("bigPicture", "0");

        promotionSource = jsonObject.optString("promotionSource");
        if(SnTextUtils.isEmpty(promotionSource)) promotionSource = "";

        newArrivalsShown = jsonObject.optBoolean("newArrivalsShown");

        // Only the string "1" counts as pruned; any other value or a missing key leaves isPrune
        // false.
        String prune = jsonObject.optString("isPrune", "0");
        if ("1".equals(prune))
            isPrune = true;

        corrections = getCorrection(jsonObject);
        if (!TextUtils.isEmpty(corrections))
            isCorrect = true;

        rewriteWord = jsonObject.optString("rewriteWord");

        isShowAttr = jsonObject.optBoolean("isShowAttr");

        if (!"0".equals(goodsCount)) {
            // The list is created before "goods" is checked, so a nonzero count always yields a
            // list, even an empty one, never null.
            productList = new ArrayList<SearchProductBean>();
            JSONArray itemArray = jsonObject.optJSONArray("goods");
            if (itemArray != null && itemArray.length() > 0) {

                int itemLength = itemArray.length();
                for (int i = 0; i < itemLength; i++) {
                    JSONObject item = itemArray.optJSONObject(i);
                    SearchProductBean pb = new SearchProductBean(item);
                    productList.add(pb);
                }
                // Marks where the expansion goods begin in productList: with 20 regular goods, the
                // first expansion product sits at index 20. It stays 0 when "goods" is missing or
                // empty.
                expandPosition = itemLength;
            }

            JSONArray expandArray = jsonObject.optJSONArray("expandProducts");
            if (expandArray != null && expandArray.length() > 0) {
                isExpand = true;
                expandGoodsCount = expandArray.length();
                // Expansion goods are appended to the same list after the regular ones, so its
                // size ends up as expandPosition plus expandGoodsCount.
                for (int i = 0; i < expandGoodsCount; i++) {
                    JSONObject item = expandArray.optJSONObject(i);
                    SearchProductBean pb = new SearchProductBean(item);
                    productList.add(pb);
                }

                JSONArray result = jsonObject.optJSONArray("expandSearchResult");
                if (result != null && result.length() > 0) {
                    expandSearchResult = result.optString(0);
                }
            }
        }else{

            // With a zero count, only the first entry of "subSearchResults" is used, and isSub is
            // set only if that entry has at least one good.
            JSONArray result = jsonObject.optJSONArray("subSearchResults");
            if (result != null && result.length() > 0) {
                JSONArray itemArray = result.optJSONObject(0).optJSONArray("goods");
                if (itemArray != null && itemArray.length() > 0) {
                    isSub = true;
                    String subkey = result.optJSONObject(0).optString("subkey", "");
                    if (!TextUtils.isEmpty(subkey)) {
                        subkeyWord = SearchUtil.parseSubKey(subkey);
                    }
                    int itemLength = itemArray.length();
                    // The loop stops at ten items: with 25 sub goods returned, subProductList
                    // holds the first 10. subGoodsCount is given the same cap before the loop.
                    int subCount = 10;
                    subGoodsCount = 10;
                    subProductList = new ArrayList<SearchProductBean>();
                    for (int i = 0; i < itemLength; i++) {
                        if(i == subCount)
                            break;
                        JSONObject item = itemArray.optJSONObject(i);
                        SearchProductBean pb = new SearchProductBean(item);
                        subProductList.add(pb);
                    }
                }
            }

        }
    }

    // 拼写矫正
    private String getCorrection(JSONObject jsonObject) {
        // Returns the "value" of the first entry in "corrections", or "" when the input is null or
        // the array is missing or empty; "" leaves isCorrect false.
        String result = "";
        if (jsonObject != null) {
            JSONArray arrays = jsonObject.optJSONArray("corrections");
            if (arrays != null && arrays.length() > 0) {
                result = arrays.optJSONObject(0).optString("value");
            }
        }
        return result;
    }
}

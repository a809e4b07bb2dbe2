/*
 * Holds two lists of parsed JSON object maps, one for articles and one for images. Each entry is
 * the key-to-holder map that BaseBean's lookups read.
 */
package com.mivaro.mobile.overseasbuy.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 展示数据的实体类
 */
public class ShowMonadModel {
    /** 文章列表 */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> articleList;
    
    /** 图片列表 */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> imageList;

    public List<Map<String, DefaultJSONParser.JSONDataHolder>> getArticleList() {
        return articleList;
    }

    /**
     * Both lists are null until set, and the setter keeps the caller's own list rather than a
     * copy.
     */
    public void setArticleList(List<Map<String, DefaultJSONParser.JSONDataHolder>> articleList) {
        this.articleList = articleList;
    }

    public List<Map<String, DefaultJSONParser.JSONDataHolder>> getImageList() {
        return imageList;
    }

    public void setImageList(List<Map<String, DefaultJSONParser.JSONDataHolder>> imageList) {
        this.imageList = imageList;
    }
}

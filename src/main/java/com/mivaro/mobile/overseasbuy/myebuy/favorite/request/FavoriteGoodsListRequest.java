/*
 * Builds the paged query for the user's favorite goods list on the VIP favorite host. State comes
 * from either setParams overload: one sets city, page and size directly, the other reads optional
 * keys from a map. getPostParams sends tag type, tag name and city only when they are non-empty,
 * and always sends page size and current page.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class FavoriteGoodsListRequest extends JSONRequest {
    public static final String KEY_TAG_TYPE = "tag_type";
    public static final String KEY_TAG_NAME = "tag_name";
    public static final String KEY_CITY_ID = "cityId";
    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_CURRENT_PAGE = "currentPage";
    private String tagType = "";
    private String tagName = "";
    private String cityID = "";
    /**
     * Defaults of 10 items on page 1 apply until a setParams call overrides them.
     */
    private int pageSize = 10;
    private int curPage = 1;

    public FavoriteGoodsListRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }

    public void setParams(String newCityId, int curPage, int newpageSize) {
        cityID = newCityId;
        this.curPage = curPage;
        pageSize = newpageSize;
    }

    /**
     * Only keys present in the map change their field. A value of the wrong type throws
     * ClassCastException, and a null page value throws NullPointerException when unboxed.
     */
    public void setParams(HashMap<String, Object> params) {
        if(params.containsKey(KEY_TAG_TYPE)) {
            this.tagType = (String) params.get(KEY_TAG_TYPE);
        }
        if(params.containsKey(KEY_TAG_NAME)) {
            this.tagName = (String) params.get(KEY_TAG_NAME);
        }
        if(params.containsKey(KEY_CITY_ID)) {
            this.cityID = (String) params.get(KEY_CITY_ID);
        }
        if(params.containsKey(KEY_CURRENT_PAGE)) {
            this.curPage = (Integer) params.get(KEY_CURRENT_PAGE);
        }
        if(params.containsKey(KEY_PAGE_SIZE)) {
            this.pageSize = (Integer) params.get(KEY_PAGE_SIZE);
        }
    }
    
    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> params = new ArrayList<>();
        // Null or empty strings are left out rather than sent as blank values.
        if (!TextUtils.isEmpty(tagType)) {
            params.add(new SuningNameValuePair(KEY_TAG_TYPE, tagType));
        }
        if (!TextUtils.isEmpty(tagName)) {
            params.add(new SuningNameValuePair(KEY_TAG_NAME, tagName));
        }
        if (!TextUtils.isEmpty(cityID)) {
            params.add(new SuningNameValuePair(KEY_CITY_ID, cityID));
        }
        // Both paging values are always sent, so a request built without setParams asks for page 1
        // with 10 items.
        params.add(new SuningNameValuePair(KEY_PAGE_SIZE, Integer.toString(pageSize)));
        params.add(new SuningNameValuePair(KEY_CURRENT_PAGE, Integer.toString(curPage)));
        return params;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mVipFavoritePrefix;
    }

    @Override
    public String getAction() {
        return "myRecentProductFavoritesJsonp.do";
    }
}

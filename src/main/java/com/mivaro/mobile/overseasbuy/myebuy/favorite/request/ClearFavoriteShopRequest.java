/*
 * Builds the POST body that cancels favorite shops in one batch on the API host. Callers either
 * pass shop ids and a count through setcatEntryIdList or call setIsClearAll before getPostParams
 * runs. getPostParams sends the mode flag plus a canShopFavList JSON array with one shopId object
 * per id.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：批量取消收藏门店请求类
 */
public class ClearFavoriteShopRequest extends JSONRequest implements IStrutsAction {
    
    /**
     * "0" means a selective cancel; setIsClearAll sets "1" and nothing sets it back.
     */
    private String isClearAll = "0";
    int mListSize;
    private String[] mShopIdList;
    
    public ClearFavoriteShopRequest(IHttpListener listener) {
        super(listener);
    }

    
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }
    
    @Override
    public String getAction() {
        return "favorite/private/cancelShopFavoriteList.do";
    }
    
    @Override
    public List<NameValuePair> getPostParams() {
        
        JSONObject job;
        JSONArray mJsonarr = new JSONArray();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("isClearAll", isClearAll));
        
        if ("1".equals(isClearAll)) {
            nvps.add(new SuningNameValuePair("canShopFavList", "[]"));
        } else {
            // mListSize must not exceed the array length. The first empty id stops the loop, so
            // ids {"S1","","S3"} with size 3 send only S1.
            for (int i = 0; i < mListSize; i++) {
                if ("".equals(mShopIdList[i])) {
                    break;
                }
                try {
                    job = new JSONObject();
                    job.put("shopId", mShopIdList[i]);
                    mJsonarr.put(job);
                } catch (JSONException e) {
                    LogX.je(this, e);
                }
                
            }
        }
        
        // In clear-all mode this adds a second canShopFavList entry, an empty array, after the
        // "[]" one.
        nvps.add(new SuningNameValuePair("canShopFavList", mJsonarr.toString()));
        return nvps;
        
    }
    
    public void setcatEntryIdList(String[] mShopIdList, int listSize) {
        this.mShopIdList = mShopIdList;
        mListSize = listSize;
    }
    
    public void setIsClearAll() {
        isClearAll = "1";
    }
}

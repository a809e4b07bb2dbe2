/*
 * Builds the POST body that cancels product favorites in one batch on the API host. Callers either
 * pass matching arrays of part numbers and shop ids through setcatEntryIdList or switch to
 * clear-all mode with setIsClearAll, and must do so before getPostParams runs. getPostParams sends
 * the mode flag and turns each id pair into a JSON object in the cancelFavList array.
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
 * 功能：批量取消收藏请求类
 */
public class ClearFavoriteRequest extends JSONRequest implements IStrutsAction {
    
    /**
     * "0" means a selective cancel; setIsClearAll sets "1" and nothing sets it back.
     */
    private String isClearAll = "0";
    private String[] mCatEntryIdList;
    int mListSize;
    private String[] mVendorCodeList;
    
    public ClearFavoriteRequest(IHttpListener listener) {
        super(listener);
    }

    
    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }
    
    @Override
    public String getAction() {
        return "favorite/private/cancelProductFavoriteBatch.do";
    }
    
    @Override
    public List<NameValuePair> getPostParams() {
        
        JSONObject job;
        JSONArray mJsonarr = new JSONArray();
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("isClearAll", isClearAll));
        
        if ("1".equals(isClearAll)) {
            nvps.add(new SuningNameValuePair("cancelFavList", "[]"));
        } else {
            // mListSize must not exceed either array's length. An empty id in either array ends
            // the whole loop rather than skipping that entry, so ids {"A","","C"} with size 3 send
            // only A.
            for (int i = 0; i < mListSize; i++) {
                if ("".equals(mCatEntryIdList[i]) || "".equals(mVendorCodeList[i])) {
                    break;
                }
                try {
                    job = new JSONObject();
                    job.put("partnumber", mCatEntryIdList[i]);
                    job.put("shopId", mVendorCodeList[i]);
                    mJsonarr.put(job);
                } catch (JSONException e) {
                    LogX.je(this, e);
                }
            }
        }
        
        // In clear-all mode the loop never runs, so this adds a second cancelFavList entry holding
        // an empty array after the "[]" one.
        nvps.add(new SuningNameValuePair("cancelFavList", mJsonarr.toString()));
        return nvps;
    }
    
    public void setcatEntryIdList(String[] mCatEntryIdList, String[] mVendorCodeList, int listSize) {
        this.mCatEntryIdList = mCatEntryIdList;
        this.mVendorCodeList = mVendorCodeList;
        mListSize = listSize;
    }
    
    public void setIsClearAll() {
        isClearAll = "1";
    }
}

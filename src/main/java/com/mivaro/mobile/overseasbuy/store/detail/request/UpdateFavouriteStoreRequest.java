/*
 * Request that carries the encoded favourite-status string to a fixed action as one name/value
 * pair named storeStatus.
 */
package com.mivaro.mobile.overseasbuy.store.detail.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 更新收藏门店状态请求
 *
 */
public class UpdateFavouriteStoreRequest extends BaseStoreRequest {

    private static final String ACTION = "private/updateFavouriteStore.do";

    private static final String PARAM_STORE_STATUS = "storeStatus";

    private String mStoreStatus;

    public UpdateFavouriteStoreRequest(IHttpListener processor) {
        super(processor);
        enableShowAll(true);
    }

    /**
     * The value is stored as given, with no encoding, and is the only value getPostParams sends.
     */
    public void setParams(String storeStatus) {
        this.mStoreStatus = storeStatus;
    }

    @Override
    public String getAction() {
        return ACTION;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
        nameValuePairs.add(new SuningNameValuePair(PARAM_STORE_STATUS, mStoreStatus));
        return nameValuePairs;
    }

}

/*
 * Builds the POST that deletes a picture uploaded for a return. It is sent to the upload-picture
 * return URL with type deletePicture plus the given order and owner ids. setParams must be called
 * before the parameters are built, or both ids are still null.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/***
 * 删除退货上传的图片
 */
public class DeleteReturnImageRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;

    private String mOwnerId;

    public DeleteReturnImageRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String ownerId, String orderId) {
        this.mOwnerId = ownerId;
        this.mOrderId = orderId;
    }

    @Override
    public String getAction() {
        // The action is empty, so this call is set apart from the others by its prefix and by the
        // type field.
        return "";
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUploadPicReturnUrl;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        nameValuePairs.add(new SuningNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new SuningNameValuePair("type", "deletePicture"));
        // Both ids are added as stored, with no check for null or empty values.
        nameValuePairs.add(new SuningNameValuePair("orderId", mOrderId));
        nameValuePairs.add(new SuningNameValuePair("ownerId", mOwnerId));
        return nameValuePairs;
    }

}

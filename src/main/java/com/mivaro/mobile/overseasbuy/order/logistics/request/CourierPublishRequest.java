/*
 * Posts a courier review to the insert-review action under the API URL. It sends seven fields
 * copied from the CourierPublishModel passed in at construction, plus a fixed device type. The
 * model is only read when getPostParams builds the list, so the values sent are whatever the model
 * holds at that call.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierPublishModel;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CourierPublishRequest extends JSONRequest implements IStrutsAction {

    /**
     * This is a reference to the caller's model. If it is null, getPostParams throws a
     * NullPointerException at its first getter call.
     */
    private CourierPublishModel mCourierPublishModel;

    public CourierPublishRequest(CourierPublishModel publishModel,IHttpListener iHttpListener){
        super(iHttpListener);
        this.mCourierPublishModel = publishModel;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // The seven model values are added in this order, and deviceType comes last.
        List<NameValuePair> list=new ArrayList<>();
        list.add( new BasicNameValuePair("orderItemId", mCourierPublishModel.getOrderItemId()));
        list.add( new BasicNameValuePair("orderId", mCourierPublishModel.getOrderId()));
        list.add( new BasicNameValuePair("courierContent",  mCourierPublishModel.getCourierContent()));
        list.add( new BasicNameValuePair("courierId",  mCourierPublishModel.getCourierId()));
        list.add( new BasicNameValuePair("userHeaderPicUrl",  mCourierPublishModel.getUserHeaderPicUrl()));
        list.add( new BasicNameValuePair("userLevel",  mCourierPublishModel.getUserLevel()));
        list.add( new BasicNameValuePair("userIp",  mCourierPublishModel.getUserIp()));
        // deviceType is always the constant string "5", whatever the model contains.
        list.add( new BasicNameValuePair("deviceType", "5"));
        return list;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "wapdata/private/courier/insertcourierreview.do";
    }
}

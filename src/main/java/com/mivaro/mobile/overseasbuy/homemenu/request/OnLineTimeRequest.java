/*
 * Posts an online-time record with a prefix from config and the fixed action userOnlineTime.do.
 * The post parameters depend on the operation type. The two constructors differ only in whether a
 * time value is stored, and that value is sent only when the type is 2.
 */
package com.mivaro.mobile.overseasbuy.homemenu.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * FileName:OnLineTimeRequest
 *
 */
public class OnLineTimeRequest extends JSONRequest implements IStrutsAction {
    private String mOperType;
    /**
     * Defaults to 0 with the shorter constructor; if that constructor is given type 2, onlineTime
     * is sent as 0.
     */
    private int mOnLineTime;
    /**
     * operType   操作类型
     * onlineTime  只在operType为2的情况下上传
     */
    public OnLineTimeRequest(IHttpListener httpListener,String mOperType) {
        super(httpListener);
        this.enableShowAll(false);
        this.mOperType = mOperType;
    }

    public OnLineTimeRequest(IHttpListener httpListener,String mOperType,int mOnLineTime) {
        super(httpListener);
        this.enableShowAll(false);
        this.mOperType = mOperType;
        this.mOnLineTime = mOnLineTime;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mOnLineTimeURL;
    }

    @Override
    public String getAction() {
        return "userOnlineTime.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Example: type 2 with time 300 posts operType=2 and onlineTime=300, while type 1 posts
        // operType=1 alone. The comparison is on the literal string "2", so a null type takes the
        // else branch.
        if("2".equals(mOperType)){
            nvps.add(new SuningNameValuePair("operType", mOperType));
            nvps.add(new SuningNameValuePair("onlineTime", String.valueOf(mOnLineTime)));
        }else{
            nvps.add(new SuningNameValuePair("operType", mOperType));
        }
        return nvps;
    }

}

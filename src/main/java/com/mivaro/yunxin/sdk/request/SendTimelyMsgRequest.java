/*
 * Sends one chat message to the send-message URL from the config singleton. setParams copies the
 * session ids from a YunxinBuildChatSuccInfo and the text and type from a YunxinMsg. getPostParams
 * sends companyId, chatId, from, to and msgCentent, and adds msgType only when the type is
 * non-empty. The connection is given an explicit form-encoded UTF-8 Content-Type on top of the
 * properties the base class sets.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.core.ISuningHttpConnection;
import com.mivaro.yunxin.sdk.common.bean.YunxinBuildChatSuccInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinMsg;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendTimelyMsgRequest extends JSONRequest {
    private String mCompanyId;
    private String mChatId;
    private String mCustNo;
    private String mCustomerId;
    private String mMsg;
    private String mType;

    public SendTimelyMsgRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
    }

    /**
     * Both arguments must be non-null. Values are copied once here, so later changes to msg or
     * buildChatSuccInfo do not reach this request unless setParams is called again.
     */
    public void setParams(YunxinMsg msg, YunxinBuildChatSuccInfo buildChatSuccInfo) {
        mCompanyId = buildChatSuccInfo.getCompanyId();
        mChatId = buildChatSuccInfo.getChatId();
        mCustNo = buildChatSuccInfo.getCustNo();
        mCustomerId = buildChatSuccInfo.getCustomerId();
        mMsg = msg.getContent();
        mType = msg.getMsgType();
    }

    @Override
    public String getEntityCodeFormat() {
        // The uppercase name matches the utf-8 charset declared in the Content-Type header below.
        return "UTF-8";
    }

    @Override
    public void setConnectionProperty(ISuningHttpConnection conn) {
        // The base properties are applied first, and this Content-Type is set after them.
        super.setConnectionProperty(conn);
        try {
            conn.setConnectionProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPrefix() {
        return YunxinChatConfig.getInstance().chatTimelyOnlinSendMsgUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("companyId", mCompanyId)); //客服所属公司
        nvps.add(new BasicNameValuePair("chatId", mChatId));   //唯一id标识
        nvps.add(new BasicNameValuePair("from", mCustNo));   //客户易购账号
        nvps.add(new BasicNameValuePair("to", mCustomerId)); //本次访问客服工号
        nvps.add(new BasicNameValuePair("msgCentent", mMsg));//消息内容
        // When the message type is null or empty, msgType is left out. The five pairs above are
        // always sent, even when a value is null.
        if(!TextUtils.isEmpty(mType)){
            nvps.add(new BasicNameValuePair("msgType", mType));  //消息类型
        }


        Map<String, String> params = new HashMap<>();
        params.put("companyId", mCompanyId);
        params.put("chatId", mChatId);
        params.put("from", mCustNo);
        params.put("to", mCustomerId);
        params.put("msgCentent", mMsg);
        if(!TextUtils.isEmpty(mType)){
            params.put("msgType", mType);
        }

        return nvps;
    }
}

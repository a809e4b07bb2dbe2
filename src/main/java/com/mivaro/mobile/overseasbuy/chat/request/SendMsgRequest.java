/*
 * Builds the signed POST parameters that send one chat message to the configured chat URL.
 * setParams stores the company, chat and visitor ids, the message text and an optional type, logs
 * them, and hands msgId to bindData. getPostParams then posts these values under cmd sendMsg and
 * appends a sign over the same values. It is the only request here that sets its entity encoding
 * to utf-8.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendMsgRequest extends JSONRequest implements IStrutsAction {

    private String mCompanyId;

    private String mVId;

    private String mChatId;

    private String mMsg;
    private String customerId;
    private String mType;

    public SendMsgRequest(IHttpListener listener) {
        super(listener);
    }

    /**
     * msgId is not posted; it goes only to bindData and the log.
     */
    public void setParams(String companyId, String chatId, String vId,
                          String msg, int msgId, String type) {
        mMsg = msg;
        mCompanyId = companyId;
        mChatId = chatId;
        mVId = vId;
        mType = type;
        LogX.e(this, "msgId: " + msgId + " mCompanyId: " + mCompanyId
                + " mVId: " + mVId + " mChatId: " + mChatId + " msg: " + mMsg);
        bindData(msgId);
    }

    @Override
    public String getEntityCodeFormat() {
        return "utf-8";
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().chatOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("cmd", "sendMsg"));
        nvps.add(new BasicNameValuePair("companyId", mCompanyId));
        nvps.add(new BasicNameValuePair("chatId", mChatId));
        nvps.add(new BasicNameValuePair("vId", mVId));
        nvps.add(new BasicNameValuePair("msg", mMsg));
        // type is added only when non-empty, and the same check guards the sign map below, so the
        // signed set and the posted set always agree. For example, a null type gives five posted
        // pairs (cmd, companyId, chatId, vId, msg) plus sign.
        if (!TextUtils.isEmpty(mType)) {
            nvps.add(new SuningNameValuePair("type", mType));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", mCompanyId);
        params.put("chatId", mChatId);
        params.put("vId", mVId);
        params.put("msg", mMsg);
        if (!TextUtils.isEmpty(mType)) {
            params.put("type", mType);
        }
        try {
            // The computed sign is logged before it is added. On an encoding failure the exception
            // is logged and no sign pair is posted.
            String signValue = FunctionUtils.getSignValue(params);
            LogX.e(this, "--------signValue-----------:" + signValue);
            nvps.add(new BasicNameValuePair("sign", signValue));
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        return nvps;
    }

}

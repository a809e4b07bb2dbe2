/*
 * Builds the POST request that puts a chat user into a wait queue. setParams copies the store,
 * user and goods values out of three beans into this object. getPostParams later turns them into
 * name-value pairs for the address taken from the shared chat config. setParams must run before
 * the pairs are built; otherwise every field pair carries null.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.SuningNameValuePair;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatBusyInfo;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.common.bean.YunxinGoodsInfo;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Holds only copied string references, so changes made to the source beans after setParams are not
 * picked up.
 */
public class WaitQueueTimelyChatRequest extends JSONRequest {
    private String mCompanyId;
    private String mChannelId;
    private String mCustNo;
    private String mIp;
    private String mNick;
    private String mName;
    private String mAccount;
    private String mLevel;
    private String mContact;
    private String mPno;
    private String mOr;

    /**
     * Only the listener and context reach the parent here; all field values arrive later through
     * setParams.
     */
    public WaitQueueTimelyChatRequest(IHttpListener iHttpListener, Context context) {
        super(iHttpListener, context);
        enableShowAll(false);
    }

    /**
     * 参数组装
     */
    public void setParams(YunxinChatBusyInfo waitInfo, YunxinChatUser chatUser, YunxinGoodsInfo goodsInfo) {
        // None of the three arguments is checked, so passing a null bean throws
        // NullPointerException at its first getter call.
        this.mCompanyId = waitInfo.getStoreCompanyId();
        this.mChannelId = waitInfo.getChannelId();

        this.mCustNo = chatUser.getCustNo();
        this.mIp = chatUser.getIpAddress();
        this.mNick = chatUser.getNick();
        this.mName = chatUser.getUserName();
        this.mAccount = chatUser.getLoginID();
        this.mLevel = chatUser.getCustLevelNum();
        this.mContact = chatUser.getMobileNum();

        this.mPno = goodsInfo.getPno();
        this.mOr = goodsInfo.getOr();
        LogX.e(this, "mCompanyId: " + mCompanyId + " mCustNo: " + mCustNo + " mChannelId: " + mChannelId);

    }

    @Override
    public String getPrefix() {
        // The URL is read from the config singleton each time getPrefix runs, not cached on this
        // request.
        return YunxinChatConfig.getInstance().chatTimelyOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        Map<String, String> params = new HashMap<String, String>();

        // The command pair is always added first, followed by the eleven field pairs in a fixed
        // order: the nine user fields, then pno and or.
        nvps.add(new SuningNameValuePair("cmd", "waitQueue"));

        nvps.add(new SuningNameValuePair("companyId", mCompanyId));
        nvps.add(new SuningNameValuePair("channelId", mChannelId));
        nvps.add(new SuningNameValuePair("custNo", mCustNo));
        nvps.add(new SuningNameValuePair("ip", mIp));
        nvps.add(new SuningNameValuePair("nick", mNick));
        nvps.add(new SuningNameValuePair("name", mName));
        nvps.add(new SuningNameValuePair("account", mAccount));
        nvps.add(new SuningNameValuePair("level", mLevel));
        nvps.add(new SuningNameValuePair("contact", mContact));

        nvps.add(new SuningNameValuePair("pno", mPno));
        nvps.add(new SuningNameValuePair("or", mOr));

        params.put("companyId", mCompanyId);
        params.put("channelId", mChannelId);
        params.put("custNo", mCustNo);
        params.put("ip", mIp);
        params.put("nick", mNick);
        params.put("name", mName);
        params.put("account", mAccount);
        params.put("level", mLevel);
        params.put("contact", mContact);
        params.put("pno", mPno);
        params.put("or", mOr);

        // The time is read on every call, so building the pairs twice yields two different t
        // values; the pair is always appended last.
        long time = System.currentTimeMillis();
        String curTime = String.valueOf(time);
        nvps.add(new SuningNameValuePair("t", curTime));
        params.put("t", curTime);
        return nvps;
    }
}

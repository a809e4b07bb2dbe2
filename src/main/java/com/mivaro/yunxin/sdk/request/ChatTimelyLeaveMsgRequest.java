/*
 * Builds the form body for a "leaveMsg" command, which is posted to the timely-chat URL held by
 * the chat config singleton. A caller first fills the eleven string fields with setParams from a
 * LeaveOfflineMsgInfo. The JSONRequest base class then asks this request for its prefix, encoding
 * and post parameters. Only non-empty fields go into the body, after cmd and before a millisecond
 * timestamp, and each pair that is sent is also recorded in the params map.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.LeaveOfflineMsgInfo;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 即时留言request
 */
public class ChatTimelyLeaveMsgRequest extends JSONRequest {
    /**
     * Every field starts as "" so a request built without setParams sends only cmd and t.
     */
    private String sc = "";
    private String groupmember = "";
    private String classCode = "";
    private String custNo = "";
    private String account = "";
    private String nick = "";
    private String content = "";
    private String title = "";
    private String contact = "";
    private String pno = "";
    private String or = "";

    /**
     * Held as a field, so each getPostParams call writes over the same keys, and a key that is
     * skipped in a later call keeps its earlier value.
     */
    private Map<String, String> params = new HashMap<>();

    public ChatTimelyLeaveMsgRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
    }

    @Override
    public String getPrefix() {
        // This is the same prefix used by the end-chat, exit-queue, opinion and quick-ask
        // requests, so the cmd value is what tells the operations apart.
        return YunxinChatConfig.getInstance().chatTimelyOnlineUrl;
    }

    @Override
    public String getEntityCodeFormat() {
        return "utf-8";
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        // cmd is always the first pair and is sent even when every other field is empty.
        nvps.add(new BasicNameValuePair("cmd", "leaveMsg"));

        // TextUtils.isEmpty is true for both null and "", so a null copied in by setParams is left
        // out rather than sent. The same check guards each optional field below, and the pairs
        // follow this fixed order.
        if (!TextUtils.isEmpty(sc)) {
            params.put("sc", sc);
            nvps.add(new BasicNameValuePair("sc", sc));
        }

        if (!TextUtils.isEmpty(account)) {
            params.put("account", account);
            nvps.add(new BasicNameValuePair("account", account));
        }

        if (!TextUtils.isEmpty(custNo)) {
            params.put("custNo", custNo);
            nvps.add(new BasicNameValuePair("custNo", custNo));
        }

        if (!TextUtils.isEmpty(nick)) {
            params.put("nick", nick);
            nvps.add(new BasicNameValuePair("nick", nick));
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
            nvps.add(new BasicNameValuePair("content", content));
        }

        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
            nvps.add(new BasicNameValuePair("title", title));
        }

        if (!TextUtils.isEmpty(groupmember)) {
            params.put("groupmember", groupmember);
            nvps.add(new BasicNameValuePair("groupmember", groupmember));
        }

        if (!TextUtils.isEmpty(classCode)) {
            params.put("classCode", classCode);
            nvps.add(new BasicNameValuePair("classCode", classCode));
        }

        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
            nvps.add(new BasicNameValuePair("contact", contact));
        }

        if (!TextUtils.isEmpty(pno)) {
            params.put("pno", pno);
            nvps.add(new BasicNameValuePair("pno", pno));
        }

        if (!TextUtils.isEmpty(or)) {
            params.put("or", or);
            nvps.add(new BasicNameValuePair("or", or));
        }

        // t is the current epoch time in milliseconds as a decimal string. It is added last and
        // changes on every call, so two builds of the same request never have identical bodies.
        long time = System.currentTimeMillis();
        String curTime = String.valueOf(time);
        nvps.add(new BasicNameValuePair("t", curTime));
        params.put("t", curTime);

        return nvps;
    }

    /**
     * Copies each field straight from msgInfo with no empty check, so a null or empty source value
     * replaces the current one and is then dropped by getPostParams. msgInfo itself must not be
     * null.
     */
    public void setParams(LeaveOfflineMsgInfo msgInfo) {
        sc = msgInfo.mSc;
        groupmember = msgInfo.mGroupmember;
        classCode = msgInfo.mClassCode;
        account = msgInfo.mAccount;
        custNo = msgInfo.mCustNo;
        nick = msgInfo.mNick;
        content = msgInfo.mContent;
        title = msgInfo.mTitle;
        contact = msgInfo.mContact;
        pno = msgInfo.mPno;
        or = msgInfo.mOr;
    }
}

/*
 * Posts up to five values (groupId, sc, groupMember, classCode and brandId) to the show-old-or-new
 * URL from the config singleton. setParams copies only the non-empty values from a
 * ShowOldOrNewChatInfo. getPostParams then sends only fields that are still non-empty, with no cmd
 * pair and no timestamp. The constructor turns enableShowAll off.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.ShowOldOrNewChatInfo;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShowOldOrNewChatRequest extends JSONRequest {

    /**
     * The "" defaults mean a value was never set, and getPostParams leaves it out.
     */
    private String groupId = "";
    private String sc = "";
    private String groupMember = "";
    private String classCode = "";
    private String brandId = "";

    /**
     * Kept as a field, so repeated builds write over the same keys.
     */
    private Map<String, String> params = new HashMap<>();

    public ShowOldOrNewChatRequest(IHttpListener callback, Context appContext) {
        super(callback, appContext);
        enableShowAll(false);
    }

    /**
     * The locals share the fields' names, so the assignments need "this." to reach the fields.
     * Example: if getBrandId() returns null, brandId keeps its previous value ("" on a new
     * request) and no brandId pair is sent. chatInfo must not be null.
     */
    public void setParams(ShowOldOrNewChatInfo chatInfo) {
        String groupId = chatInfo.getGroupId();
        String sc = chatInfo.getSc();
        String groupMember = chatInfo.getGroupMember();
        String classCode = chatInfo.getClassCode();
        String brandId = chatInfo.getBrandId();

        if (!TextUtils.isEmpty(groupId)) {
            this.groupId = groupId;
        }

        if (!TextUtils.isEmpty(sc)) {
            this.sc = sc;
        }

        if (!TextUtils.isEmpty(groupMember)) {
            this.groupMember = groupMember;
        }

        if (!TextUtils.isEmpty(classCode)) {
            this.classCode = classCode;
        }

        if (!TextUtils.isEmpty(brandId)) {
            this.brandId = brandId;
        }
    }

    @Override
    public String getPrefix() {
        // This prefix is separate from the shared timely-chat URL used by the cmd-based requests.
        return YunxinChatConfig.getInstance().chatTimelyOnLineShowOldOrNewCustomUrl;
    }

    @Override
    public String getEntityCodeFormat() {
        return "utf-8";
    }

    @Override
    public String getAction() {
        return "";
    }

    /**
     * Pairs follow the order groupId, sc, groupMember, classCode, brandId. If all five are empty,
     * the body is an empty list.
     */
    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();

        if (!TextUtils.isEmpty(groupId)) {
            nvps.add(new BasicNameValuePair("groupId", groupId));
            params.put("groupId", groupId);
        }

        if (!TextUtils.isEmpty(sc)) {
            nvps.add(new BasicNameValuePair("sc", sc));
            params.put("sc", sc);
        }

        if (!TextUtils.isEmpty(groupMember)) {
            nvps.add(new BasicNameValuePair("groupMember", groupMember));
            params.put("groupMember", groupMember);
        }

        if (!TextUtils.isEmpty(classCode)) {
            nvps.add(new BasicNameValuePair("classCode", classCode));
            params.put("classCode", classCode);
        }

        if (!TextUtils.isEmpty(brandId)) {
            nvps.add(new BasicNameValuePair("brandId", brandId));
            params.put("brandId", brandId);
        }
        return nvps;
    }
}

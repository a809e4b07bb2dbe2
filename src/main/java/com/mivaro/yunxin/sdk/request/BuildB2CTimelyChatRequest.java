/*
 * Builds the form fields for a POST that starts a chat with the command b2cChat, sent to the
 * configured online-chat URL. setParams copies values from the chat user and goods info into
 * fields that start as empty strings. getPostParams then picks which fields to send based on the
 * page the chat came from. Each pair sent is also put into the params map under the same key, and
 * every request ends with the current time in milliseconds as t.
 */
package com.mivaro.yunxin.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.yunxin.sdk.common.bean.YunxinChatUser;
import com.mivaro.yunxin.sdk.common.bean.YunxinGoodsInfo;
import com.mivaro.yunxin.sdk.common.network.JSONRequest;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BuildB2CTimelyChatRequest extends JSONRequest {
    /**
     * Every field starts empty, so a value that setParams skips is posted as an empty string,
     * never null.
     */
    private String mChannelId = "";
    private String mB2cGroupId = "";
    private String mUsersId = "";
    private String mCustNo = "";
    private String mNick = "";
    private String mPn = "";
    private String mPno = "";
    private String mOr = "";
    private String mComeFromPage = "";
    private String mGroupMember = "";
    private String mClassCode = "";
    private String mContact = "";
    private String mUserLevel = "";
    private String mAccount = "";
    private String mUserName = "";
    private String mIPAddress = "";

    /**
     * Receives a copy of each name/value pair that getPostParams adds, keyed by the same name.
     */
    private Map<String, String> params = new HashMap<>();

    public BuildB2CTimelyChatRequest(IHttpListener iHttpListener, Context context) {
        super(iHttpListener, context);
        enableShowAll(false);
    }

    /**
     * chatUser and info must be non-null, since their getters are called unconditionally. Several
     * fields share a source: pn and name both come from the user name, pno and custNo from the
     * customer number, and usersId and account from the login id.
     */
    public void setParams(YunxinChatUser chatUser, YunxinGoodsInfo info) {
        String mNewChannelId = chatUser.getChannelId();
        String mNewB2cGroupId = chatUser.getB2cGroupId();
        String mNewUsersId = chatUser.getLoginID();
        String mNewCustNo = chatUser.getCustNo();
        String mNewNick = chatUser.getNick();
        String mNewPn = chatUser.getUserName();
        String mNewPno = chatUser.getCustNo();
        String mNewAccount = chatUser.getLoginID();
        String mNewContact = chatUser.getMobileNum();
        String mNewUserName = chatUser.getUserName();
        String mNewUserLevel = chatUser.getCustLevelNum();
        String mNewIp = chatUser.getIpAddress();

        String mNewOr = info.getOr();
        String mNewComeFromPage = info.getComeFromPage();
        String mNewGroupMember = info.getGroupmember();
        String mNewClassCode = info.getClassCode();

        // Copied even when null or empty, unlike every other field, which keeps its previous value
        // when the new one is empty.
        mComeFromPage = mNewComeFromPage;
        // TextUtils.isEmpty is true for null as well as "". For example, a user with no channel id
        // leaves mChannelId at "", and the post later sends channelId="".
        if (!TextUtils.isEmpty(mNewChannelId)) {
            mChannelId = mNewChannelId;
        }
        if (!TextUtils.isEmpty(mNewB2cGroupId)) {
            mB2cGroupId = mNewB2cGroupId;
        }
        if (!TextUtils.isEmpty(mNewUsersId)) {
            mUsersId = mNewUsersId;
        }
        if (!TextUtils.isEmpty(mNewCustNo)) {
            mCustNo = mNewCustNo;
        }
        if (!TextUtils.isEmpty(mNewNick)) {
            mNick = mNewNick;
        }
        if (!TextUtils.isEmpty(mNewPn)) {
            mPn = mNewPn;
        }
        if (!TextUtils.isEmpty(mNewPno)) {
            mPno = mNewPno;
        }
        if (!TextUtils.isEmpty(mNewOr)) {
            mOr = mNewOr;
        }
        if (!TextUtils.isEmpty(mNewGroupMember)) {
            mGroupMember = mNewGroupMember;
        }
        if (!TextUtils.isEmpty(mNewClassCode)) {
            mClassCode = mNewClassCode;
        }
        if (!TextUtils.isEmpty(mNewContact)) {
            mContact = mNewContact;
        }
        if (!TextUtils.isEmpty(mNewUserLevel)) {
            mUserLevel = mNewUserLevel;
        }
        if (!TextUtils.isEmpty(mNewAccount)) {
            mAccount = mNewAccount;
        }
        if (!TextUtils.isEmpty(mNewUserName)) {
            mUserName = mNewUserName;
        }
        if (!TextUtils.isEmpty(mNewIp)) {
            mIPAddress = mNewIp;
        }

    }

    @Override
    public String getPrefix() {
        // The endpoint base is read from the YunxinChatConfig singleton on each call.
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
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("cmd", "b2cChat"));
        // custNo and usersId are left out entirely when empty, while the identity fields below are
        // always sent, possibly as empty strings.
        if (!TextUtils.isEmpty(mCustNo)) {
            nvps.add(new BasicNameValuePair("custNo", mCustNo));
            params.put("custNo", mCustNo);
        }
        if (!TextUtils.isEmpty(mUsersId)) {
            nvps.add(new BasicNameValuePair("usersId", mUsersId));
            params.put("usersId", mUsersId);
        }

        nvps.add(new BasicNameValuePair("nick", mNick));
        params.put("nick", mNick);

        nvps.add(new BasicNameValuePair("contact", mContact));
        params.put("contact", mContact);

        nvps.add(new BasicNameValuePair("level", mUserLevel));
        params.put("level", mUserLevel);

        nvps.add(new BasicNameValuePair("account", mAccount));
        params.put("account", mAccount);

        nvps.add(new BasicNameValuePair("name", mUserName));
        params.put("name", mUserName);

        nvps.add(new BasicNameValuePair("ip", mIPAddress));
        params.put("ip", mIPAddress);

        // Calling equals on the constant keeps a null page from throwing, and a null or unmatched
        // page falls to the last branch.
        if (YunxinChatConfig.FOUR_GOODS_PAGE.equals(mComeFromPage)) {
            // Here pn and pno carry the user name and customer number that setParams took from
            // chatUser.
            nvps.add(new BasicNameValuePair("pn", mPn));
            nvps.add(new BasicNameValuePair("pno", mPno));
            nvps.add(new BasicNameValuePair("groupmember", mGroupMember));
            nvps.add(new BasicNameValuePair("classCode", mClassCode));
            nvps.add(new BasicNameValuePair("b2cGroupId", mB2cGroupId));
            params.put("pn", mPn);
            params.put("pno", mPno);
            params.put("groupmember", mGroupMember);
            params.put("classCode", mClassCode);
            params.put("b2cGroupId", mB2cGroupId);

            nvps.add(new BasicNameValuePair("channelId", mChannelId));
            params.put("channelId", mChannelId);
        } else if (YunxinChatConfig.ORDER_CONSULT.equals(mComeFromPage)) {
            // Order consultations always send or, even when it is empty.
            nvps.add(new BasicNameValuePair("channelId", mChannelId));
            nvps.add(new BasicNameValuePair("or", mOr));
            params.put("channelId", mChannelId);
            params.put("or", mOr);
        } else if (YunxinChatConfig.RETURN_CONSULT.equals(mComeFromPage)) {
            // Return consultations add pno only when a customer number exists, then always send
            // channelId and or.
            if (!TextUtils.isEmpty(mPno)) {
                nvps.add(new BasicNameValuePair("pno", mPno));
                params.put("pno", mPno);
            }

            nvps.add(new BasicNameValuePair("channelId", mChannelId));
            nvps.add(new BasicNameValuePair("or", mOr));
            params.put("channelId", mChannelId);
            params.put("or", mOr);
        } else {
            // For example, a null page with or "123" sends channelId and or=123; with an empty or,
            // only channelId is sent.
            nvps.add(new BasicNameValuePair("channelId", mChannelId));
            params.put("channelId", mChannelId);
            if (!TextUtils.isEmpty(mOr)) {
                nvps.add(new BasicNameValuePair("or", mOr));
                params.put("or", mOr);
            }
        }
        // The timestamp is added last on every path, so t reflects when the pairs were built.
        long time = System.currentTimeMillis();
        String t = String.valueOf(time);
        nvps.add(new BasicNameValuePair("t", t));
        params.put("t", t);
        return nvps;
    }

}

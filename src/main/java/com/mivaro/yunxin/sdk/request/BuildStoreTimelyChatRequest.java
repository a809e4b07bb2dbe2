/*
 * Builds the form fields for a POST that starts a chat with the command cChat, sent to the
 * configured online-chat URL. setParams copies goods and user values into fields that default to
 * empty strings. getPostParams always sends sc, custNo, usersId and ip, adds fields that depend on
 * the page, and ends with the current time in milliseconds as t. Each pair is also put into the
 * params map.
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

public class BuildStoreTimelyChatRequest extends JSONRequest {
    private String mSc = "";
    private String mUsersId = "";
    private String mCustNo = "";
    private String mNick = "";
    private String mPn = "";
    private String mPno = "";
    private String mOr = "";
    private String mComeFromPage = "";
    private String mIP = "";

    private Map<String, String> params = new HashMap<>();

    public BuildStoreTimelyChatRequest(IHttpListener iHttpListener, Context context) {
        super(iHttpListener, context);
        enableShowAll(false);
    }

    /**
     * Both arguments must be non-null. Here pn comes from the goods name, and only non-empty
     * values replace the empty defaults, except mComeFromPage, which is copied as is.
     */
    public void setParams(YunxinChatUser chatUser, YunxinGoodsInfo info) {
        String mNewSc = info.getSc();
        String mNewPn = info.getName();
        String mNewPno = info.getPno();
        String mNewOr = info.getOr();
        String mNewComeFromPage = info.getComeFromPage();

        String mNewCustNo = chatUser.getCustNo();
        String mNewNick = chatUser.getNick();
        String mNewUsersId = chatUser.getLoginID();
        String mNewIp = chatUser.getIpAddress();


        mComeFromPage = mNewComeFromPage;
        if (!TextUtils.isEmpty(mNewSc)) {
            mSc = mNewSc;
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
        if(!TextUtils.isEmpty(mNewIp)){
            mIP = mNewIp;
        }
    }


    @Override
    public String getPrefix() {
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
        nvps.add(new BasicNameValuePair("cmd", "cChat"));
        nvps.add(new BasicNameValuePair("sc", mSc));
        nvps.add(new BasicNameValuePair("custNo", mCustNo));
        nvps.add(new BasicNameValuePair("usersId", mUsersId));
        nvps.add(new BasicNameValuePair("ip",mIP));
        params.put("sc", mSc);
        params.put("custNo", mCustNo);
        params.put("usersId", mUsersId);
        params.put("ip",mIP);
        // Replacing a null page gives the equals calls below a non-null receiver. The replacement
        // is kept in the field, so later calls see "default" as well.
        if (mComeFromPage == null) {
            mComeFromPage = "default";
        }
        // 请求参数根据来源不同而不同
        if (mComeFromPage.equals(YunxinChatConfig.FOUR_GOODS_PAGE)) {
            // Goods-page chats add the goods name and pno, even when they are empty.
            nvps.add(new BasicNameValuePair("pn", mPn));
            params.put("pn", mPn);
            nvps.add(new BasicNameValuePair("pno", mPno));
            params.put("pno", mPno);
        } else if (mComeFromPage.equals(YunxinChatConfig.ORDER_CONSULT)) {
            nvps.add(new BasicNameValuePair("or", mOr));
            params.put("or", mOr);
        } else if (mComeFromPage.equals(YunxinChatConfig.RETURN_CONSULT)) {
            // Return consultations send both pno and or unconditionally, unlike the B2C request,
            // which drops an empty pno.
            nvps.add(new BasicNameValuePair("pno", mPno));
            nvps.add(new BasicNameValuePair("or", mOr));
            params.put("or", mOr);
            params.put("pno", mPno);
        } else {
            // A page matching none of the three constants sends or only when it is non-empty, so
            // an empty or adds no pair.
            if (!TextUtils.isEmpty(mOr)) {
                nvps.add(new BasicNameValuePair("or", mOr));
                params.put("or", mOr);
            }
        }
        // The millisecond timestamp t is appended last on every path.
        long time = System.currentTimeMillis();
        String t = String.valueOf(time);
        nvps.add(new BasicNameValuePair("t", t));
        params.put("t", t);
        return nvps;
    }

}

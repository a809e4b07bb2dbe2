/*
 * Fetches the member's basic profile and converts it into a MemberBasicInfo that is posted to the
 * handler. Login ID, user name, nick name and gender are also copied into the application's shared
 * user info when that object exists. sendRequest must receive the customer number as its first
 * parameter. It is stored in custNum and later used to build the head picture URL, so it has to be
 * set before the reply is parsed. Each small getter reads one field and falls back to an empty
 * string or a default when the key is absent. A request failure, a missing "data" key or a
 * non-object "data" value posts the failure message.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.MemberBasicInfoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class MemberBasicInfoProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Set by sendRequest and read while the reply is parsed. It holds the most recently requested
     * customer number, so overlapping requests on one instance share it.
     */
    private String custNum;

    public MemberBasicInfoProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * The has() guard makes an absent key return ""; the same pattern is used by the user name,
     * login ID and basic value getters.
     */
    private String getNickName(JSONObject jsonObject) {
        String nickName = "";

        if (jsonObject.has("nickName"))
            nickName = jsonObject.optString("nickName");

        return nickName;
    }

    private String getUserName(JSONObject jsonObject) {
        String userName = "";

        if (jsonObject.has("userName"))
            userName = jsonObject.optString("userName");

        return userName;
    }

    private String getLoginID(JSONObject jsonObject) {
        String logonID = "";

        if (jsonObject.has("logonId"))
            logonID = jsonObject.optString("logonId");

        return logonID;
    }

    /**
     * Only the two known picture flags produce a URL. Any other flag, including a missing one,
     * returns "". Otherwise the URL comes from generateHeadPic, using the custNum stored by
     * sendRequest.
     */
    private String getHeaderImagerUrl(JSONObject jsonObject) {
        String sysHeadPicFlag = "";

        if (jsonObject.has("sysHeadPicFlag"))
            sysHeadPicFlag = jsonObject.optString("sysHeadPicFlag");

        // 100000000010: 系统图片
        // 100000000020: 用户自定义图片
        if (!"100000000010".equals(sysHeadPicFlag) && !"100000000020".equals(sysHeadPicFlag))
            return "";

        String sysHeadPicNum = "";

        if (jsonObject.has("sysHeadPicNum"))
            sysHeadPicNum = jsonObject.optString("sysHeadPicNum");


        return generateHeadPic(sysHeadPicFlag, sysHeadPicNum, custNum);
    }

    /**
     * 根据请求返回的picFlag、picNum生成头像地址
     *
     * @param sysHeadPicFlag
     * @param sysHeadPicNum
     * @param custNum
     * @return
     */
    private String generateHeadPic(String sysHeadPicFlag, String sysHeadPicNum, String custNum) {
        // Without a customer number no URL is built and null is returned. The caller returns ""
        // for an unknown flag, so consumers can receive either null or "".
        if (TextUtils.isEmpty(custNum))
            return null;

        StringBuilder sb = new StringBuilder();

        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        // Production has its own image host; the pre-release environment and every other
        // environment share the second host.
        if (config.env == SuningEnvConfig.Env.PRD) {
            sb.append("http://image.store.example/");
        } else if (config.env == SuningEnvConfig.Env.PRE) {
            sb.append("http://uimgpre.store.example/");
        } else {
            sb.append("http://uimgpre.store.example/");
        }

        sb.append("uimg/cmf/cust_headpic/");
        // User-defined pictures are keyed by customer number, with the picture number as the query
        // string. For example, custNum 123 and picNum 7 give
        // ".../cust_headpic/123_00_120x120.jpg?7". System pictures use a fixed prefix with the
        // number in the file name, giving ".../cust_headpic/0000000000_7_120x120.jpg?".
        if ("100000000020".equals(sysHeadPicFlag)) {
            sb.append(custNum);
            sb.append("_00_120x120.jpg?");
            sb.append(sysHeadPicNum);
        } else {
            sb.append("0000000000_");
            sb.append(sysHeadPicNum);
            sb.append("_120x120.jpg?");
        }

        return sb.toString();
    }

    private String getBasicValue(JSONObject jsonObject) {
        String basicValue = "";

        if (jsonObject.has("basicValue"))
            basicValue = jsonObject.optString("basicValue");

        return basicValue;
    }


    /**
     * Maps the level code to a drawable resource ID. An absent or unrecognized code returns -1,
     * which callers must treat as no icon.
     */
    private int getCustLevelNum(JSONObject jsonObject) {
        int num = -1;
        String custLevelNum = "";
        if (jsonObject.has("custLevelNum"))
            custLevelNum = jsonObject.optString("custLevelNum");

        if ("161000000100".equals(custLevelNum)) {
            num = R.drawable.vip_level_newuser;
        } else if ("161000000110".equals(custLevelNum)) {
            num = R.drawable.vip_level_1;
        } else if ("161000000120".equals(custLevelNum)) {
            num = R.drawable.vip_level_2;
        } else if ("161000000130".equals(custLevelNum)) {
            num = R.drawable.vip_level_3;
        }
        return num;
    }

    /**
     * Turns the gender code into a display string. An absent or unrecognized code yields "".
     */
    private String getGender(JSONObject jsonObject) {
        String gender = "";

        if (jsonObject.has("gender"))
            gender = jsonObject.optString("gender");

        String genderString = "";
        if ("124000000010".equals(gender)) {//男
            genderString = "男";
        } else if ("124000000020".equals(gender)) {//女
            genderString = "女";
        }

        return genderString;
    }

    @Override
    public void sendRequest(String... params) {
        // 会员
        MemberBasicInfoRequest request = null;

        // params[0] is required, and calling with no arguments throws
        // ArrayIndexOutOfBoundsException. The customer number is saved before posting so that
        // parsing the reply can build the head picture URL.
        custNum = params[0];
        request = new MemberBasicInfoRequest(this);

        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... formerBindParams) {
        if (json.has("data")) {

            JSONObject data = json.optJSONObject("data");
            // optJSONObject returns null when "data" exists but is not an object, and that case is
            // reported as a failure.
            if (data == null) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_FAILUE);
            } else {
                String nickName = getNickName(data);
                String userName = getUserName(data);
                String loginId = getLoginID(data);
                String headerImageUrl = getHeaderImagerUrl(data);
                String basicValue = getBasicValue(data);
                int custLevelIconId = getCustLevelNum(data);

                String gender = getGender(data);
                // The shared user info is updated only when a user object is present. The bean is
                // built and posted either way.
                if (SuningEBuyApplication.getInstance().mUserInfo != null) {
                    SuningEBuyApplication.getInstance().mUserInfo.logonID = loginId;
                    SuningEBuyApplication.getInstance().mUserInfo.userName = userName;
                    SuningEBuyApplication.getInstance().mUserInfo.nickName = nickName;
                    SuningEBuyApplication.getInstance().mUserInfo.gender = gender;
                }
                // The head picture URL passed here may be "" for an unknown flag or null for an
                // empty custNum.
                MemberBasicInfo mbi = new MemberBasicInfo(nickName,
                        headerImageUrl, basicValue, custLevelIconId);
                mbi.setGender(gender);
                mbi.setUserName(userName);
                mbi.setLoginID(loginId);
                Message msg = mHandler.obtainMessage();
                msg.obj = mbi;
                msg.what = SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_SUCCESS;
                mHandler.sendMessage(msg);
            }

        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_FAILUE);
        }
    }

    @Override
    protected void onJSONParserFail(int resultStatus, String errorCode, Object... formerBindParams) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_FAILUE);
    }

}

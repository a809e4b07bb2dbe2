/*
 * Fetches the signed-in member's profile with a GET. On code "1" it copies the data object into a
 * new UserInfo, turning the phone and email verification codes into "1"/"0" flags and the gender
 * code into a text label. It then gives the logon ID and customer number to statistics and
 * preferences, saves the user ID in preferences, installs the UserInfo as the application's
 * current user, and posts REQ_SUCESS. Other codes post REQ_NEED_LOGIN for errorCode 5015 and
 * REQ_FAIL for anything else; a transport failure also posts REQ_FAIL.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.login.login.request.GetMemberInfoRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.Map;

/**
 * 
 * 获取用户信息
 *
 */
public final class GetMemberInfoProcessor extends SuningEBuyProcessor
{
    
    /**
     * Three consecutive message codes, 0x3f2 to 0x3f4 (1010 to 1012).
     */
    public static final int REQ_SUCESS = 0x3f2;
    public static final int REQ_FAIL = 0x3f3;
    public static final int REQ_NEED_LOGIN = 0x3f4;
    private Handler mHandler;

    public GetMemberInfoProcessor(Handler handler)
    {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj )
    {
        // Empty when the code key is missing, which falls into the failure branch.
        String success = "";
        if(jsonParcel.containsKey("code"))
            success = jsonParcel.get("code").getString();
        
        if("1".equals(success)){
            // On code "1" a data object is expected; each field inside it is optional.
            Map<String, DefaultJSONParser.JSONDataHolder> dataJson = jsonParcel.get("data").getJsonObjectMap();
            
            UserInfo mUserInfo = new UserInfo();
            {
                // Every field follows the same pattern: the server value if the key exists,
                // otherwise an empty string.
                mUserInfo.logonID = dataJson.containsKey("logonId") ? dataJson.get("logonId").getString() : "";
                mUserInfo.partyName = dataJson.containsKey("partyName") ? dataJson.get("partyName").getString() : "";
                mUserInfo.nickName = dataJson.containsKey("nickName") ? dataJson.get("nickName").getString() : "";
                mUserInfo.mobileNum = dataJson.containsKey("mobileNum") ? dataJson.get("mobileNum").getString() : "";
                // Only the exact PhoneSate.VERFIED code becomes "1". Unverified, unset, missing or
                // any other value becomes "0", the form isBindMobile checks.
                mUserInfo.mobileNumStat = dataJson.containsKey("mobileNumStat") ? dataJson.get("mobileNumStat").getString() : "";
                
                // 转换
                if(mUserInfo.mobileNumStat.equals(UserInfo.PhoneSate.VERFIED))
                    mUserInfo.mobileNumStat = "1";
                else
                    mUserInfo.mobileNumStat = "0";
                
                mUserInfo.userName = dataJson.containsKey("userName") ? dataJson.get("userName").getString() : "";
                // Converted the same way: only EmailSate.VERFIED becomes "1", and everything else
                // becomes "0".
                mUserInfo.bindEmailVerifyStat  = dataJson.containsKey("bindEmailVerifyStat") ? dataJson.get("bindEmailVerifyStat").getString() : "";
                
                // 转换
                if(mUserInfo.bindEmailVerifyStat.equals(UserInfo.EmailSate.VERFIED))
                    mUserInfo.bindEmailVerifyStat = "1";
                else
                    mUserInfo.bindEmailVerifyStat = "0";
                
                // Keeps the raw server value, so isEppActive is true only if the server itself
                // sends "1".
                mUserInfo.eppActiveStat = dataJson.containsKey("eppActiveStat") ? dataJson.get("eppActiveStat").getString() : "";
                mUserInfo.custNum = dataJson.containsKey("custNum") ? dataJson.get("custNum").getString() : "";
                mUserInfo.userId = dataJson.containsKey("userId") ? dataJson.get("userId").getString() : "";
                mUserInfo.custLevelNum =  dataJson.containsKey("custLevelNum") ? dataJson.get("custLevelNum").getString() : "";
                mUserInfo.custLevelCN =  dataJson.containsKey("custLevelCN") ? dataJson.get("custLevelCN").getString() : "";
                
                // 性别
                mUserInfo.gender = getUserSex(dataJson);
                
            }
          
            // 保存到全局
            StatisticsProcessor.setLoginName( mUserInfo.logonID );
            // The logon ID and customer number are each sent to statistics and written to
            // preferences under fixed keys.
            SuningEBuyConfig.getInstance().putPreferencesVal( "logonAccount" , mUserInfo.logonID );
            
            StatisticsProcessor.setMembershipNumber( mUserInfo.custNum );
            SuningEBuyConfig.getInstance().putPreferencesVal( "logonCustnum", mUserInfo.custNum );
            
            // Replaces the application-wide current user before the success message is posted, so
            // a handler reading it on REQ_SUCESS sees the new profile.
            SuningEBuyApplication.getInstance().mUserInfo = mUserInfo;
          
            SuningEBuyConfig.getInstance().putPreferencesVal( "CurrentUserId", mUserInfo.userId );
            
            mHandler.sendEmptyMessage(REQ_SUCESS);
        }else{
            String errorCode = "";
            if(jsonParcel.containsKey("errorCode")){
                errorCode = jsonParcel.get("errorCode").getString();
            }
            
            // Only 5015 asks for a fresh login. Every other error, including a missing errorCode,
            // gives REQ_FAIL.
            if( "5015".equals(errorCode))
                mHandler.sendEmptyMessage(REQ_NEED_LOGIN);
            else
                mHandler.sendEmptyMessage(REQ_FAIL);
        }
    }
    
    /**
     * 性别
     */
    private String getUserSex(Map<String, DefaultJSONParser.JSONDataHolder> dataJson) {
        // Maps six known gender codes to fixed labels; an unknown code or an absent key returns an
        // empty string.
        String sex = "";
        if (dataJson.containsKey("gender")) {
            String sexEncrypt = dataJson.get("gender").getString();

            if ("124000000000".equals(sexEncrypt)) {
                sex = "未输入";
            } else if ("124000000010".equals(sexEncrypt)) {
                sex = "男";
            } else if ("124000000020".equals(sexEncrypt)) {
                sex = "女";
            } else if ("124000000030".equals(sexEncrypt)) {
                sex = "保密";
            } else if ("124099999998".equals(sexEncrypt)) {
                sex = "其它";
            } else if ("124099999999".equals(sexEncrypt)) {
                sex = "错误";
            } else {
                sex = "";
            }
        }
        return sex;
       
    }

    @Override
    public void onDataFail( int errorCode, String why )
    {
        // Transport failures never ask for a re-login; only a server errorCode can do that.
        mHandler.sendEmptyMessage(REQ_FAIL);
    }

    @Override
    public void sendRequest( String ... params )
    {
        GetMemberInfoRequest request = new GetMemberInfoRequest( this);
        // No parameters are sent.
        request.httpGet();
    }

}

/*
 * Fetches the member's level and point data and posts it to the Handler given at construction.
 * sendRequest issues a POST through GetLevelPointRequest, with this processor as its listener.
 * When the response holds a data object, parseLevelPointBean builds a LevelPointBean from it, and
 * parseLevelPointList and parseLevelPoint turn the custLevelList array into LevelPointDomain
 * entries. The result is posted as GET_LEVEL_POINT_REQUEST_SUCCESS. A response without data, or a
 * transport failure, posts GET_LEVEL_POINT_REQUEST_ERROR.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.LevelPointBean;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.LevelPointDomain;
import com.mivaro.mobile.overseasbuy.memunit.memunion.request.GetLevelPointRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员升级规则解析类
 * 
 * 
 */
public class GetLevelPointProcessor extends SuningEBuyProcessor {

    /**
     * Receives both success and error messages. It must be set before any response arrives.
     */
    private Handler mHandler;

    /**
     * 初始化
     * 
     * @param handler
     */
    public GetLevelPointProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendRequest(String... params) {
        GetLevelPointRequest request = new GetLevelPointRequest(this);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... boundObj) {
        // Success depends only on whether the data key is present; no flag is checked. The code
        // field is read only when data is absent.
        if(jsonParcel.containsKey("data")){
        	Map<String, DefaultJSONParser.JSONDataHolder> data = jsonParcel.get("data").getJsonObjectMap();
            Message msg = mHandler.obtainMessage();
            // This can be null when data lacks currentCustLevelNum, so a success message may carry
            // a null bean.
            msg.obj = parseLevelPointBean(data);
            msg.what = SuningEbuyHandleMessage.GET_LEVEL_POINT_REQUEST_SUCCESS;
            mHandler.sendMessage(msg);
        }else{
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.GET_LEVEL_POINT_REQUEST_ERROR;
            // The server's code string goes in obj when present. Otherwise obj stays null and arg1
            // is unset.
            if (jsonParcel.get("code") != null) {
                msg.obj = jsonParcel.get("code").getString();
            }
            mHandler.sendMessage(msg);
            LogX.i(this, "get integral onParseOver error=====>");
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // The transport error code goes in arg1, and obj is left unset.
        Message msg = mHandler.obtainMessage();
        msg.what = SuningEbuyHandleMessage.GET_LEVEL_POINT_REQUEST_ERROR;
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);
        LogX.i(this, "get integral onParseOver error=====>");
    }
    
    /**
     * 获取LevelPointBean
     * 
     * @param jsonParcel
     * @return
     */
    private  LevelPointBean parseLevelPointBean(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        // The method returns null unless currentCustLevelNum is present. All other fields are
        // optional and keep their defaults when missing.
        LevelPointBean levelPointBean = null;
        if (jsonParcel.get("currentCustLevelNum") != null) {
            levelPointBean = new LevelPointBean();
            levelPointBean.currentCustLevelNum = jsonParcel.get("currentCustLevelNum").getString();
            if (jsonParcel.get("nextCustLevelNum") != null) {
                levelPointBean.nextCustLevelNum = jsonParcel.get("nextCustLevelNum").getString();
            }
            if (jsonParcel.get("levelPointVal") != null) {
                String levelPointVal = jsonParcel.get("levelPointVal").getString();
                // A missing or empty levelPointVal keeps the default 0.0, and an unparseable one
                // is also set to 0. For example, "1250.5" becomes 1250.5 and "abc" becomes 0.
                if (!TextUtils.isEmpty(levelPointVal)) {
                    try {
                        levelPointBean.levelPointVal = Double.parseDouble(levelPointVal);
                    } catch (NumberFormatException e) {
                      levelPointBean.levelPointVal = 0;
                    }
                }
            }
            // Without this key, custLevelList keeps the empty list created by the LevelPointBean
            // initializer.
            if (jsonParcel.get("custLevelList") != null) {
                levelPointBean.custLevelList = parseLevelPointList("custLevelList", jsonParcel);
            }
        }
        return levelPointBean;
    }

    /**
     * 获取解析bean集合
     * 
     * @param custLevelListKeyName
     * @param jsonParcel
     * @return
     */
    private  ArrayList<LevelPointDomain> parseLevelPointList(String custLevelListKeyName,Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        // The method always returns a non-null list. It is empty when the key is missing or the
        // array is empty. Checking the key again lets it work without the caller's check.
        ArrayList<LevelPointDomain> levelPoints = new ArrayList<LevelPointDomain>();
        if (jsonParcel.get(custLevelListKeyName) != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> levelPointList = jsonParcel.get(custLevelListKeyName).getList();
            if (levelPointList != null && levelPointList.size() > 0) {
                for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : levelPointList) {
                    // Entries without custLevelNum come back as null and are still added, so the
                    // list length always equals the array length.
                    levelPoints.add(parseLevelPoint(jsonMap));
                }
            }
        }
        return levelPoints;
    }

    /**
     * 获取LevelPointDomain
     * 
     * @param jsonParcel
     * @return
     */
    private  LevelPointDomain parseLevelPoint(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        // The method returns null when custLevelNum is absent. levelPointValLower stays 0 when it
        // is missing or empty, and is set to 0 when it is not a number.
        LevelPointDomain levelPointDomain = null;
        if (jsonParcel.get("custLevelNum") != null) {
            levelPointDomain = new LevelPointDomain();
            levelPointDomain.custLevelNum = jsonParcel.get("custLevelNum").getString();

            if (jsonParcel.get("levelPointValLower") != null) {
                String levelPointValLower = jsonParcel.get("levelPointValLower").getString();
                if (!TextUtils.isEmpty(levelPointValLower)) {
                    try {
                        levelPointDomain.levelPointValLower = Double.parseDouble(levelPointValLower);
                    } catch (NumberFormatException e) {
                        levelPointDomain.levelPointValLower =0;
                    }
                }
            }
        }
        return levelPointDomain;
    }

   
}

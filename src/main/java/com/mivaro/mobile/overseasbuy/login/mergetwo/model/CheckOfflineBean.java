/*
 * Holds the result of an offline-card check as nine string fields copied from a parsed JSON map.
 * The constructor reads each field by its own key and falls back to an empty string when the key
 * is absent, so a missing key never leaves a field unset. The bean is Serializable with a fixed
 * serialVersionUID, so it can be handed between components as a whole.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.Map;

/**
 * @title 检测返回结果
 */
public class CheckOfflineBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String cardNo = "";
    public String status = "";
    public String errorTimes = "";
    public String remainTimes = "";
    public String initPassFlag = "";
    public String mobileStat = "";
    public String mobileNum = "";
    public String aliasType = "";
    public String aliasName = "";

    /**
     * Each field is filled on its own, with containsKey checked before get, so a map lacking only
     * aliasName gives aliasName equal to "" while the other eight fields still come from the map.
     */
    public CheckOfflineBean(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {

        cardNo = jsonParcel.containsKey("cardNo") ? jsonParcel.get("cardNo").getString() : "";
        status = jsonParcel.containsKey("status") ? jsonParcel.get("status").getString() : "";
        errorTimes = jsonParcel.containsKey("errorTimes") ? jsonParcel.get("errorTimes").getString() : "";
        remainTimes = jsonParcel.containsKey("remainTimes") ? jsonParcel.get("remainTimes").getString() : "";
        initPassFlag = jsonParcel.containsKey("initPassFlag") ? jsonParcel.get("initPassFlag").getString() : "";
        mobileStat = jsonParcel.containsKey("mobileStat") ? jsonParcel.get("mobileStat").getString() : "";
        mobileNum = jsonParcel.containsKey("mobileNum") ? jsonParcel.get("mobileNum").getString() : "";
        aliasType = jsonParcel.containsKey("aliasType") ? jsonParcel.get("aliasType").getString() : "";
        aliasName = jsonParcel.containsKey("aliasName") ? jsonParcel.get("aliasName").getString() : "";
    }

}

/*
 * Holds the server's reply after an offline card is bound to a b2c account, as twelve string
 * fields read from a parsed JSON map. Each field defaults to an empty string when its key is
 * missing. The only change made to any value is to basicValue, which is cut at its first decimal
 * point so that callers see only the whole-number part as text.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.Map;

/**
 * @title 离线卡与b2c绑定后返回参数
 */
public class OfflineCardBindingBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String remainTimes = "";
    public String usableStat = "";
    public String status = "";
    public String custNum = "";
    public String basicValue = "";
    public String result = "";
    public String mainCustNum = "";
    public String subCustNum = "";
    public String cardMobileNum = "";
    public String cardMobileStat = "";
    public String b2cMobileNum = "";
    public String b2cMobileStat = "";

    public OfflineCardBindingBean(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        remainTimes = jsonParcel.containsKey("remainTimes") ? jsonParcel.get("remainTimes").getString() : "";
        usableStat = jsonParcel.containsKey("usableStat") ? jsonParcel.get("usableStat").getString() : "";
        status = jsonParcel.containsKey("status") ? jsonParcel.get("status").getString() : "";
        custNum = jsonParcel.containsKey("custNum") ? jsonParcel.get("custNum").getString() : "";
        basicValue = jsonParcel.containsKey("basicValue") ? jsonParcel.get("basicValue").getString() : "";
        // 去掉小数部分
        if (basicValue.contains(".")) {
            // Truncation keeps everything before the first '.', with no rounding: "12.50" becomes
            // "12", "0.9" becomes "0" and ".5" becomes an empty string, while a value with no dot,
            // such as "300", is left as it is; an absent key gives "" and skips this step.
            basicValue = basicValue.substring(0, basicValue.indexOf("."));
        }
        result = jsonParcel.containsKey("result") ? jsonParcel.get("result").getString() : "";
        mainCustNum = jsonParcel.containsKey("mainCustNum") ? jsonParcel.get("mainCustNum").getString() : "";
        subCustNum = jsonParcel.containsKey("subCustNum") ? jsonParcel.get("subCustNum").getString() : "";
        cardMobileNum = jsonParcel.containsKey("cardMobileNum") ? jsonParcel.get("cardMobileNum").getString() : "";
        cardMobileStat = jsonParcel.containsKey("cardMobileStat") ? jsonParcel.get("cardMobileStat").getString() : "";
        b2cMobileNum = jsonParcel.containsKey("b2cMobileNum") ? jsonParcel.get("b2cMobileNum").getString() : "";
        b2cMobileStat = jsonParcel.containsKey("b2cMobileStat") ? jsonParcel.get("b2cMobileStat").getString() : "";
    }
}

/*
 * Turns the raw text of an upgrade check into model objects and uses no other state. The outer
 * object becomes a SuningMarketAppInfo, and the inner "marketInfo" object, when present, becomes a
 * MarketAppInfoResult.
 */
package com.mivaro.makert.upgrade.utils;

import com.mivaro.makert.upgrade.models.MarketAppInfoResult;
import com.mivaro.makert.upgrade.models.SuningMarketAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * Parses the market's upgrade answer, {"marketInfo": {...}}. An absent or null "marketInfo"
     * means no newer version and leaves getMarketInfo() null. Returns null when the text is not a
     * JSON object.
     */
    public static SuningMarketAppInfo parseSuUpgradeResult(String result) {
        try {
            // Text that is not a JSON object throws JSONException here, which ends in the null
            // return.
            JSONObject json = new JSONObject(result);
            SuningMarketAppInfo info = new SuningMarketAppInfo();
            // optJSONObject returns null for a missing key, a JSON null, or a value that is not an
            // object, such as a string, so all of these count as "no update".
            JSONObject market = json.optJSONObject("marketInfo");
            if (market != null) {
                MarketAppInfoResult app = new MarketAppInfoResult();
                // optString gives "" and optLong gives 0 for absent keys, so one missing field
                // does not void the whole reply.
                app.setApkId(market.optString("apkId"));
                app.setApkName(market.optString("apkName"));
                app.setPackageName(market.optString("packageName"));
                app.setVersionName(market.optString("versionName"));
                app.setVersionCode(market.optLong("versionCode"));
                app.setApkSize(market.optLong("apkSize"));
                app.setPatchSize(market.optLong("patchSize"));
                app.setApkDownloadPath(market.optString("apkDownloadPath"));
                app.setApkPatchPath(market.optString("apkPatchPath"));
                app.setApkMd5(market.optString("apkMd5"));
                app.setUpdescText(market.optString("updescText"));
                info.setMarketInfo(app);
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}

/*
 * Reads typed values out of JSON parse results, where each record is a map from field name to a
 * parser data holder. Positional getters pick one record from a list the caller supplies and fall
 * back to a fixed default when the key is absent or maps to null. The map getters do the same for
 * a single record. The positional string getter shapes two keys further: picture paths become full
 * image URLs chosen by the build's configured environment, and part numbers are prefixed with
 * zeros.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsAllInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeItemMode;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 数据解析，重新封装
 */
public class DataTransferHelper {
    ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> goodsList;

    public DataTransferHelper() {
        goodsList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
    }

    public DataTransferHelper(ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> good) {
        goodsList = good;
    }

    public ArrayList<HomeGoodsAllInfoMode> getAllInfo(HomeItemMode items) {
        ArrayList<HomeGoodsAllInfoMode> goodsList = new ArrayList();
        HomeGoodsAllInfoMode mode = new HomeGoodsAllInfoMode();
        if (items != null) {
            if (items.getAdvanceList() != null) {
            }
            if (items.getPicAndTextList() != null) {
            }
        }
        return goodsList;
    }

    /**
     * The key must match exactly. "picUrl" and "partnumber" go through the helpers below, and any
     * other key returns the holder's string, or "" when it is missing. A "picUrl" that is present
     * but empty yields null, not "".
     */
    public String getString(int position, String key, ArrayList<Map<String, JSONDataHolder>> goodsList) {
        Map<String, JSONDataHolder> map = goodsList.get(position);
        if (key.equals("picUrl") && map.containsKey("picUrl")) {
            return generatePic(map.get(key).getString());
        } else if (key.equals("partnumber") && map.containsKey("partnumber")) {
            return generateProductCode(map.get(key).getString());
        } else {
            return map.containsKey(key) && map.get(key) != null ? map.get(key).getString() : "";
        }
    }

    /**
     * A missing or null key gives -1, unlike the map overload of getInt, which gives 0.
     */
    public int getInt(int position, String key,
            ArrayList<Map<String, JSONDataHolder>> goodsList) {
        Map<String, JSONDataHolder> map = goodsList.get(position);
        return map.containsKey(key) && map.get(key) != null ? map.get(key).getInt() : -1;
    }

    /**
     * Uses the same -1 fallback as the positional getInt.
     */
    public long getLong(int position, String key,
            ArrayList<Map<String, JSONDataHolder>> goodsList) {
        Map<String, JSONDataHolder> map = goodsList.get(position);
        return map.containsKey(key) && map.get(key) != null ? map.get(key).getLong() : -1;
    }

    /**
     * A missing key counts as true here, while getBoolean on a single map treats it as false.
     */
    public boolean getBool(int position, String key,
            ArrayList<Map<String, JSONDataHolder>> goodsList) {
        Map<String, JSONDataHolder> map = goodsList.get(position);
        return map.containsKey(key) && map.get(key) != null ? map.get(key).getbool() : true;
    }

    public boolean getBoolean(Map<String, JSONDataHolder> items, String key) {
        if (items.containsKey(key) && items.get(key) != null) {
            return items.get(key).getbool();
        }
        return false;
    }

    public String getString(Map<String, JSONDataHolder> items, String key) {
        if (items.containsKey(key) && items.get(key) != null) {
            return items.get(key).getString();
        }
        return "";
    }

    public int getInt(Map<String, JSONDataHolder> items, String key) {
        if (items.containsKey(key) && items.get(key) != null) {
            return items.get(key).getInt();
        }
        return 0;
    }

    /**
     * Nine zeros are prepended rather than padding to a width, so "12345" becomes "00000000012345"
     * and a nine-character code grows to eighteen. Codes of ten or more characters, null and ""
     * are returned unchanged.
     */
    private String generateProductCode(String code) {
        if (!TextUtils.isEmpty(code) && code.length() < 10) {
            code = "000000000" + code;
        }
        return code;
    }

    /**
     * Reads the shared config singleton on each call. Only the production setting picks the
     * production host, and every other value uses the pre-release host. The path is appended as
     * given, with no separator added, and a null or empty path returns null.
     */
    private String generatePic(String pic) {
        if (TextUtils.isEmpty(pic)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            sb.append("http://images.example/");
        } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            sb.append("http://images-pre.example/");
        } else {// 测试环境替换成预发的。
            sb.append("http://images-pre.example/");
        }
        sb.append(pic);
        return sb.toString();

    }
}

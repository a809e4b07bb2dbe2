/*
 * Helpers for delivery scheduling at checkout. One joins into a comma list the ids of order items
 * that carry a default install date. The other reduces a time-slot range to a single clock time
 * with seconds.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.util;

import android.text.TextUtils;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 送货时间util
 */
public class DeliverTimeUtil{

    /**
     * Each item must hold defInstallDate and orderitemsId. Ids 11 (date set), 12 (empty date) and
     * 13 (date set) give "11,13"; with no qualifying item the result is an empty string.
     */
    public static String getOrderItemsId(List<Map<String, DefaultJSONParser.JSONDataHolder>> itemList) {
        StringBuffer sb = new StringBuffer();
        int itemSize = itemList.size();
        for(int j = 0; j < itemSize; j++) {
            Map<String, DefaultJSONParser.JSONDataHolder> item = itemList.get(j);
            String defInstallDate = item.get("defInstallDate").getString();
            if(!TextUtils.isEmpty(defInstallDate)) {
                // 逗号只放在已添加的id之间
                if(sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.get("orderitemsId").getString());
            }
        }
        return sb.toString();
    }

    public static String getDayTime(String dayTime) {
        String time = dayTime.trim();
        if (time.equals("09:00-18:00")) {
            time = "18:00:00";
        } else if (time.equals("09:00-14:00")) {
            time = "09:00:00";
        } else if (time.equals("14:00-18:00")) {
            time = "15:00:00";
        } else if (time.equals("18:00-22:00")) {
            time = "20:00:00";
        } else {
            // Slots not listed above take the end of the range, so "10:00-12:00" gives "12:00:00";
            // input without a hyphen has no element 1, so this indexing throws.
            time = time.split("-")[1] + ":00";
        }
        return time;
    }
}

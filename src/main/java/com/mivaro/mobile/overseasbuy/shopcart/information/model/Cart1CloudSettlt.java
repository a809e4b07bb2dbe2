/*
 * Parses a settlement response JSON object. The customerNo, cart2No and isSuccess strings come
 * from the nested "result" object, and only when that object is present. Each object entry in the
 * top-level "errorInfos" array is wrapped as a Cart1CloudErrorInfo.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1CloudSettlt extends Cart1BaseModel {
    public String customerNo;
    public String cart2No;
    public String isSuccess;
    public List<Cart1CloudErrorInfo> errorInfoList;

    public Cart1CloudSettlt(JSONObject obj) {
        JSONObject objdata = getJSONObject(obj, "result");
        if (objdata != null) {
            customerNo = getString(objdata, "customerNo");
            cart2No = getString(objdata, "cart2No");
            isSuccess = getString(objdata, "isSuccess");
        }
        // The list is created before the array is read, so callers get an empty list rather than
        // null when "errorInfos" is absent. Null entries in the array are skipped.
        errorInfoList = new ArrayList<>();
        JSONArray errorInfos = getJSONArray(obj, "errorInfos");
        if (errorInfos != null) {
            for (int i = 0; i < errorInfos.length(); i++) {
                JSONObject errorInfo = getJSONObject(errorInfos, i);
                if (errorInfo != null) {
                    errorInfoList.add(new Cart1CloudErrorInfo(errorInfo));
                }
            }
        }
    }
}

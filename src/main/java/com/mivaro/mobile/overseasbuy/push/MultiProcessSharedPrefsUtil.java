/*
 * Keeps a record of push message ids that have already been handled, as one comma-separated string
 * in a SharedPreferences file opened with MODE_MULTI_PROCESS, so reads in another process see
 * fresh values. Every write uses commit, which stores synchronously before returning. Boolean
 * flags share the same file, so clear removes them along with the id list, while remove drops only
 * the list.
 */
package com.mivaro.mobile.overseasbuy.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;

public class MultiProcessSharedPrefsUtil {

    //已执行推送保存msgids到sp支持增删改查
    private static final String SP_NAME = "pushedMsgs";
    //保存已推送消息msgid，以“,”号分隔
    private static final String KEY_MSGS = "msgs";
    //超出100条自动清除100条以前的
    private static final int MAX_MSG_NUM = 100;
    /**
     * The given string replaces the stored list, so callers append new ids to what getStringValue
     * returned. Null or empty input is ignored and nothing is written.
     */
    public static void putStringValue(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            String finalValue = "";
            //默认最多存100条
            if (value.contains(",")) {
                String[] msgs = value.split(",");
                // At 100 pieces or more, only the last 100 are kept and empty pieces are dropped.
                // For example, 150 ids give indices 50 to 149, keeping ids 51 to 150. Under 100
                // pieces the string is stored as is.
                if (msgs.length >= MAX_MSG_NUM) {
                    for (int i = 0; i < MAX_MSG_NUM; i++) {
                        int curIndex = msgs.length - MAX_MSG_NUM + i;
                        if (!TextUtils.isEmpty(msgs[curIndex])) {
                            if (TextUtils.isEmpty(finalValue)) {
                                finalValue += msgs[curIndex];
                            } else {
                                finalValue += "," + msgs[curIndex];
                            }
                        }
                    }
                } else {
                    finalValue = value;
                }
            } else {
                finalValue = value;
            }

            // MODE_MULTI_PROCESS makes getSharedPreferences reload the file if another process
            // changed it, which is why every method reopens it instead of caching it.
            SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
            sp.putString(KEY_MSGS, finalValue);
            sp.commit();
            LogX.e("pushed_msgs", "执行已推送消息id记录，记录前：" + value);
            LogX.e("pushed_msgs", "执行已推送消息id记录，记录后：" + finalValue);
        }
    }

    public static String getStringValue(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        // This returns "" when nothing has been stored or after clear or remove.
        return sp.getString(KEY_MSGS, "");
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        // Avoid the key "msgs" here, since it would overwrite the id list.
        sp.putBoolean(key, value);
        sp.commit();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.clear();
        sp.commit();
    }

    public static void remove(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS).edit();
        sp.remove(KEY_MSGS);
        sp.commit();
    }

}

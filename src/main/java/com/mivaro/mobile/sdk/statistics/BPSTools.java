/*
 * Sends module status records for start, success and failure to StatisticsProcessor. Each public
 * method fixes a status code and passes its fields to base, which fills one map and sends it.
 * Start and success run on the caller's thread and leave the interface, error and address fields
 * empty. Fail first resolves the host of the interface URL over DNS, so it runs on a new thread.
 */
package com.mivaro.mobile.sdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.UrlUtils;
import com.mivaro.statistics.StatisticsProcessor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：mdsp性能分析统计
 */
public class BPSTools {
    /**
     * Status codes sent under the estatus key, one for each public method.
     */
    private static final String STATUS_START = "1";
    private static final String STATUS_SUCCESS = "2";
    private static final String STATUS_FAIL = "3";

    /**
     * Start基础数据设置方式
     *
     * @param emodule 组件标识
     */
    public static void start(Context context, String emodule) {
        base(context, STATUS_START, emodule, 0, "", "", "", "");
    }

    /**
     * Success基础数据设置方式
     *
     * @param emodule 组件标识
     * @param ecost   耗时
     */
    public static void success(Context context, String emodule, long ecost) {
        base(context, STATUS_SUCCESS, emodule, ecost, "", "", "", "");
    }

    /**
     * fail 基础数据设置方式
     *
     * @param emodule   组件标识
     * @param eif       接口标识
     * @param eerrcode  错误码
     * @param eerrdetail 错误描述
     */
    public static void fail(final Context context, final String emodule, final String eif, final String eerrcode, final String eerrdetail) {

        // A new thread for each failure keeps the blocking InetAddress lookup off the caller's
        // thread, so the report is sent after fail has already returned.
        Thread thread = new Thread() {
            @Override
            public void run() {

                String erouterip = "";
                String host = null;
                if (!TextUtils.isEmpty(eif)) {
                    host = UrlUtils.obtainHost(eif);
                }

                InetAddress ip = null;
                try {
                    // A null or empty host is not looked up, as getByName would return the loopback address.
                    if (!TextUtils.isEmpty(host)) {
                        ip = InetAddress.getByName(host);
                    }
                } catch (UnknownHostException e) {
                    LogX.printStackTrace(e);
                }

                // erouterip stays empty when eif is empty, has no host, or fails to resolve;
                // otherwise it holds the resolved address as text.
                if (ip != null) {
                    erouterip = ip.getHostAddress();
                }

                if (erouterip == null) {
                    erouterip = "";
                }

                base(context, STATUS_FAIL, emodule, 0, eif, eerrcode, eerrdetail, erouterip);
            }
        };

        thread.start();
    }

    /**
     * 基础数据设置方式
     */
    private static void base(Context context, String estatus, String emodule, long ecost, String eif, String eerrcode, String eerrdetail, String erouterip) {

        // Every record carries all seven keys; empty strings and a zero cost fill the fields a
        // status does not use.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("estatus", estatus);
        map.put("emodule", emodule);
        map.put("ecost", ecost);
        map.put("eif", eif);
        map.put("eerrcode", eerrcode);
        map.put("eerrdetail", eerrdetail);
        map.put("erouterip", erouterip);
        // The map is set as custom data under fixed keys, then sendInfo is called once for each
        // record.
        StatisticsProcessor.setCustomData("IPCC", "SNmobile4", map);
        StatisticsProcessor.sendInfo(3);
    }
}

/*
 * Fetches the remote switch list and turns the result into handler messages. A caller builds it
 * with a Handler and Context, then calls a sendRequest overload. That call wipes the stored
 * switches and version info and issues a GET with this object as listener. On success the list is
 * saved through SwitchManager, a few values are read back to set up performance statistics and the
 * M2A1 flag, and the raw list is posted to the handler. On failure only an empty failure message
 * is posted.
 */
package com.mivaro.dl.ebuy.dynamicload.switchs.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEbuyHandleMessage;
import com.mivaro.dl.ebuy.dynamicload.switchs.request.SwitchRequest;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.dl.ebuy.utils.GRTools;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsManager;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.util.List;
import java.util.Map;

/**
 * 开关处理器
 */

public class SwitchProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    private Context mContext;

    public SwitchProcessor(Handler handler, Context context) {
        mHandler = handler;
        mContext = context;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A null or empty list sends no message at all, so the handler gets neither the success
        // nor the failure message in that case.
        List<Map<String, DefaultJSONParser.JSONDataHolder>> switchList = jsonParcel.get("switchList").getList();

        if (switchList != null && !switchList.isEmpty()) {
            long start = System.currentTimeMillis();
            SwitchManager.getInstance(mContext).putSwitchPreferences(switchList);

            // These reads come after putSwitchPreferences has committed, so they see the values
            // just received. "app_monitor_aswitchTitle" is the title field of the app_monitor_a
            // switch, stored under its name plus the switchTitle suffix.
            String perfValue = SwitchManager.getInstance(mContext).getSwitchValue("app_monitor_a", "0");
            StatisticsManager.setPerfSwitch(perfValue);
            String perfTitle = SwitchManager.getInstance(mContext).getSwitchValue("app_monitor_aswitchTitle", "100");
            StatisticsManager.setPerfPercent(perfTitle);

            isneedM2A1();
            LogX.i(this, "save switch sp spend time ====== " + (System.currentTimeMillis() - start));
            Message msg = mHandler.obtainMessage();
            msg.obj = switchList;
            msg.what = SuningEbuyHandleMessage.MSG_GET_SWITCH_ONE_SUCCESS;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GET_VERSION_SWITCH_FAIL);
    }

    /**
     * Clearing first means reads return their defaults until the response is stored. Switches that
     * putSwitchPreferences keeps in the app config are not touched.
     */
    public void sendRequest() {
        long start = System.currentTimeMillis();
        GRTools.clearVersionInfo();
        SwitchManager.getInstance(mContext).clearSwitchPreference();
        LogX.i(this, "clear switch sp spend time ====== " + (System.currentTimeMillis() - start));
        SwitchRequest request = new SwitchRequest(this, mContext);
        request.httpGet();
    }

    public void sendRequest(boolean enable) {
        long start = System.currentTimeMillis();
        GRTools.clearVersionInfo();
        SwitchManager.getInstance(mContext).clearSwitchPreference();
        LogX.i(this, "clear switch sp spend time ====== " + (System.currentTimeMillis() - start));
        SwitchRequest request = new SwitchRequest(this, mContext);
        // One flag turns both the no-network display and the parse-error display back on, or keeps
        // them off; the request's constructor had turned them off.
        request.enableShowWithoutNetwork(enable);
        request.enableShowParserError(enable);
        request.httpGet();
    }

    /**
     * 判断是本地当前的版本号是否在获取到的m2a1开关列表里
     */
    private void isneedM2A1() {
        String currentVersionName = ApkUtil.getVersionName(mContext);
        String m2a1temp = SwitchManager.getInstance(mContext).getSwitchValue("isneedM2A1switchDetail", "");
        if (!TextUtils.isEmpty(m2a1temp)) {
            // The version must equal one ';'-separated entry exactly. For example, detail
            // "1.0;1.2" with version "1.2" stores true. With no match nothing is written, so the
            // key keeps whatever it held.
            String[] supportVers = m2a1temp.split(";");
            for (String ver : supportVers) {
                if (currentVersionName.equals(ver)) {
                    SwitchManager.getInstance(mContext).saveString("isneedM2A1final", true);
                }
            }
        } else {
            SwitchManager.getInstance(mContext).saveString("isneedM2A1final", false);
        }
    }
}

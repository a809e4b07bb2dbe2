/*
 * Requests a use, don't-use or query of cloud diamonds for the settlement and reports the outcome
 * to a Handler with a message code chosen by which of the three modes was asked. requestDiamond
 * stores the mode in a field that both callbacks read back, so calls must not overlap on one
 * instance or a reply would be reported under the later mode. Each callback also ends or fails the
 * performance timing for the second settlement interface.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.CloudDiamondRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

/**
 * 结算页面使用云钻相关的处理
 *
 */
public class CloudDiamondProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    public static final String USE_DIAMOND = "1";
    public static final String NOT_USE_DIAMOND = "0";
    public static final String QUERY_DIAMOND = "2";
    /**
     * Last requested mode, one of USE_DIAMOND, NOT_USE_DIAMOND or QUERY_DIAMOND, as sent to the
     * server.
     */
    private String useDiamond;

    public CloudDiamondProcessor(Handler handler) {
        mHandler = handler;
    }

    public void requestDiamond(String isUseDiamond) {
        useDiamond = isUseDiamond;
        CloudDiamondRequest request = new CloudDiamondRequest(this);
        request.setParams(useDiamond);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[1]);
        String isSuccess = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        // For example, requestDiamond("2") followed by a reply with isSuccess "1" yields
        // QUERY_DIAMOND_SUCCESS with the parsed map as msg.obj.
        if ("1".equals(isSuccess)) {
            if (NOT_USE_DIAMOND.equals(useDiamond)) {
                msg.what = SuningEbuyHandleMessage.NOT_DIAMOND_SUCCESS;
                msg.obj = jsonParcel;
            } else if (USE_DIAMOND.equals(useDiamond)) {
                msg.what = SuningEbuyHandleMessage.USE_DIAMOND_SUCCESS;
                msg.obj = jsonParcel;
            } else if (QUERY_DIAMOND.equals(useDiamond)) {
                msg.what = SuningEbuyHandleMessage.QUERY_DIAMOND_SUCCESS;
                msg.obj = jsonParcel;
            }
            mHandler.sendMessage(msg);
        } else {
            // A failed reply is reported as 10006 for a query and as 10001 for use or not-use.
            if (QUERY_DIAMOND.equals(useDiamond)) {
                msg.obj = jsonParcel;
                msg.what = SuningEbuyHandleMessage.REQUEST_DIAMOND_FAILER;
                mHandler.sendMessage(msg);
            } else {
                msg.obj = jsonParcel;
                msg.what = SuningEbuyHandleMessage.USE_DIAMOND_FAILER;
                mHandler.sendMessage(msg);
            }
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT, PerfConstants.INTERFACE_SETTLEMENT[1], errorCode);
        // A transport or parse failure sends use and not-use to REQUEST_OTHER_DIAMOND_FAILER
        // rather than the USE_DIAMOND_FAILER code a failed reply gets, and no map is attached.
        if (QUERY_DIAMOND.equals(useDiamond)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUEST_DIAMOND_FAILER);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUEST_OTHER_DIAMOND_FAILER);
        }
    }
}

/*
 * Fetches the details of one coupon rule by rule id, coupon number and member id and hands the
 * result to the caller's Handler. requestContent configures and starts a GET. When the reply's
 * isSuccess is "1", every detail field is copied into a string map posted as
 * MESSAGE_GETTICKETRLUE_SUCESS; otherwise the server's errorMessage is posted as
 * MESSAGE_GETTICKETRLUE_ERROR. A parse failure posts the same error code with a fixed text.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.homemenu.request.TicketRuleDetailsRequest;

import java.util.HashMap;

import org.json.JSONObject;


/**
 * Function : 优惠劵详情.
 */
public class TicketRuleDetailsProcessor extends JSONObjectParser {

    private Handler mHandler;

    public TicketRuleDetailsProcessor(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Each call creates a new request bound to this parser, so its reply comes back through the
     * two callbacks below.
     */
    public void requestContent(String couponRulesId, String couponNo, String memberId) {
        TicketRuleDetailsRequest ticketRuleDetailsRequest = new TicketRuleDetailsRequest(this);
        ticketRuleDetailsRequest.setParams(couponRulesId, couponNo, memberId);
        ticketRuleDetailsRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject returnData, Object... args) {
        String isSuccess = returnData.optString("isSuccess");
        // A missing or empty isSuccess is treated like any value other than "1"; optString yields
        // an empty string for an absent errorMessage, so the error obj is then empty rather than
        // null.
        if (TextUtils.isEmpty(isSuccess) || !isSuccess.equals("1")) {
            String msg = returnData.optString("errorMessage");
            Message msgRetrun = new Message();
            msgRetrun.obj = msg;
            msgRetrun.what = SuningEbuyHandleMessage.MESSAGE_GETTICKETRLUE_ERROR;
            mHandler.sendMessage(msgRetrun);
            return;
        }
        // All fields are read from the top level of the reply, not from a nested data object, and
        // each is stored under its own JSON name; optString turns an absent field into an empty
        // string, so none of these values is null.
        HashMap<String, String> map = new HashMap<>();
        String couponTmpScope = returnData.optString("couponTmpScope");
        String couponTmpScopeAll = returnData.optString("couponTmpScopeAll");
        String couponTmpRange = returnData.optString("couponTmpRange");
        String useTime = returnData.optString("useTime");
        String useArea = returnData.optString("useArea");
        String terminal = returnData.optString("terminal");
        String useRule = returnData.optString("useRule");
        String couponTypeDesc = returnData.optString("couponTypeDesc");
        String shopName = returnData.optString("shopName");
        String name = returnData.optString("name");
        String couponType = returnData.optString("couponType");
        String couponTypeName = returnData.optString("couponTypeName");
        String remainingamount = returnData.optString("remainingamount");
        String couponValue = returnData.optString("couponValue");
        String serialNumber = returnData.optString("serialNumber");
        String startDate = returnData.optString("startDate");
        String endDate = returnData.optString("endDate");
        String vendorCode = returnData.optString("vendorCode");
        map.put("couponTmpScope", couponTmpScope);
        map.put("couponTmpScopeAll", couponTmpScopeAll);
        map.put("couponTmpRange", couponTmpRange);
        map.put("useTime", useTime);
        map.put("useArea", useArea);
        map.put("terminal", terminal);
        map.put("useRule", useRule);
        map.put("couponTypeDesc", couponTypeDesc);
        map.put("shopName", shopName);
        map.put("name", name);
        map.put("couponType", couponType);
        map.put("couponTypeName", couponTypeName);
        map.put("remainingamount", remainingamount);
        map.put("couponValue", couponValue);
        map.put("serialNumber", serialNumber);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("vendorCode", vendorCode);

        // The map holds exactly these 18 keys, every value a string.
        Message msgReturn = new Message();
        msgReturn.obj = map;
        msgReturn.what = SuningEbuyHandleMessage.MESSAGE_GETTICKETRLUE_SUCESS;
        mHandler.sendMessage(msgReturn);

    }

    /**
     * Parse failures reuse the error code of a rejected reply, so the handler has a single error
     * path; the obj is a fixed text rather than the msg argument.
     */
    @Override
    protected void onJSONParserFail(int errorCode, String msg, Object... args) {
        Message msgReturn = new Message();
        msgReturn.obj = "数据解析失败";
        msgReturn.what = SuningEbuyHandleMessage.MESSAGE_GETTICKETRLUE_ERROR;
        mHandler.sendMessage(msgReturn);
    }


}

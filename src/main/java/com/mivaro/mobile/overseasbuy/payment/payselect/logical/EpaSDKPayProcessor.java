/*
 * Requests the parameters needed to open the payment SDK and turns the server reply into a Handler
 * message for the calling screen. sendRequest posts the first string parameter through
 * EpaSDKPayRequest, which calls back onDataSuccess with the parsed fields or onDataFail on
 * failure. A usable reply becomes a success message carrying the SDK string and version. Any other
 * reply is logged, recorded as a performance error, and mapped from its errorCode to a message
 * code and a user-facing text. Each callback sends exactly one message.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.EpaSDKPayRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

public class EpaSDKPayProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public EpaSDKPayProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendRequest(String... params) {
        // Only params[0] is used; calling with no arguments throws ArrayIndexOutOfBoundsException.
        EpaSDKPayRequest sdkRequest = new EpaSDKPayRequest(this);
        sdkRequest.setParams(params[0]);
        sdkRequest.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // 返回结果集解析
        String isSuccess = jsonParcel.containsKey("isSuccess") ? jsonParcel.get("isSuccess").getString() : "";
        // Absent keys become empty strings, so a reply missing any of these three fields fails the
        // check below rather than throwing.
        String sdkString = jsonParcel.containsKey("sdkString") ? jsonParcel.get("sdkString").getString() : "";
        String eppPayVersion = jsonParcel.containsKey("eppPayVersion") ? jsonParcel.get("eppPayVersion").getString() : "";
        // All three conditions must hold: isSuccess exactly "1", plus a non-empty SDK string and
        // version. For example, isSuccess "true" or an empty eppPayVersion takes the error path.
        if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString) && !TextUtils.isEmpty(eppPayVersion)) {
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.MSG_EPPSDK_PAY_GET_INFO_SUCCESS;
            // The pair holds the SDK string first and the version second, and the handler must
            // read them in that order.
            msg.obj = new SNNameValuePair(sdkString, eppPayVersion);
            mHandler.sendMessage(msg);
        } else {
            String errorCode = jsonParcel.containsKey("errorCode") ? jsonParcel.get("errorCode").getString() : "";
            String errorDesc = jsonParcel.containsKey("errorDesc") ? jsonParcel.get("errorDesc").getString() : "";
            // Logging and the performance error run for every failed reply, before the code is
            // examined.
            LogX.e(this, errorCode);
            PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY);
            Message msg = mHandler.obtainMessage();
            // Checks run top to bottom and the first match wins. Some compare exactly, some ignore
            // case, and some also trim errorCode. For example, " check_order_status_error "
            // matches the CHECK_ORDER_STATUS_ERROR test through trimming and case-folding. By
            // contrast, "CHECK_INVENTORY_ERROR " with a trailing space misses its untrimmed test
            // and falls through to the final branch.
            if (errorCode.equals(PointConstant.REPONSE_NEEDlOGON_ERROR)) {
                // The need-logon case sends SEND_LOGON with no text in obj.
                msg.what = SuningEbuyHandleMessage.SEND_LOGON;
            } else if ("PaymentError".equals(errorCode)) {
                // Most codes share MSG_UNION_PAY_GET_INFO_FAIL and differ only in the text placed
                // in obj.
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_mode_error);
            } else if ("OrderStateSucess".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_again_success);
            } else if ("OrderError".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_order_error);
            } else if ("OrderStateError".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_order_status_error);
            } else if ("AmountError".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_price_elligel);
            } else if ("LogonError".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_no_logon);
            } else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_order_elligel);
            } else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_num);
            } else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
            } else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_not_work);
            } else if ("CHECK_ORDER_COUPON_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_youhui_change);
            } else if ("CHECK_RUSH_PURCH_TIMEOUT".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_lost_qiang);
            } else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_mode_exception);
            } else if ("CHECK_PAYMENT_AMOUNT_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_price_exception);
            } else if ("CHECK_DELIVERYTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_delivery_time_exception);
            } else if ("CHECK_INSTALLTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_setup_time_exception);
            } else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_goods_no_old_with_new);
            } else if ("CHECK_CONTRACTPLAN_ERROR".equalsIgnoreCase(errorCode.trim())) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_combo_no_work);
            } else if ("SystemError".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_pay_system_exception);
            } else if ("ERR_SIMPLEGROUP_ACT_STATU".equals(errorCode)) {// 活动已结束
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_group_finished);
            } else if ("ERR_SIMPLEGROUP_TOTAL_AMT".equals(errorCode)) {// 团购名额不足，该单品无法享受团购优惠
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_group_num_no);
            } else if ("ERR_SIMPLEGROUP_USER_AMT".equals(errorCode)) {// 购买数量超过限制
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_group_num_over);
            } else if ("checkgrpException".equals(errorCode)) {// 校验团活动数据错误
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_group_check_exception);
            } else if ("2110".equals(errorCode)) {// 请求失败,订单状态校验错误(非支持支付,支付不通)
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_state_check_exception);
            } else if ("CHECK_ORDER_SHIPPING_CHARGE_ERROR".equalsIgnoreCase(errorCode)) {// 配送信息校验失败
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_no_delivery_exception);
            } else if ("CHECK_INCOUPON_ERROR".equals(errorCode)) {
                // 若指定代金券已失效，强制刷新促销信息
                msg.what = SuningEbuyHandleMessage.MSG_INCOUPON_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_huhui_no_more_enough);
            } else  if ("GROUP_OUT_SIMPLE_LIMIT".equals(errorCode)) {// 购买数量超过限制
                msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_OVER;
                msg.obj = StringUtil.getString(R.string.act_order_goods_num_over);
            } else if ("GROUP_TATAL_AMOUT_SHORT".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_DWON;
                msg.obj = StringUtil.getString(R.string.act_order_goods_num_no_more);
            } else if ("GROUP_ACT_TIME_OUT".equals(errorCode)) {// 活动已结束
                msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_EVENT_FINISHED;
                msg.obj = StringUtil.getString(R.string.act_order_group_active_finished);
            } else if ("GROUP_PARAM_ERROR".equals(errorCode)) {
                msg.what = SuningEbuyHandleMessage.MSG_BIG_PARTY_PARAM_EXCEPTION;
                msg.obj = StringUtil.getString(R.string.act_order_pay_order_elligel);
            } else if ("CHECK_CLOUDDIAMOND_ERROR".equals(errorCode)) {// 云钻不足
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                msg.obj = StringUtil.getString(R.string.act_order_clound_zuan_no_more);
            } else{
                msg.what = SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL;
                if (!TextUtils.isEmpty(errorDesc))
                    msg.obj = errorDesc;
                else
                    msg.obj = StringUtil.getString(R.string.act_order_system_error);
            }

            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Failures reported here pass their errorCode to the performance tool, but the Handler
        // receives only what -1000, carrying neither errorCode nor why.
        PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY, errorCode);
        mHandler.sendEmptyMessage(-1000);
    }
}

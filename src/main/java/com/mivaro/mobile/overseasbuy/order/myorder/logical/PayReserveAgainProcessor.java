/*
 * Requests a repeat payment for a reserve order and reports the result on the Handler. It follows
 * the same flow as PayAgainProcessor: the same ten errorCode strings map to the same string
 * resources under MSG_ORDERDETAIL_PAY_AGAIN_FAIL, and only an unmatched code with isSuccess "1"
 * gives a success message. Here the success object is a MyReservePayAgainModel, built from the
 * JSON plus the reserve order and its detail held by this instance.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReservePayAgainModel;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.PayAgainRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public class PayReserveAgainProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Both are only handed to MyReservePayAgainModel on success; the one-argument constructor
     * leaves them null.
     */
    private MyReserveOrder mOrder;
    private MyReserveOrderDetail mOrderDetail;

    public PayReserveAgainProcessor(Handler handler) {
        mHandler = handler;
    }

    public PayReserveAgainProcessor(Handler handler, MyReserveOrder order, MyReserveOrderDetail orderDetail) {
        mHandler = handler;
        mOrder = order;
        mOrderDetail = orderDetail;
    }

    public void sendRequest(String orderId) {
        PayAgainRequest secondPayRequest = new PayAgainRequest(this);
        secondPayRequest.setParams(orderId);
        // Sent as a POST with the order id as the only parameter, through the same PayAgainRequest
        // type used for ordinary orders.
        secondPayRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... params) {
        LogX.d(this, "-------------->");
        // An absent errorCode becomes "", which matches no case and falls through to the isSuccess
        // check.
        String errorcode = jsonObject.optString("errorCode");
        LogX.d(this, "-----errorCode-------" + errorcode);
        Message msg = new Message();
        if (errorcode.equals("OrderError")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_error);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("LogonError")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_logon_error);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("OrderStateSucess")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_success);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("OrderStateError")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_msg_error);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("PaymentError")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_paymode_error);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("canNotSaled")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_goods_nosale);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("ERROR_CODE_ACT_STATUS")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_group_over);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("ERROR_CODE_TOTAL_AMT")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_group_num_over);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("ERROR_CODE_USER_AMT")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_goods_num_over);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else if (errorcode.equals("checkgrpException")) {
            msg.obj = StringUtil.getString(R.string.act_order_pay_again_group_error);
            msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
            mHandler.sendMessage(msg);
        } else {
            // Checked only after all ten codes miss, so a known errorCode wins over isSuccess "1".
            String isSuccess = jsonObject.optString("isSuccess");
            if ("1".equals(isSuccess)) {
                // mOrder and mOrderDetail go in as held, which means null when the one-argument
                // constructor was used.
                MyReservePayAgainModel myPayAgain = new MyReservePayAgainModel(jsonObject, mOrder, mOrderDetail);
                msg.obj = myPayAgain;
                msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                msg.obj = StringUtil.getString(R.string.act_order_pay_again_msg_error);
                msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... params) {
        // Sent empty, with no text, for any transport or parse failure.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT);

    }

}

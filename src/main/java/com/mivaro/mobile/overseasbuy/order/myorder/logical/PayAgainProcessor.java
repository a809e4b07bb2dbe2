/*
 * Asks the server to start a repeat payment for an order and turns the answer into a Handler
 * message. sendRequest posts the order id, and the parser base class then calls back.
 * onJSONParserSuccess first compares errorCode against ten fixed strings, each mapped to a string
 * resource posted under MSG_ORDERDETAIL_PAY_AGAIN_FAIL. Only when none match does isSuccess "1"
 * produce a MyPayAgainModel, built from the JSON and the four order objects held by this instance.
 * A transport or parse failure posts SHOPCAER_ORDER_NET_TIME_OUT.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyPayAgainModel;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.PayAgainRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public class PayAgainProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * The four order objects are only passed to MyPayAgainModel on success, and any of them may be
     * null.
     */
    private MyOrder mOrder;
    private MyOrderDetail mOrderDetail;
    private MyReserveOrder mReserveOrder;
    private MyReserveOrderDetail mReserveOrderDetail;

    /**
     * With this constructor all four order objects stay null and reach MyPayAgainModel as null.
     */
    public PayAgainProcessor(Handler handler) {
        mHandler = handler;
    }

    public PayAgainProcessor(Handler handler, MyOrder order,
                             MyOrderDetail orderDetail, MyReserveOrder reseveOrder, MyReserveOrderDetail reserveOrderDetail) {

        mHandler = handler;
        mOrder = order;
        mOrderDetail = orderDetail;
        mReserveOrder = reseveOrder;
        mReserveOrderDetail = reserveOrderDetail;
    }

    public void sendRequest(String orderId) {
        PayAgainRequest secondPayRequest = new PayAgainRequest(this);
        secondPayRequest.setParams(orderId);
        // Sent as a POST with the order id as the only parameter.
        secondPayRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... params) {
        LogX.d(this, "-------------->");
        // optString yields "" when errorCode is absent, so the equals calls below never meet null,
        // and an absent code falls through to the isSuccess check.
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
            // Read only when errorCode matched none of the known strings, so a response with both
            // isSuccess "1" and, for example, "PaymentError" is reported as a failure.
            String isSuccess = jsonObject.optString("isSuccess");
            if ("1".equals(isSuccess)) {
                MyPayAgainModel myPayAgain = new MyPayAgainModel(jsonObject, mOrder, mOrderDetail, mReserveOrder, mReserveOrderDetail);
                msg.obj = myPayAgain;
                msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                // Any other isSuccess, including an absent one, reuses the OrderStateError text.
                msg.obj = StringUtil.getString(R.string.act_order_pay_again_msg_error);
                msg.what = SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... params) {
        // The message carries no obj, only the what.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT);

    }

}

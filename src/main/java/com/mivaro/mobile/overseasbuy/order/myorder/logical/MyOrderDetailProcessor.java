/*
 * Requests the detail of one order and picks which handler message to send from the server's
 * errorCode and from where the request came. A reply with errorCode 1 is parsed into a
 * MyOrderDetail and handed to parceDetail. When opened from the order list, it sends either the
 * single package's identifiers or, for a multi-package order, the raw JSON; otherwise it sends the
 * parsed detail for display. Login and failure replies map to their own messages.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderDetailRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.OrderStatusUtils;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single order details request processing class
 *
 */
public class MyOrderDetailProcessor extends JSONObjectParser {

    /**
     * Context
     */
    private Context mCotext;
    /**
     * Handler
     */
    private Handler mHandler;

    /**
     * Chooses the branch in parceDetail: true routes by package count, false sends the parsed
     * detail.
     */
    private boolean isFromList;

    /**
     * Passed both to the request and to MyOrderDetail, so the same status string shapes the query
     * and the parsed model.
     */
    private String orderStateInList;

    public MyOrderDetailProcessor(Context context, Handler handler, String orderStateInList,
                                  boolean isFromList) {
        this.mCotext = context;
        this.mHandler = handler;
        this.orderStateInList = orderStateInList;
        this.isFromList = isFromList;
    }

    /**
     * Sending data
     */
    @Override
    public void sendRequest(String... params) {
        // params must hold at least the order code and supplier code, in that order.
        String orderCode = params[0];
        String supplierCode = params[1];
        OrderDetailRequest request = new OrderDetailRequest(MyOrderDetailProcessor.this);
        request.setParams(orderCode, supplierCode, orderStateInList);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject object, Object... args) {
        String errorCode = "";
        try {
            // A missing errorCode, or any JSONException while building the detail, ends in the
            // catch below, which reports a failure.
            errorCode = object.getString("errorCode");
            if ("1".equals(errorCode)) { // success
                MyOrderDetail detail = new MyOrderDetail(object, orderStateInList); // Detail Details
                parceDetail(detail, mHandler, object);
            } else if (errorCode != null && (errorCode.equals("0") || errorCode.equals("5015"))) { // not logged in
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON); // Need to log on to
            } else { // Failed
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);

        }
    }

    /**
     * From the list, single-package orders send the package info and multi-package orders send the JSON;
     * otherwise the parsed detail is sent
     * @param detail
     * @param handler
     */
    public void parceDetail(MyOrderDetail detail, Handler handler, JSONObject object) {
        // A null package list falls through to the plain detail message even when opened from the
        // list. Only exactly one package sends the map of item ids, order id, supplier code and
        // mapped status; any other count, zero included, sends the whole JSON object.
        if (isFromList && detail.getPackageList() != null) {
            if (detail.getPackageList().size() == 1) { // Single packet
                Map<String, String> param = new HashMap<String, String>();
                param.put("itemIds", detail.getPackageList().get(0).getOrderItemIds());
                param.put("orderId", detail.getOrderId());
                param.put("supplierCode", detail.getSupplierCode());
                param.put("statusCode", OrderStatusUtils.getOrderStatus(detail.getOiStatus()));
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP;
                msg.obj = param;
                mHandler.sendMessage(msg);
            } else {//multi-pack
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL;
                msg.obj = object;
                mHandler.sendMessage(msg);
            }
        } else { // From the order details page
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.SHOW_ORDER_DETAIL;
            msg.obj = detail;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... args) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
    }

}

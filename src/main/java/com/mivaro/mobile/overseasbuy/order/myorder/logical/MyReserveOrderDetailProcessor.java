/*
 * Fetches the detail of one reserve order and turns the parsed response into messages on the
 * Handler given at construction. sendRequest sends the order id, the supplier code and the stored
 * list state, and the parser base class then calls onJSONParserSuccess or onJSONParserFail. On
 * errorCode "1", a MyReserveOrderDetail is built from the JSON plus the stored list state, link
 * and timestamp. parceDetail then chooses which message to post from isFromList and the package
 * count. Codes "0" and "5015" ask for logon, and every other outcome reports a detail failure.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.request.ReserveOrderDetailRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.OrderStatusUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情处理
 */
public class MyReserveOrderDetailProcessor extends JSONObjectParser {
    private Context mCotext;
    private Handler mHandler;
    /**
     * Sent as the third request parameter and also handed to the MyReserveOrderDetail model, so
     * both use the same state.
     */
    private String orderStateInList;
    /**
     * Only read by parceDetail: false always posts the detail model itself, while true routes by
     * package count.
     */
    private boolean isFromList;
    /**
     * Both are passed unchanged into the MyReserveOrderDetail constructor.
     */
    private String mSWL, sendTime;

    public MyReserveOrderDetailProcessor(Context context,
                                         Handler handler,
                                         String orderInListState,
                                         String SWLink,
                                         String syncTimeStamp,
                                         boolean isList) {
        mCotext = context;
        mHandler = handler;
        orderStateInList = orderInListState;
        isFromList = isList;
        mSWL = SWLink;
        sendTime = syncTimeStamp;
    }


    // 成功回调
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... params) {
        try {
            // getString throws JSONException when "errorCode" is absent, and the catch below posts
            // 543 to the handler.
            String errorCode = jsonObject.getString("errorCode");
            // Only "1" builds the model; any other value, including an empty string, goes to the
            // else branch.
            if ("1".equals(errorCode)) {
                MyReserveOrderDetail myOrderDetail = new MyReserveOrderDetail(jsonObject, orderStateInList, mSWL, sendTime);
               parceDetail(myOrderDetail, mHandler, jsonObject);

            } else {
                // "0" and "5015" both mean the caller should log in again; all other codes post
                // GET_ORDER_DETAIL_FAIL.
                if (errorCode != null && (errorCode.equals("0") || errorCode.equals("5015"))) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    
                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
                }
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
        }

    }

    public void parceDetail(MyReserveOrderDetail detail, Handler handler, JSONObject jsonObject) {

        // A null package list shows the detail even when the order was opened from the list. An
        // empty but non-null list is not caught here and reaches the last branch, because its size
        // is 0, not 1.
        if (!isFromList || detail.getPackageList() == null) {
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.SHOW_ORDER_DETAIL_RESERVE;
            msg.obj = detail;
            mHandler.sendMessage(msg);
        } else {
            if (detail.getPackageList().size() == 1) {
                Map<String, String> paramMap = new HashMap<String, String>();
                // With exactly one package, that package's item ids go into a String map together
                // with the order id, the supplier code and the status, where the status is
                // converted by OrderStatusUtils before it is sent.
                paramMap.put("itemIds", detail.getPackageList().get(0).getOrderItemIds());
                paramMap.put("orderId", detail.getOrderId());
                paramMap.put("supplierCode", detail.getSupplierCode());
                paramMap.put("statusCode", OrderStatusUtils.getOrderStatus(detail.getOiStatus()));
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP;
                msg.obj = paramMap;
                mHandler.sendMessage(msg);
            } else {
                // With zero packages, or two or more, the raw JSON is forwarded so the receiver
                // can parse it itself.
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL;
                msg.obj = jsonObject;
                mHandler.sendMessage(msg);
            }
        }
    }

    // 失败回调
    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg,
                                    Object... params) {
        // Parser failures post the same failure message as an unexpected errorCode.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
    }

    /**
     * 发送请求
     */
    @Override
    public void sendRequest(String... params) {
        // params must hold at least two values, order id then supplier code; fewer throws
        // ArrayIndexOutOfBoundsException.
        String orderId = params[0];
        String supplierCode = params[1];
        ReserveOrderDetailRequest request = new ReserveOrderDetailRequest(this);
        request.setParams(orderId, supplierCode, orderStateInList);
        request.httpGet();
    }

}

/*
 * Loads one page of reserve orders and hands them to a MyReserveOrderListAdapter, using the
 * Handler for the loading view, the empty state and logon. excuteRequest sends the query. The
 * success callback hides the loading view, stores the total page count and the server time in the
 * adapter, then builds one MyReserveOrder per orderList entry, each given the same server time.
 * Paths that do not return early end in onLoadCompleted(false, null), so the adapter leaves its
 * loading state.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.request.ReserveOrderListRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyReserveOrderListAdapter;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单列表处理
 */
public class MyReserveOrderListProcessor extends JSONObjectParser {
    private Context mContext;
    private Handler mHandler;
    private MyReserveOrderListAdapter mAdapter;

    public MyReserveOrderListProcessor(Context context,
                                       MyReserveOrderListAdapter myOrderListAdapter,
                                       Handler handler) {

        mContext = context;
        mAdapter = myOrderListAdapter;
        mHandler = handler;
    }


    public void excuteRequest(int pageCount, String userId, String time, String status) {
        ReserveOrderListRequest request = new ReserveOrderListRequest(this);
        // The page number is sent as a decimal string after user id, time and status; for example,
        // pageCount 2 becomes "2".
        request.setParams(userId, time, status, pageCount + "");
        request.httpGet();
    }

    // 成功回调
    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... params) {
        // Posted first on every response, so the loading view hides even when the body reports an
        // error.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);
        String isSuccess = jsonObject.optString("isSuccess", "");
        if ("1".equals(isSuccess)) {
            String numberOfPages = jsonObject.optString("numberOfPages", "");
            // An empty or non-numeric value leaves the adapter's previous total unchanged.
            if (!TextUtils.isEmpty(numberOfPages)) {
                try {
                    int totalPageNum = Integer.valueOf(numberOfPages);
                    mAdapter.setTotalPageNum(totalPageNum);
                } catch (NumberFormatException e) {
                    //ignore e
                }
            }

            String currentTime = jsonObject.optString("currentTime", "");
            mAdapter.setCurrentTime(currentTime);


            JSONArray array = jsonObject.optJSONArray("orderList");
            // Without an orderList array, the success branch falls through to the failure
            // completion at the end.
            if (array != null) {
                List<MyReserveOrder> orderList = new ArrayList<>();

                JSONObject object;

                // 解析json
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed to MyReserveOrder as is.
                    object = array.optJSONObject(i);
                    orderList.add(new MyReserveOrder(object, currentTime));
                }

                // Unlike the guarded parse above, this one is not caught, so an empty or
                // non-numeric numberOfPages throws out of this method.
                int totalNum = Integer.parseInt(jsonObject.optString("numberOfPages"));
                int pageSize = orderList.size();

                // The empty state needs both no orders and zero pages. For example, an empty list
                // with numberOfPages "3" still completes as a success with an empty list.
                if (pageSize <= 0 && totalNum <= 0) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.ORDER_LIST_EMPTY);
                } else {
                    mAdapter.onLoadCompleted(true, orderList);
                }
                return;
            }

        } else {
            String others = jsonObject.optString("errorCode");
            LogX.i(MyReserveOrderListProcessor.this, "OrderListProcessor errorCode = " + others);
            // Logon codes return without calling onLoadCompleted; any other code falls through to
            // the failure completion.
            if (!TextUtils.isEmpty(others) && (others.equals("0") || others.equals("5015"))) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
        }
        mAdapter.onLoadCompleted(false, null);
    }

    // 失败回调
    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg,
                                    Object... params) {
        // A failed request hides the loading view and completes the adapter as failed with no
        // orders.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);
        mAdapter.onLoadCompleted(false, null);
    }


}

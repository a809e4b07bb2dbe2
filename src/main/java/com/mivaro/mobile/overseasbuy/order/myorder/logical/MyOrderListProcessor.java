/*
 * Loads one page of the user's orders and passes the result to MyOrderListAdapter, or to the
 * handler for the empty and login cases. excuteRequest starts the request, and onJSONParserSuccess
 * parses the page count, the server time and each order. Every path first hides the loading view.
 * Any reply that does not yield a usable order list ends with onLoadCompleted(false, null).
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderListRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListAdapter;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order list of requests for data processing class
 *
 */
public class MyOrderListProcessor extends JSONObjectParser {

    /**
     * Context
     */
    private Context mContext;
    /**
     * Adapter
     */
    private MyOrderListAdapter mAdapter;
    private Handler mHandler;

    public MyOrderListProcessor(Context context, MyOrderListAdapter adapter, Handler handler) {
        mContext = context;
        mAdapter = adapter;
        mHandler = handler;
    }

    public void excuteRequest(int loadPageNum, String userId, String selectTime, String state) {
        OrderListRequest request = new OrderListRequest(this);
        request.setParams(userId, selectTime, state, 1, "" + loadPageNum);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject object, Object... args) { // Parse data
        // Sent before any parsing so the loading view is hidden on every outcome, failure replies
        // included.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);
        
        String successflag = object.optString("isSuccess", "");
        if ("1".equals(successflag)) {
            // Total page number
            String countStr = object.optString("numberOfPages", "");
            // When numberOfPages is empty or not a number, setTotalPageNum is simply not called.
            if (!TextUtils.isEmpty(countStr)) {
                try {
                    int count = Integer.valueOf(countStr);
                    mAdapter.setTotalPageNum(count);
                } catch (NumberFormatException e) {
                }
            }
            // Current time
            String currentTime = object.optString("currentTime", "");
            mAdapter.setCurrentTime(currentTime);
            // Order List
            JSONArray orderArr = object.optJSONArray("orderList");
            if (orderArr != null) {
                List<MyOrder> orderList = new ArrayList<MyOrder>();
                for (int i = 0; i < orderArr.length(); i++) {
                    JSONObject orderObj = orderArr.optJSONObject(i);
                    // Each order receives the reply's currentTime, the same value given to the
                    // adapter above.
                    MyOrder order = new MyOrder(orderObj, currentTime); // Single order
                    orderList.add(order);
                }
                int pageCount = Integer.parseInt(object.optString("numberOfPages"));//Pager number of the total
                int size = orderList.size();//Returns the actual data
                // An empty page still counts as loaded while the server reports pages. For
                // example, 0 orders with numberOfPages 3 calls onLoadCompleted(true, empty list),
                // while 0 orders with 0 pages sends ORDER_LIST_EMPTY.
                if (size > 0 || pageCount > 0) {
                    mAdapter.onLoadCompleted(true, orderList);
                    return;
                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.ORDER_LIST_EMPTY);
                    return;
                }
            }
        } else { // Request failed
            String errorCode = object.optString("errorCode");
            LogX.i(this, "OrderListProcessor errorCode = " + errorCode);
            // Only errorCode 0 or 5015 leads to login. Other failure codes, and a success reply
            // without orderList, reach the final onLoadCompleted(false, null).
            if (!TextUtils.isEmpty(errorCode) &&
                    (errorCode.equals("0") || errorCode.equals("5015"))) { // not logged in
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON); // Need to log on to
                return;
            }
        }
        mAdapter.onLoadCompleted(false, null);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... args) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);
        mAdapter.onLoadCompleted(false, null);
    }

}

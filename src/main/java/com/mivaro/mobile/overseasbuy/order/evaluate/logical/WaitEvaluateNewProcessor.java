/*
 * Loads pages of orders awaiting review for one order type and feeds them into the list adapter
 * that drives paging. loadPageData posts the type and page number. Both callbacks first tell the
 * Handler to hide the loading view, then stop if the adapter is null or has cancelled loading, so
 * a late reply does not touch a list the user has left. On success, the pending-count field
 * matching the order type sets the adapter's total page count, and the rows go to onLoadCompleted.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.WaitEvaluateNewRequest;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.WaitEvaluateListNewAdapter;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class WaitEvaluateNewProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	private WaitEvaluateListNewAdapter mAdapter;

	private String orderType;

	public WaitEvaluateNewProcessor(Handler handler, WaitEvaluateListNewAdapter waitEvaluateListAdapter, String orderType) {
		this.mHandler = handler;
		this.mAdapter = waitEvaluateListAdapter;
		this.orderType = orderType;
	}


	/*
	 * 刷新或上拉加载
	 * @param loadPageNum 加载页数
	 */
	public void loadPageData(int loadPageNum) {
		WaitEvaluateNewRequest request = new WaitEvaluateNewRequest(this);
		// The page number is sent as a decimal string, so 2 becomes "2".
		request.setParams(orderType, String.valueOf(loadPageNum));
		request.httpPost();

	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

		// This is sent before the cancel check so the loading view is hidden even when the result
		// is discarded.
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);

		if (mAdapter == null || mAdapter.isCancelLoad()) {
			return;
		}

		String errorCode = jsonParcel.get("returnCode").getString();
		if ("0".equals(errorCode)) {
			List<Map<String, DefaultJSONParser.JSONDataHolder>> orderList = jsonParcel.get("orderList").getList();

			int totalItemNum = 0;

			// orderType picks the count field: "3" uses pendingOrderCount, "0" uses
			// onLinePendingCnt, and any other value uses offLinePendingCnt.
			if ("3".equals(orderType)) {
				totalItemNum = jsonParcel.get("pendingOrderCount").getInt();

			} else if ("0".equals(orderType)) {
				totalItemNum = jsonParcel.get("onLinePendingCnt").getInt();

			} else {
				totalItemNum = jsonParcel.get("offLinePendingCnt").getInt();
			}


			//对总页数赋值
			if ((totalItemNum % 15)==0){//每页返回15条，如果整数，则数值为页数
			    // This is ceiling division with 15 rows per page: 30 items give 2 pages, 31 give
			    // 3, and 0 gives 0.
			    mAdapter.setTotalPageNum((totalItemNum / 15));
            }else{
                mAdapter.setTotalPageNum((totalItemNum / 15)+1);
			}
			//对显示内容赋值 orderList
			int listSize = orderList.size();
			// Only a zero total together with an empty list counts as nothing to show. In that
			// case message 32780 goes to the Handler and the adapter gets no rows.
			if (totalItemNum == 0 && listSize <= 0) {
				mHandler.sendEmptyMessage(32780);
			} else {
				// A non-empty list is handed over even if the total is 0, and an empty list is
				// handed over when the total is positive.
				mAdapter.onLoadCompleted(true, orderList);
			}

		} else {
			jsonParcel.get("errorMsg").getString();
		}

	}

	@Override
	public void onDataFail(int errorCode, String why) {

		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER);
		// This is the same guard as in onDataSuccess, so a cancelled or detached list is not told
		// about the failure.
		if (mAdapter == null || mAdapter.isCancelLoad()) {
			return;
		}

		// Passing false with null rows tells the adapter that this page failed to load.
		mAdapter.onLoadCompleted(false, null);

	}
}
